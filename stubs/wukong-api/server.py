#!/usr/bin/env python3
"""Small working replacement for the app's own HTTP API (the "Wukong API"), which can't be had here.

Every endpoint that IWukongAPI declares and the app calls, with the request and reply shapes the app
sends and reads. Data lives in memory for as long as the server runs. A Bearer token is checked on
every call but tac/request (401 when missing or wrong). A TAC is made per phone and type and comes
back in the tac/request reply. Registering a user makes the user's XMPP account on Prosody
(prosodyctl), writes its vCard there (nickname and phone, as that user over XMPP) and a device
with a Curve25519 key pair; GET user/profile hands the app the XMPP
username and password and the device id and private key, and bundle/* give the public keys out.
chat/list gives the user's rooms and, read from the user's archive on Prosody, each one-to-one chat
with its newest message. room/leave ends the user's membership of the room on Prosody, as the
stand-in's own admin account there.
Listens on 127.0.0.1:$WUKONG_API_PORT (8088) under /v1/.
"""
import base64, json, os, random, re, secrets, socket, subprocess, threading, time, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs
from xml.sax.saxutils import escape

HERE = os.path.dirname(os.path.abspath(__file__))
XMPP_DOMAIN = os.environ.get("XMPP_DOMAIN", "openfire.prod.example")
PROSODY_CONFIG = os.environ.get("PROSODY_CONFIG", os.path.join(HERE, "..", "prosody", "prosody.cfg.lua"))
PORT = int(os.environ.get("WUKONG_API_PORT", "8088"))
# the stand-in's own account on Prosody, an admin there (prosody.cfg.lua): it acts with the server's rights
ADMIN, ADMIN_PASSWORD = "wukong-api", secrets.token_urlsafe(12)
XMPP_PORT = int(os.environ.get("XMPP_PORT", "5222"))

P = 2 ** 255 - 19


def x25519(scalar, u):
    """RFC 7748 X25519 on little-endian 32-byte strings."""
    k = bytearray(scalar)
    k[0] &= 248
    k[31] = (k[31] & 127) | 64
    k = int.from_bytes(k, "little")
    x1 = int.from_bytes(u, "little") & ((1 << 255) - 1)
    x2, z2, x3, z3, swap = 1, 0, x1, 1, 0
    for t in reversed(range(255)):
        bit = (k >> t) & 1
        if swap ^ bit:
            x2, x3, z2, z3 = x3, x2, z3, z2
        swap = bit
        a, b, c, d = x2 + z2, x2 - z2, x3 + z3, x3 - z3
        aa, bb, da, cb = a * a, b * b, d * a, c * b
        e = aa - bb
        x3, z3 = (da + cb) ** 2 % P, x1 * (da - cb) ** 2 % P
        x2, z2 = aa * bb % P, e * (aa + 121665 * e) % P
    if swap:
        x2, z2 = x3, z3
    return (x2 * pow(z2, P - 2, P) % P).to_bytes(32, "little")


def b64(data):
    return base64.b64encode(data).decode()


lock = threading.Lock()
users = {}      # phone -> user
tokens = {}     # token -> phone
tacs = {}       # (type, phone) -> code
rooms = {}      # room -> {phone: joined date}
room_avatars = {}


def new_user(phone, name, country_code):
    private = secrets.token_bytes(32)
    xmpp_username = "u" + uuid.uuid4().hex[:12]
    xmpp_password = secrets.token_urlsafe(12)
    subprocess.run(["prosodyctl", "--config", PROSODY_CONFIG, "register", xmpp_username, XMPP_DOMAIN, xmpp_password],
                   check=True, capture_output=True)
    write_vcard(xmpp_username, xmpp_password, name, phone)
    return {"userId": str(uuid.uuid4()), "name": name, "phone": phone, "phoneCountryCode": country_code,
            "xmppUsername": xmpp_username, "xmppPassword": xmpp_password,
            "deviceId": str(uuid.uuid4()), "privateKey": b64(private),
            "pubKey": b64(x25519(private, (9).to_bytes(32, "little"))),
            "mutes": set(), "pushRegistrationId": None}


def xmpp_session(username, password, requests):
    """Logs in to Prosody as the user (SASL PLAIN), binds a resource, sends each request and gives
    back each reply, read up to the request's end pattern."""
    with socket.create_connection(("127.0.0.1", XMPP_PORT), timeout=10) as connection:
        def send(data, until):
            connection.sendall(data.encode())
            received = ""
            while not re.search(until, received):
                chunk = connection.recv(4096)
                if not chunk:
                    raise IOError("Prosody closed the stream: " + received)
                received += chunk.decode()
            return received
        stream = ("<?xml version='1.0'?><stream:stream to='%s' xmlns='jabber:client' version='1.0' "
                  "xmlns:stream='http://etherx.jabber.org/streams'>" % XMPP_DOMAIN)
        send(stream, "</stream:features>")
        sasl = b64(("\0%s\0%s" % (username, password)).encode())
        if "<success" not in send("<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='PLAIN'>%s</auth>" % sasl,
                                  "<success|</failure>"):
            raise IOError("Prosody refused the login of " + username)
        send(stream, "</stream:features>")
        send("<iq type='set' id='bind'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/></iq>", "</iq>")
        replies = [send(data, until) for data, until in requests]
        connection.sendall(b"</stream:stream>")
        return replies


