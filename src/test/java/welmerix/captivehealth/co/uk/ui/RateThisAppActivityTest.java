package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.ui.controller.NavigationController;

public class RateThisAppActivityTest extends StandInTest {

    private RateThisAppActivity activity;

    @Test
    public void routeSubmitsEachRatingUnderItsOwnName() {
        activity = openRoute("content://apprating", RateThisAppActivity.class);
        // The count taken before submitting is the index of the record this submission appends,
        // since earlier tests may already have stored ratings.
        int before = storedOnServer("feedback", "ratings").size();
        rate(1, 2, 3, 4, 5, "Handy on the ward");

        // A successful submission is answered with an alert whose message is returned by submit().
        assertEquals("Successfully submitted", submit());
        // After success the comment is cleared and the bars reset to zero.
        assertEquals("", ((EditText) activity.findViewById(R.id.edit_comments)).getText().toString());
        assertEquals(0f, bar(R.id.rate_benefit).getRating(), 0f);
        Map<String, Object> sent = storedOnServer("feedback", "ratings").get(before);
        // Each bar gets a distinct value from 1 to 5, so a rating stored under the wrong key shows
        // up as a wrong number; values arrive as doubles.
        assertEquals(1.0, sent.get("vacancy"));
        assertEquals(2.0, sent.get("whoswho"));
        assertEquals(3.0, sent.get("benefit"));
        assertEquals(4.0, sent.get("quality"));
        assertEquals(5.0, sent.get("taketour"));
        assertEquals("Handy on the ward", sent.get("comments"));
    }

    @Test
    public void keyboardNextIsIgnoredAndDoneWithAnUnratedBarIsRefused() {
        dashboardHost();
        activity = Robolectric.buildActivity(RateThisAppActivity.class).setup().get();
        // The quality bar is left at zero so that Done has an unrated bar to refuse.
        rate(1, 2, 3, 0, 5, "Handy");
        // This is the latest alert before any editor action; Next must leave it unchanged.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) activity.findViewById(R.id.edit_comments)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertEquals(shown, ShadowAlertDialog.getLatestAlertDialog());
        ((EditText) activity.findViewById(R.id.edit_comments)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // A new alert means Done tried to submit and the unrated bar stopped it.
        assertNotEquals(shown, alert);
        assertEquals(activity.getString(R.string.rateapp_msg), Shadows.shadowOf(alert).getMessage().toString());
    }

    @Test
    public void blankCommentsAreRefusedByTheServer() {
        dashboardHost();
        activity = Robolectric.buildActivity(RateThisAppActivity.class).setup().get();
        rate(5, 5, 5, 5, 5, "   ");
        assertEquals("Failed submission", submit());
        // A refused submission leaves the ratings in place, unlike the cleared form after success.
        assertEquals(5f, bar(R.id.take_tour).getRating(), 0f);
    }

    @Test
    public void drawerItemOpensRateThisApp() {
        dashboardHost();
        activity = Robolectric.buildActivity(RateThisAppActivity.class).setup().get();
        NavigationController.getInstance().onNavigationItemSelected(activity, R.id.nav_ratethisapp,
                activity.findViewById(R.id.drawer_layout));
        assertEquals(RateThisAppActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    private RatingBar bar(int id) {
        return activity.findViewById(id);
    }

    private void rate(int vacancies, int whoswho, int benefit, int quality, int tour, String comments) {
        bar(R.id.rate_vacancies).setRating(vacancies);
        bar(R.id.rate_whoswho).setRating(whoswho);
        bar(R.id.rate_benefit).setRating(benefit);
        bar(R.id.rate_qualitymatters).setRating(quality);
        bar(R.id.take_tour).setRating(tour);
        ((EditText) activity.findViewById(R.id.edit_comments)).setText(comments);
    }

    /** Taps submit and returns the message of the alert the server's answer brings. */
    private String submit() {
        // The previous alert is kept so the wait ends on the new one and not on a stale alert from
        // an earlier step.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != shown);
        return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
