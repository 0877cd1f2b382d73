/*
 * Reports an API result: a success flag, optionally with a token and user id.
 */
package com.dorrotro.android.data.xaccount;

public interface ApiCallBack {
    void onResponse(boolean status, String token, String userId);

    void onResponse(boolean status);
}
