/*
 * Keeps an in-memory cache of contact public keys in front of a Realm-backed repository and fills
 * it from the server. One lazily created instance holds a single map. onPreInitialize loads stored
 * keys into it. The fetch methods call the server, parse the JSON array reply into ContactKey
 * records and pass them to saveKeyToRealm, which updates the map and then the repository. Lookups
 * read only the map, so a key is visible to them only after a load or save in this process, and
 * contact jids and device ids share that map.
 */
package com.dorrotro.android.data.contactkeyinfo;

import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.OnTokenExpiredListener;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.database.realmobjects.KeyRealmObject;
import com.dorrotro.android.data.database.repositories.KeyRepository;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.xaccount.WukongApiManager;
import com.dorrotro.android.utils.ServerString;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyManager {

    private static KeyManager instance;

    // Each key is stored twice: under its contact jid and under its device id
    private Map<String, ContactKey> contactKeyInfo = new HashMap<String, ContactKey>();

    private KeyManager() {

    }

    /**
     * Creates the instance on the first call; later calls return the same object and therefore the
     * same map.
     */
    public static KeyManager getInstance() {
        if (instance == null) {
            instance = new KeyManager();
        }
        return instance;
    }

    /**
     * Reads keys for the current account, or every stored key when no account is set, and adds
     * them to the map; entries with the same ids are overwritten and nothing is removed.
     */
    public void onPreInitialize() {
        AccountJid accountJid = AccountManager.getInstance().getAccount();
        Iterable<KeyRealmObject> keyObjs = null;
        if (accountJid == null) {
            keyObjs = KeyRepository.getAllKeyFromRealm();
        } else {
            keyObjs = KeyRepository.getKeyFromRealmByAccount(accountJid);
        }
        for (KeyRealmObject keyObj : keyObjs) {
            // Two separate objects are built per row, so a setter called on the one found by
            // contact jid does not change the one found by device id; the three-argument
            // constructor leaves account jid and phone null.
            contactKeyInfo.put(keyObj.getContactJid(), new ContactKey(keyObj.getContactJid(), keyObj.getPubKey(), keyObj.getDeviceId()));
            contactKeyInfo.put(keyObj.getDeviceId(), new ContactKey(keyObj.getContactJid(), keyObj.getPubKey(), keyObj.getDeviceId()));
        }
    }

    /**
     * Writes straight to the repository without touching the map, so lookups do not see this key
     * until it is loaded into the map again.
     */
    public void saveKeyToRealm(AccountJid accountJid, ContactJid contactJid, String pubkey) {
        KeyRepository.saveKeyToRealm(accountJid, contactJid, pubkey);
    }

    /**
     * Each record goes into the map before the repository write, under both its ids as one shared
     * object; a later record with the same contact jid or device id replaces the earlier entry.
     */
    public void saveKeyToRealm(Collection<ContactKey> contactKeys) {
        for (ContactKey contactKey : contactKeys) {
            contactKeyInfo.put(contactKey.getContactJid(), contactKey);
            contactKeyInfo.put(contactKey.getDeviceId(), contactKey);
        }
        KeyRepository.saveKeyToRealm(contactKeys);
    }

    /**
     * Asks the server for keys of the given user ids and caches them; nothing is reported back to
     * the caller.
     */
    public void fetchPubKey(AccountJid accountJid, ArrayList<String> users) {
        WukongApiManager.getInstance().getBundleByContactCallBack(users, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // The body can be read only once; it must be a JSON array of objects,
                            // each with jid, pubKey, deviceId and phone fields.
                            JSONArray jsonKeys = new JSONArray(response.body().string());
                            Collection<ContactKey> contactKeys = new ArrayList<ContactKey>();
                            for (int i = 0; i < jsonKeys.length(); i++) {
                                JSONObject jsonKey = jsonKeys.getJSONObject(i);
                                // get throws JSONException when a field is missing, which ends the
                                // loop before the save, so one bad entry drops the whole batch; a
                                // JSON null value becomes the string "null".
                                String jid = jsonKey.get("jid").toString();
                                String pubkey = jsonKey.get("pubKey").toString();
                                String deviceId = jsonKey.get("deviceId").toString();
                                String phone = jsonKey.get("phone").toString();
                                // The account's bare jid is stored with each record; for example a
                                // reply of 2 entries gives 2 records and up to 4 map entries.
                                contactKeys.add(new ContactKey(jid, accountJid.getBareJid().toString(), pubkey ,deviceId ,phone));
                            }
                            saveKeyToRealm(contactKeys);
                        }
                    } else if (response.code() == 401) {
                        Collection<OnTokenExpiredListener> listeners = Application.getInstance().getUIListeners(OnTokenExpiredListener.class);
                        for (OnTokenExpiredListener listener : listeners) {
                            listener.OnTokenExpired();
                        }
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Same request and parsing as fetchPubKey, but the outcome is passed to wukongCallBack.
     */
    public void fetchPubKeyCallBack(AccountJid accountJid, ArrayList<String> users, WukongApiManager.WukongCallBack wukongCallBack) {
        WukongApiManager.getInstance().getBundleByContactCallBack(users, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            JSONArray jsonKeys = new JSONArray(response.body().string());
                            Collection<ContactKey> contactKeys = new ArrayList<ContactKey>();
                            for (int i = 0; i < jsonKeys.length(); i++) {
                                JSONObject jsonKey = jsonKeys.getJSONObject(i);
                                String jid = jsonKey.get("jid").toString();
                                String pubkey = jsonKey.get("pubKey").toString();
                                String deviceId = jsonKey.get("deviceId").toString();
                                String phone = jsonKey.get("phone").toString();
                                contactKeys.add(new ContactKey(jid, accountJid.getBareJid().toString(), pubkey ,deviceId ,phone));
                            }
                            saveKeyToRealm(contactKeys);
                        }
                        // Success is reported even when the body is null and nothing was saved.
                        wukongCallBack.callBack(true, "");
                    } else if (response.code() == 401) {
                        Collection<OnTokenExpiredListener> listeners = Application.getInstance().getUIListeners(OnTokenExpiredListener.class);
                        for (OnTokenExpiredListener listener : listeners) {
                            listener.OnTokenExpired();
                        }
                    } else {
                        // Other HTTP errors hand the server's error body text to the caller.
                        wukongCallBack.callBack(false, response.errorBody().string());
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    // Parse or read errors are reported with the fixed text "Error"; records
                    // parsed before the error are not saved.
                    wukongCallBack.callBack(false, "Error");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                wukongCallBack.callBack(false, "Error");
            }
        });
    }

    /**
     * Same flow as fetchPubKeyCallBack, but the server is asked by device ids instead of user ids,
     * and replies are parsed into the same fields.
     */
    public void fetchPubKeyByDeviceIdCallBack(AccountJid accountJid, ArrayList<String> devices, WukongApiManager.WukongCallBack wukongCallBack) {
        WukongApiManager.getInstance().getBundleByDeviceCallBack(devices, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            JSONArray jsonKeys = new JSONArray(response.body().string());
                            Collection<ContactKey> contactKeys = new ArrayList<ContactKey>();
                            for (int i = 0; i < jsonKeys.length(); i++) {
                                JSONObject jsonKey = jsonKeys.getJSONObject(i);
                                String jid = jsonKey.get("jid").toString();
                                String pubkey = jsonKey.get("pubKey").toString();
                                String deviceId = jsonKey.get("deviceId").toString();
                                String phone = jsonKey.get("phone").toString();
                                contactKeys.add(new ContactKey(jid, accountJid.getBareJid().toString(), pubkey ,deviceId ,phone));
                            }
                            saveKeyToRealm(contactKeys);
                        }
                        wukongCallBack.callBack(true, "");
                    } else if (response.code() == 401) {
                        Collection<OnTokenExpiredListener> listeners = Application.getInstance().getUIListeners(OnTokenExpiredListener.class);
                        for (OnTokenExpiredListener listener : listeners) {
                            listener.OnTokenExpired();
                        }
                    } else {
                        wukongCallBack.callBack(false, response.errorBody().string());
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    wukongCallBack.callBack(false, "Error");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is reported to the caller.
                wukongCallBack.callBack(false, "Error");
            }
        });
    }

    public void addKey(String accountJid, String pubKey, String deviceId, String phone) {
        Collection<ContactKey> contactKeys = new ArrayList<ContactKey>();
        // Both the contact jid and the account jid of the new record are the given account string
        // with ServerString.getDevUser() appended, so the record is filed under that combined
        // string and under deviceId.
        String contactJid =  accountJid + ServerString.getDevUser();
        contactKeys.add(new ContactKey(contactJid, contactJid, pubKey, deviceId ,phone));
        saveKeyToRealm(contactKeys);
    }

    public ContactKey getKeyByContact(String contactJid) {
        // Exact string match on the shared map, so a device id passed here also finds a record.
        if(contactKeyInfo != null && contactKeyInfo.containsKey(contactJid)) {
            return contactKeyInfo.get(contactJid);
        }
        return null;
    }
    public ContactKey getKeyByContact(ContactJid contactJid) {
        // Converts to the bare jid string and reuses the string lookup.
        return getKeyByContact(contactJid.getBareJid().toString());
    }

    public List<ContactKey> getAllKey() {
        if(contactKeyInfo == null) {
            return null;
        }
        // Copies all map values into a new list, so a record held under both its ids appears
        // twice, and changing the list leaves the cache as it is.
        return new ArrayList<ContactKey>(contactKeyInfo.values());
    }

    public boolean checkKeyExist(String contactJid) {
        // True for a known device id as well as a known contact jid.
        return contactKeyInfo.containsKey(contactJid);
    }

    public boolean checkKeyExist(ContactJid contactJid) {
        return checkKeyExist(contactJid.getBareJid().toString());
    }

    public String getPhoneNumber(String contactJid) {
        if(contactKeyInfo != null && contactKeyInfo.containsKey(contactJid)) {
            // Gives null for records loaded by onPreInitialize, since those carry no phone.
            return contactKeyInfo.get(contactJid).getPhone();
        }
        return null;
    }

    public String getKeyByDevice(String deviceId) {
        if(contactKeyInfo != null && contactKeyInfo.containsKey(deviceId)) {
            // Returns only the key string, not the record; a contact jid passed here also matches.
            return contactKeyInfo.get(deviceId).getPubKey();
        }
        return null;
    }
}
