/*
 * Wraps a backend JSON API in static calls. Each endpoint method builds a path and, for POSTs, a
 * JsonObject body, then goes through get or post to execute. execute attaches the bearer token,
 * runs the request synchronously on OkHttp, and turns the reply into a JsonObject or an
 * ApiException. The base URL, token and user id are shared static state. init should run first so
 * the base URL comes from the app's string resources and the saved token and user id are restored
 * from SharedPreferences; before that, setters change only memory because prefs is still null.
 */
package com.fenvoria.app.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvoria.app.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiClient {
    /**
     * Default used until init overwrites it with R.string.api_base_url. Every request URL is this
     * string with the endpoint path appended directly, so no slash is inserted between them.
     */
    private static String BASE_URL = "https://api.example";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Lenient parsing lets execute accept slightly non-standard JSON replies instead of failing
     * outright.
     */
    private static final Gson gson = new GsonBuilder().setLenient().create();
    /**
     * One client is shared by all calls. Connect, read and write each give up after 30 seconds and
     * surface as an IOException, which execute maps to code -1.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    private static Context appContext = null;
    private static SharedPreferences prefs = null;
    private static String token = null;
    private static String userId = null;

    /**
     * Keeps the application context rather than the given one, so the static field does not hold
     * on to an Activity. A null context leaves every default in place.
     */
    public static void init(Context context) {
        if (context == null) return;
        try {
            appContext = context.getApplicationContext();
            BASE_URL = appContext.getString(R.string.api_base_url);
            prefs = appContext.getSharedPreferences("sj_data", Context.MODE_PRIVATE);
            token = prefs.getString("token", null);
            userId = prefs.getString("user_id", null);
        } catch (Exception e) {
            /* SharedPreferences不可用时仅用内存token */
        }
    }

    /**
     * Updates memory at once and queues an asynchronous preferences write via apply. After passing
     * null, execute sends no Authorization header.
     */
    public static void setToken(String t) {
        token = t;
        try {
            if (prefs != null) prefs.edit().putString("token", t).apply();
        } catch (Exception ignored) {}
    }

    public static String getToken() { return token; }

    /**
     * Follows the same pattern as setToken. getStoredUserId returns this in-memory copy, not a
     * fresh read of preferences.
     */
    public static void setUserId(String uid) {
        userId = uid;
        try {
            if (prefs != null) prefs.edit().putString("user_id", uid).apply();
        } catch (Exception ignored) {}
    }

    public static String getStoredUserId() { return userId; }

    /**
     * Drops both values from memory and removes both keys in a single preferences edit. The next
     * request goes out without an Authorization header.
     */
    public static void clearToken() {
        token = null;
        userId = null;
        try {
            if (prefs != null) prefs.edit().remove("token").remove("user_id").apply();
        } catch (Exception ignored) {}
    }

    // ============ 通用方法 ============

    public static JsonObject get(String path) throws ApiException {
        Request.Builder builder = new Request.Builder().url(BASE_URL + path).get();
        return execute(builder);
    }

    /**
     * Gson serialises any body object; the endpoint methods below pass JsonObject trees, which
     * serialise to their own JSON.
     */
    public static JsonObject post(String path, Object body) throws ApiException {
        String json = gson.toJson(body);
        Request.Builder builder = new Request.Builder()
                .url(BASE_URL + path)
                .post(RequestBody.create(json, JSON));
        return execute(builder);
    }

    /**
     * Blocks the calling thread until the reply arrives. A 2xx reply returns the parsed object, or
     * an empty one when the body is absent or unparseable. Any other status throws ApiException
     * with the HTTP code and the server's message field when present. Transport failures throw
     * with code -1.
     */
    private static JsonObject execute(Request.Builder builder) throws ApiException {
        if (token != null) {
            builder.addHeader("Authorization", "Bearer " + token);
        }
        // This header is sent on GET requests too; POST bodies already carry the same media type
        // from RequestBody.create.
        builder.addHeader("Content-Type", "application/json");

        try {
            Response response = client.newCall(builder.build()).execute();
            // A missing body is treated as an empty JSON object so the parse below still has
            // input.
            String responseBody = response.body() != null ? response.body().string() : "{}";

            JsonObject result = null;
            // Parse failures are swallowed so an error status with a non-JSON body, such as an
            // HTML error page, still reaches the status check below.
            try {
                result = gson.fromJson(responseBody, JsonObject.class);
            } catch (Exception ignored) {}

            if (!response.isSuccessful()) {
                String msg = "请求失败";
                // Example: a 401 with body {"message":"expired"} throws ApiException(401,
                // "expired"), while a 500 with an HTML body throws with the default message.
                if (result != null && result.has("message")) {
                    msg = result.get("message").getAsString();
                }
                throw new ApiException(response.code(), msg);
            }

            return result != null ? result : new JsonObject();

        } catch (IOException e) {
            // Code -1 marks a failure with no HTTP status, such as a timeout or no connection, so
            // callers can tell it apart from server errors.
            throw new ApiException(-1, "网络错误: " + e.getMessage());
        }
    }

    // ============ 认证 API ============

    public static JsonObject login(String phone, String inviteCode) throws ApiException {
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        // When inviteCode is null it is left out of the body entirely rather than sent as JSON
        // null.
        if (inviteCode != null) body.addProperty("inviteCode", inviteCode);
        return post("/api/user/login", body);
    }

    public static JsonObject register(String phone, String inviteCode) throws ApiException {
        // Builds the same body as login; only the endpoint differs.
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        if (inviteCode != null) body.addProperty("inviteCode", inviteCode);
        return post("/api/user/register", body);
    }

    public static JsonObject getUserInfo() throws ApiException {
        return get("/api/user/info");
    }

    // ============ 比价 API ============

    public static JsonObject comparePrices(String fromAddr, String toAddr,
            double weight, String packageType) throws ApiException {
        // Body shape is {from:{address}, to:{address}, weight, packageType}. Here weight goes out
        // as a JSON number, while compareSameCity sends its weight as a string.
        JsonObject body = new JsonObject();
        JsonObject from = new JsonObject();
        from.addProperty("address", fromAddr);
        JsonObject to = new JsonObject();
        to.addProperty("address", toAddr);
        body.add("from", from);
        body.add("to", to);
        body.addProperty("weight", weight);
        body.addProperty("packageType", packageType);
        return post("/api/compare", body);
    }

    public static JsonObject compareSameCity(String fromAddr, String toAddr,
            String itemType, String weight) throws ApiException {
        JsonObject body = new JsonObject();
        JsonObject from = new JsonObject();
        from.addProperty("address", fromAddr);
        JsonObject to = new JsonObject();
        to.addProperty("address", toAddr);
        body.add("from", from);
        body.add("to", to);
        body.addProperty("itemType", itemType);
        body.addProperty("weight", weight);
        return post("/api/compare/samecity", body);
    }

    // ============ 广告/任务 API ============

    public static JsonObject getTaskWall() throws ApiException {
        return get("/api/ad/taskwall");
    }

    public static JsonObject reportAd(String userId, String adType,
            String adSlotId, String action) throws ApiException {
        JsonObject body = new JsonObject();
        body.addProperty("userId", userId);
        body.addProperty("adType", adType);
        body.addProperty("adSlotId", adSlotId);
        body.addProperty("action", action);
        // The timestamp is the current epoch time in milliseconds, sent as a decimal string rather
        // than a JSON number.
        body.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        return post("/api/ad/report", body);
    }

    public static JsonObject completeTask(String taskId) throws ApiException {
        JsonObject body = new JsonObject();
        body.addProperty("taskId", taskId);
        return post("/api/ad/task/complete", body);
    }

    public static JsonObject getPoints() throws ApiException {
        return get("/api/ad/points");
    }

    public static JsonObject getPointsHistory(int page) throws ApiException {
        // Page size is fixed at 20 and page is appended as-is, so page 2 requests
        // "/api/ad/points/history?page=2&size=20". getEarnings and getWithdrawList build their
        // queries the same way.
        return get("/api/ad/points/history?page=" + page + "&size=20");
    }

    // ============ 分销 API ============

    public static JsonObject getAffiliateInfo() throws ApiException {
        return get("/api/affiliate/info");
    }

    public static JsonObject getEarnings(int page) throws ApiException {
        return get("/api/affiliate/earnings?page=" + page + "&size=20");
    }

    public static JsonObject getAffiliateSummary() throws ApiException {
        return get("/api/affiliate/summary");
    }

    public static JsonObject getAffiliateTeam() throws ApiException {
        return get("/api/affiliate/team");
    }

    // ============ 提现 API ============

    public static JsonObject getWithdrawSettings() throws ApiException {
        return get("/api/withdraw/settings");
    }

    public static JsonObject getWithdrawList(int page) throws ApiException {
        return get("/api/withdraw/list?page=" + page + "&size=20");
    }

    public static JsonObject withdraw(long amount, String method, String account,
            String realName, String idCard) throws ApiException {
        JsonObject body = new JsonObject();
        // amount is sent as a JSON integer. method falls back to "alipay" when null, while
        // account, realName and idCard are omitted from the body when null.
        body.addProperty("amount", amount);
        body.addProperty("method", method != null ? method : "alipay");
        if (account != null) body.addProperty("account", account);
        if (realName != null) body.addProperty("realName", realName);
        if (idCard != null) body.addProperty("idCard", idCard);
        return post("/api/affiliate/withdraw", body);
    }

    // ============ 优惠券 API ============

    public static JsonObject getHotDeals() throws ApiException {
        return get("/api/coupon/hot");
    }

    public static JsonObject getCoupons() throws ApiException {
        return get("/api/coupon/list");
    }

    public static JsonObject claimCoupon(String couponId) throws ApiException {
        JsonObject body = new JsonObject();
        body.addProperty("couponId", couponId);
        return post("/api/coupon/claim", body);
    }

    // ============ App 配置 API ============

    public static JsonObject getAppSettings() throws ApiException {
        // These three config endpoints sit under /admin/api rather than /api. AppConfig.load calls
        // them one after another.
        return get("/admin/api/app/settings");
    }

    public static JsonObject getAppAdSlots() throws ApiException {
        return get("/admin/api/app/ad-slots");
    }

    public static JsonObject getAppTaskDefinitions() throws ApiException {
        return get("/admin/api/app/task-definitions");
    }

    // ============ 异常 ============

    public static class ApiException extends Exception {
        /**
         * HTTP status of the failed reply, or -1 when execute hit an IOException before any status
         * existed.
         */
        public final int code;
        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
