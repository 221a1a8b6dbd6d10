package com.zalratec.popcollage.pip.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zalratec.popcollage.pip.CaptureCallback;
import com.zalratec.popcollage.pip.resource.PipResource;
import com.zalratec.popcollage.template.CollageConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in: the GL renderer of the camera preview is replaced by plain drawing on a View. It shows
 * the latest android.hardware.Camera preview frame (NV21, converted to ARGB) with the current PIP
 * resource's frame image drawn over it, and a capture saves the same two as a JPEG.
 */
public class CameraGLSurfaceView extends View implements Camera.PreviewCallback {
    private static final String TAG = "CameraGLSurfaceView";
    private static final String CATALOG = "pip/resources.json";
    /** Drawn over everything while a locked resource is selected. */
    private static final int LOCKED_DIM = 0x99000000;

    /**
     * Capture results are posted here, so callbacks always run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect contentRect = new Rect();

    private Camera camera;
    private SurfaceTexture previewTexture;
    private int previewWidth;
    private int previewHeight;
    private int rotation;
    private boolean mirror;

    /**
     * Replaced on each preview frame, so only the newest is kept.
     */
    private PreviewFrame latestFrame;
    /** latestFrame as a bitmap, made when first drawn. */
    private Bitmap previewBitmap;

