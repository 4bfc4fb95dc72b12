/*
 * Layout and focus helpers for D-pad driven screens built on GitvRecyclerView.
 * scrollIntoViewWithOptions works out how far the list must scroll to bring a focused child fully
 * into view and hands that to the list. isPartiallyCovered reports whether a view is clipped. Two
 * listener installers shake the focused view or a root view with AnimUtils.startShaker when an
 * enabled direction key is pressed, and consume the press. The rest maps ModelData2 to an
 * AreaMode, slides the operate area, and binds banner, header background and content images from
 * an IndicatorInfo.
 */
package com.ixrerix.times.util;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixrerix.times.R;
import com.ixrerix.times.codes.AreaMode;
import com.ixrerix.times.model.IndicatorInfo;
import com.ixrerix.times.model.ModelData2;
import com.ixrerix.times.ui.adapter.BaseRecyclerAdapter;
import com.ixrerix.times.ui.listener.DownKeyListener;
import com.ixrerix.times.ui.listener.OnLeftKeyListener;
import com.ixrerix.times.ui.listener.OnRightKeyListener;
import com.ixrerix.times.ui.listener.UpKeyListener;
import com.ixrerix.times.ui.widget.GitvRecyclerView;

public class LayoutUtils {
    private static final Boolean enabled = true;

    /**
     * 滚动到指定位置
     * 若子View 超过了父容器，需要进行滚动操作
     * 设置平滑滚动
     * 单位，px
     *
     * @param view         控件
     * @param parentLayout 父容器
     */
    public static int scrollIntoView(View view, GitvRecyclerView parentLayout) {
        return scrollIntoViewWithOptions(view, parentLayout, true, false);
    }

    /**
     * @param view
     * @param parentLayout
     * @param smooth       是否平滑
     * @param centreOrCtrl 非平滑时，true 移动到1/3处
     * @return y轴滑动的距离，不滑动时返回0
     */
    public static int scrollIntoViewWithOptions(View view, GitvRecyclerView parentLayout, boolean smooth, boolean centreOrCtrl) {
        //Item横向间距
        int vSpaceX = parentLayout.getSpacingX();
        //Item纵向间距
        int vSpaceY = parentLayout.getSpacingY();
        //Recycle内边距与左边界的距离
        int parentPaddingLeft = parentLayout.getPaddingLeft();
        //Recycle内边距与上边界的距离
        int parentPaddingTop = parentLayout.getPaddingTop();
        //Recycle内边距与右边界的距离
        int parentPaddingRight = parentLayout.getWidth() - parentLayout.getPaddingRight();
        //Recycle内边距与下边界的距离
        int parentPaddingBottom = parentLayout.getHeight() - parentLayout.getPaddingBottom();


        // Child edges are in the parent's coordinates. parentPaddingRight and parentPaddingBottom
        // hold the inner right and bottom edges, not padding widths.
        int pixelLeft = view.getLeft() - view.getScrollX();
        int pixelTop = view.getTop() - view.getScrollY();
        int right = view.getRight();
        int bottom = view.getBottom();

        //x轴上滑动的距离
        int dx;
        //y轴上滑动的距离
        int dy;

        int fl, ft, fr, fb;
        // fl and ft are negative when the child starts left of, or above, the inner edge. ft also
        // subtracts the vertical spacing so that a scroll leaves one gap above the row. fr and fb
        // stay as raw right and bottom edges.
        fl = pixelLeft - parentPaddingLeft;
        fr = right;
        ft = pixelTop - vSpaceY - parentPaddingTop;//Item纵向滑动距离，单位px
        fb = bottom;

        // This offset puts the child's top one third of the way down the content height. A top of
        // 900 with padding top 0 and inner bottom 1080 gives 900 - 360 = 540.
        int dyCtrl = pixelTop - (parentPaddingBottom - parentPaddingTop) / 3;

        // flJust and ftJust are non-zero only when the child sticks out to the left or above, and
        // then they equal that overshoot.
        int flJust = Math.min(0, fl);//移动过左则不移动
        int ftJust = Math.min(0, ft);//移动过上则不移动

        // How far the child's bottom and right edges extend past the inner edges, or 0 when they
        // fit.
        int dyMax = Math.max(0, fb - parentPaddingBottom);//最多向下移动多少。即不超过下边界
        int dxMax = Math.max(0, fr - parentPaddingRight);//最多向右移动多少。即不超过右边界

        //x轴滑动计算
        dx = flJust == 0 ? Math.min(fl, dxMax) : flJust;
        //y轴滑动计算
        if (!smooth) {//非smoothScroll
            // dx scrolls back by the left overshoot, or else right by the smaller of fl and the
            // right overflow: fl 300, right 2000 and inner right 1900 give dx 100. Without
            // smoothing, dy is dyCtrl when centreOrCtrl is set, else the top overshoot, else
            // min(ft, dyMax). So ft 500, bottom 1200 and inner bottom 1080 give dy 120, just
            // enough to reveal the bottom. With smoothing, dy is always ft, which aligns the top
            // under the padding and spacing.
            dy = centreOrCtrl ? dyCtrl : ftJust != 0 ? ftJust : Math.min(ft, dyMax);
        } else {//smoothScroll
            dy = ft;
        }

        LogUtils.logDebug("CommonUtils", "TypeAllViewHolderparseScroll: dy==" + dy);
        // Vertical moves under 11 px are ignored and report 0, so no scroll happens even if dx is
        // non-zero.
        if (Math.abs(dy) < 11) {
            return 0;
        }
        // Only dy is returned; dx goes to the list but is not reported to callers.
        parentLayout.smoothScrollIfBeyondThreshold(dx, dy);
        return dy;

    }

