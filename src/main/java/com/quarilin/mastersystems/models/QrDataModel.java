/*
 * Keeps one set of asset form values in static fields, so every QrDataModel instance reads and
 * writes the same data, and a value set through one instance shows in all the others. The instance
 * getters and setters only route to those statics, and qrDataAvailable is also public for direct
 * access. setClearData resets the descriptive fields but leaves id, in_charge, in_charge_name,
 * customer and qrDataAvailable as they were.
 */
package com.quarilin.mastersystems.models;

public class QrDataModel {
    private static String id = "";
    private static String in_charge = "";
    private static String in_charge_name = "";
    private static String customer = "";
    /**
     * Unlike the other strings, asset_type starts at 0 and sub_type starts as null, and they keep
     * those values until they are set or setClearData runs.
     */
    private static int asset_type;
    private static String sub_type;
    private static String description = "";
    private static String invoice_number = "";
    private static String signed = "";
    private static String vessel_name = "";
    private static String port_name = "";
    /**
     * Shared flag: the setter and direct writes to this public field change the same static value.
     */
    public static boolean qrDataAvailable = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        QrDataModel.id = id;
    }

    public String getIn_charge() {
        return in_charge;
    }

    public void setIn_charge(String in_charge) {
        QrDataModel.in_charge = in_charge;
    }

    public String getIn_charge_name() {
        return in_charge_name;
    }

    public void setIn_charge_name(String in_charge_name) {
        QrDataModel.in_charge_name = in_charge_name;
    }

    public boolean isQrDataAvailable() {
        return qrDataAvailable;
    }

    public void setQrDataAvailable(boolean qrDataAvailable) {
        QrDataModel.qrDataAvailable = qrDataAvailable;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        QrDataModel.customer = customer;
    }

    public int getAsset_type() {
        return asset_type;
    }

    public void setAsset_type(int asset_type) {
        QrDataModel.asset_type = asset_type;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setSub_type(String sub_type) {
        QrDataModel.sub_type = sub_type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        QrDataModel.description = description;
    }

    public String getInvoice_number() {
        return invoice_number;
    }

    public void setInvoice_number(String invoice_number) {
        QrDataModel.invoice_number = invoice_number;
    }

    public String getSigned() {
        return signed;
    }

    public void setSigned(String signed) {
        QrDataModel.signed = signed;
    }

    public String getVessel_name() {
        return vessel_name;
    }

    public void setVessel_name(String vessel_name) {
        QrDataModel.vessel_name = vessel_name;
    }

    public String getPort_name() {
        return port_name;
    }

    public void setPort_name(String port_name) {
        QrDataModel.port_name = port_name;
    }

    public void setClearData() {
        // Resets asset_type to 1 and the six fields below to empty strings, so sub_type becomes
        // empty rather than returning to its initial null.
        setAsset_type(1);
        setSub_type("");
        setDescription("");
        setPort_name("");
        setVessel_name("");
        setSigned("");
        setInvoice_number("");
    }
}
