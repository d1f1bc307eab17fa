/*
 * Stand-in for CameraView 1.x's Flash (the served 2.x has another API and is built on
 * androidx): the flash mode of a camera (TORCH: lit all the time, as for a video).
 */
package com.otaliastudios.cameraview;

public enum Flash {
    OFF, TORCH
}
