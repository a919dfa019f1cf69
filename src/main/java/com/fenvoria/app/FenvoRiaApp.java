/*
 * Sets up the API client and stored user id at startup, then hooks a process-wide handler that
 * writes each uncaught crash to last_crash.txt and posts it as JSON to the URL held in a string
 * resource. On every start a background thread re-sends any report left in that file and deletes
 * the file once the server answers 200. The crash handler and the uploader share the file name,
 * and both post through postCrash, which reads the static instance. attachBaseContext installs the
 * handler first, so the later call in onCreate returns early.
 */
package com.fenvoria.app;

import android.app.Application;
import android.content.Context;

import com.fenvoria.app.api.ApiClient;
import com.fenvoria.app.config.AppConfig;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FenvoRiaApp extends Application {
    /**
     * Set in onCreate; until then postCrash cannot resolve the upload URL, and its catch makes it
     * return false.
     */
    private static FenvoRiaApp instance;
    private String userId;
    private boolean crashReporterInstalled;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so crashes during the rest of startup are
        // already reported.
        try { installCrashReporter(); } catch (Throwable ignored) {}
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try {
            ApiClient.init(this);
            // If init or the lookup throws, userId stays null.
            userId = ApiClient.getStoredUserId();
        } catch (Throwable ignored) {}
        try { installCrashReporter(); } catch (Throwable ignored) {}
        // Config loading and the old-crash upload run on their own threads so onCreate never waits
        // on disk or network.
        new Thread(() -> AppConfig.ensureLoaded()).start();
        new Thread(this::uploadPreviousCrash).start();
    }

    public static FenvoRiaApp getInstance() { return instance; }
    public String getCurrentUserId() { return userId; }
    /**
     * The field is set before the ApiClient call, so getCurrentUserId returns the new id even if
     * that call throws.
     */
    public void setUserId(String userId) { this.userId = userId; try { ApiClient.setUserId(userId); } catch (Throwable ignored) {} }

    /* Saves an uncaught crash to a file and tries to send it before passing it on to the previous handler. */
    private void installCrashReporter() {
        // It is called from both attachBaseContext and onCreate; a second handler would report
        // each crash twice.
        if (crashReporterInstalled) return;
        crashReporterInstalled = true;
        final Thread.UncaughtExceptionHandler prev = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            try {
                String st = android.util.Log.getStackTraceString(e);
                // The report header has the form "device=<manufacturer> <model> android=<release>
                // sdk=<level> at=<yyyy-MM-dd HH:mm:ss>", followed by a newline and the stack
                // trace.
                String dev = "device=" + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL +
                        " android=" + android.os.Build.VERSION.RELEASE + " sdk=" + android.os.Build.VERSION.SDK_INT +
                        " at=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                String report = dev + "\n" + st;
                try {
                    java.io.File f = new java.io.File(getFilesDir(), "last_crash.txt");
                    // Each crash overwrites the file, so only the latest report is kept.
                    java.io.FileWriter fw = new java.io.FileWriter(f); fw.write(report); fw.close();
                } catch (Throwable ignored) {}
                // Give the upload a short time before the process dies
                Thread up = new Thread(() -> postCrash(report));
                // The handler waits at most 3500 ms, then continues whether or not the post has
                // finished.
                up.start(); up.join(3500);
            } catch (Throwable ignored) {}
            // This sits outside the try, so the earlier handler still gets the crash even when
            // reporting failed.
            if (prev != null) prev.uncaughtException(t, e);
        });
    }

    /* Sends a crash saved during an earlier run and deletes the file once it was accepted. */
    private void uploadPreviousCrash() {
        try {
            java.io.File f = new java.io.File(getFilesDir(), "last_crash.txt");
            if (!f.exists() || f.length() == 0) return;
            java.io.FileInputStream in = new java.io.FileInputStream(f);
            // The buffer is capped at 60000 bytes, and n from the single read gives the count
            // actually filled.
            byte[] buf = new byte[(int) Math.min(f.length(), 60000)];
            int n = in.read(buf); in.close();
            if (n <= 0) return;
            // The fixed prefix marks the report as coming from an earlier run. If the post fails,
            // the file stays and is retried on the next start.
            String report = "PREVIOUS-CRASH(\u672c\u6b21\u542f\u52a8\u4e3a\u590d\u73b0\u540e\u7684\u4e0b\u4e00\u6b21\u542f\u52a8)\n" +
                    new String(buf, 0, n, StandardCharsets.UTF_8);
            if (postCrash(report)) f.delete();
        } catch (Throwable ignored) {}
    }

    private static boolean postCrash(String stack) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(
                    instance.getString(R.string.crash_upload_url)).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(2500); conn.setReadTimeout(2500);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            // For a stack "x\ny", the body is {"device":"crash","stack":"x y"}.
            String body = "{\"device\":\"crash\",\"stack\":" + jsonStr(stack) + "}";
            java.io.OutputStream os = conn.getOutputStream();
            os.write(body.getBytes(StandardCharsets.UTF_8)); os.close();
            int code = conn.getResponseCode(); conn.disconnect();
            // Only 200 counts as accepted; any other status, including another 2xx, keeps the
            // file.
            return code == 200;
        } catch (Throwable ignored) { return false; }
    }
    /* Quotes a string for JSON; control characters become spaces. */
    private static String jsonStr(String s) {
        if (s == null) return "\"\"";
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') sb.append('\\');
            // For input a"b plus a newline, the output is "a\"b " with the quote escaped and the
            // newline turned into a space.
            if (c < 0x20) sb.append(' '); else sb.append(c);
        }
        return sb.append('"').toString();
    }
}
