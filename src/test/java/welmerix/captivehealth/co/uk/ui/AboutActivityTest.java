package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StandInTest;

public class AboutActivityTest extends StandInTest {

    @Test
    public void showsTheTitleAndTextOfTheServer() {
        AboutActivity about = openRoute("content://about", AboutActivity.class);
        // The text arrives after the screen starts, so the test waits for a non-empty title before
        // comparing.
        waitFor(() -> text(about, R.id.txttitle).length() > 0);
        assertEquals("About the trust", text(about, R.id.txttitle));
        assertEquals("We run three hospitals and community services for half a million people.\n\n"
                + "Staff Connect brings news, messages and tools for staff together in one place.", text(about, R.id.txtabout));
        assertEquals("About Us", about.getSupportActionBar().getTitle());
    }
}
