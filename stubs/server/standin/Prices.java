// Stand-in for the app's backend, which can't be had here. This file computes express prices,
// same-city offers and hot deals from the tables in data.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

import static standin.StandInServer.*;

final class Prices {
    private final JsonObject express, sameCity;

    Prices(JsonObject data) {
        express = data.getAsJsonObject("express");
        sameCity = data.getAsJsonObject("sameCity");
    }

    /**
     * Prices every courier for {from:{address}, to:{address}, weight, packageType}. A courier
     * charges its first-kg price plus its per-kg price for each further started kilogram, times the
     * package type's factor. The list is cheapest first; the tariff does not depend on the route.
     */
    JsonArray compare(JsonObject body) throws Fail {
        requireAddress(body, "from", "请输入寄件地址");
        requireAddress(body, "to", "请输入收件地址");
        double kg = number(body, "weight", Double.NaN);
        if (Double.isNaN(kg)) throw new Fail(400, "请输入有效的重量");
        if (kg <= 0) throw new Fail(400, "重量必须大于0");
        if (kg > express.get("maxWeightKg").getAsDouble()) throw new Fail(400, "单件重量不能超过 " + text(express, "maxWeightKg") + "kg");
        double factor = packageFactor(text(body, "packageType"));
        long extraKg = Math.max(0, (long) Math.ceil(kg - 1e-9) - 1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : express.getAsJsonArray("couriers")) {
            JsonObject c = e.getAsJsonObject();
            long fen = Math.round((c.get("firstKgFen").getAsLong() + extraKg * c.get("perKgFen").getAsLong()) * factor);
            String name = text(c, "name");
            rows.add(obj("name", name, "code", text(c, "code"), "icon", name.substring(0, 1),
                    "price", yuan(fen), "priceFen", fen, "days", c.get("days").getAsInt(), "tag", ""));
        }
        // The cheapest is tagged 最低价; 推荐 goes to the fastest of the rest, the cheaper one on a tie.
        return sortAndTag(rows, "最低价", "推荐", "days");
    }

    /**
     * Offers from every same-city service that carries the chosen weight bracket: the service's
     * base price plus the bracket's surcharge, times the item type's factor; the time is the
     * service's minutes plus the bracket's extra minutes. Cheapest first.
     */
    JsonArray sameCity(JsonObject body) throws Fail {
        requireAddress(body, "from", "请选择取件地址");
        requireAddress(body, "to", "请选择收件地址");
        String item = text(body, "itemType");
        JsonObject type = lookup(sameCity.getAsJsonArray("itemTypes"), item);
        if (type == null) throw new Fail(400, item.isEmpty() ? "请选择物品类型" : "不支持的物品类型: " + item);
        String weight = text(body, "weight").toLowerCase(Locale.ROOT);
        if (!weight.isEmpty() && !weight.endsWith("kg")) weight += "kg";
        JsonObject bracket = find(sameCity.getAsJsonArray("weights"), "value", weight);
        if (bracket == null) throw new Fail(400, weight.isEmpty() ? "请选择重量区间" : "不支持的重量区间: " + weight);
        double factor = type.get("factor").getAsDouble();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : sameCity.getAsJsonArray("services")) {
            JsonObject s = e.getAsJsonObject();
            if (bracket.get("kg").getAsDouble() > s.get("maxKg").getAsDouble()) continue;
            long fen = Math.round((s.get("baseFen").getAsLong() + bracket.get("extraFen").getAsLong()) * factor);
            int minutes = s.get("minutes").getAsInt() + bracket.get("extraMinutes").getAsInt();
            rows.add(obj("companyName", text(s, "companyName"), "code", text(s, "code"), "icon", text(s, "icon"),
                    "price", yuan(fen), "priceFen", fen, "minutes", minutes, "estimatedTime", "约" + minutes + "分钟",
                    "tag", text(s, "tag"), "desc", text(s, "desc") + "（" + text(type, "label") + "）"));
        }
        if (rows.isEmpty()) throw new Fail(400, "该重量暂无可用配送服务");
        return sortAndTag(rows, "最便宜", "最快送达", "minutes");
    }

    /** Each courier's price for a normal 1 kg parcel against its list price, deepest discount first. */
    JsonArray hotDeals() throws Fail {
        List<JsonObject> rows = new ArrayList<>();
        double factor = packageFactor("normal");
        for (JsonElement e : express.getAsJsonArray("couriers")) {
            JsonObject c = e.getAsJsonObject();
            long price = Math.round(c.get("firstKgFen").getAsLong() * factor);
            long list = c.get("listFirstKgFen").getAsLong();
            double ratio = (double) price / list;
            String name = text(c, "name");
            rows.add(obj("icon", name.substring(0, 1), "name", name + " · 首重1kg", "code", text(c, "code"),
                    "price", "¥" + yuan(price), "originalPrice", "¥" + yuan(list),
                    "discount", String.format(Locale.ROOT, "%.1f折", ratio * 10), "ratio", ratio));
        }
        rows.sort(Comparator.comparingDouble(r -> r.get("ratio").getAsDouble()));
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) { r.remove("ratio"); out.add(r); }
        return out;
    }

    /** The factor of a package type given by its value (normal …) or its label (普通包裹 …). */
    double packageFactor(String type) throws Fail {
        if (type.isEmpty()) type = "normal";
        JsonObject t = lookup(express.getAsJsonArray("packageTypes"), type);
        if (t == null) throw new Fail(400, "不支持的包裹类型: " + type);
        return t.get("factor").getAsDouble();
    }

    private static void requireAddress(JsonObject body, String key, String message) throws Fail {
        String address = body.has(key) && body.get(key).isJsonObject() ? text(child(body, key), "address") : text(body, key);
        if (address.isEmpty()) throw new Fail(400, message);
    }

    /** A table row found by its value (normal, food …) or its label (普通包裹, 餐饮美食 …). */
    private static JsonObject lookup(JsonArray table, String key) {
        JsonObject row = find(table, "value", key);
        return row != null ? row : find(table, "label", key);
    }

    /** Sorts cheapest first (quicker first on a tie), tags the cheapest and the quickest of the others. */
    private static JsonArray sortAndTag(List<JsonObject> rows, String cheapTag, String fastTag, String speedField) {
        rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("priceFen").getAsLong())
                .thenComparingInt(r -> r.get(speedField).getAsInt()));
        JsonObject fastest = null;
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) {
            if (out.size() > 0 && (fastest == null || r.get(speedField).getAsInt() < fastest.get(speedField).getAsInt())) fastest = r;
            out.add(r);
        }
        if (!rows.isEmpty()) rows.get(0).addProperty("tag", cheapTag);
        if (fastest != null) fastest.addProperty("tag", fastTag);
        return out;
    }
}
