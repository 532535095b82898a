/*
 * Drives the company list screen with a keyword and a total count, then checks its title, paging
 * by 20, load-more after a refused request, the end-of-data toast, refresh, and opening a
 * company's web page. The backend is prepared once for the class, and each step waits with
 * Backend.idleUntil until the screen reaches the expected state. The pull helper comes from
 * PatentListTest, and the row-click and next-activity helpers come from ExploreSearchTest.
 */
package com.alvolia.app.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvolia.app.App;
import com.alvolia.app.Backend;
import com.alvolia.app.R;
import com.alvolia.app.activitys.CompanyListActivity;
import com.alvolia.app.activitys.WebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 34: companies for a keyword, 20 a page, a company opens its page. */
@RunWith(RobolectricTestRunner.class)
public class CompanyListTest {

    @BeforeClass
    public static void backend() {
        // Called only for its effect before any test runs; the returned value is discarded.
        Backend.get();
    }

    private Activity open(String keyword, int count) {
        // The pageSize extra carries the total shown in the title, so 21 yields the title for 21
        // companies while the first page still holds 20 rows.
        Intent intent = new Intent().putExtra("keyword", keyword).putExtra("pageSize", count);
        // setup() takes the activity through create, start and resume, so its first load has
        // already been requested when this returns.
        return Robolectric.buildActivity(CompanyListActivity.class, intent).setup().get();
    }

    private static int rows(Activity a) {
        // Counts adapter items rather than laid-out views, so no measuring is needed before
        // asking.
        return ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void companiesPagedAndOpened() throws Exception {
        Backend.loginAs("alice@example.com");
        Activity screen = open("有限公司", 21);
        assertEquals("共21家公司", ((TextView) screen.findViewById(R.id.view_title)).getText().toString());
        // A first page of 20 out of 21 leaves exactly one company for the next load.
        assertTrue(Backend.idleUntil(() -> rows(screen) == 20));
        // a refused load-more (the session has lapsed) asks for the same page again
        String token = App.TOKEN;
        App.TOKEN = "lapsed";
        // Here true loads more and false refreshes, as the row counts after each pull show.
        PatentListTest.pull(screen, true);
        assertTrue(Backend.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("numeric_error_code")));
        App.TOKEN = token;
        PatentListTest.pull(screen, true);
        // 21 and not 20 or 41 shows the retry fetched the single remaining company, neither
        // skipping the page nor repeating the first one.
        assertTrue(Backend.idleUntil(() -> rows(screen) == 21));
        PatentListTest.pull(screen, true);
        // The third pull finds nothing left, so only the toast changes and the rows stay at 21.
        assertTrue(Backend.idleUntil(() -> "\uD83D\uDE0A暂无更多数据了".equals(ShadowToast.getTextOfLatestToast())));
        PatentListTest.pull(screen, false);
        // A refresh drops back to the first page: 21 rows become 20.
        assertTrue(Backend.idleUntil(() -> rows(screen) == 20));

        // The English name reaches the URL with spaces as %20 and the comma as %2C, and the
        // Chinese name is encoded with Uri.encode.
        ExploreSearchTest.clickRow(screen, R.id.recycler_view, 0);
        assertTrue(ExploreSearchTest.next(screen, WebActivity.class).getStringExtra("url").endsWith(
                "company-detail?nname_en=HUAXING%20BATTERY%20TECHNOLOGY%20CO.%2C%20LTD.&nname_cn=" + Uri.encode("华星电池") + "&company_type=company&company_id=c01&from=app"));
    }

    @Test
    public void refusedRequestIsToldToTheUser() throws Exception {
        // no login: the stand-in refuses with 401
        Activity screen = open("有限公司", 21);
        // Both toasts are expected before the checks that follow, one with the session message and
        // one with the error code.
        assertTrue(Backend.idleUntil(() -> ShadowToast.shownToastCount() == 2));
        assertTrue(ShadowToast.showedToast("cookie with session is missed"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("numeric_error_code"));
        // Nothing was loaded, so the list stays empty.
        assertEquals(0, rows(screen));
    }
}
