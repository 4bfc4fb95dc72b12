/*
 * Shows an image loaded through Fresco, stretched with FIT_XY after a 200 ms fade, with one
 * placeholder and failure drawable taken from a layout attribute or a default shape. The
 * constructor builds one controller builder whose listener passes final-image and failure events
 * to an optional ImageLoadListener, and setImageURI reuses that builder for each URI. GIF URLs
 * auto-play and switch on rounded clipping, which onDraw applies by clipping the canvas to a
 * rounded rectangle of the view's current size when the corner radius is positive.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ixrerix.times.R;
import com.ixrerix.times.util.PlayUtils;
import com.ixrerix.times.util.LogUtils;

public class GitvImageView extends SimpleDraweeView {
    /**
     * Read when each load ends, not when the builder is made, so it may be set or replaced at any
     * time after construction.
     */
    private ImageLoadListener loadListener;// 加载监听器
    private PipelineDraweeControllerBuilder controllerBuilder;
    /**
     * Last non-null URI string given to setImageURI; the failure callback sets it back to null.
     */
    private String currentUrl;
    /**
     * 图片是否需要裁剪
     */
    private boolean clipEnabled = false;
    /**
     * 裁剪的弧度
     */
    private float cornerRadius;
    /**
     * Path, rectangle and draw filter are allocated once in the constructor and reused by every
     * onDraw call, so drawing allocates nothing.
     */
    private Path clipPath;
    private RectF clipRect;
    private DrawFilter drawFilter;

    public GitvImageView(Context context) {
        this(context, null);
    }

    public GitvImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GitvImageView(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        // 获取属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GitvImageView);
        // The corner radius comes from Fresco's hierarchy attributes at index 20 and defaults to
        // 0, which keeps clipping off in onDraw.
        TypedArray corner = context.obtainStyledAttributes(attrs, com.facebook.drawee.R.styleable.GenericDraweeHierarchy);
        this.cornerRadius = corner.getDimension(20, 0);
        corner.recycle();
        // -1 means no loading drawable was given, which selects the default background below.
        int loadingRef = a.getResourceId(0, -1);

        // 设置动画默认200毫秒
        setFadeDuration(200);
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        if (loadingRef != -1) {
            LogUtils.logDebug("GitvImageView", "loadingRef = " + loadingRef);
            setPlaceholderWithScale(getResources().getDrawable(loadingRef), ScalingUtils.ScaleType.FIT_XY);
            setFailureWithScale(getResources().getDrawable(loadingRef), ScalingUtils.ScaleType.FIT_XY);
        } else {
            setPlaceholderWithScale(getResources().getDrawable(R.drawable.shape_pic_loading_bg), ScalingUtils.ScaleType.FIT_XY);
            setFailureWithScale(getResources().getDrawable(R.drawable.shape_pic_loading_bg), ScalingUtils.ScaleType.FIT_XY);
        }

        // setImageURI falls back to the superclass whenever controllerBuilder is null.
        initControllerBuilder();
        a.recycle();

        clipRect = new RectF();
        // Clears no flags and sets anti-aliasing plus bitmap filtering, smoothing the rounded clip
        // edge once onDraw installs this filter.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        clipPath = new Path();
    }

    @Override
    public void setImageURI(Uri uri) {
        // A null URI is still passed to a new controller, or to the superclass, so any earlier
        // request is replaced; currentUrl keeps its old value.
        if (uri == null) {
            if (controllerBuilder != null) {
                setController(controllerBuilder.setUri(uri).build());
            } else {
                super.setImageURI(uri);
            }
            return;
        }
        currentUrl = uri.toString();

        if (controllerBuilder != null) {
            // Only a literal .gif or .GIF suffix counts, so a URL with a query string after the
            // extension takes the plain branch.
            if (currentUrl.endsWith(".gif") || currentUrl.endsWith(".GIF")) {
                // GIFs play their animation as soon as it loads and also get rounded clipping
                // through setClipRadius(true).
                setController(controllerBuilder.setUri(uri).setAutoPlayAnimations(true).build());
                setClipRadius(true);
            } else {
                setController(controllerBuilder.setUri(uri).build());
            }
        } else {
            super.setImageURI(uri);
        }
    }

    public interface ImgScaleResultListener {
    }

    public void setImageLoadListener(ImageLoadListener l) {
        this.loadListener = l;
    }

    public void setFadeDuration(int durationMs) {
        getHierarchy().setFadeDuration(durationMs);
    }

    public void setPlaceholderWithScale(Drawable image, ScalingUtils.ScaleType scaleType) {
        getHierarchy().setPlaceholderImage(image, scaleType);
    }

    public void setFailureWithScale(Drawable image, ScalingUtils.ScaleType scaleType) {
        getHierarchy().setFailureImage(image, scaleType);
    }

    private void initControllerBuilder() {
        // One builder is created per view and reused by every setImageURI call, so this listener
        // serves all loads.
        controllerBuilder = Fresco.newDraweeControllerBuilder().setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                if (loadListener != null) {
                    loadListener.onImageLoaded();
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                if (loadListener != null) {
                    loadListener.onImageLoadFailed(throwable);
                }
                // Cleared after the listener is told, so a listener reading currentUrl during
                // onImageLoadFailed still sees the failed URL.
                currentUrl = null;
            }
        });
    }

    /**
     * 加载图片的占位图
     */
    public void setPlaceholderImage(int resId) {
        getHierarchy().setPlaceholderImage(resId);
    }

    /**
     * 加载别的图片进来时的占位符
     */
    public void setPlaceholderImage(@Nullable Drawable drawable) {
        getHierarchy().setPlaceholderImage(drawable);
    }

    /**
     * 加载失败的图片
     */
    public void setFailureImage(int resId) {
        getHierarchy().setFailureImage(resId);
    }

    /**
     * set listener to listen image loading
     */
    public interface ImageLoadListener {
        void onImageLoaded();

        void onImageLoadFailed(Throwable throwable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping happens only when PlayUtils.isKitKatOrAbove() is true, the radius is positive
        // and clipping was enabled; otherwise drawing is unchanged.
        if (PlayUtils.isKitKatOrAbove() && cornerRadius > 0 && clipEnabled) {
            // Rebuilt on each draw from the current size, so a resize needs no extra bookkeeping:
            // a 300x200 view with radius 12 clips to a 300x200 rectangle with 12-pixel corners.
            clipRect.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CCW);
            // An existing canvas filter is left in place rather than replaced.
            if (canvas.getDrawFilter() == null) {
                canvas.setDrawFilter(drawFilter);
            }
            // Applied before super.onDraw so the image layers are drawn inside the rounded
            // rectangle.
            canvas.clipPath(clipPath, Region.Op.INTERSECT);
        }
        super.onDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * postInvalidate queues the redraw on the view's message queue, so this may be called from a
     * non-UI thread.
     */
    public void setClipRadius(boolean useClip) {
        this.clipEnabled = useClip;
        postInvalidate();
    }

}