    /**
     * 控件没有完整显示在屏幕上时返回 true
     */
    public static boolean isPartiallyCovered(View itemView){
        Rect rect = new Rect();
        boolean cover = itemView.getGlobalVisibleRect(rect);


        Log.d("CommonUtils"," AdapterPosition cover=="+cover+"--bottom=="+rect.bottom+"--top=="+rect.top+
                "--right=="+rect.right+
                "--left=="+rect.left+"--width=="+rect.width()+"--height=="+rect.height());

        if (cover){
            Log.d("CommonUtils","isCover: AdapterPosition  getMeasuredWidth=="
              +itemView.getMeasuredWidth()+"--getMeasuredHeight=="+itemView.getMeasuredHeight()
                );
            // Covered when the visible rectangle is smaller than the measured size in either
            // dimension. A measured 300x200 with a visible 300x150 gives true.
            if (rect.width()<itemView.getMeasuredWidth()||rect.height()<itemView.getMeasuredHeight()){
                cover = true;
            }else{
                cover = false;
            }

            return cover;

        }else{

            // Nothing visible at all also counts as covered.
            return true;
        }


    }


    /**
     * For each enabled direction, installs a listener whose key down shakes the adapter's
     * currently focused view and consumes the key, while key up is left unconsumed. A false flag
     * leaves any listener already set for that direction in place. A null list or adapter installs
     * nothing.
     */
    public static void setDirectionKeyListeners(boolean moveLeftLayout, boolean moveUpLayout,
                                                boolean moveRightLayout, boolean moveDownLayout, GitvRecyclerView listView,
                                                BaseRecyclerAdapter adapter) {
        if (listView == null || adapter == null) {
            return;
        }
        if (moveLeftLayout) {
            listView.setOnLeftKeyListener(new OnLeftKeyListener() {

                @Override
                public boolean onLeftKeyDown() {
                    AnimUtils.startShaker(adapter.getFocusedView(), KeyEvent.KEYCODE_DPAD_LEFT, adapter.getFocusedView().getContext());
                    return true;
                }

                @Override
                public boolean onLeftKeyUp() {
                    return false;
                }
            });
        }

        if (moveUpLayout) {
            listView.setOnUpKeyListener(new UpKeyListener() {

                @Override
                public boolean onUpKeyDown() {
                    AnimUtils.startShaker(adapter.getFocusedView(), KeyEvent.KEYCODE_DPAD_UP, adapter.getFocusedView().getContext());
                    return true;
                }

                @Override
                public boolean onUpKeyUp() {
                    return false;
                }
            });
        }

        if (moveRightLayout) {
            listView.setOnRightKeyListener(new OnRightKeyListener() {
                @Override
                public boolean onRightKeyDown() {
                    AnimUtils.startShaker(adapter.getFocusedView(), KeyEvent.KEYCODE_DPAD_RIGHT, adapter.getFocusedView().getContext());
                    return true;
                }

                @Override
                public boolean onRightKeyUp() {
                    return false;
                }
            });
        }
        if (moveDownLayout) {
            listView.setOnDownKeyListener(new DownKeyListener() {

                @Override
                public boolean onDownKeyDown() {
                    AnimUtils.startShaker(adapter.getFocusedView(), KeyEvent.KEYCODE_DPAD_DOWN, adapter.getFocusedView().getContext());
                    return true;
                }

                @Override
                public boolean onDownKeyUp() {
                    return false;
                }
            });
        }
    }

