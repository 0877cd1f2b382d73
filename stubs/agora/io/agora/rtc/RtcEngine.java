/*
 * Plain stand-in for the Agora RTC engine (io.agora.rtc), which carries the calls' media and can't
 * run here: called members only. Joining a channel succeeds at once, with the uid asked for; no
 * media flows.
 */
package io.agora.rtc;

import android.content.Context;

public class RtcEngine {

    private final IRtcEngineEventHandler handler;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        new Thread(() -> handler.onJoinChannelSuccess(channelName, uid, 0)).start();
        return 0;
    }

    /** The video's size and frame rate; with no media, nothing uses them. */
    public int setVideoProfile(int width, int height, int frameRate, int bitrate) {
        return 0;
    }

    public int leaveChannel() {
        return 0;
    }

    public static void destroy() {
    }
}
