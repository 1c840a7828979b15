// The backend stand-in's routes for buying courses and paying (J32-J38) and for orders, the wallet and
// coupons (J39-J43): course package types and units, orders made from a unit, an old order or a teacher's
// course and kept in "buy_orders" (seed data/buy_orders.json), their detail, lessons, gift, cancel and
// refund, the balance, coupons and pay records, the gift's addresses, the wallet's hours and bills and the
// coupon rules, the membership packages and hour prices, Labi instalment plans (buy_labi).
// Paying answers a pay_url and the amount left for the payment app (an upgraded order's: the difference
// it owes); the order stays unpaid unless balance and coupons cover it all.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class BuyingRoutes {

    /** The lesson statuses CommonUtil.getOctStatus calls finished. */
    private static final List<String> FINISHED = Arrays.asList("2", "6", "8", "9", "10", "11", "13", "14", "15");

    private BuyingRoutes() {
    }

    static void register() {
        // J44 team leader. user/info also gives Mine its leader badge and SVIP line, and the recharge page its
        // SVIP: the state and SVIP level from buy_regiment (its expiry a number of days from now), the balance.
        StubServer.route("user/info", true, r -> {
            JsonObject regiment = StubServer.data("buy_regiment").getAsJsonObject();
            JsonObject balance = StubServer.data("buy_balance").getAsJsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("is_regiment", regiment.get("is_regiment").getAsInt());
            data.addProperty("user_account", Long.parseLong(r.user.get("user_account").getAsString()));
            data.add("user_balance", balance.get("user_balance"));
            data.add("give_balance", balance.get("give_balance"));
            data.addProperty("user_level", regiment.get("user_level").getAsInt());
            data.addProperty("expire_time", System.currentTimeMillis() / 1000 + regiment.get("expire_days").getAsLong() * 86400L);
            return StubServer.ok(data);
        });
        // a leader's members and their rebates; a student not yet a leader applies once and waits (is_regiment 1)
        StubServer.route("recommend_regiment/lists", true, r -> {
            boolean leader = StubServer.data("buy_regiment").getAsJsonObject().get("is_regiment").getAsInt() == 2;
            JsonArray users = leader ? StubServer.data("buy_regiment_users").getAsJsonArray() : new JsonArray();
            int total = 0;
            for (JsonElement user : users) {
                total += user.getAsJsonObject().get("rebate_amount").getAsInt();
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", total);
            data.addProperty("rebate_total", total);
            data.add("users", users);
            return StubServer.ok(data);
        });
        StubServer.route("recommend_regiment/apply", true, r -> {
            JsonObject regiment = StubServer.data("buy_regiment").getAsJsonObject();
            if (regiment.get("is_regiment").getAsInt() != 0) {
                return StubServer.error(2, "您已提交过团长申请");
            }
            StubServer.keep("recommend_regiment/apply", r);
            regiment.addProperty("is_regiment", 1);
            StubServer.put("buy_regiment", regiment.toString());
            return StubServer.ok(new JsonArray());
        });
        // J45 invite friends: the invite page (the app adds ?token=), the user's poster and invite code
        StubServer.route("app/recommend_url", true, r -> {
            JsonObject data = new JsonObject();
            data.addProperty("url", "http://s.edu-portal.example/m/reg-invite.html");
            return StubServer.ok(data);
        });
        StubServer.route("app_poster/create_poster", true, r -> StubServer.ok(invite(r)));
        StubServer.route("code_user/detail", true, r -> StubServer.ok(invite(r)));
        // J46 the contracts of the user's orders (Mine shows its row when the answer holds an orderId)
        StubServer.route("buz_contract/admin_check", true, r -> StubServer.ok(StubServer.data("buy_contracts")));
        // J32 choose and order a course package
        StubServer.route("lesson_package/type", false, r -> StubServer.ok(StubServer.data("buy_package_types")));
        StubServer.route("lesson_unit/lists", false, r -> StubServer.page(r, StubServer.filter(
                StubServer.filter(StubServer.data("buy_lesson_units"), r, "service_id"), r, "is_third_stage")));
        StubServer.route("order_unit/add", true, BuyingRoutes::addOrder);
        // J33 confirm an order and pay
        StubServer.route("order_package/detail", true, r -> {
            JsonObject order = find(StubServer.data("buy_orders"), "order_id", r.p("order_id"));
            return order == null ? StubServer.error(1, "订单不存在") : StubServer.ok(order);
        });
        StubServer.route("user/user_balance", true, r -> StubServer.ok(StubServer.data("buy_balance")));
        StubServer.route("code_user/recommend", true, r -> {
            JsonObject data = new JsonObject();
            data.addProperty("new_recommend", r.user.get("user_recommend").getAsString().isEmpty() ? "0" : "1");
            return StubServer.ok(data);
        });
        StubServer.route("coupon/lists_order", true, BuyingRoutes::orderCoupons);
        StubServer.route("pay/add", true, BuyingRoutes::addPay);
        StubServer.route("pay/stage_add", true, BuyingRoutes::addPay);
        StubServer.route("pay/pay", true, BuyingRoutes::pay);
        // an upgraded order waiting for its difference (status 10): what it owes, then a pay record for that
        StubServer.route("order_package/diff", true, r -> {
            JsonObject order = find(StubServer.data("buy_orders"), "order_id", r.p("order_id"));
            return order == null || order.get("order_status").getAsInt() != 10
                    ? StubServer.error(1, "该订单无需补差价") : StubServer.ok(difference(order));
        });
        StubServer.route("pay/difference", true, BuyingRoutes::addPay);
        StubServer.route("pay/new_order", true, BuyingRoutes::renewOrder);
        // J36 the VIP/SVIP fee, J38 recharge: a pay record for an amount paid through the payment app
        StubServer.route("pay/pay_balance", true, r -> {
            double amount;
            try {
                amount = Double.parseDouble(r.p("amount"));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (!(amount > 0)) {
                return StubServer.error(2, "缴费金额有误");
            }
            JsonObject answer = StubServer.ok(new JsonObject());
            answer.addProperty("pay_id", String.valueOf(90000 + StubServer.keep("pay/pay_balance", r)));
            return answer;
        });
        StubServer.route("pay/detail", true, r -> {
            Map<String, String> record = record(r.p("pay_id"));
            if (record == null) {
                return StubServer.error(1, "结算单不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("pay_id", r.p("pay_id"));
            data.addProperty("order_no", record.containsKey("amount") ? "BP" + r.p("pay_id")
                    : find(StubServer.data("buy_orders"), "order_id", record.get("order_id")).get("order_no").getAsString());
            return StubServer.ok(data);
        });
        StubServer.route("pay/pay_pay", true, r -> {
            Map<String, String> record = record(r.p("pay_id"));
            if (record == null || !record.containsKey("amount")) {
                return StubServer.error(2, "结算单不存在");
            }
            StubServer.keep("pay/pay_pay", r);
            JsonObject data = new JsonObject();
            data.addProperty("pay_pay", record.get("amount"));
            return StubServer.ok(data);
        });
        // J36 the VIP/SVIP fee: the SVIP packages of a package category, the hour prices of a grade and teacher level
        StubServer.route("sp/lists", false, r -> StubServer.page(r, StubServer.filter(StubServer.data("buy_sp_packages"), r, "sp_cat_id")));
        StubServer.route("lesson_unit/price", false, r -> {
            JsonArray prices = StubServer.filter(StubServer.filter(StubServer.data("buy_unit_prices"), r, "cat_id"), r, "level_id").getAsJsonArray();
            return prices.size() == 0 ? StubServer.error(1, "暂无该年级课时单价") : StubServer.ok(prices.get(0));
        });
        // J37 Labi instalments: the plans of an order, their contracts and repayments, the application
        StubServer.route("labi_product/plan_lists", true, r -> {
            JsonObject order = find(StubServer.data("buy_orders"), "order_id", r.p("order_id"));
            if (order == null) {
                return StubServer.error(1, "订单不存在");
            }
            JsonArray plans = new JsonArray();
            for (JsonElement item : labi().getAsJsonArray("plans")) {
                JsonObject plan = labiPlan(item.getAsJsonObject().get("bpcId").getAsString(), order.get("order_fee").getAsDouble());
                plan.addProperty("id", plan.get("bpcId").getAsString());
                plan.addProperty("repay_num", 0);
                plans.add(plan);
            }
            return StubServer.ok(plans);
        });
        StubServer.route("labi_order/get_stage_money", true, r -> {
            JsonObject plan = labiPlan(r.p("bpc_id"), StubServer.number(r.p("money").replaceAll("\\..*", ""), 0));
            return plan == null ? StubServer.error(1, "分期方案不存在") : StubServer.ok(plan.get("detail"));
        });
        StubServer.route("labi_product/bf_order_contract", true, r -> labiContracts(labiPlan(r.p("bpc_id"), 0) != null, "bpc_id=" + r.p("bpc_id")));
        StubServer.route("labi_product/af_order_contract", true, r -> labiContracts(labiOrder(r.p("order_id")) != null, "order_id=" + r.p("order_id")));
        StubServer.route("labi_order/submit", true, r -> {
            JsonObject order = find(StubServer.data("buy_orders"), "order_id", r.p("order_id"));
            if (order == null || labiPlan(r.p("bpc_id"), 0) == null) {
                return StubServer.error(1, "订单或分期方案不存在");
            }
            StubServer.keep("labi_order/submit", r);
            order.addProperty("is_labi", 1);
            save(order);
            return StubServer.ok(new JsonObject());
        });
        StubServer.route("labi_order/detail", true, r -> {
            Map<String, String> submitted = labiOrder(r.p("order_id"));
            if (submitted == null) {
                return StubServer.error(1, "分期订单不存在");
            }
            JsonObject order = find(StubServer.data("buy_orders"), "order_id", r.p("order_id"));
            JsonObject data = new JsonObject();
            data.addProperty("order_id", StubServer.number(r.p("order_id"), 0));
            data.addProperty("bpc_id", submitted.get("bpc_id"));
            data.addProperty("period_number", StubServer.number(submitted.get("period_number"), 0));
            data.addProperty("pay_period_number", 0);
            data.addProperty("labi_order_status", 1);
            data.add("total_fee", order.get("order_fee"));
            data.add("residue_cost", order.get("order_fee"));
            return StubServer.ok(data);
        });
        StubServer.route("labi_user/get_bank", true, r -> StubServer.ok(labi().get("banks")));
        StubServer.route("labi_user/get_city", true, r -> StubServer.ok(StubServer.filter(labi().get("cities"), r, "pid")));
        StubServer.route("labi_user/add", true, r -> {
            if (!r.p("idcard_code").matches("\\d{17}[\\dXx]") || !r.p("emergency_contact_phone").matches("1\\d{10}")) {
                return StubServer.error(1, "身份证号或手机号有误");
            }
            StubServer.keep("labi_user/add", r);
            return StubServer.ok(new JsonArray());
        });
        // J35 buy hours from a teacher: again the hours of an old order, or a course of the teacher's
        StubServer.route("order/repurchase", true, r -> legacyOrder(r, find(StubServer.data("buy_orders"), "order_id", r.p("order_id"))));
        StubServer.route("order/add", true, r -> {
            for (JsonElement teacher : StubServer.data("teacher_teachers").getAsJsonArray()) {
                for (JsonElement group : teacher.getAsJsonObject().getAsJsonArray("course")) {
                    JsonObject course = find(group.getAsJsonObject().get("course_list"), "course_id", r.p("course_id"));
                    if (course != null) {
                        JsonObject detail = teacher.getAsJsonObject().getAsJsonObject("teacher_detail");
                        course.add("teacher_id", detail.get("teacher_id"));
                        course.add("teacher_name", detail.get("teacher_name"));
                        course.add("price", course.get("course_price"));
                        return legacyOrder(r, course);
                    }
                }
            }
            return legacyOrder(r, null);
        });
        // J39 orders, J40 package order detail
        StubServer.route("order_unit/lists", true, r -> {
            List<String> statuses = Arrays.asList(r.p("order_status").split("\\|"));
            JsonArray orders = new JsonArray();
            for (JsonElement order : StubServer.data("buy_orders").getAsJsonArray()) {
                if (statuses.contains(order.getAsJsonObject().get("order_status").getAsString())) {
                    orders.add(order);
                }
            }
            return orders.size() == 0 ? StubServer.error(2, "暂无订单") : StubServer.page(r, orders);
        });
        StubServer.route("order/del", true, BuyingRoutes::cancelOrder);
        StubServer.route("order_unit/double_twelve_gift_check", true, r -> {
            JsonObject order = find(StubServer.data("buy_orders"), "order_id", r.p("order_id"));
            return order == null ? StubServer.error(1, "订单不存在") : StubServer.ok(order.has("gift") ? order.get("gift") : new JsonArray());
        });
        StubServer.route("order_package/alert", false, r -> {
            JsonObject order = find(StubServer.data("buy_orders"), "order_id", r.p("order_id"));
            if (order == null) {
                return StubServer.error(1, "订单不存在");
            }
            int hours = (order.get("pay_num").getAsInt() - order.get("have_finished_tt_num").getAsInt()) / 2;
            String fee = String.format("%.2f", hours * order.get("payment_price").getAsDouble());
            JsonObject data = new JsonObject();
            data.addProperty("fee", fee);
            data.addProperty("msg", "剩余" + hours + "课时，退款金额¥" + fee + "将原路退回，赠送课时一并收回");
            return StubServer.ok(data);
        });
        // J42 wallet, J43 coupons
        StubServer.route("coupon/lists", true, r -> {
            JsonArray coupons = new JsonArray();
            for (JsonElement coupon : StubServer.filter(StubServer.data("buy_coupons"), r, "coupon_status").getAsJsonArray()) {
                if (r.p("coupon_type").isEmpty() || r.p("coupon_type").equals(coupon.getAsJsonObject().get("template_type").getAsString())) {
                    coupons.add(coupon);
                }
            }
            return coupons.size() == 0 ? StubServer.error(2, "暂无优惠券") : StubServer.page(r, coupons);
        });
        // J34 the gift's address, J40 cancelling a refund, J41 legacy order detail, J42 hours and bills, J43 coupon rules
        StubServer.route("user_address/lists", true, r -> {
            JsonArray mine = new JsonArray();
            for (JsonElement address : StubServer.data("buy_addresses").getAsJsonArray()) {
                if (address.getAsJsonObject().get("user_id").getAsString().equals(r.user.get("user_id").getAsString())) {
                    mine.add(address);
                }
            }
            return StubServer.page(r, mine);
        });
        StubServer.route("user_address/add", true, BuyingRoutes::addAddress);
        StubServer.route("user_address_post/add", true, BuyingRoutes::sendGift);
        StubServer.route("order_package/cancel", true, BuyingRoutes::cancelRefund);
        StubServer.route("order/order_detail", true, r -> {
            JsonObject order = find(StubServer.data("buy_orders"), "order_id", r.p("order_id"));
            return order == null ? StubServer.error(2, "订单不存在") : StubServer.ok(order);
        });
        StubServer.route("order/oct_list", true, r -> {
            JsonObject order = find(StubServer.data("buy_orders"), "order_id", r.p("order_id"));
            return order == null ? StubServer.error(2, "订单不存在") : StubServer.ok(order.get("oct"));
        });
        StubServer.route("order/oct_lists", true, BuyingRoutes::hours);
        // the finished lessons of one subject (tag_id), course and order type
        StubServer.route("order/oct_by_tag", true, r -> {
            JsonArray lessons = new JsonArray();
            for (JsonElement item : StubServer.data("buy_orders").getAsJsonArray()) {
                JsonObject order = item.getAsJsonObject();
                if (order.get("tag_id").getAsString().equals(r.p("tag_id")) && order.get("course_id").getAsString().equals(r.p("course_id"))
                        && order.get("order_type").getAsString().equals(r.p("order_type"))) {
                    for (JsonElement lesson : order.getAsJsonArray("oct")) {
                        if (FINISHED.contains(lesson.getAsJsonObject().get("oct_status").getAsString())) {
                            lesson.getAsJsonObject().add("order_act", order.get("order_act"));
                            lessons.add(lesson);
                        }
                    }
                }
            }
            return StubServer.ok(lessons);
        });
        StubServer.route("billdetail_info/lists", true, BuyingRoutes::bills);
        StubServer.route("bill_info/bill_detail", true, r -> StubServer.ok(StubServer.filter(StubServer.filter(
                StubServer.data("buy_bill_details"), r, "order_id"), r, "ac_id")));
        StubServer.route("coupon/rule", false, r -> StubServer.ok(StubServer.data("buy_coupon_rules")));
    }

    /** The user's invite code and poster, and the consultant who is credited with the invited students. */
    private static JsonObject invite(StubServer.Request r) {
        String userId = r.user.get("user_id").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("cu_id", userId);
        data.addProperty("cu_code", "SY" + userId);
        data.addProperty("cu_status", "1");
        data.addProperty("admin_id", StubServer.data("tutor_consultant").getAsJsonObject().get("admin_id").getAsString());
        data.addProperty("file_url", "https://img.syviza.com/poster/" + userId + ".png");
        return data;
    }

    private static JsonObject find(JsonElement list, String name, String value) {
        for (JsonElement item : list.getAsJsonArray()) {
            if (item.getAsJsonObject().get(name).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** Replaces one order (same order_id) or adds it, for the rest of the run. */
    private static synchronized void save(JsonObject order) {
        JsonArray orders = StubServer.data("buy_orders").getAsJsonArray();
        JsonObject old = find(orders, "order_id", order.get("order_id").getAsString());
        if (old != null) {
            orders.remove(old);
        }
        orders.add(order);
        StubServer.put("buy_orders", orders.toString());
    }

    /** A new unpaid order for the unit's uid, its hours counted in half units as the app reads them. */
    private static JsonObject addOrder(StubServer.Request r) {
        JsonObject unit = find(StubServer.data("buy_lesson_units"), "uid", r.p("uid"));
        if (unit == null) {
            return StubServer.error(1, "课程套餐不存在");
        }
        JsonObject service = find(StubServer.data("buy_package_types"), "id", unit.get("service_id").getAsString());
        int hour = unit.get("hour").getAsInt();
        double total = unit.get("total_price").getAsDouble();
        int id = 70000 + StubServer.keep("order_unit/add", r);
        JsonObject order = new JsonObject();
        order.addProperty("order_type", 3);
        order.addProperty("service_id", unit.get("service_id").getAsInt());
        order.addProperty("service_name", service.get("name").getAsString());
        order.addProperty("course_id", unit.get("uid").getAsString());
        order.addProperty("package_id", unit.get("uid").getAsString());
        order.addProperty("teacher_level", unit.get("teacher_level").getAsInt());
        order.addProperty("tt_type", 3);
        order.addProperty("cat_id", unit.get("cat_id").getAsString());
        order.addProperty("tag_id", unit.get("tag_id").getAsInt());
        order.addProperty("cat_name", unit.get("cat_name").getAsString());
        order.addProperty("tag_name", unit.get("tag_name").getAsString());
        order.addProperty("order_name", unit.get("name").getAsString());
        order.addProperty("tt_num", hour * 2);
        order.addProperty("pay_num", hour * 2);
        order.addProperty("payment_amount", String.format("%.2f", total));
        order.addProperty("payment_price", String.format("%.2f", total / hour));
        order.addProperty("order_fee", String.format("%.2f", total));
        order.addProperty("is_third_stage", "1".equals(r.p("is_third_stage")) ? 1 : 0);
        return newOrder(order, id);
    }

    /** Saves a new order, unpaid with nothing booked or refunded, and answers its order_id. */
    private static JsonObject newOrder(JsonObject order, int id) {
        order.addProperty("order_id", id);
        order.addProperty("order_no", "SO" + id);
        order.addProperty("order_status", 1);
        order.addProperty("order_act", 0);
        order.addProperty("free_num", 0);
        order.addProperty("have_finished_tt_num", 0);
        order.addProperty("order_time", System.currentTimeMillis() / 1000);
        order.addProperty("remain_paytime", 3600);
        order.addProperty("is_labi", 0);
        order.addProperty("course_status", 1);
        order.addProperty("refunds_id", "0");
        order.addProperty("coupon_id", 0);
        order.add("coupon", new JsonArray());
        order.add("oct", new JsonArray());
        order.add("teachers", new JsonArray());
        save(order);
        JsonObject data = new JsonObject();
        data.addProperty("order_id", id);
        return StubServer.ok(data);
    }

    /** The order's unused coupons; can_use says whether the order has the coupon's minimum hours. */
    private static JsonObject orderCoupons(StubServer.Request r) {
        JsonObject order = find(StubServer.data("buy_orders"), "order_id", r.p("order_id"));
        if (order == null) {
            return StubServer.error(1, "订单不存在");
        }
        JsonArray coupons = new JsonArray();
        for (JsonElement item : StubServer.data("buy_coupons").getAsJsonArray()) {
            JsonObject coupon = item.getAsJsonObject();
            if ("1".equals(coupon.get("coupon_status").getAsString())) {
                boolean enough = order.get("tt_num").getAsInt() / 2 >= coupon.get("template_minhour").getAsInt();
                coupon.addProperty("can_use", enough ? "1" : "0");
                coupons.add(coupon);
            }
        }
        return coupons.size() == 0 ? StubServer.error(2, "暂无可使用优惠券") : StubServer.page(r, coupons);
    }

    /**
     * A pay record (pay/add, or pay/stage_add with the down-payment hours) for an order still to pay, or
     * (pay/difference) for the difference an upgraded order owes.
     */
    private static JsonObject addPay(StubServer.Request r) {
        JsonObject order = find(StubServer.data("buy_orders"), "order_id", r.p("order_id"));
        if (order == null) {
            return StubServer.error(1, "订单不存在");
        }
        int status = order.get("order_status").getAsInt();
        if ("difference".equals(r.p("method")) ? status != 10 : status != 1 && status != 2) {
            return StubServer.error(1, "订单状态已变更，请刷新后重试");
        }
        JsonObject data = new JsonObject();
        data.addProperty("pay_id", String.valueOf(80000 + StubServer.keep("pay/add", r)));
        return StubServer.ok(data);
    }

    /**
     * What is left to pay after coupons and (pay_method 1) the balance. When nothing is left the
     * balance is taken and the order paid; otherwise the payment app or the instalment page takes over.
     */
    private static synchronized JsonObject pay(StubServer.Request r) {
        List<Map<String, String>> pays = StubServer.kept("pay/add");
        int index = StubServer.number(r.p("pay_id"), 0) - 80001;
        if (index < 0 || index >= pays.size()) {
            return StubServer.error(1, "结算单不存在");
        }
        JsonObject order = find(StubServer.data("buy_orders"), "order_id", pays.get(index).get("order_id"));
        double price = order.get("payment_price").getAsDouble();
        String hour = pays.get(index).get("hour");
        boolean upgraded = order.get("order_status").getAsInt() == 10;
        double amount = (upgraded ? difference(order).get("diff_fee") : order.get("payment_amount")).getAsDouble();
        List<String> couponIds = Arrays.asList((r.p("coupon_ids") + "|" + r.p("coupon_id")).split("\\D+"));
        for (JsonElement item : StubServer.data("buy_coupons").getAsJsonArray()) {
            JsonObject coupon = item.getAsJsonObject();
            if (couponIds.contains(coupon.get("coupon_id").getAsString())) {
                amount -= coupon.get("template_value").getAsDouble() + coupon.get("template_hour").getAsDouble() * price;
            }
        }
        List<String> methods = Arrays.asList(r.p("pay_method").split("\\D+"));
        JsonObject balance = StubServer.data("buy_balance").getAsJsonObject();
        // the balance pays at most the down payment of an instalment record; the instalment provider pays the rest
        double cover = hour == null ? amount : Math.min(amount, StubServer.number(hour, 0) * price);
        double used = methods.contains("1") ? Math.min(balance.get("user_balance").getAsDouble(), Math.max(cover, 0)) : 0;
        amount = Math.max(amount - used, 0);
        StubServer.keep("pay/pay", r);
        if (amount == 0) {
            balance.addProperty("user_balance", String.format("%.2f", balance.get("user_balance").getAsDouble() - used));
            StubServer.put("buy_balance", balance.toString());
            order.addProperty("order_status", 3);
            if (!upgraded) {
                order.addProperty("free_num", order.get("tt_num").getAsInt());
            }
            save(order);
        }
        boolean instalment = methods.contains("15") || methods.contains("20") || methods.contains("21");
        JsonObject orderNo = new JsonObject();
        orderNo.addProperty("order_no", order.get("order_no").getAsString());
        JsonObject detail = new JsonObject();
        detail.addProperty("pay_pay", String.format("%.2f", amount));
        detail.add("order", orderNo);
        JsonObject data = new JsonObject();
        data.addProperty("pay_url", instalment ? "https://pay.shop.example/kufenqi.php?pay_id=" + r.p("pay_id") : "");
        data.add("detail", detail);
        return StubServer.ok(data);
    }

    /** What an upgraded order owes: its hours left (diff_num, in half units) at diff_price more an hour. */
    private static JsonObject difference(JsonObject order) {
        int left = order.get("free_num").getAsInt();
        JsonObject data = new JsonObject();
        data.addProperty("diff_num", left);
        data.add("diff_price", order.get("diff_price"));
        data.addProperty("diff_fee", String.format("%.2f", left / 2.0 * order.get("diff_price").getAsDouble()));
        return data;
    }

    /** An order whose payment was begun and left (status 2) gives way to a new unpaid order like it. */
    private static JsonObject renewOrder(StubServer.Request r) {
        JsonObject old = find(StubServer.data("buy_orders"), "order_id", r.p("order_id"));
        if (old == null || old.get("order_status").getAsInt() != 2) {
            return StubServer.error(1, "订单状态已变更，请刷新后重试");
        }
        JsonObject order = old.deepCopy();
        old.addProperty("order_status", 5);
        save(old);
        return newOrder(order, 72000 + StubServer.keep("pay/new_order", r));
    }

    private static JsonObject labi() {
        return StubServer.data("buy_labi").getAsJsonObject();
    }

    /** The Labi order submitted last for an order. */
    private static Map<String, String> labiOrder(String orderId) {
        Map<String, String> found = null;
        for (Map<String, String> submitted : StubServer.kept("labi_order/submit")) {
            found = submitted.get("order_id").equals(orderId) ? submitted : found;
        }
        return found;
    }

    /** A plan for an amount: money with the plan's rate, paid in equal months from next month. */
    private static JsonObject labiPlan(String bpcId, double amount) {
        JsonObject plan = find(labi().get("plans"), "bpcId", bpcId);
        if (plan == null) {
            return null;
        }
        int periods = plan.get("total_num").getAsInt();
        double money = Math.round(amount * (1 + plan.get("rate").getAsDouble()));
        JsonArray payments = new JsonArray();
        java.util.Calendar month = java.util.Calendar.getInstance();
        for (int i = 0; i < periods; i++) {
            month.add(java.util.Calendar.MONTH, 1);
            JsonObject payment = new JsonObject();
            payment.addProperty("repaymentMoney", String.format("%.2f", money / periods));
            payment.addProperty("repaymentTime", String.format("%tF", month));
            payments.add(payment);
        }
        JsonObject detail = new JsonObject();
        detail.add("paymentList", payments);
        detail.addProperty("repayNper", 0);
        detail.addProperty("totalNper", periods);
        plan.addProperty("money", (int) money);
        plan.add("detail", detail);
        return plan;
    }

    /** The Labi contract documents, each a page on the contract host. */
    private static JsonObject labiContracts(boolean known, String of) {
        if (!known) {
            return StubServer.error(1, "合同不存在");
        }
        JsonArray contracts = new JsonArray();
        for (JsonElement name : labi().getAsJsonArray("contracts")) {
            JsonObject contract = new JsonObject();
            contract.add("name", name);
            contract.addProperty("url", "https://m.shop.example/labi/contract.html?" + of + "&name=" + name.getAsString());
            contracts.add(contract);
        }
        return StubServer.ok(contracts);
    }

    /** A new unpaid legacy order (order_type 1) of tt_num hours at the price per hour of the old order or course. */
    private static JsonObject legacyOrder(StubServer.Request r, JsonObject from) {
        int hours = StubServer.number(r.p("tt_num"), 0);
        if (from == null) {
            return StubServer.error(1, "课程不存在");
        }
        if (hours < 1) {
            return StubServer.error(1, "请输入购买时长");
        }
        double price = from.get("price").getAsDouble();
        int id = 71000 + StubServer.keep("order/add", r);
        JsonObject order = new JsonObject();
        for (String name : new String[]{"course_id", "course_name", "teacher_id", "teacher_name", "cat_name", "tag_name", "course_type"}) {
            order.add(name, from.get(name));
        }
        order.addProperty("order_type", 1);
        order.addProperty("tt_num", hours * 2);
        order.addProperty("pay_num", hours * 2);
        order.addProperty("price", String.format("%.2f", price));
        order.addProperty("payment_price", String.format("%.2f", price));
        order.addProperty("payment_amount", String.format("%.2f", price * hours));
        order.addProperty("order_fee", String.format("%.2f", price * hours));
        order.addProperty("is_third_stage", 0);
        return newOrder(order, id);
    }

    /** The pay record of a pay_id: 8xxxx from pay/add or pay/stage_add, 9xxxx from pay/pay_balance. */
    private static Map<String, String> record(String payId) {
        int id = StubServer.number(payId, 0);
        List<Map<String, String>> records = StubServer.kept(id >= 90000 ? "pay/pay_balance" : "pay/add");
        int index = id % 10000 - 1;
        return id > 80000 && index >= 0 && index < records.size() ? records.get(index) : null;
    }

    /**
     * Only an order still to pay (status 1 or 2) can be cancelled; it becomes status 5 (已取消). A paid legacy
     * order (order_type 1, status 3) asks its refund the same way and becomes status 11 (退款中).
     */
    private static JsonObject cancelOrder(StubServer.Request r) {
        JsonObject order = find(StubServer.data("buy_orders"), "order_id", r.p("order_id"));
        if (order == null) {
            return StubServer.error(1, "订单不存在");
        }
        int status = order.get("order_status").getAsInt();
        boolean refund = status == 3 && order.get("order_type").getAsInt() == 1;
        if (status != 1 && status != 2 && !refund) {
            return StubServer.error(1, "该订单不能取消");
        }
        StubServer.keep("order/del", r);
        order.addProperty("order_status", refund ? 11 : 5);
        save(order);
        return StubServer.ok(new JsonObject());
    }

    /** A refund request (process_type 3) for the order __id: the order becomes status 11 (退款中). */
    static JsonObject applyRefund(StubServer.Request r) {
        JsonObject order = find(StubServer.data("buy_orders"), "order_id", r.p("__id"));
        if (order == null) {
            return StubServer.error(1, "订单不存在");
        }
        if (r.p("option").isEmpty()) {
            return StubServer.error(1, "请选择退款原因");
        }
        order.addProperty("refunds_id", String.valueOf(TutoringRoutes.APPLIED + StubServer.keep("lesson_process/apply", r)));
        order.addProperty("order_status", 11);
        save(order);
        return StubServer.ok(new JsonObject());
    }

    /** A new address of the user's, kept in "buy_addresses"; the app reads its address_id back as data. */
    private static synchronized JsonObject addAddress(StubServer.Request r) {
        for (String field : new String[]{"user_name", "mobile", "sheng", "detail_address"}) {
            if (r.p(field).isEmpty()) {
                return StubServer.error(1, "请填写完整的收货地址");
            }
        }
        JsonObject address = new JsonObject();
        address.addProperty("address_id", 3100 + StubServer.keep("user_address/add", r));
        address.add("user_id", r.user.get("user_id"));
        for (String field : new String[]{"user_name", "mobile", "sheng", "shi", "qu", "detail_address"}) {
            address.addProperty(field, r.p(field));
        }
        address.addProperty("update_time", System.currentTimeMillis() / 1000);
        JsonArray addresses = StubServer.data("buy_addresses").getAsJsonArray();
        addresses.add(address);
        StubServer.put("buy_addresses", addresses.toString());
        return StubServer.ok(address.get("address_id"));
    }

    /** An order's gift sent to one of the user's addresses: the order's gift check finds none left after it. */
    private static JsonObject sendGift(StubServer.Request r) {
        JsonObject order = find(StubServer.data("buy_orders"), "order_id", r.p("order_id"));
        if (order == null || !order.has("gift")) {
            return StubServer.error(1, "该订单没有可领取的赠品");
        }
        if (find(StubServer.data("buy_addresses"), "address_id", r.p("address_id")) == null) {
            return StubServer.error(1, "收货地址不存在");
        }
        StubServer.keep("user_address_post/add", r);
        order.remove("gift");
        save(order);
        return StubServer.ok(new JsonObject());
    }

    /** Only a refund still under review (status 11) can be cancelled: the order is paid again (status 3). */
    private static JsonObject cancelRefund(StubServer.Request r) {
        JsonObject order = find(StubServer.data("buy_orders"), "order_id", r.p("order_id"));
        if (order == null || order.get("order_status").getAsInt() != 11) {
            return StubServer.error(1, "该订单没有审核中的退款");
        }
        StubServer.keep("order_package/cancel", r);
        order.addProperty("order_status", 3);
        order.addProperty("refunds_id", "0");
        save(order);
        return StubServer.ok(new JsonObject());
    }

    /**
     * type 1: the hours left of each paid order (student_fee its price per hour); type 2: each finished lesson
     * (student_fee the lesson's fee). Gift orders are order_act 1.
     */
    private static JsonObject hours(StubServer.Request r) {
        JsonArray rows = new JsonArray();
        for (JsonElement item : StubServer.data("buy_orders").getAsJsonArray()) {
            JsonObject order = item.getAsJsonObject();
            int status = order.get("order_status").getAsInt();
            JsonArray lessons = new JsonArray();
            if ("1".equals(r.p("type")) && (status == 3 || status == 14) && order.get("free_num").getAsInt() > 0) {
                JsonObject left = new JsonObject();
                left.add("tt_num", order.get("free_num"));
                left.add("tt_time", order.get("order_time"));
                left.add("student_fee", order.get("payment_price"));
                lessons.add(left);
            } else if ("2".equals(r.p("type"))) {
                for (JsonElement lesson : order.getAsJsonArray("oct")) {
                    if (FINISHED.contains(lesson.getAsJsonObject().get("oct_status").getAsString())) {
                        JsonObject done = lesson.getAsJsonObject();
                        done.add("student_fee", done.get("oct_fee"));
                        lessons.add(done);
                    }
                }
            }
            int type = order.get("order_type").getAsInt();
            for (JsonElement lesson : lessons) {
                JsonObject row = lesson.getAsJsonObject();
                for (String field : new String[]{"service_name", "cat_name", "tag_name", "teacher_level", "tt_type", "order_type"}) {
                    row.add(field, order.get(field));
                }
                row.addProperty("order_act", type == 4 || type == 6 ? 1 : order.get("order_act").getAsInt());
                rows.add(row);
            }
        }
        return StubServer.ok(rows);
    }

    /** The bills, newest first: bill_income 1 income, 2 expense (else all); bill_time the first second of a month (GMT+8). */
    private static JsonObject bills(StubServer.Request r) {
        long from = StubServer.number(r.p("bill_time"), 0);
        long to = r.p("bill_time").isEmpty() ? Long.MAX_VALUE
                : Instant.ofEpochSecond(from).atZone(ZoneId.of("GMT+8")).plusMonths(1).toEpochSecond();
        JsonArray bills = new JsonArray();
        for (JsonElement item : StubServer.data("buy_bills").getAsJsonArray()) {
            JsonObject bill = item.getAsJsonObject();
            long time = bill.get("time").getAsLong();
            boolean income = "1".equals(bill.get("income_type").getAsString());
            if (time >= from && time < to && ("1".equals(r.p("bill_income")) ? income : !"2".equals(r.p("bill_income")) || !income)) {
                bills.add(bill);
            }
        }
        return StubServer.page(r, bills);
    }
}
