/*
 * Robolectric tests of the two fetches against a local MockWebServer. Ticket.fetch must turn a
 * body with no tickets key, or an empty list, into the single Ticket.NONE. Settings.fetch must
 * give null on a 404, ask again on the next call, then keep that answer without further requests.
 * Each test queues its responses before starting the server.
 */
package com.ralrerex.mozart.cocople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.res.Resources;

import com.ralrerex.mozart.cocople.dto.Settings;
import com.ralrerex.mozart.cocople.dto.Ticket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class FetchTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    @Test
    public void ticketFetchGivesOnlyNoneForAMissingOrEmptyList() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        server.enqueue(new MockResponse().setBody("{\"tickets\":[]}"));
        server.start();
        String url = server.url("/").toString();
        assertEquals(Collections.singletonList(Ticket.NONE), Ticket.fetch(url, 5).getTickets());
        assertEquals(Collections.singletonList(Ticket.NONE), Ticket.fetch(url, 5).getTickets());
        // takeRequest gives the first recorded request; both fetches used the same id-5 path.
        assertEquals("/gcm_notifications/5/tickets.json", server.takeRequest().getPath());
    }

    @Test
    public void settingsFetchAsksAgainAfterA404AndThenKeepsTheAnswer() throws Exception {
        // Settings keeps its answer for the process, which the other tests share.
        Field cached = Settings.class.getDeclaredField("ourInstance");
        cached.setAccessible(true);
        // Clearing the cached answer makes the first fetch reach the server whatever test ran
        // before.
        cached.set(null, null);
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(TicketListActivityTest.stubsApi("/panoramas/1/settings.json"));
        // Settings.fetch gets only Resources and cannot be handed this server's URL, so the server
        // listens on the fixed port 8180.
        server.start(8180);

        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertNull(Settings.fetch(res));
        Settings settings = Settings.fetch(res);
        assertEquals("ココプル商店街", settings.getTitle());
        // assertSame and the count of 2 together show the third call was served without a request.
        assertSame(settings, Settings.fetch(res));
        assertEquals(2, server.getRequestCount());
        assertEquals("/panoramas/1/settings.json", server.takeRequest().getPath());
    }
}
