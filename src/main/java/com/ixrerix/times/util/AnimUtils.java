/*
 * Static helpers that run property animations on views: scaling with overshoot or around a chosen
 * pivot, key-driven shakes, and top-margin slides. Each method builds and starts its own animator
 * and returns at once, so callers learn of the end only through the listener or ShakeCallback they
 * pass. The shake helpers read and write the view's translation and refuse to start while the view
 * is already offset. The margin helpers require RelativeLayout.LayoutParams and rewrite them on
 * every frame.
 */
package com.ixrerix.times.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.listener.ShakeCallback;

public class AnimUtils {

    /**
     * Scales view from its current scale to the given factors over duration ms; a null view is
     * ignored. Both axes play in one AnimatorSet, so they start and end together.
     */
    public static void startScaleAnimation(final View view, float scaleX, float scaleY, int duration) {
        if (view == null)
            return;
        AnimatorSet animatorSet = new AnimatorSet();

        // Overshoot tension is 6 when scaling to anything other than 1 and 4 when returning to 1,
        // so the bounce back to normal size is milder; only scaleX decides this.
        if (scaleX != 1.0F) {
            animatorSet.setInterpolator(new OvershootInterpolator(6.0f));
        } else {
            animatorSet.setInterpolator(new OvershootInterpolator(4.0f));
        }


        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", scaleX);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", scaleY);
        animatorSet.setDuration(duration);
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.start();
    }

    /**
     * Like startScaleAnimation, but can move the pivot first, takes an interpolator and reports
     * through listener. Mode 3 pivots at bottom-left, 2 at bottom-centre, 1 at bottom-right, any
     * other positive mode at the centre; zero or a negative mode keeps the current pivot.
     */
    public static void startScaleAnimationWithListener(final View view, float scaleX, float scaleY, int duration, int mode, TimeInterpolator interpolator, Animator.AnimatorListener listener) {
        if (view == null) return;

        // clearAnimation stops only a view Animation; it does not cancel ObjectAnimators already
        // running on scaleX or scaleY.
        view.clearAnimation();

        // Pivots come from the current layout size; before layout, width and height are 0, so
        // every mode pivots at the top-left corner. Halves use integer division, so width 101
        // gives pivot 50.
        if (mode > 0) {
            if (mode == 3) {
                view.setPivotX(0.0f);
                view.setPivotY(view.getHeight());
            } else {
                if (mode == 2) {
                    view.setPivotX(view.getWidth() / 2);
                    view.setPivotY(view.getHeight());
                } else {
                    if (mode == 1) {
                        view.setPivotX(view.getWidth());
                        view.setPivotY(view.getHeight());
                    } else {
                        view.setPivotX(view.getWidth() / 2);
                        view.setPivotY(view.getHeight() / 2);
                    }
                }
            }
        }

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", scaleX);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", scaleY);
        // The interpolator is used only when some axis grows past 1; shrinking or returning to 1
        // keeps the animators' default interpolation.
        if (interpolator != null && (scaleX > 1.0F || scaleY > 1.0F)) {
            scaleXAnimator.setInterpolator(interpolator);
            scaleYAnimator.setInterpolator(interpolator);
        }
        animatorSet.setDuration(duration);
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        // The listener is attached to the set, so its end callback fires once, after both axes
        // finish.
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

    /**
     * Scales around a pivot on the bottom edge: pos 1 is the right corner, 3 the left corner, 2 or
     * any other value the horizontal centre. Duration is set on each child animator rather than on
     * the set.
     */
    public static void startPivotScaleAnimation(final View view, float scaleX, float scaleY, int duration, int pos) {
        if (view == null)
            return;

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", scaleX);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", scaleY);
        scaleXAnimator.setDuration(duration);
        scaleYAnimator.setDuration(duration);
        // Pivots are set before start(), so the first frame already scales around the bottom edge.
        view.setPivotY(view.getHeight());
        if (pos == 1) {
            view.setPivotX(view.getWidth());
        } else if (pos == 2) {
            view.setPivotX(view.getWidth() / 2);
        } else if (pos == 3) {
            view.setPivotX(0);
        } else {
            view.setPivotX(view.getWidth() / 2);
        }

        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.start();
    }

    /**
     * Shake with no end callback.
     */
    public static void startShaker(final View view, int keyCode, Context context) {
        startShakerWithCallback(view, keyCode, context, null);
    }

    public static void startShakerWithCallback(final View view, int keyCode,
                                               Context context, final ShakeCallback callback) {
        // Logging happens before the null check. context must not be null, because the offsets
        // come from its resources.
        LogUtils.logDebug("AnimUtils", "startShakerAnimation");
        if (view == null)
            return;

        // All three offsets read the same dimension resource, so every swing of the keyframes has
        // the same size.
        final int droot_x30 = (int) context.getResources().getDimension(R.dimen.x10);//x10
        final int droot_x3 = (int) context.getResources().getDimension(R.dimen.x10);
        final int droot_x5 = (int) context.getResources().getDimension(R.dimen.x10);

        // A view already offset on either axis is left alone, so repeated key presses don't stack
        // shakes.
        if ((view.getTranslationY() != 0.0F) || (view.getTranslationX() != 0.0F))
            return;
        // Up and down shake translationY, left and right shake translationX; any other key does
        // nothing.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_UP) || (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
            if ((view.getTranslationY() == 0.0F) || (view.getTranslationX() == 0.0F)) {
            } else {
                return;
            }
            // Five keyframes over 400 ms: the view swings back and forth and ends at 0, its rest
            // position.
            ValueAnimator shakeAnimator = ValueAnimator.ofFloat(new float[]{-droot_x30, droot_x30, -droot_x3, droot_x5, 0.0F});
            shakeAnimator.setDuration(400L);
            shakeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    // At rest every frame is applied; once offset, a frame less than 3 px from the
                    // current offset is skipped, e.g. offset 8 skips 9.5 but applies 12. A value
                    // of 0 is always applied, so the last frame puts the view back at rest.
                    if (((view.getTranslationY() != 0.0F) && (Math.abs(((Float) animation.getAnimatedValue()).floatValue() - view.getTranslationY()) >= 3.0F))
                            || ((Float) animation.getAnimatedValue()).floatValue() == 0.0F) {
                        view.setTranslationY(((Float) animation.getAnimatedValue()).floatValue());
                    } else if (view.getTranslationY() == 0.0F)
                        view.setTranslationY(((Float) animation.getAnimatedValue()).floatValue());
                }
            });
            shakeAnimator.start();
        } else if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) || (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            if ((view.getTranslationX() == 0.0F) || (view.getTranslationY() == 0.0F)) {

            } else {
                return;
            }
            // Same keyframes and frame filter as the vertical branch, applied to translationX.
            ValueAnimator shakeAnimator = ValueAnimator.ofFloat(new float[]{-droot_x30, droot_x30, -droot_x3, droot_x5, 0.0F});
            shakeAnimator.setDuration(400L);
            shakeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (((view.getTranslationX() != 0.0F) && (Math.abs(((Float) animation.getAnimatedValue()).floatValue() - view.getTranslationX()) >= 3.0F))
                            || ((Float) animation.getAnimatedValue()).floatValue() == 0.0F) {
                        view.setTranslationX(((Float) animation.getAnimatedValue()).floatValue());
                    } else if (view.getTranslationX() == 0.0F)
                        view.setTranslationX(((Float) animation.getAnimatedValue()).floatValue());
                }
            });
            // Only the horizontal branch reports to the callback, from onAnimationEnd().
            shakeAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    if (callback != null) {
                        callback.onShakeEnd();
                    }
                }

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }
            });

            shakeAnimator.start();
        }
    }

    /**
     * Quick 200 ms horizontal shake. It returns early only when both translations are nonzero, so
     * a view offset on just one axis still shakes.
     */
    public static void startHorizontalShake(final View imgView) {
        if (imgView == null)
            return;

        if ((imgView.getTranslationX() == 0.0F) || (imgView.getTranslationY() == 0.0F)) {

        } else {
            return;
        }

        imgView.clearAnimation();
        // Offsets are raw pixels, not dimension resources, so the ±10 amplitude does not scale
        // with screen density.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{-10, 10, -10, 10, 0});
        animator.setDuration(200L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // Same filter as the key shakes: frames within 3 px of a nonzero offset are
                // skipped, and the closing 0 is always applied.
                if (((imgView.getTranslationX() != 0.0F) && (Math.abs(((Float) animation.getAnimatedValue()).floatValue() - imgView.getTranslationX()) >= 3.0F))
                        || ((Float) animation.getAnimatedValue()).floatValue() == 0.0F) {
                    imgView.setTranslationX(((Float) animation.getAnimatedValue()).floatValue());
                } else if (imgView.getTranslationX() == 0.0F)
                    imgView.setTranslationX(((Float) animation.getAnimatedValue()).floatValue());
            }
        });
        animator.start();
    }

    /**
     * Slides the top margin by margin pixels over 200 ms. view must be non-null and its layout
     * params must be RelativeLayout.LayoutParams, or the cast throws.
     */
    public static void animateTopMargin(final View view, final int margin) {

        // The start margin is captured once and every frame is computed from it, not from the
        // previous frame, so truncation does not add up.
        final int topMargin = ((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin;
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0, margin});
        animator.setDuration(200L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // New margin = start minus animated value, cast to int: start 100 with margin 30
                // ends at 70, with margin -30 at 130.
                if (margin > 0) {
                    layoutParams.topMargin = (int) (topMargin - ((Float) animation.getAnimatedValue()).floatValue());
                } else {
                    layoutParams.topMargin = (int) (topMargin - ((Float) animation.getAnimatedValue()).floatValue());
                }
                // setLayoutParams requests a new layout; changing the field alone would not move
                // the view.
                view.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }

    /**
     * Like animateTopMargin, but adds the animated value and takes the duration: start 100 with
     * margin 30 ends at 130. A null view, a zero margin or a duration of 0 or less returns at
     * once.
     */
    public static void animateTopMarginDuration(final View view, final int margin, int duration) {
        if (view == null || margin == 0 || duration <= 0) return;
        final int topMargin = ((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin;
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0, margin});
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // The float is cast to int on each frame, dropping the fraction: 100 + 12.7 gives
                // 112.
                layoutParams.topMargin = (int) (topMargin + ((Float) animation.getAnimatedValue()).floatValue());
                view.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }

}
