-- Prosody for the app's tests and start, on this machine only: the users' host and the group chat
-- service that ServerString names, plain connections on 127.0.0.1:5222.
-- start.sh runs it with this file; data and log go to $PROSODY_DATA (default /tmp/dorrotro-prosody).

local data = os.getenv("PROSODY_DATA") or "/tmp/dorrotro-prosody"

run_as_root = true
pidfile = data .. "/prosody.pid"
data_path = data
plugin_paths = { os.getenv("PROSODY_PLUGINS") }
certificates = "/etc/prosody/certs"
log = { info = data .. "/prosody.log" }

-- the API stand-in's own account (it registers it at its start): it ends memberships of rooms
admins = { "wukong-api@openfire.prod.example" }

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_hashed"
storage = "internal"
allow_registration = true
min_seconds_between_registrations = 0

modules_enabled = {
    "saslauth"; "disco"; "roster"; "presence"; "message"; "iq";
    "vcard"; "pep"; "private"; "bookmarks"; "blocklist";
    "mam"; "mam1"; "offline"; "register"; "ping"; "time"; "version";
}
archive_expires_after = "never"
default_archive_policy = true

VirtualHost "openfire.prod.example"

Component "member.openfire.prod.example" "muc"
    modules_enabled = { "muc_mam"; "mam1"; "muc_admin_leave" }
    muc_room_default_persistent = true
    muc_room_default_public_jids = true -- the app reads members' real JIDs from their presence
    muc_room_default_members_only = true -- members read the member lists, as the app asks them
    restrict_room_creation = false
    max_history_messages = 0 -- no history at a join: members read it from the archive, from their join date on
