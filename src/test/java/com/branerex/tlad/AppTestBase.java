/*
 * Each test class starts AccountServer on the session's port and stops it afterwards; each test
 * builds a fresh MainActivity and settles, and unity lets tests read what was sent to Unity.
 * UnityPlayer.sentMessages is cleared at the start of every test, so counts read through unity
 * cover only the current test.
 */
package com.branerex.tlad;

import com.q1.server.AccountServer;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the local account server and the app (providers, MainApplication, MainActivity) for each
 * test, and reads back what reached Unity.
 */
@RunWith(InstallProvidersRunner.class)
public abstract class AppTestBase {

    protected MainActivity activity;

    @BeforeClass
    public static void startServer() {
        AccountServer.start(AppSession.SERVER_PORT);
    }

    @AfterClass
    public static void stopServer() {
        AccountServer.stop();
    }

    @Before
    public void startApp() throws Exception {
        // Robolectric creates the application before @Before methods run, so this drops what
        // MainApplication.onCreate sent while keeping the activity's start messages.
        UnityPlayer.sentMessages.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
    }

    /** Lets background work and posted callbacks finish. */
    protected static void settle() throws InterruptedException {
        AppSession.settle();
    }

    /** The args of every message of this type that reached Unity, in order. */
    protected static List<JSONObject> unity(int type) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        // Locked because background work may append while this reads; the third element of every
        // message must parse as JSON with an int type, or this throws.
        synchronized (UnityPlayer.sentMessages) {
            for (String[] message : UnityPlayer.sentMessages) {
                JSONObject json = new JSONObject(message[2]);
                if (json.getInt("type") == type) {
                    found.add(json);
                }
            }
        }
        return found;
    }
}
