/*
 * Base response fields for status, status code, message and error, all strings that start empty.
 */
package com.quarilin.mastersystems.models;

public class ResponseModel {

    public String status = "";
    public String statuscode = "";
    public String message = "";
    public String error = "";

}
