/*
 * Exercises the message hub screen that the messagehub route opens. After a login, the first test
 * waits for the unread badge, checks that it reads 1 and that the log-in button is hidden, then
 * taps news, messages and Twitter in turn and checks which activity each tap starts. The second
 * test passes parsed answers straight to onResponse to check the badge on its own. The third
 * checks the logged-out layout, where the messages entry is gone and a log-in button is offered.
 */
package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.model.HomeNotificationList;

public class MsgNewsActivityTest extends StandInTest {

    @Test
    public void showsTheUnreadCountAndOpensNewsMessagesAndTwitter() {
        logIn("bjones", "secret2");
        MsgNewsActivity hub = openRoute("content://messagehub", MsgNewsActivity.class);
        TextView count = hub.findViewById(R.id.unread_message_count);
        // The count is filled in from a request, so the badge turns visible only after the answer
        // is handled and the test waits for that instead of reading the text at once.
        waitFor(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("1", count.getText().toString());
        assertEquals(View.GONE, hub.findViewById(R.id.log_in_button).getVisibility());

        hub.findViewById(R.id.news).performClick();
        // started(hub) is read straight after each click, so each assertion checks the intent that
        // this tap produced.
        assertEquals(NewsActivity.class.getName(), started(hub).getComponent().getClassName());
        hub.findViewById(R.id.message).performClick();
        assertEquals(MessageListActivity.class.getName(), started(hub).getComponent().getClassName());
        hub.findViewById(R.id.twitter).performClick();
        assertEquals(TwitterActivity.class.getName(), started(hub).getComponent().getClassName());
    }

    @Test
    public void anAnswerWithNoCountHidesTheBadge() {
        MsgNewsActivity hub = openRoute("content://messagehub", MsgNewsActivity.class);
        TextView count = hub.findViewById(R.id.unread_message_count);
        // Two answer shapes, an empty resultset and a resultset with one item that has no fields,
        // must both hide the badge.
        for (String answer : new String[] {"{\"resultset\":[]}", "{\"resultset\":[{}]}"}) {
            // The badge is made visible before each answer, so GONE afterwards can only come from
            // onResponse.
            count.setVisibility(View.VISIBLE);
            hub.onResponse(new Gson().fromJson(answer, HomeNotificationList.class));
            assertEquals(View.GONE, count.getVisibility());
        }
    }

    @Test
    public void offersLogInInsteadOfMessagesWhenLoggedOut() {
        MsgNewsActivity hub = openRoute("content://messagehub", MsgNewsActivity.class);
        assertEquals(View.GONE, hub.findViewById(R.id.message).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.news).getVisibility());

        hub.findViewById(R.id.log_in_button).performClick();
        Intent login = started(hub);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default passed here is false, so the check passes only if the extra is present and
        // set to true.
        assertTrue(login.getBooleanExtra(LoginActivity.FINISH_AFTER_LOGIN, false));
    }
}
