/*
 * Declares a Retrofit GET call for the relative path patreon.json, plus a shared link constant.
 */
package com.dorrotro.android.data.http;

import retrofit2.Call;
import retrofit2.http.GET;

public interface IDorrotroCom {

    String SHARE_URL = "https://www.patreon.com/dorrotro";

    @GET("patreon.json")
    Call<DorrotroComClient.Patreon> getPatreon();
}
