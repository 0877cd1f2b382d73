/*
 * Login screen fragment where the user enters a phone number with a country code picker, requests
 * a one-time code, and logs in through WukongApiManager. onCreateView wires the views and restores
 * the last phone and country code from the "loginInfo" preferences, and onClick sends each button
 * to addAccount, requestTac, clearUsername or the host's RegisterClickListener. Requesting a code
 * starts a 60-second resend cooldown. The cooldown lives in static fields, so every instance
 * shares it. The lifecycle callbacks save it to the "loginTimer" preferences and cancel it on
 * pause and stop, then rebuild it from the stored end time on start and resume.
 */
package com.dorrotro.android.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.hbb20.CountryCodePicker;
import com.dorrotro.android.R;
import com.dorrotro.android.data.xaccount.WukongApiManager;
import com.dorrotro.android.ui.widget.CenterToast;
import com.dorrotro.android.utils.ServerString;
import com.dorrotro.android.utils.Utils;

public class XAccountLoginFragment extends Fragment implements View.OnClickListener {

    private static final String LOG_TAG = XAccountLoginFragment.class.getSimpleName();
    /**
     * Cooldown length in milliseconds (60 s), and the value millisLeft is reset to whenever the
     * timer is not running.
     */
    private static final long INIT_TIMER = 60000;//60000
    /**
     * Timer state and the code button are static so the static stopTimer and updateButton can
     * reach them; btnCode refers to the button of the most recently created view.
     */
    private static CountDownTimer countDownTimer;
    private static boolean timerRunning = false;
    /**
     * millisLeft is the remaining cooldown and endTime the wall-clock time it ends, which lets a
     * later readTimerFromPref work out the time that passed while paused.
     */
    private static long millisLeft;
    private static long endTime;
    private static Button btnCode;
    private Button btnRegister;
    private Button btnLogin;
    private EditText edtPhone;
    private EditText editCode;
    private ImageView imgClearText;
    private RegisterClickListener registerListener;
    private CountryCodePicker ccp;
    private String phoneNumber;
    private String env;

    public static XAccountLoginFragment newInstance() {
        return new XAccountLoginFragment();
    }

