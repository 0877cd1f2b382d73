-- Lets a room's admin step down to member, as the app's server did: the app lowers its own admin
-- rights before it leaves a room. Prosody's rooms let only an owner change an admin's affiliation;
-- every other admin request goes on to Prosody's mod_muc as it is.
local jid_bare = require "util.jid".bare;
local st = require "util.stanza";
local mod_muc = module:depends("muc");

module:hook("iq-set/bare/http://jabber.org/protocol/muc#admin:query", function(event)
	local stanza = event.stanza;
	local item = stanza.tags[1]:get_child("item");
	local room = mod_muc.get_room_from_jid(jid_bare(stanza.attr.to));
	local actor = jid_bare(stanza.attr.from);
	if not (room and item and item.attr.affiliation == "member" and item.attr.jid
			and jid_bare(item.attr.jid) == actor and room:get_affiliation(actor) == "admin") then
		return;
	end
	room:set_affiliation(true, actor, "member", item:get_child_text("reason"));
	event.origin.send(st.reply(stanza));
	return true;
end, 1);
