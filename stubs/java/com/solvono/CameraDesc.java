// Stand-in for the Solvono audio/video engine's CameraDesc: a capture device handle the engine hands out and takes back.
package com.solvono;

public class CameraDesc {
}
