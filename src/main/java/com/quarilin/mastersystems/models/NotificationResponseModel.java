package com.quarilin.mastersystems.models;

import java.util.List;

/**
 * Response envelope holding the notification list, which stays null until assigned.
 */
public class NotificationResponseModel extends ResponseModel {
    public List<NotificationModel> data;
}
