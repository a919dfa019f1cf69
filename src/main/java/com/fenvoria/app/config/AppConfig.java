/*
 * Caches server-supplied app settings, ad slots and task definitions in static collections,
 * fetched through ApiClient's three config endpoints. ensureLoaded fetches at most once per
 * process, and forceReload fetches again. Readers get single values or list copies under the
 * AppConfig.class monitor, the same one load holds while swapping a section in.
 */
package com.fenvoria.app.config;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenvoria.app.api.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppConfig {

    private static final Map<String, String> SETTINGS = new HashMap<>();
    private static final List<JsonObject> AD_SLOTS = new ArrayList<>();
    private static final List<JsonObject> TASKS = new ArrayList<>();
    /**
     * Set before the load starts, so it is already true while the first load is in flight and
     * stays true if that load fails.
     */
    private static volatile boolean attempted = false;
    private static final Object LOCK = new Object();

    private AppConfig() {}

    /**
     * Only the flag check is under LOCK; the load runs outside it on the caller's thread, which
     * blocks on three HTTP calls. A second caller during that load returns at once, possibly
     * before the cache is filled.
     */
    public static void ensureLoaded() {
        synchronized (LOCK) {
            if (attempted) return;
            attempted = true;
        }
        try { load(); } catch (Exception ignored) {}
    }

    /**
     * Reloads unconditionally, even while another load is running. Each section is swapped in
     * under the class lock, so loads and readers never see a half-filled cache.
     */
    public static void forceReload() {
        try { load(); } catch (Exception ignored) {} finally { attempted = true; }
    }

    /**
     * Each section has its own try, so a failed reply, or one missing the settings or list key,
     * leaves that section's previous contents while the other sections still load.
     */
    private static void load() {
        try {
            JsonObject res = ApiClient.getAppSettings();
            if (res != null && res.has("settings")) {
                JsonObject s = res.getAsJsonObject("settings");
                synchronized (AppConfig.class) {
                    SETTINGS.clear();
                    for (Map.Entry<String, JsonElement> e : s.entrySet()) {
                        // JSON null values become "", which the getters treat the same as an
                        // absent key.
                        SETTINGS.put(e.getKey(), e.getValue() != null && !e.getValue().isJsonNull() ? e.getValue().getAsString() : "");
                    }
                }
            }
        } catch (Exception ignored) {}
        try {
            JsonObject res = ApiClient.getAppAdSlots();
            if (res != null && res.has("list")) {
                JsonArray list = res.getAsJsonArray("list");
                synchronized (AppConfig.class) {
                    AD_SLOTS.clear();
                    for (int i = 0; i < list.size(); i++) AD_SLOTS.add(list.get(i).getAsJsonObject());
                }
            }
        } catch (Exception ignored) {}
        try {
            JsonObject res = ApiClient.getAppTaskDefinitions();
            if (res != null && res.has("list")) {
                JsonArray list = res.getAsJsonArray("list");
                synchronized (AppConfig.class) {
                    TASKS.clear();
                    for (int i = 0; i < list.size(); i++) TASKS.add(list.get(i).getAsJsonObject());
                }
            }
        } catch (Exception ignored) {}
    }

    /** 是否已尝试过配置加载（含失败） */
    public static boolean isAttempted() { return attempted; }

    /**
     * Static synchronized locks AppConfig.class, the monitor load holds while refilling, so a read
     * never sees a cleared but not yet refilled map.
     */
    public static synchronized String get(String key, String defaultValue) {
        String v = SETTINGS.get(key);
        return (v == null || v.length() == 0) ? defaultValue : v;
    }

    public static synchronized int getInt(String key, int defaultValue) {
        String v = SETTINGS.get(key);
        if (v == null || v.length() == 0) return defaultValue;
        // Accepts decimals and rounds half up: "2.5" gives 3, "7" gives 7, and "abc" gives
        // defaultValue.
        try { return (int) Math.round(Double.parseDouble(v)); } catch (NumberFormatException e) { return defaultValue; }
    }

    public static synchronized double getDouble(String key, double defaultValue) {
        String v = SETTINGS.get(key);
        if (v == null || v.length() == 0) return defaultValue;
        try { return Double.parseDouble(v); } catch (NumberFormatException e) { return defaultValue; }
    }

    /**
     * Returns a new list on each call so callers can sort or edit it without touching the cache;
     * the JsonObject elements themselves are shared.
     */
    public static synchronized List<JsonObject> adSlots() { return new ArrayList<>(AD_SLOTS); }
    public static synchronized List<JsonObject> tasks() { return new ArrayList<>(TASKS); }
}
