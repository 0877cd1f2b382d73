package com.dorrotro.android.data.xaccount;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Same handling as the inline callback in updateRoomAvatar. It emits one event tagged
 * UPDATE_ROOM_AVATAR without response.code(); read errors are only printed, and transport failures
 * emit an unsuccessful event with the same tag.
 */
class UpdateRoomAvatarCallback implements Callback<ResponseBody> {
    final WukongApiManager manager;

    UpdateRoomAvatarCallback(WukongApiManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody data = response.isSuccessful() ? response.body() : response.errorBody();
        try {
            EventBus.getDefault().post(new ApiResponse(response.isSuccessful()
                    , data.string()
                    , WukongApiManager.UPDATE_ROOM_AVATAR
            ));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        t.printStackTrace();
        EventBus.getDefault().post(new ApiResponse(false, WukongApiManager.UPDATE_ROOM_AVATAR));
    }
}