    /**
     * Cancels the cooldown and, through updateButton, re-enables the button and resets millisLeft
     * to INIT_TIMER; btnCode must already be set by onCreateView.
     */
    public static void stopTimer() {
        if (countDownTimer != null) countDownTimer.cancel();
        timerRunning = false;
        updateButton();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_xaccount_login, container, false);
        env = ServerString.getDevEnv();
        edtPhone = view.findViewById(R.id.edtLoginPhone);
        // Caps input at 15 characters; once a country is picked, the listener below lowers this so
        // the code plus number stays within 15, e.g. "60" leaves 13.
        edtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For country code 60 a leading zero is dropped: a lone "0" is cleared and "0123"
                // becomes "123"; the setText call fires this watcher again on the new text.
                if (ccp.getSelectedCountryCode().equals("60")) {
                    if (editable.toString().length() == 1) {
                        if (editable.toString().startsWith("0")) {
                            editable.clear();
                        }
                    } else if (editable.toString().length() > 1) {
                        if (editable.toString().startsWith("0")) {
                            edtPhone.setText(editable.toString().substring(1));//remove first 0 for malaysia number
                        }
                    }
                }
                // The clear icon is shown only while the field has text.
                if (edtPhone.getText().toString().equals("")) {
                    imgClearText.setVisibility(View.GONE);
                }else {
                    imgClearText.setVisibility(View.VISIBLE);
                }
            }
        });
        editCode = view.findViewById(R.id.edtLoginCode);
        btnCode = view.findViewById(R.id.btnLoginCode);
        btnCode.setOnClickListener(this);
        btnLogin = view.findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);
        btnRegister = view.findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(this);
        imgClearText = view.findViewById(R.id.imgCross);
        imgClearText.setOnClickListener(this);
        ccp = view.findViewById(R.id.countryCode);
        // In the "dev" environment the picker stays at its layout visibility, and requestTac and
        // addAccount send no country code.
        if (!env.equals("dev"))
            ccp.setVisibility(View.VISIBLE);
        if (Utils.usingDarkTheme()) {
            ccp.setContentColor(Color.WHITE);
            ccp.setDialogTextColor(Color.WHITE);
            ccp.setDialogBackgroundColor(Color.parseColor("#2c3946"));
        }
        ccp.setOnCountryChangeListener(() -> edtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15 - ccp.getSelectedCountryCode().length())}));
        if (getActivity() != null) {
            // Restores the last saved phone and country code, falling back to the picker's current
            // code when none was saved.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
            String phone = sharedPreferences.getString("loginPhone", "");
            int cc = sharedPreferences.getInt("countryCode", Integer.parseInt(ccp.getSelectedCountryCode()));
            edtPhone.setText(phone);
            ccp.setCountryForPhoneCode(cc);
        }
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement RegisterClickListener, otherwise attaching throws.
        if (activity instanceof RegisterClickListener) {
            registerListener = (RegisterClickListener) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement " + RegisterClickListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving here also cancels the running CountDownTimer; onStart and onResume rebuild it
        // from the stored end time.
        writeTimerToPref();
    }

    @Override
    public void onResume() {
        super.onResume();
        readTimerFromPref();
        updatePickerLanguage();
    }

    @Override
    public void onStop() {
        super.onStop();
        writeTimerToPref();
    }

    @Override
    public void onStart() {
        super.onStart();
        readTimerFromPref();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRegister:
                registerListener.onRegisterClick();
                break;
            case R.id.btnLogin:
                addAccount();
                break;
            case R.id.btnLoginCode:
                requestTac();
                break;
            case R.id.imgCross:
                clearUsername();
                break;
            default:
                break;
        }
    }

    private void clearUsername() {
        edtPhone.getText().clear();
    }

    /**
     * Needs both the phone and the code. After calling getLogin it clears the code field and saves
     * the phone (and, outside dev, the country code) so onCreateView can refill them next time.
     */
    private void addAccount() {// this is login btn
        String phone = edtPhone.getText().toString();
        String code = editCode.getText().toString();
        String cc;
        if (phone.isEmpty() || code.isEmpty()) {
            Toast.makeText(getActivity(), R.string.empty_phone_or_tac_field, Toast.LENGTH_LONG).show();
            return;
        }
        if (env.equals("dev")) {
            cc = "";
        } else {
            cc = ccp.getSelectedCountryCode();
        }
        // Sends the country code plus the trimmed current field text, built the same way as in
        // requestTac().
        phoneNumber = cc + phone.trim();
        WukongApiManager.getInstance().getLogin(phoneNumber, code, cc);
        if (editCode.getText() != null && !editCode.getText().toString().isEmpty()) {
            editCode.getText().clear();
        }
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (!env.equals("dev"))
            editor.putInt("countryCode", Integer.parseInt(ccp.getSelectedCountryCode()));
        editor.putString("loginPhone", edtPhone.getText().toString());
        editor.apply();
    }

    /**
     * Builds the full number from the country code (empty in dev) and the trimmed field text. It
     * rejects results shorter than 5 characters, so "60" plus "123" just passes. The country code
     * goes to the server only in "release", and then the cooldown starts.
     */
    private void requestTac() {
        if (edtPhone.getText().toString().isEmpty()) {
            edtPhone.setError(getString(R.string.empty_phone_field));
            edtPhone.requestFocus();
            return;
        }
        String cc;
        if (!env.equals("dev")) {
            cc = ccp.getSelectedCountryCode();
            phoneNumber = cc + edtPhone.getText().toString().trim();

        } else {
            cc = "";
            phoneNumber = edtPhone.getText().toString().trim();
        }
        if (phoneNumber.length() < 5) {
            edtPhone.setError(getString(R.string.invalid_phone_number));
            return;
        }
        WukongApiManager.getInstance().requestTac("LOGIN", phoneNumber,
                env.equals("release") ? cc : "");
        startTimer();
        new CenterToast(getActivity(), getString(R.string.toast_request_sent), Toast.LENGTH_SHORT, CenterToast.Type.success);
    }


    private boolean validationIsNotSuccess() {
        String username = edtPhone.getText().toString().trim();

        if (username.contains(" ")) {
            Toast.makeText(getActivity(), getString(R.string.INCORRECT_USER_NAME), Toast.LENGTH_LONG).show();

            return true;
        }

        if (TextUtils.isEmpty(username)) {
            Toast.makeText(getActivity(), getString(R.string.INCORRECT_USER_NAME), Toast.LENGTH_LONG).show();
            return true;
        }


        // Splits "user@server/rest": the server is the text between '@' and '/', or up to '/' or
        // after '@' when only one is present, or else the whole string.
        String server = username;
        String user = "";
        int i = username.indexOf('@');
        int i1 = username.indexOf('/');
        if (i1 > 0) {
            if (i > 0 && i < i1) {
                user = username.substring(0, i);
                server = username.substring(i + 1, i1);
            } else {
                server = username.substring(0, i1);
            }
        } else if (i > 0) {
            user = username.substring(0, i);
            server = username.substring(i + 1);
        }

        if (server.isEmpty()) {
            Toast.makeText(getActivity(), getString(R.string.INCORRECT_USER_NAME), Toast.LENGTH_LONG).show();
            return true;
        }

        if (i1 != -1) {
            Toast.makeText(getActivity(), getString(R.string.INCORRECT_USER_NAME), Toast.LENGTH_LONG).show();
            return true;
        }

        if (server.charAt(0) == '.' || server.charAt(server.length() - 1) == '.') {
            Toast.makeText(getActivity(), getString(R.string.INCORRECT_USER_NAME), Toast.LENGTH_LONG).show();
            return true;
        }

        if (user.length() > 0) {
            if (user.charAt(0) == '.' || user.charAt(user.length() - 1) == '.' ) {
                Toast.makeText(getActivity(), getString(R.string.INCORRECT_USER_NAME), Toast.LENGTH_LONG).show();
                return true;
            }
        }


        return false;
    }

    /**
     * Counts down from millisLeft in one-second ticks, which is the full INIT_TIMER after a reset
     * or the remainder after a restore. Any earlier timer is cancelled first so that only one
     * ticks.
     */
    private void startTimer() {
        endTime = System.currentTimeMillis() + millisLeft;
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(millisLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                millisLeft = millisUntilFinished;
                updateButton();
            }

            @Override
            public void onFinish() {
                timerRunning = false;
                updateButton();
            }
        }.start();

        timerRunning = true;
        // The button stays disabled and dimmed until updateButton takes its not-running branch.
        btnCode.setEnabled(false);
        btnCode.setAlpha(0.3f);
        updateButton();
    }

    private static void updateButton() {
        if (timerRunning) {

            // Shows whole seconds left, e.g. 45300 ms becomes "45s".
            String codeString = String.format("%ds", millisLeft / 1000);
            btnCode.setText(codeString);

        } else {
            btnCode.setText(R.string.get_code);
            btnCode.setEnabled(true);
            btnCode.setAlpha(1f);
            // Resetting here makes the next startTimer run the full 60 seconds.
            millisLeft = INIT_TIMER;
        }
    }

    private void writeTimerToPref() {

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("loginTimer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("millisLeft", millisLeft);
        // The flag is stored as true, so readTimerFromPref always recomputes from endTime; an
        // endTime in the past, including 0 when no timer ever started, gives a negative remainder
        // and resets the button.
        editor.putBoolean("timerRunning", true);
        editor.putLong("endTime", endTime);
        editor.apply();

        if (countDownTimer != null) countDownTimer.cancel();
    }

    private void readTimerFromPref() {

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("loginTimer", Context.MODE_PRIVATE);
        timerRunning = sharedPreferences.getBoolean("timerRunning", false);
        millisLeft = sharedPreferences.getLong("millisLeft", INIT_TIMER);
        endTime = sharedPreferences.getLong("endTime", 0);

        if (timerRunning) {
            // Example: endTime 20000 ms ahead restarts the countdown at 20 s; an exact 0 is
            // replaced by INIT_TIMER before restarting.
            millisLeft = endTime - System.currentTimeMillis();

            if (millisLeft < 0) {
                millisLeft = 0;
                timerRunning = false;
            } else {
                if (millisLeft == 0) {
                    millisLeft = INIT_TIMER;
                }

                startTimer();
            }
        }

        updateButton();
    }

    /**
     * Uses the "system-language" preference: "en" gives English picker labels, and anything else,
     * including the default "cn", gives simplified Chinese.
     */
    private void updatePickerLanguage() {
        if (getActivity() == null) return;
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("system-language", Context.MODE_PRIVATE);
        String lang = sharedPreferences.getString("language", "cn");
        if (lang.equals("en")) {
            ccp.changeDefaultLanguage(CountryCodePicker.Language.ENGLISH);
        } else {
            ccp.changeDefaultLanguage(CountryCodePicker.Language.CHINESE_SIMPLIFIED);
        }
    }

    /**
     * Implemented by the host activity; the register button calls onRegisterClick on it.
     */
    public interface RegisterClickListener {
        void onRegisterClick();
    }
}
