/*
 * Parsed list of asset types, each an id and a title. message and data default to empty, so a
 * reply with no data key yields an empty list rather than null.
 */
package com.quarilin.mastersystems.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to assetTypes/SelectList: the asset types.
 */
public class SubTypeModel {
    private String message = "";
    private List<DataBean> data = new ArrayList<>();

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title = "";

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
