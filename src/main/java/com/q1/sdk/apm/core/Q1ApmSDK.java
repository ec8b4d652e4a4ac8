/*
 * Starts APM and runs on-demand network checks. start registers the foreground tracker, subscribes
 * the network reporter and, when openBlocked is on, starts BlockListener. Each check method queues
 * a task on one background thread that builds a NetworkInfo, probes, times the probe with nanoTime
 * and publishes the result on the network bus, where BcReporterHelper turns it into an event.
 * Results published before start has subscribed the reporter are only logged, because MsgBus keeps
 * no backlog.
 */
package com.q1.sdk.apm.core;

import android.app.Application;

import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.bean.NetworkInfo;
import com.q1.sdk.apm.block.BlockListener;
import com.q1.sdk.apm.config.GlobalConfig;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.report.BcReporterHelper;
import com.q1.sdk.apm.utils.LifeCyclerCallback;
import com.q1.sdk.apm.utils.TimeSync;
import com.q1.sdk.apm.utils.TimeUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * APM entry: start() (from SDKApi.appInit) watches the app's foreground state, reports network
 * checks and, while the developer config's openBlocked is on, starts stall detection. The network
 * checks run one after another on a background thread; each result is published on
 * MsgPublisher's network bus as Message(MSG_NETWORK, NetworkInfo), which BcReporterHelper reports.
 */
public class Q1ApmSDK {

    /**
     * The what value network results carry on the bus; the reporter filters by payload type, not
     * by this value.
     */
    private static final int MSG_NETWORK = 49;
    /**
     * Applies separately to the connect and read steps, and per read call in the URL check, so a
     * URL check can take longer than this in total.
     */
    private static final int TIMEOUT_MS = 3000;

    private static final Q1ApmSDK INSTANCE = new Q1ApmSDK();
    /**
     * Only one thread, so checks run strictly in submission order and a slow check delays every
     * later one.
     */
    private static final ExecutorService NET_EXECUTOR = Executors.newSingleThreadExecutor();

    public static Q1ApmSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Each call registers another LifeCyclerCallback. openBlocked is read only here, so if it is
     * off now this method never starts BlockListener.
     */
    public void start(Application application) {
        LogUtils.d(ApmTag.Q1_APM_BLOCK, "Q1ApmSDK start, openBlocked: " + GlobalConfig.getConfigBean().openBlocked);
        application.registerActivityLifecycleCallbacks(new LifeCyclerCallback());
        BcReporterHelper.startNetListening();
        if (GlobalConfig.getConfigBean().openBlocked) {
            BlockListener.start();
        }
    }

    /**
     * Fetches url (GET, whole body); reachable when any HTTP response came back.
     */
    public static void checkNetWorkByUrl(final String url) {
        // Returns at once; the probe and the publish happen on NET_EXECUTOR.
        NET_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                NetworkInfo info = newInfo("url", url);
                long begin = System.nanoTime();
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    connection.setUseCaches(false);
                    // This call performs the request. Any status, even 404 or 500, means the
                    // server answered. If it throws, code keeps its default of -1.
                    info.code = connection.getResponseCode();
                    // For status 400 and above the body comes from the error stream, because
                    // getInputStream throws there. The error stream may be null, which the null
                    // check below allows for.
                    InputStream body = info.code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    if (body != null) {
                        try (InputStream in = body) {
                            byte[] buffer = new byte[4096];
                            while (in.read(buffer) != -1) {
                                // read to the end so the time covers the whole fetch
                            }
                        }
                    }
                    // Set only after the body is fully read, so a failure while reading leaves
                    // reachable false with code already set, e.g. 200 plus a read-timeout error.
                    info.reachable = true;
                } catch (Exception e) {
                    info.error = e.toString();
                } finally {
                    if (connection != null) {
                        // Runs on success and on failure, so the connection is always released
                        // before publishing.
                        connection.disconnect();
                    }
                }
                // Outside the try, so a result is published for failures as well.
                publish(info, begin);
            }
        });
    }

    /**
     * Opens a TCP connection to ip:port; reachable when it connects.
     */
    public static void checkNetWorkByIp(final String ip, final int port) {
        NET_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                NetworkInfo info = newInfo("tcp", ip + ":" + port);
                long begin = System.nanoTime();
                // The socket is closed right after connecting; only the connect is timed. A port
                // outside 0–65535 makes InetSocketAddress throw, which ends up in error.
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(ip, port), TIMEOUT_MS);
                    info.reachable = true;
                } catch (Exception e) {
                    info.error = e.toString();
                }
                publish(info, begin);
            }
        });
    }

    /**
     * InetAddress.isReachable on ip.
     */
    public static void checkNetWorkByIp(final String ip) {
        NET_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                NetworkInfo info = newInfo("ping", ip);
                long begin = System.nanoTime();
                try {
                    // A false return is a normal miss, given its own error text. Exceptions, such
                    // as an unknown host from the name lookup, are caught below; the lookup itself
                    // is not bounded by TIMEOUT_MS.
                    info.reachable = InetAddress.getByName(ip).isReachable(TIMEOUT_MS);
                    if (!info.reachable) {
                        info.error = "not reachable within " + TIMEOUT_MS + " ms";
                    }
                } catch (Exception e) {
                    info.error = e.toString();
                }
                publish(info, begin);
            }
        });
    }

    /**
     * Called inside the task, so checkTime marks when the check ran, not when it was requested.
     */
    private static NetworkInfo newInfo(String type, String target) {
        NetworkInfo info = new NetworkInfo();
        info.type = type;
        info.target = target;
        info.checkTime = TimeUtils.getDate2(TimeSync.currentTimeMillis());
        return info;
    }

    /**
     * Runs on the executor thread, so the subscribers and the event report run there too. costMs
     * is truncated: 2,999,999,999 ns becomes 2999 ms.
     */
    private static void publish(NetworkInfo info, long beginNanos) {
        info.costMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - beginNanos);
        LogUtils.d(ApmTag.Q1_APM_NETWORK, info.type + " " + info.target + " reachable: " + info.reachable
                + ", " + info.costMs + " ms" + (info.error == null ? "" : ", error: " + info.error));
        MsgPublisher.get().netMsgBus().publishMsg(new Message(MSG_NETWORK, info));
    }
}
