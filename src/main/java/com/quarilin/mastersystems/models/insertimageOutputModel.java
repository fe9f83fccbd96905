package com.quarilin.mastersystems.models;

/**
 * Reply to insertFile: the name the server stored the upload under.
 */
public class insertimageOutputModel {
    private String status = "";
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String image_name = "";

        public String getImage_name() {
            return image_name;
        }
    }
}
