/*
 * Keeps one shared PopupWindow with a title and subtitle, inflated once and reused across calls
 * through static fields. showPopupStyled fills in the text and, when the window or any cached view
 * is missing, rebuilds everything through initPopup; showPopup is the same call with style 0.
 * Width and style-specific padding, margins, text sizes, animation and shadow are reapplied only
 * when the requested width differs from the current one. Styles 1 and 2 add pre-draw listeners
 * that show the shadow only once content grows past that style's minimum height. The window is
 * returned unshown for the caller to display; dismissPopup, or a failed dismiss or show, can drop
 * it so the next call rebuilds.
 */
package com.ixrerix.times.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrerix.times.GitvNewTimesApplication;
import com.ixrerix.times.R;
import com.ixrerix.times.ui.widget.ZoomLinearLayout;

/**
 * All state is static, so every caller shares and overwrites the same popup and views.
 */
public class PopupManager {

	/**
	 * Set to null by dismissPopup when not showing, or by the overridden dismiss and
	 * showAsDropDown on IllegalArgumentException, which makes the next showPopupStyled call
	 * initPopup again.
	 */
	private static PopupWindow popupWindow;
	/**
	 * Children of contentView, looked up once in initPopup and reused by every later call until
	 * the next rebuild.
	 */
	private static TextView titleView,subtitleView;
	private static LinearLayout contentLayout;
	/**
	 * Its shadow is switched on and off by the pre-draw listeners, and its shadow resource follows
	 * currentShadowResId.
	 */
	private static ZoomLinearLayout shadowLayout;
	private static View contentView;
	
	// 记录当前的阴影背景，防止重复设置
	private static int currentShadowResId;
	
	/**
	 * Uses style 0, which shows the shadow directly and keeps the popup animation.
	 */
	public static PopupWindow showPopup(Context context, String title,
			String subtitle, int width) {
		return showPopupStyled(context, title, subtitle, width, 0);
	}

	/**
	 * A showing window is dismissed but kept, so its views are reused; a window that is not
	 * showing is dropped, so the next show inflates everything again.
	 */
	public static void dismissPopup() {
		if(popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
		}else{
			popupWindow = null;
		}
	}

	public static PopupWindow showPopupStyled(Context context, String title,
			String subtitle, int width, int style) {
		// Only one popup exists, so a visible one is closed before it is refilled.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		// The caller's context is replaced, so inflation and dimension lookups use the application
		// context and the static views never hold the caller's context.
		context = GitvNewTimesApplication.getAppContext();
		// initPopup creates the window with this width, so right after a rebuild the width check
		// below is false and the styling comes from initPopup alone.
		if (null == contentView || null == titleView || null == subtitleView || null == popupWindow || null == titleView) {
			initPopup(context, width, style);
		}
		// A null or empty title hides the title row entirely; the subtitle is set on every call.
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}
		subtitleView.setText(subtitle);
		
