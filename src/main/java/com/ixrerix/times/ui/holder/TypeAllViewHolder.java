/*
 * Binds a ComicItem into an image and a title: type 4 uses the AlbumInfo's cover and name, and
 * type 3 uses the first AppInfos in an AppListData. For album rows only, a popup with the album
 * title and name is posted after a delay, either when a long press ends or when the
 * FocusDispatcher reports a first selection; the popup task hides the title line while the popup
 * is open. Losing focus cancels or closes the popup and shows the title again. albumData is the
 * shared gate: bind clears it and sets it only for type 4.
 */
package com.ixrerix.times.ui.holder;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import com.ixrerix.times.R;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.AppInfos;
import com.ixrerix.times.model.AppListData;
import com.ixrerix.times.model.ComicItem;
import com.ixrerix.times.ui.adapter2.SelectionCallback;
import com.ixrerix.times.ui.listener.AdapterConfig;
import com.ixrerix.times.ui.listener.FocusDispatcher;
import com.ixrerix.times.ui.listener.LongPressEndListener;
import com.ixrerix.times.ui.widget.CBAlignTextView;
import com.ixrerix.times.ui.widget.GitvImageView;
import com.ixrerix.times.ui.widget.ZoomRelativeLayout;
import com.ixrerix.times.util.PopupManager;

public class TypeAllViewHolder extends RecyclerView.ViewHolder {
  public GitvImageView imageView;
  public CBAlignTextView titleView;

  /**
   * Non-null only after binding a type 4 item; both popup triggers check it.
   */
  private AlbumInfo albumData;
  private ComicItem itemData;
  private FocusDispatcher focusHandler;
  /**
   * When its check() returns true, the popup delay is shorter.
   */
  private AdapterConfig displayConfig;
  private PopupWindow popupWindow;

  private ZoomRelativeLayout zoomLayout;

  public TypeAllViewHolder(View itemView) {
    super(itemView);

    imageView = (GitvImageView) itemView.findViewById(R.id.iv_img);
    titleView = (CBAlignTextView) itemView.findViewById(R.id.tv_name);
    zoomLayout = (ZoomRelativeLayout) itemView.findViewById(R.id.zoom_item);
    // Long titles are cut with an ellipsis; the popup shows the full name.
    titleView.setEllipsize(TextUtils.TruncateAt.END);
    initListeners();
  }

  public void initListeners() {
    zoomLayout.setOnLongPressEndListener(new LongPressEndListener() {
      @Override
      public void onLongPressEnd() {
        if (albumData != null) {
          schedulePopup();
        }
      }
    });

    itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (focusHandler != null) {
          // The callback schedules the popup only on the dispatcher's first selection.
          focusHandler.dispatchFocus(hasFocus, v, null, itemData, null, new SelectionCallback(0) {
            @Override
            public void onSelectionChanged(boolean firstSelection, int previousSelection) {
              if (firstSelection && albumData != null) {
                schedulePopup();
              }
            }
          });
        }

        // This runs whether or not a dispatcher is set, so losing focus always closes the popup
        // and brings the title back.
        if (!hasFocus) {
          dismissPopup();
        }
      }
    });
  }

  /**
   * comicItem must not be null, since its type is read right away; types other than 3 and 4 only
   * update the stored fields.
   */
  public void bind(ComicItem comicItem, FocusDispatcher focusDispatcher, AdapterConfig config) {
    displayConfig = config;
    itemData = comicItem;
    focusHandler = focusDispatcher;

    zoomLayout.setZoomEnable(true);
    // Cleared first so a non-album row can't open the popup of the album bound before it.
    albumData = null;

    if (comicItem.getDataType() == 4) {
      AlbumInfo albumInfo = (AlbumInfo) comicItem.getData();
      albumData = albumInfo;
      if (albumInfo != null) {
        if (!TextUtils.isEmpty(albumInfo.getAlbumPic())) {
          imageView.setImageURI(Uri.parse(albumInfo.getAlbumPic()));
        } else {
          imageView.setImageURI("");
        }

        if (!TextUtils.isEmpty(albumInfo.getAlbumName())) {
          titleView.reset();
          titleView.setText(albumInfo.getAlbumName());
        } else {
          titleView.reset();
          titleView.setText("");
        }
      } else {
        titleView.reset();
        imageView.setImageURI("");
        titleView.setText("");
      }
    } else if (comicItem.getDataType() == 3) {
      AppListData appListData = (AppListData) comicItem.getData();
      // Only the first entry is shown; a null, empty, or null-headed list resets both views.
      if (appListData != null && appListData.getAppInfos() != null
              && appListData.getAppInfos().size() > 0 && appListData.getAppInfos().get(0) != null) {
        AppInfos appInfos = appListData.getAppInfos().get(0);
        if (!TextUtils.isEmpty(appInfos.getContentPic())) {
          imageView.setImageURI(Uri.parse(appInfos.getContentPic()));
        } else {
          imageView.setImageURI("");
        }

        if (!TextUtils.isEmpty(appInfos.getContentText())) {
          titleView.reset();
          titleView.setText(appInfos.getContentText());
        } else {
          titleView.reset();
          titleView.setText("");
        }
      } else {
        titleView.reset();
        imageView.setImageURI("");
        titleView.setText("");
      }
    }
  }

  /**
   * Example: with no config, or when check() is false, the popup shows after 400 ms; when check()
   * is true it shows after 255 ms. A popup that is already open stops a new one from being posted.
   */
  public void schedulePopup() {
    if (popupWindow != null && popupWindow.isShowing()) {
      return;
    }
    // The task is posted on titleView, so dismissPopup has to remove callbacks from that same view
    // to cancel it.
    titleView.removeCallbacks(showPopupTask);
    int delay = 400;
    if (displayConfig != null && displayConfig.check()) {
      delay = 255;
    }
    Log.d("TypeAllViewHolder", "movePop: " + delay);
    titleView.postDelayed(showPopupTask, delay);
  }


  public void dismissPopup() {
    titleView.removeCallbacks(showPopupTask);
    // The title is made visible again before the popup closes, undoing what showPopupTask hid.
    if (titleView.getVisibility() != View.VISIBLE) {
      titleView.setVisibility(View.VISIBLE);
    }
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
      popupWindow = null;
    }
  }

  // Hides the title and shows the full album text in a popup below the image
  private Runnable showPopupTask = new Runnable() {
    @Override
    public void run() {
      if (titleView.getVisibility() == View.VISIBLE) {
        titleView.setVisibility(View.INVISIBLE);
      }
      // The width is read when the task runs, as the zoom layout's measured width plus y20.
      popupWindow = PopupManager.showPopup(titleView.getContext(), albumData.getAlbumTitle(), albumData.getAlbumName(), zoomLayout.getWidth() + zoomLayout.getResources().getDimensionPixelSize(R.dimen.y20));
      // The popup sits below the image, moved left by y7 and up by x20.
      popupWindow.showAsDropDown(imageView, -zoomLayout.getResources().getDimensionPixelSize(R.dimen.y7), -zoomLayout.getResources().getDimensionPixelSize(R.dimen.x20));
    }
  };
}
