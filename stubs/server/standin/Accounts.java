// Stand-in for the app's backend, which can't be had here. This file handles accounts, the promoter
// (推客) chain and its commissions, orders with their billing stand-in, and withdrawals.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.*;

import standin.Store.Commission;
import standin.Store.User;
import standin.Store.Withdrawal;

import static standin.StandInServer.*;

final class Accounts {
    private final StandInServer server;
    private final Store store;

    Accounts(StandInServer server) { this.server = server; this.store = server.store; }

    JsonObject register(Call c) {
        String phone = text(c.body, "phone"), password = text(c.body, "password");
        String code = text(c.body, "inviteCode").toUpperCase(Locale.ROOT);
        if (!phone.matches("\\d{11}")) return refuse("请输入正确的11位手机号");
        if (password.length() < 6) return refuse("密码至少6位");
        if (store.usersByPhone.containsKey(phone)) return refuse("该手机号已注册，请直接登录");
        User inviter = store.usersByCode.get(code);
        if (!code.isEmpty() && inviter == null) return refuse("邀请码不存在，请检查后重试");
        return session(store.addUser(phone, password, inviter), "注册成功");
    }

    JsonObject login(Call c) {
        String phone = text(c.body, "phone"), password = text(c.body, "password");
        if (phone.isEmpty() || password.isEmpty()) return refuse("请输入手机号和密码");
        User u = store.usersByPhone.get(phone);
        if (u == null) return refuse("该手机号未注册");
        if (!store.passwordMatches(u, password)) return refuse("密码错误");
        return session(u, "登录成功");
    }

    private JsonObject session(User u, String message) {
        return ok("token", store.issueToken(u), "userId", String.valueOf(u.id), "message", message);
    }

    JsonObject info(Call c) {
        User u = c.user;
        return ok("userId", String.valueOf(u.id), "nickName", Store.maskPhone(u.phone), "phone", u.phone, "level", level(u),
                "inviteCode", u.inviteCode, "avatar", "", "pointsBalance", u.points, "couponCount", u.coupons.size());
    }

    /** The promoter level is the highest one in data.json whose minimum team size the user reaches. */
    private String level(User u) {
        int team = store.members(u, 1).size() + store.members(u, 2).size();
        String label = "";
        for (JsonElement e : server.data.getAsJsonArray("promoterLevels")) {
            if (team >= e.getAsJsonObject().get("minTeam").getAsInt()) label = text(e.getAsJsonObject(), "label");
        }
        return label;
    }

    JsonObject affiliateInfo(Call c) {
        User u = c.user;
        int direct = store.members(u, 1).size(), indirect = store.members(u, 2).size();
        JsonObject w = server.data.getAsJsonObject("withdraw");
        return ok("data", obj("inviteCode", u.inviteCode, "directCount", direct, "indirectCount", indirect,
                "teamSize", direct + indirect, "level", level(u), "totalEarning", u.totalEarningFen, "withdrawable", u.withdrawableFen,
                "withdrawMode", text(w, "payoutMode"), "withdrawDisabled", w.get("withdrawDisabled").getAsBoolean()));
    }

    /** Commission of the current GMT+8 day and month, in yuan. */
    JsonObject summary(Call c) {
        LocalDate today = Store.today();
        long day = 0, month = 0;
        for (Commission m : mine(c.user)) {
            LocalDate d = Store.dayOf(m.time);
            if (d.equals(today)) day += m.amountFen;
            if (d.withDayOfMonth(1).equals(today.withDayOfMonth(1))) month += m.amountFen;
        }
        return ok("data", obj("todayCommissionYuan", yuan(day), "monthCommissionYuan", yuan(month)));
    }

    /** Direct members first, then indirect ones, each with what the caller earned from them in total and today. */
    JsonObject team(Call c) {
        JsonArray members = new JsonArray();
        for (int depth = 1; depth <= 2; depth++) {
            for (User m : store.members(c.user, depth)) {
                long total = 0, day = 0;
                for (Commission k : mine(c.user)) {
                    if (k.buyer != m) continue;
                    total += k.amountFen;
                    if (Store.dayOf(k.time).equals(Store.today())) day += k.amountFen;
                }
                members.add(obj("id", m.id, "nickName", Store.maskPhone(m.phone), "levelLabel", depth == 1 ? "直推" : "间推",
                        "totalEarnedFen", total, "todayCommissionFen", day));
            }
        }
        return ok("data", obj("members", members));
    }

