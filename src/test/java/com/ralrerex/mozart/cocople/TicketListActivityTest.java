/*
 * Robolectric tests that start TicketListActivity with the package's launch intent and check its
 * list against a local MockWebServer. Every request is answered from the file at the same path
 * under stubs/api, or with a 404 when no file exists, so those files decide what the screen shows.
 * start polls until the fetched rows appear, and the tests then read the title, the rows and the
 * intent fired by a tap.
 */
package com.ralrerex.mozart.cocople;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrerex.mozart.cocople.dto.Ticket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Starts the app's launcher against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TicketListActivityTest {
    private final MockWebServer server = new MockWebServer();

    /** The API stand-in's answer: the file at the request's path under stubs/api, or 404. */
    static MockResponse stubsApi(String path) {
        try {
            // Paths.get is relative to the working directory; e.g.
            // /gcm_notifications/1/tickets.json reads stubs/api/gcm_notifications/1/tickets.json.
            return new MockResponse().setBody(new String(Files.readAllBytes(Paths.get("stubs/api" + path)), "UTF-8"));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(404);
        }
    }

    @Before
    public void serveStubsApi() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return stubsApi(request.getPath());
            }
        });
        // The app's URLs are not passed in by the tests, so the server takes the fixed port 8180
        // rather than a free one.
        server.start(8180);
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    /** Starts the launcher as the home screen does and waits until the fetched tickets are listed. */
    private static TicketListActivity start(int gcmNotificationId) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and the chained putExtra would then throw.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra(TicketListActivity.INTENT_EXTRA_GCM_NOTIFICATION_ID_KEY, gcmNotificationId);
        TicketListActivity activity = Robolectric.buildActivity(TicketListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.ticket_list);
        // Polls at most 400 times 25 ms, about 10 s, idling the main looper so the posted runnable
        // can fill the adapter; a timeout ends quietly and leaves the assertions to fail.
        for (int i = 0; i < 400 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        return activity;
    }

    private static String row(ListView list, int position) {
        // Passing null as convertView asks the adapter for a new row rather than a reused one.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.ticket_title)).getText().toString();
    }

    @Test
    public void listsTheNotificationsTicketsAndOpensTheOneTapped() throws InterruptedException {
        TicketListActivity activity = start(1);
        // The title comes from Settings, which may still hold an answer fetched in an earlier
        // test.
        assertEquals("ココプル商店街", activity.getTitle().toString());
        ListView list = activity.findViewById(R.id.ticket_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("コーヒー1杯無料", row(list, 0));
        assertEquals("ケーキ10%割引", row(list, 1));

        // Tapping position 1 must send the second ticket; the opened TicketActivity shows its
        // title, so the ticket survives the intent extra.
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketActivity.class.getName(), next.getComponent().getClassName());
        TicketActivity ticketActivity = Robolectric.buildActivity(TicketActivity.class, next).setup().get();
        assertEquals("ケーキ10%割引", TicketActivityTest.text(ticketActivity, R.id.ticket_title));
    }

    @Test
    public void showsOnlyTheUnselectableNoneRowWithoutTickets() throws InterruptedException {
        // Notification 2 has no tickets, so the fetch gives the single Ticket.NONE row, which the
        // adapter must report as disabled.
        ListView list = start(2).findViewById(R.id.ticket_list);
        ListAdapter adapter = list.getAdapter();
        assertEquals(1, adapter.getCount());
        assertEquals(Ticket.NONE.getTitle(), row(list, 0));
        assertFalse(adapter.isEnabled(0));
    }
}
