package com.zalratec.popcollage.pip.display;

import android.content.Context;
import android.hardware.Camera;

/**
 * What cameras the device has, read through android.hardware.Camera.
 */
public class CameraUtils {

    /** True when the device reports no camera at all (the context is not needed for that). */
    public static boolean isCameraUnavailable(Context context) {
        return Camera.getNumberOfCameras() == 0;
    }

    /**
     * True only when some camera faces the front; a device with only a back camera gives false.
     */
    public static boolean hasFrontCamera() {
        return CameraHelper.findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT) >= 0;
    }
}
