/*
 * Asset record whose plain public fields hold ids and text, while private nested objects hold the
 * linked status, type, sub-type, vendor, invoice type, receiver and person in charge. Callers
 * reach those nested objects only through getters that return an empty string when the link, or
 * its profile, is missing. Two helpers build file links by prefixing TrackerServices.base_url to a
 * fixed folder path and a stored file name.
 */
package com.quarilin.mastersystems.models;

import com.quarilin.mastersystems.services.TrackerServices;

import java.util.List;

public class AssetModel {
    /**
     * Profile strings start as empty text, and the int ids default to 0 when nothing assigns them.
     */
    public class Profile {
        public String name = "";
        public String email = "";
        public String mobile = "";

        public int id;
        public int user_id;
        public int deparment_id;

    }

    /**
     * Private, so outside code sees a receiver or person in charge only as the profile name
     * returned by getReceiverName and getPersonInCharge.
     */
    private class ReceiverModel {
        public int id;
        public String employee_id = "";
        public String status = "";
        public String role_id = "";
        public Profile profile;
        public int manager_id;

    }


    public List<UserDataModel> current_user;
    public PivotModel pivot;

    public String getVendor() {
        return vendor == null ? "" : vendor.title;
    }

    public String getReceiverName() {
        // Two checks in a row: a missing receiver and a receiver without a profile both give an
        // empty string instead of a null dereference.
        return receiver == null ? "" : (receiver.profile == null ? "" : receiver.profile.name);
    }

    public String getPersonInCharge() {
        return in_charge == null ? "" : (in_charge.profile == null ? "" : in_charge.profile.name);
    }

    public String getInvoiceType() {
        return invoice_type == null ? "" : invoice_type.title;
    }

    public String qr_code_url() {
        // Joins base_url, the fixed folder path and qr_code as they stand. qr_code is private, so
        // this method is the only shown way to read it.
        return TrackerServices.base_url + "images/qrcode/" + qr_code;
    }

    public String softcopy_url() {
        return TrackerServices.base_url + "files/softcopy/" + soft_copy;
    }


    public String id = "";
    public String title = "";
    public String asset_number = "";
    public String description = "";
    public String soft_copy = "";
    private String qr_code = "";
    public String due_date = "";
    public String status_id = "";
    public String type_id = "";
    public String sub_type_id = "";
    public String vendor_id = "";

    private TypeModel status;
    private TypeModel type;
    private TypeModel sub_type;
    private TypeModel vendor;
    private TypeModel invoice_type;

    public String deleted_at = "";
    public String created_at = "";
    public String updated_at = "";

    public String invoice_number = "";
    public String invoice_amount = "";
    public String contract_number = "";
    public String project_name = "";
    public String contact_details = "";
    public String invoice_type_id = "";
    public String asset_group = "";

    public String signed = "";
    public String vessel_name = "";
    public String port_name = "";
    public String receiver_id = "";
    private ReceiverModel receiver;
    public String in_charge_id = "";
    private ReceiverModel in_charge;


    /**
     * Each of these three getters falls back to an empty string when its linked TypeModel is
     * absent.
     */
    public String get_asset_status() {
        return status != null ? status.title : "";
    }

    public String get_asset_type() {
        return type != null ? type.title : "";
    }

    public String get_asset_subType() {
        return sub_type != null ? sub_type.title : "";
    }

}