def write_vcard(username, password, name, phone):
    """Sets the vCard's NICKNAME and home VOICE phone as the user, the fields the app's
    VCardManager reads and its own vCard updates write."""
    reply = xmpp_session(username, password, [(
        "<iq type='set' id='vcard'><vCard xmlns='vcard-temp'><NICKNAME>%s</NICKNAME>"
        "<TEL><HOME/><VOICE/><NUMBER>%s</NUMBER></TEL></vCard></iq>" % (escape(name), escape(phone)),
        "<iq[^>]*id=.vcard.[^>]*>")])[0]
    if "type='result'" not in reply and 'type="result"' not in reply:
        raise IOError("Prosody refused the vCard: " + reply)


def private_chats(user):
    """The user's one-to-one chats, each with its newest message (stanza and time) as the user's
    archive on Prosody (MAM) holds it, rooms' invitations aside; the archive gives its last 100
    messages oldest first."""
    me = user["xmppUsername"] + "@" + XMPP_DOMAIN
    reply = xmpp_session(user["xmppUsername"], user["xmppPassword"], [(
        "<iq type='set' id='mam'><query xmlns='urn:xmpp:mam:2'><set xmlns='http://jabber.org/protocol/rsm'>"
        "<max>100</max><before/></set></query></iq>", "<iq[^>]*id=.mam.")])[0]
    last = {}
    for stamp, message in re.findall(r"<delay [^>]*stamp=.([^'\"]+).[^>]*/>(<message .*?</message>)", reply, re.S):
        ends = [re.search(r"\b%s=.([^'\"/]+)" % a, message) for a in ("from", "to")]
        if all(ends) and "type='groupchat'" not in message and "http://jabber.org/protocol/muc#user" not in message:
            other = ends[1].group(1) if ends[0].group(1) == me else ends[0].group(1)
            last[other] = {"stanza": message, "sentAt": stamp}
    return [{"isGroup": False, "jid": jid, "name": jid.split("@")[0], "lastMessage": message, "lastRead": {}}
            for jid, message in last.items()]


def bundle(user):
    return {"jid": user["xmppUsername"] + "@" + XMPP_DOMAIN, "pubKey": user["pubKey"],
            "deviceId": user["deviceId"], "phone": user["phone"]}


