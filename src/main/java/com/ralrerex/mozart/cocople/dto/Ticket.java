/*
 * Carries one ticket's fields, both as the Gson-decoded API model and as a Serializable intent
 * extra. fetch requests the tickets for a notification id. When nothing comes back, it substitutes
 * a one-element list holding the NONE placeholder, so callers never get a null or empty list.
 * toRealmModel copies some of the fields into a Realm TicketModel.
 */
package com.ralrerex.mozart.cocople.dto;

import android.util.Log;

import com.ralrerex.mozart.cocople.dto.realm.TicketModel;
import com.ralrerex.mozart.cocople.service.MozartService;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Ticket implements Serializable{
	private static String TAG = "Ticket";
	/**
	 * Placeholder with id 0 and a message as its title; TicketListAdapter uses its id to keep this
	 * row unselectable.
	 */
	public static Ticket NONE = new Ticket(0, "現在利用できるチケットはございません");

	private int id;
	private String title;
	private String description;
	private Date expire_at;
	private String use_condition;

	public static Tickets fetch(String url, int gcmNotificationId) throws IOException {
		MozartService service = new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build().create(MozartService.class);
		Tickets ts = service.getTickets(gcmNotificationId).execute().body();
		// A null body, a missing list and an empty list are all handled the same way.
		if(ts == null || ts.getTickets() == null || ts.getTickets().isEmpty()) {
			Log.i(TAG, "ticket not found !!!!");
			ts = new Tickets();
			List<Ticket> list = new ArrayList<>();
			list.add(NONE);
			ts.setTickets(list);
		}
		else {
			Log.i(TAG, String.format("%d Tickets found !!!!", ts.getTickets().size()));
		}
		return ts;
	}

	/**
	 * The no-argument constructor lets Gson create an instance before it fills in the fields.
	 */
	public Ticket(){
	}

	public Ticket(int id, String title){
		this.id = id;
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {return description;}

	public void setId(int _id) {id=_id;}
	public void setTitle(String _title) { title = _title;}
	public void setDescription(String _desc) { description = _desc;}
	public void setExpire_at(Date _date) { expire_at = _date;}
	public void setUse_condition(String _uc) { use_condition = _uc;}

	public Date getExpire_at() {
		return expire_at;
	}
	public String getUse_condition(){
		return use_condition;
	}

	//realmモデルに変換
	public TicketModel toRealmModel(){
		// Only id, title and expiry are carried over; description and use condition stay on this
		// object.
		TicketModel model = new TicketModel();
		model.setId(getId());
		model.setTitle(getTitle());
		model.setExpireDate(getExpire_at());
		return model;
	}
}
