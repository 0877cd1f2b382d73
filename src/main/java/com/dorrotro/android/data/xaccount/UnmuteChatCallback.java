/*
 * Handles one asynchronous unmute reply. The 2xx body or the error body is read as text and posted
 * on the default EventBus as an ApiResponse carrying the success flag, the status code and the
 * UNMUTE_CHAT tag. Read errors and transport failures are only printed, and neither posts an
 * event.
 */
package com.dorrotro.android.data.xaccount;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

class UnmuteChatCallback implements Callback<ResponseBody> {
    final WukongApiManager manager;

    UnmuteChatCallback(WukongApiManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            ResponseBody data = response.isSuccessful() ? response.body() : response.errorBody();

            EventBus.getDefault().post(new ApiResponse(response.isSuccessful()
                    , data.string()
                    , response.code()
                    , WukongApiManager.UNMUTE_CHAT
            ));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        t.printStackTrace();
    }
}
