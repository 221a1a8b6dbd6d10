/*
 * Moves a shimmer mask on each animation frame by clamping the animated value to 0..1 and linearly
 * blending the layout's maskTranslation start and end points into X and Y offsets.
 */
package com.zalratec.popcollage.view;

import com.nineoldandroids.animation.ValueAnimator;

class ShimmerMaskUpdater implements ValueAnimator.AnimatorUpdateListener {

    final ShimmerLJYFrameLayout shimmerLayout;

    ShimmerMaskUpdater(ShimmerLJYFrameLayout shimmerLayout) {
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float progress = Math.max(0f, Math.min(1f, (Float) valueAnimator.getAnimatedValue()));

        // For example, fromX -100 and toX 300 at progress 0.25 give -75 + 75 = 0.
        shimmerLayout.setMaskOffsetX((int) (shimmerLayout.maskTranslation.fromX * (1f - progress) + shimmerLayout.maskTranslation.toX * progress));
        shimmerLayout.setMaskOffsetY((int) (shimmerLayout.maskTranslation.fromY * (1f - progress) + shimmerLayout.maskTranslation.toY * progress));

    }
}
