/*
 * Declares the server endpoints as Retrofit methods, with paths relative to the base URL set in
 * ApiClient. An implementation comes from Retrofit.create on that client. Each method returns a
 * Call that the caller executes or enqueues, and Gson converts the JSON reply into the named
 * model. The methods cover four areas: adding assets, uploading files, lookup lists, and paged
 * asset listings and retiring.
 */
package com.quarilin.mastersystems.appController;

import com.quarilin.mastersystems.models.AddAssetInputModel;
import com.quarilin.mastersystems.models.AddAssetOutputModel;
import com.quarilin.mastersystems.models.EmployeeListModel;
import com.quarilin.mastersystems.models.MyAssetsResponse;
import com.quarilin.mastersystems.models.ResponseModel;
import com.quarilin.mastersystems.models.SubTypeModel;
import com.quarilin.mastersystems.models.TypeByIdModel;
import com.quarilin.mastersystems.models.VendorListResponse;
import com.quarilin.mastersystems.models.insertimageOutputModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * The input model is serialized to JSON by the Gson converter that ApiClient registers.
     */
    @Headers("Content-Type: application/json")
    @POST("addAsset")
    Call<AddAssetOutputModel> PostAddAsset(@Body AddAssetInputModel addAssetInputModel);

    /**
     * Sends two parts: the folder name as a text part, which ApiClient.plain can build, and the
     * file part, which carries its own name and content type.
     */
    @Multipart
    @POST("insertFile")
    Call<insertimageOutputModel> insertFile(@Part("folder_name") RequestBody folderName, @Part MultipartBody.Part file);

    @GET("assetTypes/SelectList")
    Call<SubTypeModel> getSelectList();

    /**
     * The id is URL-encoded into the path, so "5" requests subTypeById/5.
     */
    @GET("subTypeById/{type_id}")
    Call<TypeByIdModel> getSubType(@Path("type_id") String type_id);

    @GET("vendor/SelectList")
    Call<VendorListResponse> getVendors();

    @GET("getAllEmployees")
    Call<EmployeeListModel> getAllEmployees();

    /**
     * Page is sent as a query string, for example ?page=2. Retrofit leaves the parameter out when
     * the value is null.
     */
    @GET("asset/manager/dueDatePassed")
    Call<MyAssetsResponse> getManagerDueDate(@Query("page") String page);

    @GET("asset/manager/upcoming")
    Call<MyAssetsResponse> getManagerUpcomingAssets(@Query("page") String page);

    /**
     * These POSTs send no body; the only input is the page query.
     */
    @POST("employeeCreatedAssetsByFilter")
    Call<MyAssetsResponse> getCreatedAsset(@Query("page") String page);

    @POST("employeeReceivedAssetsByFilter")
    Call<MyAssetsResponse> getReceivedAsset(@Query("page") String page);

    @POST("employeeInchargeAssetsFilter")
    Call<MyAssetsResponse> getInChargeAsset(@Query("page") String page);

    @POST("retiredAssetListFilter")
    Call<MyAssetsResponse> getRetiredAsset(@Query("page") String page);

    /**
     * Sent as form fields in an application/x-www-form-urlencoded body, not as JSON.
     */
    @FormUrlEncoded
    @POST("asset/retire")
    Call<ResponseModel> retiredAssetApi(@Field("final_action_taken") String final_action_taken
            , @Field("reference_no") String reference_no
            , @Field("asset_id") String asset_id);
}
