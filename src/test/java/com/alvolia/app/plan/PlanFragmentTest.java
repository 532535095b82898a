/*
 * Tests the Plan tab, item 1 of MainActivity's bottom navigation: today's study minutes and study
 * days, the list of planned courses and how it opens them, and the company package list, which
 * only an entitled account gets. planTab builds a new MainActivity on each call and returns the
 * view of the resumed PlanFragment, so a test that changes account calls it again. row reads one
 * RecyclerView item after a short idle, and all idling goes through CourseDetailsTest.idleFor.
 */
package com.alvolia.app.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.alvolia.app.App;
import com.alvolia.app.Backend;
import com.alvolia.app.MainActivity;
import com.alvolia.app.R;
import com.alvolia.app.activitys.CourseDetailsActivity;
import com.alvolia.app.activitys.LoginActivity;
import com.alvolia.app.base.http.ServiceWrapper;
import com.alvolia.app.course.CourseDetailsTest;
import com.alvolia.app.modules.course.model.CoursePackageToB;
import com.alvolia.app.modules.course.model.ReqAddPlanData;
import com.alvolia.app.modules.course.model.ReqIPIQHistoryStudy;
import com.alvolia.app.modules.home.fragment.PlanFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 27-29: the Plan tab: study minutes and days, planned courses, company packages. */
@RunWith(RobolectricTestRunner.class)
public class PlanFragmentTest {

    @BeforeClass
    public static void backend() {
        Backend.get();
    }

    @Before
    public void before() throws Exception {
        CourseDetailsTest.clicksOn();
    }

    private MainActivity main;

    private View planTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation_bar)).setCurrentItem(1);
        CourseDetailsTest.idleFor(100);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only a resumed PlanFragment counts, so a PlanFragment that exists but is not the one
            // on screen is skipped.
            if (f instanceof PlanFragment && f.isResumed()) return f.getView();
        }
        throw new AssertionError("no plan tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shows(View v, String text) {
        // Searches the view tree depth-first for a TextView whose text equals the given string.
        // contentEquals compares as a CharSequence, so styled text still matches.
        if (v instanceof TextView) return text.contentEquals(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static View row(View plan, int listId, int i) {
        RecyclerView rv = plan.findViewById(listId);
        CourseDetailsTest.idleFor(20);
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out,
        // which would throw here. The 20 ms idle gives layout a chance to run first.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void showsTodaysMinutesAndStudyDays() throws Exception {
        CourseDetailsTest.loginNewUser();
        // Opening course 105 as an open course makes the details screen report study time, which
        // is what gives today one minute.
        Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent().putExtra("id", "105").putExtra("isOpen", true).putExtra("courseType", 0)).setup().get();
        // Waits until the study status reports exactly one minute for today before the tab is
        // shown.
        assertTrue(Backend.idleUntil(() -> CourseDetailsTest.get("/study/status").optJSONObject("data").optInt("today_study_duration_minutes") == 1));

        View plan = planTab();
        assertTrue(Backend.idleUntil(() -> text(plan, R.id.tv_today_study_time).equals("1")));
        // One day with minutes above zero counts as one study day.
        assertEquals("1", text(plan, R.id.tv_study_days_sum));
        assertEquals(View.GONE, plan.findViewById(R.id.layout_login).getVisibility());
        // With nothing planned, the first row of the list is the placeholder row.
        assertTrue(shows(row(plan, R.id.recyclerView, 0), "暂无学习计划"));

        // a login broadcast leaves the personal tab showing its list alone
        main.sendBroadcast(new Intent("EDIT_USER_DATA"));
        CourseDetailsTest.idleFor(100);
        assertEquals(View.GONE, plan.findViewById(R.id.recycler_to_b).getVisibility());
    }

    @Test
    public void expiredLoginLeadsToLogin() throws Exception {
        CourseDetailsTest.loginNewUser();
        // Appending a character breaks the token's signature, so the backend treats the request as
        // not logged in. The tab must then clear App.TOKEN and start LoginActivity.
        App.TOKEN = App.TOKEN + "x";
        planTab();
        assertTrue(Backend.idleUntil(() -> App.TOKEN == null));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsPlannedCoursesAndOpensThem() throws Exception {
        CourseDetailsTest.loginNewUser();
        ReqAddPlanData course = new ReqAddPlanData();
        course.setId("103");
        course.setPart("1031");
        // Plans the ordinary course 103 first and then the IPIQ course 202, so the two rows arrive
        // in a known order.
        ServiceWrapper.getApiService().addPlan(course).execute();
        ReqIPIQHistoryStudy ipiq = new ReqIPIQHistoryStudy();
        ipiq.setId("202");
        ipiq.setPart("2021");
        ipiq.setLearntime(1);
        ServiceWrapper.getApiService().addPlan(ipiq).execute();

        View plan = planTab();
        // Waits until the plan list holds exactly the two added courses.
        assertTrue(Backend.idleUntil(() -> ((RecyclerView) plan.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2));
        View first = row(plan, R.id.recyclerView, 0);
        // The IPIQ course comes first because plan/courses lists plans newest first (seq
        // descending).
        assertEquals("IPIQ 专利实务", text(first, R.id.tv_title));
        first.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // An IPIQ row opens with courseType 1 and its id in courseVideoId.
        assertEquals(1, open.getIntExtra("courseType", -1));
        assertEquals("202", open.getStringExtra("courseVideoId"));
        CourseDetailsTest.idleFor(1000);
        row(plan, R.id.recyclerView, 1).performClick();
        open = shadowOf(main).getNextStartedActivity();
        // An ordinary course opens with courseType 0, its id in id, and isOpen set to true.
        assertEquals(0, open.getIntExtra("courseType", -1));
        assertEquals("103", open.getStringExtra("id"));
        assertTrue(open.getBooleanExtra("isOpen", false));
    }

    @Test
    public void companyPackagesOnlyWithPermission() throws Exception {
        Backend.loginAs("vip@example.com");
        View plan = planTab();
        // tv_course_business switches the tab to the company package list.
        plan.findViewById(R.id.tv_course_business).performClick();
        RecyclerView toB = plan.findViewById(R.id.recycler_to_b);
        assertEquals(View.VISIBLE, toB.getVisibility());
        assertTrue(Backend.idleUntil(() -> toB.getAdapter().getItemCount() == 1));
        View item = row(plan, R.id.recycler_to_b, 0);
        assertEquals("企业专利工程师培训", text(item, R.id.tv_title));
        // Allows any single digit of finished lessons out of 3.
        assertTrue(text(item, R.id.tv_info).matches("已学 \\d/3 节"));
        item.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(2, open.getIntExtra("courseType", -1));
        // The package is passed as a Serializable extra, and its packageId must be 301.
        assertEquals("301", ((CoursePackageToB) open.getSerializableExtra("CoursePackageToB")).getPackageId());

        Backend.loginAs("alice@example.com");
        // The tab is rebuilt for an account without a company, whose package list only gets a
        // placeholder row with no title.
        View free = planTab();
        free.findViewById(R.id.tv_course_business).performClick();
        View empty = row(free, R.id.recycler_to_b, 0);
        assertNull(empty.findViewById(R.id.tv_title));
        assertTrue(shows(empty, "暂无学习计划"));
    }
}
