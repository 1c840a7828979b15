/*
 * Holds a list of course orders: each DataBean is one order with its payment records, coupons,
 * free-lesson info, lesson sessions as OctBean and per-teacher summaries. OctBean is the only
 * nested type that implements Parcelable; it writes its sixteen fields in a fixed order and is
 * rebuilt from a Parcel through CREATOR, which calls the protected constructor. PayBean,
 * TeachersBean, CouponBean and OctBean are static nested, while FreeInfo is an inner class and
 * needs an enclosing DataBean.
 */
package com.syviza.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CourseBookListBean {

    public int status;
    public int code;
    public String error;
    public List<DataBean> data;

    /**
     * One order; many of its teacher and course fields repeat inside TeachersBean, where order_id
     * and teacher_id are strings rather than ints, so the two cannot be compared without
     * conversion.
     */
    public static class DataBean {
        public int order_id;
        public String order_no;
        public String order_fee;
        public String teacher_fee;
        public int tt_type;
        /**
         * original_price, order_time and expire_time are boxed, so they are null until set, and
         * unboxing a null one to double or long throws NullPointerException.
         */
        public Double original_price;
        public String order_name;
        public String refunds_id;
        public String service_name;
        public int service_type;
        public String add_oct;
        public String price;
        public int price_version;
        public String course_name;
        public String course_id;
        public int cat_id;
        public String cat_name;
        public int tag_id;
        public String tag_name;
        public int teacher_id;
        public String teacher_name;
        /**
         * teacher_price and original_teacher_price are float, while price, order_fee and
         * teacher_fee are strings; arithmetic across them needs parsing first.
         */
        public float teacher_price;
        public String teacher_pic;
        public int type;
        public int order_type;
        public Long order_time;
        public List<PayBean> pay;
        public int pay_num;
        public int user_type;
        public int user_id;
        public int course_status;
        public int teacher_level;
        public Long expire_time;
        public String is_third_stage;
        /**
         * Uses the nested CouponBean below, not com.syviza.app.bean.CouponBean; the qualifier
         * keeps the two apart.
         */
        public List<DataBean.CouponBean> coupon;
        public FreeInfo free_info;
        public int free_num;
        public int have_finished_tt_num;
        public int order_act;
        public int is_stage;
        public float original_teacher_price;
        public ArrayList<OctBean> oct;
        public List<TeachersBean> teachers;
        public int is_labi;
        public int change_id;
        public int coupon_id;
        public int order_status;
        public int tt_num;
        public int admin_id;

        /**
         * One payment record; its ids, status, type and both times are all ints.
         */
        public static class PayBean {
            public int pay_id;
            public int order_id;
            public int user_id;
            public int pay_status;
            public int pay_type;
            public int pay_time;
            public int pay_addtime;
            public int coupon_id;
            public int user_type;

        }

        /**
         * One lesson session; ids such as oct_id, comment_id and report_id are strings while
         * course_id and order_id are ints, and the parcel keeps each in its own type.
         */
        public static class OctBean implements Parcelable{
            public String oct_id;
            public int tt_num;
            public int tt_time;
            public int course_id;
            public int oct_status;
            public int is_room_join;
            public String use;
            public String comment_id;
            public int order_id;
            public String end_time_id;
            public String teacher_name;
            public String start_time_id;
            public String report_id;
            public String oct_fee;
            public String teacher_id;
            public String tag_name;
            /**
             * Must read fields in exactly the order writeToParcel writes them; moving or adding
             * one on a single side shifts every later field.
             */
            protected OctBean(Parcel in) {
                // A string written as null by writeString comes back as null from readString, so
                // null string fields survive the round trip; int fields return as written.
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
             * Writes the sixteen fields starting with comment_id and ending with teacher_id, not
             * in declaration order; flags is ignored, so the same field values always produce the
             * same output.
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

            /**
             * Returns 0 because no field written is a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android looks up this public static field by the name CREATOR when unparceling, so
             * renaming or removing it makes reading an OctBean from a Parcel fail.
             */
            public static final Parcelable.Creator<OctBean> CREATOR = new Parcelable.Creator<OctBean>() {
                @Override
                public OctBean createFromParcel(Parcel in) {
                    return new OctBean(in);
                }

                // Allocates an array of the requested length whose slots all start null.
                @Override
                public OctBean[] newArray(int size) {
                    return new OctBean[size];
                }
            };
        }

        /**
         * Per-teacher summary within an order; expire_time is a boxed Long and stays null until
         * set.
         */
        public static class TeachersBean {
            public String teacher_id;
            public String teacher_name;
            public int tag_id;
            public int cat_id;
            public int type;
            public String cat_name;
            public String tag_name;
            public int course_status;
            public int finish_num;
            public String teacher_pic;
            public int free_num;
            public String add_oct;
            public Long expire_time;
            public int order_type;
            public int tt_num;
            public int teacher_level;
            public int tt_type;
            public int view_type;
            public String order_name;
            public String order_id;
            public String course_name;
            public String course_id;
            public String service_name;
        }

        /**
         * Coupon attached to an order; template_value is a boxed Float and stays null when not
         * set, while coupon_endtime is an int.
         */
        public static class CouponBean {

            public int coupon_id;
            public int template_id;
            public String coupon_no;
            public int coupon_endtime;
            public int coupon_status;
            public int order_id;
            public int template_hour;
            public String template_name;
            public String template_desc;
            public int template_type;
            public Float template_value;
        }

        /**
         * FreeInfo is an inner class, so it is created through an enclosing DataBean instance and
         * holds a reference to it; all its fields are strings, including price and hour.
         */
        public class FreeInfo{
            public String cat_id;
            public String content;
            public String desc;
            public String hour;
            public String icon;
            public String id;
            public String name;
            public String price;
            public String sort;
            public String status;
            public String tag_id;
            public String teacher_level;
            public String teacher_price;
            public String type;
            public String free_order_id;
            public String give_package_id;
            public String package_id;
        }

    }
}
