/*
 * Wraps a VideoLoopPlayModel that does all the work. bind turns on forced focus requests and then
 * passes the item, focus dispatcher, video listener and empty callback to it; start and stop call
 * the model's scrollPrevious and scrollNext.
 */
package com.ixrerix.times.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrerix.times.R;
import com.ixrerix.times.model.ComicItem;
import com.ixrerix.times.ui.listener.EmptyCallback;
import com.ixrerix.times.ui.listener.FocusDispatcher;
import com.ixrerix.times.ui.listener.VideoListener;
import com.ixrerix.times.ui.widget.VideoLoopPlayModel;

public class VideoLoopViewHolder extends RecyclerView.ViewHolder {

  private VideoLoopPlayModel playModel;

  public VideoLoopViewHolder(View itemView) {
    super(itemView);
    playModel = (VideoLoopPlayModel) itemView.findViewById(R.id.model_play);
  }

  public void bind(ComicItem comicItem, FocusDispatcher focusDispatcher, VideoListener videoListener,
                   EmptyCallback emptyCallback) {
    // Set before bindView, so the flag is already on while the model binds.
    playModel.setForceRequestFocus(true);
    playModel.bindView(comicItem, focusDispatcher, videoListener, emptyCallback);
  }

  public void start() {
    playModel.scrollPrevious();
  }

  public void stop() {
    playModel.scrollNext();
  }
}
