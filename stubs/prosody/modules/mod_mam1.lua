-- Answers message archive queries (XEP-0313) in urn:xmpp:mam:1, the version the app speaks,
-- through Prosody's own urn:xmpp:mam:2 modules (mod_mam, mod_muc_mam): the query is renamed to
-- mam:2, and what they send back is renamed to mam:1.
local mam1, mam2 = "urn:xmpp:mam:1", "urn:xmpp:mam:2";

local function to_mam2(query)
	query.attr.xmlns = mam2;
	local form = query:get_child("x", "jabber:x:data");
	for field in (form and form:childtags("field") or function() end) do
		local value = field.attr.var == "FORM_TYPE" and field:get_child("value");
		if value then value[1] = mam2; end
	end
end

local function to_mam1(stanza)
	for _, child in ipairs(type(stanza) == "table" and stanza.tags or {}) do
		if child.attr.xmlns == mam2 then child.attr.xmlns = mam1; end
	end
	return stanza;
end

-- mod_mam may answer later (from a thread), so the session renames what it sends from the first
-- mam:1 query on; the app asks for nothing in mam:2.
local function answer_as(kind)
	return function(event)
		local origin = event.origin;
		if not origin.mam1 then
			origin.mam1 = true;
			local send = origin.send;
			origin.send = function(stanza) return send(to_mam1(stanza)); end
		end
		to_mam2(event.stanza.tags[1]);
		return module:fire_event("iq-set/" .. kind .. "/" .. mam2 .. ":query", event);
	end
end

module:hook("iq-set/self/" .. mam1 .. ":query", answer_as("self"));
module:hook("iq-set/bare/" .. mam1 .. ":query", answer_as("bare"));
module:hook("account-disco-info", function(event)
	(event.reply or event.stanza):tag("feature", { var = mam1 }):up();
end);
