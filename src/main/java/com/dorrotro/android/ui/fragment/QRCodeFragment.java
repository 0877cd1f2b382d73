/*
 * Shows the current account's avatar and name above a QR code, and can save that QR image as a
 * JPEG under external storage. Callers build the fragment through one of two factory methods,
 * which store either a fingerprint or three account fields in its arguments. onCreateView reads
 * them back and encodes the fingerprint if present, otherwise a comma-separated username, phone
 * and nickname string, into a 600x600 QR bitmap. The QR view is kept in a static field, so saveQR
 * works only after onCreateView has run and reads the most recently created view.
 */
package com.dorrotro.android.ui.fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.dorrotro.android.R;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.avatar.AvatarManager;
import com.dorrotro.android.data.roster.AbstractContact;
import com.dorrotro.android.data.roster.RosterManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class QRCodeFragment extends Fragment {
    /**
     * Static so that the static saveQR can reach the image; assigned in onCreateView.
     */
    private static ImageView qrCode;
    private String fingerprint;
    private String accountName;
    private String accountAddress;
    private String localPart;

    /**
     * The cast holds because onCreateView fills the view with setImageBitmap, which sets a
     * BitmapDrawable.
     */
    public static void saveQR() throws IOException {
        BitmapDrawable drawable =
                (BitmapDrawable) qrCode.getDrawable();
        Bitmap bitmap = drawable.getBitmap();
        File sdcard = Environment.getExternalStorageDirectory();
        File folder = new File(sdcard.getAbsolutePath() + "/WKChat");
        // Creates the folder and any missing parents; an existing folder is left as it is.
        folder.mkdirs();

        // The name is the current time in milliseconds plus ".jpg".
        String fname = String.format("%d.jpg", System.currentTimeMillis());
        File file = new File(folder, fname);

        // The finally block closes the stream even if compress or flush throws, and the exception
        // still reaches the caller.
        FileOutputStream stream = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
        } finally {
            stream.close();
        }
    }

    /**
     * Used for the fingerprint variant; onCreateView checks this key before the account fields.
     */
    public static QRCodeFragment newInstance(String fingerprint) {
        QRCodeFragment fragment = new QRCodeFragment();

        Bundle bundle = new Bundle();
        bundle.putString("fingerprint", fingerprint);
        fragment.setArguments(bundle);

        return fragment;
    }

    public static QRCodeFragment newInstance(String account_name, String account_phone, String account_local_part) {
        QRCodeFragment fragment = new QRCodeFragment();

        Bundle bundle = new Bundle();
        bundle.putString("account_name", account_name);
        // The phone value is stored under the "account_address" key, which onCreateView reads into
        // accountAddress.
        bundle.putString("account_address", account_phone);
        bundle.putString("account_local_part", account_local_part);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_fingerprint_popup_qr, container, false);
        ImageView avatar = v.findViewById(R.id.avatar);
        TextView name = v.findViewById(R.id.textView);
        qrCode = v.findViewById(R.id.qrCode);

        // The avatar and name always come from the roster entry for the account's own bare JID,
        // whatever the arguments hold.
        AccountJid account = AccountManager.getInstance().getAccount();
        AbstractContact abstractContact = null;
        try {
            abstractContact = RosterManager.getInstance().getBestContact(account, ContactJid.from(account.getFullJid().asBareJid()));
        } catch (ContactJid.UserJidCreateException e) {
            e.printStackTrace();
        }
        avatar.setImageDrawable(
                AvatarManager.getInstance().getAccountAvatar(
                        abstractContact.getAccount()));
        name.setText(abstractContact.getName());
        /** Getting Arguments */
        if (getArguments() != null) {
            // When a fingerprint is present, the three account fields stay null.
            if (getArguments().getString("fingerprint") != null) {
                fingerprint = getArguments().getString("fingerprint");
            } else {
                accountName = getArguments().getString("account_name");
                accountAddress = getArguments().getString("account_address");
                localPart = getArguments().getString("account_local_part");
            }
        }
        try {
            BarcodeEncoder encoder = new BarcodeEncoder();
            Bitmap bitmap = null;
            if (fingerprint != null) {
                bitmap = encoder.encodeBitmap(fingerprint, BarcodeFormat.QR_CODE, 600, 600);
            } else {
                // For example, localPart "bob", address "123" and name "Bob" give
                // "username:bob,phonenumber:123,nickname:Bob"; a null field is concatenated as the
                // text "null".
                String userdata = "username:" + localPart + "," + "phonenumber:"+accountAddress+","+ "nickname:"+accountName;
                bitmap = encoder.encodeBitmap(userdata, BarcodeFormat.QR_CODE, 600, 600);
            }

            qrCode.setImageBitmap(bitmap);
            // Padding and background are applied only after a bitmap has been set.
            qrCode.setPadding(16, 16, 16, 16);
            qrCode.setBackgroundColor(Color.parseColor("#008AFF"));
        } catch (Exception e) {
        }
        return v;
    }
}
