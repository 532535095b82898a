/*
 * Binds the superVodPlayerView view to playerView, using the window's decor view as root with the
 * one-argument constructor, and clears it in unbind, which throws if called twice.
 */
package com.alvolia.app.activitys;

import android.view.View;

import butterknife.internal.Utils;

import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity_ViewBinding;
import com.tencent.liteav.demo.play.SuperPlayerView;

public class CachePlayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CachePlayActivity target;

  public CachePlayActivity_ViewBinding(CachePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CachePlayActivity_ViewBinding(CachePlayActivity target, View source) {
    super(target, source);

    this.target = target;

    target.playerView = Utils.findRequiredViewAsType(source, R.id.superVodPlayerView, "field 'playerView'", SuperPlayerView.class);
  }

  @Override
  public void unbind() {
    CachePlayActivity target = this.target;
    // Nulling target first makes a second unbind fail rather than clear fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;

    super.unbind();
  }
}
