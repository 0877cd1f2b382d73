/*
 * Shows a scanned user's avatar, name and phone from the avatar and vCard caches, and lets the
 * user add that person as a contact. The account and user come from the intent in onCreate. The
 * profile is drawn on each resume and again when this user's vCard arrives, and the vCard listener
 * is registered only between onResume and onPause. Adding creates the roster entry, asks for a
 * presence subscription and closes the screen; a network failure leaves the screen open.
 */
package com.dorrotro.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrotro.android.R;
import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.NetworkException;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.avatar.AvatarManager;
import com.dorrotro.android.data.extension.vcard.OnVCardListener;
import com.dorrotro.android.data.extension.vcard.VCardManager;
import com.dorrotro.android.data.intent.EntityIntentBuilder;
import com.dorrotro.android.data.roster.PresenceManager;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.ui.widget.CenterToast;
import com.dorrotro.xmpp.vcard.VCard;

import org.jxmpp.jid.Jid;

/**
 * A user found by a scanned contact code: avatar, name and phone from the user's vCard, and the
 * add action, which puts the user in the roster and asks for the subscription.
 */
public class UserProfileAddActivity extends ManagedActivity implements OnVCardListener {

    private AccountJid account;
    private ContactJid user;

    public static Intent createIntent(Context context, AccountJid account, ContactJid user) {
        return new EntityIntentBuilder(context, UserProfileAddActivity.class).setAccount(account).setUser(user).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_add);
        account = EntityIntentBuilder.getAccount(getIntent());
        user = EntityIntentBuilder.getUser(getIntent());
        findViewById(R.id.btnAddContact).setOnClickListener(v -> addContact());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawn on every resume so that data cached while the screen was paused is shown.
        Application.getInstance().addUIListener(OnVCardListener.class, this);
        showProfile();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Application.getInstance().removeUIListener(OnVCardListener.class, this);
    }

    private void showProfile() {
        ((ImageView) findViewById(R.id.avatar)).setImageDrawable(AvatarManager.getInstance().getUserAvatar(user.getJid()));
        ((TextView) findViewById(R.id.tvName)).setText(VCardManager.getInstance().getName(user.getJid()));
        ((TextView) findViewById(R.id.tvPhone)).setText(VCardManager.getInstance().getPhone(user.getJid()));
    }

    private void addContact() {
        try {
            // The roster name is whatever vCard name is known at this moment; if createContact
            // throws, no subscription is requested.
            RosterManager.getInstance().createContact(account, user, VCardManager.getInstance().getName(user.getJid()), false);
            PresenceManager.getInstance().requestSubscription(account, user);
            new CenterToast(this, getString(R.string.contact_added), Toast.LENGTH_SHORT, CenterToast.Type.success);
            // The screen finishes only on success, so after a failure the user can try again.
            finish();
        } catch (NetworkException e) {
            Application.getInstance().onError(e);
            new CenterToast(this, getString(R.string.new_chat_messages), Toast.LENGTH_SHORT, CenterToast.Type.failed);
        }
    }

    @Override
    public void onVCardReceived(AccountJid account, Jid jid, VCard vCard) {
        // Bare JIDs are compared, so a vCard for a full JID of this user also redraws the profile.
        // vCards of other users are ignored, and the account is not checked.
        if (user.getBareJid().equals(jid.asBareJid())) showProfile();
    }

    @Override
    public void onVCardFailed(AccountJid account, Jid jid) {
    }
}
