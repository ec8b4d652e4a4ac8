/*
 * Process-wide home of the two APM buses, so publishers and BcReporterHelper meet on the same
 * instances.
 */
package com.q1.sdk.apm.message;

/**
 * The APM message buses: blocks (stalls) and network check results.
 */
public class MsgPublisher {

    /**
     * Created eagerly with the class; both buses live for the whole process.
     */
    private static final MsgPublisher INSTANCE = new MsgPublisher();

    private final MsgBus blockMsgBus = new MsgBus();
    private final MsgBus netMsgBus = new MsgBus();

    public static MsgPublisher get() {
        return INSTANCE;
    }

    public MsgBus blockMsgBus() {
        return blockMsgBus;
    }

    public MsgBus netMsgBus() {
        return netMsgBus;
    }
}