    /**
     * 为左、上、右、下方向键添加抖动动画并消费该按键
     *
     * @param moveLeftLayout determine if add  KeyEvent.KEYCODE_DPAD_LEFT
     * @param moveUpLayout   determine if add  KeyEvent.KEYCODE_DPAD_UP
     * @param moveRightLayout determine if add  KeyEvent.KEYCODE_DPAD_RIGHT
     * @param moveDownLayout determine if add  KeyEvent.KEYCODE_DPAD_DOWN
     * @param rootLayout  need to add view
     */
    public static void setDpadKeyListener(boolean moveLeftLayout, boolean moveUpLayout,
                                          boolean moveRightLayout, boolean moveDownLayout, final View rootLayout){
        if (rootLayout == null){
            return;
        }
        // Replaces any existing key listener on rootLayout. Only key-down presses of enabled
        // directions shake the root view and are consumed; all other keys and every key-up pass
        // through.
        rootLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View keyView, int keyCode, KeyEvent event) {
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (moveLeftLayout && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {//左键
                    AnimUtils.startShaker(rootLayout, keyCode, rootLayout.getContext());
                    return true;
                } else if (moveUpLayout && keyCode == KeyEvent.KEYCODE_DPAD_UP) {//上键
                    AnimUtils.startShaker(rootLayout, keyCode, rootLayout.getContext());
                    return true;
                } else if (moveRightLayout && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {//右键
                    AnimUtils.startShaker(rootLayout, keyCode, rootLayout.getContext());
                    return true;
                } else if (moveDownLayout && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {//下键
                    AnimUtils.startShaker(rootLayout, keyCode, rootLayout.getContext());
                    return true;
                }
                return false;

            }
        });

    }


    /**
     * 根据模板 判断属于常规曲库/自动曲库
     *
     * @param modelData
     * @return
     */
    public static AreaMode getModelArea(ModelData2 modelData) {
        AreaMode areaModelType;
        // OPERATE_AREA is the default. It covers a null model, modelType 1, and any fixedModelType
        // other than 1 or 2. Only a non-1 modelType with fixedModelType 1 gives All_AREA, and with
        // 2 gives AUTO_AREA.
        if (modelData == null) {
            areaModelType = AreaMode.OPERATE_AREA;
        } else {
            if (modelData.getModelType() == 1) {//表示运营控制模板
                areaModelType = AreaMode.OPERATE_AREA;
            } else {
                if (modelData.getFixedModelType() == 1) {
                    areaModelType = AreaMode.All_AREA;
                } else if (modelData.getFixedModelType() == 2) {
                    areaModelType = AreaMode.AUTO_AREA;
                } else {
                    areaModelType = AreaMode.OPERATE_AREA;
                }
            }
        }
        return areaModelType;
    }


    public static void animateLayoutSlide(boolean isComplete, boolean isAllType, LinearLayout llOperateArea, Context context, String title) {
        // An empty title skips the animation.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // For the all-type layout the x175 offset is passed positive when complete and negative
        // otherwise; other layouts always get it positive.
        int value = context.getResources().getDimensionPixelSize(R.dimen.x175);
        if (isAllType) {
            AnimUtils.animateTopMarginDuration(llOperateArea, isComplete ? value : -value, 200);
        } else {
            AnimUtils.animateTopMarginDuration(llOperateArea, value, 200);

        }
    }

