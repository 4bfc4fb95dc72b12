/*
 * Computes target scale factors for a view from a ScaleSpec and hands them to AnimUtils to
 * animate. Type 0 uses the spec's fixed zoom scales and type 1 grows the view by a padding on each
 * side. Any other type, or enabled false, animates back to scale 1.
 */
package com.ixrerix.times.util;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.view.View;

public class ViewScaleAnimator {

    public interface ScaleSpec {
        int getType();
        float getZoomPaddingX();
        float getZoomPaddingY();
        float getCornerRadius();
        float getZoomScaleX();
        float getZoomScaleY();
    }

    public static void animateScale(final View view, final ScaleSpec spec, final boolean enabled) {
        animateScale(view, spec, enabled, -1, null);
    }

    public static void animateScale(final View view, final ScaleSpec spec, final boolean enabled, final int duration, final TimeInterpolator interpolator) {
        animateScale(view, spec, enabled, duration, interpolator, null);
    }

    public static void animateScale(final View view, final ScaleSpec spec, final boolean enabled, final int duration, final TimeInterpolator interpolator, final Animator.AnimatorListener animatorListener) {
        if ( view == null || spec == null) {
            return;
        }
        // wait for layout before computing the scale
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            // A view that is not laid out yet is retried once after a post, and if it still has no
            // size then, the call is dropped.
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (view.getWidth() != 0 && view.getHeight() != 0) {
                        animateScale(view, spec, enabled, duration, interpolator, animatorListener);
                    }
                }
            });
            return;
        }

        float scaleX = 1f, scaleY = 1f;
        if (enabled) {
            if (spec.getType() == 0) {
                scaleX = spec.getZoomScaleX();
                scaleY = spec.getZoomScaleY();
            } else if (spec.getType() == 1) {
                float cornerRadius = spec.getCornerRadius();
                float radiusPaddingX = spec.getZoomPaddingX();
                float radiusPaddingY = spec.getZoomPaddingY();
                // A positive corner radius replaces the spec's paddings: the longer side gets the
                // radius and the shorter side a proportional share, so both axes scale by the same
                // factor.
                if (cornerRadius > 0) {
                    if (view.getWidth() >= view.getHeight()) {
                        radiusPaddingX = cornerRadius;
                        radiusPaddingY = cornerRadius * view.getHeight() / view.getWidth();
                    } else {
                        radiusPaddingX = cornerRadius * view.getWidth() / view.getHeight();
                        radiusPaddingY = cornerRadius;
                    }
                }

                // For a 200 by 100 view with radius 10, the paddings are 10 and 5, giving scaleX
                // (20+200)/200 = 1.1 and scaleY (10+100)/100 = 1.1.
                scaleX = (radiusPaddingX * 2 + view.getWidth()) / view.getWidth();
                scaleY = (radiusPaddingY * 2 + view.getHeight()) / view.getHeight();
            }
        }

        AnimUtils.startScaleAnimationWithListener(view, scaleX, scaleY, 200, duration, interpolator, animatorListener);
    }

}
