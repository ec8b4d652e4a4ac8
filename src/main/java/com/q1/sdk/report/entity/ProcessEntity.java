/*
 * Immutable snapshot of a process, with every value fixed in the constructor; ReportAppUtils reads
 * isInPackage and importance from it to decide whether the app is in the foreground.
 */
package com.q1.sdk.report.entity;

/**
 * This app's running process: its name, whether this app's package runs in it, and its importance.
 */
public class ProcessEntity {

    private final String processName;
    private final boolean isInPackage;
    private final int importance;

    public ProcessEntity(String processName, boolean isInPackage, int importance) {
        this.processName = processName;
        this.isInPackage = isInPackage;
        this.importance = importance;
    }

    public boolean isInPackage() {
        return isInPackage;
    }

    public int getImportance() {
        return importance;
    }
}
