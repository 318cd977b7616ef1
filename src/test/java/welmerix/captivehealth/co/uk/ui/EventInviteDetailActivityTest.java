package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.maps.RecordedMap;
import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.model.EventInvite;
import welmerix.captivehealth.co.uk.requests.EventInviteListRequest;
import welmerix.captivehealth.co.uk.requests.EventInviteRequest;

public class EventInviteDetailActivityTest extends StandInTest {

    @Test
    public void showsTheEventItsVenueAndMapAndOpensThePointOfInterest() {
        logIn("jsmith", "secret1");
        EventInviteDetailActivity activity = open(invite(1));
        // waitShown also advances the looper's clock, so layout and map setup run, not only the
        // queued tasks.
        waitShown(() -> text(activity, R.id.title).length() > 0);

        assertEquals("Ward 5 away day", text(activity, R.id.title));
        assertEquals("Only 1 space left", text(activity, R.id.spaces_left));
        assertEquals("Charles Hastings Way\nWorcester\nWR5 1DD", text(activity, R.id.address));
        assertEquals(View.GONE, activity.findViewById(R.id.online_event_details).getVisibility());
        assertEquals("No response", text(activity, R.id.responseLabel));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.accept_button).getVisibility());
        // The marker appears after the map is ready, so the test waits for the recorded map to
        // hold one.
        waitFor(() -> !RecordedMap.last().markers().isEmpty());
        Marker marker = RecordedMap.last().markers().get(0);
        assertEquals(new LatLng(52.1893, -2.1880), marker.getPosition());
        // The first camera update is a CameraPosition at zoom 12, and a delta of 0 demands the
        // exact value.
        assertEquals(12f, ((CameraPosition) RecordedMap.last().cameraUpdates().get(0)).zoom, 0f);

        activity.findViewById(R.id.more_location_info_button).performClick();
        Intent next = started(activity);
        assertEquals(RouteDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The venue's point of interest id is passed on as the string "1".
        assertEquals("1", next.getStringExtra(RouteDetailsActivity.POI_ID));
    }

    @Test
    public void acceptIsStoredAndTheLabelTakesTheServersAnswer() {
        logIn("jsmith", "secret1");
        EventInviteDetailActivity activity = open(invite(1));
        waitShown(() -> text(activity, R.id.title).length() > 0);

        activity.findViewById(R.id.accept_button).performClick();

        // The label changes only once the server answers, so the test waits for it.
        waitFor(() -> text(activity, R.id.responseLabel).equals("Accepted"));
        // The server keeps the answer across tests, so finally sends invite 1 back with no
        // response even when the check fails. It waits for the server's answer so that later tests
        // start from the seed state.
        try {
            assertEquals(EventInvite.Response.accepted, invite(1).getResponse());
        } finally {
            EventInvite restore = invite(1);
            restore.setResponse(null);
            AtomicReference<EventInvite> answer = new AtomicReference<>();
            // Errors are ignored here, so a reset that never answers surfaces as a waitFor
            // timeout.
            StaffApplication.getInstance().getVolleyQueue().add(new EventInviteRequest(restore, answer::set, error -> { }));
            waitFor(() -> answer.get() != null);
        }
    }

    @Test
    public void aResponseTheServerRefusesIsUndoneAndTheUserIsTold() {
        logIn("jsmith", "secret1");
        EventInviteDetailActivity activity = open(invite(1));
        waitShown(() -> text(activity, R.id.title).length() > 0);
        // The session has ended, so the server refuses the answer.
        StaffApplication.getInstance().getCookieStore().removeAll();

        activity.findViewById(R.id.accept_button).performClick();
        // The toast and label are checked only after the refused request has finished, counted by
        // class through the queue listener.
        waitForFinishedRequests(EventInviteRequest.class, 1);

        assertEquals(activity.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("No response", text(activity, R.id.responseLabel));
    }

    @Test
    public void aCancelledEventHasNoResponseButtons() {
        logIn("jsmith", "secret1");
        EventInviteDetailActivity activity = open(invite(3));
        waitShown(() -> text(activity, R.id.title).length() > 0);

        // Invite 3 keeps its stored Accepted label while all three response buttons are hidden.
        assertEquals("Accepted", text(activity, R.id.responseLabel));
        assertEquals(View.GONE, activity.findViewById(R.id.accept_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tentative_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.decline_button).getVisibility());
    }

    @Test
    public void anOnlineEventShowsItsJoiningDetailsInPlaceOfTheVenue() {
        logIn("jsmith", "secret1");
        EventInviteDetailActivity activity = open(invite(2));
        waitShown(() -> text(activity, R.id.title).length() > 0);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.online_event_details).getVisibility());
        // The parent of the venue subtitle is hidden, which takes the whole venue block out of
        // view.
        assertEquals(View.GONE, ((View) activity.findViewById(R.id.about_venue_subtitle).getParent()).getVisibility());
        assertEquals("http://127.0.0.1:8089/public/pages/intranet", text(activity, R.id.online_event_url));
        assertEquals("Join five minutes early.", text(activity, R.id.online_event_instructions));
        assertEquals("Tentative", text(activity, R.id.responseLabel));
    }

    /** One of the logged-in user's invites as the server lists it now (through the app's list request). */
    static EventInvite invite(int id) {
        AtomicReference<List<EventInvite>> got = new AtomicReference<>();
        // Errors are ignored, so a failed list call surfaces as a waitFor timeout.
        StaffApplication.getInstance().getVolleyQueue().add(new EventInviteListRequest(got::set, error -> { }));
        waitFor(() -> got.get() != null);
        for (EventInvite invite : got.get()) {
            if (invite.getId() == id) {
                return invite;
            }
        }
        // An id the list lacks fails the test at once.
        throw new AssertionError("no invite " + id);
    }

    /** Starts the detail screen as the event list does. */
    private static EventInviteDetailActivity open(EventInvite invite) {
        // The loaded dashboard serves as the Intent's context, so the detail screen opens after
        // the CMS bundle whose theme colours it.
        return startScreen(new Intent(dashboardHost(), EventInviteDetailActivity.class)
                .putExtra(EventInviteDetailActivity.INVITE, invite), EventInviteDetailActivity.class);
    }
}
