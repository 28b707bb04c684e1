/*
 * Holds the app's settings record and caches one copy in a static field. fetch builds a Retrofit
 * client from the API URL resource, requests the settings for the configured panorama_id and
 * stores the Gson-decoded body. Later calls return the cached object without a network request.
 * getOurInstance only reads the cache and returns null before a fetch has succeeded.
 */
package com.ralrerex.mozart.cocople.dto;

import android.content.res.Resources;

import com.ralrerex.mozart.cocople.R;
import com.ralrerex.mozart.cocople.service.RalrerexService;

import java.io.IOException;
import java.io.Serializable;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Settings implements Serializable {
    private static Settings ourInstance = null;

    private int id;
    private String address;
    private String app_header_image_url;
    private String authored_index_url;
    private String authored_index_url_secure;
    private String title;
    private String tel;

    public static Settings getOurInstance() {
        return ourInstance;
    }

    public static Settings fetch(Resources res) throws IOException{
        // Only a non-null cache skips the request; an empty response body leaves ourInstance null,
        // so the next call tries again.
        if(ourInstance == null) {
            String url = res.getString(R.string.ralrerex_api_url);
            RalrerexService service = new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build().create(RalrerexService.class);
            // execute blocks until the response arrives, so fetch has to run off the Android main
            // thread.
            ourInstance = service.getSettings(res.getInteger(R.integer.panorama_id)).execute().body();
        }

        return ourInstance;
    }

    public int getId() {return id;}
    public String getAddress() {return address;}
    public String getApp_header_image_url() {return app_header_image_url;}
    public String getAuthored_index_url() {return authored_index_url;}
    public String getAuthored_index_url_secure() {return authored_index_url_secure;}
    public String getTitle() {return title;}
    public String getTel() {return tel;}

    public void setId(int _id) {id=_id;}
    public void setAddress(String _addr) {address=_addr;}
    public void setApp_header_image_url(String _img) {app_header_image_url=_img;}
    public void setAuthored_index_url(String _url) {authored_index_url=_url;}
    public void setAuthored_index_url_secure(String _url) {authored_index_url_secure=_url;}
    public void setTitle(String _title) {title=_title;}
    public void setTel(String _num) {tel=_num;}
}
