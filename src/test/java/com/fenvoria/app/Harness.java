package com.fenvoria.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvoria.app.api.ApiClient;
import com.fenvoria.app.ui.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.UncheckedIOException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stand-in server, started once in this process. */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    private static final AtomicLong PHONES = new AtomicLong(System.nanoTime() % 10_000_000L);

    /** The server must be up before Robolectric creates the Application, which loads AppConfig. */
    @BeforeClass
    public static void startServer() {
        try {
            StandInServer.start(18080);
        } catch (UncheckedIOException alreadyRunning) {
            // Another sandbox of this process started it.
        }
    }

    /**
     * Lets requests that a test left in flight post their replies while its app still exists;
     * a reply that lands after teardown would run in the next test's start-up.
     */
    @After
    public void finishInFlightWork() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Lets queued network work and its main-thread replies finish. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    public static String newPhone() {
        return String.format("139%08d", PHONES.incrementAndGet() % 100_000_000L);
    }

    /** Registers a user through the app's ApiClient and keeps its token, as LoginActivity does. */
    public static JsonObject signUp(String phone, String inviteCode) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("password", "secret1");
        if (inviteCode != null) body.addProperty("inviteCode", inviteCode);
        JsonObject r = ApiClient.post("/api/user/register", body);
        ApiClient.setToken(r.get("token").getAsString());
        FenvoRiaApp.getInstance().setUserId(r.get("userId").getAsString());
        return r;
    }

    public static String inviteCode() throws Exception {
        return ApiClient.getUserInfo().get("inviteCode").getAsString();
    }

    /** Creates an order for the logged-in user through the same endpoint OrderActivity posts to. */
    public static void order(double price) throws Exception {
        JsonObject o = new JsonObject();
        o.addProperty("expressName", "顺丰速运");
        o.addProperty("expressPrice", price);
        o.addProperty("fromAddress", "上海市浦东新区1号");
        o.addProperty("toAddress", "北京市朝阳区2号");
        o.add("sender", party("张三", "13800000000", "上海市浦东新区1号"));
        o.add("receiver", party("李四", "13900000000", "北京市朝阳区2号"));
        o.addProperty("pointsDeduct", 0);
        o.addProperty("finalPrice", price);
        ApiClient.post("/api/order/create", o);
    }

    private static JsonObject party(String name, String phone, String address) {
        JsonObject p = new JsonObject();
        p.addProperty("name", name);
        p.addProperty("phone", phone);
        p.addProperty("address", address);
        return p;
    }

    public static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Starts the activity that the given one asked for, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Whether a shown view below root displays exactly this text. */
    public static boolean shows(View root, String text) {
        if (!root.isShown()) return false;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Taps the tab and returns its fragment once it is resumed. */
    public static <T extends Fragment> T tab(MainActivity main, int index, Class<T> type) {
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(index).select();
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> type.isInstance(f) && f.isResumed()));
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).map(type::cast).findFirst().get();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
