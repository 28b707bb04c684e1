/*
 * Application subclass whose onCreate runs Realm.init before any activity is created, so later
 * Realm.getDefaultInstance calls from TicketService find Realm ready.
 */
package com.ralrerex.mozart.cocople;

import android.app.Application;

import io.realm.Realm;

/**
 * Sets up Realm, where TicketService records the used tickets, once for the process.
 */
public class CocopleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Realm must be initialised before TicketService asks for its default instance.
        Realm.init(this);
    }
}
