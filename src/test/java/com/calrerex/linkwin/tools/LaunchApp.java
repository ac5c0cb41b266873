package com.calrerex.linkwin.tools;

import android.app.Activity;

import com.calrerex.linkwin.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubserver.StubServer;

/**
 * Not a test: starts stubs/server, then the manifest's MAIN/LAUNCHER activity under Robolectric, follows
 * it to MainActivity (through the guide on a first run), and writes a screenshot of that screen. Its name matches none of
 * Surefire's default includes, so `mvn test` skips it; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class LaunchApp {

    private StubServer server;

    @Test
    public void launch() throws Exception {
        server = StubServer.start();
        Activity screen = AppDriver.startMain();
        File png = Screenshots.capture(screen,
                new File(System.getProperty("shot", "target/screenshots/launch.png")));
        System.out.println("Launched; now showing " + screen.getClass().getName() + "; screenshot: " + png);
    }

    @After
    public void stop() {
        AppDriver.closeAll();
        if (server != null) {
            server.stop();
        }
    }
}
