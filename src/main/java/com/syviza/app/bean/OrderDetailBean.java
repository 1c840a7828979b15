/*
 * Holds one order's detail: code, status and error around a DataBean. The DataBean carries the
 * order's price, payment, teacher and course fields, plus lists of coupons, payments, teachers and
 * sessions and one FreeInfo object. OctBean is the one Parcelable type, and its Parcel constructor
 * and writeToParcel move the same sixteen fields in the same order. DataBean and its nested types
 * are static, except FreeInfo, which needs an enclosing DataBean instance.
 */
package com.syviza.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailBean {

    public int code;
    public DataBean data;
    public String error;
    public int status;

    /**
     * Static nested, so it can be created without an OrderDetailBean.
     */
    public static class DataBean {
        public List<CouponBean> coupon;
        public String cat_id;
        public FreeInfo free_info;
        public int have_finished_tt_num;
        /**
         * order_time is a long here, whereas OrderBean.OrderItem.order_time is an int.
         */
        public long order_time;
        public int is_labi;
        public int is_stage;
        public int is_third_stage;
        public int order_id;
        public String order_no;
        public int order_status;
        public int order_type;
        public int pay_num;
        public int change_id;
        public int tt_type;
        public int price_version;
        public int remain_paytime;
        /**
         * teacher_price and original_teacher_price are floats, unlike the String prices in
         * OrderBean, so decimal amounts are held in binary floating point and can round.
         */
        public float teacher_price;
        public float original_teacher_price;
        public List<PayBean> pay;
        public int user_type;
        public int type;
        public int tt_num;
        public String order_fee;
        public int service_type;
        public String service_name;
        /**
         * 活动ID
         */
        public int order_act;
        public int course_status;
        public int tag_id;
        public int teacher_id;
        public int coupon_id;
        public int admin_id;
        public String course_id;
        public String teacher_name;
        public int free_num;
        public String payment_amount;
        /**
         * expire_time is a String here but a long in OrderBean.OrderItem.
         */
        public String expire_time;
        public String cat_name;
        public String teacher_pic;
        public String teacher_fee;
        public int teacher_level;
        /**
         * Boxed Double: null when unset, and unboxing null throws NullPointerException.
         */
        public Double original_price;
        public String price;
        public String tag_name;
        public String refunds_id;//有值/0
        /**
         * This OctBean is the nested DataBean.OctBean, not com.syviza.app.bean.OctBean, because
         * the nested name shadows the top-level one inside DataBean.
         */
        public ArrayList<OctBean> oct;
        public int user_id;
        public String order_name;
        public String payment_price;
        public List<TeachersBean> teachers;

        public static class PayBean {
            public int pay_id;
            public int pay_time;
            public int pay_status;
            public int order_id;
            public int user_id;
            public int pay_type;
            /**
             * 优惠抵扣
             */
            public String pay_pay;
            public int pay_addtime;
            public String pay_balance;
            public int coupon_id;
            public int user_type;
        }
        /**
         * Distinct from OrderBean.OrderItem.TeachersBean: it has different fields, with
         * teacher_level as an int, and it is static rather than inner.
         */
        public static class TeachersBean {
            public String teacher_name;
            public int teacher_level;
            public int finish_num;
            public String cat_name;
            public int cat_id;
            public String add_oct;
            public String teacher_id;
            public int tag_id;
            public String tag_name;
            public int type;
            public String teacher_pic;
            public int course_status;
            public String order_name;
        }

        /**
         * The only non-static nested type in DataBean, so creating one needs an existing DataBean,
         * as in dataBean.new FreeInfo(). All its fields are Strings, prices and hour included.
         */
        public class FreeInfo {

            public String name;

            public String package_id;

            public String free_order_id;

            public String cat_id;

            public String sort;

            public String content;

            public String id;

            public String tag_id;

            public String desc;

            public String type;

            public String give_package_id;

            public String price;

            public String status;

            public String teacher_price;

            public String hour;

            public String teacher_level;

            public String original_price;

            public String icon;

        }

        public static class  CouponBean{
            /**
             * 优惠券ID
             */

            public int coupon_id;
            /**
             * 0未使用 1使用
             */

            public int coupon_status;

            public String template_desc;

            public int template_type;

            public int coupon_endtime;

            /**
             * Float, not float, so template_value can be null; unboxing null throws
             * NullPointerException.
             */
            public Float template_value;

            public int template_id;
            /**
             * 预留字段
             */

            public int order_id;
            /**
             * 优惠券码
             */

            public String coupon_no;
            /**
             * 生效时间(隐藏)
             */

            public int template_hour;

            public String template_name;
        }

        /**
         * Fields travel through a Parcel by position, not by name. The constructor and
         * writeToParcel must list the same fields in the same order, with matching read and write
         * types.
         */
        public static class OctBean implements Parcelable {

            public String teacher_id;
            public int order_id;
            public String comment_id;
            public int course_id;
            public String oct_fee;
            public String oct_id;
            public int oct_status;

            public int is_room_join;
            public int tt_num;//几课时
            public String end_time_id;
            public int tt_time;//下课时间戳
            public String start_time_id;//上课时间戳
            public String use;

            public String report_id;//报告ID,  0没有
            public String teacher_name;//老师姓名
            public String tag_name;

            /**
             * Reads fields in exactly the order writeToParcel writes them, from comment_id first
             * to teacher_id last. Inserting, removing or reordering a call on one side only shifts
             * every later value into the wrong field. This is the only constructor, so a
             * no-argument new OctBean() does not compile.
             */
            protected OctBean(Parcel in) {
                comment_id = in.readString();
                report_id = in.readString();
                course_id = in.readInt();
                end_time_id = in.readString();
                is_room_join = in.readInt();
                oct_fee = in.readString();
                oct_id = in.readString();
                oct_status = in.readInt();
                order_id = in.readInt();
                start_time_id = in.readString();
                tt_num = in.readInt();
                tt_time = in.readInt();
                use = in.readString();
                tag_name = in.readString();
                teacher_name = in.readString();
                teacher_id = in.readString();
            }

            /**
             * Android finds this static field by its name to rebuild instances from a Parcel, so
             * it must stay public static final and be named CREATOR.
             */
            public static final Parcelable.Creator<OctBean> CREATOR = new Parcelable.Creator<OctBean>() {
                @Override
                public OctBean createFromParcel(Parcel in) {
                    return new OctBean(in);
                }

                // Returns an array of the given size with every slot null.
                @Override
                public OctBean[] newArray(int size) {
                    return new OctBean[size];
                }
            };

            /**
             * 0 means the parcel holds no file descriptors; a field carrying one would need
             * CONTENTS_FILE_DESCRIPTOR here.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes sixteen values, Strings with writeString and ints with writeInt, one for one
             * with the read calls in the Parcel constructor; flags is not used. A new field must
             * go here and in the constructor at the same position.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(comment_id);
                dest.writeString(report_id);
                dest.writeInt(course_id);
                dest.writeString(end_time_id);
                dest.writeInt(is_room_join);
                dest.writeString(oct_fee);
                dest.writeString(oct_id);
                dest.writeInt(oct_status);
                dest.writeInt(order_id);
                dest.writeString(start_time_id);
                dest.writeInt(tt_num);
                dest.writeInt(tt_time);
                dest.writeString(use);
                dest.writeString(tag_name);
                dest.writeString(teacher_name);
                dest.writeString(teacher_id);
            }
        }
    }

}
