package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;

import org.junit.Test;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.model.BenefitList;
import welmerix.captivehealth.co.uk.model.Urldetails;

public class BenefitActivityTest extends StandInTest {

    @Test
    public void searchesTheListAndShowsABenefitWithItsRows() {
        BenefitActivity list = benefits();
        ((EditText) list.findViewById(R.id.txtSearch)).setText("GYM");
        // The test waits for the adapter to settle on one row, so row 0 below is the only match.
        waitFor(() -> list.getListView().getAdapter().getCount() == 1);
        BenefitDetailsActivity details = details(list, 0);
        assertEquals("Gym discount", text(details, R.id.titleitem));
        assertEquals("20% off membership at partner gyms.", text(details, R.id.description));
        assertEquals("01905 000400", text(details, R.id.txttelephone));
        assertEquals("benefits@trust.example", text(details, R.id.txtemail));
        LinearLayout links = details.findViewById(R.id.websitebar);
        // Child 1 of the link bar is the PDF link; child 0 is the web page link used in the next
        // test.
        assertEquals("Terms (PDF)", text(links.getChildAt(1), R.id.website));
        // A PDF goes through the document viewer.
        links.getChildAt(1).performClick();
        Urldetails url = (Urldetails) started(details).getSerializableExtra("url");
        assertEquals("Benefits", url.getBrowsertitle());
        // The PDF address is percent-encoded into the viewer's url parameter, for example ':'
        // becomes %3A and '/' becomes %2F.
        assertEquals("https://docs.google.com/viewer?url=http%3A%2F%2F127.0.0.1%3A8089%2Fdocuments%2Fhand-hygiene.pdf&embedded=true", url.getUrl());
    }

    @Test
    public void aWebPageLinkOpensAsItIs() {
        BenefitDetailsActivity details = details(benefits(), 0);
        ((LinearLayout) details.findViewById(R.id.websitebar)).getChildAt(0).performClick();
        // A plain web page link keeps its address unchanged, with no viewer around it.
        assertEquals("http://127.0.0.1:8089/public/benefits/gym", ((Urldetails) started(details).getSerializableExtra("url")).getUrl());
    }

    @Test
    public void rowsWithoutValuesStayHidden() {
        BenefitDetailsActivity details = details(benefits(), 1);
        assertEquals("Cycle to work", text(details, R.id.titleitem));
        // Row 1 has no telephone, email or website, so each of the three bars is GONE.
        assertEquals(View.GONE, details.findViewById(R.id.telephonebar).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.emailbar).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.websitebar).getVisibility());
    }

    @Test
    public void anEmptyAnswerLeavesTheBenefitShown() {
        BenefitDetailsActivity details = details(benefits(), 1);
        // showResult is called directly with an empty resultset, and the benefit already shown
        // must stay.
        details.showResult(new Gson().fromJson("{\"resultset\":[]}", BenefitList.class));
        assertEquals("Cycle to work", text(details, R.id.titleitem));
    }

    /** The benefits list as the dashboard's router opens it, once its rows have arrived. */
    private static BenefitActivity benefits() {
        BenefitActivity list = openRoute("content://benefits", BenefitActivity.class);
        // Waiting for all three rows keeps the row indexes used by the tests stable.
        waitFor(() -> list.getListView().getAdapter().getCount() == 3);
        return list;
    }

    /** Taps a row of the list and starts the details it asks for, once they have arrived. */
    private static BenefitDetailsActivity details(BenefitActivity list, int row) {
        ListView rows = list.getListView();
        // A null view is enough here, because the list's click handling gets the position and id,
        // both set to the row.
        rows.performItemClick(null, row, row);
        BenefitDetailsActivity details = startScreen(started(list), BenefitDetailsActivity.class);
        // The details load from the server after the screen starts, so an empty title means they
        // have not arrived yet.
        waitFor(() -> text(details, R.id.titleitem).length() > 0);
        return details;
    }
}
