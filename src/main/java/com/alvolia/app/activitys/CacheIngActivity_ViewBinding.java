/*
 * Binds the rv_loading list to recyclerView, using the window's decor view as root with the
 * one-argument constructor, and clears it in unbind, which throws if called twice.
 */
package com.alvolia.app.activitys;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity_ViewBinding;

public class CacheIngActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CacheIngActivity target;

  public CacheIngActivity_ViewBinding(CacheIngActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CacheIngActivity_ViewBinding(CacheIngActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_loading, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CacheIngActivity target = this.target;
    // Nulling target first makes a second unbind fail rather than clear fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
