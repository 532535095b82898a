/*
 * Exercises BoutiqueActivity, the category course list, and ColumnCourseActivity under Robolectric
 * with Backend. boutique starts the list with an index extra that selects the category; shown
 * reads the rows the course adapter holds, and allOf checks that they all carry one category id.
 * Paging is driven with HomeTest's drag and settle after scrolling the list to its edge. Each test
 * ends with settle, so pending click handling finishes before the next test.
 */
package com.alvolia.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvolia.app.Backend;
import com.alvolia.app.R;
import com.alvolia.app.activitys.BoutiqueActivity;
import com.alvolia.app.activitys.BoutiqueSearchActivity;
import com.alvolia.app.activitys.ColumnCourseActivity;
import com.alvolia.app.activitys.CourseDetailsActivity;
import com.alvolia.app.modules.course.adapter.ClassifyCourseAdapter;
import com.alvolia.app.modules.course.model.ClassifyCourse;
import com.alvolia.app.modules.course.model.ClassifyModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 17-18: the courses of a category, paged, and a column's page. */
@RunWith(RobolectricTestRunner.class)
public class CourseListTest {

    @BeforeClass
    public static void backend() {
        Backend.get();
    }

    private static BoutiqueActivity boutique(int index) {
        // index picks which category starts selected: 3 gives zhuanlijiansuo and 0 all courses in
        // the tests below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoutiqueActivity.class).putExtra("index", index);
        return Robolectric.buildActivity(BoutiqueActivity.class, intent).setup().get();
    }

    private static List<ClassifyCourse> shown(BoutiqueActivity a) {
        RecyclerView list = a.findViewById(R.id.recycler_course);
        return ((ClassifyCourseAdapter) list.getAdapter()).getData();
    }

    private static boolean allOf(List<ClassifyCourse> courses, String category) {
        for (ClassifyCourse c : courses) {
            // Any course of another category fails the check; an empty list passes, so callers
            // wait for size > 0 first.
            if (!category.equals(c.getCategory_id())) return false;
        }
        return true;
    }

    @After
    public void settleClicks() {
        HomeTest.settle();
    }

    @Test
    public void categoryFromHomeShowsItsCoursesAndOpensOne() throws Exception {
        BoutiqueActivity a = boutique(3);
        assertTrue(Backend.idleUntil(() -> shown(a).size() > 0));
        assertTrue(allOf(shown(a), "zhuanlijiansuo"));
        ListView categories = a.findViewById(R.id.list_classify);
        // The category at position 3 is marked current, matching the index extra.
        assertTrue(((ClassifyModel) categories.getAdapter().getItem(3)).isCurrent());

        RecyclerView list = a.findViewById(R.id.recycler_course);
        // Opening a course passes its id, isOpen true and courseType 0.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(shown(a).get(0).getId(), next.getStringExtra("id"));
        assertTrue(next.getBooleanExtra("isOpen", false));
        assertEquals(0, next.getIntExtra("courseType", -1));
        a.findViewById(R.id.et_search).performClick();
        assertEquals(BoutiqueSearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allCoursesPageByTwentyRefreshAndChangeCategory() throws Exception {
        BoutiqueActivity a = boutique(0);
        View refresh = a.findViewById(R.id.refreshLayout);
        // All categories (index 0): the first page holds 20.
        assertTrue(Backend.idleUntil(() -> shown(a).size() == 20));
        RecyclerView list = a.findViewById(R.id.recycler_course);
        // The list is scrolled to its last row so the upward drag becomes load more, not a scroll.
        list.scrollToPosition(19);
        HomeTest.settle();
        HomeTest.drag(refresh, -refresh.getHeight() / 2f);
        // The second page adds 8 (20 + 8 = 28); a third pull then only brings the no-more-data
        // toast and leaves 28.
        assertTrue(Backend.idleUntil(() -> shown(a).size() == 28));
        list.scrollToPosition(27);
        HomeTest.settle();
        HomeTest.drag(refresh, -refresh.getHeight() / 2f);
        assertTrue(Backend.idleUntil(() -> "😊暂无更多数据了".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(28, shown(a).size());

        list.scrollToPosition(0);
        HomeTest.settle();
        // A downward drag from the top refreshes back to one page of 20.
        HomeTest.drag(refresh, refresh.getHeight() / 2f);
        assertTrue(Backend.idleUntil(() -> shown(a).size() == 20));

        // two categories tapped in quick succession: only the second one's courses
        ListView categories = a.findViewById(R.id.list_classify);
        // Position and id 3, then 1, tapped before either answer has been handled.
        categories.performItemClick(categories.getChildAt(3), 3, 3);
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        // Fewer than 20 rows shows the list has left the all-courses page.
        assertTrue(Backend.idleUntil(() -> shown(a).size() > 0 && shown(a).size() < 20));
        // Settling lets any late answer for the first tap land, so the category check sees the
        // final state.
        Backend.settle();
        assertTrue(allOf(shown(a), "zhuandaikaoshi"));
        assertTrue(((ClassifyModel) categories.getAdapter().getItem(1)).isCurrent());
    }

    @Test
    public void columnShowsItsDescriptionAndCourses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnCourseActivity.class).putExtra("id", "401");
        ColumnCourseActivity a = Robolectric.buildActivity(ColumnCourseActivity.class, intent).setup().get();
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        // Column 401 has four courses.
        assertTrue(Backend.idleUntil(() -> grid.getAdapter().getItemCount() == 4));
        TextView intro = a.findViewById(R.id.tv_introduce);
        assertEquals("专利代理师考试的全部备考课程。", intro.getText().toString());
        // a short description is shown whole, with no "more"
        assertEquals(View.GONE, a.findViewById(R.id.tv_load).getVisibility());
        // Unlimited lines: the short text is not clamped.
        assertEquals(Integer.MAX_VALUE, intro.getMaxLines());

        HomeTest.settle();
        // Grid position 2 opens course 109 as type 0.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("109", next.getStringExtra("id"));
        assertEquals(0, next.getIntExtra("courseType", -1));
    }

    @Test
    public void unknownColumnSaysSo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnCourseActivity.class).putExtra("id", "499");
        ColumnCourseActivity a = Robolectric.buildActivity(ColumnCourseActivity.class, intent).setup().get();
        // Column 499 is unknown: the error toast appears and the grid stays empty.
        assertTrue(Backend.idleUntil(() -> "未获取到专栏的详情信息".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
