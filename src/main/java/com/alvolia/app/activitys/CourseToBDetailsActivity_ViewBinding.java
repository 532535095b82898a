/*
 * Connects CourseToBDetailsActivity's view fields to the views found by id under a root view, and
 * routes the six buttons' clicks to the activity's onClick. Each lookup is required, so a missing
 * or wrongly typed view fails at bind time with a message that names the field. The references to
 * the buttons are kept so that unbind can detach their listeners, clear every bound field on the
 * activity and then let the base class finish unbinding.
 */
package com.alvolia.app.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity_ViewBinding;
import com.tencent.liteav.demo.play.SuperPlayerView;

public class CourseToBDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and cleared by unbind, which also uses it to detect a second call.
     */
    private CourseToBDetailsActivity target;

    /**
     * Each of these holds one bound button so unbind can remove its click listener.
     */
    private View view2131230847;
    private View view2131230854;
    private View view2131230849;
    private View view2131230845;
    private View view2131230856;
    private View view2131230846;

    public CourseToBDetailsActivity_ViewBinding(CourseToBDetailsActivity target) {
        // Uses the window's decor view as the root, so every id below is looked up across the
        // whole window.
        this(target, target.getWindow().getDecorView());
    }

    public CourseToBDetailsActivity_ViewBinding(final CourseToBDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.playerView = Utils.findRequiredViewAsType(source, R.id.superVodPlayerView, "field 'playerView'",
                SuperPlayerView.class);
        target.thumbIntroduce = Utils.findRequiredView(source, R.id.thumb_introduce, "field 'thumbIntroduce'");
        target.tvCatalogue = Utils.findRequiredViewAsType(source, R.id.text_catalogue, "field 'tvCatalogue'",
                TextView.class);
        target.thumbCatalogue = Utils.findRequiredView(source, R.id.thumb_catalogue, "field 'thumbCatalogue'");
        target.layoutIntroduce = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'layoutIntroduce'",
                LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
                RecyclerView.class);
        target.recyclerCacheList = Utils.findRequiredViewAsType(source, R.id.rv_cache_list, "field 'recyclerCacheList'",
                RecyclerView.class);
        target.layoutCacheList = Utils.findRequiredViewAsType(source, R.id.layout_cache_list, "field 'layoutCacheList'",
                LinearLayout.class);
        target.layoutAddPlan = Utils.findRequiredViewAsType(source, R.id.layout_add_plan, "field 'layoutAddPlan'",
                LinearLayout.class);
        target.layoutCourseIntroduce = Utils.findRequiredViewAsType(source, R.id.layout_course_introduce,
                "field 'layoutCourseIntroduce'", RelativeLayout.class);

        // btn_cache_ok is both a field and a click target, so one lookup serves both the field
        // assignment and the listener.
        view = Utils.findRequiredView(source, R.id.btn_cache_ok, "field 'btnOK' and method 'onClick'");
        target.btnOK = Utils.castView(view, R.id.btn_cache_ok, "field 'btnOK'", Button.class);
        view2131230847 = view;
        // The debouncing listener drops clicks that arrive in quick succession before passing the
        // click to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.layoutNoLogin = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'layoutNoLogin'",
                LinearLayout.class);

        // This button and the four after it are bound only for clicks; the activity keeps no field
        // for them.
        view = Utils.findRequiredView(source, R.id.btn_course_introduce, "method 'onClick'");
        view2131230854 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_catalogue, "method 'onClick'");
        view2131230849 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_beg_study, "method 'onClick'");
        view2131230845 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_download, "method 'onClick'");
        view2131230856 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_cache_cancel, "method 'onClick'");
        view2131230846 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CourseToBDetailsActivity target = this.target;
        // Calling unbind twice throws here instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Clearing the fields leaves the activity with no references to its views after unbinding.
        target.playerView = null;
        target.thumbIntroduce = null;
        target.tvCatalogue = null;
        target.thumbCatalogue = null;
        target.layoutIntroduce = null;
        target.recyclerView = null;
        target.recyclerCacheList = null;
        target.layoutCacheList = null;
        target.layoutAddPlan = null;
        target.layoutCourseIntroduce = null;
        target.btnOK = null;
        target.layoutNoLogin = null;

        // Removing each listener breaks the link from the button back to the activity through the
        // anonymous listener.
        view2131230847.setOnClickListener(null);
        view2131230847 = null;

        view2131230854.setOnClickListener(null);
        view2131230854 = null;

        view2131230849.setOnClickListener(null);
        view2131230849 = null;

        view2131230845.setOnClickListener(null);
        view2131230845 = null;

        view2131230856.setOnClickListener(null);
        view2131230856 = null;

        view2131230846.setOnClickListener(null);
        view2131230846 = null;

        // The base class unbinds last, after this class has cleared its own fields.
        super.unbind();
    }
}
