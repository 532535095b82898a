package com.alvolia.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvolia.app.base.commons.codec.JWT;
import com.alvolia.app.base.http.ServiceWrapper;
import com.alvolia.backend.BackendServer;

import org.json.JSONObject;

import java.util.function.BooleanSupplier;

/** Starts the backend stand-in once on a free loopback port and points the app at it (before Constant is read). */
public final class Backend {
    private static BackendServer server;

    public static synchronized BackendServer get() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("alvolia.host", server.baseUrl());
        }
        return server;
    }

    /** Logs the app in as a seeded e-mail user through its own API, as the e-mail login screen leaves it. */
    public static void loginAs(String email) throws Exception {
        get();
        String body = ServiceWrapper.getApiService().loginByEmail(email, "x").execute().body().string();
        JSONObject login = new JSONObject(body);
        App.TOKEN = login.getString("token");
        App.REFRESH_TOKEN = login.getString("refresh_token");
        App.userID = JWT.decode(App.TOKEN).getClaims().get("sub").asString();
        App.email = email;
        App.loginType = 0;
        App.userInfo = ServiceWrapper.getApiService().getUserInfo().execute().body().getData();
    }

    /** Runs the main looper until the condition holds (callbacks of Retrofit arrive there), for at most 10 s. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    /** Lets the requests in flight answer on the main looper (the stand-in answers within milliseconds). */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private Backend() {
    }
}
