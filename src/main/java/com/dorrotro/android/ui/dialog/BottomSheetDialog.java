/*
 * Shows a bottom sheet with one or two input fields, set up by a type string from the fragment
 * arguments: "editName", "editContact", "addConference", "editGroupName", "editPhone" or
 * "addUser". The type sets the icons, hints, input types and length limits. The confirm button
 * validates the fields for that type, then calls WukongApiManager or passes the input to the host
 * through BottomSheetListener. The code button requests a verification code and starts a 60-second
 * countdown. ApiResponse events arrive from the default EventBus between onCreate and onDismiss.
 * Successful name or phone updates rewrite the account vCard and close the sheet, and a 401 asks
 * the host to log out.
 */
package com.dorrotro.android.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.dorrotro.android.R;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.vcard.VCardManager;
import com.dorrotro.android.data.roster.AbstractContact;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.data.xaccount.ApiResponse;
import com.dorrotro.android.data.xaccount.WukongApiManager;
import com.dorrotro.android.ui.widget.CenterToast;
import com.dorrotro.android.utils.ServerString;
import com.dorrotro.android.utils.Utils;
import com.dorrotro.xmpp.vcard.VCard;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host context must implement BottomSheetListener, or onAttach throws. The arguments carrying
 * the type must be set before onCreate runs, which both newInstance factories do.
 */
