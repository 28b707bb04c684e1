/*
 * Robolectric tests of TicketActivity, each opening it with an intent carrying a Ticket whose
 * expiry is set relative to now. They check the shown fields, the countdown that updates every
 * second and stops on destroy, and the expired label. They also check the use dialog: confirming
 * records the use and disables the button, even in a newly opened activity, while cancelling
 * changes nothing. Waits are real sleeps followed by idling the main looper, so posted updates run
 * before each check.
 */
package com.ralrerex.mozart.cocople;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.ralrerex.mozart.cocople.dto.Ticket;
import com.ralrerex.mozart.cocople.service.TicketService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TicketActivityTest {
    private static final long DAY = 86400000L;

    /**
     * A negative expiresInMillis gives an expiry already past; the expiry is computed from the
     * clock at call time.
     */
    private static Ticket ticket(int id, long expiresInMillis) {
        Ticket ticket = new Ticket(id, "コーヒー1杯無料");
        ticket.setDescription("お好きなコーヒーを1杯差し上げます。");
        ticket.setUse_condition("お一人様1回限り");
        ticket.setExpire_at(new Date(System.currentTimeMillis() + expiresInMillis));
        return ticket;
    }

    private static ActivityController<TicketActivity> open(Ticket ticket) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketActivity.class)
                .putExtra(TicketActivity.INTENT_EXTRA_PARAMS_KEY, ticket);
        // setup takes the activity through create, start and resume, so its views are filled when
        // this returns.
        return Robolectric.buildActivity(TicketActivity.class, intent).setup();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks use_button and answers the dialog, after checking what it asks. */
    private static void answerUseDialog(TicketActivity activity, int which) {
        activity.findViewById(R.id.use_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("コーヒー1杯無料", shadowOf(dialog).getTitle().toString());
        assertEquals("チケットを使用しますか？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(which).performClick();
        // Idling runs whatever the click posted to the main looper before the caller checks the
        // views.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void opensTheTicketAndCountsDownEachSecond() throws InterruptedException {
        // DAY + 3600000 is 25 hours, so the remaining time stays above one day during the test and
        // the label starts with 1日; the pattern checks only the digit layout after it.
        ActivityController<TicketActivity> controller = open(ticket(1, DAY + 3600000L));
        TicketActivity activity = controller.get();
        assertEquals("コーヒー1杯無料", text(activity, R.id.ticket_title));
        assertEquals("お好きなコーヒーを1杯差し上げます。", text(activity, R.id.ticket_description));
        assertEquals("お一人様1回限り", text(activity, R.id.ticket_use_condition));
        String first = text(activity, R.id.ticket_expire_timer);
        assertTrue(first, first.matches("有効期間終了まで 1日 \\d\\d:\\d\\d:\\d\\d"));

        // Sleeping 1.5 s then idling lets at least one one-second tick run, so the text must have
        // changed.
        Thread.sleep(1500);
        shadowOf(getMainLooper()).idle();
        assertTrue(text(activity, R.id.ticket_expire_timer).startsWith("有効期間終了まで 1日 "));
        assertNotEquals(first, text(activity, R.id.ticket_expire_timer));

        // After destroy the label must stay fixed through a further second, proving the per-second
        // updates have stopped.
        controller.destroy();
        shadowOf(getMainLooper()).idle();
        String last = text(activity, R.id.ticket_expire_timer);
        Thread.sleep(1100);
        shadowOf(getMainLooper()).idle();
        assertEquals(last, text(activity, R.id.ticket_expire_timer));
    }

    @Test
    public void expiredTicketShowsTheEndAndCanStillBeUsed() {
        // -1000 puts the expiry one second in the past.
        TicketActivity activity = open(ticket(2, -1000)).get();
        assertEquals("有効期間終了", text(activity, R.id.ticket_expire_timer));
        // Expiry alone does not disable use_button.
        assertTrue(activity.findViewById(R.id.use_button).isEnabled());
    }

    @Test
    public void usingTheTicketRecordsItAndItStaysUsed() throws InterruptedException {
        Ticket ticket = ticket(3, DAY);
        TicketActivity activity = open(ticket).get();
        answerUseDialog(activity, DialogInterface.BUTTON_POSITIVE);
        assertEquals("チケット使用済", text(activity, R.id.ticket_expire_timer));
        assertFalse(activity.findViewById(R.id.use_button).isEnabled());

        // The same ticket id 3 in a new activity must show as used, read back through
        // TicketService.
        TicketActivity again = open(ticket).get();
        // Waiting past one tick checks that the used label survives the timer's next update.
        Thread.sleep(1100);
        shadowOf(getMainLooper()).idle();
        assertEquals("チケット使用済", text(again, R.id.ticket_expire_timer));
        assertFalse(again.findViewById(R.id.use_button).isEnabled());
    }

    @Test
    public void cancellingChangesNothing() {
        TicketActivity activity = open(ticket(4, DAY)).get();
        answerUseDialog(activity, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(text(activity, R.id.ticket_expire_timer).startsWith("有効期間終了まで "));
        assertTrue(activity.findViewById(R.id.use_button).isEnabled());
        // Each test uses its own ticket id, so a use recorded in another test cannot make this
        // check fail.
        assertFalse(TicketService.useOrNot(4));
    }
}
