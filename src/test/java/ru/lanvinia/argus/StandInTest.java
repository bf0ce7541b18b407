package ru.lanvinia.argus;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import standin.StandInServer;

/** A test class that runs the app against the stand-in server: started before its tests, stopped after. */
public abstract class StandInTest {

    public static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    /** Lets the screens' answers still on their way land while the app is there, not in the next test's start. */
    @After
    public void settle() {
        AppRun.idleUntil(() -> false, 1000);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
