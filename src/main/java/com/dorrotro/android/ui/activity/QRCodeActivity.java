/*
 * Hosts a QRCodeFragment under a toolbar and picks its content from intent extras: a fingerprint
 * extra shows a code for that value, while account_name plus account_address build one from the
 * name, the address and the account's local part. Fragments are added only on first creation,
 * because on recreation the fragment manager restores them. The toolbar's save button checks file
 * write permission and, when it is granted, has QRCodeFragment save the code and confirms with a
 * toast. Colors depend on the theme and, in the light theme, on the account's main color.
 */
package com.dorrotro.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.dorrotro.android.R;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.intent.AccountIntentBuilder;
import com.dorrotro.android.data.intent.EntityIntentBuilder;
import com.dorrotro.android.ui.color.ColorManager;
import com.dorrotro.android.ui.fragment.QRCodeFragment;
import com.dorrotro.android.ui.helper.PermissionsRequester;
import com.dorrotro.android.utils.Utils;

import java.io.IOException;

public class QRCodeActivity extends ManagedActivity {
    TextView saveQR;
    private AccountJid account;
    private Toolbar toolbar;

    public static Intent createIntent(Context context, AccountJid account) {
        return new EntityIntentBuilder(context, QRCodeActivity.class).setAccount(account).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_toolbar_and_container);

        Intent intent = getIntent();
        // Stays empty unless a fingerprint extra is present.
        String fragmentContent = "";

        // Account comes from the extras set by createIntent; it supplies the local part for the
        // fragment and the light-theme status bar color.
        this.account = getAccount(intent);
        this.toolbar = findViewById(R.id.toolbar_default);
        TextView headerTitle = toolbar.findViewById(R.id.headerTitle);
        headerTitle.setTextColor(Color.WHITE);
        saveQR = toolbar.findViewById(R.id.saveQR);
        saveQR.setVisibility(View.VISIBLE);
        saveQR.setText(R.string.save_to_device);
        saveQR.setTextColor(Color.WHITE);
        saveQR.setOnClickListener(v -> {
            try {
                // When this returns false nothing is saved on this click, and neither toast is
                // shown.
                boolean hasPermission = PermissionsRequester.requestFileWritePermissionIfNeeded(this, PERMISSIONS_REQUEST_DOWNLOAD_FILE);
                if (hasPermission) {
                    QRCodeFragment.saveQR();
                    Toast.makeText(this, getString(R.string.qr_saved_to_dir), Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                // A failed save is printed and reported to the user; no success toast is shown.
                e.printStackTrace();
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            }
        });
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        toolbar.setNavigationOnClickListener(v -> finish());

        if (intent.hasExtra("fingerprint")) {
            headerTitle.setText(R.string.qrcode);
            fragmentContent = intent.getExtras().get("fingerprint").toString();
            // On recreation savedInstanceState is non-null and the earlier fragment is restored,
            // so adding it again would stack a duplicate.
            if (savedInstanceState == null) {
                getFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, QRCodeFragment.newInstance(fragmentContent))
                        .commit();
            }
        }

        if (intent.hasExtra("account_name") && intent.hasExtra("account_address")) {
            Bundle extras = intent.getExtras();
            // The caller extra only sets the header title; its value is never read.
            if (intent.hasExtra("caller")) {
                headerTitle.setText(R.string.qrcode);
            }
            String account_name = extras.get("account_name").toString(), address = extras.get("account_address").toString();
            if (savedInstanceState == null) {
                getFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, QRCodeFragment.newInstance(account_name, address, this.account.getBareJid().getLocalpartOrNull().toString()))
                        .commit();
            }
        }

        TypedValue typedValue = new TypedValue();
        setColors(account);
    }

    /**
     * Light theme uses the account's main color for the status bar, a fixed parsed color for the
     * toolbar and a white container; dark theme resolves the bars_color attribute into both bars
     * and uses a black container. Below Lollipop nothing changes.
     */
    public void setColors(AccountJid account) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!Utils.usingDarkTheme()) {
                getWindow().setStatusBarColor(ColorManager.getInstance().getAccountPainter().getAccountMainColor(account));
                toolbar.setBackgroundColor(Color.parseColor("#00a8ff"));
                findViewById(R.id.fragment_container).setBackgroundColor(Color.WHITE);
            } else {
                TypedValue colorBackground = new TypedValue();
                getTheme().resolveAttribute(R.attr.bars_color, colorBackground, true);
                toolbar.setBackgroundColor(colorBackground.data);
                toolbar.setTitleTextColor(Color.WHITE);
                getWindow().setStatusBarColor(colorBackground.data);
                findViewById(R.id.fragment_container).setBackgroundColor(Color.BLACK);

            }
        }
    }

    private static AccountJid getAccount(Intent intent) {
        return AccountIntentBuilder.getAccount(intent);
    }

    /**
     * Request code handed to the permission requester so the result of this request can be told
     * apart from others.
     */
    private final static int PERMISSIONS_REQUEST_DOWNLOAD_FILE = 24;
}
