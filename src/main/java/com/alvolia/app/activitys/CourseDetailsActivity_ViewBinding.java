/*
 * Binds CourseDetailsActivity's player, tab, list, plan and login views to fields, and routes taps
 * on eight views to the activity's onClick(View), which must tell them apart by the view it
 * receives. The constructor finds each view by id. Four click targets are also stored in activity
 * fields, while the other four (course introduce, catalogue, download, cache cancel) are held only
 * in this class. Every click view is kept here so unbind can remove its listener after clearing
 * the activity's fields, and unbind throws if it runs a second time.
 */
package com.alvolia.app.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity_ViewBinding;
import com.tencent.liteav.demo.play.SuperPlayerView;

public class CourseDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CourseDetailsActivity target;

  /**
   * One reference per click target, kept so unbind can clear that view's listener.
   */
  private View btnOkView;
  private View layoutAddPlanView;
  private View btnStartView;
  private View btnLoginView;
  private View btnCourseIntroduceView;
  private View btnCatalogueView;
  private View btnDownloadView;
  private View btnCacheCancelView;

  public CourseDetailsActivity_ViewBinding(CourseDetailsActivity target) {
    // Without a source, lookups run against the activity window's decor view, so every id has to
    // exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public CourseDetailsActivity_ViewBinding(final CourseDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each click target: it is found once, cast into the activity's field when there is
    // one, and then given a listener.
    View view;
    target.playerView = Utils.findRequiredViewAsType(source, R.id.superVodPlayerView, "field 'playerView'", SuperPlayerView.class);
    // thumbIntroduce and thumbCatalogue are taken as plain View, so any view type at those ids is
    // accepted.
    target.thumbIntroduce = Utils.findRequiredView(source, R.id.thumb_introduce, "field 'thumbIntroduce'");
    target.tvCatalogue = Utils.findRequiredViewAsType(source, R.id.text_catalogue, "field 'tvCatalogue'", TextView.class);
    target.thumbCatalogue = Utils.findRequiredView(source, R.id.thumb_catalogue, "field 'thumbCatalogue'");
    target.layoutIntroduce = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'layoutIntroduce'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recyclerCacheList = Utils.findRequiredViewAsType(source, R.id.rv_cache_list, "field 'recyclerCacheList'", RecyclerView.class);
    target.layoutCacheList = Utils.findRequiredViewAsType(source, R.id.layout_cache_list, "field 'layoutCacheList'", LinearLayout.class);
    target.layoutCourseIntroduce = Utils.findRequiredViewAsType(source, R.id.layout_course_introduce, "field 'layoutCourseIntroduce'", RelativeLayout.class);
    // If the id is missing, the failure message uses this text, which names both the field and the
    // click method tied to this id.
    view = Utils.findRequiredView(source, R.id.btn_cache_ok, "field 'btnOK' and method 'onClick'");
    target.btnOK = Utils.castView(view, R.id.btn_cache_ok, "field 'btnOK'", Button.class);
    btnOkView = view;
    // Debounced, so a rapid burst of taps may reach onClick fewer times than it was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddPlan = Utils.findRequiredViewAsType(source, R.id.tv_add_plan, "field 'tvAddPlan'", TextView.class);
    target.ivAddPlan = Utils.findRequiredViewAsType(source, R.id.iv_add_plan, "field 'ivAddPlan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_add_plan, "field 'layoutAddPlan' and method 'onClick'");
    target.layoutAddPlan = Utils.castView(view, R.id.layout_add_plan, "field 'layoutAddPlan'", LinearLayout.class);
    layoutAddPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTagDown = Utils.findRequiredViewAsType(source, R.id.iv_tag_down, "field 'ivTagDown'", ImageView.class);
    target.tvTextDown = Utils.findRequiredViewAsType(source, R.id.tv_text_down, "field 'tvTextDown'", TextView.class);
    // btnBack is bound as an ImageView and gets no click handler here.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.view_back, "field 'btnBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_beg_study, "field 'btnStart' and method 'onClick'");
    target.btnStart = Utils.castView(view, R.id.btn_beg_study, "field 'btnStart'", Button.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutNoLogin = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'layoutNoLogin'", LinearLayout.class);
    target.ivWelcome = Utils.findRequiredViewAsType(source, R.id.iv_video_welcome, "field 'ivWelcome'", ImageView.class);
    target.tvCourseInfo = Utils.findRequiredViewAsType(source, R.id.tv_course_info, "field 'tvCourseInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the three after it get only a click listener; the activity has no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.btn_course_introduce, "method 'onClick'");
    btnCourseIntroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_catalogue, "method 'onClick'");
    btnCatalogueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download, "method 'onClick'");
    btnDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cache_cancel, "method 'onClick'");
    btnCacheCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseDetailsActivity target = this.target;
    // target serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity keeps no references to these views after unbinding.
    target.playerView = null;
    target.thumbIntroduce = null;
    target.tvCatalogue = null;
    target.thumbCatalogue = null;
    target.layoutIntroduce = null;
    target.recyclerView = null;
    target.recyclerCacheList = null;
    target.layoutCacheList = null;
    target.layoutCourseIntroduce = null;
    target.btnOK = null;
    target.tvAddPlan = null;
    target.ivAddPlan = null;
    target.layoutAddPlan = null;
    target.ivTagDown = null;
    target.tvTextDown = null;
    target.btnBack = null;
    target.btnStart = null;
    target.layoutNoLogin = null;
    target.ivWelcome = null;
    target.tvCourseInfo = null;
    target.btnLogin = null;

    // Listeners are removed through the stored views because four of the click targets never had
    // activity fields, and the other four fields were nulled above.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    layoutAddPlanView.setOnClickListener(null);
    layoutAddPlanView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnCourseIntroduceView.setOnClickListener(null);
    btnCourseIntroduceView = null;
    btnCatalogueView.setOnClickListener(null);
    btnCatalogueView = null;
    btnDownloadView.setOnClickListener(null);
    btnDownloadView = null;
    btnCacheCancelView.setOnClickListener(null);
    btnCacheCancelView = null;

    // The superclass unbinds last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
