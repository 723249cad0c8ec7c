package com.quanevel.directsales.Network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service for the API server. Callers pass absolute URLs made of baseUrl and
 * a path from ApiUrls, so baseUrl must end with a slash. It is a setting: the system property
 * "api.baseUrl" points it at the server, by default one on this machine.
 */
public class ApiClient {

    public static String baseUrl = System.getProperty("api.baseUrl", "http://localhost:8080/");

    private static ApiService apiService;

    public static ApiService getApi() {
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    /**
     * The token travels as a header argument of each call, so both calls share one service.
     */
    public static ApiService getApiWithoutToken() {
        return getApi();
    }
}
