/*
 * Gson-mapped model of a call payload. The outer object wraps a message, which carries from, to, a
 * type and a nested call holding the channel name, invited list, status and call type. Each class
 * is filled by its constructor or by Gson and exposes getters only.
 */
package com.dorrotro.android.data.call.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CallExtrasObject {

    public CallExtrasObject(MessageObject message) {
        this.message = message;
    }

    @SerializedName("message")
    MessageObject message;

    public MessageObject getMessage() {
        return message;
    }


    public static class CallObject {

        public CallObject(String channelName, ArrayList<String> invited, String status, String type) {
            this.channelName = channelName;
            this.invited = invited;
            this.status = status;
            this.type = type;
        }

        @SerializedName("channelName")
        String channelName;
        @SerializedName("invited")
        ArrayList<String> invited;
        @SerializedName("status")
        String status;
        @SerializedName("type")
        String type;

        public String getChannelName() {
            return channelName;
        }

        public ArrayList<String> getInvited() {
            return invited;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }
    }

    public static class MessageObject {

        public MessageObject(CallObject call, String from, String to, String type) {
            this.call = call;
            this.from = from;
            this.to = to;
            this.type = type;
        }

        @SerializedName("call")
        CallObject call;
        @SerializedName("from")
        String from;
        @SerializedName("to")
        String to;
        /**
         * A separate "type" key from the one in CallObject, one level further out in the JSON.
         */
        @SerializedName("type")
        String type;

        public CallObject getCall() {
            return call;
        }

        public String getFrom() {
            return from;
        }

        public String getTo() {
            return to;
        }

        public String getType() {
            return type;
        }
    }
}
