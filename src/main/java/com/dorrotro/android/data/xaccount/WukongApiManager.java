/*
 * Wraps the service's REST endpoints behind one shared instance that holds a bearer token loaded
 * from SharedPreferences. Each request method builds a small field object as the request body,
 * adds getTokenHeader(), and enqueues the call through HttpApiManager.getWukongAPI(). Results
 * arrive asynchronously. Most methods post them as an ApiResponse tagged with one of the string
 * constants on the default EventBus; the rest hand them to a Callback supplied by the caller.
 * getLogin and getRegister take the token from the JSON reply and keep it in memory only. It
 * reaches storage only when savePreference is called, and clearPreference removes the stored copy.
 */
package com.dorrotro.android.data.xaccount;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.call.models.CallExtrasObject;
import com.dorrotro.android.data.log.LogManager;
import com.dorrotro.android.data.push.PushManager;
import com.dorrotro.android.utils.LogFileHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.jxmpp.jid.Jid;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most of the string constants double as event tags, and subscribers tell responses apart by the
 * tag an ApiResponse carries. PREF and TOKEN are not tags: they name the preference file and the
 * key inside it. Every request except requestTac reads the single token field through
 * getTokenHeader, so a token must be loaded or set before authenticated calls are made.
 */
public class WukongApiManager {

    public static final String REQUEST_TAC = "REQUEST_TAC";
    public static final String LOGIN = "LOGIN";
    public static final String REGISTER = "REGISTER";
    public static final String UPDATE_NAME = "UPDATE_NAME";
    public static final String UPDATE_PHONE = "UPDATE_PHONE";
    public static final String LOGOUT = "LOGOUT";
    public static final String REGISTER_NOTIFICATION = "REGISTER_NOTIFICATION";
    /**
     * Name of the private SharedPreferences file that savePreference, getPreference and
     * clearPreference all open, so all three methods see the same stored token.
     */
    public static final String PREF = "wukongToken";
    public static final String REVOKE_MEMBER = "REVOKE_MEMBER";
    public static final String GET_PHONE_NUMBER = "GET_PHONE_NUMBER";
    public static final String GET_PROFILE = "GET_PROFILE";
    public static final String SAVE_MEMBER_JOINED_DATE = "SAVE_MEMBER_JOINED_DATE";
    /**
     * Key under which the token string is stored in the PREF file; it is private, so only this
     * class reads or writes the stored value.
     */
    private static final String TOKEN = "TOKEN";
    public static final String LOGIN_WITH_QR = "LOGIN_WITH_QR";
    public static final String GET_CALL_TOKEN = "GET_CALL_TOKEN";
    public static final String GET_MUTE_CHAT_LIST = "GET_MUTE_CHAT_LIST";
    public static final String MUTE_CHAT = "MUTE_CHAT";
    public static final String UNMUTE_CHAT = "UNMUTE_CHAT";
    public static final String UPDATE_ROOM_AVATAR = "UPDATE_ROOM_AVATAR";

    /**
     * Created on the first call to either getInstance overload and returned unchanged by every
     * later call, whichever overload is used.
     */
    private static WukongApiManager instance;
    /**
     * Null until getPreference finds a stored value or setToken runs; every request header is
     * built from whatever this holds at the moment of the call.
     */
    private String token;
    /**
     * Set only by the Context constructor. The preference methods get their context from
     * Application.getInstance() instead, so they work the same way when this is null.
     */
    private Context context;

    /**
     * Returns the existing instance if there is one and then ignores c; the context is kept only
     * when this call is the one that creates the instance. For example, getInstance() followed by
     * getInstance(ctx) returns the first object, whose context stays null.
     */
    public static WukongApiManager getInstance(Context c) {
        if (instance == null) {
            instance = new WukongApiManager(c);
        }

        return instance;
    }

    /**
     * Creates the instance without a context when none exists yet; after that it returns the same
     * object as the Context overload would.
     */
    public static WukongApiManager getInstance() {
        if (instance == null) {
            instance = new WukongApiManager();
        }

        return instance;
    }

    /**
     * Loads the stored token right away, so a header is ready before the first request;
     * Application.getInstance() must already return a usable application here.
     */
    public WukongApiManager(Context context) {
        this.context = context;
        this.getPreference();
    }

    public WukongApiManager() {
        this.getPreference();
    }

