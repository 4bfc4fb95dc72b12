/*
 * Shows a four-image grid for a ComicItem of data type 7, whose payload is cast to ImageGroup and
 * whose four URLs each fill one image slot. Focus changes on the item view are passed to the
 * FocusDispatcher with the bound item and a selection callback that does nothing; a long-press-end
 * listener with an empty body is also set on the zoom layout. Until bind supplies a dispatcher,
 * focus changes are not passed on.
 */
package com.ixrerix.times.ui.holder;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ixrerix.times.R;
import com.ixrerix.times.model.ComicItem;
import com.ixrerix.times.model.ImageGroup;
import com.ixrerix.times.ui.adapter2.SelectionCallback;
import com.ixrerix.times.ui.listener.FocusDispatcher;
import com.ixrerix.times.ui.listener.LongPressEndListener;
import com.ixrerix.times.ui.widget.GitvImageView;
import com.ixrerix.times.ui.widget.MarqueeTextView;
import com.ixrerix.times.ui.widget.ZoomRelativeLayout;

public class FourImageViewHolder extends RecyclerView.ViewHolder {
  public View coverView;
  public GitvImageView imageOne;
  public GitvImageView imageTwo;
  public GitvImageView imageThree;
  public GitvImageView imageFour;
  public MarqueeTextView nameView;
  private ComicItem itemData;
  private FocusDispatcher focusHandler;
  private ZoomRelativeLayout zoomLayout;

  public FourImageViewHolder(View itemView) {
    super(itemView);
    imageOne = (GitvImageView) itemView.findViewById(R.id.iv_one);
    imageTwo = (GitvImageView) itemView.findViewById(R.id.iv_two);
    imageThree = (GitvImageView) itemView.findViewById(R.id.iv_three);
    imageFour = (GitvImageView) itemView.findViewById(R.id.iv_four);
    nameView = (MarqueeTextView) itemView.findViewById(R.id.tv_name);
    coverView = itemView.findViewById(R.id.v_cover);
    zoomLayout = (ZoomRelativeLayout) itemView.findViewById(R.id.zoom_item);
    initListeners();
  }

  /**
   * Called from the constructor; calling it again replaces both listeners.
   */
  public void initListeners() {
    zoomLayout.setOnLongPressEndListener(new LongPressEndListener() {
      @Override
      public void onLongPressEnd() {
      }
    });
    // Listens on the item view itself, not on the zoom layout.
    itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (focusHandler != null) {
          focusHandler.dispatchFocus(hasFocus, v, null,
                          itemData, null, new SelectionCallback(0) {
            @Override
            public void onSelectionChanged(boolean firstSelection, int previousSelection) {
            }
          });
        }
      }
    });
  }

  public void bind(ComicItem itemData, FocusDispatcher focusDispatcher) {
    // Zoom is turned back on every time the holder is bound.
    zoomLayout.setZoomEnable(true);
    this.itemData = itemData;
    this.focusHandler = focusDispatcher;
    // For a null item or any other data type, bind only stores the item and the dispatcher and
    // leaves the images as they are.
    if (itemData != null && itemData.getDataType() == 7) {
      if (itemData.getData() != null) {
        // The cast relies on type 7 items carrying an ImageGroup.
        ImageGroup imageData = (ImageGroup) itemData.getData();
        // Each slot is handled on its own: a missing URL resets only that image, so two URLs out
        // of four fill the first slots that have them and reset the rest.
        if (!TextUtils.isEmpty(imageData.getImgUrlOne())) {
          imageOne.setImageURI(Uri.parse(imageData.getImgUrlOne()));
        } else {
          imageOne.setImageURI("");
        }

        if (!TextUtils.isEmpty(imageData.getImgUrlTwo())) {
          imageTwo.setImageURI(Uri.parse(imageData.getImgUrlTwo()));
        } else {
          imageTwo.setImageURI("");
        }

        if (!TextUtils.isEmpty(imageData.getImgUrlThree())) {
          imageThree.setImageURI(Uri.parse(imageData.getImgUrlThree()));
        } else {
          imageThree.setImageURI("");
        }

        if (!TextUtils.isEmpty(imageData.getImgUrlFour())) {
          imageFour.setImageURI(Uri.parse(imageData.getImgUrlFour()));
        } else {
          imageFour.setImageURI("");
        }
      } else {
        // A type 7 item with no payload resets all four slots.
        imageOne.setImageURI("");
        imageTwo.setImageURI("");
        imageThree.setImageURI("");
        imageFour.setImageURI("");
      }
    }
  }
}