    /**
     * Chooses between two modes by whether the banner background URL is empty. Both first force
     * the operate area's top margin to the x193 dimension. They call setLayoutParams only when the
     * margin differs, so an unchanged margin triggers no new layout pass.
     */
    public static void setBannerImages(LinearLayout llOperateArea, SimpleDraweeView iv_operate_bg, SimpleDraweeView albumImageViewBg,
                                       IndicatorInfo indicatorInfo, SimpleDraweeView ieContent) {
        if (indicatorInfo == null || llOperateArea == null) {
            return;
        }
        // Blank mode hides the banner and content images and shows the header background only when
        // its URL is set.
        if (TextUtils.isEmpty(indicatorInfo.getBannerBgPicUrl())) {//空白模式
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llOperateArea.getLayoutParams();
            if (params.topMargin != llOperateArea.getResources().
                    getDimensionPixelOffset(R.dimen.x193)) {
                params.topMargin = llOperateArea.getResources().
                        getDimensionPixelOffset(R.dimen.x193);
                llOperateArea.setLayoutParams(params);
            }
            if (iv_operate_bg != null&&iv_operate_bg.getVisibility()==View.VISIBLE){
                iv_operate_bg.setVisibility(View.GONE);
                // Clears the failure placeholder and resets the URI so that the hidden view keeps
                // no image.
                iv_operate_bg.getHierarchy().setFailureImage(null);
                iv_operate_bg.setImageURI(Uri.parse(""));

            }

            if (TextUtils.isEmpty(indicatorInfo.getHeadBgPicUrl())) {
                if (albumImageViewBg != null && albumImageViewBg.getVisibility() == View.VISIBLE) {
                    albumImageViewBg.setVisibility(View.GONE);
                    albumImageViewBg.getHierarchy().setFailureImage(null);
                    albumImageViewBg.setImageURI(Uri.parse(""));
                }
            } else {//内容模式
                if (albumImageViewBg.getVisibility() != View.VISIBLE) {
                    albumImageViewBg.setVisibility(View.VISIBLE);
                }
                albumImageViewBg.getHierarchy().setFailureImage(null);
                albumImageViewBg.setImageURI(Uri.parse(indicatorInfo.getHeadBgPicUrl()));
            }
            if (ieContent != null && ieContent.getVisibility() == View.VISIBLE) {//取消显示默认图
                ieContent.setVisibility(View.GONE);
                ieContent.getHierarchy().setFailureImage(null);
                ieContent.setImageURI(Uri.parse(""));
            }
        } else {//内容模式
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llOperateArea.getLayoutParams();
            if (params.topMargin != llOperateArea.getResources().
                    getDimensionPixelOffset(R.dimen.x193)) {
                params.topMargin = llOperateArea.getResources().
                        getDimensionPixelOffset(R.dimen.x193);
                llOperateArea.setLayoutParams(params);
            }
            // The content image falls back to a packaged resource URI when no content picture URL
            // is given.
            if (ieContent != null) {
                ieContent.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(indicatorInfo.getContentPic())) {
                    ieContent.setImageURI(Uri.parse("res://com.ixrerix.times/2131427341"));
                } else {
                    ieContent.setImageURI(Uri.parse(indicatorInfo.getContentPic()));
                }
            }
            iv_operate_bg.setVisibility(View.VISIBLE);//运营位的头图banner

            if (TextUtils.isEmpty(indicatorInfo.getBannerBgPicUrl())) {
                iv_operate_bg.setImageURI(Uri.parse("res://com.ixrerix.times/2131427328"));
            }else{
                iv_operate_bg.setImageURI(Uri.parse(indicatorInfo.getBannerBgPicUrl()));
            }


            // The header background falls back to a packaged resource URI when its URL is empty.
            albumImageViewBg.setVisibility(View.VISIBLE);//运营位的背景图
            if (TextUtils.isEmpty(indicatorInfo.getHeadBgPicUrl())) {
                albumImageViewBg.setImageURI(Uri.parse("res://com.ixrerix.times/2131427330"));
            } else {
                albumImageViewBg.setImageURI(Uri.parse(indicatorInfo.getHeadBgPicUrl()));
            }
        }
    }


}
