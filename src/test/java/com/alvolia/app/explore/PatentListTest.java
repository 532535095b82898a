/*
 * Drives PatentListActivity under Robolectric with Backend, checking a keyword's patent results:
 * paging by pull gestures, the three sort tabs, and the filter panel's toggles and text fields.
 * Every test logs in first, then calls open, which starts the screen with a keyword and waits for
 * a title beginning with 共. The field screen holds that activity for the helpers. Later actions go
 * through await, which blanks the title before acting so the wait cannot pass on stale text, and
 * rows reads the adapter's list to check what arrived.
 */
package com.alvolia.app.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvolia.app.Backend;
import com.alvolia.app.R;
import com.alvolia.app.activitys.PatentListActivity;
import com.alvolia.app.activitys.WebActivity;
import com.alvolia.app.base.http.Constant;
import com.alvolia.app.modules.explore.adapter.PatentListAdapter;
import com.alvolia.app.modules.explore.model.PatentSearchModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 33: patent results for a keyword, 20 a page, the three sorts and the filter panel. */
@RunWith(RobolectricTestRunner.class)
public class PatentListTest {

    /**
     * The activity under test. open sets it and title, rows, await and the tests read it, so open
     * must run before any of them.
     */
    private Activity screen;

    @Before
    public void login() throws Exception {
        // Runs before each test, so every screen here is opened as a logged-in user.
        Backend.loginAs("alice@example.com");
    }

    private void open(String keyword) throws Exception {
        Intent intent = new Intent().putExtra("keyword", keyword).putExtra("patentNum", 0);
        screen = Robolectric.buildActivity(PatentListActivity.class, intent).setup().get();
        // A title starting with 共 is taken as the sign that the first answer has been shown, and
        // the assertion fails if that condition is never reported as met.
        assertTrue(Backend.idleUntil(() -> title().startsWith("共")));
    }

    private String title() {
        return ((TextView) screen.findViewById(R.id.view_title)).getText().toString();
    }

    private List<PatentSearchModel> rows() {
        // Assumes the list is backed by a PatentListAdapter; getData gives the rows it currently
        // holds, so counts here reflect appends and reloads.
        return ((PatentListAdapter) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter()).getData();
    }

    /** Waits for the answer to a click or a pull: the title is set again on every answer. */
    private void await(Runnable act) throws Exception {
        ((TextView) screen.findViewById(R.id.view_title)).setText("");
        // Blanking the title first matters: without it, the check below would pass at once on the
        // previous answer's title.
        act.run();
        assertTrue(Backend.idleUntil(() -> title().startsWith("共")));
    }

