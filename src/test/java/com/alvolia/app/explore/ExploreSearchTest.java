/*
 * Tests the explore search screen in two states: the recommendations shown on opening, and the
 * results for a typed keyword. Before each test, a logged-in screen is built and the hot-company
 * list is waited on. Rows and chips are then clicked, and each launched intent is checked for its
 * target class and extras. Two static helpers, clickRow and next, are shared with the company list
 * tests and must be called in click order, because next consumes the launches one by one.
 */
package com.alvolia.app.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvolia.app.Backend;
import com.alvolia.app.R;
import com.alvolia.app.activitys.CompanyListActivity;
import com.alvolia.app.activitys.ExploreSearchActivity;
import com.alvolia.app.activitys.PatentListActivity;
import com.alvolia.app.activitys.WebActivity;
import com.alvolia.app.widget.FlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 31-32: hot companies and keyword chips, then a keyword search over patents and companies. */
@RunWith(RobolectricTestRunner.class)
public class ExploreSearchTest {

    /**
     * Rebuilt before every test by login(), so no test sees another test's state.
     */
    private Activity screen;

    @Before
    public void login() throws Exception {
        Backend.loginAs("alice@example.com");
        screen = Robolectric.buildActivity(ExploreSearchActivity.class).setup().get();
        // the recommendations come first, as a user sees them; arriving later they would show over the results
        assertTrue(Backend.idleUntil(() -> count(R.id.recycler_view) > 0));
    }

    /**
     * Works on any activity and list id, which lets CompanyListTest reuse it.
     */
    static void clickRow(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        // A fixed width of 480 and an unspecified height lay out every row; without a layout pass,
        // findViewHolderForAdapterPosition has no holder to return.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rv.layout(0, 0, 480, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static Intent next(Activity a, Class<?> expected) {
        // Each call removes the launch it returns from the queue, so the next call sees only the
        // launch after it.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Reads from the screen field, so this works only on the search screen built in login().
     */
    private int count(int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void hotCompaniesAndKeywordChips() throws Exception {
        // Six hot companies fill the list before any search.
        assertEquals(6, count(R.id.recycler_view));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_keyword_recommend).getVisibility());
        // Two chip groups: keyword chips that open a patent list, and technology chips that open a
        // web page.
        FlowLayout patents = screen.findViewById(R.id.id_flowlayout), tech = screen.findViewById(R.id.flow_layout_technology);
        assertEquals(6, patents.getChildCount());
        assertEquals(5, tech.getChildCount());

        patents.getChildAt(0).performClick();
        Intent list = next(screen, PatentListActivity.class);
        // The first chip's own text is passed on as the keyword.
        assertEquals("锂电池", list.getStringExtra("keyword"));
        tech.getChildAt(1).performClick();
        // The second technology chip puts its name unencoded into the technology-detail URL.
        assertTrue(next(screen, WebActivity.class).getStringExtra("url").endsWith("technology-detail?name=深度学习&from=app"));
        clickRow(screen, R.id.recycler_view, 0);
        assertTrue(next(screen, WebActivity.class).getStringExtra("url").endsWith(
                "company-detail?nname_en=HUAXING%20BATTERY%20TECHNOLOGY%20CO.%2C%20LTD.&nname_cn=" + Uri.encode("华星电池") + "&company_type=company&company_id=c01&from=app"));
    }

    @Test
    public void keywordSearchListsPatentsAndCompanies() throws Exception {
        EditText box = screen.findViewById(R.id.et_search);
        box.setText("电池");
        // Sends the keyboard's search action, the path a user takes by pressing search on the
        // keyboard.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView patentTitle = screen.findViewById(R.id.tv_patents_num);
        // The patent title stays empty until results arrive, so waiting for any text avoids
        // reading stale values.
        assertTrue(Backend.idleUntil(() -> patentTitle.getText().length() > 0));
        assertEquals("搜索到 6篇专利", patentTitle.getText().toString());
        assertEquals("搜索“电池”相关1个公司", ((TextView) screen.findViewById(R.id.tv_company_num)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_keyword_search_result).getVisibility());
        // Results replace the recommendations rather than appearing above them.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_keyword_recommend).getVisibility());
        assertEquals(6, count(R.id.recycler_patents));
        assertEquals(1, count(R.id.recycler_company));

        clickRow(screen, R.id.recycler_patents, 0);
        assertTrue(next(screen, WebActivity.class).getStringExtra("url").endsWith("patent-view?patentId=pt-0001"));
        clickRow(screen, R.id.recycler_company, 0);
        assertTrue(next(screen, WebActivity.class).getStringExtra("url").contains("company_type=company&company_id=c01"));
        screen.findViewById(R.id.btn_view_all_patent).performClick();
        Intent all = next(screen, PatentListActivity.class);
        assertEquals("电池", all.getStringExtra("keyword"));
        // The patent count shown in the title is passed on as patentNum, here 6.
        assertEquals(6, all.getIntExtra("patentNum", 0));
        screen.findViewById(R.id.btn_view_all_company).performClick();
        // The company count, 1 here, goes out as pageSize, which the company list shows as its
        // total.
        assertEquals(1, next(screen, CompanyListActivity.class).getIntExtra("pageSize", 0));
        screen.findViewById(R.id.btn_view_all_report).performClick();
        // The report button reuses the searched keyword as the technology name.
        assertTrue(next(screen, WebActivity.class).getStringExtra("url").endsWith("technology-detail?name=电池&from=app"));

        // emptying the box goes back to the recommendations
        screen.findViewById(R.id.btn_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets butterknife take clicks again
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_keyword_recommend).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_keyword_search_result).getVisibility());
    }

    @Test
    public void noResultsShowsTheNoDataView() throws Exception {
        ((EditText) screen.findViewById(R.id.et_search)).setText("zzz");
        // Uses the search button instead of the keyboard action, covering the second way to start
        // a search.
        screen.findViewById(R.id.btn_search).performClick();
        View noData = screen.findViewById(R.id.layout_no_data);
        // No match for this keyword makes the no-data view visible and hides the data layout.
        assertTrue(Backend.idleUntil(() -> noData.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_data).getVisibility());

        // an edited keyword with results shows them in place of the no-data view
        ((EditText) screen.findViewById(R.id.et_search)).setText("电池");
        screen.findViewById(R.id.btn_search).performClick();
        // A second search on the same screen must hide the no-data view again, not just fill the
        // lists behind it.
        assertTrue(Backend.idleUntil(() -> noData.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_data).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_keyword_search_result).getVisibility());
    }
}
