// Stand-in for the Solvono audio/video engine's AudioCodecInst: an audio codec handle returned by the engine.
package com.solvono;

public class AudioCodecInst {
}
