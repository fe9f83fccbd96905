/*
 * Response envelope whose data field holds a list of assets, initially empty.
 */
package com.quarilin.mastersystems.models;

import java.util.ArrayList;
import java.util.List;

public class AssetResponseModel extends ResponseModel {
    public List<AssetModel> data = new ArrayList<>();
}
