/*
 * Parsed reply holding a status and a list of employees. Each employee has a numeric id, an
 * employee code and a nested profile with a name and user id; string fields and the list default
 * to empty.
 */
package com.quarilin.mastersystems.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to getAllEmployees: each employee with its profile.
 */
public class EmployeeListModel {
    private String status = "";
    private List<DataBean> data = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String employee_id = "";
        /**
         * Has no default, so an employee sent without a profile gives null here.
         */
        private ProfileBean profile;

        public int getId() {
            return id;
        }

        public String getEmployee_id() {
            return employee_id;
        }

        public ProfileBean getProfile() {
            return profile;
        }
    }

    public static class ProfileBean {
        private String name = "";
        private int user_id;

        public String getName() {
            return name;
        }

        public int getUser_id() {
            return user_id;
        }
    }
}