public class BottomSheetDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private final Context context;
    /**
     * This is the attached context, cast in onAttach. It receives the results for the addUser,
     * editContact, addConference and editGroupName modes, and the logout signal.
     */
    private BottomSheetListener mListener;
    private Button btnEnter;
    private Button btnCancel;
    private Button buttonCode;
    private ImageView img1;
    private ImageView img2;
    private EditText editText;
    private EditText editText2;
    private TextInputLayout editLayout1;
    private TextInputLayout editLayout2;
    private CountryCodePicker ccp;
    /**
     * Read from the arguments in onCreate. It picks the field setup in onCreateView and the action
     * in checkType. An unknown value leaves both fields visible with no first icon, and the
     * confirm button then does nothing. A null value makes the string switch in onCreateView
     * throw.
     */
    String type;
    /**
     * Read from ServerString.getDevEnv() in onCreateView. Only "dev" hides the country picker.
     * Only "release" prefixes the selected country code to the phone number sent to the server, so
     * any other value shows the picker but sends the bare digits.
     */
    String env;
    /**
     * Set only by the three-argument factory and otherwise null. Its only use is to be passed back
     * to the host in onEditContact.
     */
    private ContactJid user;

    /**
     * These are the argument bundle keys that the factories write and onCreate reads. The two
     * factories must use the same constants as onCreate for the lookup to succeed.
     */
    private static final String ARGUMENT_USER = BottomSheetDialog.class.getName() + ".USER";
    private static final String ARGUMENT_TYPE = "BottomSheetDialog.EDIT_TYPE";

    /**
     * Counts down 60 seconds in steps of one second, showing the whole seconds left on the code
     * button. For example, with 42,500 ms left, the integer division gives "(42)". onFinish
     * restores the label and re-enables the button that onClick disabled.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String text = getString(R.string.resend_code) + "(" + millisUntilFinished / 1000 + ")";
            buttonCode.setText(text);
        }

        @Override
        public void onFinish() {
            buttonCode.setText(R.string.get_code);
            buttonCode.setEnabled(true);
        }
    };

    /**
     * The framework needs a no-argument constructor to recreate a fragment. This path leaves
     * context null.
     */
    public BottomSheetDialog() {
        this.context = null;
    }

    public BottomSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Use this for modes that need no contact; user stays null.
     */
    public static BottomSheetDialogFragment newInstance(Context context, String type) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        Bundle arguments = new Bundle();
        arguments.putString(ARGUMENT_TYPE, type);
        bottomSheetDialog.setArguments(arguments);
        return bottomSheetDialog;
    }

    /**
     * Use this for "editContact", whose confirm action hands the contact back to the host together
     * with the new nickname.
     */
    public static BottomSheetDialogFragment newInstance(Context context, String type, ContactJid user) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        Bundle arguments = new Bundle();
        arguments.putString(ARGUMENT_TYPE, type);
        arguments.putParcelable(ARGUMENT_USER, user);
        bottomSheetDialog.setArguments(arguments);
        return bottomSheetDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, for the custom bottom sheet
        // theme to apply.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogStyle);
        final Bundle arguments = getArguments();
        // getArguments returns null unless a factory set it, and this line would then throw.
        type = arguments.getString(ARGUMENT_TYPE);
        // The user key is only assigned when present, so user stays null for the two-argument
        // factory.
        if (arguments.getParcelable(ARGUMENT_USER) != null) {
            user = arguments.getParcelable(ARGUMENT_USER);
        }
        // The registration is paired with the unregister in onDismiss, so events only reach this
        // fragment while its sheet is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_modal,
                container, false);

        // Read each time the view is built; onClick and checkType use it later to decide whether
        // to prefix the country code.
        this.env = ServerString.getDevEnv();

        Drawable img1Drawable = null;
        Drawable img2Drawable = null;

        boolean usingDarkTheme = Utils.usingDarkTheme();

        editText = v.findViewById(R.id.edtInput1);
        // In the dark theme both fields get white text; otherwise they get a fixed dark color.
        editText.setTextColor(usingDarkTheme ? Color.WHITE : Color.parseColor("#222222"));
        editText2 = v.findViewById(R.id.edtInput2);
        editText2.setTextColor(usingDarkTheme ? Color.WHITE : Color.parseColor("#222222"));

        editLayout1 = v.findViewById(R.id.edtLayout1);
        editLayout2 = v.findViewById(R.id.edtLayout2);
        buttonCode = v.findViewById(R.id.btnCode);

        btnEnter = v.findViewById(R.id.bottomBtn2);
        btnCancel = v.findViewById(R.id.bottomBtn1);

        btnEnter.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        buttonCode.setOnClickListener(this);

        img1 = v.findViewById(R.id.img1);
        img2 = v.findViewById(R.id.img2);

        ccp = v.findViewById(R.id.countryCode1);
        // The picker follows the dark theme for its text and for its country list dialog, so the
        // list stays readable on the dark sheet.
        if(Utils.usingDarkTheme()) {
            ccp.setContentColor(Color.WHITE);
            ccp.setDialogTextColor(Color.WHITE);
            ccp.setDialogBackgroundColor(Color.parseColor("#2c3946"));
        }

        switch (type) {
            case "editName":
            case "editContact":
                img1Drawable = getDrawable(R.drawable.ic_nickname);

                editLayout1.setHint(getString(R.string.nickname_placeholder));
                // setFilters replaces any earlier filters, so the first field accepts at most 12
                // characters.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});

                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                        // setText re-runs this watcher, so each run strips one leading space until
                        // none is left. For example, "  ab" becomes " ab" and then "ab". An input
                        // of only spaces ends up empty.
                        if (s.toString().startsWith(" ")) {
                            editText.setText(s.toString().substring(1));
                        }
                    }
                });

                // Single-field modes hide both the second field and its layout.
                editText2.setVisibility(View.GONE);
                editLayout2.setVisibility(View.GONE);
                break;
            case "addConference":
            case "editGroupName":
                img1Drawable = getDrawable(R.drawable.ic_conference_room);

                editLayout1.setHint(getString(R.string.group_subject_placeholder));
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});

                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.toString().startsWith(" ")) {
                            editText.setText(s.toString().substring(1));
                        }
                    }
                });

                editText2.setVisibility(View.GONE);
                editLayout2.setVisibility(View.GONE);
                break;
            case "editPhone":
                // Only "editPhone" shows the verification code button.
                buttonCode.setVisibility(View.VISIBLE);
                img1Drawable = getDrawable(R.drawable.ic_phone);
                img2Drawable = getDrawable(R.drawable.ic_password);

                // The picker stays hidden in "dev". onClick and checkType also skip its code
                // unless env is "release".
                if (!env.equals("dev")) {
                    ccp.setVisibility(View.VISIBLE);
                }

                // Country code plus number is limited to 15 digits in total
                ccp.setOnCountryChangeListener(() ->
                {
                    // When the country changes, the local-number limit is recomputed. For example,
                    // code "60" gives 15 - 2 = 13 digits and code "1" gives 14.
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15 - ccp.getSelectedCountryCode().length())});
                });

                editLayout1.setHint(getString(R.string.new_phone_placeholder));
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                // Sets the starting limit from the picker's initial selection, before any country
                // change fires.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15 - ccp.getSelectedCountryCode().length())});

                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                        // For country code 60 the number is entered without its leading zero
                        if (ccp.getSelectedCountryCode().equals("60")) {
                            if (s.toString().length() == 1) {
                                if (s.toString().startsWith("0"))
                                    s.clear();
                            } else if (s.toString().length() > 1) {
                                if (s.toString().startsWith("0")) {
                                    editText.setText(s.toString().substring(1));
                                }
                            }
                        }
                    }
                });

                editLayout2.setHint(getString(R.string.tac_placeholder));
                // The code field takes digits only, masks them as a password and accepts at most
                // 6.
                editText2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                break;
            // In "addUser" the first field is the contact's nickname and the second is their
            // phone. That phone is capped at 15 characters and is never prefixed with a country
            // code.
            case "addUser":
                img1Drawable = getDrawable(R.drawable.ic_nickname);
                img2Drawable = getDrawable(R.drawable.ic_phone);

                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.toString().startsWith(" ")) {
                            editText.setText(s.toString().substring(1));
                        }
                    }
                });

                editLayout1.setHint(getString(R.string.contact_nickname_placeholder));
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});

                editLayout2.setHint(getString(R.string.contact_phone_placeholder));
                editText2.setInputType(InputType.TYPE_CLASS_PHONE);
                editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                break;
        }

        // Passing null here clears the first icon for unknown types. A missing second icon hides
        // its view entirely.
        img1.setImageDrawable(img1Drawable);

        if (img2Drawable != null) {
            img2.setImageDrawable(img2Drawable);
        } else {
            img2.setVisibility(View.GONE);
        }

        // Runs once the dialog is shown and its material container exists. The container gets a
        // dark tint in the dark theme. The sheet opens fully expanded and skips the collapsed
        // state, so dragging down hides it instead of stopping at the peek height.
        getDialog().setOnShowListener(dialogInterface -> {
            com.google.android.material.bottomsheet.BottomSheetDialog d =
                    (com.google.android.material.bottomsheet.BottomSheetDialog) dialogInterface;

            FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet.getBackground() != null && Utils.usingDarkTheme()) {
                bottomSheet.getBackground().setTint(Color.parseColor("#2C3946"));
            }

            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Button sizes are set here, once the inflated views have layout params. The values come
        // from Utils.fitPixelToDensity.
        ViewGroup.LayoutParams cancelBtnParameter = btnCancel.getLayoutParams();
        ViewGroup.LayoutParams enterBtnParameter = btnEnter.getLayoutParams();
        cancelBtnParameter.height = Utils.fitPixelToDensity(62);
        enterBtnParameter.height = Utils.fitPixelToDensity(62);
        cancelBtnParameter.width = Utils.fitPixelToDensity(160);
        enterBtnParameter.width = Utils.fitPixelToDensity(160);

        ViewGroup.LayoutParams countDownTimerParameter = buttonCode.getLayoutParams();
        countDownTimerParameter.height = Utils.fitPixelToDensity(55);
        countDownTimerParameter.width = Utils.fitPixelToDensity(132);

    }

    /**
     * The cast makes the host context the listener. If the host lacks the interface, the fragment
     * fails at attach time with a message naming it, not later on a button press.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (BottomSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement BottomSheetListener");
        }
    }

    /**
     * The cancel button closes the sheet directly. The confirm button runs checkType, which shows
     * field errors on bad input. For update modes the sheet closes only when onEvent handles a
     * success.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottomBtn1: {
                this.dismiss();
                break;
            }
            case R.id.bottomBtn2: {
                if (checkType()) return;
                break;
            }
            case R.id.btnCode: {
                // The code button requires a non-empty first field. It then requests a code with
                // purpose "UPDATE", starts the countdown and disables itself, and the success
                // toast appears right after the request call.
                if (editText.getText() != null && !editText.getText().toString().equals("")) {

                    String phone = editText.getText().toString();
                    String countryCode = "";

                    // In "release" the full number is the country code followed by the local
                    // digits, for example "60" + "123456789" = "60123456789", and the code is also
                    // sent separately. Otherwise the raw digits go with an empty code.
                    if (env.equals("release")) {
                        phone = ccp.getSelectedCountryCode() + phone;
                        countryCode = ccp.getSelectedCountryCode();
                    }

                    WukongApiManager.getInstance().requestTac("UPDATE", phone, countryCode);
                    countDownTimer.start();
                    buttonCode.setEnabled(false);
                    new CenterToast(getActivity(), getString(R.string.tac_sent), 0, CenterToast.Type.success);
                } else {
                    editLayout1.setError(getString(R.string.empty_phone_field));
                    editText.requestFocus();
                }
                break;
            }
            default: {
                break;
            }
        }


    }

    /**
     * Loads a drawable through this fragment's resources, so it only works while the fragment is
     * attached, as it is in onCreateView.
     */
    private Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    /**
     * Maps the type to a mode number and runs that mode's action. It returns true only when a
     * field failed validation and an error was shown. Unknown types do nothing and return false.
     */
    private boolean checkType() {
        int number = -1;

        switch (type) {
            case "editName":
                number = 0;
                break;
            case "editPhone":
                number = 1;
                break;
            case "addUser":
                number = 2;
                break;
            case "editContact":
                number = 3;
                break;
            case "addConference":
            case "editGroupName":
                number = 4;
                break;
            default:
                break;
        }

        switch (number) {
            case 0:
            {
                // Sends the new name. Closing the sheet and updating the vCard wait for a
                // successful UPDATE_NAME event.
                if (editText.getText() != null && !editText.getText().toString().equals("")) {
                    WukongApiManager.getInstance().updateUserProfile(editText.getText().toString());
                } else {
                    editLayout1.setError(getString(R.string.empty_name_field));
                    editText.requestFocus();
                    return true;
                }
                break;
            }
            case 1:
            {
                // validateEdit returns true when a field is invalid, leaving the error shown and
                // the sheet open.
                if (validateEdit()) return true;

                String phone = editText.getText().toString();
                String countryCode = "";

                if (env.equals("release")) {
                    phone = ccp.getSelectedCountryCode() + phone;
                    countryCode = ccp.getSelectedCountryCode();
                }

                // Sends the phone, possibly prefixed, with the code from the second field and the
                // country code. A successful UPDATE_PHONE event finishes the flow.
                WukongApiManager.getInstance().updateUserProfile(phone, editText2.getText().toString(), countryCode);

                break;
            }
            case 2:
            {
                if (validateAdd()) return true;

                // The host is notified first with a null map. The phone lookup follows, and a
                // GET_PHONE_NUMBER result later calls addContact with the found username and this
                // nickname.
                mListener.onButtonClicked(null, type);

                WukongApiManager.getInstance().getUserProfileByPhone(editText2.getText().toString());
                break;
            }
            case 3:
            {
                // The new nickname and the contact from the arguments go straight to the host.
                // This path never dismisses the sheet.
                if (editText.getText() == null || editText.getText().toString().isEmpty()) {
                    editLayout1.setError(getString(R.string.empty_contact_nickname));
                    editText.requestFocus();
                    return true;
                } else {
                    editLayout1.setErrorEnabled(false);
                    mListener.onEditContact(editText.getText().toString(), user);
                }

                break;
            }
            case 4:
            {
                if (editText.getText()  == null || editText.getText().toString().isEmpty()) {
                    editLayout1.setError(getString(R.string.empty_group_subject));
                    editText.requestFocus();
                    return true;
                } else {
                    editLayout1.setErrorEnabled(false);

                    // The map holds the EditText itself under "value", so the host reads the
                    // current text rather than a copy taken here.
                    Map<String, EditText> editTextMap = new HashMap<>();

                    editTextMap.put("value", editText);

                    mListener.onButtonClicked(editTextMap, type);
                }

                break;
            }
        }
        return false;
    }

    /**
     * Builds a new vCard for the own account: the nickname from the first field, the phone from
     * the own roster contact in the home, mobile and work slots and in FN, and the cached avatar
     * bytes when present. It then saves the vCard. If building the JID fails, the error is only
     * printed and nothing is saved.
     */
    private void updateVCard() {
        try {
            AccountJid account = AccountManager.getInstance().getAccount();
            VCard vCard = new VCard();

            AbstractContact contact = RosterManager.getInstance().getBestContact(account, ContactJid.from(account.getFullJid().asBareJid()));
            vCard.setNickName(editText.getText().toString());

            vCard.setPhoneHome("VOICE", contact.getPhone());
            vCard.setPhoneMobile("VOICE", contact.getPhone());
            vCard.setPhoneWork("VOICE", contact.getPhone());

            byte[] avatar = VCardManager.getInstance().getAccountBinval();
            if (avatar != null) {
                vCard.setAvatar(avatar);
            }

            vCard.setField("FN", contact.getPhone());
            VCardManager.getInstance().saveVCard(account, vCard);

        } catch (ContactJid.UserJidCreateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors updateVCard but keeps the roster name and takes the phone from the first field as
     * typed. That text has no country code, even in "release".
     */
    private void updateVCardPhone() {
        try {
            AccountJid account = AccountManager.getInstance().getAccount();
            VCard vCard = new VCard();

            AbstractContact contact = RosterManager.getInstance().getBestContact(account, ContactJid.from(account.getFullJid().asBareJid()));
            vCard.setNickName(contact.getName());

            vCard.setPhoneHome("VOICE", editText.getText().toString());
            vCard.setPhoneMobile("VOICE", editText.getText().toString());
            vCard.setPhoneWork("VOICE", editText.getText().toString());

            byte[] avatar = VCardManager.getInstance().getAccountBinval();
            if (avatar != null) {
                vCard.setAvatar(avatar);
            }

            vCard.setField("FN", editText.getText().toString());
            VCardManager.getInstance().saveVCard(account, vCard);

        } catch (ContactJid.UserJidCreateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the phone mode in order: the phone must be non-empty and at least 5 characters, for
     * example "1234" fails with the range error. The code must then be non-empty. The first
     * failure sets that field's error, focuses it and returns true; a passing field has its error
     * turned off.
     */
    private boolean validateEdit() {
        if (editText.getText() != null && !editText.getText().toString().equals("")) {
            if (editText.getText().toString().length() < 5) {
                editLayout1.setError(getString(R.string.error_phone_number_range));
                editText.requestFocus();
                return true;
            } else {
                editLayout1.setErrorEnabled(false);
            }
        } else {
            editLayout1.setError(getString(R.string.empty_phone_field));
            editText.requestFocus();
            return true;
        }

        if (editText2.getText() != null && !editText2.getText().toString().equals("")) {
            editLayout2.setErrorEnabled(false);
        } else {
            editLayout2.setError(getString(R.string.empty_tac_field));
            editText2.requestFocus();
            return true;
        }

        return false;
    }

    /**
     * Checks the add mode in order: the nickname must be non-empty. The phone must be non-empty,
     * at least 5 characters, and not an exact string match of the own account's phone from
     * VCardManager. The first failure sets that field's error, focuses it and returns true.
     */
    private boolean validateAdd() {
        if (editText.getText() != null && !editText.getText().toString().equals("")) {
            editLayout1.setErrorEnabled(false);
        } else {
            editLayout1.setError(getString(R.string.empty_contact_nickname));
            editText.requestFocus();
            return true;
        }

        if (editText2.getText() != null && !editText2.getText().toString().equals("")) {
            if (editText2.getText().toString().length() < 5) {
                editLayout2.setError(getString(R.string.error_phone_number_range));
                editText2.requestFocus();
                return true;
            } else if (editText2.getText().toString().equals(VCardManager.getInstance().getPhone(AccountManager.getInstance().getAccount().getBareJid()))) {
                editLayout2.setError(getString(R.string.error_add_self));
                editText2.requestFocus();
                return true;
            } else {
                editLayout2.setErrorEnabled(false);
            }
        } else {
            editLayout2.setError(getString(R.string.empty_phone_field));
            editText2.requestFocus();
            return true;
        }

        return false;
    }

    /**
     * With no thread mode given, EventBus runs this on the posting thread. Only the four listed
     * success types act; other types are ignored. A response body that is not valid JSON, or lacks
     * the read key, throws JSONException out of this method.
     */
    @Subscribe
    public void onEvent(ApiResponse event) throws JSONException {
        if (event.isSuccess()) {
            switch (event.getType()) {
                case "UPDATE_NAME": {
                    updateVCard();
                    dismiss();
                    break;
                }
                case "GET_PHONE_NUMBER": {
                    // The username comes from "xmppUsername" in the lookup response. The nickname
                    // is read from the first field at the moment the response arrives.
                    String username = new JSONObject(event.getResponseValue()).get("xmppUsername").toString();
                    mListener.addContact(username, editText.getText().toString());
                    break;
                }
                case "REQUEST_TAC": {
                    // The "tac" value from the response fills the code field and is also shown in
                    // a long toast.
                    String tac = new JSONObject(event.getResponseValue()).get("tac").toString();
                    editText2.setText(tac);
                    Toast.makeText(getActivity(), tac, Toast.LENGTH_LONG).show();
                    break;
                }
                case "UPDATE_PHONE": {
                    updateVCardPhone();
                    dismiss();
                    break;
                }
            }
        } else {
            // A 401 sends the host an empty map with type "logout" and closes the sheet. Other
            // failures show the body's "message", or a retry text when there is no body.
            if (event.getCode() == 401) {
                Map<String, EditText> editTextMap = new HashMap<>();
                mListener.onButtonClicked(editTextMap, "logout");
                this.dismiss();
            } else {
                if(event.getResponseValue() == null) {
                    new CenterToast(getActivity(), getString(R.string.retry_text), 1, CenterToast.Type.failed);
                } else {
                    String errorMessage = new JSONObject(event.getResponseValue()).get("message").toString();
                    new CenterToast(getActivity(), errorMessage, 1, CenterToast.Type.failed);
                }
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // After unregistering, no later ApiResponse reaches this dismissed fragment.
        EventBus.getDefault().unregister(this);
        // the countdown ends with the sheet
        countDownTimer.cancel();
    }

}
