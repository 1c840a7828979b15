/*
 * Collects helpers the screens share: request signing and text encoding, fixed tables from
 * category and tag ids to names, status and level labels, formatting of epoch-second strings, and
 * small Android helpers for dialing, metadata, bitmaps and the status bar. The two lookup maps are
 * filled once in the static block and only read afterwards. getEduP_id and getCourseSort_id both
 * go through getCatStage first, so a grade id and its stage id reach the same column.
 */
package com.syviza.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.syviza.app.R;
import com.syviza.app.bean.CouponBean;
import com.syviza.app.bean.Param;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommonUtil {
    /** 年级: the category ids that the grade pickers offer, and their stages. */
    private static final Map<String, String> COURSE_CAT = new HashMap<>();
    /** 科目 */
    private static final Map<String, String> TAG_NAME = new HashMap<>();

    static {
        // Three stage ids come first, then the grades. "51" and "52" share the name 高考, so a name
        // does not lead back to one id.
        COURSE_CAT.put("7", "高中");
        COURSE_CAT.put("10", "初中");
        COURSE_CAT.put("13", "小学");
        COURSE_CAT.put("22", "高一");
        COURSE_CAT.put("23", "高二");
        COURSE_CAT.put("24", "高三");
        COURSE_CAT.put("51", "高考");
        COURSE_CAT.put("52", "高考");
        // The two arrays are paired by index and must stay the same length. The loop runs over
        // tagIds, so an extra name is ignored and a missing one throws
        // ArrayIndexOutOfBoundsException.
        String[] tagIds = {"1", "2", "3", "4", "5", "6", "11", "12", "13"};
        String[] tagNames = {"语文", "数学", "英语", "物理", "化学", "生物", "历史", "地理", "政治"};
        for (int i = 0; i < tagIds.length; i++) {
            TAG_NAME.put(tagIds[i], tagNames[i]);
        }
    }

    /**
     * The "encode" signature of a request: the Param list sorted by key (so the order in which
     * fields were added does not matter), written as key=value pairs joined by "&" (a null key or
     * value counts as ""), and hashed with MD5 into 32 lower-case hex digits. The list holds every
     * sent field except "encode" itself, the timestamp included.
     */
    public static String getEncode(List<Param> params) {
        // Sorting a copy leaves the caller's list in its own order.
        List<Param> sorted = new ArrayList<>(params);
        Collections.sort(sorted, new Comparator<Param>() {
            @Override
            public int compare(Param a, Param b) {
                // Keys compare with String.compareTo, so the order is by UTF-16 code unit and
                // case-sensitive: "Z" sorts before "a". Collections.sort is stable, so equal keys
                // keep their insertion order.
                return text(a.getKey()).compareTo(text(b.getKey()));
            }
        });
        StringBuilder sb = new StringBuilder();
        for (Param param : sorted) {
            // There is no separator before the first pair, e.g. keys b=2 and a=1 give "a=1&b=2".
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(text(param.getKey())).append('=').append(text(param.getValue()));
        }
        try {
            // The joined text is hashed as UTF-8 bytes, so Chinese values produce the same digest
            // whatever the default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // & 0xff turns the signed byte into 0..255, and %02x pads it. Every byte therefore
                // gives two digits, and the result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must provide MD5 and UTF-8, so this branch is not expected to
            // run. It rethrows unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The form in which free text (a comment, an image string) travels in a request body:
     * URL-encoded UTF-8.
     */
    public static String getEncode(String value) {
        try {
            // A null value encodes as "". URLEncoder writes a space as "+", e.g. "a b" gives
            // "a+b".
            return URLEncoder.encode(text(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The one null-to-empty rule shared by keys, values and encoded text.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    /** 时间戳: seconds since the epoch. */
    public static String getTimestamp() {
        // Integer division drops the milliseconds, e.g. 1234567 ms gives "1234".
        return Long.toString(System.currentTimeMillis() / 1000);
    }

    /** Today as "yyyy-MM-dd". */
    public static String getStringDate() {
        // The device's default time zone decides which day "today" is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Pay method codes in PHP serialize() form, e.g. {7} gives a:1:{i:0;i:7;}. */
    public static String getSerializer(int[] codes) {
        // The codes are boxed into a List in input order, which becomes the index order of the
        // serialized array.
        List<Integer> list = new ArrayList<>();
        for (int code : codes) {
            list.add(code);
        }
        // The serializer returns bytes, which are read back as UTF-8 text.
        return new String(ModifyPHPSerializer.serialize(list), java.nio.charset.Charset.forName("UTF-8"));
    }

    /** Codes joined by "|", e.g. {1, 7} gives "1|7". */
    public static String getNewStatusString(int[] codes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < codes.length; i++) {
            // An empty array gives "".
            if (i > 0) {
                sb.append('|');
            }
            sb.append(codes[i]);
        }
        return sb.toString();
    }

    /** The chosen coupons' ids joined by "|". */
    public static String getCouponStatusString(List<CouponBean.CouponItem> coupons) {
        StringBuilder sb = new StringBuilder();
        for (CouponBean.CouponItem coupon : coupons) {
            // An empty list gives "".
            if (sb.length() > 0) {
                sb.append('|');
            }
            sb.append(coupon.coupon_id);
        }
        return sb.toString();
    }

    /** Grade or stage name of a category id; "" for an unknown id. */
    public static String getCourseCat(String catId) {
        String name = COURSE_CAT.get(catId);
        // An unknown or null id yields "" rather than null, so the result can be set straight into
        // a TextView.
        return name == null ? "" : name;
    }

    /** The stage a category id belongs to: "7" 高中, "10" 初中, "13" 小学. */
    public static String getCatStage(String catId) {
        // Grade ids 22, 23 and 24 and the two 高考 ids fold into 高中 "7". Every other id, stage ids
        // and unknown ones alike, passes through unchanged.
        if (Arrays.asList("22", "23", "24", "51", "52").contains(catId)) {
            return "7";
        }
        return catId;
    }

    /** The headline column of the stage: 高中 "6", 初中 "7", 小学 "3"; "" (all) otherwise. */
    public static String getEduP_id(String cat) {
        // cat must not be null, because getCatStage returns it unchanged and a String switch on
        // null throws. Example: "23" folds to "7" and yields "6".
        switch (getCatStage(cat)) {
            case "7":
                return "6";
            case "10":
                return "7";
            case "13":
                return "3";
            default:
                return "";
        }
    }

    /** The course sort id of the stage: 高中 "7", 初中 "11", 小学 "12"; "" otherwise. */
    public static String getCourseSort_id(String cat) {
        // Uses the same folding as getEduP_id: "52" becomes "7" and yields "7", and "10" yields
        // "11".
        switch (getCatStage(cat)) {
            case "7":
                return "7";
            case "10":
                return "11";
            case "13":
                return "12";
            default:
                return "";
        }
    }

    /** 科目 name of a tag id; "" for an unknown id. */
    public static String getTagName(String tagId) {
        String name = TAG_NAME.get(tagId);
        return name == null ? "" : name;
    }

    public static String getTagNameByTagId(int tagId) {
        // The int is turned into its decimal text first, so 4 finds "4", 物理.
        return getTagName(String.valueOf(tagId));
    }

    /** The interest stage ids of the interest screen: 8 高中, 9 初中. */
    public static String getCatNameByCatId(int catId) {
        // Any other id, 0 included, gives "".
        return catId == 8 ? "高中" : catId == 9 ? "初中" : "";
    }

    public static String getTeacherLevel(String level) {
        // null is treated as "". That, like "3" or any other unlisted code, falls to the default
        // 中级教师.
        switch (level == null ? "" : level) {
            case "1":
                return "大学生";
            case "2":
                return "标准教师";
            case "4":
                return "高级教师";
            case "5":
                return "特级教师";
            default:
                return "中级教师";
        }
    }

    /** "/level" after a package name. */
    public static String getTeacherLevelName(String level, int ttType) {
        // Example: "4" gives "/高级教师".
        return "/" + getTeacherLevel(level);
    }

    /** "|level" after "package|category". */
    public static String getTeacherLevelName2(String level, int ttType) {
        // Example: "1" gives "|大学生".
        return "|" + getTeacherLevel(level);
    }

    /** The level name alone, written straight after the category name. */
    public static String getTeacherLevelName3(String level, int ttType) {
        return getTeacherLevel(level);
    }

    /** An order's status as the order list's tabs and buttons read it: 1, 2 and 10 to pay, 3 and 14 to attend, 4 and 8 finished. */
    public static String getOrderStatus(String status) {
        // null is mapped to "" first so the String switch does not throw. Both null and any
        // unlisted code return "".
        switch (status == null ? "" : status) {
            case "1":
            case "2":
                return "待付款";
            case "10":
                return "待补差价";
            case "3":
            case "14":
                return "待上课";
            case "4":
            case "8":
                return "已完成";
            case "5":
                return "已取消";
            case "7":
                return "已退款";
            case "11":
                return "退款中";
            default:
                return "";
        }
    }

    /** Lessons in the statuses that can be commented on are finished. */
    public static String getOctStatus(String status) {
        // contains compares with equals, so null or "02" counts as 未完成.
        List<String> finished = Arrays.asList("2", "6", "8", "9", "10", "11", "13", "14", "15");
        return finished.contains(status) ? "已完成" : "未完成";
    }

    /** The time formats below take epoch seconds as text. */
    private static String format(String seconds, String pattern) {
        // seconds must be decimal digits; Long.parseLong throws NumberFormatException for null, ""
        // or other text. The value is multiplied by 1000 because Date takes milliseconds, and the
        // result is formatted in the device's time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }

    public static String getDateAndTime(String seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm");
    }

    public static String getTime(int seconds) {
        // Takes an int but reuses the String path by converting the number to text first.
        return format(String.valueOf(seconds), "yyyy-MM-dd HH:mm:ss");
    }

    public static String getSimpleHour(String seconds) {
        return format(seconds, "HH:mm");
    }

    public static String getSimpleTimeNoChinese(String seconds) {
        return format(seconds, "yyyy-MM-dd");
    }

    public static String getSimpleTimeNoDayChinese(String seconds) {
        return format(seconds, "yyyy年MM月");
    }

    public static String getSimpleTimeWithDateChinese(String seconds) {
        return format(seconds, "yyyy年MM月dd日");
    }

    public static String getSimpleTimeWithPoint(String seconds) {
        return format(seconds, "yyyy.MM.dd");
    }

    public static String getTimeWithPointAndMinute(String seconds) {
        return format(seconds, "yyyy.MM.dd HH:mm");
    }

    /** Opens the dialer with the customer-service number. */
    public static void call(Context context) {
        call(context, context.getString(R.string.serviceTel));
    }

    public static void call(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed and the user still
        // presses call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-activity Context, such as the application, start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A meta-data value of the application, e.g. UMENG_CHANNEL; null when absent. */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A package without meta-data gives null. So does a key stored as a non-string,
            // because Bundle.getString returns null for other types.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Decodes a drawable resource with 2 bytes a pixel to save memory. */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, options);
    }

    public static Drawable readBitmapDrawable(Context context, int resId) {
        // Passing the Resources lets the drawable take the screen density for its target size.
        return new BitmapDrawable(context.getResources(), readBitMap(context, resId));
    }

    /** Lets the content draw under a transparent status bar. */
    public static void setImmerseMode(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** 适配MIUI: dark status bar text when dark is true. */
    public static void MIUISetStatusBarLightMode(Window window, boolean dark) {
        // The light-status-bar flag only exists from Android 6.0, so older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the one bit is set or cleared. The other system UI flags read from the decor
            // view are written back as they were.
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        Utils.setListViewHeightBasedOnChildren(listView);
    }
}
