/*
 * Declares the Retrofit endpoints of the account, chat, room, call and push-notification backend.
 * Each method returns an unexecuted Call, which the caller must execute or enqueue once, and whose
 * raw ResponseBody the caller parses. Paths are relative, so they resolve against the base URL of
 * whichever Retrofit instance creates this interface. Every method except requestTac takes the
 * Authorization header value as a plain string that is sent exactly as passed. Request bodies are
 * nested field types of WukongApiManager.
 */
package com.dorrotro.android.data.xaccount;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IWukongAPI {

    /**
     * Requesting TAC
     */
    @POST("tac/request")
    Call<ResponseBody> requestTac(
            @retrofit2.http.Body WukongApiManager.RequestTacField bodySendTac
    );

    /**
     * Unlike requestTac, registration sends an Authorization header along with its body, so the
     * caller must already hold a header value.
     */
    @POST("user/register")
    Call<ResponseBody> register(
            @Header("Authorization") String authorization,
            @retrofit2.http.Body WukongApiManager.RegisterField registerField
    );

    @POST("user/login")
    Call<ResponseBody> login(
            @Header("Authorization") String authorization,
            @retrofit2.http.Body WukongApiManager.LoginField loginField
    );

    /**
     * This is the same GET user/profile request that validateToken sends; the two methods differ
     * only in name.
     */
    @GET("user/profile")
    Call<ResponseBody> getUserProfile(
            @Header("Authorization") String authorization
    );

    /**
     * Retrofit URL-encodes the phone value before placing it in the path, so characters such as +
     * or / are escaped rather than read as path syntax.
     */
    @GET("user/{phone}/profile")
    Call<ResponseBody> getUserProfileByPhone(
            @Header("Authorization") String authorization,
            @Path("phone") String phone
    );

    @PUT("user/profile")
    Call<ResponseBody> updateUserProfile(
            @Header("Authorization") String authorization,
            @retrofit2.http.Body WukongApiManager.UpdateUserProfileField profileField
    );


    @POST("room/avatar")
    Call<ResponseBody> updateRoomAvatar(
            @Header("Authorization") String authorization,
            @retrofit2.http.Body WukongApiManager.UpdateRoomAvatarField roomAvatarField
    );

    /**
     * Because this shares the profile endpoint, checking a token here means fetching the profile
     * with that header.
     */
    @GET("user/profile")
    Call<ResponseBody> validateToken(
            @Header("Authorization") String authorization
    );

    @GET("chat/last-read")
    Call<ResponseBody> getUserChatLastRead(
            @Header("Authorization") String authorization
    );

    /**
     * get list of user chat
     */
    @GET("chat/list")
    Call<ResponseBody> getUserChatList(
            @Header("Authorization") String authorization
    );

    /**
     * get Chat Bundle By Devices
     */
    @POST("bundle/device")
    Call<ResponseBody> getBundleByDevice(
            @Header("Authorization") String authorization,
            @retrofit2.http.Body WukongApiManager.GetBundleByDeviceField bundleByDevice
    );

    /**
     * get Chat Bundle By Contact
     */
    @POST("bundle/contact")
    Call<ResponseBody> getBundleByContact(
            @Header("Authorization") String authorization,
            @retrofit2.http.Body WukongApiManager.GetBundleByContactField params
    );

    /**
     * login user with QR
     */
    @POST("user/login-qr")
    Call<ResponseBody> loginUserWithQR(
            @Header("Authorization") String authorization,
            @Body WukongApiManager.LoginUserWithQRField params
    );

    /**
     * logout api
     */
    @POST("user/logout")
    Call<ResponseBody> logout(
            @Header("Authorization") String authorization
    );

    /**
     * Mute and unmute post to separate paths, and each takes its own body type.
     */
    @POST("chat/mute")
    Call<ResponseBody> muteChat(
            @Header("Authorization") String token,
            @retrofit2.http.Body WukongApiManager.MuteChatField muteChatParams
    );

    @POST("chat/unmute")
    Call<ResponseBody> unmuteChat(
            @Header("Authorization") String token,
            @retrofit2.http.Body WukongApiManager.UnmuteChatField unmuteChatParams
    );

    /**
     * This GET on chat/mute lists the muted chats, while a POST to the same path in muteChat mutes
     * one; only the HTTP method selects the action.
     */
    @GET("chat/mute")
    Call<ResponseBody> getMuteChatList(
            @Header("Authorization") String token
    );

    /**
     * Despite the method name, the request posts to room/leave.
     */
    @POST("room/leave")
    Call<ResponseBody> revokeMembership(
            @Header("Authorization") String token,
            @retrofit2.http.Body WukongApiManager.RevokeMembershipField params
    );

    /**
     * channelName goes into the query string, and Retrofit drops the parameter entirely when the
     * value is null.
     */
    @GET("call/token")
    Call<ResponseBody> getCallToken(
            @Header("Authorization") String token,
            @Query("channelName") String channelName
    );

    @POST("room/joined")
    Call<ResponseBody> saveMemberJoinedDate(
            @Header("Authorization") String token,
            @retrofit2.http.Body WukongApiManager.SaveMemberJoinedDateField fields
    );

    @POST("push-notification/register")
    Call<ResponseBody> registerPushNotification(
            @Header("Authorization") String token,
            @retrofit2.http.Body WukongApiManager.PushNotificationRegistrationField params
    );

    @HTTP(method = "DELETE", path = "push-notification/register", hasBody = true)
    Call<ResponseBody> unregisterPushNotification(
            @Header("Authorization") String token
    );
}
