/*
 * Id and title pair that AssetModel uses for its status, type, sub-type, vendor and invoice type.
 */
package com.quarilin.mastersystems.models;

public class TypeModel {
    public String id = "";
    public String title = "";
}
