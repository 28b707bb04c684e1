package com.ralrerex.mozart.cocople.dto;

import java.io.Serializable;

/**
 * One geo notification, the element of GeoNotifications. No member of it is read yet.
 */
public class GeoNotification implements Serializable{
}
