/*
 * User record with id strings plus pivot and profile objects, which stay null until set.
 */
package com.quarilin.mastersystems.models;

public class UserDataModel {
    public PivotModel pivot;
    public ProfileModel profile;
    public String id = "";
    public String employee_id = "";
    public String role_id = "";
}
