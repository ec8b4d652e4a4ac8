/*
 * Tests APM network checks and stall detection. Network checks are started through
 * CSharpCallJava.SdkCall against a local HTTP server and a freed port. Their results are found by
 * polling ThinkingAnalytics for events newer than eventMark. Stalls are produced by feeding frame
 * times into BlockChecker and collecting the BlockInfo it publishes on the block bus, or by
 * starting Q1ApmSDK and moving the Robolectric clock. setUp and tearDown reset the shared block
 * list, the background flag and BlockCheckConfig, so tests do not depend on each other.
 */
package com.branerex.tlad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.q1.common.Q1ConfigRepository;
import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.sdk.apm.bean.BlockInfo;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.block.BlockChecker;
import com.q1.sdk.apm.block.BlockChecker.BlockCheckConfig;
import com.q1.sdk.apm.block.BlockListener;
import com.q1.sdk.apm.core.Q1ApmSDK;
import com.q1.sdk.apm.message.MsgBus;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.utils.LifeCyclerCallback;
import com.q1.stub.analytics.ThinkingAnalytics;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

public class ApmTest extends AppTestBase {

    /** Every BlockInfo published on the block bus (subscribed once per JVM). */
    private static final List<BlockInfo> blocks = new CopyOnWriteArrayList<>();
    /**
     * Static because the bus subscription outlives each test instance. A second subscription would
     * collect every block twice.
     */
    private static boolean subscribed;

    private HttpServer server;
    /**
     * Size of ThinkingAnalytics.events at setUp; searches look only at events added after it.
     */
    private int eventMark;

    @Before
    public void setUp() throws Exception {
        if (!subscribed) {
            subscribed = true;
            MsgPublisher.get().blockMsgBus().subscribe(new MsgBus.Subscriber() {
                @Override
                public void onMsg(Message msg) {
                    if (msg.what == 48) {
                        blocks.add((BlockInfo) msg.obj);
                    }
                }
            });
        }
        blocks.clear();
        // Reset so that a test which set the flag and then failed cannot suppress reports in the
        // next one.
        LifeCyclerCallback.AppInBackground = false;
        eventMark = ThinkingAnalytics.events.size();
        // Port 0 picks a free loopback port, and the handler answers every path with status 200
        // and body ok.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // These setters change shared static configuration, so the values the other tests expect
        // are put back.
        BlockCheckConfig.setFrameCount(10);
        BlockCheckConfig.setSmallBlockThreshold(300);
        BlockCheckConfig.setPeriod(2000);
        LifeCyclerCallback.AppInBackground = false;
    }

    @Test
    public void urlCheckReportsServerClosedPortAndBadUrl() throws Exception {
        // Three targets: the local server, a freed port that refuses connections, and a string
        // that is not a URL. Reports arrive later and are matched by target.
        String good = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String closed = "http://127.0.0.1:" + closedPort() + "/";
        CSharpCallJava.SdkCall("checkNetWorkByUrl", good, "");
        CSharpCallJava.SdkCall("checkNetWorkByUrl", closed, "");
        CSharpCallJava.SdkCall("checkNetWorkByUrl", "not a url", "");

        JSONObject ok = networkReport("url", good);
        assertTrue(ok.getBoolean("reachable"));
        assertEquals(200, ok.getInt("code"));
        JSONObject refused = networkReport("url", closed);
        assertFalse(refused.getBoolean("reachable"));
        assertEquals(-1, refused.getInt("code"));
        assertTrue(refused.getString("error"), refused.getString("error").contains("ConnectException"));
        JSONObject bad = networkReport("url", "not a url");
        assertFalse(bad.getBoolean("reachable"));
        assertTrue(bad.getString("error"), bad.getString("error").contains("MalformedURLException"));
    }

