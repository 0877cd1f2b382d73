/*
 * Shows a form for creating a group chat room: an account spinner, a room field that can be filled
 * from a QR scan, and a name field. The hosting activity calls addContact, which shows progress
 * and runs GroupchatUserManager.createRoom on a background network thread. stopAddContactProcess
 * then posts back to the UI thread to hide progress, and it finishes the activity only on success.
 * An error message shown under the room field is saved and restored across recreation. The host
 * must implement Listener (cast in onAttach) and must be a ContactConferenceAddActivity (cast in
 * the text watcher).
 */
package com.dorrotro.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.dorrotro.android.R;
import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.groupchat.GroupchatUserManager;
import com.dorrotro.android.data.log.LogManager;
import com.dorrotro.android.ui.activity.ContactConferenceAddActivity;
import com.dorrotro.android.ui.adapter.AccountChooseAdapter;
import com.dorrotro.android.ui.helper.ContactAdder;

import java.util.ArrayList;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChatException;

public class ContactConferenceAddFragment extends Fragment
        implements ContactAdder, AdapterView.OnItemSelectedListener {

    /**
     * Bundle keys used by onSaveInstanceState; onCreateView reads SAVED_ERROR back to show the
     * restored error again.
     */
    private static final String SAVED_NAME = "com.dorrotro.android.ui.fragment..ContactConferenceAddFragment.SAVED_NAME";
    private static final String SAVED_USER = "com.dorrotro.android.ui.fragment..ContactConferenceAddFragment.SAVED_USER";
    private static final String SAVED_ERROR = "com.dorrotro.android.ui.fragment..ContactConferenceAddFragment.SAVED_ERROR";
    private  String error;
    /**
     * Set when a restored error is shown, so that the first text change after restore (for example
     * the EditText restoring its own text) leaves that error visible; any later edit clears it.
     */
    private boolean oldError = false;
    private TextView errorView;

    private ImageView clearText;

    private Listener listenerActivity;

    private EditText userView;
    private EditText nameView;

    private Spinner accountView;

    /**
     * Create new instance of contact add fragment
     */
    public static ContactConferenceAddFragment newInstance(AccountJid account, ContactJid user) {
        ContactConferenceAddFragment fragment = new ContactConferenceAddFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement Listener.
        listenerActivity = (Listener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_conference_add, container, false);

        if (savedInstanceState != null) {
            savedInstanceState.getString(SAVED_NAME);
            error = savedInstanceState.getString(SAVED_ERROR);
        }

        // Sets up the spinner first, so accountView already exists when addContact reads the
        // selected account.
        setUpAccountView((Spinner) view.findViewById(R.id.contact_account));

        clearText = view.findViewById(R.id.imgCross);

        // The lambda reads userView when clicked, not when created, so assigning userView a few
        // lines later is enough. Clearing the text fires the watcher, which hides this button and
        // disables the toolbar action.
        clearText.setOnClickListener(v -> userView.getText().clear());

        errorView = view.findViewById(R.id.error_view);
        // errorView must be looked up before setError is called, because setError writes to it.
        if(error != null && !"".equals(error)) {
            oldError = true;
            setError(error);
        }
        userView = view.findViewById(R.id.conference_name);
        userView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The first change after a restored error only consumes the flag; every other
                // change hides the error by setting it to "".
                if(oldError) {
                    oldError = false;
                } else {
                    setError("");
                }

                // An empty room field disables the toolbar action and hides the clear button; any
                // text enables the action and shows the button.
                if(s.toString().equals("")) {
                    ((ContactConferenceAddActivity)getActivity()).toolbarSetEnabled(false);
                    clearText.setVisibility(View.GONE);
                } else {
                    ((ContactConferenceAddActivity) getActivity()).toolbarSetEnabled(true);
                    clearText.setVisibility(View.VISIBLE);
                }
            }
        });
        nameView = view.findViewById(R.id.nick_name);
        return view;
    }

    /**
     * Create an adapter for the accounts list.
     */
    private void setUpAccountView(Spinner spinner) {
        accountView = spinner;
        AccountChooseAdapter adapter = new AccountChooseAdapter(getActivity());
        spinner.setAdapter(adapter);
        accountView.setOnItemSelectedListener(this);
        // Preselects the first account in the adapter.
        accountView.setSelection(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that are not from the scanner, and those
        // results go to super instead.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            // handle scan result
            if (scanResult.getContents() == null){
                // Null contents means the scanner returned no text, for example when the scan was
                // cancelled.
                Toast.makeText(getActivity(),"no-go",Toast.LENGTH_LONG).show();
            }else{
                String scannedResult = scanResult.getContents();
                Toast.makeText(getActivity(), "Scanned = " + scanResult.getContents(), Toast.LENGTH_LONG).show();
                // Only results longer than 5 characters are parsed, and the scheme must be "xmpp"
                // or "dorrotro". For "xmpp:room@host" the split gives ["xmpp", "room@host"], and
                // "room@host" becomes the room name. Text after a second colon is dropped.
                if (scannedResult.length()>5){
                    String[] scanP = scannedResult.split(":");
                    if ((scanP[0].equals("xmpp") || (scanP[0].equals("dorrotro"))) && scanP.length >= 2){
                        userView.setText(scanP[1]);
                        // After a room address is filled in, focus moves to the name field.
                        nameView.requestFocus();
                    }
                }
            }
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the current texts of all three fields under the keys above.
        outState.putString(SAVED_USER, userView.getText().toString());
        outState.putString(SAVED_NAME, nameView.getText().toString());
        outState.putString(SAVED_ERROR, errorView.getText().toString());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a background room creation finishing after detach does not call the old
        // activity; both users of this field check it for null.
        listenerActivity = null;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AccountJid selectedItem = (AccountJid) accountView.getSelectedItem();
    }

    @Override
    public void addContact() {
        // Null when the spinner has no account; the method then shows a toast and returns before
        // any progress is shown.
        AccountJid account = (AccountJid) accountView.getSelectedItem();
        if (account == null) {
            Toast.makeText(getActivity(), getString(R.string.EMPTY_ACCOUNT),
                    Toast.LENGTH_LONG).show();
            return;
        }
        // The room text is trimmed, but the name is passed as typed.
        final String contactString = userView.getText().toString().trim();

        Listener listener = listenerActivity;
        if (listener != null) {
            listener.showProgress(true);
        }
        final String name = nameView.getText().toString();

        // An empty group list is passed to createRoom.
        final ArrayList<String> groups = new ArrayList<>();
        // createRoom does blocking network work, so it runs off the UI thread. Each caught
        // exception ends in stopAddContactProcess(false), so the progress shown above is hidden
        // again.
        Application.getInstance().runInBackgroundNetworkUserRequest(new Runnable() {
            @Override
            public void run() {
                try {
                    GroupchatUserManager.getInstance().createRoom(account, contactString, name, groups);
                    // Only a successful creation passes true, which finishes the activity.
                    stopAddContactProcess(true);
                } catch (XMPPException.XMPPErrorException e) {
                    // XMPP error replies and missing responses are reported to the user; the other
                    // failures below are only logged.
                    Application.getInstance().onError(R.string.XMPP_EXCEPTION);
                    stopAddContactProcess(false);
                } catch (SmackException.NoResponseException e) {
                    Application.getInstance().onError(R.string.CONNECTION_FAILED);
                    stopAddContactProcess(false);
                } catch (InterruptedException | org.jxmpp.stringprep.XmppStringprepException e) {
                    LogManager.exception(this, e);
                    stopAddContactProcess(false);
                } catch (MultiUserChatException.MissingMucCreationAcknowledgeException e) {
                    LogManager.exception(this, e);
                    stopAddContactProcess(false);
                } catch (MultiUserChatException.NotAMucServiceException e) {
                    LogManager.exception(this, e);
                    stopAddContactProcess(false);
                } catch (SmackException.NotConnectedException e) {
                    LogManager.exception(this, e);
                    stopAddContactProcess(false);
                } catch (MultiUserChatException.MucConfigurationNotSupportedException e) {
                    LogManager.exception(this, e);
                    stopAddContactProcess(false);
                } catch (ContactJid.UserJidCreateException e) {
                    e.printStackTrace();
                    stopAddContactProcess(false);
                }
            }
        });
    }

    private void setError(String error){
        errorView.setText(error);
        // An empty message uses INVISIBLE rather than GONE, so the error line keeps its space and
        // the layout does not jump.
        if("".equals(error)){
            errorView.setVisibility(View.INVISIBLE);
        }else{
            errorView.setVisibility(View.VISIBLE);
        }
    }

    private void stopAddContactProcess(final boolean finish) {
        // Called from the background runnable, so the view and activity work is posted to the UI
        // thread. The listener and activity are read only when the runnable runs, so a detached
        // fragment skips both steps.
        Application.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Listener listener = listenerActivity;
                if (listener != null) {
                    listener.showProgress(false);
                }
                Activity activity = getActivity();
                if(finish && activity != null)
                    activity.finish();
            }
        });
    }

    /**
     * Must be implemented by the activity hosting this fragment; onAttach casts the activity to
     * it.
     */
    public interface Listener {
        /**
         * Show or hide progress state.
         */
        void showProgress(boolean show);

        /**
         * Account changed.
         */
        void onAccountSelected(AccountJid account);
    }
}
