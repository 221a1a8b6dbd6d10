package com.zalratec.popcollage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * A frame that, once startShimmer() is called, sweeps a light band from left to right over its
 * background and children, over and over.
 */
public class ShimmerLJYFrameLayout extends FrameLayout {
    private static final long SWEEP_DURATION_MS = 1500;

    /** Where the band starts and ends, as offsets of the band from its resting place. */
    final MaskTranslation maskTranslation = new MaskTranslation();
    private final Paint maskPaint = new Paint();
    private final Matrix maskMatrix = new Matrix();
    private int maskOffsetX;
    private int maskOffsetY;
    private ValueAnimator animator;

    static class MaskTranslation {
        int fromX;
        int fromY;
        int toX;
        int toY;
    }

    public ShimmerLJYFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // draw() must run even with no background, as the band is drawn there.
        setWillNotDraw(false);
        // SRC_ATOP keeps the layer's alpha, which is what the band relies on in draw().
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    /**
     * The band, a white glow across the middle of the width, travels from one width left of the
     * frame to one width right of it, so it enters and leaves fully.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: w = 400 puts the glow from 140 to 260 px, brightest at 200 with alpha 0x99, 60
        // %; CLAMP leaves the rest transparent.
        maskPaint.setShader(new LinearGradient(0, 0, w, 0,
                new int[] {Color.TRANSPARENT, Color.argb(0x99, 0xff, 0xff, 0xff), Color.TRANSPARENT},
                new float[] {0.35f, 0.5f, 0.65f}, Shader.TileMode.CLAMP));
        // fromY and toY stay 0, so the band only moves sideways.
        maskTranslation.fromX = -w;
        maskTranslation.toX = w;
        // At -w the glow lies wholly left of the frame, so nothing shows before the first update.
        maskOffsetX = -w;
    }

    public void setMaskOffsetX(int maskOffsetX) {
        this.maskOffsetX = maskOffsetX;
        invalidate();
    }

    public void setMaskOffsetY(int maskOffsetY) {
        this.maskOffsetY = maskOffsetY;
        invalidate();
    }

    /**
     * Starts the endless sweep; a second call while it runs does nothing.
     */
    public void startShimmer() {
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(SWEEP_DURATION_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ShimmerMaskUpdater(this));
        animator.start();
    }

    /**
     * A started sweep pauses while the frame is off the window and starts over when it is back.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // cancel keeps the animator, so reattaching can start it again; only startShimmer
            // creates one.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Draws the frame (its background and children) into a layer, then the band on top of the
     * pixels drawn, so transparent parts stay unlit.
     */
    @Override
    public void draw(Canvas canvas) {
        // Before the first size change there is no shader, and before startShimmer no animator:
        // plain drawing then, with no layer cost.
        if (animator == null || maskPaint.getShader() == null) {
            super.draw(canvas);
            return;
        }
        // The offscreen layer gives SRC_ATOP only the frame's own pixels to blend with; drawn
        // straight onto the canvas, the band would also light what lies behind the frame.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.draw(canvas);
        // The offset runs from -w to w, so at 0 the glow sits in the middle of the frame.
        maskMatrix.setTranslate(maskOffsetX, maskOffsetY);
        maskPaint.getShader().setLocalMatrix(maskMatrix);
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        // Restoring composites the lit layer back onto the canvas.
        canvas.restoreToCount(layer);
    }
}
