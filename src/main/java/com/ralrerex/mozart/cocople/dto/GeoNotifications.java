/*
 * Serializable holder for a list of GeoNotification entries under the field name
 * geo_notifications, with a plain getter and setter and no other logic.
 */
package com.ralrerex.mozart.cocople.dto;

import java.io.Serializable;
import java.util.List;

public class GeoNotifications implements Serializable{
    private List<GeoNotification> geo_notifications;

    public List<GeoNotification> getGeo_notifications(){
        return geo_notifications;
    }

    public void setGeo_notifications(List<GeoNotification> geo_notifications) {
        this.geo_notifications = geo_notifications;
    }

}
