// Stand-in for the app's backend, which can't be had here. This file handles coupons and the points
// of the 赚钱 tab: daily tasks, rewarded ad views, the balance and its history.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.*;

import standin.Store.User;

import static standin.StandInServer.*;

final class Rewards {
    /** The coupon id the coupon centre's watch-ad banner claims; it grants the next unclaimed ad coupon. */
    static final String AD_REWARD = "ad-reward-coupon";

    private final StandInServer server;
    private final Store store;

    Rewards(StandInServer server) { this.server = server; this.store = server.store; }

    private JsonArray catalogue() { return server.data.getAsJsonArray("coupons"); }

    /** The catalogue with the caller's claimed flags; a coupon is valid for its days from the claim (or from today). */
    JsonObject coupons(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue()) out.add(couponJson(e.getAsJsonObject(), c.user));
        return ok("data", out);
    }

    private JsonObject couponJson(JsonObject k, User u) {
        String id = text(k, "id");
        LocalDate claimed = u == null ? null : u.coupons.get(id);
        LocalDate from = claimed != null ? claimed : Store.today();
        long min = k.get("minFen").getAsLong();
        return obj("id", id, "name", text(k, "name"), "amount", plainYuan(k.get("amountFen").getAsLong()),
                "minAmount", min > 0 ? plainYuan(min) : "", "validity", from.plusDays(k.get("validDays").getAsLong()).toString(),
                "source", text(k, "source"), "type", text(k, "type"), "claimed", claimed != null);
    }

    JsonObject claim(Call c) throws Fail {
        String id = text(c.body, "couponId");
        if (id.isEmpty()) throw new Fail(400, "缺少优惠券 ID");
        JsonObject coupon;
        if (AD_REWARD.equals(id)) {
            coupon = null;
            for (JsonElement e : catalogue()) {
                JsonObject k = e.getAsJsonObject();
                if ("ad".equals(text(k, "type")) && !c.user.coupons.containsKey(text(k, "id"))) { coupon = k; break; }
            }
            if (coupon == null) throw new Fail(400, "广告奖励券已全部领取");
        } else {
            coupon = find(catalogue(), "id", id);
            if (coupon == null) throw new Fail(404, "优惠券不存在");
            if (c.user.coupons.containsKey(id)) throw new Fail(409, "该优惠券已领取");
        }
        c.user.coupons.put(text(coupon, "id"), Store.today());
        return ok("message", "领取成功", "data", couponJson(coupon, c.user));
    }

    JsonObject points(Call c) { return ok("data", obj("balance", c.user.points)); }

    JsonObject history(Call c) {
        List<Store.PointsEntry> log = new ArrayList<>(c.user.pointsLog);
        Collections.reverse(log); // Newest first.
        return ok("data", page(c, log, p -> obj("reason", p.reason, "amount", p.amount, "time", Store.iso(p.time))));
    }

    /** Today's state of every task and ad slot for the caller ("today" is the GMT+8 day). */
    JsonObject taskWall(Call c) {
        LocalDate today = Store.today();
        JsonArray tasks = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("tasks")) {
            String id = text(e.getAsJsonObject(), "id");
            tasks.add(obj("id", id, "done", today.equals(c.user.tasksDone.get(id))));
        }
        JsonArray slots = new JsonArray();
        int watched = 0, limit = 0;
        for (JsonElement e : server.data.getAsJsonArray("adSlots")) {
            JsonObject s = e.getAsJsonObject();
            int seen = views(c.user, text(s, "id")), max = s.get("dailyLimit").getAsInt();
            slots.add(obj("id", text(s, "id"), "watched", seen, "remaining", Math.max(0, max - seen), "dailyLimit", max));
            watched += seen;
            limit += max;
        }
        return ok("data", obj("tasks", tasks, "slots", slots, "watchedToday", watched, "dailyAdLimit", limit));
    }

    /** Awards a task's reward once per task and GMT+8 day. */
    JsonObject completeTask(Call c) throws Fail {
        String id = text(c.body, "taskId");
        JsonObject task = find(server.data.getAsJsonArray("tasks"), "id", id);
        if (task == null) throw new Fail(404, "任务不存在: " + id);
        boolean checkin = "checkin".equals(text(task, "type"));
        LocalDate today = Store.today();
        if (today.equals(c.user.tasksDone.get(id))) throw new Fail(400, checkin ? "今日已签到" : "今日已完成");
        int reward = task.get("reward").getAsInt();
        c.user.tasksDone.put(id, today);
        store.addPoints(c.user, reward, checkin ? "每日签到" : "完成任务：" + text(task, "name"));
        return ok("reward", reward, "balance", c.user.points,
                "message", (checkin ? "签到成功" : "任务完成") + "，获得 " + reward + " 积分");
    }

    /**
     * Records an ad event. A "complete" view earns the slot's reward while the slot has views left
     * today; any other action (show, click …) is only recorded.
     */
    JsonObject report(Call c) throws Fail {
        String slotId = text(c.body, "adSlotId"), action = text(c.body, "action");
        JsonObject slot = find(server.data.getAsJsonArray("adSlots"), "id", slotId);
        if (slot == null) throw new Fail(404, "广告位不存在: " + slotId);
        if (action.isEmpty()) throw new Fail(400, "缺少 action");
        store.adEvents.add(obj("userId", c.user.id, "sentUserId", text(c.body, "userId"), "adType", text(c.body, "adType"),
                "adSlotId", slotId, "action", action, "timestamp", text(c.body, "timestamp"), "time", Store.iso(Store.now())));
        if (!"complete".equals(action)) return ok();
        int limit = slot.get("dailyLimit").getAsInt(), seen = views(c.user, slotId);
        if (seen >= limit) throw new Fail(400, "今日次数已用完");
        c.user.adViews.put(Store.today() + "|" + slotId, seen + 1);
        int reward = slot.get("reward").getAsInt();
        store.addPoints(c.user, reward, "观看广告：" + text(slot, "name"));
        return ok("reward", reward, "balance", c.user.points, "remaining", limit - seen - 1,
                "message", "观看完成，获得 " + reward + " 积分");
    }

    private static int views(User u, String slotId) {
        Integer n = u.adViews.get(Store.today() + "|" + slotId);
        return n == null ? 0 : n;
    }
}