def check_tac(body, tac_type):
    return body.get("tac") and tacs.get((tac_type, body.get("phone"))) == body.get("tac")


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, value):
        data = json.dumps(value).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def error(self, code, message):
        self.reply(code, {"message": message, "error": message})

    def body(self):
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        return json.loads(raw) if raw.strip() else {}

    def user(self):
        auth = self.headers.get("Authorization", "")
        phone = tokens.get(auth[len("Bearer "):]) if auth.startswith("Bearer ") else None
        return users.get(phone)

    def handle_any(self, method):
        url = urlparse(self.path)
        path = url.path[len("/v1/"):] if url.path.startswith("/v1/") else None
        if path is None:
            return self.error(404, "Not found")
        body = self.body() if method in ("POST", "PUT", "DELETE") else {}
        with lock:
            if (method, path) == ("POST", "tac/request"):
                phone, tac_type = body.get("phone") or "", body.get("type")
                if not re.fullmatch(r"\d{6,15}", phone):
                    return self.error(400, "Invalid phone number")
                if tac_type == "LOGIN" and phone not in users:
                    return self.error(404, "No user with this phone number")
                if tac_type in ("REGISTER", "UPDATE") and phone in users:
                    return self.error(400, "This phone number is already registered")
                code = "%06d" % random.randrange(1000000)
                tacs[(tac_type, phone)] = code
                return self.reply(200, {"tac": code})
            if (method, path) == ("POST", "user/register"):
                if not check_tac(body, "REGISTER"):
                    return self.error(400, "Invalid TAC")
                if not body.get("name"):
                    return self.error(400, "A name is needed")
                users[body["phone"]] = new_user(body["phone"], body["name"], body.get("phoneCountryCode", ""))
                del tacs[("REGISTER", body["phone"])]
                return self.login(body["phone"])
            if (method, path) == ("POST", "user/login"):
                if not check_tac(body, "LOGIN"):
                    return self.error(400, "Invalid TAC")
                del tacs[("LOGIN", body["phone"])]
                return self.login(body["phone"])
            user = self.user()
            if user is None:
                return self.error(401, "Token expired")
            if (method, path) == ("GET", "user/profile"):
                return self.reply(200, {k: v for k, v in user.items() if k not in ("mutes", "pubKey")})
            match = re.fullmatch(r"user/([^/]+)/profile", path)
            if method == "GET" and match:
                other = users.get(match.group(1))
                if other is None:
                    return self.error(404, "No user with this phone number")
                return self.reply(200, {"xmppUsername": other["xmppUsername"], "name": other["name"], "phone": other["phone"]})
            if (method, path) == ("PUT", "user/profile"):
                if body.get("phone"):
                    if not check_tac({"tac": body.get("tac"), "phone": body["phone"]}, "UPDATE"):
                        return self.error(400, "Invalid TAC")
                    del tacs[("UPDATE", body["phone"])]
                    users[body["phone"]] = users.pop(user["phone"])
                    for token, phone in list(tokens.items()):
                        if phone == user["phone"]:
                            tokens[token] = body["phone"]
                    user["phone"] = body["phone"]
                    user["phoneCountryCode"] = body.get("phoneCountryCode", "")
                if body.get("name"):
                    user["name"] = body["name"]
                return self.reply(200, {"name": user["name"], "phone": user["phone"]})
            if (method, path) == ("POST", "user/login-qr"):
                if not body.get("socketId"):
                    return self.error(400, "No socket id")
                return self.reply(200, {"socketId": body["socketId"], "approved": True})
            if (method, path) == ("POST", "user/logout"):
                for token, phone in list(tokens.items()):
                    if phone == user["phone"] and self.headers["Authorization"].endswith(token):
                        del tokens[token]
                return self.reply(200, {})
            if path == "push-notification/register":
                user["pushRegistrationId"] = body.get("registrationId") if method == "POST" else None
                return self.reply(200, {"registrationId": user["pushRegistrationId"]})
            if (method, path) == ("GET", "call/token"):
                channel = parse_qs(url.query).get("channelName", [None])[0]
                if not channel:
                    return self.error(400, "channelName is needed")
                return self.reply(200, {"uid": random.randrange(1, 2 ** 31), "token": secrets.token_hex(16),
                                        "channelName": channel, "expiredAt": int(time.time()) + 3600})
            if (method, path) == ("POST", "room/joined"):
                joined = rooms.setdefault(body.get("room"), {})
                for jid in body.get("userJids") or []:
                    joined.setdefault(jid, time.strftime("%Y-%m-%dT%H:%M:%SZ", time.gmtime()))
                return self.reply(200, {"room": body.get("room"), "userJids": list(joined)})
            if (method, path) == ("POST", "room/leave"):
                me = user["xmppUsername"] + "@" + XMPP_DOMAIN
                rooms.get(body.get("room"), {}).pop(me, None)
                # the membership ends on Prosody too, whose group chat service makes its admins owners of every room
                reply = xmpp_session(ADMIN, ADMIN_PASSWORD, [(
                    "<iq type='set' id='leave' to='%s'><query xmlns='http://jabber.org/protocol/muc#admin'>"
                    "<item affiliation='none' jid='%s'/></query></iq>" % (escape(body.get("room") or "", {"'": "&apos;"}), me),
                    "<iq[^>]*id=.leave.[^>]*>")])[0]
                if "type='result'" not in reply and 'type="result"' not in reply:
                    return self.error(400, "The group chat service refused: " + reply)
                return self.reply(200, {"room": body.get("room")})
            if (method, path) == ("POST", "room/avatar"):
                room_avatars[body.get("room")] = {"type": body.get("type"), "value": body.get("value")}
                return self.reply(200, {"room": body.get("room")})
            if (method, path) == ("POST", "chat/mute"):
                user["mutes"].update(body.get("chats") or [])
                return self.reply(200, {"chats": sorted(user["mutes"])})
            if (method, path) == ("POST", "chat/unmute"):
                user["mutes"].difference_update(body.get("chats") or [])
                return self.reply(200, {"chats": sorted(user["mutes"])})
            if (method, path) == ("GET", "chat/mute"):
                return self.reply(200, [{"chatJid": jid, "alwaysMute": True} for jid in sorted(user["mutes"])])
            if (method, path) == ("GET", "chat/list"):
                me = user["xmppUsername"] + "@" + XMPP_DOMAIN
                return self.reply(200, [{"isGroup": True, "jid": room, "name": room.split("@")[0], "joinedDate": joined[me],
                                         "lastMessage": {}, "lastRead": {}}
                                        for room, joined in rooms.items() if me in joined] + private_chats(user))
            if (method, path) == ("GET", "chat/last-read"):
                return self.reply(200, [])
            if (method, path) in (("POST", "bundle/contact"), ("POST", "bundle/device")):
                wanted = set(body.get("contacts") or body.get("devices") or [])
                return self.reply(200, [bundle(u) for u in users.values()
                                        if bundle(u)["jid"] in wanted or u["deviceId"] in wanted])
        return self.error(404, "Not found")

    def login(self, phone):
        token = secrets.token_hex(20)
        tokens[token] = phone
        return self.reply(200, {"token": token})

    def do_GET(self):
        self.handle_any("GET")

    def do_POST(self):
        self.handle_any("POST")

    def do_PUT(self):
        self.handle_any("PUT")

    def do_DELETE(self):
        self.handle_any("DELETE")

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    subprocess.run(["prosodyctl", "--config", PROSODY_CONFIG, "register", ADMIN, XMPP_DOMAIN, ADMIN_PASSWORD],
                   check=True, capture_output=True)
    ThreadingHTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
