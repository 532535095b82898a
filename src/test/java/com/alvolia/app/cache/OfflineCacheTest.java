/*
 * Robolectric tests run the offline cache end to end: lessons picked in a course's download
 * picker, FileDownloadService fetching HLS playlists and segments from the Backend, the offline
 * lists that follow its progress, swipe deletion, and playback from disk. setUp gives each test a
 * newly created service and a DAO over the app's database, and tearDown destroys and closes them,
 * along with any slow socket or Relay a test opened. Downloads are requested by broadcast. Results
 * are checked through the DB rows (row, downloaded), the files under dir(videoId), the broadcasts
 * the app sent, and the static FileDownloadService.list. Network timing is shaped in two ways:
 * queueSlow parks one download on a socket that never answers so later lessons wait behind it, and
 * Relay holds or truncates chosen requests.
 */
package com.alvolia.app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvolia.app.Backend;
import com.alvolia.app.MainActivity;
import com.alvolia.app.R;
import com.alvolia.app.activitys.CacheIngActivity;
import com.alvolia.app.activitys.CachePlayActivity;
import com.alvolia.app.activitys.CourseDetailsActivity;
import com.alvolia.app.activitys.OfflineCourseActivity;
import com.alvolia.app.activitys.OfflineCourseDetailActivity;
import com.alvolia.app.modules.cache.adapter.CacheVideoAdapter;
import com.alvolia.app.modules.cache.model.CacheVideoModel;
import com.alvolia.app.modules.cache.model.CacheVideoModelDao;
import com.alvolia.app.modules.cache.model.DaoMaster;
import com.alvolia.app.modules.cache.servers.FileDownloadService;
import com.alvolia.app.utils.UIUtils;
import com.alvolia.app.widget.SwipeItemLayout;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.tencent.liteav.demo.play.SuperPlayerView;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/** Jobs 37-42: the offline cache, from the course's download picker to offline play. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCacheTest {

    /**
     * Created fresh in setUp and destroyed in tearDown, so no service instance carries over
     * between tests.
     */
    private ServiceController<FileDownloadService> service;
    /**
     * Opens the same "alvolia.db" file the app's screens use, so rows written by the service are
     * visible to row(); tearDown closes it.
     */
    private DaoMaster.DevOpenHelper helper;
    /** Reads the rows afresh each time (no identity cache), as a new screen's DbHelper does. */
    private CacheVideoModelDao videos;
    /**
     * Bound but never accepted on, so a connection to it waits in the backlog and its request
     * never gets a reply; null unless queueSlow ran.
     */
    private ServerSocket slow;
    /**
     * Set only by tests that need one; tearDown stops it, but a second Relay made inside a test
     * must be stopped by that test.
     */
    private Relay relay;

    @BeforeClass
    public static void backend() {
        // Called once before any test, so the Backend is in place before setUp logs in and the
        // tests read its baseUrl().
        Backend.get();
    }

    /** The app starts the service from App.onCreate; Robolectric only records that, so it is created here. */
    @Before
    public void setUp() throws Exception {
        // Logs in before the service and any screen are built, so both see a logged-in user from
        // the start.
        Backend.loginAs("alice@example.com");
        // Downloads are written under Environment.getExternalStorageDirectory() (see dir), which
        // the app reaches only with this permission granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // create() runs only onCreate; tasks then reach the service through the broadcasts the
        // tests send.
        service = Robolectric.buildService(FileDownloadService.class).create();
        helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "alvolia.db", null);
        videos = new DaoMaster(helper.getWritableDatabase()).newSession(IdentityScopeType.None).getCacheVideoModelDao();
        // isFastClick keeps the last tap's time in a static, while each test's clock starts over.
        Field lastClick = UIUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // The receiver is null because the field is static; zero makes the first tap of each test
        // count as a fresh click, not a repeat of the last test's tap.
        lastClick.setLong(null, 0);
    }

    @After
    public void tearDown() throws Exception {
        // The service is destroyed before the database helper is closed, so it no longer uses the
        // DB once the DB is closed.
        service.destroy();
        helper.close();
        // Closing the socket ends the connection left waiting in its backlog.
        if (slow != null) slow.close();
        if (relay != null) relay.stop();
    }

    /** A loopback relay to the backend stand-in that holds the requests whose path matches until release(), as a slow network. */
    private static final class Relay {
        /**
         * Checked with matches(), so a pattern must cover the whole request path, not just part of
         * it.
         */
        private final Pattern held;
        /**
         * A single count: release() opens it for every held request at once, and once open it
         * stays open, so later matching requests pass straight through.
         */
        private final CountDownLatch gate = new CountDownLatch(1);
        /**
         * Cached so every held request can block its own thread while other requests are still
         * served; stop() interrupts these threads through shutdownNow.
         */
        private final ExecutorService executor = Executors.newCachedThreadPool();
        private final HttpServer server;
        /** Requests whose path matches get their first 188 bytes, then the connection drops. */
        volatile Pattern cut;

        Relay(String held) throws IOException {
            this.held = Pattern.compile(held);
            // Port 0 lets the system pick a free port; url() reads the port actually bound.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.setExecutor(executor);
            // Every path goes to relay(), which decides per path whether to hold or cut.
            server.createContext("/", this::relay);
            server.start();
        }

        String url(String path) {
            return "http://127.0.0.1:" + server.getAddress().getPort() + path;
        }

        private void relay(HttpExchange exchange) throws IOException {
            // Only the path is used and forwarded, so any query string is dropped.
            String path = exchange.getRequestURI().getPath();
            try {
                if (held.matcher(path).matches()) gate.await();
            } catch (InterruptedException e) {
                // Interrupted by stop(): the handler returns with no response and without closing
                // the exchange.
                return;
            }
            // The whole body is read from the Backend before anything is sent, so a held request
            // that is released still answers in one piece.
            try (InputStream in = new URL(Backend.get().baseUrl() + path).openStream()) {
                byte[] body = in.readAllBytes();
                // cut is volatile and read on each request, so a test can set or clear it between
                // downloads, as segmentCutOffMidwayIsFetchedAgain does.
                if (cut != null && cut.matcher(path).matches()) {
                    // A length of 0 makes HttpServer use chunked encoding, so the client cannot
                    // tell from the headers how long the body should be.
                    exchange.sendResponseHeaders(200, 0);
                    // Segments are 3 * 188 bytes (as the tests assert), so only the first third of
                    // the segment goes out.
                    exchange.getResponseBody().write(body, 0, 188);
                    exchange.getResponseBody().flush();
                    // The exception leaves the handler before close(), so the client's read ends
                    // early with an error instead of a full segment.
                    throw new IOException("cut");
                }
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            // Reached only on the normal path; the cut and interrupted paths skip it.
            exchange.close();
        }

        void release() {
            gate.countDown();
        }

        void stop() {
            server.stop(0);
            executor.shutdownNow();
        }
    }

    private static void idle() {
        // Runs every main-looper task that is already due, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        // Moves the looper clock forward, so delayed posts such as the player's end-of-lesson
        // timers fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static File dir(String videoId) {
        // The path is used as a directory: tests look for the playlist and segment files inside
        // it.
        return new File(Environment.getExternalStorageDirectory(), "alvolia/cache/" + videoId + ".ts");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void clickRow(RecyclerView list, int position) {
        // Idling first lets the RecyclerView lay out, because findViewHolderForAdapterPosition
        // returns null for a row that is not yet bound.
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static CourseDetailsActivity openCourse(String courseId) throws Exception {
        // These are the same extras the other course-type-0 screens in these tests are opened
        // with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class)
                .putExtra("id", courseId).putExtra("isOpen", true).putExtra("courseType", 0);
        CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        RecyclerView picker = activity.findViewById(R.id.rv_cache_list);
        // The picker's rows come from the network, so the test waits until it has any; asserted so
        // a failed load stops the test here.
        assertTrue(Backend.idleUntil(() -> picker.getAdapter().getItemCount() > 0));
        return activity;
    }

    /** Picks the lessons at these rows of the course's download picker and confirms; the broadcasts are not yet delivered. */
    private static CourseDetailsActivity pick(String courseId, int... rows) throws Exception {
        CourseDetailsActivity activity = openCourse(courseId);
        // The download button shows the picker; each row click then toggles that lesson.
        activity.findViewById(R.id.btn_download).performClick();
        RecyclerView picker = activity.findViewById(R.id.rv_cache_list);
        for (int row : rows) clickRow(picker, row);
        // Confirming sends the add broadcasts, which the looper delivers only on the next idle.
        activity.findViewById(R.id.btn_cache_ok).performClick();
        return activity;
    }

    /**
     * Queues a download ahead of the others whose playlist request never gets an answer, so the lessons queued
     * after it wait until pauseSlow() (as on a slow network).
     */
    private void queueSlow() throws Exception {
        // Backlog 50 on the loopback address; see the slow field for why the playlist request
        // never returns.
        slow = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Sent before the picked lessons' broadcasts are delivered, so it sits ahead of them in
        // the service's queue.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.alvolia.app.add.download.task")
                .putExtra("url", "http://127.0.0.1:" + slow.getLocalPort() + "/slow/index.m3u8")
                .putExtra("videoId", "slow").putExtra("videoName", "slow"));
    }

    private void pauseSlow() {
        // Pausing the stuck task lets the lessons queued behind it start.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.alvolia.app.pause.download.task").putExtra("videoId", "slow"));
    }

    private CacheVideoModel row(String videoId) {
        // Returns null when no row has this videoId; tests expect at most one row per video.
        return videos.queryBuilder().where(CacheVideoModelDao.Properties.VideoId.eq(videoId)).unique();
    }

    private boolean downloaded(String videoId) {
        CacheVideoModel row = row(videoId);
        // A missing row counts as not downloaded, so the idleUntil polls can run before the row
        // exists.
        return row != null && row.isDownload();
    }

    @Test
    public void pickLessonsQueuesAndDownloadsThem() throws Exception {
        CourseDetailsActivity activity = openCourse("102");
        activity.findViewById(R.id.btn_download).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_cache_list).getVisibility());
        RecyclerView picker = activity.findViewById(R.id.rv_cache_list);
        // Row 1 is lesson 1022, the one whose row and files are checked below.
        clickRow(picker, 1);
        assertEquals("确定下载（1）", text(activity, R.id.btn_cache_ok));
        activity.findViewById(R.id.btn_cache_ok).performClick();
        assertEquals("已下载至我的离线课程", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_cache_list).getVisibility());
        // A freshly queued lesson has downStatus 2; compare cachingListPausesAndResumes, where a
        // paused lesson has 0.
        assertEquals(2, row("1022").getDownStatus());
        assertFalse(row("1022").isDownload());

        // isDownload turns true only when the task completes; the playlist is written under the
        // lesson's name.
        assertTrue(Backend.idleUntil(() -> downloaded("1022")));
        assertTrue(new File(dir("1022"), "seg1.ts").exists());
        assertTrue(new File(dir("1022"), "说明书的撰写.m3u8").exists());
        // The service's static task list is empty again once its last task ends.
        assertTrue(FileDownloadService.list.isEmpty());

        // The queued lesson can't be picked again; the other one can.
        activity.findViewById(R.id.btn_download).performClick();
        // Tapping the already queued row adds nothing: the confirm button shows no count, and the
        // row shows its status view.
        clickRow(picker, 1);
        assertEquals("确定下载", text(activity, R.id.btn_cache_ok));
        assertEquals(View.VISIBLE, picker.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_status).getVisibility());
        // Row 0 (1021) is still free, so it is picked and confirmed in its turn.
        clickRow(picker, 0);
        activity.findViewById(R.id.btn_cache_ok).performClick();
        assertTrue(Backend.idleUntil(() -> downloaded("1021")));

        // With every lesson queued, the download button does nothing.
        CourseDetailsActivity again = openCourse("102");
        // Once every lesson is queued, a newly opened screen says so on tv_text_down.
        assertEquals("已下载", text(again, R.id.tv_text_down));
        again.findViewById(R.id.btn_download).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.layout_cache_list).getVisibility());
    }

    @Test
    public void offlineListFromMyTabFollowsTheService() throws Exception {
        // Holds the queue, so course 103's lesson stays in the caching list while the screens are
        // checked.
        queueSlow();
        pick("103", 0);
        // Delivers the add broadcasts sent by pick.
        idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation_bar)).setCurrentItem(3);
        idle();
        main.findViewById(R.id.layout_offline_course).performClick();
        // Robolectric only records the started intent, so the offline screen is built from it by
        // hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OfflineCourseActivity.class.getName(), next.getComponent().getClassName());
        OfflineCourseActivity offline = Robolectric.buildActivity(OfflineCourseActivity.class, next).setup().get();
        RecyclerView loading = offline.findViewById(R.id.rv_loading);
        RecyclerView loaded = offline.findViewById(R.id.rv_load);
        // Only the caching tag shows while nothing has finished yet.
        assertEquals(View.VISIBLE, offline.findViewById(R.id.tag_cache_ing).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.tag_cache_had).getVisibility());
        idle();
        View row = loading.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("专利检索入门", text(row, R.id.tv_name));
        assertEquals("缓存中", text(row, R.id.tv_status));

        // The lesson can start now; once it finishes it moves from the loading list to the loaded
        // list.
        pauseSlow();
        assertTrue(Backend.idleUntil(() -> loaded.getAdapter().getItemCount() == 1));
        assertEquals(View.GONE, offline.findViewById(R.id.tag_cache_ing).getVisibility());
        assertEquals(0, loading.getAdapter().getItemCount());
        idle();
        row = loaded.findViewHolderForAdapterPosition(0).itemView;
        // Info text for one course with one lesson cached.
        assertEquals("共1节 已缓存1节视频", text(row, R.id.tv_cache_info));
    }

    private static View item(RecyclerView list, int position) {
        // Unlike clickRow this does not idle, so callers idle before rows are first read.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Queues course 104's two lessons behind the slow one, fetches each through its relay, and opens their caching list. */
    private CacheIngActivity cachingThrough(Relay for1041, Relay for1042) throws Exception {
        // The slow task holds course 104's lessons in the queue while their stored URLs are
        // rewritten below.
        queueSlow();
        pick("104", 0, 1);
        // Delivers the picks, so both rows exist before they are read and updated.
        idle();
        Relay[] relays = {for1041, for1042};
        for (int i = 0; i < 2; i++) {
            // Gives "1041" for i = 0 and "1042" for i = 1, matching the relays in the array.
            String videoId = "104" + (i + 1);
            CacheVideoModel lesson = row(videoId);
            // The tests rely on the URL being read from the row when a lesson starts, so both
            // lessons are fetched through their relay.
            lesson.setUrl(relays[i].url("/media/" + videoId + "/index.m3u8"));
            videos.update(lesson);
        }
        OfflineCourseActivity offline = Robolectric.buildActivity(OfflineCourseActivity.class).setup().get();
        // The first loading row is the course; tapping it opens its per-lesson caching list.
        clickRow(offline.findViewById(R.id.rv_loading), 0);
        return Robolectric.buildActivity(CacheIngActivity.class, shadowOf(offline).getNextStartedActivity()).setup().get();
    }

    @Test
    public void cachingListPausesAndResumes() throws Exception {
        // Behind the relay, 1041's playlist and 1042's segments after the 12th (of 20) wait for release().
        relay = new Relay("/media/1041/index\\.m3u8|/media/1042/seg(1[3-9]|20)\\.ts");
        CacheIngActivity caching = cachingThrough(relay, relay);
        RecyclerView list = caching.findViewById(R.id.rv_loading);
        assertEquals(2, list.getAdapter().getItemCount());
        idle();
        assertEquals("技术功效矩阵", text(item(list, 1), R.id.tv_name));
        assertEquals("等待缓存", text(item(list, 1), R.id.tv_download_status));

        // Both waiting lessons are paused, 1042 before 1041.
        item(list, 1).findViewById(R.id.layout_item).performClick();
        item(list, 0).findViewById(R.id.layout_item).performClick();
        idle();
        assertEquals("暂停", text(item(list, 1), R.id.tv_download_status));
        // Pausing sets downStatus 0, not the 2 a queued lesson has.
        assertEquals(0, row("1042").getDownStatus());
        pauseSlow();
        idle();
        // With both lessons paused and the slow task paused, the service has no task left.
        assertTrue(FileDownloadService.list.isEmpty());

        // Resumed and paused again while its playlist is being fetched: 1041 stays paused.
        item(list, 0).findViewById(R.id.layout_item).performClick();
        idle();
        assertEquals("缓存中", text(item(list, 0), R.id.tv_download_status));
        item(list, 0).findViewById(R.id.layout_item).performClick();
        idle();
        assertEquals("暂停", text(item(list, 0), R.id.tv_download_status));

        // 1042 shows its progress before it completes.
        item(list, 1).findViewById(R.id.layout_item).performClick();
        assertTrue(Backend.idleUntil(() -> !"0%".equals(text(item(list, 1), R.id.tv_download_info))));
        assertEquals("缓存中", text(item(list, 1), R.id.tv_download_status));
        assertFalse(downloaded("1042"));
        // Opens the gate: 1042's remaining segments and 1041's held playlist request are all
        // answered.
        relay.release();
        // 1042 leaves the list when it completes.
        assertTrue(Backend.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        assertTrue(downloaded("1042"));
        // Lets the late playlist reply for 1041 arrive; it must not restart the paused lesson or
        // write its files.
        Backend.settle();
        assertFalse(downloaded("1041"));
        assertFalse(dir("1041").exists());
        assertEquals("暂停", text(item(list, 0), R.id.tv_download_status));

        // With the gate open, 1041 now downloads in full; the screen then finishes with a toast
        // once no lesson is left.
        item(list, 0).findViewById(R.id.layout_item).performClick();
        assertTrue(Backend.idleUntil(caching::isFinishing));
        assertEquals("当前课程缓存已完成", ShadowToast.getTextOfLatestToast());
        assertTrue(downloaded("1041"));
    }

    @Test
    public void cachingListShowsTheNextVideoAfterOneFailedPartway() throws Exception {
        // 1041's segments after the 12th wait, and its last one then breaks off; 1042's wait behind a second relay
        relay = new Relay("/media/1041/seg(1[3-9]|20)\\.ts");
        // seg20 is both held and cut, so after release 1041 gets seg13 to seg19 and then fails on
        // its last segment.
        relay.cut = Pattern.compile("/media/1041/seg20\\.ts");
        Relay second = new Relay("/media/1042/seg(1[3-9]|20)\\.ts");
        CacheIngActivity caching = cachingThrough(relay, second);
        RecyclerView list = caching.findViewById(R.id.rv_loading);
        idle();
        // Both lessons are paused, then the slow task is paused, so nothing runs until they are
        // resumed.
        item(list, 1).findViewById(R.id.layout_item).performClick();
        item(list, 0).findViewById(R.id.layout_item).performClick();
        pauseSlow();
        idle();
        // 1041 is resumed first and 1042 after it, so 1042 waits in the queue behind 1041.
        item(list, 0).findViewById(R.id.layout_item).performClick();
        item(list, 1).findViewById(R.id.layout_item).performClick();
        // 1041 has fetched 12 segments and is held at seg13.
        assertTrue(Backend.idleUntil(() -> !"0%".equals(text(item(list, 0), R.id.tv_download_info))));

        // 1041 fails partway; 1042 starts from none and shows its progress
        relay.release();
        // 1042 starts only after 1041 fails, and its progress shows from its own first segment.
        assertTrue(Backend.idleUntil(() -> !"0%".equals(text(item(list, 1), R.id.tv_download_info))));
        assertFalse(downloaded("1042"));
        // Until second releases 1042's later segments, the lesson cannot complete.
        second.release();
        assertTrue(Backend.idleUntil(() -> downloaded("1042")));
        // tearDown stops only the relay field, so this second relay is stopped here.
        second.stop();
    }

    /** Opens the course from the offline list's downloaded section. */
    private static OfflineCourseDetailActivity openDownloaded() {
        OfflineCourseActivity offline = Robolectric.buildActivity(OfflineCourseActivity.class).setup().get();
        // rv_load is the downloaded section; its first row is the course just cached.
        clickRow(offline.findViewById(R.id.rv_load), 0);
        return Robolectric.buildActivity(OfflineCourseDetailActivity.class, shadowOf(offline).getNextStartedActivity()).setup().get();
    }

    private static void swipeLeft(RecyclerView list, View row) {
        // Touches halfway down the row, 10 px in from the list's right edge.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        // Ten moves of 25 px every 10 ms drag left by 250 px over 100 ms; the up comes 10 ms after
        // the last move, at the same x.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 25, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - 250, y, 0));
    }

    @Test
    public void swipeDeletesDownloadedLessons() throws Exception {
        // No slow task is queued, so both lessons of course 105 download at once.
        pick("105", 0, 1);
        assertTrue(Backend.idleUntil(() -> downloaded("1051") && downloaded("1052")));
        OfflineCourseDetailActivity detail = openDownloaded();
        assertEquals("专利侵权判定实务", text(detail, R.id.tv_video_name));
        assertEquals("已缓存 2节", text(detail, R.id.tv_status_cache));
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        idle();
        // Each row's itemView is a SwipeItemLayout, whose isOpen() shows whether the swipe
        // revealed the delete button.
        SwipeItemLayout first = (SwipeItemLayout) list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("全面覆盖原则", text(first, R.id.tv_name));
        swipeLeft(list, first);
        assertTrue(first.isOpen());
        // Deletion takes effect at once: the directory, the DB row and the header count are
        // checked without idling.
        first.findViewById(R.id.delete).performClick();
        assertFalse(dir("1051").exists());
        assertNull(row("1051"));
        assertEquals("已缓存 1节", text(detail, R.id.tv_status_cache));
        // The list is laid out again before its remaining row is read.
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("等同侵权", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));

        // The delete button is clicked without a swipe; removing the last lesson finishes the
        // screen.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        assertTrue(detail.isFinishing());
        assertFalse(dir("1052").exists());
    }

    @Test
    public void playsDownloadedLessonsFromDisk() throws Exception {
        // All three lessons of course 101 are cached, so the player can step through them from
        // disk.
        pick("101", 0, 1, 2);
        assertTrue(Backend.idleUntil(() -> downloaded("1011") && downloaded("1012") && downloaded("1013")));
        OfflineCourseDetailActivity detail = openDownloaded();
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_item).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        CachePlayActivity player = Robolectric.buildActivity(CachePlayActivity.class, play).setup().get();
        SuperPlayerView view = player.findViewById(R.id.superVodPlayerView);
        // 1 is the same play state waitPlaying waits for in the course tests; durations are in
        // milliseconds.
        assertTrue(Backend.idleUntil(() -> view.getPlayState() == 1));
        assertEquals(20000, view.getDuration());

        ArrayList<View> next = new ArrayList<>();
        // The "next lesson" control is found by its text inside the player view.
        view.findViewsWithText(next, "下一节", View.FIND_VIEWS_WITH_TEXT);
        next.get(0).performClick();
        assertTrue(Backend.idleUntil(() -> view.getPlayState() == 1 && view.getDuration() == 30000));
        // Advancing the clock by the second lesson's 30 s ends it, and the third (20 s) starts by
        // itself with a toast.
        idleFor(30000);
        assertEquals("当前自动播放下一集", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.idleUntil(() -> view.getPlayState() == 1 && view.getDuration() == 20000));
        // On the last lesson, the next button only shows a toast.
        next.get(0).performClick();
        assertEquals("当前已经是最后一节", ShadowToast.getTextOfLatestToast());
        // When the last lesson ends, the player shows a toast and finishes.
        idleFor(20000);
        assertEquals("所有课程播放结束", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());

        // The next lesson's files are gone: the player says so and closes.
        CachePlayActivity again = Robolectric.buildActivity(CachePlayActivity.class, play).setup().get();
        SuperPlayerView view2 = again.findViewById(R.id.superVodPlayerView);
        assertTrue(Backend.idleUntil(() -> view2.getPlayState() == 1));
        CacheVideoAdapter.deleteDirWithFile(dir("1012"));
        // The first lesson's 20 s run out, and the next lesson's missing directory is noticed.
        idleFor(20000);
        assertTrue(ShadowToast.showedToast("文件已被删除"));
        assertTrue(again.isFinishing());
    }

    private static void download(String videoId, String name, String url) {
        // The same add action queueSlow uses, with the URL given directly.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.alvolia.app.add.download.task")
                .putExtra("url", url).putExtra("videoId", videoId).putExtra("videoName", name));
    }

    private static List<Intent> sent(String action, String videoId) {
        List<Intent> found = new ArrayList<>();
        // Robolectric keeps every broadcast sent in this test, including the service's own
        // progress and result broadcasts.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (intent.getAction().equals(action) && videoId.equals(intent.getStringExtra("videoId"))) found.add(intent);
        }
        return found;
    }

    @Test
    public void resumedDownloadSkipsSegmentsOnDisk() throws Exception {
        File dir = dir("1061");
        dir.mkdirs();
        // A segment already on disk, with content that differs from what the server would send.
        Files.write(new File(dir, "seg1.ts").toPath(), "kept".getBytes());
        download("1061", "专利布局", Backend.get().baseUrl() + "/media/1061/index.m3u8");
        assertTrue(Backend.idleUntil(() -> !sent("com.alvolia.app.download_succeed", "1061").isEmpty()));
        // Unchanged content shows seg1 was skipped rather than fetched again.
        assertEquals("kept", new String(Files.readAllBytes(new File(dir, "seg1.ts").toPath())));
        assertEquals(3 * 188, new File(dir, "seg3.ts").length());
        String playlist = new String(Files.readAllBytes(new File(dir, "专利布局.m3u8").toPath()));
        // The local playlist still lists the skipped segment and ends with the end-list tag.
        assertTrue(playlist.contains("seg1.ts") && playlist.contains("seg3.ts") && playlist.endsWith("#EXT-X-ENDLIST"));
        // Only the 29 fetched segments count.
        List<Intent> progress = sent("com.alvolia.app.downloading", "1061");
        // Of 30 segments, seg1 is already present, so 29 are fetched: 29 progress broadcasts, the
        // last with curTs 29 of totalTs 30.
        assertEquals(29, progress.size());
        assertEquals(29, progress.get(28).getIntExtra("curTs", 0));
        assertEquals(30, progress.get(28).getIntExtra("totalTs", 0));
    }

    @Test
    public void segmentCutOffMidwayIsFetchedAgain() throws Exception {
        relay = new Relay("");
        // Only seg2 of 1043 is truncated, so the first attempt fails there with a download_err
        // broadcast.
        relay.cut = Pattern.compile("/media/1043/seg2\\.ts");
        download("1043", "竞争对手分析", relay.url("/media/1043/index.m3u8"));
        assertTrue(Backend.idleUntil(() -> !sent("com.alvolia.app.download_err", "1043").isEmpty()));
        // Cleared before the second request, so seg2 now arrives whole.
        relay.cut = null;
        download("1043", "竞争对手分析", relay.url("/media/1043/index.m3u8"));
        assertTrue(Backend.idleUntil(() -> !sent("com.alvolia.app.download_succeed", "1043").isEmpty()));
        // A full 3 * 188 bytes shows the partial seg2 from the cut attempt was not kept as
        // complete.
        assertEquals(3 * 188, new File(dir("1043"), "seg2.ts").length());
    }

    @Test
    public void failedSegmentStopsTheTaskAndStartsTheNext() throws Exception {
        String media = Backend.get().baseUrl() + "/media/1061/";
        // A local playlist whose first entry is a real segment and whose second entry's fetch
        // fails.
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.m3u8");
        Files.write(broken.toPath(), ("#EXTM3U\n#EXTINF:10.0,\n" + media + "seg1.ts\n#EXTINF:10.0,\n" + media
                + "seg99.ts\n#EXT-X-ENDLIST\n").getBytes());
        // A file: URI, so the playlist itself is read from local storage, not over HTTP.
        download("broken", "broken", broken.toURI().toString());
        download("1062", "专利运营", Backend.get().baseUrl() + "/media/1062/index.m3u8");
        idle();
        // Both tasks are queued once the broadcasts are delivered.
        assertEquals(2, FileDownloadService.list.size());
        assertTrue(Backend.idleUntil(() -> !sent("com.alvolia.app.download_succeed", "1062").isEmpty()));
        // The failing task ends with one error broadcast and no success, and leaves no playlist
        // behind.
        assertEquals(1, sent("com.alvolia.app.download_err", "broken").size());
        assertTrue(sent("com.alvolia.app.download_succeed", "broken").isEmpty());
        assertFalse(new File(dir("broken"), "broken.m3u8").exists());
        // The task after the failed one still runs and completes, leaving the list empty.
        assertTrue(FileDownloadService.list.isEmpty());
    }
}
