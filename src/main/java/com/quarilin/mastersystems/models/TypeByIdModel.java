/*
 * Parsed reply with a status, a message and the sub types of one asset type, each with an id, a
 * title and a short code.
 */
package com.quarilin.mastersystems.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to subTypeById: the sub types of one asset type.
 */
public class TypeByIdModel {
    private String status = "";
    private String message = "";
    private List<DataBean> data = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title = "";
        /**
         * In the form tests, a QR TYPE of PI ends up selecting the sub type whose short_code is
         * PI.
         */
        private String short_code = "";

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getShort_code() {
            return short_code;
        }
    }
}