    /**
     * Sends the type, phone and country code as a RequestTacField. Unlike the other requests, it
     * is sent without the bearer header, so it works before any token exists.
     */
    public void requestTac(String type, String phoneNumber, String phoneCountryCode) {
        HttpApiManager.getWukongAPI()
                .requestTac(new RequestTacField(type, phoneNumber, phoneCountryCode))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // response.isSuccessful() picks which body is read and is also passed on, so
                            // success and failure both yield one ApiResponse tagged REQUEST_TAC.
                            ResponseBody data = response.isSuccessful() ? response.body() : response.errorBody();
                            EventBus.getDefault().post(new ApiResponse(response.isSuccessful()
                                    , data.string()
                                    , response.code()
                                    , REQUEST_TAC
                            ));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                        if (t instanceof IOException) {

                        }
                        // Every transport failure ends here with only the false flag and the tag,
                        // because there is no body or status code to pass on.
                        EventBus.getDefault().post(new ApiResponse(false, REQUEST_TAC));
                    }
                });
    }

    /**
     * Sends the phone, tac and country code with the current header. A 2xx reply that has a body
     * is parsed as JSON, its token field is stored with setToken, and a bare successful LOGIN
     * event follows, carrying no body text or code.
     */
    public void getLogin(String phoneNumber, String tac, String phoneCountryCode) {

        HttpApiManager.getWukongAPI()
                .login(getTokenHeader(), new LoginField(phoneNumber, tac, phoneCountryCode))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.isSuccessful()) {
                                // A 2xx reply with a null body posts nothing, so a LOGIN
                                // subscriber receives no event at all in that case.
                                if (response.body() != null) {
                                    JSONObject json = new JSONObject(response.body().string());
                                    // json.get throws JSONException when the token key is missing.
                                    // The catch below then logs it, setToken is skipped, and no
                                    // LOGIN event is posted.
                                    String token = json.get("token").toString();
                                    setToken(token);
                                    EventBus.getDefault().post(new ApiResponse(true
                                            , LOGIN));
                                }
                            } else {
                                EventBus.getDefault().post(new ApiResponse(false
                                        , response.errorBody().string()
                                        , response.code()
                                        , LOGIN
                                ));
                            }
                        } catch (JSONException | IOException e) {
                            // JSON and read errors reach only the logs; subscribers waiting for
                            // LOGIN are never told about them.
                            LogManager.d(this, e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures are logged and reported as a failed LOGIN ApiResponse.
                        LogFileHelper.getInstance().initLog("getLogin");
                        LogManager.d(this, t.getMessage());
                        EventBus.getDefault().post(new ApiResponse(false, LOGIN));
                    }
                });
    }

    /**
     * Uses the same token handling as getLogin. Every outcome, success or failure, is posted under
     * the LOGIN tag rather than REGISTER, so a LOGIN subscriber also receives registration
     * results.
     */
    public void getRegister(String tac, String phone, String name, String phoneCountryCode) {
        HttpApiManager.getWukongAPI()
                .register(getTokenHeader(), new RegisterField(tac, phone, name, phoneCountryCode))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    JSONObject json = new JSONObject(response.body().string());
                                    String token = json.get("token").toString();
                                    setToken(token);
                                    EventBus.getDefault().post(new ApiResponse(true
                                            , LOGIN));
                                }
                            } else {
                                // This failure event carries no response.code(), unlike the failure
                                // path in getLogin.
                                EventBus.getDefault().post(new ApiResponse(false
                                        , response.errorBody().string()
                                        , LOGIN
                                ));
                            }
                        } catch (JSONException | IOException e) {
                            // Parse and read errors are only printed here, and no event follows
                            // them.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        EventBus.getDefault().post(new ApiResponse(false, LOGIN));

                    }
                });
    }


    /**
     * On success the text of response.body() is sent; on failure, the text of response.errorBody() plus
     * response.code(). The single-tag methods below follow this same pattern with their own tag.
     */
    public void getUserProfileByPhone(String phone) {
        // The phone goes to the API method as its own argument instead of inside a field object;
        // results are tagged GET_PHONE_NUMBER.
        HttpApiManager.getWukongAPI()
                .getUserProfileByPhone(getTokenHeader(), phone)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.isSuccessful()) {
                                EventBus.getDefault().post(new ApiResponse(true
                                        , response.body().string()
                                        , GET_PHONE_NUMBER
                                ));
                            } else {
                                EventBus.getDefault().post(new ApiResponse(false
                                        , response.errorBody().string()
                                        , response.code()
                                        , GET_PHONE_NUMBER
                                ));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        EventBus.getDefault().post(new ApiResponse(false, GET_PHONE_NUMBER));
                    }
                });
    }

    public void getCallToken(String channelName) {
        // The reply text, from a 2xx reply or an error reply, is passed unparsed to GET_CALL_TOKEN
        // subscribers, and they extract the call token themselves.
        HttpApiManager.getWukongAPI()
                .getCallToken(getTokenHeader(), channelName)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.isSuccessful()) {
                                EventBus.getDefault().post(new ApiResponse(true
                                        , response.body().string()
                                        , GET_CALL_TOKEN
                                ));
                            } else {
                                EventBus.getDefault().post(new ApiResponse(false
                                        , response.errorBody().string()
                                        , response.code()
                                        , GET_CALL_TOKEN
                                ));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        EventBus.getDefault().post(new ApiResponse(false, GET_CALL_TOKEN));
                    }
                });
    }

    public void registerPushNotification(String token) {
        // The parameter token shadows the field but is the push registration id. getTokenHeader
        // reads this.token, so the header still carries the bearer token.
        PushManager.addPushLog("register " + token);
        HttpApiManager.getWukongAPI()
                .registerPushNotification(getTokenHeader(), new PushNotificationRegistrationField(token))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            ResponseBody data = response.isSuccessful() ? response.body() : response.errorBody();
                            EventBus.getDefault().post(new ApiResponse(response.isSuccessful()
                                    , data.string()
                                    , response.code()
                                    , REGISTER_NOTIFICATION
                            ));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Transport failures are only printed, so REGISTER_NOTIFICATION
                        // subscribers get no event in that case.
                        t.printStackTrace();
                    }
                });
    }

    public void unregisterPushNotification() {
        PushManager.addPushLog("unregister");
        // Both outcomes are effectively ignored: the reply is never read, and only transport
        // failures are printed.
        HttpApiManager.getWukongAPI()
                .unregisterPushNotification(getTokenHeader())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    public void logout() {
        // Neither outcome is handled, and this method clears neither the in-memory token nor the
        // stored preference; clearPreference and setToken are separate calls.
        HttpApiManager.getWukongAPI()
                .logout(getTokenHeader())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    public void loginUserWithQR(String userId) {
        // The userId argument is sent as the socketId field of LoginUserWithQRField. A successful
        // reply passes its body text on under LOGIN_WITH_QR.
        HttpApiManager.getWukongAPI()
                .loginUserWithQR(getTokenHeader(), new LoginUserWithQRField(userId))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.isSuccessful()) {
                                /*set status login success*/
                                EventBus.getDefault().post(new ApiResponse(true
                                        , response.body().string()
                                        , LOGIN_WITH_QR
                                ));

                            } else {
                                // The failure event carries response.code() but not the error body.
                                EventBus.getDefault().post(new ApiResponse(false
                                        , response.code()
                                        , LOGIN_WITH_QR
                                ));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        EventBus.getDefault().post(new ApiResponse(false, LOGIN_WITH_QR));

                    }
                });
    }

    public void getUserProfile() {
        // Read errors and transport errors are also logged through LogManager under the PROFILE
        // label. Only transport failures post a failed GET_PROFILE event; a read error posts
        // nothing.
        HttpApiManager.getWukongAPI()
                .getUserProfile(getTokenHeader())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.isSuccessful()) {
                                EventBus.getDefault().post(new ApiResponse(true
                                        , response.body().string()
                                        , GET_PROFILE
                                ));
                            } else {
                                EventBus.getDefault().post(new ApiResponse(false
                                        , response.errorBody().string()
                                        , response.code()
                                        , GET_PROFILE
                                ));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogManager.d("PROFILE", e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogFileHelper.getInstance().initLog("get_profile");
                        LogManager.d("PROFILE", t.getMessage());
                        EventBus.getDefault().post(new ApiResponse(false, GET_PROFILE));
                    }
                });
    }

    public void validateToken(Callback<ResponseBody> callback) {
        // Token validation goes straight to the caller's callback. Nothing is posted to EventBus,
        // so the caller handles every outcome, including transport failure.
        HttpApiManager.getWukongAPI()
                .validateToken(getTokenHeader())
                .enqueue(callback);
    }

    public void updateUserProfile(String name) {
        // Sends only the name; the other UpdateUserProfileField fields keep their empty-string
        // defaults. Results are tagged UPDATE_NAME.
        HttpApiManager.getWukongAPI()
                .updateUserProfile(getTokenHeader(), new UpdateUserProfileField(name))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.isSuccessful()) {
                                EventBus.getDefault().post(new ApiResponse(true
                                        , response.body().string()
                                        , UPDATE_NAME
                                ));
                            } else {
                                EventBus.getDefault().post(new ApiResponse(false
                                        , response.errorBody().string()
                                        , response.code()
                                        , UPDATE_NAME
                                ));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        EventBus.getDefault().post(new ApiResponse(false, UPDATE_NAME));
                    }
                });
    }

    public void updateUserProfile(String newPhone, String tac, String phoneCountryCode) {
        // Sends the phone, tac and country code while the name stays an empty string. Results are
        // tagged UPDATE_PHONE, which keeps them apart from the name overload's UPDATE_NAME events.
        HttpApiManager.getWukongAPI()
                .updateUserProfile(getTokenHeader(), new UpdateUserProfileField(newPhone, tac, phoneCountryCode))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.isSuccessful()) {
                                EventBus.getDefault().post(new ApiResponse(true
                                        , response.body().string()
                                        , UPDATE_PHONE
                                ));
                            } else {
                                EventBus.getDefault().post(new ApiResponse(false
                                        , response.errorBody().string()
                                        , response.code()
                                        , UPDATE_PHONE
                                ));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        EventBus.getDefault().post(new ApiResponse(false, UPDATE_PHONE));

                    }
                });
    }

    public void revokeMembership(String jid) {
        // The jid argument fills the room field. Transport failures are logged as RevokeException
        // and post no event, so REVOKE_MEMBER subscribers hear only about HTTP replies.
        HttpApiManager.getWukongAPI()
                .revokeMembership(getTokenHeader(), new RevokeMembershipField(jid))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.isSuccessful()) {
                                EventBus.getDefault().post(new ApiResponse(true
                                        , response.body().string()
                                        , REVOKE_MEMBER
                                ));
                            } else {
                                EventBus.getDefault().post(new ApiResponse(false
                                        , response.errorBody().string()
                                        , response.code()
                                        , REVOKE_MEMBER
                                ));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogManager.exception("RevokeException", t);
                    }
                });
    }

    /************PREKEY************/

    public void getBundleByContactCallBack(ArrayList<String> rosters, Callback<ResponseBody> callBack) {
        // The roster list goes out as the contacts field, and the caller's callback receives the
        // raw Retrofit response with no EventBus involvement.
        HttpApiManager.getWukongAPI()
                .getBundleByContact(getTokenHeader(), new GetBundleByContactField(rosters))
                .enqueue(callBack);
    }

    public void getBundleByDeviceCallBack(ArrayList<String> devices, Callback<ResponseBody> callBack) {
        // Works like the contact lookup, but is keyed by device ids sent in the devices field.
        HttpApiManager.getWukongAPI()
                .getBundleByDevice(getTokenHeader(), new GetBundleByDeviceField(devices))
                .enqueue(callBack);
    }

    public void getUserChatLastRead(Callback<ResponseBody> callBack) {
        // Here and in getUserChatList, the caller-supplied callback gets the raw response and
        // nothing is posted to EventBus.
        HttpApiManager.getWukongAPI()
                .getUserChatLastRead(getTokenHeader())
                .enqueue(callBack);
    }

    public void getUserChatList(Callback<ResponseBody> callback) {
        HttpApiManager.getWukongAPI()
                .getUserChatList(getTokenHeader())
                .enqueue(callback);
    }

    public void saveMemberJoinedDate(String jid, ArrayList<String> jids) {
        // jid is sent as room and jids as userJids. Transport failures are swallowed without any
        // output, so no SAVE_MEMBER_JOINED_DATE event follows them.
        HttpApiManager.getWukongAPI()
                .saveMemberJoinedDate(getTokenHeader(), new SaveMemberJoinedDateField(jid, jids))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.isSuccessful()) {
                                EventBus.getDefault().post(new ApiResponse(true
                                        , response.body().string()
                                        , SAVE_MEMBER_JOINED_DATE
                                ));
                            } else {
                                EventBus.getDefault().post(new ApiResponse(false
                                        , response.errorBody().string()
                                        , response.code()
                                        , SAVE_MEMBER_JOINED_DATE
                                ));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    public void getMuteChatList(Callback<ResponseBody> callBack) {
        // The mute list comes back only through callBack; no GET_MUTE_CHAT_LIST event is posted by
        // this class.
        HttpApiManager.getWukongAPI()
                .getMuteChatList(getTokenHeader())
                .enqueue(callBack);
    }

    public void muteChat(List<String> jids, int time) {
        // The chat list is sent as chats and time unchanged as period, both in one MuteChatField.
        HttpApiManager.getWukongAPI()
                .muteChat(getTokenHeader(), new MuteChatField(jids, time))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            ResponseBody data = response.isSuccessful() ? response.body() : response.errorBody();
                            EventBus.getDefault().post(new ApiResponse(response.isSuccessful()
                                    , data.string()
                                    , response.code()
                                    , MUTE_CHAT
                            ));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Transport failures are only printed, so MUTE_CHAT subscribers get no
                        // event in that case.
                        t.printStackTrace();
                    }
                });
    }

    public void unmuteChat(List<String> jids) {
        // Builds the same event shape as muteChat, tagged UNMUTE_CHAT, with its own inline
        // callback that matches UnmuteChatCallback's handling.
        HttpApiManager.getWukongAPI()
                .unmuteChat(getTokenHeader(), new UnmuteChatField(jids))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            ResponseBody data = response.isSuccessful() ? response.body() : response.errorBody();
                            EventBus.getDefault().post(new ApiResponse(response.isSuccessful()
                                    , data.string()
                                    , response.code()
                                    , UNMUTE_CHAT
                            ));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    public void updateRoomAvatar(Jid jid, String uuid, String link) {
        // In the request body, jid.toString() becomes room, uuid becomes type and link becomes
        // value.
        HttpApiManager.getWukongAPI()
                .updateRoomAvatar(getTokenHeader(), new UpdateRoomAvatarField(jid.toString(), uuid, link))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The body is chosen before the try block, and the event omits
                        // response.code() on both outcomes.
                        ResponseBody data = response.isSuccessful() ? response.body() : response.errorBody();

                        try {
                            EventBus.getDefault().post(new ApiResponse(response.isSuccessful()
                                    , data.string()
                                    , UPDATE_ROOM_AVATAR
                            ));

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Only printed here, whereas UpdateRoomAvatarCallback also posts a failed
                        // UPDATE_ROOM_AVATAR event for a transport failure.
                        t.printStackTrace();
                    }
                });
    }

    /*get saved token as bearer header*/
    public String getTokenHeader() {
        // Concatenates with no null check: token "abc" gives "Bearer abc", and a missing token
        // gives "Bearer null".
        return "Bearer " + this.token;
    }

    /*set token in variable*/
    public void setToken(String token) {
        // Changes memory only; the value lasts until the process ends unless savePreference writes
        // it out.
        this.token = token;
    }

    /*save in SharedPref*/
    public void savePreference() {
        // Uses the Application context, so saving works even when the instance was built without a
        // context.
        SharedPreferences pref =
                Application.getInstance().getApplicationContext()
                        .getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(TOKEN, token);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this sees the new token.
        editor.apply();
    }

    /*get saved Token*/
    public void getPreference() {
        SharedPreferences pref =
                Application.getInstance().getApplicationContext()
                        .getSharedPreferences(PREF, Context.MODE_PRIVATE);
        // A missing key yields null, which overwrites any token already held in memory.
        this.setToken(pref.getString(TOKEN, null));
    }

    public void clearPreference() {
        SharedPreferences pref =
                Application.getInstance().getApplicationContext()
                        .getSharedPreferences(PREF, Context.MODE_PRIVATE);
        // Removes only the stored copy; the in-memory token stays until setToken changes it, so
        // getTokenHeader keeps sending it.
        pref.edit().remove(TOKEN).apply();
    }

    /*requestTAC*/
    public static class RequestTacField {
        final String type;
        final String phone;
        final String phoneCountryCode;

        public RequestTacField(String type, String phone, String phoneCountryCode) {
            this.type = type;
            this.phone = phone;
            this.phoneCountryCode = phoneCountryCode;
        }
    }

    public interface WukongCallBack {
        /**
         * Pairs a success flag with the response text in one result call.
         */
        void callBack(boolean success, String data);
    }

    /*LOGIN*/
    public static class LoginField {
        final String tac;
        final String phone;
        final String phoneCountryCode;

        /**
         * The argument order is phone, tac, country code, while RegisterField takes tac first, so
         * each constructor needs its own order at the call site.
         */
        public LoginField(String phone, String tac, String phoneCountryCode) {
            this.tac = tac;
            this.phone = phone;
            this.phoneCountryCode = phoneCountryCode;
        }
    }

    /*REGISTER*/
    public static class RegisterField {
        final String tac;
        final String phone;
        final String name;
        final String phoneCountryCode;

        public RegisterField(String tac, String phone, String name, String phoneCountryCode) {
            this.tac = tac;
            this.phone = phone;
            this.name = name;
            this.phoneCountryCode = phoneCountryCode;
        }
    }

    /*login with qr*/
    public static class LoginUserWithQRField {
        final String socketId;

        public LoginUserWithQRField(String userId) {
            // The user id is stored under the name socketId.
            this.socketId = userId;
        }
    }

    /**
     * Every field defaults to an empty string, so the fields a constructor does not set are empty
     * strings rather than null.
     */
    public static class UpdateUserProfileField {
        String tac = "";
        String phone = "";
        String name = "";
        String phoneCountryCode = "";

        public UpdateUserProfileField(String name) {
            this.name = name;
        }

        public UpdateUserProfileField(String newPhone, String tac, String phoneCountryCode) {
            this.tac = tac;
            this.phone = newPhone;
            this.phoneCountryCode = phoneCountryCode;
        }
    }

    /*revoke membership*/
    public static class RevokeMembershipField {
        final String room;

        public RevokeMembershipField(String room) {
            this.room = room;
        }
    }


    /*PREkey*/
    public static class GetBundleByContactField {
        final List<String> contacts;

        public GetBundleByContactField(ArrayList<String> rosters) {
            // Stores the caller's list reference itself, not a copy.
            this.contacts = rosters;
        }
    }

    public static class GetBundleByDeviceField {
        final List<String> devices;

        public GetBundleByDeviceField(ArrayList<String> devices) {
            this.devices = devices;
        }
    }

    /*push notification*/
    public static class PushNotificationRegistrationField {
        final String registrationId;

        public PushNotificationRegistrationField(String registrationId) {
            this.registrationId = registrationId;
        }
    }

    public static class SaveMemberJoinedDateField {
        final String room;
        final List<String> userJids;

        public SaveMemberJoinedDateField(String jid, ArrayList<String> jids) {
            // jid becomes room and jids becomes userJids, both stored as given.
            this.room = jid;
            this.userJids = jids;
        }
    }

    public static class MuteChatField {
        final List<String> chats;
        final int period;

        public MuteChatField(List<String> jids, int time) {
            // jids fills chats and time fills period, unchanged.
            this.chats = jids;
            this.period = time;
        }
    }

    public static class UnmuteChatField {
        final List<String> chats;

        public UnmuteChatField(List<String> jids) {
            this.chats = jids;
        }
    }

    public static class UpdateRoomAvatarField {

        final String room;
        final String type;
        final String value;

        /**
         * The parameter order is room, type, value; updateRoomAvatar passes the jid text, the uuid
         * and the link in that order.
         */
        public UpdateRoomAvatarField(String room, String type, String value) {
            this.room = room;
            this.type = type;
            this.value = value;
        }
    }

    public static class VideoCallField {
        final String channelName;

        public VideoCallField(String channelName) {
            this.channelName = channelName;
        }
    }

    public static class SendCallPushNotificationField {
        final List<String> toJids;
        final CallExtrasObject extras;
        /**
         * Left non-final because only the three-argument constructor sets it; the two-argument
         * constructor leaves it null.
         */
        String groupChatJid;

        public SendCallPushNotificationField(List<String> toJids, CallExtrasObject extras, String groupChatJid) {
            this.toJids = toJids;
            this.groupChatJid = groupChatJid;
            this.extras = extras;
        }

        public SendCallPushNotificationField(List<String> toJids, CallExtrasObject extras) {
            this.toJids = toJids;
            this.extras = extras;
        }

    }

}
