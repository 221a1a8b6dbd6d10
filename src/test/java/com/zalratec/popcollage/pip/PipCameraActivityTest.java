/*
 * Drives the picture-in-picture camera screen under Robolectric, with fake cameras registered
 * through ShadowCamera before each activity is built. Most tests start the activity with `start`,
 * which runs the full lifecycle and drains the main looper, and then read rows of the resource
 * list and the selection and lock marks inside them. Work done off the main thread, such as
 * thumbnail loads and picture saving, is waited for with `await`, which alternates looper idling
 * with short sleeps. Some tests change static state in GlobalConfig, UserState or the shadow
 * camera list, and either put it back themselves or rely on `build` clearing the camera list.
 */
package com.zalratec.popcollage.pip;

import static android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
import static android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cameraframe.bahubali.R;
import com.zalratec.popcollage.config.GlobalConfig;
import com.zalratec.popcollage.config.UserState;
import com.zalratec.popcollage.pip.display.CameraHelper;
import com.zalratec.popcollage.pip.resource.PipResource;
import com.zalratec.popcollage.template.CollageConfig;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PipCameraActivityTest {

    /**
     * Clears the shadow camera list and registers one camera per argument, at index i with the
     * given facing, so the camera count equals the number of arguments; with none the device has
     * no camera. The returned controller has not created its activity yet.
     */
    private static ActivityController<PipCameraActivity> build(int... facings) {
        ShadowCamera.clearCameraInfo();
        for (int i = 0; i < facings.length; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facings[i];
            ShadowCamera.addCameraInfo(i, info);
        }
        return Robolectric.buildActivity(PipCameraActivity.class);
    }

    /**
     * setup runs create through resume; the idle after it lets tasks the activity posted during
     * those callbacks run before the test looks at views.
     */
    private static PipCameraActivity start(int... facings) {
        PipCameraActivity activity = build(facings).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs the tasks already due on the main looper without moving its clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the result is non-null and not false (work on other threads). */
    private static <T> T await(Callable<T> check) throws Exception {
        // Up to 200 rounds with a 25 ms sleep each, so a check that never passes fails after at
        // least five seconds.
        for (int i = 0; i < 200; i++) {
            idle();
            T result = check.call();
            // A Boolean check passes once it is true, and any other result passes once it is
            // non-null; the passing result is returned.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /**
     * R.id.f3 is the resource list; a row is read as the position-th child of the list's first
     * child view.
     */
    private static View row(PipCameraActivity activity, int position) {
        ViewGroup list = activity.findViewById(R.id.f3);
        return ((ViewGroup) list.getChildAt(0)).getChildAt(position);
    }

    /**
     * True only for VISIBLE, so INVISIBLE and GONE both count as not shown.
     */
    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensWithCatalogAndCamera() throws Exception {
        // One camera facing each way makes the front-camera button R.id.f7 visible, as checked
        // below.
        PipCameraActivity activity = start(CAMERA_FACING_BACK, CAMERA_FACING_FRONT);
        assertTrue(CameraHelper.isCameraReady());
        ImageView plain = row(activity, 0).findViewById(R.id.eb);
        // The first thumbnail is set off the main thread, so the test waits until its drawable
        // exists.
        await(() -> plain.getDrawable());
        ImageView locked = row(activity, 2).findViewById(R.id.eb);
        // Row 2 is locked, and its thumbnail comes straight from the fn drawable resource.
        assertEquals(R.drawable.fn, shadowOf(locked.getDrawable()).getCreatedFromResId());
        // The selection mark ec starts on row 0 only.
        assertTrue(shown(row(activity, 0), R.id.ec) && !shown(row(activity, 2), R.id.ec));
        assertTrue(shown(row(activity, 1), R.id.ef) && !shown(row(activity, 0), R.id.ef));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.f7).getVisibility());

        // A stats id makes plain resources check the pip keys for their lock mark.
        GlobalConfig.setStagTag("s");
        // With a single back camera the front-camera button is GONE.
        activity = start(CAMERA_FACING_BACK);
        // Reset right away, so that later starts in this and other tests run without a stats id.
        GlobalConfig.setStagTag(null);
        assertEquals(View.GONE, activity.findViewById(R.id.f7).getVisibility());
        assertFalse(shown(row(activity, 0), R.id.ee));
    }

    @Test
    public void finishesWithoutCamera() {
        // As on a device, an activity finishing in onCreate gets no other callback but onDestroy.
        PipCameraActivity activity = build().create().get();
        // With no camera registered, the activity shows string a0 as a toast and finishes before
        // it inflates its layout, so the camera view R.id.f1 is absent.
        assertEquals(activity.getString(R.string.a0), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(activity.findViewById(R.id.f1));
    }

    /**
     * Native graphics mode makes View.draw produce real pixels, which the frame checks below
     * compare.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappingThumbnailsMovesSelectionAndFrame() throws Exception {
        PipCameraActivity activity = start(CAMERA_FACING_BACK);
        View cameraView = activity.findViewById(R.id.f1);
        View list = activity.findViewById(R.id.f3);
        View item = row(activity, 3);
        item.findViewById(R.id.eb).performClick();
        idle();
        assertTrue(shown(item, R.id.ec) && !shown(row(activity, 0), R.id.ec));
        // The tapped row is scrolled to the list's centre. Its centre, measured from the list's
        // left edge as padding plus row left minus scroll offset, equals half the list width.
        assertEquals(list.getWidth() / 2,
                list.getPaddingLeft() + item.getLeft() - list.getScrollX() + item.getWidth() / 2);
        // With no preview yet the frame fills the view: its border colour shows in the corner.
        PipResource plain = (PipResource) item.findViewById(R.id.eb).getTag(R.id.a);
        // The resource sits in the thumbnail's R.id.a tag, and the top-left pixel of its frame
        // asset is taken as the border colour.
        int border = BitmapFactory.decodeStream(activity.getAssets().open(plain.framePath)).getPixel(0, 0);
        assertColour(border, draw(cameraView).getPixel(5, 5));

        // The locked row can be selected too, and it takes the mark away from row 3.
        row(activity, 2).findViewById(R.id.eb).performClick();
        assertTrue(shown(row(activity, 2), R.id.ec) && !shown(item, R.id.ec));
        // The locked one only dims the same frame.
        assertColour(Color.rgb(Color.red(border) * 102 / 255, Color.green(border) * 102 / 255,
                Color.blue(border) * 102 / 255), draw(cameraView).getPixel(5, 5));

        // Positions outside the list are not scrolled to.
        int scrollX = list.getScrollX();
        // Both -1 and 6 are handled as outside the list, so onResourceClick must leave the scroll
        // offset as it was.
        for (int position : new int[] {-1, 6}) {
            // A detached view carries the position in its R.id.b tag, which is where
            // onResourceClick reads it.
            View view = new View(activity);
            view.setTag(R.id.b, position);
            activity.onResourceClick(view, plain);
            idle();
            assertEquals(scrollX, list.getScrollX());
        }
    }

    /**
     * Renders the view at its laid-out size into an ARGB_8888 bitmap; a view with zero width or
     * height would make createBitmap throw.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void selectionMovesOnlyWhenListenerAccepts() {
        PipCameraActivity activity = start(CAMERA_FACING_BACK);
        ResourceAdapter adapter = (ResourceAdapter) ((RecyclerView) activity.findViewById(R.id.f3)).getAdapter();
        // A one-element array lets the lambda read a flag that the test flips later.
        boolean[] accept = {false};
        adapter.setSelectionListener((view, resource) -> accept[0]);
        View item = row(activity, 1);
        item.findViewById(R.id.eb).performClick();
        // While the listener refuses, the mark stays on row 0.
        assertTrue(shown(row(activity, 0), R.id.ec) && !shown(item, R.id.ec));
        accept[0] = true;
        item.findViewById(R.id.eb).performClick();
        assertTrue(shown(item, R.id.ec) && !shown(row(activity, 0), R.id.ec));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void captureSavesFrameOverPreviewAndOpensResult() throws Exception {
        ActivityController<PipCameraActivity> controller = build(CAMERA_FACING_BACK).setup();
        PipCameraActivity activity = controller.get();
        // One 640 by 480 NV21 frame holds 307200 luma bytes followed by 153600 interleaved chroma
        // bytes, half as many.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        Arrays.fill(nv21, 0, 640 * 480, (byte) 180);
        // A chroma value of 128 is neutral, so the frame is a flat grey with luma 180, which the
        // saved picture shows as about 0xBE per channel.
        Arrays.fill(nv21, 640 * 480, nv21.length, (byte) 128);
        // Feeds the frame through the camera's preview callback, so the activity holds a preview
        // to save.
        shadowOf(CameraHelper.getCamera()).invokePreviewCallback(nv21);
        View capture = activity.findViewById(R.id.f6);
        Bitmap still = draw(capture);
        // The second click arrives while the first save is still running. Only one dialog appears,
        // and clicks stay blocked until the save ends.
        capture.performClick();
        capture.performClick();
        assertFalse(draw(capture).sameAs(still)); // the ripple ring
        assertTrue(UserState.isClickBlocked());
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // The save runs off the main thread; when it ends, the activity starts PipResultActivity
        // with the file's URI as data.
        Intent result = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(PipResultActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(UserState.isClickBlocked() || ShadowDialog.getLatestDialog().isShowing());
        File file = new File(result.getData().getPath());
        assertEquals(new File(CollageConfig.getTempDir()), file.getParentFile());
        Bitmap picture = BitmapFactory.decodeStream(new FileInputStream(file));
        // The picture keeps the preview width of 640.
        assertEquals(640, picture.getWidth());
        assertColour(0xE53935, picture.getPixel(10, 10)); // the first frame's red border
        assertColour(0xBEBEBE, picture.getPixel(320, 240)); // the preview through its middle

        // After a save, a click shows no new dialog until the activity has paused and resumed.
        capture.performClick();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        controller.pause().resume();
        capture.performClick();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // Let this save end here, not in the next test's looper.
        await(() -> shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Compares the blue, green and red bytes (shifts 0, 8 and 16), each within 10, and ignores
     * alpha; an expected 0xBEBEBE passes against 0xC3BEB9.
     */
    private static void assertColour(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(expected >> shift & 0xff, actual >> shift & 0xff, 10);
        }
    }

    @Test
    public void captureWithoutPreviewFrameEndsSavingOnly() throws Exception {
        // No preview frame has arrived, so the click blocks input and then unblocks it with the
        // dialog closed and no result activity started.
        PipCameraActivity activity = start(CAMERA_FACING_BACK);
        activity.findViewById(R.id.f6).performClick();
        assertTrue(UserState.isClickBlocked());
        await(() -> !UserState.isClickBlocked());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void frontCameraButtonRestartsOrFinishesAndBackLeaves() {
        PipCameraActivity activity = start(CAMERA_FACING_BACK, CAMERA_FACING_FRONT);
        Camera before = CameraHelper.getCamera();
        // f7 swaps cameras: the old camera is released and a new one starts previewing. Once no
        // camera is registered any more, the same button finishes the activity.
        activity.findViewById(R.id.f7).performClick();
        assertTrue(shadowOf(before).isReleased());
        assertTrue(shadowOf(CameraHelper.getCamera()).isPreviewing());
        assertFalse(activity.isFinishing());
        ShadowCamera.clearCameraInfo();
        activity.findViewById(R.id.f7).performClick();
        assertTrue(activity.isFinishing());

        PipCameraActivity other = start(CAMERA_FACING_BACK);
        // Back finishes the activity.
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void premiumUserGetsNoButtonAction() {
        // Premium is a static flag, and the finally block turns it off again so that other tests
        // start as non-premium.
        UserState.setPremium(true);
        try {
            PipCameraActivity activity = start(CAMERA_FACING_BACK);
            // For a premium user neither button acts: capture shows no dialog, and the switch does
            // not finish the activity even with no camera registered.
            activity.findViewById(R.id.f6).performClick();
            ShadowCamera.clearCameraInfo();
            activity.findViewById(R.id.f7).performClick();
            assertTrue(ShadowDialog.getShownDialogs().isEmpty());
            assertFalse(activity.isFinishing());
        } finally {
            UserState.setPremium(false);
        }
    }
}
