/*
 * Shows one album card in a list: a cover image, a title, an animated "playing" gif and a check
 * mark, all filled from a LatestAlbumInfo in bind. Focus and click on the zoom layout are passed
 * to the listeners along with the row position from the last bind. When the card gains focus and
 * an album is bound, a popup with the album title and name is posted 400 ms later; losing focus
 * cancels it or closes it. The listeners and the popup task read the position and albumData fields
 * that bind sets, so bind must run before the card can show the right popup.
 */
package com.ixrerix.times.ui.holder;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ixrerix.times.R;
import com.ixrerix.times.model.LatestAlbumInfo;
import com.ixrerix.times.ui.adapter.VideoLoopAdapter;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.widget.CBAlignTextView;
import com.ixrerix.times.ui.widget.GitvImageView;
import com.ixrerix.times.ui.widget.ZoomRelativeLayout;
import com.ixrerix.times.util.PopupManager;

public class AlbumItemViewHolder extends RecyclerView.ViewHolder {

  private ZoomRelativeLayout zoomLayout;
  private GitvImageView imageView;
  private CBAlignTextView titleView;
  private GitvImageView gifView;
  private RelativeLayout container;
  private CheckedTextView checkedView;
  private LinearLayout selectionLayout;

  /**
   * Set only in bind and read when a focus or click event fires, so events report the row that was
   * last bound.
   */
  private int position;
  private ItemFocusListener focusListener;
  private VideoLoopAdapter.OnItemSelectListener clickListener;

  /**
   * Read once in the constructor; the popup adds the y61 dimension to this width.
   */
  private int popupWidth = 0;
  /**
   * Holds the popup that showPopupTask created; dismissPopup clears it after closing it.
   */
  private PopupWindow popupWindow;

  private LatestAlbumInfo albumData;

  public AlbumItemViewHolder(View itemView, ItemFocusListener listener, VideoLoopAdapter.OnItemSelectListener onClickListener) {
    super(itemView);
    zoomLayout = (ZoomRelativeLayout) itemView.findViewById(R.id.zoom_item);
    imageView = (GitvImageView) itemView.findViewById(R.id.iv_img);
    titleView = (CBAlignTextView) itemView.findViewById(R.id.tv_title);
    gifView = (GitvImageView) itemView.findViewById(R.id.iv_gif);
    container = (RelativeLayout) itemView.findViewById(R.id.rl_contanier);
    checkedView = (CheckedTextView) itemView.findViewById(R.id.checked_textview);
    selectionLayout = (LinearLayout) itemView.findViewById(R.id.linearlayout);

    popupWidth = zoomLayout.getResources().getDimensionPixelSize(R.dimen.y503);

    this.focusListener = listener;
    this.clickListener = onClickListener;

    // The focus listener is told first, then the popup is handled; gaining focus with no bound
    // album goes down the dismiss path too, which also cancels any pending show.
    zoomLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        if (focusListener != null) {
          focusListener.onItemFocus(view, hasFocus, position);
        }
        if (hasFocus && albumData != null) {
          schedulePopup();
        } else {
          dismissPopup();
        }
      }
    });
    zoomLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (clickListener != null) {
          clickListener.onItemSelect(position);
        }
      }
    });
  }

  /**
   * Resets the chosen views with an empty string, the same value bind uses when data is missing.
   */
  public void clearImages(boolean clearImage, boolean clearGif) {
    if (clearImage) {
      imageView.setImageURI("");
    }
    if (clearGif) {
      gifView.setImageURI("");
    }
  }

  /**
   * The image branch reads the cover URL from albumData, so it expects bind to have stored a
   * non-null album first.
   */
  public void showImages(boolean loadImage, boolean loadGif) {
    if (loadImage) {
      imageView.setImageURI(Uri.parse(albumData.getAlbumPic()));
    }
    if (loadGif) {
      gifView.setImageURI(Uri.parse("asset:///playing_white.gif"));
    }
  }

  /**
   * The position and data are stored before any view is touched, so listeners see the new row
   * right away; a non-empty title is reset before the new text is set.
   */
  public void bind(Object videoData, int position, boolean isPlaying, LatestAlbumInfo data) {
    this.position = position;
    this.albumData = data;
    if (data != null) {
      if (!TextUtils.isEmpty(data.getAlbumName())) {
        titleView.reset();
        titleView.setText(data.getAlbumName());
      } else {
        titleView.setText("");
      }

      if (!TextUtils.isEmpty(data.getAlbumPic())) {
        imageView.setImageURI(Uri.parse(data.getAlbumPic()));
      } else {
        imageView.setImageURI("");
      }
    } else {
      titleView.setText("");
      imageView.setImageURI("");
    }

    // One flag drives the check mark, the layout's selected state and the gif together; the
    // setters below change only one of these each.
    checkedView.setChecked(isPlaying);
    selectionLayout.setSelected(isPlaying);
    if (isPlaying) {
      gifView.setImageURI(Uri.parse("asset:///playing_white.gif"));
    } else {
      gifView.setImageURI("");
    }
  }

  public void setCheckedState(boolean selected) {
    checkedView.setChecked(selected);
  }

  public void setSelectionState(boolean selected) {
    selectionLayout.setSelected(selected);
  }

  public void setGifUri(Uri uri) {
    gifView.setImageURI(uri);
  }

  /**
   * Any pending show is removed first, so quick repeated focus gives a single popup 400 ms after
   * the last call.
   */
  public void schedulePopup() {
    zoomLayout.removeCallbacks(showPopupTask);
    zoomLayout.postDelayed(showPopupTask, 400);
  }

  public void dismissPopup() {
    zoomLayout.removeCallbacks(showPopupTask);
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
      popupWindow = null;
    }
  }

  /**
   * Unlike dismissPopup, this only cancels a pending show and leaves a popup that is already open.
   */
  public void cancelPopup() {
    if (zoomLayout == null) {
      return;
    }
    zoomLayout.removeCallbacks(showPopupTask);
  }

  private Runnable showPopupTask = new Runnable() {
    @Override
    public void run() {
      // Stops a second popup from stacking when focus comes back while one is open.
      if (popupWindow != null && popupWindow.isShowing()) {
        return;
      }
      // Popup only when there is a title or the name is long
      if (TextUtils.isEmpty(albumData.getAlbumTitle()) && (TextUtils.isEmpty(albumData.getAlbumName()) || albumData.getAlbumName().length() < 50)) {
        return;
      }
      popupWindow = PopupManager.showPopupStyled(zoomLayout.getContext(), albumData.getAlbumTitle(), albumData.getAlbumName(), popupWidth + zoomLayout.getResources().getDimensionPixelSize(R.dimen.y61), 1);
      // Below the image the popup is shifted right by y199 and moved up by the image height, plus
      // x1, so it lies over the image instead of under it.
      popupWindow.showAsDropDown(imageView, imageView.getResources().getDimensionPixelSize(R.dimen.y199), -imageView.getHeight() + imageView.getResources().getDimensionPixelSize(R.dimen.x1));
    }
  };
}
