/*
 * Launcher screen that shows the tickets of the GCM notification whose id arrives as an int extra,
 * and opens TicketActivity with the ticket tapped. onCreate attaches an empty TicketListAdapter to
 * the list at once. It then starts a worker thread that fetches the settings and the tickets and
 * posts one runnable back through a Handler bound to the UI thread; that runnable sets the title
 * and fills the adapter. The click listener reads the tapped item from that same adapter.
 */
package com.ralrerex.mozart.cocople;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralrerex.mozart.cocople.dto.Settings;
import com.ralrerex.mozart.cocople.dto.Ticket;
import com.ralrerex.mozart.cocople.dto.Tickets;

import java.io.IOException;

/**
 * The app's start: lists the tickets of one GCM notification and opens the one tapped.
 */
public class TicketListActivity extends AppCompatActivity {

    public static String TAG = "TicketListActivity";
    public static String INTENT_EXTRA_GCM_NOTIFICATION_ID_KEY = "GCM_NOTIFICATION_ID";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_list);

        // Without the extra the id is 0, and the ticket fetch then asks for notification 0.
        final int gcmNotificationId = getIntent().getIntExtra(INTENT_EXTRA_GCM_NOTIFICATION_ID_KEY, 0);
        final TicketListAdapter adapter = new TicketListAdapter(this, R.layout.ticket_list_item);
        ListView ticketList = findViewById(R.id.ticket_list);
        ticketList.setAdapter(adapter);
        ticketList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TicketListActivity.this, TicketActivity.class);
                intent.putExtra(TicketActivity.INTENT_EXTRA_PARAMS_KEY, adapter.getItem(position));
                startActivity(intent);
            }
        });

        // The fetches block on the network, so they run on their own thread and the results are
        // posted to the handler created on the UI thread.
        final Handler uiThreadHandler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Settings settings = Settings.fetch(getResources());
                    // The settings fetch runs first, so an IOException from it also skips the
                    // ticket fetch; either failure is only logged and the list stays empty.
                    final Tickets tickets = Ticket.fetch(getString(R.string.mozart_api_url), gcmNotificationId);
                    uiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Settings.fetch can return null without throwing, as after a 404, and
                            // the title is then left as it was.
                            if (settings != null) setTitle(settings.getTitle());
                            adapter.addAll(tickets.getTickets());
                        }
                    });
                } catch (IOException e) {
                    Log.e(TAG, "fetch failed", e);
                }
            }
        }).start();
    }
}
