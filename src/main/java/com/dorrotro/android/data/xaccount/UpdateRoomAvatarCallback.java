package com.dorrotro.android.data.xaccount;

import d.b_2;
import d.d_2;
import d.m;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.c_2;

/**
 * Same handling as the inline callback in updateRoomAvatar. It emits one event tagged
 * UPDATE_ROOM_AVATAR without response.a(); read errors and transport failures are only printed.
 */
class UpdateRoomAvatarCallback implements d_2<ResponseBody> {
    final WukongApiManager manager;

    UpdateRoomAvatarCallback(WukongApiManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(b_2<ResponseBody> call, m<ResponseBody> response) {
        ResponseBody data = response.c() ? response.d() : response.e();
        try {
            c_2.a().d(new ApiResponse(response.c()
                    , data.string()
                    , WukongApiManager.UPDATE_ROOM_AVATAR
            ));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(b_2<ResponseBody> call, Throwable t) {
        t.printStackTrace();
    }
}
