/*
 * Runs the registration screen, which collects a nickname, a phone number with a country code and
 * a six-digit code. It asks WukongApiManager for a code and then submits the registration. A
 * 60-second cooldown on the request button lives in static fields. Those fields are saved to the
 * "regTimer" preferences in onPause and onStop, and are restored in onStart and onResume by
 * recomputing the time left from the stored end time. The host activity is cast to BackListener,
 * and the back button is routed to it.
 */
package com.dorrotro.android.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.hbb20.CountryCodePicker;
import com.dorrotro.android.R;
import com.dorrotro.android.data.xaccount.WukongApiManager;
import com.dorrotro.android.utils.ServerString;
import com.dorrotro.android.utils.Utils;

/**
 * Clicks on the back, request, register and clear-text views all arrive at the single onClick
 * switch, which dispatches on the view id.
 */
public class XAccountRegisterFragment extends Fragment implements View.OnClickListener {

    private EditText edtNickName, edtPhone,edtCode;
    private Button btnLogin, btnBack;
    private CountryCodePicker ccp;
    private ImageView imgClearText, imgClearText2;
    /**
     * The button and timer state are static so the static stopTimer() and updateButton() can reach
     * them. They refer to the most recently created view; btnRequest is cleared when it is destroyed.
     */
    private static Button btnRequest;
    private String phoneNumber, env;
    /**
     * The cooldown length is 60 000 ms, and millisLeft falls back to this value whenever the timer
     * is idle.
     */
    private static final long INIT_TIMER = 60 * 1000;
    /**
     * Holds the elapsed-realtime time of the last accepted register click, which onClick uses to
     * drop repeat taps.
     */
    private long lastClickTime = 0;
    private static CountDownTimer countDownTimer;
    private static boolean timerRunning;
    /**
     * The milliseconds still left on the countdown: startTimer uses it as the timer's length and
     * updateButton shows it as whole seconds.
     */
    private static long millisLeft;
    /**
     * The wall-clock time in ms at which the countdown ends; it is saved so the time left can be
     * recomputed after the screen has been paused.
     */
    private static long endTime;

