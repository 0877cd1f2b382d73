package com.dorrotro.android.data.xaccount;

import com.dorrotro.android.utils.ServerString;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The client of the app's HTTP API. Its base URL is ServerString.getDevApi(), unless the system
 * property dorrotro.api.url names another.
 */
public class HttpApiManager {

    private static IWukongAPI wukongAPI;

    public static synchronized IWukongAPI getWukongAPI() {
        if (wukongAPI == null) {
            wukongAPI = new Retrofit.Builder()
                    .baseUrl(System.getProperty("dorrotro.api.url", ServerString.getDevApi()))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(IWukongAPI.class);
        }
        return wukongAPI;
    }
}