    @Test
    public void ipCheckConnectsToOpenPortOnlyAndPingsIp() throws Exception {
        int open = server.getAddress().getPort();
        int closed = closedPort();
        // With a port the check opens a TCP connection to ip:port. With an empty port it pings the
        // ip, so that report's target is the ip alone.
        CSharpCallJava.SdkCall("checkNetWorkByIp", "127.0.0.1", String.valueOf(open));
        CSharpCallJava.SdkCall("checkNetWorkByIp", "127.0.0.1", String.valueOf(closed));
        CSharpCallJava.SdkCall("checkNetWorkByIp", "127.0.0.1", "");

        assertTrue(networkReport("tcp", "127.0.0.1:" + open).getBoolean("reachable"));
        JSONObject refused = networkReport("tcp", "127.0.0.1:" + closed);
        assertFalse(refused.getBoolean("reachable"));
        assertTrue(refused.getString("error").contains("ConnectException"));
        assertTrue(networkReport("ping", "127.0.0.1").getBoolean("reachable"));
    }

    @Test
    public void apmStartWatchesFramesReportsStallAndRestarts() throws Exception {
        DeveloperConfig config = new DeveloperConfig();
        // Block monitoring is switched on through the developer config before start and reset to a
        // default config in finally.
        config.setOpenBlocked(true);
        Q1ConfigRepository.getInstance().setLogConfig(config);
        try {
            BlockListener.stop(); // an earlier app start in this JVM may have left it running
            Q1ApmSDK.getInstance().start(RuntimeEnvironment.getApplication());
            // Runs 200 ms of main-looper time first, so frames are being watched before the clock
            // jump.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            // The main thread "hangs" 2.5 s: the next frame comes that much later.
            ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
            ShadowLooper.idleMainLooper();
            JSONObject first = nextEvent("apm_block", eventMark);
            assertTrue(first.toString(), first.getLong("frame_cost") > 2000);
            // 2000 is the period that tearDown restores.
            assertEquals(2000, first.getLong("period"));

            // A restarted listener has a new checker (not cooling) and watches frames again.
            int mark = ThinkingAnalytics.events.size();
            BlockListener.reStart();
            ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
            ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
            ShadowLooper.idleMainLooper();
            // The search starts at mark, taken before the restart, so it cannot return the first
            // report.
            assertTrue(nextEvent("apm_block", mark).getLong("frame_cost") > 2000);
        } finally {
            BlockListener.stop();
            Q1ConfigRepository.getInstance().setLogConfig(new DeveloperConfig());
        }
    }

    @Test
    public void configFloorsAndClampsDecideWhenAStallCounts() throws Exception {
        BlockCheckConfig.setFrameCount(0);
        assertEquals(1, BlockCheckConfig.getFrameCount());

        // Threshold 100 is raised to 150: 120 ms gaps never count, the first 160 ms gap does.
        BlockCheckConfig.setFrameCount(30);
        BlockCheckConfig.setSmallBlockThreshold(100);
        BlockChecker checker = new BlockChecker();
        // Frames fall at 0, 120, … 3480 ms, and the 160 ms gap puts the last one at 3640. The
        // 30-frame window then starts at 120, so frame_cost is 3640 - 120 = 3520.
        for (int i = 0; i < 30; i++) {
            feed(checker, i * 120);
        }
        feed(checker, 29 * 120 + 160);
        BlockInfo block = nextBlock(0);
        assertEquals(29 * 120 + 160 - 120, block.frame_cost);
        assertEquals(30, block.frame_count);

        // Period 1000 is raised to 2000: a 1.5 s span is not a stall, a 3 s one is.
        BlockCheckConfig.setFrameCount(10);
        BlockCheckConfig.setSmallBlockThreshold(300);
        BlockCheckConfig.setPeriod(1000);
        // Only three frames are held: 1500 ms after the first is not over 2000, but 3000 is.
        feed(new BlockChecker(), 0, 1500, 3000);
        assertEquals(3000, nextBlock(1).frame_cost);

        // Period 8000 is lowered to 5000: the first span over 5 s reports.
        BlockCheckConfig.setPeriod(8000);
        // A span of 5000 at the sixth frame does not report; 6000 at the seventh does, and the
        // BlockInfo records the clamped period 5000.
        feed(new BlockChecker(), 0, 1000, 2000, 3000, 4000, 5000, 6000, 7000, 8000, 9000);
        assertEquals(6000, nextBlock(2).frame_cost);
        assertEquals(5000, blocks.get(2).period);
    }

