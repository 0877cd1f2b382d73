/*
 * Checks the app's Smack extension providers by parsing a whole message stanza with
 * PacketParserUtils and fetching each extension by element name and namespace. roundTrip parses
 * one element, requires toXML to give back exactly the input string, and returns the typed
 * extension for field checks. Each fixture's attribute order and quoting must therefore match what
 * that element writes. Other tests put several elements in one message to check that a provider
 * stops at its own end tag, and feed incomplete elements to check that the provider yields
 * nothing, so getExtension returns null.
 */
package com.dorrotro.android.data.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorrotro.android.data.extension.call.CallExtension;
import com.dorrotro.android.data.extension.chat_notification.ChatNotificationExtension;
import com.dorrotro.android.data.extension.encryption.EncryptionExtension;
import com.dorrotro.android.data.extension.group_notification.GroupAvatarNotifyExtension;
import com.dorrotro.android.data.extension.group_notification.GroupNotifyExtension;
import com.dorrotro.android.data.extension.groupchat.Groupchat;
import com.dorrotro.android.data.extension.reliablemessagedelivery.StanzaIdElement;
import com.dorrotro.android.data.extension.reliablemessagedelivery.TimeElement;
import com.dorrotro.android.data.extension.reply.ReplyComment;
import com.dorrotro.android.data.extension.tag.Tag;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The app's XMPP elements as the started app reads them: Smack parses each with the provider that
 * the Application registered, and toXML() writes the same element back.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtensionProvidersTest {

    /**
     * Wraps the elements, joined with no separator and in the given order, in one fixed client
     * message envelope; the cast holds because the envelope is a message element.
     */
    private static Message parse(String... elements) throws Exception {
        return (Message) PacketParserUtils.parseStanza(
                "<message xmlns='jabber:client' from='a@openfire.prod.example/r' to='b@openfire.prod.example' id='m1'>"
                        + String.join("", elements) + "</message>");
    }

    /**
     * E is fixed by the caller's assignment, so a provider that builds another type fails with
     * ClassCastException there; the comparison is on exact strings, not on parsed XML.
     */
    private static <E extends ExtensionElement> E roundTrip(String element, String name, String namespace) throws Exception {
        E extension = parse(element).getExtension(name, namespace);
        assertEquals(element, extension.toXML().toString());
        return extension;
    }

    @Test
    public void notificationsParseAndWriteBack() throws Exception {
        ChatNotificationExtension chat = roundTrip(
                "<x xmlns='wkchat:notification:1' action='disabled'><jid>c@openfire.prod.example</jid></x>",
                "x", ChatNotificationExtension.NAMESPACE);
        assertEquals("disabled", chat.getAction());
        // A single jid child is read into a list of one.
        assertEquals(Arrays.asList("c@openfire.prod.example"), chat.getJid());

        GroupNotifyExtension member = roundTrip(
                "<memberChanged xmlns='wkchat:memberchanged:1' action='remove'><jid>b@openfire.prod.example</jid><jid>c@openfire.prod.example</jid></memberChanged>",
                "memberChanged", GroupNotifyExtension.NAMESPACE);
        assertEquals("remove", member.getAction());
        // Repeated jid children keep document order.
        assertEquals(Arrays.asList("b@openfire.prod.example", "c@openfire.prod.example"), member.getJid());
    }

    @Test
    public void avatarNoticeLeavesTheNextElementToItsOwnProvider() throws Exception {
        String avatar = "<avatar xmlns='wkchat:avatarchanged:1'>4f2a</avatar>";
        String reply = "<reply xmlns='wkchat:reply:1' content-type='text'><jid>c@openfire.prod.example</jid><originId>o1</originId><time>1700</time></reply>";
        // Avatar first, reply after: the reply is still found with its fields, so the avatar
        // provider stops reading at its own end tag and leaves the next element to the reply
        // provider.
        Message message = parse(avatar, reply);
        assertEquals(avatar, message.getExtension("avatar", GroupAvatarNotifyExtension.NAMESPACE_AVATAR).toXML().toString());
        ReplyComment parsed = message.getExtension(ReplyComment.ELEMENT, ReplyComment.NAMESPACE);
        assertEquals("c@openfire.prod.example", parsed.getJid());
        assertEquals("1700", parsed.getTime());
        // the avatar notice last in the message
        assertEquals(avatar, parse(reply, avatar).getExtension("avatar", GroupAvatarNotifyExtension.NAMESPACE_AVATAR).toXML().toString());
    }

    @Test
    public void callAndEncryptionEnvelopeParseAndWriteBack() throws Exception {
        CallExtension call = roundTrip(
                "<call xmlns='wkchat:call:1' channelName='ch1' status='pending' type='video' action='invite'>"
                        + "<invited><jid connected='0'>b@openfire.prod.example</jid><jid connected='1'>c@openfire.prod.example</jid></invited></call>",
                "call", CallExtension.NAMESPACE);
        assertEquals("pending", call.getStatus());
        assertEquals(Arrays.asList("b@openfire.prod.example", "c@openfire.prod.example"), call.getCallInvited().getJid());
        // Connected flags come back as a list parallel to the jid list, index for index.
        assertEquals(Arrays.asList("0", "1"), call.getCallInvited().getConnected());
        // a jid without the flag keeps its place, so each flag stays with its own jid
        roundTrip("<call xmlns='wkchat:call:1' channelName='ch1' status='pending' type='video' action='invite'>"
                        + "<invited><jid>b@openfire.prod.example</jid><jid connected='1'>c@openfire.prod.example</jid></invited></call>",
                "call", CallExtension.NAMESPACE);

        EncryptionExtension encrypted = roundTrip(
                "<encrypted xmlns='wkchat:encryption:1' content-type='message'><from sid='dev1'><to rid='dev2'>Y2lwaGVy</to></from><iv>aXY=</iv></encrypted>",
                "encrypted", EncryptionExtension.NAMESPACE);
        // The from element's sid becomes the sender id and each nested to element's rid a receiver
        // id; the iv text is kept as given.
        assertEquals("dev1", encrypted.getEncryptionFrom().getSender_id());
        assertEquals(Arrays.asList("dev2"), encrypted.getEncryptionFrom().getReceiver_id());
        assertEquals("aXY=", encrypted.getEncryptionIV().getIv());
    }

    @Test
    public void elementsMissingWhatTheyNeedAreDropped() throws Exception {
        // Set against the full fixtures above, the call has no action or invited list, the reply
        // no content-type, originId or time, the encrypted element no content-type or from, and
        // the only reference a begin past its end; each is parsed to nothing.
        Message message = parse(
                "<call xmlns='wkchat:call:1' channelName='ch1' status='end' type='voice'/>",
                "<reply xmlns='wkchat:reply:1'><jid>c@openfire.prod.example</jid></reply>",
                "<encrypted xmlns='wkchat:encryption:1'><iv>aXY=</iv></encrypted>",
                "<references xmlns='urn:xmpp:reference:0'><reference begin='5' end='2' type='mention' uri='xmpp:c@openfire.prod.example'/></references>");
        assertNull(message.getExtension("call", CallExtension.NAMESPACE));
        assertNull(message.getExtension(ReplyComment.ELEMENT, ReplyComment.NAMESPACE));
        assertNull(message.getExtension("encrypted", EncryptionExtension.NAMESPACE));
        // With its only reference rejected, no references extension is added at all, rather than
        // an empty one.
        assertNull(message.getExtension(Tag.ELEMENT, Tag.NAMESPACE));
    }

    @Test
    public void mentionsKeepOnlyValidRanges() throws Exception {
        // Two references, the second with a non-numeric begin; only the first survives, both in
        // the item list and in the written XML.
        Tag tag = parse("<references xmlns='urn:xmpp:reference:0'>"
                + "<reference begin='0' end='4' type='mention' uri='xmpp:c@openfire.prod.example'/>"
                + "<reference begin='x' end='4' type='mention' uri='xmpp:d@openfire.prod.example'/></references>")
                .getExtension(Tag.ELEMENT, Tag.NAMESPACE);
        assertEquals(1, tag.getTagItems().size());
        assertEquals("<references xmlns='urn:xmpp:reference:0'><reference begin='0' end='4' type='mention' uri='xmpp:c@openfire.prod.example'/></references>",
                tag.toXML().toString());
    }

    @Test
    public void groupchatPresenceAndMemberReference() throws Exception {
        // Plain info children are written back in the same order.
        roundTrip("<x xmlns='http://dorrotro.com/protocol/groupchat'><name>Team</name><collect>yes</collect><members>3</members>"
                        + "<peer-to-peer>false</peer-to-peer><present>2</present><privacy>closed</privacy></x>",
                Groupchat.ELEMENT, Groupchat.NAMESPACE);
        // A reference in its own namespace nests a user in the groupchat namespace; the round trip
        // shows each nested xmlns declaration is written back as parsed.
        roundTrip("<x xmlns='http://dorrotro.com/protocol/groupchat'><reference xmlns='https://dorrotro.com/protocol/reference' type='mutable' begin='0' end='6'>"
                        + "<user xmlns='http://dorrotro.com/protocol/groupchat' id='u7'><nickname>Ann</nickname><jid>ann@openfire.prod.example</jid></user></reference></x>",
                Groupchat.ELEMENT, Groupchat.NAMESPACE);
    }

    @Test
    public void stanzaIdAndTimeParseAndWriteBack() throws Exception {
        StanzaIdElement stanzaId = roundTrip("<stanza-id xmlns='urn:xmpp:sid:0' by='b@openfire.prod.example' id='s1'/>",
                StanzaIdElement.ELEMENT, StanzaIdElement.NAMESPACE);
        assertEquals("s1", stanzaId.getId());
        // The namespace comes from the constant, so the fixture follows whatever TimeElement
        // declares; the stamp must be written back unchanged.
        roundTrip("<time xmlns='" + TimeElement.NAMESPACE + "' by='openfire.prod.example' stamp='2026-12-16T10:00:00Z'/>",
                TimeElement.ELEMENT, TimeElement.NAMESPACE);
    }
}
