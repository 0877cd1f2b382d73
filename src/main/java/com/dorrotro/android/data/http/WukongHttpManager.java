/*
 * Lazily created singleton that keeps an in-memory cache of the user's chats keyed by jid and a
 * list of muted chat jids, both filled asynchronously from WukongApiManager responses parsed as
 * JSON arrays. loadUserChatList builds the chat entries, and fetchUserChatLastRead then updates
 * their last-read ids, keeping the other fields or adding placeholder entries for unknown chats.
 * The lookup methods read the cache afterwards and return null when a chat is absent or lacks the
 * needed field, so calling them before a load completes yields null. A 401 response from either
 * chat loader notifies the registered token-expired listeners.
 */
package com.dorrotro.android.data.http;

import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.OnTokenExpiredListener;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.xaccount.ApiResponse;
import com.dorrotro.android.data.xaccount.WukongApiManager;
import com.dorrotro.android.utils.LogFileHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WukongHttpManager {

    private static WukongHttpManager instance;
    /**
     * Keyed by chat jid, so a later entry with the same jid replaces the earlier one; loads never
     * remove entries, so chats from earlier loads stay until clearList.
     */
    private Map<String, UserChatList> userChatListMap = new HashMap<>();
    /**
     * Replaced with a fresh list on each successful response that has a body rather than cleared,
     * so a reference previously returned by getUserMutedChatList keeps the old contents.
     */
    private Collection<String> mutedChatList = new ArrayList<>();

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static WukongHttpManager getInstance() {
        if (instance == null) {
            instance = new WukongHttpManager();
        }
        return instance;
    }

    /**
     * Asynchronously rebuilds the muted list from the response; nothing is reported back to the
     * caller on success or failure.
     */
    public void loadUserMutedChatList() {
        WukongApiManager.getInstance().getMuteChatList(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    if (response.isSuccessful()) {
                        if (response.body() != null) {

                            // Reset before parsing, so a read or parse error midway leaves the
                            // list empty or partly filled.
                            mutedChatList = new ArrayList<>();

                            String responseBody = response.body().string();
                            JSONArray jsonArray = new JSONArray(responseBody);

                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject obj = jsonArray.getJSONObject(j);
                                // Only the presence of alwaysMute is checked, not its value, so an
                                // item such as {chatJid: x, alwaysMute: false} is still added.
                                if (obj.has("chatJid") && obj.has("alwaysMute")) {
                                    String jid = obj.get("chatJid").toString();
                                    mutedChatList.add(jid);
                                }
                            }
                        }
                    }

                } catch (JSONException | IOException e) {
                    // Read and parse errors are only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * getting list of user chats : group and private (with each participator)
     */
    public void loadUserChatList(WukongApiManager.WukongCallBack wukongCallBack) {
        // Each array item must have isGroup, jid, name, lastMessage and lastRead keys; a missing
        // one makes getBoolean, get or getJSONObject throw JSONException, which stops the loop and
        // skips the callback.
        WukongApiManager.getInstance().getUserChatList(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            String responseBody = response.body().string();
                            JSONArray jsonArray = new JSONArray(responseBody);

                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject obj = jsonArray.getJSONObject(j);
                                Boolean isGroup = obj.getBoolean("isGroup");
                                String jid = obj.get("jid").toString();
                                String name = obj.get("name").toString();
                                // Non-group chats keep an empty join date, which
                                // getUserChatListJoinDate turns into null.
                                String joinedDate = "";
                                if (isGroup) {
                                    joinedDate = obj.get("joinedDate").toString();
                                }

                                JSONObject lastMessage = obj.getJSONObject("lastMessage");
                                String stanza = "";
                                String sentAt = "";

                                // An empty lastMessage leaves both stanza and sentAt empty; a
                                // non-empty one missing either key leaves just that value empty.
                                if (lastMessage.length() != 0) {
                                    if (lastMessage.has("stanza")) {
                                        stanza = lastMessage.get("stanza").toString();
                                    }
                                    if (lastMessage.has("sentAt")) {
                                        sentAt = lastMessage.get("sentAt").toString();
                                    }
                                }

                                JSONObject lastReadObj = obj.getJSONObject("lastRead");
                                String messageId = "";

                                // Unlike lastMessage, a non-empty lastRead must contain messageId,
                                // or get throws.
                                if (lastReadObj.length() != 0) {
                                    messageId = lastReadObj.get("messageId").toString();
                                }

                                UserChatList userChatList = new UserChatList(isGroup, name, messageId, joinedDate
                                        , stanza, sentAt, jid);

                                userChatListMap.put(jid, userChatList);
                            }
                        }
                        // Reports success even when the body was null and nothing was parsed.
                        wukongCallBack.callBack(true, "");

                    } else {
                        // On a 401 every registered token-expired UI listener is notified; the
                        // callback is not invoked on this or any other error path.
                        if (response.code() == 401) {
                            for (OnTokenExpiredListener listener : Application.getInstance().getUIListeners(OnTokenExpiredListener.class)) {
                                listener.OnTokenExpired();
                            }
                        } else {
                            // Other error codes are posted on the default EventBus with the error
                            // body text and the USERCHATLIST tag.
                            EventBus.getDefault().post(new ApiResponse(false, response.errorBody().string(), response.code(), "USERCHATLIST"));
                        }
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure only LogFileHelper's initLog is called with load_chat_list;
                // the callback is not called.
                LogFileHelper.getInstance().initLog("load_chat_list");
            }
        });
    }

    /**
     * Merges server last-read ids into the cache, each item needing chatJid and messageId; run it
     * after loadUserChatList so the ids land on full entries rather than on placeholders.
     */
    public void fetchUserChatLastRead(WukongApiManager.WukongCallBack wukongCallBack) {
        WukongApiManager.getInstance().getUserChatLastRead(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            String responseBody = response.body().string();
                            JSONArray jsonArray = new JSONArray(responseBody);

                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject obj = jsonArray.getJSONObject(j);
                                String chatJid = obj.get("chatJid").toString();
                                String lastRead = obj.get("messageId").toString();

                                if (userChatListMap.containsKey(chatJid)) {
                                    UserChatList userChatList = userChatListMap.get(chatJid);
                                    // Existing entries are rebuilt with only the last-read id
                                    // changed.
                                    userChatListMap.put(chatJid, new UserChatList(userChatList.isGroup(),
                                            userChatList.getName(),
                                            lastRead,
                                            userChatList.getJoinedDate(),
                                            userChatList.getStanza(),
                                            userChatList.getSentAt(),
                                            userChatList.getJid()));
                                } else {
                                    // Unknown chats get a placeholder with isGroup false and an
                                    // empty name, jid and date; getUserChat returns it because
                                    // only the last-read id is checked, and getUserChatList
                                    // includes it with an empty jid.
                                    userChatListMap.put(chatJid,
                                            new UserChatList(false, "", lastRead, "", "",
                                                    "", ""));
                                }

                            }
                        }
                        wukongCallBack.callBack(true, "");
                    } else {
                        // Only a 401 is acted on; other error codes leave the callback uncalled.
                        if (response.code() == 401) {
                            for (OnTokenExpiredListener listener : Application.getInstance().getUIListeners(OnTokenExpiredListener.class)) {
                                listener.OnTokenExpired();
                            }
                        }
                    }


                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored and the callback is not called.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Returns null both for unknown chats and for non-group chats, whose join date is stored
     * empty.
     */
    public String getUserChatListJoinDate(String chatJid) {
        if (userChatListMap != null && userChatListMap.containsKey(chatJid)) {
            if (!userChatListMap.get(chatJid).getJoinedDate().isEmpty()) {
                return userChatListMap.get(chatJid).getJoinedDate();
            }
        }

        return null;
    }

    /**
     * Looks the chat up by the bare jid string, so any resource part of the contact jid is
     * ignored.
     */
    public UserChatList getUserChatMsgId(ContactJid contactJid){
        return getUserChat(contactJid.getBareJid().toString());
    }

    public UserChatList getUserChat(String chatJid) {
        if (userChatListMap != null && userChatListMap.containsKey(chatJid)) {
            // A known chat with no read marker yields null, just like an unknown chat.
            if (!userChatListMap.get(chatJid).getLastReadMessageId().isEmpty()) {
                return userChatListMap.get(chatJid);
            }
        }
        return null;
    }

    public List<UserChatList> getUserChatList() {
        if (!isNullOrEmpty()) {
            // Returns a new list in HashMap iteration order, which is unspecified; null rather
            // than an empty list when nothing is cached.
            return new ArrayList<>(userChatListMap.values());
        }
        return null;
    }

    public Collection<String> getUserMutedChatList() {
        // Returns the live list object current at call time, not a copy.
        return mutedChatList;
    }

    public boolean isNullOrEmpty() {
        // The map is created with the instance and never reassigned, so in practice only the empty
        // check decides the result.
        return userChatListMap == null || userChatListMap.isEmpty();
    }

    public boolean checkUserChatListExist(String chatJid) {
        // Also true for placeholder entries added by fetchUserChatLastRead.
        return userChatListMap.containsKey(chatJid);
    }

    public void clearList() {
        // Empties only the chat map; the muted list is left as is.
        userChatListMap.clear();
    }
}
