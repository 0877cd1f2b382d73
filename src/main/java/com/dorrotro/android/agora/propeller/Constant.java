package com.dorrotro.android.agora.propeller;

/**
 * The call's video settings that the call options screen keeps.
 */
public class Constant {

    /** Whether the call screen shows the video's settings. */
    public static boolean DEBUG_INFO_ENABLED = false;

    /** The video resolutions offered, width by height, by the options' profile index. */
    public static final int[][] VIDEO_DIMENSIONS = {{160, 120}, {320, 180}, {320, 240}, {640, 360}, {640, 480}, {1280, 720}};
}
