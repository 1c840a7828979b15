// The backend stand-in's routes for study coins (J47 coin mall, J48 coin records, lottery, task rewards): goods
// from coins_goods, the user's coins from coins_remain, exchange orders in coins_orders, coin records in
// coins_records, lottery prizes in coins_prizes and winners in coins_winners, the daily sign-in in
// coins_sign_in, notices in coins_notices, invited friends in coins_recommends. An exchange, a draw or a
// sign-in changes the balance and adds a record (and an exchange an order), so later requests read them back.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

final class CoinsRoutes {

    private CoinsRoutes() {
    }

    static void register() {
        StubServer.Handler detail = r -> {
            JsonObject goods = goods(r.p("goods_id"));
            return goods == null ? StubServer.error(1, "商品不存在") : StubServer.ok(goods);
        };
        StubServer.route("goods/detail", true, detail);
        StubServer.route("coin_goods/detail", false, detail);
        StubServer.route("goods/check", true, r -> check(r, goods(r.p("goods_id"))));
        // the course-hour goods' check: the same codes, read from "code"
        StubServer.route("coin_goods/goods_check", true, r -> {
            JsonObject checked = check(r, goods(r.p("goods_id")));
            checked.add("code", checked.get("status"));
            return checked;
        });
        StubServer.route("coin_goods/lists", false, r -> StubServer.page(r, StubServer.data("coins_goods")));
        StubServer.route("coin_notice/lists", false, r -> {
            long now = System.currentTimeMillis() / 1000;
            JsonArray current = new JsonArray();
            for (JsonElement notice : StubServer.data("coins_notices").getAsJsonArray()) {
                JsonObject n = notice.getAsJsonObject();
                if (n.get("notice_status").getAsInt() == 1 && n.get("notice_start_time").getAsLong() <= now
                        && now < n.get("notice_end_time").getAsLong()) {
                    current.add(n);
                }
            }
            return StubServer.page(r, current);
        });
        StubServer.route("coin_sign_in/lists", true, r -> StubServer.ok(signState()));
        StubServer.route("coin_sign_in/add", true, CoinsRoutes::signIn);
        StubServer.route("coin_goods_order/add", true, CoinsRoutes::order);
        StubServer.route("coin_goods_order/lists", true, r -> {
            JsonArray mine = new JsonArray();
            for (JsonElement order : StubServer.data("coins_orders").getAsJsonArray()) {
                if (order.getAsJsonObject().get("user_id").getAsString().equals(r.user.get("user_id").getAsString())
                        && (r.p("order_status").isEmpty() || ("|" + r.p("order_status") + "|").contains("|" + order.getAsJsonObject().get("order_status").getAsString() + "|"))) {
                    mine.add(order);
                }
            }
            return mine.size() == 0 ? StubServer.error(2, "暂无兑换记录") : StubServer.page(r, mine);
        });
        StubServer.route("coin_goods_order/edit", true, CoinsRoutes::address);
        StubServer.route("coins/remain", true, r -> StubServer.ok(StubServer.data("coins_remain")));
        StubServer.route("jifen/lists", true, r -> StubServer.page(r, StubServer.filter(StubServer.data("coins_records"), r, "jf_type")));
        // winners: format "1" gives one sentence each, otherwise user_account and prize
        StubServer.route("jifen/result", true, r -> {
            if (!"1".equals(r.p("format"))) {
                return StubServer.ok(StubServer.data("coins_winners"));
            }
            JsonArray sentences = new JsonArray();
            for (JsonElement winner : StubServer.data("coins_winners").getAsJsonArray()) {
                sentences.add(winner.getAsJsonObject().get("user_account").getAsString() + " 获得 "
                        + winner.getAsJsonObject().get("prize").getAsString());
            }
            return StubServer.ok(sentences);
        });
        StubServer.route("points/rand", true, CoinsRoutes::draw);
        // the coins of the record types named, "|"-separated
        StubServer.route("jifen/sum_by_jf_type", false, r -> {
            int total = 0;
            for (JsonElement record : StubServer.data("coins_records").getAsJsonArray()) {
                if (("|" + r.p("jf_types") + "|").contains("|" + record.getAsJsonObject().get("jf_type").getAsString() + "|")) {
                    total += record.getAsJsonObject().get("jf_value").getAsInt();
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("jf_total", String.valueOf(total));
            return StubServer.ok(data);
        });
        // the friends the user invited, with the coupon each brought
        StubServer.route("coupon/recommend_lists", true, r -> {
            JsonArray mine = new JsonArray();
            for (JsonElement invited : StubServer.data("coins_recommends").getAsJsonArray()) {
                if (invited.getAsJsonObject().get("user_recommend").getAsString().equals(r.user.get("user_id").getAsString())) {
                    mine.add(invited);
                }
            }
            return mine.size() == 0 ? StubServer.error(2, "列表查询失败") : StubServer.page(r, mine);
        });
    }

    /** A physical goods order's receiver: name, mobile and address are needed, the message is not. */
    private static synchronized JsonObject address(StubServer.Request r) {
        StubServer.keep("coin_goods_order/edit", r);
        if (r.p("order_user").isEmpty() || r.p("order_mobile").isEmpty() || r.p("order_address").isEmpty()) {
            return StubServer.error(1, "请填写收货人、手机号和收货地址");
        }
        JsonArray orders = StubServer.data("coins_orders").getAsJsonArray();
        for (JsonElement order : orders) {
            JsonObject o = order.getAsJsonObject();
            if (o.get("order_id").getAsString().equals(r.p("order_id"))
                    && o.get("user_id").getAsString().equals(r.user.get("user_id").getAsString())) {
                receiver(o, r);
                StubServer.put("coins_orders", orders.toString());
                return StubServer.ok(new JsonObject());
            }
        }
        return StubServer.error(1, "订单不存在");
    }

    /** The receiver as the app sent it. */
    private static void receiver(JsonObject order, StubServer.Request r) {
        for (String name : new String[]{"order_user", "order_mobile", "order_address", "order_message"}) {
            order.addProperty(name, r.p(name));
        }
    }

    /** Today's sign-in: signed when the last sign-in (coins_sign_in.date) is today. */
    static JsonObject signState() {
        JsonObject sign = StubServer.data("coins_sign_in").getAsJsonObject();
        sign.addProperty("signed", LocalDate.now().toString().equals(sign.get("date").getAsString()) ? 1 : 0);
        sign.remove("date");
        return sign;
    }

    /** Once a day: the day's coins and a record; the run of days goes on from yesterday or starts again. */
    private static synchronized JsonObject signIn(StubServer.Request r) {
        StubServer.keep("coin_sign_in/add", r);
        JsonObject sign = StubServer.data("coins_sign_in").getAsJsonObject();
        LocalDate today = LocalDate.now();
        if (today.toString().equals(sign.get("date").getAsString())) {
            return StubServer.error(1, "今日已签到");
        }
        boolean running = today.minusDays(1).toString().equals(sign.get("date").getAsString());
        sign.addProperty("days", String.valueOf(running ? sign.get("days").getAsInt() + 1 : 1));
        sign.addProperty("date", today.toString());
        StubServer.put("coins_sign_in", sign.toString());
        int score = sign.get("score").getAsInt();
        JsonObject remain = StubServer.data("coins_remain").getAsJsonObject();
        remain.addProperty("jf_total", remain.get("jf_total").getAsInt() + score);
        StubServer.put("coins_remain", remain.toString());
        record("每日签到", remain, 1, score);
        return StubServer.ok(signState());
    }

    private static JsonObject goods(String goodsId) {
        for (JsonElement goods : StubServer.data("coins_goods").getAsJsonArray()) {
            if (goods.getAsJsonObject().get("goods_id").getAsString().equals(goodsId)) {
                return goods.getAsJsonObject();
            }
        }
        return null;
    }

    /** The codes CoinsApi.goods_check names: 80009 ended, 80008 not started, 80019 out of stock, 80012 exchanged, 23001 coins. */
    private static JsonObject check(StubServer.Request r, JsonObject goods) {
        if (goods == null) {
            return StubServer.error(1, "商品不存在");
        }
        long now = System.currentTimeMillis() / 1000;
        int exchanged = 0;
        for (JsonElement order : StubServer.data("coins_orders").getAsJsonArray()) {
            JsonObject item = order.getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject();
            if (order.getAsJsonObject().get("user_id").getAsString().equals(r.user.get("user_id").getAsString())
                    && item.get("goods_id").getAsInt() == goods.get("goods_id").getAsInt()) {
                exchanged++;
            }
        }
        if (goods.get("goods_end_time").getAsLong() < now) {
            return StubServer.error(80009, "兑换已结束");
        } else if (goods.get("goods_start_time").getAsLong() > now) {
            return StubServer.error(80008, "兑换未开始");
        } else if (goods.get("goods_amount").getAsInt() <= goods.get("goods_sales").getAsInt()) {
            return StubServer.error(80019, "库存不足");
        } else if (goods.get("goods_max").getAsInt() > 0 && exchanged >= goods.get("goods_max").getAsInt()) {
            return StubServer.error(80012, "已兑换");
        } else if (StubServer.data("coins_remain").getAsJsonObject().get("jf_total").getAsInt() < goods.get("goods_coin").getAsInt()) {
            return StubServer.error(23001, "学币不足");
        }
        return StubServer.ok(new JsonObject());
    }

    /** A draw costs 100 coins; the prizes come in turn from coins_prizes and a coin prize is added back. */
    private static synchronized JsonObject draw(StubServer.Request r) {
        int draws = StubServer.keep("points/rand", r);
        JsonObject remain = StubServer.data("coins_remain").getAsJsonObject();
        if (remain.get("jf_total").getAsInt() < 100) {
            return StubServer.error(23001, "学币不足");
        }
        JsonArray prizes = StubServer.data("coins_prizes").getAsJsonArray();
        JsonObject prize = prizes.get((draws - 1) % prizes.size()).getAsJsonObject();
        int change = prize.get("jf_value").getAsInt() - 100;
        remain.addProperty("jf_total", remain.get("jf_total").getAsInt() + change);
        StubServer.put("coins_remain", remain.toString());
        record("抽奖：" + prize.get("prize").getAsString(), remain, 5, change);
        return StubServer.ok(prize);
    }

    /** A coin record, newest first. */
    private static void record(String desc, JsonObject remain, int type, int value) {
        JsonObject record = new JsonObject();
        record.addProperty("jf_id", String.valueOf(StubServer.data("coins_records").getAsJsonArray().size() + 1000));
        record.addProperty("jf_desc", desc);
        record.addProperty("jf_time", String.valueOf(System.currentTimeMillis() / 1000));
        record.addProperty("jf_total", remain.get("jf_total").getAsString());
        record.addProperty("jf_type", type);
        record.addProperty("jf_value", String.valueOf(value));
        JsonArray records = new JsonArray();
        records.add(record);
        records.addAll(StubServer.data("coins_records").getAsJsonArray());
        StubServer.put("coins_records", records.toString());
    }

    /** goods is "goods id,number"; the order costs the goods' coins and is kept with what the app sent. */
    private static synchronized JsonObject order(StubServer.Request r) {
        StubServer.keep("coin_goods_order/add", r);
        String[] goodsNumber = r.p("goods").split(",");
        JsonObject goods = goods(goodsNumber[0]);
        JsonObject checked = check(r, goods);
        if (checked.get("status").getAsInt() != 0) {
            return checked;
        }
        long now = System.currentTimeMillis() / 1000;
        int coins = goods.get("goods_coin").getAsInt() * StubServer.number(goodsNumber.length > 1 ? goodsNumber[1] : "1", 1);
        JsonObject remain = StubServer.data("coins_remain").getAsJsonObject();
        remain.addProperty("jf_total", remain.get("jf_total").getAsInt() - coins);
        StubServer.put("coins_remain", remain.toString());

        JsonArray orders = StubServer.data("coins_orders").getAsJsonArray();
        int orderId = 5001 + orders.size();
        JsonObject item = new JsonObject();
        item.addProperty("order_id", orderId);
        item.add("goods_id", goods.get("goods_id"));
        item.add("goods_name", goods.get("goods_name"));
        item.add("goods_type", goods.get("goods_type"));
        item.addProperty("goods_num", 1);
        item.add("goods_coin", goods.get("goods_coin"));
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject order = new JsonObject();
        order.addProperty("order_id", orderId);
        order.addProperty("order_no", "CG" + now + orderId);
        order.add("user_id", r.user.get("user_id"));
        order.addProperty("order_status", 3);
        order.addProperty("order_total_coin", coins);
        order.addProperty("order_add_time", String.valueOf(now));
        receiver(order, r);
        order.addProperty("third_express_id", "");
        order.add("items", items);
        JsonArray newestFirst = new JsonArray();
        newestFirst.add(order);
        newestFirst.addAll(orders);
        StubServer.put("coins_orders", newestFirst.toString());

        record("兑换" + goods.get("goods_name").getAsString(), remain, 9, -coins);

        JsonObject data = new JsonObject();
        data.addProperty("order_id", orderId);
        return StubServer.ok(data);
    }
}
