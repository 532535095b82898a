package com.alvolia.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvolia.backend.BackendServer;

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

    /** Runs the main looper until the condition holds (callbacks of Retrofit arrive there), for at most 10 s. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    private Backend() {
    }
}
