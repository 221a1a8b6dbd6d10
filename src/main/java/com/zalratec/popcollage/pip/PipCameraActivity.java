/*
 * Camera screen showing a live preview with a horizontal strip of resources to overlay. onCreate
 * leaves at once if no camera is usable. Otherwise it takes the resource list from the camera
 * view, selects the first entry and wires the capture and camera buttons. The canCapture flag
 * gates both buttons: onResume turns it on and a capture turns it off. Resource clicks come back
 * from ResourceAdapter through onResourceClick, which updates the preview and scrolls the strip.
 */
package com.zalratec.popcollage.pip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cameraframe.bahubali.R;
import com.zalratec.popcollage.BaseActivity;
import com.zalratec.popcollage.config.Analytics;
import com.zalratec.popcollage.config.CaptureManager;
import com.zalratec.popcollage.config.ScreenUtil;
import com.zalratec.popcollage.config.GlobalConfig;
import com.zalratec.popcollage.config.ToastUtils;
import com.zalratec.popcollage.config.UserState;
import com.zalratec.popcollage.pip.display.CameraGLSurfaceView;
import com.zalratec.popcollage.pip.display.CameraHelper;
import com.zalratec.popcollage.pip.display.CameraUtils;
import com.zalratec.popcollage.pip.resource.PipPlaceholder;
import com.zalratec.popcollage.pip.resource.PipResource;
import com.zalratec.popcollage.view.RippleButton;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PipCameraActivity extends BaseActivity implements View.OnClickListener, OnResourceClickListener {
    private CameraGLSurfaceView cameraView;
    private RecyclerView resourceList;
    private RecyclerView pipRecyclerView;
    private List<PipResource> pipResources;
    private PipResource selectedResource;

    private RippleButton captureButton;
    private ImageView frontCameraButton;

    /**
     * Stays false until onResume, so taps before the preview runs are ignored, and is set false
     * while a capture is in flight.
     */
    private boolean canCapture = false;
    private String fromSource;
    CaptureManager captureManager;
    private PipPlaceholder resourceLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no usable camera the rest of setup is skipped, which leaves cameraView null.
        if (CameraUtils.isCameraUnavailable(this)) {
            ToastUtils.show(R.string.a0);
            finish();
        } else {
            setContentView(R.layout.ar);
            // Sets the in-memory flag that PipResultActivity reads to decide whether its shimmer
            // button leads back to the camera.
            GlobalConfig.markFirstRun();
            Intent intent = getIntent();
            fromSource = intent.getStringExtra("is_from");
            cameraView = (CameraGLSurfaceView) findViewById(R.id.f1);
            pipResources = cameraView.getPipResourcesInfos();
            // Matches the adapter's initially selected row 0; an empty list makes get(0) throw.
            selectedResource = pipResources.get(0);
            findViewById(R.id.f5).setOnClickListener(this);
            captureButton = (RippleButton) findViewById(R.id.f6);
            captureButton.setOnClickListener(this);
            resourceList = (RecyclerView) findViewById(R.id.f3);
            pipRecyclerView = (RecyclerView) findViewById(R.id.f4);
            frontCameraButton = (ImageView) findViewById(R.id.f7);
            frontCameraButton.setOnClickListener(this);
            frontCameraButton.setVisibility(CameraUtils.hasFrontCamera() ? View.VISIBLE : View.GONE);
            setupResourceList();
            captureManager = new CaptureManager();
            resourceLoader = new PipPlaceholder();
            reportFromSource();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fromSource = intent.getStringExtra("is_from");
        reportFromSource();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        fromSource = intent.getStringExtra("is_from");
        cameraView.onResume();
        // Capture stays disabled for an activity that is already finishing.
        if (!isFinishing()) {
            canCapture = true;
        }
    }

    private void reportFromSource() {
        Analytics.track("n_c", fromSource);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.onPause();
    }

    @Override
    protected String getPageName() {
        return "PipCameraActivity";
    }

    @Override
    public void onClick(View view) {
        // Button clicks are acted on only when UserState.isPremium() returns false; other view ids
        // fall through with no effect.
        if (!UserState.isPremium()) {
            switch (view.getId()) {
                case R.id.f6:
                    takePictureAndReport();
                    break;
                case R.id.f7:
                    finishIfNotCapturing();
                    Analytics.track("pcpk", "pcpccv");
                    break;
            }
        }
    }

    private void takePictureAndReport() {
        if (canCapture) {
            if (CameraHelper.isCameraReady()) {
                // Cleared before the capture is requested, so repeated taps are ignored until the
                // flag is restored; CaptureCallback receives the result.
                canCapture = false;
                cameraView.requestCapture(new CaptureCallback(this));
                captureButton.startRipple();
                captureManager.startCapture(this);
                try {
                    JSONObject object = new JSONObject();
                    // The reported payload carries the current camera facing.
                    object.put("front", CameraHelper.getCameraFacing());
                    Analytics.track("pcbtk", object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void finishIfNotCapturing() {
        // The flag is held false while startRendering runs. A false result finishes the activity;
        // a true one restores the flag.
        if (canCapture) {
            canCapture = false;
            if (!cameraView.startRendering()) {
                finish();
            } else {
                canCapture = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Analytics.track("pcbck", "bcv");
    }

    private void setupResourceList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        resourceList.setLayoutManager(manager);
        ResourceAdapter adapter = new ResourceAdapter(this, pipResources);
        adapter.setSelectionListener(this);
        resourceList.setAdapter(adapter);
    }

    @Override
    public boolean onResourceClick(View view, PipResource resource) {
        // The position comes from the R.id.b tag that ResourceAdapter.bindItemHolder sets on each
        // thumbnail.
        scrollResourceTo(((Integer) view.getTag(R.id.b)).intValue(), false);
        // A locked resource changes only the display style and the selection; only unlocked ones
        // become the camera view's current resource. Returning true tells the adapter to move its
        // selection mark.
        cameraView.setDisplayStyle(resource.getLocked());
        selectedResource = resource;
        if (!resource.getLocked()) {
            cameraView.setCurrentResource(resource);
        }
        return true;
    }

    private void scrollResourceTo(int position, boolean useSecondLevelList) {
        // Positions outside 0 to itemCount - 1 are ignored.
        if (position >= 0 && position <= resourceList.getAdapter().getItemCount() - 1) {
            int paddingPx = getResources().getDimensionPixelOffset(R.dimen.cs);
            int itemWidth = getResources().getDimensionPixelOffset(R.dimen.ct);
            // Offset that places the item near the middle of the screen. For example, a 1080 px
            // screen, 200 px items and 20 px padding give (1080 - 200) / 2 - 20 = 420 px.
            int offset = (ScreenUtil.getScreenWidth(this) - itemWidth) / 2 - paddingPx;

            // The only call here passes false, so the resource strip is the list that gets
            // scrolled.
            if (useSecondLevelList) {
                LinearLayoutManager manager = (LinearLayoutManager) pipRecyclerView.getLayoutManager();
                manager.scrollToPositionWithOffset(position, offset);
            } else {
                LinearLayoutManager manager = (LinearLayoutManager) resourceList.getLayoutManager();
                manager.scrollToPositionWithOffset(position, offset);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate bailed out because no camera was available.
        if (cameraView != null) {
            cameraView.release();
        }
        super.onDestroy();
    }
}
