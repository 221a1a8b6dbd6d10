package com.zalratec.popcollage.pip.display;

import android.hardware.Camera;
import android.util.Log;

/**
 * Holds the one open android.hardware.Camera of the app and which way it faces.
 */
public class CameraHelper {
    private static final String TAG = "CameraHelper";

    private static Camera camera;
    private static Camera.CameraInfo cameraInfo;

    /** The id of the first camera facing that way, or -1 when there is none. */
    static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return -1;
    }

    /**
     * Opens the camera facing that way (else the first camera), releasing any open one first.
     *
     * @return the camera, or null when there is none or it can't be opened
     */
    static Camera open(int facing) {
        // Only one camera is held at a time, and a camera can have one client, so the old one is
        // freed before the next open.
        release();
        int id = findCamera(facing);
        if (id < 0) {
            // With no camera facing that way, camera 0 is used if the device has any.
            id = Camera.getNumberOfCameras() > 0 ? 0 : -1;
        }
        if (id < 0) {
            return null;
        }
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            camera = Camera.open(id);
            // Set only once Camera.open has succeeded.
            cameraInfo = info;
        } catch (RuntimeException e) {
            // Thrown when the camera is in use or can't be reached.
            Log.w(TAG, "Cannot open camera " + id, e);
            camera = null;
        }
        return camera;
    }

    static Camera.CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    /** The open camera, or null. */
    public static Camera getCamera() {
        return camera;
    }

    static void release() {
        if (camera != null) {
            // The preview callback is cleared first so no frame reaches it after the camera is
            // released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** True while a camera is open. */
    public static boolean isCameraReady() {
        return camera != null;
    }

    /** Which way the open camera faces (Camera.CameraInfo.CAMERA_FACING_BACK or _FRONT). */
    public static int getCameraFacing() {
        // Before any camera has been opened, back-facing is reported.
        return cameraInfo == null ? Camera.CameraInfo.CAMERA_FACING_BACK : cameraInfo.facing;
    }
}
