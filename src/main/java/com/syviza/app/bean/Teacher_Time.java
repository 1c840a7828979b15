/*
 * Holds a teacher's bookable half-hour slots for one day in the inner class Teacher_Time_R, with
 * one string field per slot plus the day's timestamp. Teacher_Time_R is a non-static inner class,
 * so it can only be built from a Teacher_Time instance, as in outer.new Teacher_Time_R(). Every
 * slot has a plain getter and setter that store and return the string exactly as given.
 */
package com.syviza.app.bean;

/**
 * 教师时间：老师某一天的可约时段。
 */
public class Teacher_Time {

    /**
     * 一天的48个半小时时段，t1 到 t48 为 "1" 表示可约，"0" 表示不可约；TeacherTimeStamp 是当天的时间戳（秒）。
     */
    public class Teacher_Time_R {

        /**
         * This field has a setter but no getter, and is read directly as a public field. Slot N
         * starts (N - 1) × 1800 seconds after this timestamp, so t19 starts at TeacherTimeStamp +
         * 32400, which is 09:00.
         */
        public String TeacherTimeStamp;
        /**
         * The slot fields are public and also have accessors, so writes through either path land
         * in the same field. A slot that was never set stays null.
         */
        public String t1;
        public String t2;
        public String t3;
        public String t4;
        public String t5;
        public String t6;
        public String t7;
        public String t8;
        public String t9;
        public String t10;
        public String t11;
        public String t12;
        public String t13;
        public String t14;
        public String t15;
        public String t16;
        public String t17;
        public String t18;
        public String t19;
        /**
         * Slots t1 to t24 cover the morning. For example, t20 starts at 19 × 30 = 570 minutes,
         * which is 09:30.
         */
        public String t20;
        public String t21;
        public String t22;
        public String t23;
        /**
         * t24 is the last morning slot, 11:30 to 12:00. t25 starts at noon.
         */
        public String t24;
        public String t25;
        public String t26;
        public String t27;
        public String t28;
        public String t29;
        public String t30;
        public String t31;
        public String t32;
        public String t33;
        public String t34;
        public String t35;
        public String t36;
        public String t37;
        public String t38;
        public String t39;
        public String t40;
        public String t41;
        public String t42;
        public String t43;
        public String t44;
        public String t45;
        public String t46;
        public String t47;
        /**
         * t48 covers 23:30 to 24:00, the last slot of the day.
         */
        public String t48;

        public void setTeacherTimeStamp(String teacherTimeStamp) {
            TeacherTimeStamp = teacherTimeStamp;
        }

        /**
         * The values are strings, so test availability with "1".equals(getT1()) rather than ==.
         * With that test, a null slot reads as not bookable.
         */
        public String getT1() {
            return t1;
        }

        /**
         * The setter does no validation, so any value other than "1" or "0" is stored unchanged.
         */
        public void setT1(String t1) {
            this.t1 = t1;
        }

        public String getT2() {
            return t2;
        }

        public void setT2(String t2) {
            this.t2 = t2;
        }

        public String getT3() {
            return t3;
        }

        public void setT3(String t3) {
            this.t3 = t3;
        }

        public String getT4() {
            return t4;
        }

        public void setT4(String t4) {
            this.t4 = t4;
        }

        public String getT5() {
            return t5;
        }

        public void setT5(String t5) {
            this.t5 = t5;
        }

        /**
         * t6 is 02:30 to 03:00, since (6 - 1) × 30 = 150 minutes after midnight.
         */
        public String getT6() {
            return t6;
        }

        public void setT6(String t6) {
            this.t6 = t6;
        }

        public String getT7() {
            return t7;
        }

        public void setT7(String t7) {
            this.t7 = t7;
        }

        public String getT8() {
            return t8;
        }

        public void setT8(String t8) {
            this.t8 = t8;
        }

        /**
         * t9 starts at 04:00, 8 × 1800 = 14400 seconds after TeacherTimeStamp.
         */
        public String getT9() {
            return t9;
        }

        public void setT9(String t9) {
            this.t9 = t9;
        }

        public String getT10() {
            return t10;
        }

        public void setT10(String t10) {
            this.t10 = t10;
        }

        public String getT11() {
            return t11;
        }

        public void setT11(String t11) {
            this.t11 = t11;
        }

        public String getT12() {
            return t12;
        }

        public void setT12(String t12) {
            this.t12 = t12;
        }

        /**
         * t13 covers 06:00 to 06:30.
         */
        public String getT13() {
            return t13;
        }

        public void setT13(String t13) {
            this.t13 = t13;
        }

        public String getT14() {
            return t14;
        }

        public void setT14(String t14) {
            this.t14 = t14;
        }

        public String getT15() {
            return t15;
        }

        public void setT15(String t15) {
            this.t15 = t15;
        }

