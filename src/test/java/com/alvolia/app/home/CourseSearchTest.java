/*
 * Tests SearchActivity and BoutiqueSearchActivity: typing filters a word list into suggestions,
 * the search button fetches course results, and tapping a suggestion or a result opens
 * CourseDetailsActivity. candidates and results read the two adapters' data. opened settles the
 * looper, taps a row, checks that the started intent is a type-0 course detail and returns its id
 * for comparison with the tapped item. The word list is cached in ACache under the key data, and
 * the second test seeds that cache to show it is used before the backend answers.
 */
package com.alvolia.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvolia.app.Backend;
import com.alvolia.app.R;
import com.alvolia.app.activitys.BoutiqueSearchActivity;
import com.alvolia.app.activitys.CourseDetailsActivity;
import com.alvolia.app.activitys.SearchActivity;
import com.alvolia.app.modules.search.adapter.SearchCourseAdapter;
import com.alvolia.app.modules.search.adapter.WordSearchAdapter;
import com.alvolia.app.modules.search.model.CoursePackageModel;
import com.alvolia.app.modules.search.model.WordSearchModel;
import com.alvolia.app.utils.ACache;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Jobs 19-20: course search with suggestions, from the home page and from a category list. */
@RunWith(RobolectricTestRunner.class)
public class CourseSearchTest {

    @BeforeClass
    public static void backend() {
        Backend.get();
    }

    private static List<WordSearchModel> candidates(Activity a) {
        return ((WordSearchAdapter) ((RecyclerView) a.findViewById(R.id.recycler_keyword)).getAdapter()).getData();
    }

    private static List<CoursePackageModel> results(Activity a) {
        return ((SearchCourseAdapter) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter()).getData();
    }

    private static String opened(Activity a, int list, int position) {
        // Settling first lets layout bind the row and lets an earlier debounced tap clear.
        HomeTest.settle();
        ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("courseType", -1));
        return next.getStringExtra("id");
    }

    @After
    public void settleClicks() {
        HomeTest.settle();
    }

    @Test
    public void searchSuggestsFindsAndOpens() throws Exception {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ACache cache = ACache.get(a);
        // The screen stores the backend's word list in the cache; its courseVideo array has 28
        // entries.
        assertTrue(Backend.idleUntil(() -> cache.getAsJSONObject("data") != null));
        assertEquals(28, cache.getAsJSONObject("data").getJSONObject("data").getJSONObject("content")
                .getJSONArray("courseVideo").length());

        EditText input = a.findViewById(R.id.et_search);
        input.setText("检索");
        // The keyword echo wraps the typed text in quotes.
        assertEquals("\"检索\"", ((TextView) a.findViewById(R.id.tv_keyword)).getText().toString());
        // Four suggestions match, and no wait is needed: filtering happens on the text change
        // itself.
        assertEquals(4, candidates(a).size());
        for (WordSearchModel w : candidates(a)) assertTrue(w.getTitle().contains("检索"));
        assertEquals(candidates(a).get(1).getId(), opened(a, R.id.recycler_keyword, 1));

        a.findViewById(R.id.btn_search).performClick();
        assertTrue(Backend.idleUntil(() -> results(a).size() > 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_course).getVisibility());
        // tv_num shows the result count as text.
        assertEquals(results(a).size() + "", ((TextView) a.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(results(a).get(0).getId(), opened(a, R.id.recyclerView, 0));

        // emptying the field goes back to the (empty) suggestions
        HomeTest.settle();
        // The preceding settle keeps this click from being swallowed by the debounce of the last
        // tap.
        a.findViewById(R.id.btn_clear).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.layout_course).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_tips_keyword).getVisibility());
        assertEquals(0, candidates(a).size());
    }

    @Test
    public void cachedWordsAreUsedOnTheNextOpen() throws Exception {
        // A single cached course with id 999 whose title contains the typed text.
        ACache.get(RuntimeEnvironment.getApplication()).put("data",
                new JSONObject("{\"data\":{\"content\":{\"courseVideo\":[{\"id\":\"999\",\"title\":\"缓存里的课\"}]}}}"));
        // created only: the word list of the backend can't have arrived yet
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).create().get();
        ((EditText) a.findViewById(R.id.et_search)).setText("缓存");
        assertEquals(1, candidates(a).size());
        assertEquals("999", candidates(a).get(0).getId());
        ((EditText) a.findViewById(R.id.et_search)).setText("Case");
        // Text matching nothing leaves the suggestion list empty.
        assertEquals(0, candidates(a).size());
    }

    @Test
    public void searchFromACategoryListHandlesEmptyAndUnknownKeywords() throws Exception {
        BoutiqueSearchActivity a = Robolectric.buildActivity(BoutiqueSearchActivity.class).setup().get();
        View search = a.findViewById(R.id.btn_search);
        // Searching with an empty field leaves the result layout hidden.
        search.performClick();
        HomeTest.settle();
        assertEquals(View.GONE, a.findViewById(R.id.layout_course).getVisibility());

        EditText input = a.findViewById(R.id.et_search);
        input.setText("没有这样的课");
        search.performClick();
        // An unknown keyword still shows the result layout, with count 0 and the adapter's empty
        // view.
        assertTrue(Backend.idleUntil(() -> a.findViewById(R.id.layout_course).getVisibility() == View.VISIBLE));
        assertEquals("0", ((TextView) a.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_all_num).getVisibility());
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertTrue(((SearchCourseAdapter) list.getAdapter()).hasEmptyView());
        HomeTest.settle();
        // After layout, the list has a child: the empty view.
        assertNotNull(list.getChildAt(0));

        // A lecturer's name finds that lecturer's courses.
        input.setText("王芳");
        HomeTest.settle();
        search.performClick();
        assertTrue(Backend.idleUntil(() -> results(a).size() > 0));
        assertFalse(((SearchCourseAdapter) list.getAdapter()).hasEmptyView());
        for (CoursePackageModel c : results(a)) assertEquals("王芳", c.getLecturer());
        assertEquals(results(a).get(0).getId(), opened(a, R.id.recyclerView, 0));
    }
}
