/*
 * Runs the launcher by hand on Robolectric: main drives the single test through JUnitCore and sets
 * the exit code, while the test fakes the hardware, builds the launcher named in the launch
 * intent, lets queued work settle, then prints the visible view tree and renders the window to a
 * PNG. The hardware must be registered before the activity is built, so that its creation sees it.
 */
package com.zalratec.popcollage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cameraframe.bahubali.R;
import com.zalratec.popcollage.pip.resource.PipResource;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app outside the test suite (surefire's name patterns skip this class): a phone with a
 * back and a front camera, telephony and mounted storage opens the launcher activity; what the
 * screen holds is printed and the screen is drawn to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            // Only failures are printed here; a passing run shows just the test's own output.
            System.out.println(failure.getTrace());
        }
        // The image loader's threads would keep the JVM alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is looked up from the launch intent, so the run follows whichever
        // activity the manifest makes the launcher; asSubclass throws if that class is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create and resume, then makes the window visible, so
        // the decor view is attached before it is drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Twenty 100 ms sleeps give the loader threads about two seconds, and idling after each
        // one runs whatever they posted to the main looper in the meantime.
        for (int i = 0; i < 20; i++) {
            // Thumbnails load on the image loader's threads and are set on the main looper.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(decor, "");

        // The bitmap takes the decor view's own size, and ARGB_8888 keeps transparency in the PNG.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        File png = new File("target/start-screen.png");
        // Creates target/ when it does not exist yet, so the file can be opened.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect; try-with-resources closes the
            // file even if compress throws.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** One line a view: its class, id, text, and the PIP resource a thumbnail shows. */
    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        // Only a PipResource tag under this id adds the resource part; any other view prints just
        // its class, id and text.
        Object tag = view.getTag(R.id.a);
        if (tag instanceof PipResource) {
            PipResource resource = (PipResource) tag;
            line.append(" resource ").append(resource.folder)
                    .append(resource.vip ? " (VIP)" : "").append(resource.getLocked() ? " (locked)" : "");
            // The [selected] mark follows the visibility of the sibling with this id in the
            // thumbnail's parent.
            View selected = ((View) view.getParent()).findViewById(R.id.ec);
            line.append(selected.getVisibility() == View.VISIBLE ? " [selected]" : "");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
