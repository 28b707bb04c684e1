/*
 * Renders each Ticket as a list row showing only its title, reuses recycled row views, and marks
 * the placeholder row as not clickable.
 */
package com.ralrerex.mozart.cocople;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralrerex.mozart.cocople.dto.Ticket;

public class TicketListAdapter extends ArrayAdapter<Ticket> {
    private static String TAG = "TicketListAdapter";
    private LayoutInflater inflater;

    public TicketListAdapter(Context context, int resourceId) {
        super(context, resourceId);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d(TAG, "getView called");

        View view = convertView;
        // A row is inflated only when no recycled view is offered; passing false leaves adding the
        // row to the list itself.
        if (view == null) {
            view = inflater.inflate(R.layout.ticket_list_item, parent, false);
        }

        Ticket item = getItem(position);

        //タイトル
        TextView ticketTitle = view.findViewById(R.id.ticket_title);
        ticketTitle.setText(item.getTitle());

        return view;
    }

    /**
     * Compares ids only, so any ticket whose id equals NONE's id of 0 is disabled, not just the
     * NONE instance itself.
     */
    @Override
    public boolean isEnabled(int position) {
        // the "no ticket currently" placeholder is not selectable
        return (getItem(position).getId() != Ticket.NONE.getId());
    }

}