    /**
     * Cancels the countdown and restores the button. The button is only updated while the view
     * exists.
     */
    public static void stopTimer() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        timerRunning = false;
        updateButton();
    }

    public static XAccountRegisterFragment newInstance() {
        return new XAccountRegisterFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_xaccount_register, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        env = ServerString.getDevEnv();

        edtNickName = view.findViewById(R.id.edtRegName);
        edtNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().equals("")){
                    imgClearText.setVisibility(View.GONE);
                }else{
                    imgClearText.setVisibility(View.VISIBLE);
                }
            }
        });

        edtPhone = view.findViewById(R.id.edtRegPhone);
        // Allows 15 characters at first; the country listener below shortens the limit by the
        // code's length, so the code plus the number never goes over 15.
        edtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});


        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For code 60 a leading zero is dropped: a lone "0" clears the field, and pasting
                // "0123" sets "123". The setText call runs this watcher again on the new text.
                if (ccp.getSelectedCountryCode().equals("60")) {

                    if (editable.toString().length() == 1){
                        if (editable.toString().startsWith("0")){
                            editable.clear();
                        }
                    }else if (editable.toString().length() > 1){
                        if (editable.toString().startsWith("0")){
                            edtPhone.setText(editable.toString().substring(1));
                        }

                    }
                }

                // Reads the field rather than editable, because setText above may have replaced
                // the text.
                if (edtPhone.getText().toString().equals("")){
                    imgClearText2.setVisibility(View.GONE);
                }else{
                    imgClearText2.setVisibility(View.VISIBLE);
                }

            }
        });

        edtCode = view.findViewById(R.id.edtRegCode);

        btnBack = view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        btnRequest = view.findViewById(R.id.btnRegCode);
        btnRequest.setOnClickListener(this);

        imgClearText = view.findViewById(R.id.imgCross);
        imgClearText.setOnClickListener(this);

        imgClearText2 = view.findViewById(R.id.imgCross2);
        imgClearText2.setOnClickListener(this);

        btnLogin = view.findViewById(R.id.btnRegLogin);
        btnLogin.setOnClickListener(this);

        ccp = view.findViewById(R.id.countryCode);

        // Outside dev the picker is made visible and its code goes in front of the number; in dev
        // the number is sent as typed, with an empty country code.
        if (!env.equals("dev"))
            ccp.setVisibility(View.VISIBLE);

        if (Utils.usingDarkTheme()) {
            ccp.setContentColor(Color.WHITE);
            ccp.setDialogTextColor(Color.WHITE);
            ccp.setDialogBackgroundColor(Color.parseColor("#2c3946"));
        }

        // For example, code "60" allows 13 digits and code "1" allows 14.
        ccp.setOnCountryChangeListener(() -> edtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15 - ccp.getSelectedCountryCode().length())}));

    }

    public interface BackListener {
        void onBackListener();
    }

    public interface Listener {
        void onLoginClick();

    }

    private BackListener backListener;



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof Listener)) {
            throw new RuntimeException(activity.toString() + " must implement XAccountRegisterFragment.Listener");
        }
        if (!(activity instanceof Listener)) {
            throw new RuntimeException(activity.toString()
                    + " must implement XAccountRegisterFragment.Listener");
        }
        // This cast throws ClassCastException if the activity does not implement BackListener; the
        // back button calls it.
        backListener = (BackListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static reference so that updateButton and stopTimer skip the button of a
        // destroyed view.
        btnRequest = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves the timer state and cancels the countdown; onStart and onResume restart it from
        // the saved end time.
        writeTimerToPref();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart and onResume both read the saved state, and each read with a running timer
        // starts a new countdown from the stored end time, replacing any earlier one.
        readTimerFromPref();

    }

    @Override
    public void onResume() {
        super.onResume();
        readTimerFromPref();
        updatePickerLanguage();

    }

    @Override
    public void onPause() {
        super.onPause();
        writeTimerToPref();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                backListener.onBackListener();
                break;
            case R.id.btnRegCode:
                requestTac();
                break;
            case R.id.btnRegLogin:
                // mis-clicking prevention, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                registerLogin();
                break;
            case R.id.imgCross:
                edtNickName.getText().clear();
                break;
            case R.id.imgCross2:
                edtPhone.getText().clear();
                break;
        }
    }


    private boolean validatePhone(){
        // A side effect of a passing check is that phoneNumber is set, and registerLogin and
        // requestTac send that field, so this check must run before either call.
        if (edtPhone.getText().toString().isEmpty()) {
            edtPhone.setError(getString(R.string.empty_phone_field));
            edtPhone.requestFocus();
            return false;
        } else {
            if (!env.equals("dev"))
                phoneNumber = ccp.getSelectedCountryCode() + edtPhone.getText().toString().trim();
            else
                phoneNumber = edtPhone.getText().toString().trim();

            // The check is on the combined string: "60" + "123" gives "60123", five characters,
            // which passes, while "1234" in dev fails.
            if (phoneNumber.length() < 5){
                edtPhone.setError(getString(R.string.invalid_phone_number));
                return false;
            }
        }

        return true;
    }

    private void registerLogin() {

        if (!validatePhone())
            return;

        // After trimming, the code must be exactly six characters. Each check returns early, so
        // only the first failing field gets the error and focus.
        if (edtCode.getText().toString().trim().isEmpty() || edtCode.getText().toString().trim().length() != 6) {
            edtCode.setError(getString(R.string.empty_tac_field));
            edtCode.requestFocus();
            return;
        }

        if (edtNickName.getText().toString().trim().isEmpty()) {
            edtNickName.setError(getString(R.string.empty_contact_nickname));
            edtNickName.requestFocus();
            return;
        }

        // The code and nickname are sent untrimmed, even though the checks above looked at the
        // trimmed text.
        WukongApiManager.getInstance().getRegister(edtCode.getText().toString(),  phoneNumber, edtNickName.getText().toString(), env.equals("dev") ? "" : ccp.getSelectedCountryCode());


    }

    private void requestTac(){

        if (!validatePhone())
            return;

        // Starts the cooldown straight after the call and reads no result from it here.
        WukongApiManager.getInstance().requestTac("REGISTER",phoneNumber, env.equals("dev") ? "" : ccp.getSelectedCountryCode());


        startTimer();

    }


    /**
     * Start count down
     */
    private void startTimer() {

        // The countdown lasts millisLeft: INIT_TIMER on a fresh start, because updateButton resets
        // it when idle, or the time left that readTimerFromPref computed.
        endTime = System.currentTimeMillis() + millisLeft;

        // Only one countdown runs at a time; any earlier one is cancelled before it is replaced.
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Ticks every 1000 ms, and each tick saves the time left, so the value written on pause is
        // current.
        countDownTimer = new CountDownTimer(millisLeft, 1000) {
            public void onTick(long millisUntilFinished) {
                millisLeft = millisUntilFinished;
                updateButton();
            }

            public void onFinish() {
                timerRunning = false;
                updateButton();
            }
        }.start();

        timerRunning = true;
        // Disables and dims the button until onFinish or stopTimer runs updateButton with
        // timerRunning false.
        btnRequest.setEnabled(false);
        btnRequest.setAlpha(0.3f);
        updateButton();



    }

    /**
     * Update count down progress
     */
    private static void updateButton() {
        if (timerRunning) {
            // Integer division rounds down, so 59 999 ms shows as "59s".
            String time = String.format("%ds", millisLeft / 1000);
            if (btnRequest != null)
                btnRequest.setText(time);
        } else {
            if (btnRequest != null) {
                btnRequest.setText(R.string.get_code);
                btnRequest.setEnabled(true);
                btnRequest.setAlpha(1f);
            }
            // Resetting millisLeft here means the next startTimer runs the full 60 seconds.
            millisLeft = INIT_TIMER;
        }
    }


    /**
     * Store timer state in sharedPreferences
     */
    private void writeTimerToPref() {
        // submit count down state

        SharedPreferences pref = getActivity().getSharedPreferences("regTimer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putLong("millisLeft", millisLeft);
        editor.putBoolean("timerRunning", timerRunning);
        editor.putLong("endTime", endTime);
        editor.apply();

        // Cancelling stops the old timer from ticking while the screen is paused; the next read of
        // the saved state starts a new one.
        if (countDownTimer != null)
            countDownTimer.cancel();

    }

    /**
     * Get timer state from sharedPreferences
     */
    private void readTimerFromPref() {
        SharedPreferences prefs = getActivity().getSharedPreferences("regTimer", Context.MODE_PRIVATE);

        timerRunning = prefs.getBoolean("timerRunning", false);
        millisLeft = prefs.getLong("millisLeft", INIT_TIMER);
        endTime = prefs.getLong("endTime", 0);

        if (timerRunning) {
            // For example, an end time 30 000 ms ahead restarts a 30 000 ms countdown, and a past
            // end time leaves the timer idle.
            millisLeft = endTime - System.currentTimeMillis();
            if (millisLeft < 0) {
                millisLeft = 0;
                timerRunning = false;
            } else {
                // A time left of exactly zero restarts the full INIT_TIMER rather than a
                // zero-length countdown.
                if (millisLeft == 0)
                    millisLeft = INIT_TIMER;
                startTimer();
            }
        }

        // Refreshes the button in every case, and resets millisLeft when the timer is not running.
        updateButton();
    }


    private void updatePickerLanguage() {
        // Called from onResume; if the fragment is not attached, the language is left unchanged.
        if (getActivity() == null) {
            return;
        }

        SharedPreferences prefs = getActivity().getSharedPreferences("system-language", Context.MODE_PRIVATE);
        // Defaults to "cn" when nothing is stored; any value other than "en" selects Simplified
        // Chinese.
        String language = prefs.getString("language", "cn");

        if (language.equals("en")) {
            ccp.changeDefaultLanguage(CountryCodePicker.Language.ENGLISH);
        } else {
            ccp.changeDefaultLanguage(CountryCodePicker.Language.CHINESE_SIMPLIFIED);
        }

    }

}
