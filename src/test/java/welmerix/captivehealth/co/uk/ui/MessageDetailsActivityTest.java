/*
 * Tests the message detail screen, opened the way a tap in the message list opens it. The test
 * logs in, opens the message hub, starts MessageDetailsActivity from it with MESSAGE_ID set, then
 * builds the intent the hub recorded. The tests check the sender, title, body, date format, top
 * image, attachment buttons and where the first two buttons lead. They also check a message
 * without an image, and another user's message, which leaves the title empty and closes any
 * dialog.
 */
package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.model.Urldetails;

public class MessageDetailsActivityTest extends StandInTest {

    /** Opens the message as a tap on its row in the message list does. */
    private static MessageDetailsActivity openMessage(String user, String password, int id) {
        logIn(user, password);
        return openMessage(id);
    }

    private static MessageDetailsActivity openMessage(int id) {
        MsgNewsActivity hub = openRoute("content://messagehub", MsgNewsActivity.class);
        Intent intent = new Intent(hub, MessageDetailsActivity.class);
        intent.putExtra(MessageDetailsActivity.MESSAGE_ID, id);
        // Under Robolectric startActivity only records the intent; started(hub) fetches it and
        // startScreen builds the activity from it.
        hub.startActivity(intent);
        return startScreen(started(hub), MessageDetailsActivity.class);
    }

    @Test
    public void showsTheMessageWithItsImageAndAttachments() {
        MessageDetailsActivity screen = openMessage("bjones", "secret2", 5);
        ListView attachments = screen.findViewById(R.id.listview_messages);
        // The three attachment buttons must exist as laid-out children of the list before they are
        // read and clicked.
        waitShown(() -> attachments.getChildCount() == 3);
        assertEquals("Occupational health", text(screen, R.id.msg_from));
        assertEquals("Flu clinic", text(screen, R.id.msg_title));
        assertEquals("Book your flu jab at the staff clinic.", text(screen, R.id.msg_body));
        // Only the format is checked, a four-digit year then month, day, hour and minute, not a
        // particular time.
        assertTrue(text(screen, R.id.msg_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        ImageView image = screen.findViewById(R.id.top_image);
        waitShown(() -> image.getDrawable() != null);

        String[] titles = {"View document", "Open web page", "Open map"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((Button) attachments.getChildAt(i).findViewById(R.id.message_attachment_button)).getText().toString());
        }
        attachments.getChildAt(0).findViewById(R.id.message_attachment_button).performClick();
        Intent document = started(screen);
        assertEquals(DocumentBrowserActivity.class.getName(), document.getComponent().getClassName());
        // A document attachment opens in a document viewer page. The file's address is
        // percent-encoded into its url parameter and embedded=true is added.
        assertEquals("https://docs.google.com/viewer?url=http%3A%2F%2F127.0.0.1%3A8089%2Fdocuments%2Frota.pdf&embedded=true",
                ((Urldetails) document.getSerializableExtra("url")).getUrl());
        attachments.getChildAt(1).findViewById(R.id.message_attachment_button).performClick();
        // The web page attachment passes its URL straight to the browser screen, unlike the
        // document.
        assertEquals("http://127.0.0.1:8089/public/pages/intranet", ((Urldetails) started(screen).getSerializableExtra("url")).getUrl());
    }

    @Test
    public void showsNoImageWhenTheMessageHasNone() {
        MessageDetailsActivity screen = openMessage("jsmith", "secret1", 2);
        waitFor(() -> text(screen, R.id.msg_title).length() > 0);
        assertEquals("Car park closure", text(screen, R.id.msg_title));
        // With no image in the message the top image view gets no drawable at all.
        assertEquals(null, ((ImageView) screen.findViewById(R.id.top_image)).getDrawable());
        ListView attachments = screen.findViewById(R.id.listview_messages);
        waitShown(() -> attachments.getChildCount() == 1);
        assertEquals("Open map", ((Button) attachments.getChildAt(0).findViewById(R.id.message_attachment_button)).getText().toString());
    }

    @Test
    public void showsNothingForAnotherUsersMessage() {
        logIn("bjones", "secret2");
        // The screen shows nothing for another user's message, so the test watches for the
        // server's answer on that path instead of waiting for text.
        AtomicBoolean answered = answered("/api/messages/1");
        MessageDetailsActivity screen = openMessage(1);
        waitFor(answered::get);
        assertEquals("", text(screen, R.id.msg_title));
        // The screen has shown a dialog by this point, and it must no longer be showing once the
        // answer has arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
