/*
 * Runs one registration pass for the chat fragment's contact through the roster and presence
 * managers. It decides what to do from the roster flag and the subscription snapshot captured when
 * the task was built.
 */
package com.dorrotro.android.ui.fragment;

import com.dorrotro.android.data.NetworkException;
import com.dorrotro.android.data.roster.PresenceManager;
import com.dorrotro.android.data.roster.RosterManager;

/**
 * Registration request for contact.
 * <p>
 * Creates the contact if it is not in the roster, otherwise sends a
 * subscription request if it is still needed. Then accepts the incoming
 * subscription or enables its auto-acceptance, depending on the
 * subscription state.
 */
class SubscriptionRunnable implements Runnable {
    final ChatFragment chatFragment;
    /**
     * This value and the subscription state are snapshots taken at construction; they are not
     * re-read when the task runs.
     */
    final boolean inRoster;
    final String nickname;
    final RosterManager.SubscriptionState subscriptionState;

    SubscriptionRunnable(ChatFragment value, boolean inRoster, String nickname, RosterManager.SubscriptionState subscriptionState) {
        this.chatFragment = value;
        this.inRoster = inRoster;
        this.nickname = nickname;
        this.subscriptionState = subscriptionState;
    }

    @Override
    public void run() {
        try {
            if (!inRoster) {
                // A contact that is not yet in the roster is created with the given nickname, and
                // the presence-subscribe branch is skipped on this pass.
                RosterManager.getInstance().createContact(chatFragment.getAccount(), chatFragment.getUser(), nickname, true);
            } else if (((subscriptionState.getSubscriptionType() == 6) || (subscriptionState.getSubscriptionType() == 0)) && (!subscriptionState.hasOutgoingSubscription())){
                // This is reached only when the contact is in the roster, the subscription type is
                // 6 or 0, and no outgoing request is already pending.
                PresenceManager.getInstance().subscribeForPresence(chatFragment.account, chatFragment.user);
            }

            // This second step runs whether or not the first one did. Type 4 turns on auto-accept.
            // Type 0 accepts a pending incoming request, or else turns on auto-accept. Any other
            // type does nothing here.
            if (subscriptionState.getSubscriptionType() == 4) {
                PresenceManager.getInstance().addAutoAcceptSubscription(chatFragment.account, chatFragment.user);
            } else if (subscriptionState.getSubscriptionType() == 0) {
                if (subscriptionState.hasIncomingSubscription()) {
                    PresenceManager.getInstance().acceptSubscription(chatFragment.account, chatFragment.user, false);
                } else {
                    PresenceManager.getInstance().addAutoAcceptSubscription(chatFragment.account, chatFragment.user);
                }
            }
        } catch (NetworkException e) {
            // A NetworkException from any call ends the pass, so the later steps are skipped. For
            // example, if createContact fails, no acceptance is attempted. The error is only
            // printed.
            e.printStackTrace();
        }

    }
}
