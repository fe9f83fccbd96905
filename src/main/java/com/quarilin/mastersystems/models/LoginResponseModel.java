/*
 * Login response adding a token string, empty by default, and one user record.
 */
package com.quarilin.mastersystems.models;

public class LoginResponseModel extends ResponseModel {

    public String token = "";
    public UserDataModel data;


}
