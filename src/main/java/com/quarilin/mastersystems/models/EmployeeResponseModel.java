/*
 * Response envelope listing employees as user records, starting with an empty list.
 */
package com.quarilin.mastersystems.models;

import java.util.ArrayList;
import java.util.List;

public class EmployeeResponseModel extends ResponseModel {
    public List<UserDataModel> data = new ArrayList<>();
}
