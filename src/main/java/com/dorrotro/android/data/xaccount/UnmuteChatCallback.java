package com.dorrotro.android.data.xaccount;

import d.b_2;
import d.d_2;
import d.m;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.c_2;

/**
 * Same handling as the inline callback in WukongApiManager.unmuteChat. It emits one ApiResponse
 * tagged UNMUTE_CHAT per response; read errors and transport failures are only printed.
 */
class UnmuteChatCallback implements d_2<ResponseBody> {
    final WukongApiManager manager;

    UnmuteChatCallback(WukongApiManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(b_2<ResponseBody> call, m<ResponseBody> response) {
        try {
            ResponseBody data = response.c() ? response.d() : response.e();

            c_2.a().d(new ApiResponse(response.c()
                    , data.string()
                    , response.a()
                    , WukongApiManager.UNMUTE_CHAT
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
