/*
 * Carries a payment response as plain public fields with no logic: top-level code, status and
 * error, a data block with the pay id, URL and form, and a debug block. The data block nests a
 * detail record, which in turn nests a coin order and a course order. Readers therefore walk
 * data.detail.order or data.detail.coin. Each level needs a null check, because unset object
 * fields default to null.
 */
package com.syviza.app.bean;

public class PayPayBean {

    public int code;
    public DataBean data;
    public int status;
    public String error;
    public DebugBean debug;

    public static class DataBean {

        public DetailBean detail;
        public String form;
        /**
         * pay_id and pay_url are Strings here, while DetailBean declares its own int pay_id and
         * its own pay_url, so callers must pick which level to read.
         */
        public String pay_id;
        public String pay_url;

        public static class DetailBean {

            public CoinBean coin;
            public boolean coupon;
            public int coupon_id;
            public OrderBean order;
            public int order_id;
            public int pay_addtime;
            /**
             * Amounts such as pay_balance, pay_pay and pay_total are Strings, so arithmetic needs
             * parsing first; the id, time and type fields beside them are ints.
             */
            public String pay_balance;
            public int pay_id;
            public int pay_method;
            public String pay_pay;
            public int pay_status;
            public int pay_time;
            public String pay_total;
            public int pay_type;
            public String pay_url;
            public int user_id;
            public int user_type;

            public static class CoinBean {
                public int admin_id;
                public int goods_num;
                public int order_add_time;
                public String order_address;
                public int order_goods_price;
                public int order_id;
                public int order_last_time;
                public String order_message;
                /**
                 * order_mobile is a long, unlike the int fields around it, so it can hold values
                 * past 2,147,483,647.
                 */
                public long order_mobile;
                public String order_no;
                public int order_postage;
                public int order_status;
                public int order_time;
                public int order_total_coin;
                public int order_total_price;
                public String order_user;
                public String subject;
                public int user_id;
            }

            public static class OrderBean {

                /**
                 * Prices here mix types: current_course_price, order_fee, payment_amount and price
                 * are Strings, while original_price and original_teacher_price are ints.
                 */
                public int admin_id;
                public int change_id;
                public int course_id;
                public String course_name;
                public String current_course_price;
                public int expire_time;
                public int from_order_id;
                public int is_stage;
                public int is_third_stage;
                public int is_upgrade;
                public int order_act;
                public int order_discount;
                public String order_fee;
                public int order_id;
                public String order_no;
                public int order_status;
                public int order_time;
                public int order_type;
                public int original_price;
                public int original_teacher_price;
                public int pay_num;
                public String payment_amount;
                public String payment_price;
                public String price;
                public int price_version;
                public int service_id;
                public int service_type;
                public String teacher_fee;
                public int teacher_id;
                public String teacher_price;
                public int tt_num;
                public int unpack_order_id;
                public int user_id;
                public int user_type;
            }
        }
    }

    public static class DebugBean {

        public String type;
        /**
         * par is a boolean here, whereas the debug beans in the other files hold par as a String.
         */
        public boolean par;
    }
}