        public String getT16() {
            return t16;
        }

        public void setT16(String t16) {
            this.t16 = t16;
        }

        /**
         * t17 starts at 08:00, since 16 × 30 = 480 minutes.
         */
        public String getT17() {
            return t17;
        }

        public void setT17(String t17) {
            this.t17 = t17;
        }

        public String getT18() {
            return t18;
        }

        public void setT18(String t18) {
            this.t18 = t18;
        }

        public String getT19() {
            return t19;
        }

        public void setT19(String t19) {
            this.t19 = t19;
        }

        public String getT20() {
            return t20;
        }

        public void setT20(String t20) {
            this.t20 = t20;
        }

        /**
         * t21 covers 10:00 to 10:30.
         */
        public String getT21() {
            return t21;
        }

        public void setT21(String t21) {
            this.t21 = t21;
        }

        public String getT22() {
            return t22;
        }

        public void setT22(String t22) {
            this.t22 = t22;
        }

        public String getT23() {
            return t23;
        }

        public void setT23(String t23) {
            this.t23 = t23;
        }

        public String getT24() {
            return t24;
        }

        public void setT24(String t24) {
            this.t24 = t24;
        }

        /**
         * t25 is the first afternoon slot, 12:00 to 12:30, starting 43200 seconds after
         * TeacherTimeStamp.
         */
        public String getT25() {
            return t25;
        }

        public void setT25(String t25) {
            this.t25 = t25;
        }

        public String getT26() {
            return t26;
        }

        public void setT26(String t26) {
            this.t26 = t26;
        }

        public String getT27() {
            return t27;
        }

        public void setT27(String t27) {
            this.t27 = t27;
        }

        public String getT28() {
            return t28;
        }

        public void setT28(String t28) {
            this.t28 = t28;
        }

        /**
         * t29 starts at 14:00, since 28 × 30 = 840 minutes.
         */
        public String getT29() {
            return t29;
        }

        public void setT29(String t29) {
            this.t29 = t29;
        }

        public String getT30() {
            return t30;
        }

        public void setT30(String t30) {
            this.t30 = t30;
        }

        public String getT31() {
            return t31;
        }

        public void setT31(String t31) {
            this.t31 = t31;
        }

        public String getT32() {
            return t32;
        }

        public void setT32(String t32) {
            this.t32 = t32;
        }

        /**
         * t33 covers 16:00 to 16:30.
         */
        public String getT33() {
            return t33;
        }

        public void setT33(String t33) {
            this.t33 = t33;
        }

        public String getT34() {
            return t34;
        }

        public void setT34(String t34) {
            this.t34 = t34;
        }

        public String getT35() {
            return t35;
        }

        public void setT35(String t35) {
            this.t35 = t35;
        }

        public String getT36() {
            return t36;
        }

        public void setT36(String t36) {
            this.t36 = t36;
        }

        /**
         * t37 starts at 18:00, 36 × 1800 = 64800 seconds into the day.
         */
        public String getT37() {
            return t37;
        }

        public void setT37(String t37) {
            this.t37 = t37;
        }

        public String getT38() {
            return t38;
        }

        public void setT38(String t38) {
            this.t38 = t38;
        }

        public String getT39() {
            return t39;
        }

        public void setT39(String t39) {
            this.t39 = t39;
        }

        public String getT40() {
            return t40;
        }

        public void setT40(String t40) {
            this.t40 = t40;
        }

        /**
         * t41 covers 20:00 to 20:30.
         */
        public String getT41() {
            return t41;
        }

        public void setT41(String t41) {
            this.t41 = t41;
        }

        public String getT42() {
            return t42;
        }

        public void setT42(String t42) {
            this.t42 = t42;
        }

        public String getT43() {
            return t43;
        }

        public void setT43(String t43) {
            this.t43 = t43;
        }

        public String getT44() {
            return t44;
        }

        public void setT44(String t44) {
            this.t44 = t44;
        }

        /**
         * t45 starts at 22:00, since 44 × 30 = 1320 minutes.
         */
        public String getT45() {
            return t45;
        }

        public void setT45(String t45) {
            this.t45 = t45;
        }

        public String getT46() {
            return t46;
        }

        public void setT46(String t46) {
            this.t46 = t46;
        }

        public String getT47() {
            return t47;
        }

        public void setT47(String t47) {
            this.t47 = t47;
        }

        /**
         * This is the last slot. It ends 48 × 1800 = 86400 seconds after TeacherTimeStamp, at the
         * following midnight.
         */
        public String getT48() {
            return t48;
        }

        /**
         * Writing "0" here, as with every slot setter, marks that half hour unavailable on the day
         * held in TeacherTimeStamp.
         */
        public void setT48(String t48) {
            this.t48 = t48;
        }
    }
}
