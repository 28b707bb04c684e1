/*
 * Retrofit API whose getTickets fills {id} into the path, so notification 5 requests
 * gcm_notifications/5/tickets.json under the base URL.
 */
package com.ralrerex.mozart.cocople.service;

import com.ralrerex.mozart.cocople.dto.Tickets;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The tickets API.
 */
public interface MozartService {
    @GET("gcm_notifications/{id}/tickets.json")
    Call<Tickets> getTickets(@Path("id") int gcmNotificationId);
}