		// Styling is redone only on a width change; a second call with the same width but another
		// style keeps the earlier style's padding, margins and text sizes.
		if (popupWindow.getWidth() != width) {
			// 设置悬浮窗宽度
			popupWindow.setWidth(width);
			LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(contentLayout.getLayoutParams());
			// The content is narrower than the window by the y39 dimension; for example, a width
			// of 600 with y39 at 40 px gives 560.
			clp.width = width - context.getResources().getDimensionPixelSize(R.dimen.y39);
			contentLayout.setLayoutParams(clp);
			
			LinearLayout.LayoutParams tvLayoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
			// Both heights are reset to wrap content so longer text can grow the rows.
			tvLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			titleView.setLayoutParams(tvLayoutParams);

			LinearLayout.LayoutParams subtitleParams = (LinearLayout.LayoutParams) subtitleView.getLayoutParams();
			subtitleParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			subtitleView.setLayoutParams(subtitleParams);
			
			// Styles 1 and 2 keep main_shadow, style 0 uses -1 and any other style uses 0; the
			// value reaches setShadowResId only if it differs from the cached one.
			int shadowResId = R.drawable.main_shadow;
			switch (style) {
				case 0:
					contentLayout.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.x7), 0, 0);
					shadowLayout.setDirectly_show_shadow(true);
					shadowResId = -1;
					// 调整控件的尺寸
					tvLayoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.x20), 0, context.getResources().getDimensionPixelSize(R.dimen.x20), 0);
					titleView.setLayoutParams(tvLayoutParams);
					subtitleParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.x20), 0, context.getResources().getDimensionPixelSize(R.dimen.x20), 0);
					subtitleView.setLayoutParams(subtitleParams);
					titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.x30));
					subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.x28));
					// Style 0 clears the minimum height, so the popup is only as tall as its text.
					contentLayout.setMinimumHeight(0);
					popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
					break;
				case 1:
					contentLayout.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.x5), 0, 0);
					contentLayout.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.x117));
					// 调整控件的尺寸
					tvLayoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.x24), 0, context.getResources().getDimensionPixelSize(R.dimen.x25), 0);
					titleView.setLayoutParams(tvLayoutParams);
					subtitleParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.x24), 0, context.getResources().getDimensionPixelSize(R.dimen.x25), 0);
					subtitleView.setLayoutParams(subtitleParams);
					
					titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.x28));
					subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.x27));
					// 内容高度超过最小高度时才显示阴影
					contentLayout.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {
						@Override
						public boolean onPreDraw() {
							if (contentLayout.getMeasuredHeight() <= contentLayout.getContext().getResources().getDimensionPixelSize(R.dimen.x117)) {
								shadowLayout.setDirectly_show_shadow(false);
							}else{
								shadowLayout.setDirectly_show_shadow(true);
							}
							// Returning true lets the pending draw go ahead.
							return true;
						}
					});
					// An animation style of 0 turns off the window animation for this style.
					popupWindow.setAnimationStyle(0);
					break;
				case 2:
					contentLayout.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.x17), 0, 0);
					contentLayout.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.x126));
					// 调整控件的尺寸
					tvLayoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.x23), 0, context.getResources().getDimensionPixelSize(R.dimen.x45), 0);
					titleView.setLayoutParams(tvLayoutParams);
					subtitleParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.x23), 0, context.getResources().getDimensionPixelSize(R.dimen.x45), 0);
					subtitleView.setLayoutParams(subtitleParams);
					
					titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.x28));
					subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.x27));
					contentLayout.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {
						@Override
						public boolean onPreDraw() {
							if (contentLayout.getMeasuredHeight() <= contentLayout.getContext().getResources().getDimensionPixelSize(R.dimen.x126)) {
								shadowLayout.setDirectly_show_shadow(false);
							}else{
								shadowLayout.setDirectly_show_shadow(true);
							}
							return true;
						}
					});
					popupWindow.setAnimationStyle(0);
					break;
				default:
					// Unknown styles leave padding, margins and text sizes as they were and only
					// change the shadow resource to 0.
					shadowResId = 0;
					break;
			}
			if (currentShadowResId != shadowResId) {
				shadowLayout.setShadowResId(shadowResId);
				currentShadowResId = shadowResId;
			}
		}

		// This runs on every call, even after the width block above, and registers another
		// listener each time. All of them apply the same height test, so the shadow state does not
		// depend on which one runs last.
		switch (style) {
			case 1:
				contentLayout.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						if (contentLayout.getMeasuredHeight() <= contentLayout.getContext().getResources().getDimensionPixelSize(R.dimen.x117)) {
							shadowLayout.setDirectly_show_shadow(false);
						}else{
							shadowLayout.setDirectly_show_shadow(true);
						}
						return true;
					}
				});
				break;
			case 2:
				contentLayout.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						if (contentLayout.getMeasuredHeight() <= contentLayout.getContext().getResources().getDimensionPixelSize(R.dimen.x126)) {
							shadowLayout.setDirectly_show_shadow(false);
						}else{
							shadowLayout.setDirectly_show_shadow(true);
						}
						return true;
					}
				});
				break;
			default:
				break;
		}
		// The same content view is set again and the window is returned unshown for the caller to
		// display, for example with showAsDropDown.
		popupWindow.setContentView(contentView);
		return popupWindow;
	}

	/**
	 * Inflates a fresh layout, replaces every cached view and the window, and resets
	 * currentShadowResId to 0. The shadow resource is therefore applied for styles 0, 1 and 2,
	 * while any other style keeps the inflated default.
	 */
	public static void initPopup(Context context, int width, int style) {
		contentView = LayoutInflater.from(context).inflate(R.layout.popu_item_all_layout, null);

		titleView = (TextView) contentView.findViewById(R.id.tv_main_title);
		subtitleView = (TextView) contentView.findViewById(R.id.tv_subtitle);
		contentLayout = (LinearLayout) contentView.findViewById(R.id.content);
		shadowLayout = (ZoomLinearLayout) contentView.findViewById(R.id.zoon_ly);
		currentShadowResId = 0;
		// Copying the params keeps their other fields while only the width changes.
		LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(contentLayout.getLayoutParams());
		clp.width = width - context.getResources().getDimensionPixelSize(R.dimen.y39);
		contentLayout.setLayoutParams(clp);;
		
		// The window width is fixed to the request and the height wraps the content.
		popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT) {
			@Override
			public void dismiss() {
				// A failing dismiss is logged and clears the shared reference instead of crashing,
				// so the next showPopupStyled call rebuilds the window.
				try {
					super.dismiss();
				}  catch (IllegalArgumentException ex) {
					ex.printStackTrace();
					popupWindow = null;
				}
			}
			@Override
			public void showAsDropDown(View anchor, int xoff, int yoff) {
				try {
					// Shows only when the anchor and all its ancestors are visible; otherwise the
					// call does nothing and the reference is kept.
					if (anchor.isShown()) {
						super.showAsDropDown(anchor, xoff, yoff);
					}
				}  catch (IllegalArgumentException ex) {
					ex.printStackTrace();
					popupWindow = null;
				}
			}
		};
		// This default animation is kept by style 0 and by unknown styles, and turned off by
		// styles 1 and 2.
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		LinearLayout.LayoutParams tvLayoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
		LinearLayout.LayoutParams  subtitleParams = (LinearLayout.LayoutParams) subtitleView.getLayoutParams();
		int shadowResId = R.drawable.main_shadow;
		switch (style) {
			case 0:
				contentLayout.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.x7), 0, 0);
				shadowLayout.setDirectly_show_shadow(true);
				shadowResId = -1;
				// 调整控件的尺寸
				tvLayoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.x20), 0, context.getResources().getDimensionPixelSize(R.dimen.x20), 0);
				titleView.setLayoutParams(tvLayoutParams);
				subtitleParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.x20), 0, context.getResources().getDimensionPixelSize(R.dimen.x20), 0);
				subtitleView.setLayoutParams(subtitleParams);
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.x30));
				subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.x28));
				contentLayout.setMinimumHeight(0);
				popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
				break;
			case 1:
				contentLayout.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.x5), 0, 0);
				// The minimum height equals the threshold used by the listener below, so the
				// shadow appears only after the text pushes the content past it.
				contentLayout.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.x117));
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.x28));
				subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.x27));
				// 调整控件的尺寸
				tvLayoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.x24), 0, context.getResources().getDimensionPixelSize(R.dimen.x30), 0);
				titleView.setLayoutParams(tvLayoutParams);
				subtitleParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.x24), 0, context.getResources().getDimensionPixelSize(R.dimen.x30), 0);
				subtitleView.setLayoutParams(subtitleParams);
				// 内容高度超过最小高度时才显示阴影
				contentLayout.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						if (contentLayout.getMeasuredHeight() <= contentLayout.getContext().getResources().getDimensionPixelSize(R.dimen.x117)) {
							shadowLayout.setDirectly_show_shadow(false);
						}else{
							shadowLayout.setDirectly_show_shadow(true);
						}
						return true;
					}
				});
				popupWindow.setAnimationStyle(0);
				break;
			case 2:
				contentLayout.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.x17), 0, 0);
				contentLayout.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.x126));
				// 调整控件的尺寸
				tvLayoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.x23), 0, context.getResources().getDimensionPixelSize(R.dimen.x45), 0);
				titleView.setLayoutParams(tvLayoutParams);
				subtitleParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.x23), 0, context.getResources().getDimensionPixelSize(R.dimen.x45), 0);
				subtitleView.setLayoutParams(subtitleParams);
				
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.x28));
				subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.x27));
				contentLayout.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						if (contentLayout.getMeasuredHeight() <= contentLayout.getContext().getResources().getDimensionPixelSize(R.dimen.x126)) {
							shadowLayout.setDirectly_show_shadow(false);
						}else{
							shadowLayout.setDirectly_show_shadow(true);
						}
						return true;
					}
				});
				// Style 2 shares style 1's text sizes but uses a larger minimum height and wider
				// margins, with its own threshold in the listener.
				popupWindow.setAnimationStyle(0);
				break;
			default:
				shadowResId = 0;
				break;
		}
		// Because the cache was just reset to 0, unknown styles make no call here and styles 0, 1
		// and 2 always set their shadow.
		if (currentShadowResId != shadowResId) {
			shadowLayout.setShadowResId(shadowResId);
			currentShadowResId = shadowResId;
		}
	}
}
