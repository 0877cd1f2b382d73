/*
 * Shows the call settings screen: a three-column grid of video encoding resolutions, a frame-rate
 * spinner and a debug-info switch. The grid and the spinner start from positions read from the
 * default shared preferences. The switch writes straight into a static field on Constant, so its
 * state is shared across the process and is not saved to preferences. The spinner saves its
 * position under pref_ENC_fps on each selection, while this activity's own code only reads
 * pref_profile_index.
 */
package com.dorrotro.android.agora.videocall.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.android.R;
import com.dorrotro.android.agora.propeller.Constant;
import com.dorrotro.android.agora.videocall.ui.layout.SettingsButtonDecoration;
import com.dorrotro.android.agora.videocall.ui.layout.VideoEncResolutionAdapter;

public class AgoraCallOptionsActivity extends AppCompatActivity {
    public static final String TAG = AgoraCallOptionsActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agora_call_options);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // 16 = DISPLAY_SHOW_CUSTOM
            actionBar.setDisplayOptions(16);
            actionBar.setCustomView(R.layout.agora_ard_actionbar_with_back_btn);
        }

        SwitchCompat swih_debugInfo = findViewById(R.id.debug_options);
        // Starts from the current static value, not a stored one, so the switch shows whatever
        // earlier code in the process last set.
        swih_debugInfo.setChecked(Constant.DEBUG_INFO_ENABLED);
        swih_debugInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
               Constant.DEBUG_INFO_ENABLED = b;
            }
        });

        TextView titleText = findViewById(R.id.ovc_page_title);
        titleText.setText(R.string.label_options);
        // setupUI runs after this and sets the same TextView again, so the settings label is the
        // title that ends up shown.
        setupUI();
    }





    private void setupUI() {
        TextView actionBar_title = findViewById(R.id.ovc_page_title);
        actionBar_title.setText(R.string.label_settings);

        RecyclerView rv_encVideoFormats = findViewById(R.id.settings_video_resolution);
        rv_encVideoFormats.setHasFixedSize(true);
        rv_encVideoFormats.addItemDecoration(new SettingsButtonDecoration());

        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Both values are list positions, not raw settings: when nothing has been saved yet, the
        // grid gets position 2 and the spinner position 3.
        final int profileIdx= pref.getInt("pref_profile_index", 2);
        final int fpsIdx = pref.getInt("pref_ENC_fps", 3);

        VideoEncResolutionAdapter encVideoResAdaptor = new VideoEncResolutionAdapter(this, profileIdx);
        encVideoResAdaptor.setHasStableIds(true);
        rv_encVideoFormats.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        rv_encVideoFormats.setAdapter(encVideoResAdaptor);

        Spinner spinner_videFPS = findViewById(R.id.settings_video_frame_rate);
        // Spinner positions follow the order of string_array_frame_rate, so a saved pref_ENC_fps
        // index keeps its meaning only while that array's order stays the same.
        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(this,
                R.array.string_array_frame_rate, R.layout.agora_simple_spinner_item_light);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_videFPS.setAdapter(spinnerAdapter);
        spinner_videFPS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putInt("pref_ENC_fps", i);
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The selection is set after the listener is attached, so if the spinner reports this
        // initial position, the same index is simply stored again.
        spinner_videFPS.setSelection(fpsIdx);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps any options menu from being shown.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }


    /**
     * Taking a View matches the signature Android requires for a click handler declared in layout
     * XML; the call then goes on to the normal back behaviour.
     */
    public void onBackPressed(View view){
        onBackPressed();
    }
}
