// Stand-in for the Solvono audio/video engine's VideoCodecInst: the video codec settings handed to the engine.
package com.solvono;

public class VideoCodecInst {
    public int width;
    public int height;
    public int maxBitrate;
    public int minBitrate;
    public int targetBitrate;
    public int startBitrate;
    public int maxFramerate;
    public String plName;
}
