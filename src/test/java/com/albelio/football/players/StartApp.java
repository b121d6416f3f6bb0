package com.albelio.football.players;

import android.app.Activity;
import android.content.Intent;

import com.albelio.football.players.screen.ScreenIntroduction;
import com.albelio.football.players.screen.ScreenLaunch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.WallpaperServer;

/**
 * The start command (README): `mvn -B test -Dtest=StartApp`. Starts the replacement server, lets
 * Robolectric create the Application and launch the launcher screen, runs the main looper until the
 * splash goes on, walks the intro to Done and saves target/start-*.png of each screen shown; then a
 * second start, which goes straight to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        WallpaperServer server = AppRun.server();
        try {
            Activity screen = AppRun.open(ScreenLaunch.class, new Intent());
            show(screen, "start-1-splash");
            screen = AppRun.goOn(15000);
            AppRun.settle(500);
            show(screen, "start-2-intro");
            if (screen instanceof ScreenIntroduction) {
                for (int i = 0; i < 5; i++) screen.findViewById(R.id.ivNext).performClick();
                AppRun.settle(500);
                show(screen, "start-3-intro-last");
                screen.findViewById(R.id.ivDone).performClick();
                screen = AppRun.goOn(5000);
                AppRun.settle(3000);
                show(screen, "start-4-main");
            }
            System.out.println("Second start:");
            screen = AppRun.open(ScreenLaunch.class, new Intent());
            screen = AppRun.goOn(15000);
            AppRun.settle(3000);
            show(screen, "start-5-second-start");
        } finally {
            server.stop();
        }
    }

    private static void show(Activity screen, String png) throws Exception {
        AppRun.snap(screen, png);
        System.out.println("Showing " + screen.getClass().getSimpleName() + "  (target/" + png + ".png)");
    }
}
