/*
 * Writes Android log messages prefixed with the calling method, file and line, read from a fresh
 * stack trace on each call, and writes nothing when the instance was built with debug false.
 */
package com.welvenix.main.utils;

import android.util.Log;

public final class LogUtils {
    /**
     * These are static and shared by every instance; each log call fills them in getMethodNames
     * just before createLog reads them.
     */
    private static String fileName;
    private static String methodName;
    private static int lineNumber;
    private boolean debug = true;

    public LogUtils(boolean debug) {
        this.debug = debug;
    }

    /**
     * Produces method(File.java:line) followed directly by the message, e.g.
     * onCreate(MainActivity.java:42)hello.
     */
    private static String createLog(String msg) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(methodName);
        buffer.append("(");
        buffer.append(fileName);
        buffer.append(":");
        buffer.append(lineNumber);
        buffer.append(")");
        buffer.append(msg);
        return buffer.toString();
    }

    private static void getMethodNames(StackTraceElement[] elements) {
        // Index 1 is the caller of d, e, i, v, w or wtf, because index 0 is the logging method
        // that created the Throwable.
        fileName = elements[1].getFileName();
        methodName = elements[1].getMethodName();
        lineNumber = elements[1].getLineNumber();
    }

    public final void d(String msg) {
        if (!this.debug)
            return;
        getMethodNames(new Throwable().getStackTrace());
        // The source file name doubles as the log tag.
        Log.d(fileName, createLog(msg));
    }

    public final void e(String msg) {
        if (!this.debug)
            return;
        getMethodNames(new Throwable().getStackTrace());
        Log.e(fileName, createLog(msg));
    }

    public final void i(String msg) {
        if (!this.debug)
            return;
        getMethodNames(new Throwable().getStackTrace());
        Log.i(fileName, createLog(msg));
    }

    public final void v(String msg) {
        if (!this.debug)
            return;
        getMethodNames(new Throwable().getStackTrace());
        Log.v(fileName, createLog(msg));
    }

    public final void w(String msg) {
        if (!this.debug)
            return;
        getMethodNames(new Throwable().getStackTrace());
        Log.w(fileName, createLog(msg));
    }

    public final void wtf(String msg) {
        if (!this.debug)
            return;
        getMethodNames(new Throwable().getStackTrace());
        Log.wtf(fileName, createLog(msg));
    }
}
