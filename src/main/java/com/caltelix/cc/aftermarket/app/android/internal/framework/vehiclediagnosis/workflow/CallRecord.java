/*
 * Captures a snapshot of one method call for diagnostic logging: when it happened, on which thread
 * and from which stack. toString renders all of this as a single line.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class CallRecord {
    /**
     * Formatted once at construction using the default locale, so it shows when the record was
     * made, not when it is printed.
     */
    private final String timestamp  = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault()).format(System.currentTimeMillis());
    /**
     * The Thread object itself is kept, so toString prints the thread's name as it is at print
     * time.
     */
    private final Thread             thread;
    private final String             methodName;
    private final StackTraceElement[] stackTrace;

    public CallRecord(final String method) {
        this.methodName = method;
        this.thread = Thread.currentThread();
        // The trace is taken inside this constructor, so its first frame is this constructor and
        // the caller's frames follow.
        this.stackTrace = new Throwable().getStackTrace();
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("timestamp=");
        builder.append(timestamp);
        builder.append(", method=");
        builder.append(methodName);
        builder.append(", threadName=");
        builder.append(thread.getName());
        builder.append(", threadId=");
        builder.append(thread.getId());
        builder.append(", stackTrace={");
        String separator = "";
        for (final StackTraceElement element : stackTrace) {
            builder.append(separator);
            builder.append(element.getClassName());
            builder.append('#');
            builder.append(element.getMethodName());
            builder.append('(');
            builder.append(element.getFileName());
            builder.append(':');
            builder.append(element.getLineNumber());
            builder.append(')');
            separator = ", ";
        }
        builder.append('}');
        return builder.toString();
    }

}
