/*
 * Realm row for a used ticket; TicketService queries it by the field name "id" given as a string,
 * so renaming that field breaks the lookup.
 */
package com.ralrerex.mozart.cocople.dto.realm;

import java.util.Date;

import io.realm.RealmObject;

/**
 * A used ticket as Realm stores it. Ticket.toRealmModel fills it.
 */
public class TicketModel extends RealmObject {
    private int id;
    private String title;
    private Date expireDate;

    public void setId(int _id) {id=_id;}
    public void setTitle(String _title) {title=_title;}
    public void setExpireDate(Date _date) {expireDate=_date;}
}
