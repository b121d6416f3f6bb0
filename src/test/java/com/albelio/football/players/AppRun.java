/*
 * Test helpers that drive the app under Robolectric much as Android would. server() must run first
 * in each test, because it creates the providers, pauses frame callbacks, starts the server and
 * points the app's preferences at it. reset() must run last, in tearDown, so that singletons,
 * AppCompat's screen list and the process lifecycle do not carry over into the next test. The
 * other helpers advance the paused main looper in 100 ms steps with short real sleeps between
 * them, so that server replies and worker threads can post their results. next, goOn, settle and
 * await differ only in when they stop.
 */
package com.albelio.football.players;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.posts.Preferences;
import server.WallpaperServer;

/** Runs the app in Robolectric as Android would: the replacement server, screens, the main looper. */
final class AppRun {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private AppRun() {
    }

    /**
     * Starts the replacement server on a free port and points the app's "domain" at it. Frames
     * follow the clock, so the app's endless animation chains run only while time is let pass.
     * Creates the manifest's content providers, as Android does before the first screen
     * (Robolectric makes them only when first resolved).
     */
    @SuppressWarnings("unchecked")
    static WallpaperServer server() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Providers are read from the installed package info requested with GET_PROVIDERS, then
        // instantiated by class name.
        for (android.content.pm.ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            // The unchecked cast holds only if every declared provider extends ContentProvider,
            // and create(provider) hands over the manifest info.
            Robolectric.buildContentProvider((Class<? extends android.content.ContentProvider>) Class.forName(provider.name))
                    .create(provider);
        }
        // This is set before any screen opens, so every animation started later already runs on
        // the paused clock.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // Port 0 lets the server pick a free port, and baseUrl() then carries the chosen port.
        WallpaperServer server = WallpaperServer.start(0);
        // A fixed ANDROID_ID gives the app the same device identifier in every test.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "device-1");
        // This must come after start(), because the base URL is known only once the port is bound.
        Preferences.getInstance(RuntimeEnvironment.getApplication()).setDomain(server.baseUrl());
        return server;
    }

    /**
     * Drops the app's singletons after a test, so the next test's Application builds fresh ones
     * (Robolectric keeps static fields between tests).
     */
    static void reset() throws Exception {
        // Each pair names a class and one of its static fields. Class.forName or getDeclaredField
        // throws if either is renamed, so this list must follow the app's singletons.
        String[][] fields = {{"app.posts.Preferences", "instance"}, {"app.ads.AdManager", "instance"},
                {"app.posts.DatabaseHolder", "instance"}, {"app.handlers.HandlerChainRegistry", "instance"},
                {"com.albelio.football.players.MyApplicationClass", "prefs"}};
        // The target object is null because the fields are static.
        for (String[] f : fields) field(Class.forName(f[0]), f[1]).set(null, null);
        // The screens of a test stay registered with AppCompat; a night-mode change would recreate them.
        ((java.util.Collection<?>) field(androidx.appcompat.app.AppCompatDelegate.class, "sActivityDelegates").get(null)).clear();
        // Restores the default night mode in case a test changed it, so the next test starts from
        // the system setting.
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // The process lifecycle is one per process: the next test's process has no screens and no observers.
        Object process = androidx.lifecycle.ProcessLifecycleOwner.get();
        // These values put the owner back to its state before any screen started: counters at
        // zero, pause and stop already sent, and a fresh registry so earlier observers are
        // dropped.
        Object[][] state = {{"mStartedCounter", 0}, {"mResumedCounter", 0}, {"mPauseSent", true}, {"mStopSent", true},
                {"mRegistry", new androidx.lifecycle.LifecycleRegistry((androidx.lifecycle.LifecycleOwner) process)}};
        // Fields are looked up on the runtime class of the ProcessLifecycleOwner instance.
        for (Object[] f : state) field(process.getClass(), (String) f[0]).set(process, f[1]);
    }

    /** A declared field of a class, made accessible (for the host's resets of library and app state). */
    static java.lang.reflect.Field field(Class<?> owner, String name) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared by that exact class, not inherited ones, so
        // owner must be the declaring class.
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the returned screen is
        // fully shown.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Runs the main looper, waiting a little between steps for the server's answers and other real
     * work, until a screen is started; gives up once maxMillis of both app time and real time passed.
     */
    static Intent next(long maxMillis) throws InterruptedException {
        // The loop ends only once both limits have passed: t counts app time in 100 ms steps, and
        // end marks the wall clock. For example, maxMillis 15000 gives at least 151 checks, and
        // more while real time is short of end.
        long end = System.currentTimeMillis() + maxMillis;
        for (long t = 0; t <= maxMillis || System.currentTimeMillis() < end; t += 100) {
            // getNextStartedActivity consumes the intent, so a later call sees the following
            // start.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) return started;
            // The sleep comes before idling, so replies that arrived in real time are posted
            // before the looper runs.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Null means no screen was started within both limits.
        return null;
    }

    /** Opens the screen the current one starts, as Android would. */
    @SuppressWarnings("unchecked")
    static Activity goOn(long maxMillis) throws Exception {
        Intent intent = next(maxMillis);
        if (intent == null) throw new IllegalStateException("the screen did not go on");
        // The activity class is taken from the intent's component, and the same intent is passed
        // on so the new screen sees its extras.
        return open((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Lets the looper run for a while with the server answering (lists load, timers fire). */
    static void settle(long millis) throws InterruptedException {
        // Runs one step per started 100 ms: settle(250) idles three times, giving 300 ms of app
        // time and about 60 ms of real sleep.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Runs the looper until the condition holds (the server and worker threads answer meanwhile). */
    static void await(Callable<Boolean> condition) throws Exception {
        // Checks up to 100 times with 100 ms settles between, so at most about 10 s of app time.
        // The final assert makes a condition that never holds fail the test.
        for (int i = 0; i < 100 && !condition.call(); i++) settle(100);
        assertTrue(condition.call());
    }

    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole response body. An HTTP error status surfaces as an exception from
            // openStream.
            return in.readAllBytes();
        }
    }

    static <T> T offMain(Callable<T> job) throws Exception {
        // Runs the job on a new single-thread executor and blocks for its result. A failure in the
        // job arrives wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(job).get();
    }

    /** Draws the screen's window into target/NAME.png. */
    static void snap(Activity activity, String name) throws Exception {
        // Idles first so pending layout and drawing happen before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the screen must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory. PNG is lossless, so the quality argument
        // has no effect.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
