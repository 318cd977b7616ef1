package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;

import uk.co.melrevio.connectsdk.R;
import uk.co.melrevio.connectsdk.services.CMS;
import welmerix.captivehealth.co.uk.StandInTest;

public class DashboardActivityTest extends StandInTest {

    @Test
    public void showsTheTilesOfTheCmsBundle() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        GridView tiles = activity.findViewById(R.id.tiles);
        waitFor(() -> CMS.INSTANCE.getDashboard() != null && tiles.getAdapter().getCount() > 0);
        assertEquals(12, tiles.getAdapter().getCount());
        assertEquals("content://messagehub", CMS.INSTANCE.getDashboard().get(0).getRoute());
    }
}