    JsonObject earnings(Call c) {
        List<Commission> rows = mine(c.user);
        Collections.reverse(rows);
        return ok("data", page(c, rows, m -> obj("type", m.level == 1 ? "direct" : "indirect",
                "levelLabel", m.level == 1 ? "直推" : "间推", "username", Store.maskPhone(m.buyer.phone), "amountFen", m.amountFen,
                "time", Store.iso(m.time), "statusLabel", "已入账", "orderType", "快递寄件", "orderNo", m.orderNo)));
    }

    /** The user's commissions, oldest first. */
    private List<Commission> mine(User u) {
        List<Commission> out = new ArrayList<>();
        for (Commission m : store.commissions) if (m.earner == u) out.add(m);
        return out;
    }

    /**
     * Checks the order OrderActivity sends, takes the points off the balance and credits the
     * promoter chain with its share of the final price (after the points deduction).
     */
    JsonObject createOrder(Call c) {
        JsonObject b = c.body;
        User u = c.user;
        double price = number(b, "expressPrice", Double.NaN);
        if (text(b, "expressName").isEmpty()) return refuse("请选择快递公司");
        if (!(price > 0)) return refuse("运费金额无效");
        String problem = checkParty(child(b, "sender"), text(b, "fromAddress"), "寄件");
        if (problem == null) problem = checkParty(child(b, "receiver"), text(b, "toAddress"), "收件");
        if (problem != null) return refuse(problem);
        double pointsArg = number(b, "pointsDeduct", 0);
        if (!(pointsArg >= 0) || pointsArg != Math.floor(pointsArg)) return refuse("积分抵扣数量无效");
        int points = (int) pointsArg;
        if (points > u.points) return refuse("积分不足，当前可用 " + u.points + " 积分");
        long priceFen = Math.round(price * 100);
        long deductFen = Math.round(points * 100 / server.setting("points_per_yuan", 10));
        if (deductFen > priceFen) return refuse("积分抵扣不能超过运费");
        long finalFen = priceFen - deductFen;
        double sent = number(b, "finalPrice", Double.NaN);
        if (!Double.isNaN(sent) && Math.abs(Math.round(sent * 100) - finalFen) > 1) {
            return refuse("订单金额不一致（应付 ¥" + yuan(finalFen) + "），请返回重新下单");
        }
        Store.Order o = new Store.Order();
        o.orderNo = store.nextOrderNo();
        o.user = u; o.priceFen = priceFen; o.finalFen = finalFen; o.pointsUsed = points;
        o.status = "unpaid"; o.request = b; o.createdAt = Store.now();
        store.orders.put(o.orderNo, o);
        if (points > 0) store.addPoints(u, -points, "下单抵扣 " + o.orderNo);
        credit(u.inviter, o, 1, server.setting("commission_direct_rate", 0.10));
        credit(u.inviter == null ? null : u.inviter.inviter, o, 2, server.setting("commission_indirect_rate", 0.10));
        return ok("orderNo", o.orderNo, "finalPrice", yuan(finalFen), "message", "订单已创建");
    }

    /** Says what is wrong with a sender or receiver, or gives null when name, phone and address are there. */
    private static String checkParty(JsonObject p, String fallbackAddress, String role) {
        if (text(p, "name").isEmpty()) return "请填写" + role + "人姓名";
        if (text(p, "phone").replaceAll("[^0-9]", "").length() < 7) return role + "人电话格式有误";
        if (text(p, "address").isEmpty() && fallbackAddress.isEmpty()) return "请填写" + role + "地址";
        return null;
    }

    /** Credits a promoter with the rate's share of the order's final price, rounded down to the fen. */
    private void credit(User earner, Store.Order o, int level, double rate) {
        long fen = (long) Math.floor(o.finalFen * rate + 1e-9);
        if (earner == null || fen <= 0) return;
        Commission m = new Commission();
        m.earner = earner; m.buyer = o.user; m.level = level; m.amountFen = fen; m.orderNo = o.orderNo; m.time = o.createdAt;
        store.commissions.add(m);
        earner.totalEarningFen += fen;
        earner.withdrawableFen += fen;
    }

    /** The billing stand-in: payment is never available here, so every order stays unpaid. */
    JsonObject pay(Call c) {
        Store.Order o = store.orders.get(text(c.body, "orderNo"));
        if (o == null || o.user != c.user) return refuse("订单不存在");
        o.payAttempts++;
        return obj("success", false, "message", "支付服务不可用（测试环境），订单未支付", "orderNo", o.orderNo, "status", o.status);
    }

    JsonObject withdrawSettings(Call c) { return ok("data", withdrawRules()); }

