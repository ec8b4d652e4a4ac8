/*
 * Detects main-thread stalls from frame timestamps and publishes a report with stack traces,
 * memory, CPU data and recent frame times. addElement hands each frame time to a single-thread
 * executor, which runs AddElementRunnable and then BlockCheckRunnable, so the value is set before
 * the check reads it. Each check pushes back a delayed main-thread stack dump on the "log"
 * HandlerThread, so stacks are only taken when checks stop arriving. When one frame gap reaches
 * littleBlockTime and the queued frames span more than period ms, a report is published, the state
 * is cleared and checking pauses for 10 seconds.
 */
package com.q1.sdk.apm.block;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.apm.bean.BlockInfo;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.utils.AppInfo;
import com.q1.sdk.apm.utils.DeviceInfo;
import com.q1.sdk.apm.utils.LifeCyclerCallback;
import com.q1.sdk.apm.utils.LimitedSizeQueue;
import com.q1.sdk.apm.utils.TimeSync;
import com.q1.sdk.apm.utils.TimeUtils;
import com.q1.sdk.apm.utils.cpu.CpuHelper;
import com.q1.sdk.apm.utils.cpu.CpuInfo;
import com.q1.sdk.apm.utils.memory.MemoryInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockChecker {

    /**
     * Runs the delayed stack dump and the cooling reset. It is started in the constructor before
     * BlockCheckRunnable is built, because that Handler takes this thread's looper.
     */
    private HandlerThread mDumpLogThread = new HandlerThread("log");

    //发生卡顿后10秒内不检测
    private boolean cooling = false;

    /**
     * Runs on the log thread and records the main thread's stack as it is at the moment of firing.
     */
    private Runnable dumpRunnable = new Runnable() {
        @Override
        public void run() {
            addStackTraceInfo(stackTrace());
        }
    };
    /**
     * Read once, when the object is built, so a later setFrameCount call only affects checkers
     * created after it.
     */
    private int dequeLength = BlockCheckConfig.getFrameCount();
    private LimitedSizeQueue<String> stackTraces;
    private ExecutorService singleThreadExecutor;
    private BlockCheckRunnable mBlockCheckRunnable;

    public BlockChecker() {
        mDumpLogThread.start();
        mBlockCheckRunnable = new BlockCheckRunnable();
        // Written by the log thread (the dump) and by the executor (the report and reset). add,
        // clear and iteration lock on the queue itself.
        stackTraces = new LimitedSizeQueue<String>(4);
        // One worker keeps the checks in frame order and guarantees that each AddElementRunnable
        // runs right before its check.
        singleThreadExecutor = Executors.newSingleThreadExecutor();
    }

    public void addElement(long element){
        // Drops frames while cooling. After stop() it also avoids calling execute on a shut-down
        // executor, which would throw RejectedExecutionException.
        if(cooling == true || singleThreadExecutor.isShutdown()){
            return;
        }
        //检测是否发生卡顿，发生卡顿则存储本地文件
        singleThreadExecutor.execute(new AddElementRunnable(element));
        // The same runnable instance is reused for every frame and reads the element stored by the
        // task queued just before it.
        singleThreadExecutor.execute(mBlockCheckRunnable);
    }

    private void addStackTraceInfo(String info) {
        synchronized (stackTraces) {
            stackTraces.add(info);
        }
    }
    private void clearStackTraceInfo() {
        synchronized (stackTraces) {
            stackTraces.clear();
        }
    }


    /**
     * Called from the log thread by the delayed dump and from the executor in handleBlock. Each
     * frame of the main thread's stack is followed by CRLF.
     */
    public String stackTrace(){
        StringBuilder sb = new StringBuilder();
        StackTraceElement[] stackTrace =  Looper.getMainLooper().getThread().getStackTrace();
        for (StackTraceElement s : stackTrace ){
            sb.append(s.toString() + "\r\n");
        }
        return sb.toString();
    }
    /**
     * quitSafely discards delayed messages that are not yet due, such as a pending dump or the
     * cooling reset. Frames added after this are ignored.
     */
    public void stop(){
        mDumpLogThread.quitSafely();
        singleThreadExecutor.shutdown();
    }


    /**
     * Static values shared by every checker; the setters clamp their input instead of rejecting
     * it.
     */
    public static class BlockCheckConfig {

        //帧时间队列长度
        private static int frameCount = 10;

        //300ms 非常保守的微卡顿检测
        private static long littleBlockTime = 300;

        //微卡顿累计检测时间区间，以毫秒为单位，超过这个时间即认为事件时间有意义
        private static long period = 2000;

        public BlockCheckConfig() {
        }
        /**
         * Values below 1 become 1, for example 0 gives 1.
         */
        public static void setFrameCount(int frameCount){
            if(frameCount < 1){
                frameCount = 1;
            }
            BlockCheckConfig.frameCount = frameCount;
        }


        public static int getFrameCount(){
            return frameCount;
        }


        /**
         * The floor is 150 ms: 100 gives 150, 400 stays 400.
         */
        public static void setSmallBlockThreshold(long smallBlockThreshold){
            if(smallBlockThreshold < 150){
                littleBlockTime = 150;
                return;
            }
            littleBlockTime = smallBlockThreshold;
        }
        /**
         * Clamps to the range 2000 to 5000 ms: 1000 gives 2000, and 8000 gives 5000.
         */
        public static void setPeriod(long p){
            if(p > 5000){
                period = 5000;
                return;
            }
            if(p < 2000){
                period = 2000;
                return;
            }
            period = p;
        }


        @Override
        public String toString() {
            return "BlockCheckConfig{" +
                    "period=" + period +
                    ", times=" + frameCount +
                    '}';
        }
    }

    /**
     * Hands the frame time over on the executor thread, where BlockCheckRunnable reads it, instead
     * of writing it from the frame thread.
     */
    private class AddElementRunnable implements Runnable{
        private final long mElement;

        public AddElementRunnable(long element) {
            this.mElement = element;
        }

        @Override
        public void run() {
            mBlockCheckRunnable.setElement(mElement);
        }
    }
    private class BlockCheckRunnable implements Runnable {
        private long element;
        private Handler mHandler;
        private BlockCheckQueen mQueen;
        private long lastFrameTimeNanos;


        /**
         * 添加元素
         *
         * @param element 帧时间（纳秒）
         */
        public void setElement(long element) {
            this.element = element;
        }

        public BlockCheckRunnable() {
            mQueen = new BlockCheckQueen(dequeLength);
            mHandler = new Handler(mDumpLogThread.getLooper());
        }

        @Override
        public void run() {
            // Frames queued just before cooling began are dropped here.
            if(cooling == true){
                return;
            }
            // While the app is in the background, every check clears the queue, the last time and
            // the stacks, so a gap that spans the background cannot count. The dump is not
            // rescheduled either.
            if (LifeCyclerCallback.AppInBackground) {
                resetCheckData();
                return;
            }
            //重新安排延时采集主线程堆栈
            mHandler.removeCallbacks(dumpRunnable);
            // The dump fires only if no check arrives within littleBlockTime. With 300 ms, a 500
            // ms stall gives one stack, taken 300 ms after the last check.
            mHandler.postDelayed(dumpRunnable, BlockCheckConfig.littleBlockTime);

            //先传入队列再进行其它计算
            mQueen.add(element);

            long diff = 0;
            // The first frame after start or a reset has no predecessor, so diff stays 0 and
            // cannot trigger a check.
            if (lastFrameTimeNanos != 0) {
                // For example, frames at 1,000,000,000 and 1,400,000,000 ns give a diff of 400 ms.
                diff = TimeUnit.MILLISECONDS.convert(element - lastFrameTimeNanos, TimeUnit.NANOSECONDS);
            }
            lastFrameTimeNanos = element;

            //发生微卡顿，累计检测卡顿次数
            if (diff >= BlockCheckConfig.littleBlockTime) {
                // The span from the oldest queued frame to this one, which was already added
                // above.
                long bigDiff = TimeUnit.MILLISECONDS.convert(element - mQueen.getOldest(), TimeUnit.NANOSECONDS);
                LogUtils.d(ApmTag.Q1_APM_BLOCK,"mQueen.size(): "+mQueen.size()+", bigDiff:" + bigDiff);
                //判断是否做事件记录
                if (mQueen.size() > 1 && bigDiff > BlockCheckConfig.period) {
                    LogUtils.d(ApmTag.Q1_APM_BLOCK,"mQueen.size(): " + mQueen.size()+", element: "+element+",oldest: "+mQueen.getOldest() + ", bigDiff:" + bigDiff);
                    handleBlock(false,bigDiff);
                }
            }
        }

        /**
         * Also writes the text to the "block_log" file. Each value after the first is followed by
         * its gap in ms in brackets.
         */
        private String printQueenData(){
            Iterator<Long> iterator = mQueen.iterator();
            StringBuilder stringBuilder = new StringBuilder();
            long last_value = 0;
            while (iterator.hasNext()) {
                long value = iterator.next();
                stringBuilder.append(value);
                if (last_value != 0) {
                    stringBuilder.append(",[")
                            .append(TimeUnit.MILLISECONDS.convert(value - last_value, TimeUnit.NANOSECONDS))
                            .append("]");
                }
                last_value = value;
            }
            LogUtils.write2File("block_log","发现卡顿事件",stringBuilder.toString());
            return stringBuilder.toString();
        }

        private void resetCheckData() {
            // Zeroing the last time keeps the next frame from being measured against a stale one.
            lastFrameTimeNanos = 0;
            mQueen.clear();

            synchronized (stackTraces){
                stackTraces.clear();
            }
        }

        private void handleBlock(boolean doPatch,long bigDiff){
            //卡顿时长超过15秒则直接重置
            if(bigDiff > 15*1000){
                resetCheckData();
                return;
            }
            BlockInfo blockInfo = new BlockInfo();
            // Adds the current stack, so the report holds at least this trace even when no delayed
            // dump fired.
            addStackTraceInfo(stackTrace());
            blockInfo.stackTraceInfo = reportInfo().toString();
            blockInfo.frame_count = BlockCheckConfig.getFrameCount();
            blockInfo.period = BlockCheckConfig.period;
            blockInfo.frame_cost = bigDiff;
            blockInfo.osVersion = Build.VERSION.RELEASE;
            blockInfo.blockTime = TimeUtils.getDate2(TimeSync.currentTimeMillis());
            blockInfo.apm_version = "1.6.0.2503";
            blockInfo.frame_data = printQueenData();
            blockInfo.mem_free = MemoryInfo.getAvailMemory(Q1ContextWrapper.getContext());
            blockInfo.cpu_free = CpuHelper.getAvailMemory(Q1ContextWrapper.getContext());
            blockInfo.cpu_arc = CpuInfo.getCpuArchitecture();

            //上报错误信息
            MsgPublisher.get().blockMsgBus().publishMsg(new Message(48, blockInfo));


            //重置缓存数据
            resetCheckData();
            // Cooling makes addElement and run drop frames until coolingTime clears it on the log
            // thread 10 s later.
            cooling = true;
            mHandler.postDelayed(coolingTime,10*1000);
            }

        Runnable coolingTime = new Runnable(){
            @Override
            public void run() {
                cooling = false;
            }
        };

        private String allStackTrace(){
            StringBuilder resultInfo = new StringBuilder();
            Map<String,Integer> timeMap = new HashMap<>();
            synchronized (stackTraces){
                resultInfo.append("发生卡顿：\r\n");
                resultInfo.append(DeviceInfo.HEAD_INFO);
                resultInfo.append(AppInfo.memoryInfo());
                resultInfo.append("主线程堆栈:\r\n");
                for (String info : stackTraces) {
                    //重复的栈去掉
                    if(timeMap.containsKey(info)){
                        continue;
                    }
                    resultInfo.append(info);
                    resultInfo.append("\r\n");
                    timeMap.put(info,1);
                }
            }

            return resultInfo.toString();
        }
        /**
         * Skips empty and repeated traces and keeps the first occurrences in queue order. The
         * result is {"error":{"stack_trace":...},"system":{"memory":...}}, and on a JSONException
         * whatever was already put is returned.
         */
        private JSONObject reportInfo(){
            StringBuilder resultInfo = new StringBuilder();

            Map<String,Integer> timeMap = new HashMap<>();
            if (stackTraces != null && stackTraces.size() > 0) {
                synchronized (stackTraces){
                    for (String info : stackTraces) {
                        //去除空字符串
                        if(info.length() == 0) {
                            continue;
                        }
                        //重复的栈去掉
                        if(timeMap.containsKey(info)){
                            continue;
                        }

                        resultInfo.append(info);
                        timeMap.put(info,1);
                    }
                }
            }
            JSONObject report = new JSONObject();

            JSONObject systemJson = new JSONObject();
            JSONObject errorJson = new JSONObject();
            try{
                errorJson.put("stack_trace",resultInfo);
                systemJson.put("memory",AppInfo.memoryInfoJson());
                report.put("error",errorJson);
                report.put("system",systemJson);
            }catch (JSONException e){
                e.printStackTrace();
            }

            return report;
        }
    }
}
