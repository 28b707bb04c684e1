/*
 * Connects a TicketActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields and routes the use button's clicks to confirmUseTicket;
 * unbind reverses all of this. A missing id or a view of the wrong type fails here at construction
 * instead of surfacing later as a null field.
 */
package com.ralrerex.mozart.cocople;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TicketActivity_ViewBinding implements Unbinder {
  private TicketActivity target;

  private View useButtonView;

  @UiThread
  public TicketActivity_ViewBinding(TicketActivity target) {
    // With no explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketActivity_ViewBinding(final TicketActivity target, View source) {
    this.target = target;

    View view;
    target.ticketTitle = Utils.findRequiredViewAsType(source, R.id.ticket_title, "field 'ticketTitle'", TextView.class);
    target.ticketDescription = Utils.findRequiredViewAsType(source, R.id.ticket_description, "field 'ticketDescription'", TextView.class);
    target.ticketExpireTimer = Utils.findRequiredViewAsType(source, R.id.ticket_expire_timer, "field 'ticketExpireTimer'", TextView.class);
    target.ticketUseCondition = Utils.findRequiredViewAsType(source, R.id.ticket_use_condition, "field 'ticketUseCondition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.use_button, "field 'ticketUseButton' and method 'confirmUseTicket'");
    target.ticketUseButton = Utils.castView(view, R.id.use_button, "field 'ticketUseButton'", Button.class);
    // The button is kept so that unbind can detach its click listener.
    useButtonView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not open two
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.confirmUseTicket(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ticketTitle = null;
    target.ticketDescription = null;
    target.ticketExpireTimer = null;
    target.ticketUseCondition = null;
    target.ticketUseButton = null;

    useButtonView.setOnClickListener(null);
    useButtonView = null;
  }
}