    private PipResource currentResource;
    private Bitmap frameBitmap;
    private boolean displayLocked;

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the resource catalog from assets; an unreadable catalog gives an empty list. The first
     * unlocked resource becomes the current one if none is set yet.
     */
    public List<PipResource> getPipResourcesInfos() {
        List<PipResource> resources = new ArrayList<>();
        try {
            // Each entry needs folder, icon and frame, while vip and locked default to false. One
            // bad entry stops the read but keeps the entries before it.
            JSONArray array = new JSONObject(readAsset(CATALOG)).getJSONArray("resources");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                resources.add(new PipResource(item.getString("folder"), item.getString("icon"),
                        item.getString("frame"), item.optBoolean("vip"), item.optBoolean("locked")));
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "Cannot read the PIP catalog", e);
        }
        for (PipResource resource : resources) {
            // The first match sets currentResource, so later unlocked resources never replace it.
            // If all are locked, it stays null.
            if (currentResource == null && !resource.getLocked()) {
                setCurrentResource(resource);
            }
        }
        return resources;
    }

    private String readAsset(String path) throws IOException {
        InputStream in = getContext().getAssets().open(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the asset, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** Makes the resource's frame image the one drawn over the preview. */
    public void setCurrentResource(PipResource resource) {
        currentResource = resource;
        // Cleared first, so an unreadable frame shows no frame instead of the previous resource's
        // one.
        frameBitmap = null;
        try {
            InputStream in = getContext().getAssets().open(resource.framePath);
            try {
                // decodeStream may also return null, and then no frame is drawn.
                frameBitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "Cannot read frame " + resource.framePath, e);
        }
        invalidate();
    }

    /** The locked look dims the whole view. */
    public void setDisplayStyle(boolean locked) {
        displayLocked = locked;
        invalidate();
    }

    public void onResume() {
        startCamera();
    }

    public void onPause() {
        stopCamera();
    }

    /** Restarts the camera preview; false when the camera can't run. */
    public boolean startRendering() {
        // The camera is stopped first so a running one is not opened a second time.
        stopCamera();
        return startCamera();
    }

    public void release() {
        stopCamera();
        // Dropped here, so the next start makes a new texture.
        if (previewTexture != null) {
            previewTexture.release();
            previewTexture = null;
        }
        latestFrame = null;
        previewBitmap = null;
    }

    private boolean startCamera() {
        camera = CameraHelper.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        // Without a camera there is no preview, and callers see false.
        if (camera == null) {
            return false;
        }
        try {
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            Camera.CameraInfo info = CameraHelper.getCameraInfo();
            mirror = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            rotation = info.orientation;
            if (previewTexture == null) {
                // Only a target the camera can stream into; frames are read from the callback.
                previewTexture = new SurfaceTexture(0);
            }
            camera.setPreviewTexture(previewTexture);
            // Frames arrive in onPreviewFrame, the only source of what is drawn and saved.
            camera.setPreviewCallback(this);
            camera.startPreview();
            return true;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Cannot start the camera preview", e);
            // Releases the camera opened above, so a failed start leaves nothing held.
            stopCamera();
            return false;
        }
    }

    private void stopCamera() {
        // Another screen may have opened the camera since; only this view's own one is released.
        if (camera != null && CameraHelper.getCamera() == camera) {
            CameraHelper.release();
        }
        // Cleared even when another owner now holds the camera, so this view never touches it
        // again.
        camera = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera source) {
        // NV21 needs width x height x 3/2 bytes. A 640 x 480 frame is 307200 Y bytes plus 153600
        // V/U bytes, 460800 in all. Missing or shorter data is skipped.
        if (data == null || data.length < previewWidth * previewHeight * 3 / 2) {
            return;
        }
        latestFrame = new PreviewFrame(data, previewWidth, previewHeight, rotation, mirror);
        // Dropped so the next draw converts the new frame. Frames that arrive between draws are
        // never converted.
        previewBitmap = null;
        // postInvalidate works from any thread, unlike invalidate.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        // Read once into a local, so one draw uses one frame throughout.
        PreviewFrame frame = latestFrame;
        if (frame != null) {
            if (previewBitmap == null) {
                previewBitmap = frame.toBitmap();
            }
            // The rect follows the turned bitmap's shape, and the frame image below is stretched
            // over the same rect.
            fitCentre(previewBitmap.getWidth(), previewBitmap.getHeight());
            canvas.drawBitmap(previewBitmap, null, contentRect, paint);
        } else {
            // Without a preview, the frame image fills the whole view.
            contentRect.set(0, 0, getWidth(), getHeight());
        }
        if (frameBitmap != null) {
            canvas.drawBitmap(frameBitmap, null, contentRect, paint);
        }
        if (displayLocked) {
            // Drawn last, so the dim covers the preview and the frame image alike.
            canvas.drawColor(LOCKED_DIM);
        }
    }

    /** The largest rect of the picture's shape centred in the view: what is shown is what is saved. */
    private void fitCentre(int width, int height) {
        // A 480 x 640 picture in a 1080 x 1920 view scales by min(2.25, 3.0) = 2.25 to 1080 x
        // 1440, placed 240 px from the top.
        float scale = Math.min(getWidth() / (float) width, getHeight() / (float) height);
        int w = Math.round(width * scale);
        int h = Math.round(height * scale);
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        contentRect.set(left, top, left + w, top + h);
    }

    /**
     * Saves the latest preview frame with the current frame image drawn over it as a JPEG under
     * CollageConfig.getTempDir(), off the main thread; the callback hears of it on the main thread,
     * always after this call has returned.
     */
    public void requestCapture(final CaptureCallback callback) {
        // Both are taken now, so a frame or resource change after this call does not alter this
        // capture.
        final PreviewFrame frame = latestFrame;
        final Bitmap overlay = frameBitmap;
        if (frame == null) {
            // Posted rather than called, so even this failure reaches the callback after the call
            // returns.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCaptureFailed();
                }
            });
            return;
        }
        // Conversion, drawing and JPEG encoding run on their own thread, off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri saved = null;
                try {
                    saved = saveCapture(frame, overlay);
                } catch (IOException | RuntimeException e) {
                    Log.w(TAG, "Cannot save the capture", e);
                }
                // A null here means saving failed.
                final Uri uri = saved;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uri != null) {
                            callback.onCaptureSaved(uri);
                        } else {
                            callback.onCaptureFailed();
                        }
                    }
                });
            }
        }, "pip-capture").start();
    }

    private static Uri saveCapture(PreviewFrame frame, Bitmap overlay) throws IOException {
        Bitmap preview = frame.toBitmap();
        // A new mutable bitmap is needed because the one from toBitmap is immutable and the
        // overlay must be drawn onto the picture.
        Bitmap picture = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(preview, 0, 0, paint);
        if (overlay != null) {
            // Stretched over the whole picture, matching onDraw, which stretches it over the
            // preview's rect.
            canvas.drawBitmap(overlay, null, new Rect(0, 0, picture.getWidth(), picture.getHeight()), paint);
        }
        File file = new File(CollageConfig.getTempDir(), "pip_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            // compress reports failure by returning false, which is turned into an IOException
            // here.
            if (!picture.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                throw new IOException("JPEG encoding failed");
            }
        } finally {
            // Closed on every path, and a failed close also fails the capture.
            out.close();
        }
        return Uri.fromFile(file);
    }

    /** One NV21 preview frame with the turn (and mirroring) that makes it upright. */
    private static class PreviewFrame {
        final byte[] nv21;
        final int width;
        final int height;
        final int rotation;
        final boolean mirror;

        PreviewFrame(byte[] nv21, int width, int height, int rotation, boolean mirror) {
            this.nv21 = nv21;
            this.width = width;
            this.height = height;
            this.rotation = rotation;
            this.mirror = mirror;
        }

        /** NV21 (a Y plane, then interleaved V/U at half resolution) to ARGB, BT.601 video range. */
        Bitmap toBitmap() {
            int[] argb = new int[width * height];
            int frameSize = width * height;
            for (int y = 0; y < height; y++) {
                // Each V/U row serves two Y rows and holds width bytes, that is width / 2 pairs.
                int uvRow = frameSize + (y >> 1) * width;
                for (int x = 0; x < width; x++) {
                    // Coefficients are scaled by 1024, and the sums are shifted back by 10. Y
                    // below 16 counts as black. Y = 126 with V = U = 128 gives 110 x 1192 >> 10 =
                    // 128 on all three channels.
                    int c = Math.max((nv21[y * width + x] & 0xff) - 16, 0) * 1192;
                    // Two neighbouring pixels share one pair, so x = 5 uses the pair at offset 4.
                    int uvIndex = uvRow + (x & ~1);
                    // NV21 stores V before U.
                    int v = (nv21[uvIndex] & 0xff) - 128;
                    int u = (nv21[uvIndex + 1] & 0xff) - 128;
                    int r = clamp((c + 1634 * v) >> 10);
                    int g = clamp((c - 833 * v - 400 * u) >> 10);
                    int b = clamp((c + 2066 * u) >> 10);
                    argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
            if (rotation == 0 && !mirror) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            // rotation is in degrees. A quarter turn swaps the sides, so a 640 x 480 frame becomes
            // 480 x 640.
            matrix.postRotate(rotation);
            // The flip follows the turn, so it mirrors the upright picture left to right.
            if (mirror) {
                // A front camera is shown as a mirror.
                matrix.postScale(-1, 1);
            }
            // With filter set to true, the turned picture is smoothed.
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }

        private static int clamp(int value) {
            return value < 0 ? 0 : (value > 255 ? 255 : value);
        }
    }
}
