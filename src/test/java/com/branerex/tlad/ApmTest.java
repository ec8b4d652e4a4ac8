package com.branerex.tlad;

import android.view.Choreographer;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import android.os.SystemClock;
import android.os.Handler;
import android.os.HandlerThread;

public class ApmTest extends AppTestBase {
    @Test
    public void exp() throws Exception {
        final Choreographer.FrameCallback[] cb = new Choreographer.FrameCallback[1];
        cb[0] = new Choreographer.FrameCallback() {
            public void doFrame(long t) {
                System.out.println("FRAME " + t / 1000000 + " uptime " + SystemClock.uptimeMillis());
                Choreographer.getInstance().postFrameCallbackDelayed(cb[0], 52);
            }
        };
        Choreographer.getInstance().postFrameCallback(cb[0]);
        System.out.println("idle");
        ShadowLooper.idleMainLooper();
        System.out.println("idleFor 200");
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("advance 2500");
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
        ShadowLooper.idleMainLooper();
        HandlerThread ht = new HandlerThread("x"); ht.start();
        new Handler(ht.getLooper()).postDelayed(() -> System.out.println("BG ran at " + SystemClock.uptimeMillis()), 10000);
        Thread.sleep(200);
        System.out.println("advance 11s");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        Thread.sleep(300);
        System.out.println("done");
    }
}
