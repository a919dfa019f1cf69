package com.fenvoria.app;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CrashReportTest extends Harness {
    private static Thread.UncaughtExceptionHandler original;
    private static final List<Throwable> passedOn = new ArrayList<>();

    /** Put before the app wraps it, this stands in for the system handler that would end the process. */
    @BeforeClass
    public static void harmlessSystemHandler() {
        original = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
    }

    @AfterClass
    public static void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void crashIsSavedThenSentAndDeletedAtTheNextStart() throws Exception {
        FenvoRiaApp app = FenvoRiaApp.getInstance();
        File saved = new File(app.getFilesDir(), "last_crash.txt");
        IllegalStateException crash = new IllegalStateException("boom in a test");

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        String report = new String(Files.readAllBytes(saved.toPath()), "UTF-8");
        assertTrue(report, report.startsWith("device=") && report.contains("boom in a test"));
        assertEquals(crash, passedOn.get(passedOn.size() - 1));

        // The next start uploads the saved report; the file goes once the server answered 200.
        app.onCreate();
        waitFor(() -> !saved.exists());
    }
}