    @Test
    public void noReportWhileCoolingUntilTenSecondsPass() throws Exception {
        BlockChecker checker = new BlockChecker();
        // This 2500 ms report starts the cooling time.
        feed(checker, 0, 2500);
        assertEquals(2500, nextBlock(0).frame_cost);
        // Cooling: these would report a 2600 ms stall.
        feed(checker, 5000, 7600, 10200);
        // The clock is moved past ten seconds because cooling is timed on the system clock, not on
        // the fed frame times.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        long t = 20000;
        // Feeds frames 3000 ms apart, pausing each round, until the second report is seen. The
        // bound on t ends the loop if no report comes.
        while (blocks.size() < 2 && t < 200000) {
            feed(checker, t);
            t += 3000;
            Thread.sleep(20);
        }
        assertEquals(3000, nextBlock(1).frame_cost);
    }

    @Test
    public void noReportInBackgroundAndSpanOver15sResets() throws Exception {
        BlockChecker checker = new BlockChecker();
        LifeCyclerCallback.AppInBackground = true;
        feed(checker, 0, 2500, 5000);
        // Gives the three frames time to be handled while the background flag is still set.
        Thread.sleep(500);
        LifeCyclerCallback.AppInBackground = false;
        // Over 15 s since the oldest frame: reset, no report and no cooling.
        feed(checker, 6000, 22000, 23000, 25600);
        assertEquals(2600, nextBlock(0).frame_cost);
    }

    private static void feed(BlockChecker checker, long... millis) {
        for (long ms : millis) {
            // Each time is offset by 1,000,000 ms and converted to nanoseconds; for example 2500
            // becomes 1,002,500,000,000 ns.
            checker.addElement(TimeUnit.MILLISECONDS.toNanos(1_000_000 + ms));
        }
    }

    private static BlockInfo nextBlock(int index) throws InterruptedException {
        // Polls up to 200 times at 25 ms, about 5 s, because blocks are added by the bus
        // subscriber rather than by the caller.
        for (int i = 0; i < 200 && blocks.size() <= index; i++) {
            Thread.sleep(25);
        }
        assertTrue("block " + index + " not reported", blocks.size() > index);
        return blocks.get(index);
    }

    /** The properties of the first analytics event of this name since mark. */
    private static JSONObject nextEvent(String name, int mark) throws Exception {
        for (int i = 0; i < 200; i++) {
            // Holds the list's lock while iterating its subList view, so an append from elsewhere
            // cannot break the loop. Events from other projects are skipped.
            synchronized (ThinkingAnalytics.events) {
                for (ThinkingAnalytics.Event e : ThinkingAnalytics.events.subList(mark, ThinkingAnalytics.events.size())) {
                    if (e.name.equals(name) && e.project.equals("THINKING_SDK")) {
                        return e.properties;
                    }
                }
            }
            Thread.sleep(25);
        }
        fail("no " + name + " report");
        return null;
    }

    /** The reported properties of the network check of this type and target. */
    private JSONObject networkReport(String type, String target) throws Exception {
        for (int i = 0; i < 200; i++) {
            synchronized (ThinkingAnalytics.events) {
                for (ThinkingAnalytics.Event e : ThinkingAnalytics.events.subList(eventMark, ThinkingAnalytics.events.size())) {
                    // optString returns an empty string for a missing key, so events without type
                    // or target never match.
                    if (e.name.equals("apm_network_check") && e.project.equals("THINKING_SDK")
                            && type.equals(e.properties.optString("type")) && target.equals(e.properties.optString("target"))) {
                        return e.properties;
                    }
                }
            }
            Thread.sleep(25);
        }
        fail("no " + type + " report for " + target);
        return null;
    }

    private static int closedPort() throws Exception {
        // Binds a free loopback port and closes it on return, leaving a port number that normally
        // refuses connections.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }
}
