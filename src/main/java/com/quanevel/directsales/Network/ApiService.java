/*
 * Retrofit interface for the backend calls: most methods take the complete address through @Url,
 * so callers pass a full address, which BaseFragment builds from ApiClient.baseUrl. JSON POSTs
 * send a map as the body, multipart methods send a file part and text parts, and the token
 * variants pass Accept and Authorization as per-call headers.
 */
package com.quanevel.directsales.Network;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public interface ApiService {

    //without token
    @Headers("Content-Type: application/json")
    @POST
    Call<JsonObject> hitApi(@Url String url, @Body Map<String, Object> map);

    //with token
    @Headers("Content-Type: application/json")
    @POST
    Call<JsonObject> hitApiWithToken(@Url String url, @Body Map<String, Object> map, @Header("Accept") String headerContent, @Header("Authorization") String headerTokenValue);

    //multipart without token
    @Multipart
    @POST
    Call<Object> hitMultipartApiWithOutToken(@Url String url, @PartMap Map<String, Object> map);

    //multipart with token
    @Multipart
    @POST
    Call<JsonObject> hitMultipartApiWithToken(@Url String url, @Part MultipartBody.Part file, @PartMap Map<String, RequestBody> map
            , @Header("Accept") String headerContent, @Header("Authorization") String headerTokenValue);


    /**
     * The only method with a fixed relative path, resolved against the Retrofit base URL; each
     * field travels as its own named part.
     */
    @Multipart
    @POST("api/auth/signup")
    Call<JsonObject> signUpUser(@Part MultipartBody.Part profile_image, @Part("name") RequestBody name, @Part("phone") RequestBody phone
            , @Part("dob") RequestBody dob, @Part("sex") RequestBody sex, @Part("interested_in") RequestBody interested_in, @Part("age_prefrences") RequestBody age_prefrences
            , @Part("latitude") RequestBody latitude, @Part("longitude") RequestBody longitude, @Part("device_token") RequestBody device_token
            , @Part("time_zone") RequestBody time_zone, @Part("device") RequestBody device);


    /**
     * GET requests carry no body, so any parameters must already be part of url.
     */
    @GET
    Call<JsonObject> hitGetApiWithToken(@Url String url, @Header("Accept") String headerContent, @Header("Authorization") String headerTokenValue);

    @GET
    Call<JsonObject> hitGetApiWithoutToken(@Url String url);

}
