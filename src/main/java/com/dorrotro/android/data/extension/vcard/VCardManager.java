package com.dorrotro.android.data.extension.vcard;

import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.account.AccountItem;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.log.LogManager;
import com.dorrotro.xmpp.vcard.VCard;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.Jid;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * vCards (vcard-temp) of the accounts and their contacts: fetched, saved, and kept while the app runs.
 */
public class VCardManager {

    private static final String PHONE_TYPE = "VOICE";

    private static VCardManager instance;

    private final Map<BareJid, VCard> vCards = new ConcurrentHashMap<>();

    public static synchronized VCardManager getInstance() {
        if (instance == null) {
            instance = new VCardManager();
            ProviderManager.addIQProvider("vCard", "vcard-temp", new VCard.Provider());
        }
        return instance;
    }

    /** Asks for the vCard off the calling thread; the listeners hear of the answer. */
    public void requestByUser(AccountJid account, Jid jid) {
        AccountItem accountItem = AccountManager.getInstance().getAccount(account);
        if (accountItem == null) return;
        Application.getInstance().runInBackgroundNetworkUserRequest(() -> {
            try {
                VCard request = new VCard();
                request.setTo(jid.asBareJid());
                VCard vCard = accountItem.getConnection().createStanzaCollectorAndSend(request).nextResultOrThrow();
                onVCardReceived(account, jid, vCard);
            } catch (Exception e) {
                LogManager.exception(this, e);
                Application.getInstance().runOnUiThread(() -> {
                    for (OnVCardListener listener : Application.getInstance().getUIListeners(OnVCardListener.class)) {
                        listener.onVCardFailed(account, jid);
                    }
                });
            }
        });
    }

    /** Saves the account's own vCard off the calling thread. */
    public void saveVCard(AccountJid account, VCard vCard) {
        AccountItem accountItem = AccountManager.getInstance().getAccount(account);
        if (accountItem == null) return;
        Application.getInstance().runInBackgroundNetworkUserRequest(() -> {
            try {
                vCard.setType(IQ.Type.set);
                vCard.setTo((Jid) null);
                accountItem.getConnection().createStanzaCollectorAndSend(vCard).nextResultOrThrow();
                onVCardReceived(account, account.getBareJid(), vCard);
            } catch (Exception e) {
                LogManager.exception(this, e);
                Application.getInstance().runOnUiThread(() -> {
                    for (OnVCardListener listener : Application.getInstance().getUIListeners(OnVCardListener.class)) {
                        listener.onVCardFailed(account, account.getBareJid());
                    }
                });
            }
        });
    }

    /** A room's picture, as its members' notice carries it: kept as the room's vCard photo. */
    public void onGroupAvatar(AccountJid account, Jid room, byte[] avatar) {
        VCard vCard = new VCard();
        vCard.setAvatar(avatar);
        onVCardReceived(account, room, vCard);
    }

    private void onVCardReceived(AccountJid account, Jid jid, VCard vCard) {
        vCards.put(jid.asBareJid(), vCard);
        for (OnVCardManagerListener listener : Application.getInstance().getManagers(OnVCardManagerListener.class)) {
            listener.onVCardReceived(account, jid, vCard);
        }
        Application.getInstance().runOnUiThread(() -> {
            for (OnVCardListener listener : Application.getInstance().getUIListeners(OnVCardListener.class)) {
                listener.onVCardReceived(account, jid, vCard);
            }
        });
    }

    /** Fetches the account's own vCard once it is logged in. */
    public void onAuthorized(AccountItem accountItem) {
        requestByUser(accountItem.getAccount(), accountItem.getAccount().getBareJid());
    }

    /** After the history loaded, the account's own vCard is fetched again. */
    public void onHistoryLoaded(AccountItem accountItem) {
        onAuthorized(accountItem);
    }

    /** The nickname of the vCard, else its first and last name; empty when unknown. */
    public String getName(Jid jid) {
        VCard vCard = vCards.get(jid.asBareJid());
        if (vCard == null) return "";
        if (vCard.getNickName() != null && !vCard.getNickName().isEmpty()) return vCard.getNickName();
        String first = vCard.getFirstName() == null ? "" : vCard.getFirstName();
        String last = vCard.getLastName() == null ? "" : vCard.getLastName();
        return (first + " " + last).trim();
    }

    /** The phone number of the vCard; empty when unknown. */
    public String getPhone(Jid jid) {
        VCard vCard = vCards.get(jid.asBareJid());
        String phone = vCard == null ? null : vCard.getPhoneHome(PHONE_TYPE);
        return phone == null ? "" : phone;
    }

    /** The photo of the user's vCard, or null. */
    public byte[] getAccountBinval() {
        AccountJid account = AccountManager.getInstance().getAccount();
        VCard vCard = account == null ? null : vCards.get(account.getBareJid());
        return vCard == null ? null : vCard.getAvatar();
    }

    /** The photo of the JID's vCard, or null. */
    public byte[] getAvatar(Jid jid) {
        VCard vCard = vCards.get(jid.asBareJid());
        return vCard == null ? null : vCard.getAvatar();
    }
}
