/*
 * A full-screen dialog that shows an album's name, description, tags and actors over a background.
 * onCreate inflates the layout and binds the views with Butter Knife. updateContent then fills
 * them from an AlbumInfo and either sets a given drawable as the background or passes an image URL
 * to BlurUtils.setBlurBackground. Call updateContent after onCreate, because dialogBgView is used
 * without a null check.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrerix.times.R;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.util.BlurUtils;

public class DetailAlbumDescDialog extends BaseDialog {

  @BindView(R.id.tv_album_desc)
  TextView tvAlbumDesc;

  @BindView(R.id.tv_album_name)
  TextView tvAlbumName;

  @BindView(R.id.tv_video_tags)
  TextView tvVideoTags;

  @BindView(R.id.tv_album_actor)
  TextView tvAlbumActor;

  @BindView(R.id.dialogBgView)
  View dialogBgView;

  private Context context;

  public DetailAlbumDescDialog(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.layout_detail_album_desc);
    // Binding comes after setContentView so the ids resolve against the inflated layout.
    ButterKnife.bind(this);
    setCancelable(true);
    fullScreen();

    // Lets the description text scroll when it is taller than its view.
    tvAlbumDesc.setMovementMethod(ScrollingMovementMethod.getInstance());


  }


  public void updateContent(CharSequence tags, AlbumInfo album, CharSequence actor,
                            String imgUrl, Drawable bgDrawable) {

    // A null album leaves the dialog unchanged, background included.
    if(album == null) {
      return;
    }

    if (bgDrawable != null) {
      // setBackground exists from API 16; older versions use setBackgroundDrawable.
      if (Build.VERSION.SDK_INT >= 16) {
        dialogBgView.setBackground(bgDrawable);
      } else {
        dialogBgView.setBackgroundDrawable(bgDrawable);
      }
    } else {
      // A non-empty imgUrl wins; otherwise the album's picture URL is used.
      BlurUtils.setBlurBackground(getContext(), TextUtils.isEmpty(imgUrl) ? album.getPicUrl() : imgUrl, dialogBgView);
    }


    if (tvAlbumDesc != null) {
      String desc = album.getAlbumDesc();
      if(TextUtils.isEmpty(desc)) {
        // A null or empty description is replaced by a placeholder string.
        desc = getContext().getString(R.string.album_desc_empty_text);
      }
      // Tabs are removed, so "\tA story" becomes "A story".
      tvAlbumDesc.setText(desc.replaceAll("\t",""));

    }

    if (tvAlbumName != null) {
      tvAlbumName.setText(album.getAlbumName());
    }

    if (tvVideoTags != null) {
      // Tags are set as given, even when null or empty.
      tvVideoTags.setText(tags);
    }

    if (tvAlbumActor != null) {
      // A null or empty actor hides the row with GONE. VISIBLE is restored here for later updates.
      if (TextUtils.isEmpty(actor)) {
        tvAlbumActor.setVisibility(View.GONE);
      } else {
        tvAlbumActor.setVisibility(View.VISIBLE);
        tvAlbumActor.setText(actor);
      }
    }

  }

}
