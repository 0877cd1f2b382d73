/*
 * Wraps one Smack TCP connection for an account and folds Smack's callbacks and its own connect
 * and disconnect steps into a single ConnectionState. setState is the only place that state
 * changes: it drops repeats, posts the event, then calls the subclass hook. connect does its
 * network work on a background task and turns automatic reconnection on only after login;
 * disconnect turns it off before closing. The field is volatile because listener threads, the task
 * and callers all use it.
 */
package com.dorrotro.android.data.connection;

import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.connection.listeners.OnPacketListener;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.log.LogManager;
import com.dorrotro.xmpp.smack.XMPPTCPConnection;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.sasl.SASLErrorException;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

/**
 * An account's XMPP connection. The server is the JID's domain unless the system properties
 * dorrotro.xmpp.host and dorrotro.xmpp.port name another. Each stanza it receives goes to every
 * OnPacketListener manager; each change of state is posted as a ConnectionStateChangedEvent.
 */
public abstract class ConnectionItem {

    private final AccountJid account;
    private final XMPPTCPConnection connection;
    private volatile ConnectionState state = ConnectionState.offline;

    protected ConnectionItem(AccountJid account, String password) {
        this.account = account;
        XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder()
                .setUsernameAndPassword(account.getFullJid().getLocalpart(), password)
                .setXmppDomain(account.getFullJid().asDomainBareJid())
                .setResource(account.getFullJid().getResourcepart())
                .setSendPresence(false) // AccountItem sends it
                .setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible);
        // With dorrotro.xmpp.host set, the port comes from dorrotro.xmpp.port and falls back to
        // 5222 when that property is missing or not a number; without the host property neither is
        // set here.
        String host = System.getProperty("dorrotro.xmpp.host");
        if (host != null) {
            builder.setHost(host).setPort(Integer.getInteger("dorrotro.xmpp.port", 5222));
        }
        connection = new XMPPTCPConnection(builder.build());
        // A dropped link maps to connecting rather than offline, because automatic reconnection,
        // once enabled by connect, retries after such errors.
        connection.addConnectionListener(new AbstractConnectionListener() {
            @Override
            public void authenticated(XMPPConnection connection, boolean resumed) {
                setState(ConnectionState.connected);
            }

            @Override
            public void connectionClosed() {
                setState(ConnectionState.offline);
            }

            @Override
            public void connectionClosedOnError(Exception e) {
                setState(ConnectionState.connecting);
            }
        });
        // one at a time, in the order they came
        connection.addSyncStanzaListener(stanza -> {
            // Listeners get each stanza in the order getManagers returns them; an exception from
            // one ends the loop for that stanza.
            for (OnPacketListener listener : Application.getInstance().getManagers(OnPacketListener.class)) {
                listener.onStanza(this, stanza);
            }
        }, stanza -> true);
    }

    public AccountJid getAccount() {
        return account;
    }

    public XMPPTCPConnection getConnection() {
        return connection;
    }

    public ConnectionState getState() {
        return state;
    }

    private void setState(ConnectionState state) {
        // Repeats are dropped: during disconnect, Smack's connectionClosed may already set
        // offline, so the final offline in disconnect posts nothing.
        if (this.state == state) return;
        this.state = state;
        EventBus.getDefault().post(new ConnectionStateChangedEvent(account, state));
        onStateChanged(state);
    }

    /** Called after every change of the connection's state. */
    protected abstract void onStateChanged(ConnectionState state);

    /** Connects and logs in off the calling thread; once logged in it reconnects by itself. */
    public void connect() {
        // Set on the caller's thread before the task is queued, so observers see connecting at
        // once.
        setState(ConnectionState.connecting);
        Application.getInstance().runInBackgroundNetworkUserRequest(() -> {
            try {
                // A connection that is already up goes straight to login.
                if (!connection.isConnected()) connection.connect();
                setState(ConnectionState.authentication);
                connection.login();
                // Enabled only after a successful login, so a failed first attempt is not retried
                // automatically.
                ReconnectionManager.getInstanceFor(connection).enableAutomaticReconnection();
            } catch (SASLErrorException e) {
                LogManager.exception(this, e);
                connection.disconnect();
                setState(ConnectionState.failed);
            } catch (Exception e) {
                LogManager.exception(this, e);
                connection.disconnect();
                setState(ConnectionState.offline);
            }
        });
    }

    /**
     * Reconnection is turned off first so the close is not undone by an automatic reconnect.
     */
    public void disconnect() {
        setState(ConnectionState.disconnecting);
        ReconnectionManager.getInstanceFor(connection).disableAutomaticReconnection();
        connection.disconnect();
        setState(ConnectionState.offline);
    }

    /** Posted on EventBus when an account's connection changes its state. */
    public static class ConnectionStateChangedEvent {
        /**
         * Fixed at posting time, so a subscriber sees the state as it was then.
         */
        private final AccountJid account;
        private final ConnectionState connectionState;

        public ConnectionStateChangedEvent(AccountJid account, ConnectionState connectionState) {
            this.account = account;
            this.connectionState = connectionState;
        }

        public AccountJid getAccount() {
            return account;
        }

        public ConnectionState getConnectionState() {
            return connectionState;
        }
    }
}
