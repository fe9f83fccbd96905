/*
 * Gson mapping of a vendor list response: outer status, status code and message strings plus a
 * list of Data entries. Each entry carries address and contact text, timestamps, a status and
 * title, and an int id. Keys follow each @SerializedName, and keys missing from the JSON leave the
 * strings and the list null and the id at 0.
 */
package com.quarilin.mastersystems.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VendorListResponse {


    @SerializedName("data")
    @Expose
    public List<Data> data;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("statuscode")
    @Expose
    public String statuscode;

    public static class Data {

        @SerializedName("address")
        @Expose
        public String address;
        @SerializedName("contact_number")
        @Expose
        public String contact_number;
        @SerializedName("created_at")
        @Expose
        public String created_at;
        @SerializedName("deleted_at")
        @Expose
        public String deleted_at;
        @SerializedName("id")
        @Expose
        public int id;
        @SerializedName("status")
        @Expose
        public String status;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("updated_at")
        @Expose
        public String updated_at;

    }
}
