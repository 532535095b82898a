/*
 * Robolectric tests of the course details screen for courseType 0 (opened by id), 1 (the IPIQ
 * form, by courseVideoId and partNum) and 2 (a company package passed as a serialized object),
 * plus the standalone package screen. Screens are opened through open(), and tests wait on the
 * main looper with Backend.idleUntil. Side effects are checked by reading the server's JSON
 * through get() with the app's token, or through DbHelper's local rows. Timed reports are driven
 * by idleFor moving the looper clock; Thread.sleep is used only where replies already sent must
 * arrive first. The static App.TOKEN, userID and userInfo, set by loginNewUser or Backend.loginAs,
 * carry the session across every screen in a test.
 */
package com.alvolia.app.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvolia.app.App;
import com.alvolia.app.Backend;
import com.alvolia.app.R;
import com.alvolia.app.activitys.CourseDetailsActivity;
import com.alvolia.app.activitys.CourseToBDetailsActivity;
import com.alvolia.app.activitys.LoginActivity;
import com.alvolia.app.activitys.PdfReadActivity;
import com.alvolia.app.base.commons.codec.JWT;
import com.alvolia.app.base.http.ServiceWrapper;
import com.alvolia.app.modules.cache.DbHelper;
import com.alvolia.app.modules.cache.model.VideoStudyModel;
import com.alvolia.app.modules.course.model.CoursePackageToB;
import com.tencent.liteav.demo.play.SuperPlayerView;

import butterknife.internal.DebouncingOnClickListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Random;

