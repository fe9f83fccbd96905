/*
 * Profile holding a name and user id, both starting as empty strings.
 */
package com.quarilin.mastersystems.models;

public class ProfileModel {
    public String name = "";
    public String user_id = "";
}
