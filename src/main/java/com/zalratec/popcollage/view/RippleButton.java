/*
 * Each startRipple call animates progress from 0 to 1 over 500 ms, and onDraw turns progress into
 * a ring that grows while it fades; the ring is drawn only while an animator is held in ripple.
 */
package com.zalratec.popcollage.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The capture button: an image button that plays a ring spreading out from its centre and fading.
 */
public class RippleButton extends ImageView {
    private static final long RIPPLE_MILLIS = 500;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator ripple;
    private float progress;

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        // Amber, so the ring shows over the white button.
        ringPaint.setColor(0xFFFFC107);
        ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /** Plays the ring once, from the start if it is already playing. */
    public void startRipple() {
        if (ripple != null) {
            ripple.cancel();
        }
        ripple = ValueAnimator.ofFloat(0f, 1f);
        ripple.setDuration(RIPPLE_MILLIS);
        ripple.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        ripple.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // An older animator's end must not clear a newer one, or the new ring would stop
                // drawing.
                if (ripple == animation) {
                    ripple = null;
                }
                // One more redraw erases the finished ring, since onDraw skips it once ripple is
                // null.
                invalidate();
            }
        });
        progress = 0f;
        ripple.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ripple != null) {
            // The stroke width is subtracted so the whole ring stays inside the view: for a 100 px
            // square at density 2 the stroke is 6 and the largest radius 44, so at progress 0.5
            // the radius is 44 × 0.65 = 28.6 and the alpha is 128.
            float maxRadius = Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth();
            ringPaint.setAlpha(Math.round(255 * (1f - progress)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * (0.3f + 0.7f * progress), ringPaint);
        }
    }
}