/** Jobs 21-26: course details for types 0, 1 and 2, playback, the plan, the timed reports, PDF, a paid course. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailsTest {

    @BeforeClass
    public static void backend() {
        // Touched once before any test, so the Backend is in place before logins and before get()
        // reads the host property.
        Backend.get();
    }

    /** ButterKnife drops clicks until a post re-enables them; a post lost when an earlier test ended keeps them off. */
    @Before
    public void before() throws Exception {
        // Run before every test, so a later test is not left with clicks switched off.
        clicksOn();
    }

    public static void clicksOn() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The receiver is null because the field is static; setting it true turns clicks back on.
        enabled.setBoolean(null, true);
    }

    /** Logs in a new phone user (no plan, no study time) through the app's API. */
    public static void loginNewUser() throws Exception {
        // 10,000,000 plus a value below 89,999,999 always has eight digits, so the number is
        // eleven digits starting 139; random digits make a new user each call.
        String phone = "139" + (10_000_000 + new Random().nextInt(89_999_999));
        ServiceWrapper.getApiService().getSmsCode("x").execute();
        // The code is read back from the Backend, not from a message.
        JSONObject login = new JSONObject(ServiceWrapper.getApiService().phoneLogin(phone, Backend.get().lastSmsCode()).execute().body().string());
        // Every later API call and get() send this token; App.userID comes from the token's sub
        // claim.
        App.TOKEN = login.getString("token");
        App.userID = JWT.decode(App.TOKEN).getClaims().get("sub").asString();
        App.userInfo = ServiceWrapper.getApiService().getUserInfo().execute().body().getData();
    }

    /** The stand-in's JSON at path, read with the app's token. */
    public static JSONObject get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("alvolia.host") + path).openConnection();
            c.setRequestProperty("Authorization", "Bearer " + App.TOKEN);
            // The whole body is read and decoded as UTF-8 before parsing.
            return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
        } catch (Exception e) {
            // Wrapped unchecked, so get() can be called inside idleUntil lambdas.
            throw new RuntimeException(e);
        }
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T extends Activity> T open(Class<T> cls, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // extras are key/value pairs, so an odd count overruns the array on its last key.
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            // Each value selects the matching putExtra overload, with Boolean and Integer unboxed;
            // any other value, such as a CoursePackageToB, is cast to Serializable.
            if (v instanceof String) intent.putExtra((String) extras[i], (String) v);
            else if (v instanceof Boolean) intent.putExtra((String) extras[i], (boolean) v);
            else if (v instanceof Integer) intent.putExtra((String) extras[i], (int) v);
            else intent.putExtra((String) extras[i], (java.io.Serializable) v);
        }
        // setup() takes the screen through create, start and resume before it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void waitText(Activity a, int id, String expected) throws InterruptedException {
        // The poll's result is ignored, so on timeout the assert below fails and shows the text
        // actually on screen.
        Backend.idleUntil(() -> text(a, id).equals(expected));
        assertEquals(expected, text(a, id));
    }

    /** Waits for the catalogue: its count is shown last. */
    static void loaded(Activity a) throws InterruptedException {
        // Because the count is shown last, a "课时" suffix means the rest of the catalogue is
        // already filled in.
        assertTrue(Backend.idleUntil(() -> text(a, R.id.tv_sum).endsWith("课时")));
    }

    static SuperPlayerView player(Activity a) {
        return a.findViewById(R.id.superVodPlayerView);
    }

    static void waitPlaying(Activity a) throws InterruptedException {
        // State 1 is taken as playing; courseShowsInfoAndAsksLoginToPlay expects -1 before any
        // start.
        assertTrue(Backend.idleUntil(() -> player(a).getPlayState() == 1));
    }

    /** The player's own view with this text (title, play/pause). */
    static View playerButton(SuperPlayerView p, String label) {
        // Only direct children of the player are searched; a missing label throws an
        // AssertionError that carries the label.
        for (int i = 0; i < p.getChildCount(); i++) {
            View v = p.getChildAt(i);
            if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        }
        throw new AssertionError(label);
    }

    /** Text of a view in row i of the catalogue. */
    static String row(Activity a, int i, int id) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Advancing 20 ms lets the list bind its rows before one is read.
        idleFor(20);
        View item = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
        // A hidden view reads as "", which tests check with isEmpty or by its absence.
        return item.getVisibility() == View.VISIBLE ? ((TextView) item).getText().toString() : "";
    }

    /** Turns the device: the accelerometer reads gravity along x (landscape) or y (portrait). */
    static void tilt(Sensor sensor, Context context, float x, float y) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The third axis stays 0; (-9.8, 0) is landscape and (0, 9.8) is upright, as the test uses
        // them.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(new float[]{x, y, 0}).setTimestamp(System.nanoTime()).build());
    }

    @Test
    public void courseShowsInfoAndAsksLoginToPlay() throws Exception {
        CourseDetailsActivity a = open(CourseDetailsActivity.class, "id", "101", "isOpen", true, "courseType", 0);
        loaded(a);
        assertEquals("专利代理师考试：专利法精讲", text(a, R.id.tv_title));
        assertEquals("李明", text(a, R.id.tv_teacher));
        assertEquals("3课时", text(a, R.id.tv_sum));
        // The introduction is loaded into a WebView as data, so its text is read from the shadow's
        // last load.
        assertTrue(shadowOf((android.webkit.WebView) a.findViewById(R.id.tv_introduce)).getLastLoadDataWithBaseURL().data.contains("系统梳理专利法"));
        a.findViewById(R.id.btn_catalogue).performClick();
        assertEquals("专利法总则", row(a, 0, R.id.tv_title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_login).getVisibility());

        // Without a login the start button only shows a toast and starts LoginActivity; the player
        // state stays -1.
        a.findViewById(R.id.btn_beg_study).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(-1, player(a).getPlayState());
    }

    @Test
    public void playsAutoNextFullScreenAndResumesFromLocalDb() throws Exception {
        loginNewUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class)
                .putExtra("id", "109").putExtra("isOpen", true).putExtra("courseType", 0);
        ActivityController<CourseDetailsActivity> c = Robolectric.buildActivity(CourseDetailsActivity.class, intent);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before setup(), so the screen finds an accelerometer when it is
        // created.
        shadowOf((SensorManager) c.get().getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        CourseDetailsActivity a = c.setup().get();
        loaded(a);
        a.findViewById(R.id.btn_beg_study).performClick();
        waitPlaying(a);
        assertEquals("学习中", text(a, R.id.btn_beg_study));

        tilt(accelerometer, a, -9.8f, 0);       // landscape
        // Tilting switches the player's mode (2 landscape, 1 upright), as asserted.
        assertEquals(2, player(a).getPlayMode());
        tilt(accelerometer, a, 0, 9.8f);        // back upright
        assertEquals(1, player(a).getPlayMode());

        // lessons of 20, 30 and 20 s; the first ends and the next starts by itself
        idleFor(20_000);
        assertEquals("自动播放下一节视频", ShadowToast.getTextOfLatestToast());
        waitPlaying(a);
        idleFor(30_000);
        waitPlaying(a);
        // 20 s plus 30 s plus 10 s puts the third lesson 10 s into its 20 s.
        idleFor(10_000);                        // 60 s after opening: the progress is saved
        a.findViewById(R.id.btn_catalogue).performClick();
        String rate = row(a, 2, R.id.tv_study_rate);
        // 10 of 20 s is 50%; 49 allows for rounding and timing.
        assertTrue(rate, rate.matches("已学(49|50)%"));
        // Lets the pending reports finish before the screen is destroyed.
        Backend.settle();
        c.pause().stop().destroy();

        CourseDetailsActivity again = open(CourseDetailsActivity.class, "id", "109", "isOpen", true, "courseType", 0);
        loaded(again);
        again.findViewById(R.id.btn_catalogue).performClick();
        assertEquals("学习中", text(again, R.id.btn_beg_study));
        // The reopened screen reads the progress saved to the local DB: lesson 2 finished, lesson
        // 3 with a last-played mark.
        assertEquals("已学完", row(again, 1, R.id.tv_study_rate));
        assertFalse(row(again, 2, R.id.tv_last_play).isEmpty());
        playerButton(player(again), "播放").performClick();
        waitPlaying(again);
        idleFor(1_000);
        int position = player(again).getCurrentProgress();
        // Playback resumes near the saved 10 s, plus about 1 s of idling, so 9.8 to 11 s is
        // accepted.
        assertTrue("" + position, position >= 9_800 && position <= 11_000);
        // The local course row records the third lesson as the current one.
        assertEquals("1093", new DbHelper(again).getCourseStudyModel("109").getCurStudyVideo());
    }

    @Test
    public void addsCourseToPlan() throws Exception {
        loginNewUser();
        // a study row saved before the player knew the duration
        VideoStudyModel early = new VideoStudyModel();
        // Only the video and course ids are set, with no duration, to check the screen still opens
        // with such a row.
        early.setVideoId("1031");
        early.setCourseId("103");
        new DbHelper(RuntimeEnvironment.getApplication()).insertStudyVideo(early);
        CourseDetailsActivity a = open(CourseDetailsActivity.class, "id", "103", "isOpen", true, "courseType", 0);
        loaded(a);
        assertEquals("加入计划", text(a, R.id.tv_add_plan));
        a.findViewById(R.id.layout_add_plan).performClick();
        waitText(a, R.id.tv_add_plan, "已添加");
        // The server confirms the plan entry, not just the label.
        assertTrue(get("/plan/contains?type=CourseVideo&id=103").optJSONObject("data").optBoolean("content"));

        CourseDetailsActivity again = open(CourseDetailsActivity.class, "id", "103", "isOpen", true, "courseType", 0);
        // A new screen reads the planned state back from the server.
        waitText(again, R.id.tv_add_plan, "已添加");
    }

    @Test
    public void planAddPaths() throws Exception {
        // IPIQ form: added on the first play, with a toast
        loginNewUser();
        CourseDetailsActivity ipiq = open(CourseDetailsActivity.class, "courseVideoId", "202", "partNum", "1", "courseType", 1);
        loaded(ipiq);
        // In the IPIQ form, the first play adds the course to the plan without a tap on the plan
        // button.
        ipiq.findViewById(R.id.btn_beg_study).performClick();
        waitText(ipiq, R.id.tv_add_plan, "已添加");
        assertEquals("课程已添加到学习计划", ShadowToast.getTextOfLatestToast());
        assertTrue(get("/plan/contains?type=IPIQ&id=202").optJSONObject("data").optBoolean("content"));
        // an IPIQ course already planned shows it at once
        CourseDetailsActivity planned = open(CourseDetailsActivity.class, "courseVideoId", "202", "partNum", "1", "courseType", 1);
        waitText(planned, R.id.tv_add_plan, "已添加");

        // logged out: login first
        App.TOKEN = null;
        CourseDetailsActivity out = open(CourseDetailsActivity.class, "id", "104", "isOpen", true, "courseType", 0);
        loaded(out);
        out.findViewById(R.id.layout_add_plan).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ipiqCourseOpensItsPdfWithPermission() throws Exception {
        Backend.loginAs("vip@example.com");
        CourseDetailsActivity a = open(CourseDetailsActivity.class, "courseVideoId", "201", "partNum", "1", "courseType", 1);
        loaded(a);
        assertEquals("IPIQ 知识产权基础", text(a, R.id.tv_title));
        // Each name is followed by a space, including the last.
        assertEquals("张教授 刘老师 ", text(a, R.id.tv_teacher));
        assertEquals("3课时", text(a, R.id.tv_sum));
        RecyclerView attach = a.findViewById(R.id.rv_attach);
        // Lets the attachment list bind its first row.
        idleFor(20);
        View item = attach.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("IPIQ 学习手册", ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
        item.performClick();
        Intent pdf = shadowOf(a).getNextStartedActivity();
        assertEquals(PdfReadActivity.class.getName(), pdf.getComponent().getClassName());
        // The PDF URL is the host property followed by the file's path.
        assertEquals(System.getProperty("alvolia.host") + "/files/ipiq-handbook.pdf", pdf.getStringExtra("url"));

        // without the permission no attachment is listed
        loginNewUser();
        CourseDetailsActivity free = open(CourseDetailsActivity.class, "courseVideoId", "201", "partNum", "1", "courseType", 1);
        loaded(free);
        // A newly made user lacks the permission, so the attachment list stays empty.
        assertEquals(0, ((RecyclerView) free.findViewById(R.id.rv_attach)).getAdapter().getItemCount());
    }

    @Test
    public void paidCourseClosesUnlessPremium() throws Exception {
        Backend.loginAs("alice@example.com");
        CourseDetailsActivity a = open(CourseDetailsActivity.class, "id", "107", "isOpen", true, "courseType", 0);
        // A user without premium sees the screen finish by itself with a toast.
        assertTrue(Backend.idleUntil(a::isFinishing));
        assertEquals("课程需要付费！", ShadowToast.getTextOfLatestToast());

        Backend.loginAs("vip@example.com");
        CourseDetailsActivity vip = open(CourseDetailsActivity.class, "id", "107", "isOpen", true, "courseType", 0);
        loaded(vip);
        assertEquals("人工智能领域专利实务（付费）", text(vip, R.id.tv_title));
        assertFalse(vip.isFinishing());
    }

    static JSONObject planEntry(String id) {
        JSONArray plans = get("/plan/courses").optJSONObject("data").optJSONArray("content");
        for (int i = 0; i < plans.length(); i++) if (plans.optJSONObject(i).optString("id").equals(id)) return plans.optJSONObject(i);
        // A missing entry gives an empty object, so optInt reads 0 and getString throws.
        return new JSONObject();
    }

    static int minutes() {
        return get("/study/status").optJSONObject("data").optInt("today_study_duration_minutes");
    }

    @Test
    public void reportsStudyWhilePlaying() throws Exception {
        loginNewUser();
        // The controller is kept so the test can later pause, stop and restart the screen.
        ActivityController<CourseDetailsActivity> c = Robolectric.buildActivity(CourseDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CourseDetailsActivity.class).putExtra("id", "102").putExtra("isOpen", true).putExtra("courseType", 0)).setup();
        CourseDetailsActivity a = c.get();
        loaded(a);
        assertTrue(Backend.idleUntil(() -> minutes() == 1));     // counted when the screen opens
        a.findViewById(R.id.btn_beg_study).performClick();
        waitPlaying(a);
        idleFor(20_000);                                         // the plan gets the position every 20 s
        // After 20 s of play, 19 or more seconds allows for a second of timing slack.
        assertTrue(Backend.idleUntil(() -> planEntry("102").optInt("learntime") >= 19));
        // lastPart is the lesson playing when the report was sent.
        assertEquals("1021", planEntry("102").getString("lastPart"));
        idleFor(40_000);                                         // and a minute every 60 s
        // 20 s plus 40 s is 60 s of play, so a second minute is counted.
        assertTrue(Backend.idleUntil(() -> minutes() == 2));
        c.pause().stop().restart().start().resume();             // back from the background, the minutes go on
        idleFor(60_000);
        // After the restart, the minute report goes on as before.
        assertTrue(Backend.idleUntil(() -> minutes() == 3));
    }

    @Test
    public void ipiqReportsNameThePlayingPart() throws Exception {
        loginNewUser();
        CourseDetailsActivity a = open(CourseDetailsActivity.class, "courseVideoId", "203", "partNum", "1", "courseType", 1);
        loaded(a);
        a.findViewById(R.id.btn_beg_study).performClick();
        waitPlaying(a);
        idleFor(20_000);                                         // part 1 (20 s) ends, part 2 follows
        waitPlaying(a);
        // A real sleep, because the looper clock does not wait for replies already on the network.
        Thread.sleep(300);                                       // the reports sent so far arrive first
        idleFor(20_000);
        assertTrue(Backend.idleUntil(() -> planEntry("203").optInt("learntime") >= 19));
        // The later report names part 2, the part then playing.
        assertEquals("2032", planEntry("203").getString("lastPart"));
    }

    static int tobProgress(String part) {
        JSONArray parts = get("/tob/packages/301/parts").optJSONArray("data");
        for (int i = 0; i < parts.length(); i++) if (parts.optJSONObject(i).optString("partId").equals(part)) return parts.optJSONObject(i).optInt("progress");
        // -1 when the part is not listed, so it cannot be mistaken for zero progress.
        return -1;
    }

    static int tobSeconds() {
        // Reads the first package in the list, the same one the tests open.
        return get("/tob/packages").optJSONArray("data").optJSONObject(0).optInt("packageStudyDuration");
    }

    @Test
    public void companyPackageShowsPartsAndReportsOnlyWhilePlaying() throws Exception {
        Backend.loginAs("vip@example.com");
        // The package is fetched through the app's API, then passed as a serialized extra.
        CoursePackageToB pkg = ServiceWrapper.getApiService().getMyToBCoursePackageData().execute().body().getData().get(0);
        // Baselines are read first, since this user's totals carry over from earlier tests.
        int minutes = minutes(), seconds = tobSeconds();
        CourseDetailsActivity a = open(CourseDetailsActivity.class, "CoursePackageToB", pkg, "courseType", 2);
        loaded(a);
        assertEquals("企业专利工程师培训", text(a, R.id.tv_title));
        assertEquals("3课时", text(a, R.id.tv_sum));
        // Plan controls are hidden for packages but keep their space (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, a.findViewById(R.id.layout_add_plan).getVisibility());
        a.findViewById(R.id.btn_catalogue).performClick();
        assertEquals("技术交底书", row(a, 1, R.id.tv_title));
        assertEquals(0, tobProgress("3012"));

        ((RecyclerView) a.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        waitPlaying(a);
        playerButton(player(a), "暂停").performClick();
        idleFor(10_000);                                         // paused: no study info
        // Lets any report sent during the pause arrive, so a zero here means none was sent.
        Thread.sleep(300);
        assertEquals(0, tobProgress("3012"));
        playerButton(player(a), "播放").performClick();
        idleFor(10_000);                                         // playing: sent every 10 s
        // After 10 s of playing, part 3012's progress reads 1.
        assertTrue(Backend.idleUntil(() -> tobProgress("3012") == 1));
        playerButton(player(a), "暂停").performClick();
        idleFor(40_000);                                         // duration: at the start and every 60 s
        // 10 + 10 + 40 is 60 s after the part started: one 60 s report at the start and one now
        // gives +120.
        assertTrue(Backend.idleUntil(() -> tobSeconds() == seconds + 120));
        assertEquals(minutes, minutes());                        // no study minutes for packages
        // another part: its report at the start, then one loop goes on, not one more per part played
        ((RecyclerView) a.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // Starting part 3 sends its own report at once, +60, making +180.
        assertTrue(Backend.idleUntil(() -> tobSeconds() == seconds + 180));
        idleFor(60_000);
        assertTrue(Backend.idleUntil(() -> tobSeconds() >= seconds + 240));
        Backend.settle();
        // After 60 s more, exactly +240 shows a single loop is running, not one per part played.
        assertEquals(seconds + 240, tobSeconds());
    }

    @Test
    public void packageScreenWithoutCallerPlaysItsParts() throws Exception {
        Backend.loginAs("vip@example.com");
        CoursePackageToB pkg = ServiceWrapper.getApiService().getMyToBCoursePackageData().execute().body().getData().get(0);
        // Opened without a courseType; playback starts on open without a tap.
        CourseToBDetailsActivity a = open(CourseToBDetailsActivity.class, "CoursePackageToB", pkg);
        loaded(a);
        assertEquals("3课时", text(a, R.id.tv_sum));
        assertEquals("企业专利工程师培训", text(a, R.id.tv_title));
        waitPlaying(a);
        // Finds the title label or throws, so this call is the check that the part title is shown.
        playerButton(player(a), "专利是什么");
        a.findViewById(R.id.btn_catalogue).performClick();
        assertEquals("专利与研发", row(a, 2, R.id.tv_title));
        ((RecyclerView) a.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(2).itemView.performClick();
        waitPlaying(a);
        playerButton(player(a), "专利与研发");

        // the session has ended meanwhile: the parts are refused (401) and the screen says so
        ServiceWrapper.getApiService().doLogout().execute();
        open(CourseToBDetailsActivity.class, "CoursePackageToB", pkg);
        assertTrue(Backend.idleUntil(() -> "暂未获取到数据".equals(ShadowToast.getTextOfLatestToast())));
    }
}
