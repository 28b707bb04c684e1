/*
 * Static helpers over the default Realm: useTicket stores a TicketModel built from the ticket and
 * useOrNot looks for a row with the same id, each opening and closing its own instance.
 */
package com.ralrerex.mozart.cocople.service;

import com.ralrerex.mozart.cocople.dto.Ticket;
import com.ralrerex.mozart.cocople.dto.realm.TicketModel;

import io.realm.Realm;

/**
 * Records the used tickets in Realm.
 */
public class TicketService {

    /**
     * True once the ticket with this id was used.
     */
    public static boolean useOrNot(int id) {
        Realm realm = Realm.getDefaultInstance();
        boolean used = realm.where(TicketModel.class).equalTo("id", id).findFirst() != null;
        realm.close();
        return used;
    }

    /**
     * Records the use of the ticket.
     */
    public static void useTicket(Ticket ticket) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Using a ticket twice stores two rows with its id; useOrNot still answers true.
        realm.copyToRealm(ticket.toRealmModel());
        realm.commitTransaction();
        realm.close();
    }
}
