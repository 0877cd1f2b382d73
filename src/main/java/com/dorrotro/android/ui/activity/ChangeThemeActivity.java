/*
 * Shows three radio buttons for choosing the interface theme and keeps AppCompat's default night
 * mode in step with the stored choice. onCreate reads the theme value from the default shared
 * preferences, checks the matching button and only then attaches the group listener, which hands
 * each new choice to SettingsManager. Between onResume and onPause the activity listens to those
 * same preferences, and a change to the theme key resets the night mode from
 * Utils.usingDarkTheme(). setColors paints the toolbar and status bar for the current theme.
 */
package com.dorrotro.android.ui.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.dorrotro.android.R;
import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.SettingsManager;
import com.dorrotro.android.utils.Utils;

public class ChangeThemeActivity extends ManagedActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Both fields are static, so every instance shares the application's default preferences; the
     * change listener is still added and removed per instance.
     */
    private static final Application app = Application.getInstance();
    private static final SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(app);

    private RadioButton radDark, radDefault, radLight;

    private RadioGroup radioGroup;
    private Toolbar toolbar;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_theme);
        // toolbar
        toolbar = findViewById(R.id.toolbar_default);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        toolbar.setTitle(R.string.setting_dark_mode);
        toolbar.setNavigationOnClickListener(view -> finish());
        setColors();

        tvTitle = findViewById(R.id.changeThemeTitle);
        radioGroup = findViewById(R.id.radio_group_theme);
        String themeKey = app.getString(R.string.interface_theme_key);
        // An unset key falls back to the normal value, so on first launch radDefault ends up
        // checked; a stored value matching none of the three values leaves every button unchecked.
        String currentTheme = preference.getString(themeKey, app.getString(R.string.interface_theme_normal_value));
        radDefault = findViewById(R.id.radDefaultTheme);
        radDefault.setChecked(app.getString(R.string.interface_theme_normal_value).equals(currentTheme));

        radLight = findViewById(R.id.radLightTheme);
        radLight.setChecked(app.getString(R.string.interface_theme_light_value).equals(currentTheme));

        radDark = findViewById(R.id.radDarkTheme);
        radDark.setChecked(app.getString(R.string.interface_theme_dark_value).equals(currentTheme));

        // Attached after the initial setChecked calls, so restoring the saved choice does not
        // reach SettingsManager; only later changes in the group do.
        radioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.radLightTheme)
                SettingsManager.setLightTheme();
            else if (i == R.id.radDarkTheme)
                SettingsManager.setDarkTheme();
            else if (i == R.id.radDefaultTheme)
                SettingsManager.setDefaultTheme();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means theme changes are acted on only
        // while this screen is resumed.
        preference.registerOnSharedPreferenceChangeListener(this);

        // Title and button texts are set again on every resume, not only once in onCreate.
        toolbar.setTitle(R.string.setting_dark_mode);

        tvTitle.setText(R.string.theme_change_theme);
        radDefault.setText(R.string.theme_system_def);
        radLight.setText(R.string.theme_light);
        radDark.setText(R.string.theme_dark);
    }

    @Override
    protected void onPause() {
        super.onPause();
        preference.unregisterOnSharedPreferenceChangeListener(this);
    }

    // change colors in UI for Dark Theme
    public void setColors() {
        // The two branches differ only in bar color and title color; below Lollipop nothing is
        // recolored, since Window.setStatusBarColor needs API 21.
        if (!Utils.usingDarkTheme()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setStatusBarColor(getResources().getColor(R.color.wk_blue));
                toolbar.setBackgroundColor(
                        getResources().getColor(R.color.wk_blue));
                toolbar.setTitleTextColor(Color.WHITE);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setStatusBarColor(getResources().getColor(R.color.dark_bars_color));
                toolbar.setBackgroundColor(
                        getResources().getColor(R.color.dark_bars_color));
                toolbar.setTitleTextColor(Color.parseColor("#9EA3A7"));
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes to any other preference key are ignored.
        if (key.equals(app.getString(R.string.interface_theme_key))) {
            // 2 = night mode on, 1 = night mode off
            AppCompatDelegate.setDefaultNightMode(
                    Utils.usingDarkTheme() ?
                            2 :
                            1);
        }
    }
}
