/*
 * Response envelope carrying one asset record in data, null until assigned.
 */
package com.quarilin.mastersystems.models;

public class DetailResponseModel extends ResponseModel {
    public AssetModel data;

}
