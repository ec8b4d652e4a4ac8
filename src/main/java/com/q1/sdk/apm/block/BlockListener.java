package com.q1.sdk.apm.block;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.q1.sdk.apm.config.GlobalConfig;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.report.BcReporterHelper;

public class BlockListener {
    private static BlockChecker mBlockChecker;
    private static boolean started = false;
    /**
     * The started flag makes repeated calls no-ops. Each frame reposts the callback with a 52 ms
     * delay while started. stop() ends the chain at the next frame, as does a frame with blocking
     * checks off, which also stops the listener so that a later start() begins again.
     */
    public static void start(){
        //防止重复启动
        if(started == true){
            return;
        }
        LogUtils.d(ApmTag.Q1_APM_BLOCK,"BlockListener, "+"start() 开始上报，开启卡顿监听");
        BcReporterHelper.startBlockListening();
        started = true;
        mBlockChecker = new BlockChecker();

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
                    @Override
                    public void doFrame(long frameTimeNanos) {
                        if(!GlobalConfig.getConfigBean().openBlocked) {
                            stop();
                            return;
                        }
                        mBlockChecker.addElement(frameTimeNanos);
                        if (started) {
                            Choreographer.getInstance().postFrameCallbackDelayed(this, 52);
                        }
                    }
                });
            }
        });
    }
    public static boolean stop(){
        if(mBlockChecker == null){
            return false;
        }
        started = false;
        mBlockChecker.stop();
        return true;
    }
    /**
     * new Handler() needs a Looper on the calling thread. start() runs 1 s after a successful
     * stop.
     */
    public static void reStart(){
        if(stop() == true){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            },1000);
        }
    }

}
