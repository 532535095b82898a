/*
 * Butter Knife binding for the plan fragment: the constructor finds each required view in the
 * inflated layout, stores it in the fragment's fields and attaches debouncing click listeners that
 * forward the two tab labels and the login button to chang. unbind reverses this by nulling those
 * fields and detaching the listeners, and it may run only once.
 */
package com.alvolia.app.modules.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolia.app.R;

public class PlanFragment_ViewBinding implements Unbinder {
  private PlanFragment target;

  /**
   * Kept so unbind can detach the listeners from the exact views they were set on.
   */
  private View tvCourseMyClick;
  private View tvCourseToBClick;
  private View btnLoginClick;

  public PlanFragment_ViewBinding(final PlanFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerToB = Utils.findRequiredViewAsType(source, R.id.recycler_to_b, "field 'recyclerToB'", RecyclerView.class);
    target.tvToadyStudyTime = Utils.findRequiredViewAsType(source, R.id.tv_today_study_time, "field 'tvToadyStudyTime'", TextView.class);
    target.tvStudyDaysSum = Utils.findRequiredViewAsType(source, R.id.tv_study_days_sum, "field 'tvStudyDaysSum'", TextView.class);
    View view;
    // One lookup serves both the field and the click binding, so the view is fetched once and cast
    // afterwards.
    view = Utils.findRequiredView(source, R.id.tv_course_my, "field 'tvCourseMy' and method 'chang'");
    target.tvCourseMy = Utils.castView(view, R.id.tv_course_my, "field 'tvCourseMy'", TextView.class);
    tvCourseMyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.chang(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_business, "field 'tvCourseToB' and method 'chang'");
    target.tvCourseToB = Utils.castView(view, R.id.tv_course_business, "field 'tvCourseToB'", TextView.class);
    tvCourseToBClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.chang(view);
      }
    });
    target.thumb2C = Utils.findRequiredView(source, R.id.thumb_2c, "field 'thumb2C'");
    target.thumb2B = Utils.findRequiredView(source, R.id.thumb_2b, "field 'thumb2B'");
    target.layoutLogin = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'layoutLogin'", LinearLayout.class);
    // The login button gets a listener only; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'chang'");
    btnLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.chang(view);
      }
    });
  }

  @Override
  public void unbind() {
    PlanFragment target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing fields lets the fragment be collected even if a later
    // step fails.
    this.target = null;

    target.recyclerView = null;
    target.recyclerToB = null;
    target.tvToadyStudyTime = null;
    target.tvStudyDaysSum = null;
    target.tvCourseMy = null;
    target.tvCourseToB = null;
    target.thumb2C = null;
    target.thumb2B = null;
    target.layoutLogin = null;

    tvCourseMyClick.setOnClickListener(null);
    tvCourseMyClick = null;
    tvCourseToBClick.setOnClickListener(null);
    tvCourseToBClick = null;
    btnLoginClick.setOnClickListener(null);
    btnLoginClick = null;
  }
}
