/*
 * Checks that an account and a contact set on EntityIntentBuilder survive writing the intent to a
 * Parcel and reading it back, as happens when an intent crosses processes.
 */
package com.dorrotro.android.data.intent;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntityIntentBuilderTest {

    @Test
    public void accountAndContactTravelThroughAnIntent() throws Exception {
        AccountJid account = AccountJid.from("alice@openfire.prod.example/phone");
        ContactJid user = ContactJid.from("team@member.openfire.prod.example/nick");
        Intent intent = new EntityIntentBuilder(RuntimeEnvironment.getApplication(), Activity.class)
                .setAccount(account).setUser(user).build();

        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts where writing began.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // Needed so the extras can rebuild the jid types when they are first read.
        received.setExtrasClassLoader(AccountJid.class.getClassLoader());

        assertEquals(account, EntityIntentBuilder.getAccount(received));
        // The contact was set with a resource and comes back as its bare jid.
        assertEquals(ContactJid.from("team@member.openfire.prod.example"), EntityIntentBuilder.getUser(received));
    }
}