    /** Drags the list up from its end (load more) or down from its top (refresh), as a finger would. */
    static void pull(Activity a, boolean up) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Up scrolls to the last row, so the list can't scroll further and the drag reaches the
        // refresh layout as load more; down scrolls to row 0 for refresh.
        rv.scrollToPosition(up ? rv.getAdapter().getItemCount() - 1 : 0);
        // Idling lets the scroll be laid out before the touches are sent.
        shadowOf(Looper.getMainLooper()).idle();
        View layout = a.findViewById(R.id.refreshLayout);
        // The drag starts at the layout's centre; d sets the direction, -1 moving the finger
        // upward and +1 downward.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f, d = up ? -1 : 1;
        long t = SystemClock.uptimeMillis();
        // Start, a 30 px move to begin the drag, then 330 px in total, held once before lifting;
        // with a 600 px tall layout pulling up this gives 300, 270, -30, -30.
        float[] ys = {y, y + d * 30, y + d * 330, y + d * 330};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Events are 20 ms apart, share down time t and carry meta state 0.
        for (int i = 0; i < 4; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0));
    }

    @Test
    public void keywordResultsPagedAndOpened() throws Exception {
        open("一种");
        // 21 hits for this keyword: a first page of 20 and one more on the next.
        assertEquals("共21篇专利", title());
        assertEquals(20, rows().size());
        // Load more appends page two: 20 + 1 = 21.
        await(() -> pull(screen, true));
        assertEquals(21, rows().size());
        // The third pull has nothing left, so the wait is on the no-more-data toast instead of the
        // title, and the count stays 21.
        pull(screen, true);
        assertTrue(Backend.idleUntil(() -> "😊暂无更多数据了".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(21, rows().size());
        // a new sort pages again after the end was reached
        await(() -> screen.findViewById(R.id.tv_public_date).performClick());
        // After the re-sort starts over, load more reaches 21 again rather than staying at the
        // earlier end.
        await(() -> pull(screen, true));
        assertEquals(21, rows().size());
        // Refresh drops back to the first 20.
        await(() -> pull(screen, false));
        assertEquals(20, rows().size());

        // The first row opens WebActivity with the patent-view page for that row's PATENT_ID.
        ExploreSearchTest.clickRow(screen, R.id.recycler_view, 0);
        String url = ExploreSearchTest.next(screen, WebActivity.class).getStringExtra("url");
        assertEquals(Constant.ANALYTICS + "patent-view?patentId=" + rows().get(0).getPATENT_ID(), url);
    }

    @Test
    public void threeSorts() throws Exception {
        open("一种");
        await(() -> screen.findViewById(R.id.tv_public_date).performClick());
        // Publication dates must not rise across the first 20 rows, each neighbouring pair
        // compared as strings.
        for (int i = 1; i < 20; i++) assertTrue(rows().get(i - 1).getPBD().compareTo(rows().get(i).getPBD()) >= 0);
        await(() -> screen.findViewById(R.id.tv_apply).performClick());
        // The same non-rising check for application dates after the apply-date tab.
        for (int i = 1; i < 20; i++) assertTrue(rows().get(i - 1).getAPD().compareTo(rows().get(i).getAPD()) >= 0);
        await(() -> screen.findViewById(R.id.tv_relevancy).performClick());
        // Relevancy order is checked only by its expected top row.
        assertEquals("pt-0017", rows().get(0).getPATENT_ID());
        // load more keeps the sort of the first page
        await(() -> screen.findViewById(R.id.tv_apply).performClick());
        await(() -> pull(screen, true));
        // Rows 19 and 20 straddle the page boundary, so this shows page two was fetched in
        // application-date order too.
        assertTrue(rows().get(19).getAPD().compareTo(rows().get(20).getAPD()) >= 0);
    }

    @Test
    public void filterPanelNarrowsTheResults() throws Exception {
        open("一种");
        screen.findViewById(R.id.tv_filter).performClick();
        View panel = screen.findViewById(R.id.layout_patent_filter);
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.findViewById(R.id.view_back).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // The panel's back control only hides the panel; it must not finish the activity.
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.tv_filter).performClick();
        // Area China, legal status valid and patent type invention are switched on together; one
        // search below applies all three.
        screen.findViewById(R.id.tv_filter_area_china).performClick();
        screen.findViewById(R.id.tv_filter_law_valid).performClick();
        screen.findViewById(R.id.tv_filter_patent_type_invent).performClick();
        await(() -> screen.findViewById(R.id.btn_filter_search).performClick());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_activity).getVisibility());
        assertTrue(rows().size() > 0);
        for (PatentSearchModel p : rows()) {
            // Each number must be CN, digits, then A or B; the number itself is the failure
            // message.
            assertTrue(p.getPN(), p.getPN().matches("CN\\d+[AB]"));
            assertEquals(3, (int) p.getLEGAL_STATUS().get(0));
        }
        // Kept to show that the next sort leaves the filtered count unchanged.
        int narrowed = rows().size();

        // a sort keeps the filter; then the text fields narrow it further
        await(() -> screen.findViewById(R.id.tv_public_date).performClick());
        assertEquals(narrowed, rows().size());
        screen.findViewById(R.id.tv_filter).performClick();
        // Taken from the first filtered row, so at least one hit is known to carry this inventor.
        String inventor = rows().get(0).getIN().get(0);
        ((EditText) screen.findViewById(R.id.et_inventor)).setText(inventor);
        await(() -> screen.findViewById(R.id.btn_filter_search).performClick());
        for (PatentSearchModel p : rows()) assertTrue(p.getIN().contains(inventor));
    }

    @Test
    public void filterClauses() throws Exception {
        open("一种");
        // Row 3's number, read before any filter, serves as the serial-number query below.
        String pn = rows().get(3).getPN();
        // area, status and type toggles: {area, status..., type...} and what each row must show
        int[][] toggles = {{R.id.tv_filter_area_other, R.id.tv_filter_law_valid, R.id.tv_filter_law_check},
                {R.id.tv_filter_area_china, R.id.tv_filter_patent_type_practical, R.id.tv_filter_patent_type_facade}};
        // Each pattern matches the number, a space and the first legal status: clause 0 wants US
        // numbers ending B2 with status 1 to 3, clause 1 CN numbers ending U or S.
        String[] shown = {"US\\d+B2 (3|2|1)", "CN\\d+[US] \\d+"};
        for (int c = 0; c < 2; c++) {
            screen.findViewById(R.id.tv_filter).performClick();
            // These clicks switch the toggles on; the same clicks after the search switch them
            // off, so the next clause starts clear.
            for (int id : toggles[c]) screen.findViewById(id).performClick();
            await(() -> screen.findViewById(R.id.btn_filter_search).performClick());
            assertTrue(rows().size() > 0);
            for (PatentSearchModel p : rows()) assertTrue(p.getPN(), (p.getPN() + " " + p.getLEGAL_STATUS().get(0)).matches(shown[c]));
            for (int id : toggles[c]) screen.findViewById(id).performClick();
        }
        // each text field alone narrows the 21 hits
        Object[][] fields = {{R.id.et_type, "卷积神经网络"}, {R.id.et_title, "锂电池"}, {R.id.et_sn, pn}, {R.id.et_apply, "华星电池科技有限公司"},
                {R.id.et_req, "正极"}, {R.id.et_specification, "电化学储能"}, {R.id.et_inventor, "张伟"}, {R.id.et_agent, "北京华知"}};
        // Each field is filled, searched and emptied in turn, so one text condition is active per
        // search, and the loop above has left the toggles off.
        for (Object[] f : fields) {
            EditText box = screen.findViewById((int) f[0]);
            box.setText((String) f[1]);
            await(() -> screen.findViewById(R.id.btn_filter_search).performClick());
            // Non-empty and under 21 means narrower than the unfiltered keyword hits; the message
            // gives the text and count.
            assertTrue(f[1] + ": " + rows().size(), rows().size() > 0 && rows().size() < 21);
            if (box.getId() == R.id.et_title) for (PatentSearchModel p : rows()) assertTrue(p.getTITLE().contains("锂电池"));
            // A number search puts that patent first.
            if (box.getId() == R.id.et_sn) assertEquals(pn, rows().get(0).getPN());
            // Applicant search must match the first official applicant name of each row exactly.
            if (box.getId() == R.id.et_apply) for (PatentSearchModel p : rows()) assertEquals(f[1], p.getANC().getOFFICIAL().get(0));
            box.setText("");
        }
    }
}
