/*
 * Gson mapping of a paged asset listing. The outer object carries status text and a Data page. The
 * page carries paging counters and a list of Datam asset entries, and each entry links a Status, a
 * Type and a list of AssetUsers rows. Each field's @SerializedName gives its JSON key, and @Expose
 * keeps the field included when Gson is built to exclude unannotated fields. No field has an
 * initial value, so a key the JSON lacks leaves ints at 0 and references at null.
 */
package com.quarilin.mastersystems.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyAssetsResponse {
    @SerializedName("data")
    @Expose
    public Data data;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("statuscode")
    @Expose
    public String statuscode;

    /**
     * Paging block whose counters and page links are copied as sent. Nothing here computes them or
     * checks them against each other.
     */
    public static class Data {
        @SerializedName("current_page")
        @Expose
        public int current_page;
        /**
         * Read from the JSON key data, although the Java field is named datam.
         */
        @SerializedName("data")
        @Expose
        public List<Datam> datam;
        @SerializedName("from")
        @Expose
        public int from;
        @SerializedName("last_page")
        @Expose
        public int last_page;
        /**
         * next_page_url and prev_page_url stay null when the JSON omits them or sends null, so
         * check them before following either link.
         */
        @SerializedName("next_page_url")
        @Expose
        public String next_page_url;
        @SerializedName("path")
        @Expose
        public String path;
        @SerializedName("per_page")
        @Expose
        public int per_page;
        @SerializedName("prev_page_url")
        @Expose
        public String prev_page_url;
        @SerializedName("to")
        @Expose
        public int to;
        @SerializedName("total")
        @Expose
        public int total;

    }

    /**
     * One asset entry. Its ids are ints except vendor_id, which is kept as a string, and its
     * status and type arrive as nested objects beside their numeric ids.
     */
    public static class Datam {
        @SerializedName("asset_number")
        @Expose
        public String asset_number;
        @SerializedName("asset_users")
        @Expose
        public List<AssetUsers> asset_users;
        @SerializedName("created_at")
        @Expose
        public String created_at;
        @SerializedName("due_date")
        @Expose
        public String due_date;
        @SerializedName("id")
        @Expose
        public int id;
        @SerializedName("qr_code")
        @Expose
        public String qr_code;
        @SerializedName("soft_copy")
        @Expose
        public String soft_copy;
        @SerializedName("status")
        @Expose
        public Status status;
        @SerializedName("status_id")
        @Expose
        public int status_id;
        @SerializedName("sub_type_id")
        @Expose
        public int sub_type_id;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("type")
        @Expose
        public Type type;
        @SerializedName("type_id")
        @Expose
        public int type_id;
        @SerializedName("vendor_id")
        @Expose
        public String vendor_id;

    }

    public static class Status {
        @SerializedName("id")
        @Expose
        public int id;
        @SerializedName("title")
        @Expose
        public String title;

    }

    public static class Type {
        @SerializedName("id")
        @Expose
        public int id;
        @SerializedName("title")
        @Expose
        public String title;

    }

    /**
     * Private, so only code inside MyAssetsResponse can name this type. Each row records assignor
     * and assignee ids with their department and designation ids, plus a status and several dates
     * as strings.
     */
    private static class AssetUsers {
        @SerializedName("asset_id")
        @Expose
        public int asset_id;
        @SerializedName("assignee_department_id")
        @Expose
        public int assignee_department_id;
        @SerializedName("assignee_designation_id")
        @Expose
        public int assignee_designation_id;
        @SerializedName("assignee_id")
        @Expose
        public int assignee_id;
        @SerializedName("assignor_department_id")
        @Expose
        public int assignor_department_id;
        @SerializedName("assignor_designation_id")
        @Expose
        public int assignor_designation_id;
        @SerializedName("assignor_id")
        @Expose
        public int assignor_id;
        /**
         * checked_in and the date fields stay raw strings; no parsing or date handling happens
         * here.
         */
        @SerializedName("checked_in")
        @Expose
        public String checked_in;
        @SerializedName("completed_date")
        @Expose
        public String completed_date;
        @SerializedName("created_at")
        @Expose
        public String created_at;
        @SerializedName("deleted_at")
        @Expose
        public String deleted_at;
        @SerializedName("due_date")
        @Expose
        public String due_date;
        @SerializedName("id")
        @Expose
        public int id;
        @SerializedName("updated_at")
        @Expose
        public String updated_at;
        @SerializedName("user_status")
        @Expose
        public String user_status;

    }
}
