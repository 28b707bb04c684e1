/*
 * Response body of MozartService.getTickets; TicketListActivity passes its tickets list straight
 * to the adapter's addAll.
 */
package com.ralrerex.mozart.cocople.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for a list of Ticket. The list stays null until it is set.
 */
public class Tickets implements Serializable{
    private List<Ticket> tickets;

    public List<Ticket> getTickets(){
        return tickets;
    }

    public void setTickets(List<Ticket> tickets) {
        this.tickets = tickets;
    }

}