    /** The withdraw rules of data.json; the period is open on the listed weekdays (1 = Monday, GMT+8). */
    private JsonObject withdrawRules() {
        JsonObject w = server.data.getAsJsonObject("withdraw");
        boolean open = false;
        for (JsonElement d : w.getAsJsonArray("openWeekdays")) open |= d.getAsInt() == Store.today().getDayOfWeek().getValue();
        return obj("minYuan", w.get("minYuan"), "periodOpen", open, "periodNote", text(w, "periodNote"),
                "taxNote", text(w, "taxNote"), "wechatBound", w.get("wechatBound").getAsBoolean(),
                "withdrawDisabled", w.get("withdrawDisabled").getAsBoolean(), "payoutMode", text(w, "payoutMode"));
    }

    /** Tax withheld on one withdrawal, as the app previews it: none up to 800 yuan, 20% of the excess up to 4000, 16% above. */
    static long taxFen(long fen) {
        return fen <= 80000 ? 0 : fen <= 400000 ? Math.round((fen - 80000) * 0.20) : Math.round(fen * 0.16);
    }

    JsonObject withdraw(Call c) throws Fail {
        JsonObject rules = withdrawRules();
        User u = c.user;
        if (rules.get("withdrawDisabled").getAsBoolean()) throw new Fail(403, "该账号提现功能已关闭，请联系客服");
        if (!rules.get("periodOpen").getAsBoolean()) throw new Fail(400, "当前不在提现时间：" + text(rules, "periodNote"));
        double amount = number(c.body, "amount", Double.NaN);
        if (!(amount > 0) || amount != Math.floor(amount)) throw new Fail(400, "请输入提现金额");
        long fen = (long) amount, minFen = Math.round(rules.get("minYuan").getAsDouble() * 100);
        if (fen < minFen) throw new Fail(400, "最低提现 " + plainYuan(minFen) + " 元");
        if (fen > u.withdrawableFen) throw new Fail(400, "提现金额超过可提现余额 ¥" + yuan(u.withdrawableFen));
        String method = text(c.body, "method"), account = text(c.body, "account");
        if (!"alipay".equals(method) && !"wechat".equals(method)) throw new Fail(400, "不支持的提现方式: " + method);
        if ("alipay".equals(method) && account.isEmpty()) throw new Fail(400, "请填写支付宝账号");
        if ("wechat".equals(method) && !rules.get("wechatBound").getAsBoolean()) throw new Fail(400, "当前账号未绑定微信，请使用支付宝");
        long tax = taxFen(fen);
        String realName = text(c.body, "realName"), idCard = text(c.body, "idCard");
        if (tax > 0 && (realName.isEmpty() || idCard.isEmpty())) throw new Fail(400, "单笔超过 800 元需填写姓名与身份证号（用于代扣个税）");
        if (tax > 0 && !idCard.matches("\\d{17}[\\dXx]")) throw new Fail(400, "身份证号格式不正确");
        Withdrawal w = new Withdrawal();
        w.user = u; w.amountFen = fen; w.taxFen = tax; w.method = method; w.account = account; w.realName = realName;
        w.idCard = idCard; w.status = "pending"; w.payoutMode = text(rules, "payoutMode"); w.createdAt = Store.now();
        store.withdrawals.add(w);
        u.withdrawableFen -= fen;
        String arrival = tax > 0 ? "，代扣个税 ¥" + yuan(tax) + "，预计到账 ¥" + yuan(fen - tax) : "";
        return ok("message", "提现申请已提交，审核通过后 1-3 个工作日到账" + arrival, "withdrawable", u.withdrawableFen);
    }

    /** The caller's withdrawals, newest first; totalPaidFen sums every one that was not rejected. */
    JsonObject withdrawals(Call c) {
        List<Withdrawal> rows = new ArrayList<>();
        long applied = 0;
        for (Withdrawal w : store.withdrawals) {
            if (w.user != c.user) continue;
            rows.add(0, w);
            if (!"rejected".equals(w.status)) applied += w.amountFen;
        }
        JsonObject data = page(c, rows, w -> obj("amountFen", w.amountFen, "methodLabel", "wechat".equals(w.method) ? "微信" : "支付宝",
                "status", w.status, "statusLabel", "approved".equals(w.status) ? "已打款" : "rejected".equals(w.status) ? "已驳回" : "审核中",
                "payoutLabel", "manual".equals(w.payoutMode) ? "人工打款" : "自动打款",
                "remark", w.taxFen > 0 ? "代扣个税 ¥" + yuan(w.taxFen) + "，实际到账 ¥" + yuan(w.amountFen - w.taxFen) : "",
                "rejectReason", "", "account", w.account, "createdAt", Store.iso(w.createdAt)));
        data.addProperty("totalPaidFen", applied);
        return ok("data", data);
    }
}
