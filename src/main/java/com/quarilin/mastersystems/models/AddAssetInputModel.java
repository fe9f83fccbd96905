/*
 * Mutable holder for the string values gathered when adding an asset, written through setters and
 * read back through matching getters. Every field is a package-private String with no initial
 * value, so any field that was never set reads as null rather than empty text. Nothing here
 * validates, converts or links the fields to each other; each setter stores its argument as given.
 */
package com.quarilin.mastersystems.models;

public class AddAssetInputModel {
    /**
     * Field names keep the underscore form, and each getter and setter is named after its field
     * with that spelling unchanged.
     */
    String asset_type;
    String sub_type;
    String description;
    String invoice_number;
    String soft_copy;
    String asset_group;
    String signed;
    String receiver;
    String vessel_name;
    String port_name;
    String in_charge;
    /**
     * Set and read on its own; nothing in this class derives it from asset_type, sub_type or any
     * other field.
     */
    String generated_asset_id;
    String customer;

    public String getGenerated_asset_id() {
        return generated_asset_id;
    }

    public void setGenerated_asset_id(String generated_asset_id) {
        this.generated_asset_id = generated_asset_id;
    }

    public String getAsset_type() {
        return asset_type;
    }

    public void setAsset_type(String asset_type) {
        this.asset_type = asset_type;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getInvoice_number() {
        return invoice_number;
    }

    public void setInvoice_number(String invoice_number) {
        this.invoice_number = invoice_number;
    }

    public String getSoft_copy() {
        return soft_copy;
    }

    public void setSoft_copy(String soft_copy) {
        this.soft_copy = soft_copy;
    }

    public String getAsset_group() {
        return asset_group;
    }

    public void setAsset_group(String asset_group) {
        this.asset_group = asset_group;
    }

    public String getSigned() {
        return signed;
    }

    public void setSigned(String signed) {
        this.signed = signed;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getVessel_name() {
        return vessel_name;
    }

    public void setVessel_name(String vessel_name) {
        this.vessel_name = vessel_name;
    }

    public String getPort_name() {
        return port_name;
    }

    public void setPort_name(String port_name) {
        this.port_name = port_name;
    }

    public String getIn_charge() {
        return in_charge;
    }

    public void setIn_charge(String in_charge) {
        this.in_charge = in_charge;
    }

    /**
     * Writes the customer field. There is no getter for customer, so code in this package reads
     * the value from the field itself.
     */
    public void setCustomer_id(String customer) {
        this.customer=customer;
    }
}
