/*
 * Tests the swipeable message list: the rows and their unread marks, a tap opening a message, the
 * empty view leading to settings, and swipe-to-delete. openMessages() logs in, taps the message
 * button on the hub and builds the list from the recorded intent. It keeps the controller and
 * ListView in fields, so it must run before the other helpers. waitForRows() waits until every
 * adapter item has a laid-out child, titles() collects the titles of rows that have height, and
 * swipeAndDelete() swipes a row open and taps its delete button. Deletes are checked against the
 * server's answers, including a refused delete and one still pending after the screen is gone.
 */
package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.StaffApplication;

public class MessageListActivityTest extends StandInTest {

    private ActivityController<MessageListActivity> screen;
    private ListView list;

    /** Logs in, opens the messages from the hub and waits until the rows are shown. */
    private void openMessages(String user, String password) {
        logIn(user, password);
        MsgNewsActivity hub = openRoute("content://messagehub", MsgNewsActivity.class);
        hub.findViewById(R.id.message).performClick();
        screen = Robolectric.buildActivity(MessageListActivity.class, started(hub)).setup();
        list = screen.get().findViewById(android.R.id.list);
    }

    private void waitForRows() {
        // Requiring as many children as items means every row is laid out, not just that data has
        // arrived.
        waitShown(() -> list.getAdapter().getCount() > 0 && list.getChildCount() == list.getAdapter().getCount());
    }

    private List<String> titles() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows with zero height are skipped, so a row that is still a child but collapsed
            // after a delete does not count as listed.
            if (row.getHeight() > 0) {
                out.add(text(row, R.id.title));
            }
        }
        return out;
    }

    private View row(String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(text(row, R.id.title))) {
                return row;
            }
        }
        throw new AssertionError("No row " + title);
    }

    /** Swipes the row open and taps its delete button. */
    private void swipeAndDelete(View row) {
        View delete = row.findViewById(R.id.delete_button);
        // Child 1 of the row is taken to be the part that slides to uncover the delete button.
        View surface = ((ViewGroup) row).getChildAt(1);
        // Starting ten pixels from the right edge and ending at x = 10 swipes the row almost its
        // full width to the left.
        drag(row, row.getWidth() - 10, 10);
        // The row counts as open only when the delete button is visible and the sliding part's
        // right edge has reached the button's left edge or gone past it.
        waitShown(() -> delete.getVisibility() == View.VISIBLE && surface.getRight() <= delete.getLeft());
        delete.performClick();
    }

    @Test
    public void listsTheUsersMessagesWithUnreadMarksAndOpensOne() {
        openMessages("jsmith", "secret1");
        waitForRows();
        assertEquals(3, list.getChildCount());
        View training = row("Mandatory training");
        assertEquals("Your fire safety training is due.", text(training, R.id.details));
        assertTrue(text(training, R.id.date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, training.findViewById(R.id.message_unread).getVisibility());
        assertEquals(View.GONE, row("Car park closure").findViewById(R.id.message_unread).getVisibility());

        // Equal start and end positions make drag() a tap, which must open the message rather than
        // swipe the row.
        drag(training, 50, 50);
        Intent details = started(screen.get());
        assertEquals(MessageDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The tapped row carries message id 3 into the detail screen.
        assertEquals(3, details.getIntExtra(MessageDetailsActivity.MESSAGE_ID, 0));
    }

    @Test
    public void showsTheEmptyViewThatOpensTheSettings() {
        openMessages("apatel", "secret3");
        View empty = screen.get().findViewById(R.id.no_messages_view);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        empty.performClick();
        assertEquals(SettingsActivity.class.getName(), started(screen.get()).getComponent().getClassName());
    }

    @Test
    public void swipeAndDeleteRemovesTheMessageOnTheServer() {
        openMessages("bjones", "secret2");
        waitForRows();
        AtomicBoolean answered = answered("/messages/6/delete");
        swipeAndDelete(row("Lift repairs"));
        waitShown(answered::get);
        // The deleted row must be gone from the titles once the server has answered.
        assertFalse(titles().contains("Lift repairs"));

        // The screen fetches the list again when it comes back; a layout pass before the answer
        // finds the list emptied.
        screen.pause().resume();
        // One pixel less than the current height gives the list new bounds for this layout pass.
        list.layout(0, 0, list.getWidth(), list.getHeight() - 1);
        waitForRows();
        // After the new fetch the remaining two messages are listed in this order.
        assertEquals(Arrays.asList("Team meeting", "Flu clinic"), titles());
    }

    @Test
    public void putsTheMessageBackWhenTheServerRefuses() {
        openMessages("bjones", "secret2");
        waitForRows();
        List<String> before = titles();
        AtomicBoolean answered = answered("/messages/4/delete");
        // The session has ended, so the server refuses the delete.
        StaffApplication.getInstance().getCookieStore().removeAll();
        swipeAndDelete(row("Team meeting"));
        waitShown(answered::get);
        // The refused delete must restore exactly the titles from before, in the same order.
        waitShown(() -> titles().equals(before));
    }

    @Test
    public void leavingBeforeARefusedDeleteIsAnsweredIsNoCrash() {
        openMessages("bjones", "secret2");
        waitForRows();
        AtomicBoolean answered = answered("/messages/4/delete");
        StaffApplication.getInstance().getCookieStore().removeAll();
        // The queue holds the delete until the screen is gone.
        StaffApplication.getInstance().getVolleyQueue().stop();
        // The delete is held by the stopped queue, yet the row count must drop by one straight
        // away.
        int rows = list.getAdapter().getCount();
        swipeAndDelete(row("Team meeting"));
        waitShown(() -> list.getAdapter().getCount() == rows - 1);
        screen.pause().stop().destroy();
        StaffApplication.getInstance().getVolleyQueue().start();
        // The refused answer reaches the queue only after the screen is destroyed; the test passes
        // if handling it throws nothing.
        waitFor(answered::get);
    }

    /** A finger tap or a horizontal drag from x0 to x1 on the view. */
    private static void drag(View view, float x0, float x1) {
        // All events share the down time t and sit at the view's mid-height. One move follows
        // every 10 ms in four equal steps, then the up at 50 ms. For example, from 190 to 10 the
        // moves land at 145, 100, 55 and 10.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y, 0));
    }
}
