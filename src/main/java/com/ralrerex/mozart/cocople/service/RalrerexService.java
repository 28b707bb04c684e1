/*
 * Retrofit API whose getSettings fills {id} into the path, so panorama 1 requests
 * panoramas/1/settings.json under the base URL.
 */
package com.ralrerex.mozart.cocople.service;

import com.ralrerex.mozart.cocople.dto.Settings;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The settings API.
 */
public interface RalrerexService {
    @GET("panoramas/{id}/settings.json")
    Call<Settings> getSettings(@Path("id") int panoramaId);
}
