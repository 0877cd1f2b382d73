/*
 * Plain stand-in for the Agora RTC engine's event handler (see RtcEngine.java in this folder).
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }
}
