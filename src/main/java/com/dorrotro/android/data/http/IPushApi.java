/*
 * Retrofit calls that register or remove a push endpoint at the same relative path, each sending
 * the endpoint as the request body and the token in the Authorization header.
 */
package com.dorrotro.android.data.http;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;

import okhttp3.ResponseBody;

public interface IPushApi {
    @POST("jid/endpoints/")
    Call<ResponseBody> registerEndpoint(@Header("Authorization") String jwt, @Body  PushApiClient.Endpoint endpoint);

    /**
     * The generic HTTP annotation with hasBody set is needed because the request must carry a
     * body, which Retrofit's DELETE shorthand does not allow.
     */
    @HTTP(method = "DELETE", path = "jid/endpoints/", hasBody = true)
    Call<ResponseBody> deleteEndpoint(@Header("Authorization") String jwt, @Body  PushApiClient.Endpoint endpoint);

}
