/*
 * Stand-in for CameraView 1.x's CameraListener (the served 2.x has another API and is built on
 * androidx): callbacks of a camera view, each empty unless overridden.
 */
package com.otaliastudios.cameraview;

public abstract class CameraListener {

    /** A picture was taken: its JPEG bytes. */
    public void onPictureTaken(byte[] jpeg) {
    }
}
