/*
 * Stand-in for CameraView 1.x's SessionType (the served 2.x has another API and is built on
 * androidx): what a camera session takes.
 */
package com.otaliastudios.cameraview;

public enum SessionType {
    PICTURE, VIDEO
}
