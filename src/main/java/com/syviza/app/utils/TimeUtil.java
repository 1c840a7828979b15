/*
 * Converts teaching-schedule data between server JSON, per-day slot records, course booking beans,
 * Unix timestamps in seconds and display strings. JSON from the server is flattened into ordered
 * maps by getMap4Json and getTimeKeys. getTimeStampKeys then builds one Teacher_Time_R per day
 * key, with 48 slot values. formTeacherTime fills in the days missing between two timestamps, and
 * Conversion, isHaveCourse and haveCourse read a subset of those slots back. Booking lists of
 * CourseBookBean get year, month and day from addTimeInfo, which parseOct2PHP needs before it
 * nests and serializes them. Many helpers find a day start by rebuilding "year-month-day 00:00:00"
 * and parsing it in GMT+8. The only shared state is the static bMap.
 */
package com.syviza.app.utils;

import android.util.Log;

import com.blankj.utilcode.util.TimeUtils;
import com.syviza.app.bean.CourseBean;
import com.syviza.app.bean.CourseBookBean;
import com.syviza.app.bean.CourseItem;
import com.syviza.app.bean.CurriculumBean;
import com.syviza.app.bean.Teacher_Time;
import com.syviza.app.bean.Teacher_Time.Teacher_Time_R;
import com.syviza.app.bean.Teacher_Time_ForListBean;
import com.syviza.app.bean.WeekDayBean;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method here is static except getDateInfo, which has to be called on an instance.
 */
public class TimeUtil {

    /**
     * Holds the slot map of the day key that getTimeStampKeys is working on. It is reassigned for
     * every key and keeps the last day's map after the call returns. Because it is static, all
     * callers share it.
     */
    private static LinkedHashMap bMap;

    /**
     * Copies each top-level key and value of json into a LinkedHashMap, in the order the
     * JSONObject's key iterator returns them. Values are not converted, so a nested object stays a
     * JSONObject and a JSON null stays JSONObject.NULL. An empty object gives an empty map.
     */
    public static LinkedHashMap getMap4Json(JSONObject json) {
        Iterator<String> keyIter = json.keys();
        String key;
        Object value = null;
        LinkedHashMap valueMap = new LinkedHashMap();
        while (keyIter.hasNext()) {
            key = keyIter.next();
            try {
                value = json.get(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            valueMap.put(key, value);
        }
        return valueMap;
    }


    /**
     * 老师课表
     *
     * @param object
     * @return
     * @throws JSONException
     */
    public static LinkedHashMap getTimeKeys(JSONObject object) throws JSONException {

        // Reads the "data" member, which must be a JSON object or org.json throws JSONException.
        // It returns that member's entries in iteration order. The result is the input that
        // getTimeStampKeys expects: day keys mapped to per-slot objects.
        return getMap4Json(object.getJSONObject("data"));
    }

    public static int getCount(JSONObject object) throws JSONException {

        // Throws JSONException if "count" is missing or cannot be read as an int.
        return object.getInt("count");
    }

    /**
     * Turns each entry of data into a Teacher_Time_R. The entry's key becomes the timestamp, and
     * the values under keys "1" to "48" of its inner object become T1 to T48. Days keep the map's
     * order. Inner keys outside "1".."48" are ignored, and any slot whose key is missing becomes
     * "0". For example, a key k whose value is {"3":1,"10":1} gives T3 = "1", T10 = "1" and the
     * other 46 slots "0". A value whose text is not a JSON object makes new JSONObject throw
     * JSONException.
     */
    public static ArrayList<Teacher_Time.Teacher_Time_R> getTimeStampKeys(LinkedHashMap data) throws JSONException {
        ArrayList<Teacher_Time.Teacher_Time_R> mList = new ArrayList<>();

        Iterator iterator = data.keySet().iterator();

        String key = null;
        while (iterator.hasNext()) {
            key = iterator.next().toString();
            // Each value is turned back into JSON text and parsed again, so a nested JSONObject
            // and a JSON string that holds an object both work here.
            bMap = getMap4Json(new JSONObject(data.get(key).toString()));
            Teacher_Time t = new Teacher_Time();
            // Teacher_Time_R is an inner class, so each record needs an enclosing Teacher_Time
            // instance, and a new one is made per day.
            Teacher_Time_R r = t.new Teacher_Time_R();
            r.setTeacherTimeStamp(key);

            // The same pattern repeats for all 48 slots: a present value is stored as its toString
            // form, and a missing key becomes "0". A JSON null is present as JSONObject.NULL, so
            // it is stored as the text "null", not "0".
            if (bMap.get("1") != null) {
                r.setT1((bMap.get("1").toString()));
            } else {
                r.setT1("0");
            }
            if (bMap.get("2") != null) {
                r.setT2((bMap.get("2").toString()));
            } else {
                r.setT2("0");
            }
            if (bMap.get("3") != null) {
                r.setT3((bMap.get("3").toString()));
            } else {
                r.setT3("0");
            }
            if (bMap.get("4") != null) {
                r.setT4((bMap.get("4").toString()));
            } else {
                r.setT4("0");
            }
            if (bMap.get("5") != null) {
                r.setT5((bMap.get("5").toString()));
            } else {
                r.setT5("0");
            }

            if (bMap.get("6") != null) {
                r.setT6((bMap.get("6").toString()));
            } else {
                r.setT6("0");
            }
            if (bMap.get("7") != null) {
                r.setT7((bMap.get("7").toString()));
            } else {
                r.setT7("0");
            }
            if (bMap.get("8") != null) {
                r.setT8((bMap.get("8").toString()));
            } else {
                r.setT8("0");
            }
            if (bMap.get("9") != null) {
                r.setT9((bMap.get("9").toString()));
            } else {
                r.setT9("0");
            }
            if (bMap.get("10") != null) {
                r.setT10((bMap.get("10").toString()));
            } else {
                r.setT10("0");
            }
            if (bMap.get("11") != null) {
                r.setT11((bMap.get("11").toString()));
            } else {
                r.setT11("0");
            }
            if (bMap.get("12") != null) {
                r.setT12((bMap.get("12").toString()));
            } else {
                r.setT12("0");
            }
            if (bMap.get("13") != null) {
                r.setT13((bMap.get("13").toString()));
            } else {
                r.setT13("0");
            }
            if (bMap.get("14") != null) {
                r.setT14((bMap.get("14").toString()));
            } else {
                r.setT14("0");
            }
            if (bMap.get("15") != null) {
                r.setT15((bMap.get("15").toString()));
            } else {
                r.setT15("0");
            }
            if (bMap.get("16") != null) {
                r.setT16((bMap.get("16").toString()));
            } else {
                r.setT16("0");
            }
            if (bMap.get("17") != null) {
                r.setT17((bMap.get("17").toString()));
            } else {
                r.setT17("0");
            }
            if (bMap.get("18") != null) {
                r.setT18((bMap.get("18").toString()));
            } else {
                r.setT18("0");
            }
            if (bMap.get("19") != null) {
                r.setT19((bMap.get("19").toString()));
            } else {
                r.setT19("0");
            }
            if (bMap.get("20") != null) {
                r.setT20((bMap.get("20").toString()));
            } else {
                r.setT20("0");
            }
            if (bMap.get("21") != null) {
                r.setT21((bMap.get("21").toString()));
            } else {
                r.setT21("0");
            }
            if (bMap.get("22") != null) {
                r.setT22((bMap.get("22").toString()));
            } else {
                r.setT22("0");
            }
            if (bMap.get("23") != null) {
                r.setT23((bMap.get("23").toString()));
            } else {
                r.setT23("0");
            }
            if (bMap.get("24") != null) {
                r.setT24((bMap.get("24").toString()));
            } else {
                r.setT24("0");
            }
            if (bMap.get("25") != null) {
                r.setT25((bMap.get("25").toString()));
            } else {
                r.setT25("0");
            }
            if (bMap.get("26") != null) {
                r.setT26((bMap.get("26").toString()));
            } else {
                r.setT26("0");
            }
            if (bMap.get("27") != null) {
                r.setT27((bMap.get("27").toString()));
            } else {
                r.setT27("0");
            }
            if (bMap.get("28") != null) {
                r.setT28((bMap.get("28").toString()));
            } else {
                r.setT28("0");
            }
            if (bMap.get("29") != null) {
                r.setT29((bMap.get("29").toString()));
            } else {
                r.setT29("0");
            }
            if (bMap.get("30") != null) {
                r.setT30((bMap.get("30").toString()));
            } else {
                r.setT30("0");
            }
            if (bMap.get("31") != null) {
                r.setT31((bMap.get("31").toString()));
            } else {
                r.setT31("0");
            }

            if (bMap.get("32") != null) {
                r.setT32((bMap.get("32").toString()));
            } else {
                r.setT32("0");
            }
            if (bMap.get("33") != null) {
                r.setT33((bMap.get("33").toString()));
            } else {
                r.setT33("0");
            }
            if (bMap.get("34") != null) {
                r.setT34((bMap.get("34").toString()));
            } else {
                r.setT34("0");
            }
            if (bMap.get("35") != null) {
                r.setT35((bMap.get("35").toString()));
            } else {
                r.setT35("0");
            }
            if (bMap.get("36") != null) {
                r.setT36((bMap.get("36").toString()));
            } else {
                r.setT36("0");
            }

            if (bMap.get("37") != null) {
                r.setT37((bMap.get("37").toString()));
            } else {
                r.setT37("0");
            }
            if (bMap.get("38") != null) {
                r.setT38((bMap.get("38").toString()));
            } else {
                r.setT38("0");
            }
            if (bMap.get("39") != null) {
                r.setT39((bMap.get("39").toString()));
            } else {
                r.setT39("0");
            }
            if (bMap.get("40") != null) {
                r.setT40((bMap.get("40").toString()));
            } else {
                r.setT40("0");
            }
            if (bMap.get("41") != null) {
                r.setT41((bMap.get("41").toString()));
            } else {
                r.setT41("0");
            }
            if (bMap.get("42") != null) {
                r.setT42((bMap.get("42").toString()));
            } else {
                r.setT42("0");
            }
            if (bMap.get("43") != null) {
                r.setT43((bMap.get("43").toString()));
            } else {
                r.setT43("0");
            }

            if (bMap.get("44") != null) {
                r.setT44((bMap.get("44").toString()));
            } else {
                r.setT44("0");
            }
            if (bMap.get("45") != null) {
                r.setT45((bMap.get("45").toString()));
            } else {
                r.setT45("0");
            }
            if (bMap.get("46") != null) {
                r.setT46((bMap.get("46").toString()));
            } else {
                r.setT46("0");
            }
            if (bMap.get("47") != null) {
                r.setT47((bMap.get("47").toString()));
            } else {
                r.setT47("0");
            }
            if (bMap.get("48") != null) {
                r.setT48((bMap.get("48").toString()));
            } else {
                r.setT48("0");
            }
            // Records are appended in the same order as the keys of data, so the list order
            // follows the server's key order.
            mList.add(r);
        }
        return mList;
    }

    /**
     * Uses the 5-minute table, so ids run from 1 to 288. It takes the first five characters of the
     * label, which are the start "HH:mm": id "109" gives "09:00-09:05", so the result is "09:00".
     * A non-numeric id throws NumberFormatException from the table lookup.
     */
    public static String getStart_time(String id) {
        return getTeacher_time_new(id).substring(0, 5);
    }

    /**
     * Skips the seven characters "HH:mm-" and returns the end time: id "120" gives "09:55-10:00",
     * so the result is "10:00". Like getStart_time, it uses the 288-entry 5-minute table, not the
     * 48-entry half-hour table.
     */
    public static String getEnd_time(String id) {
        return getTeacher_time_new(id).substring(6);
    }

    /**
     * Maps a half-hour slot id from 1 to 48 to its label. Id n covers minutes (n-1)*30 to n*30 of
     * the day: id 17 starts at 480 minutes, giving "08:00-08:30". Id 48 ends at "24:00". Other
     * numbers return the fixed error text, and a non-numeric id throws NumberFormatException.
     */
    public static String getTeacher_time(String id) {
        switch (Integer.parseInt(id)) {
            case 1:
                return "00:00-00:30";
            case 2:
                return "00:30-01:00";
            case 3:
                return "01:00-01:30";
            case 4:
                return "01:30-02:00";
            case 5:
                return "02:00-02:30";
            case 6:
                return "02:30-03:00";
            case 7:
                return "03:00-03:30";
            case 8:
                return "03:30-04:00";
            case 9:
                return "04:00-04:30";
            case 10:
                return "04:30-05:00";
            case 11:
                return "05:00-05:30";
            case 12:
                return "05:30-06:00";
            case 13:
                return "06:00-06:30";
            case 14:
                return "06:30-07:00";
            case 15:
                return "07:00-07:30";
            case 16:
                return "07:30-08:00";
            case 17:
                return "08:00-08:30";
            case 18:
                return "08:30-09:00";
            case 19:
                return "09:00-09:30";
            case 20:
                return "09:30-10:00";
            case 21:
                return "10:00-10:30";
            case 22:
                return "10:30-11:00";
            case 23:
                return "11:00-11:30";
            case 24:
                return "11:30-12:00";
            case 25:
                return "12:00-12:30";
            case 26:
                return "12:30-13:00";
            case 27:
                return "13:00-13:30";
            case 28:
                return "13:30-14:00";
            case 29:
                return "14:00-14:30";
            case 30:
                return "14:30-15:00";
            case 31:
                return "15:00-15:30";
            case 32:
                return "15:30-16:00";
            case 33:
                return "16:00-16:30";
            case 34:
                return "16:30-17:00";
            case 35:
                return "17:00-17:30";
            case 36:
                return "17:30-18:00";
            case 37:
                return "18:00-18:30";
            case 38:
                return "18:30-19:00";
            case 39:
                return "19:00-19:30";
            case 40:
                return "19:30-20:00";
            case 41:
                return "20:00-20:30";
            case 42:
                return "20:30-21:00";
            case 43:
                return "21:00-21:30";
            case 44:
                return "21:30-22:00";
            case 45:
                return "22:00-22:30";
            case 46:
                return "22:30-23:00";
            case 47:
                return "23:00-23:30";
            case 48:
                return "23:30-24:00";
            default:
                return "错误课时...";
        }
    }

    /**
     * 按5分钟划分的时段（30分钟分成6个5分钟）
     *
     * @param id
     * @return
     */
    public static String getTeacher_time_new(String id) {
        // Id n covers minutes (n-1)*5 to n*5 of the day. For id 109, (109-1)*5 = 540 minutes,
        // giving "09:00-09:05". Id 288 ends at "24:00". Ids outside 1..288 return the same error
        // text as the half-hour table.
        switch (Integer.parseInt(id)) {
            case 1:
                return "00:00-00:05";
            case 2:
                return "00:05-00:10";
            case 3:
                return "00:10-00:15";
            case 4:
                return "00:15-00:20";
            case 5:
                return "00:20-00:25";
            case 6:
                return "00:25-00:30";
            case 7:
                return "00:30-00:35";
            case 8:
                return "00:35-00:40";
            case 9:
                return "00:40-00:45";
            case 10:
                return "00:45-00:50";
            case 11:
                return "00:50-00:55";
            case 12:
                return "00:55-01:00";
            case 13:
                return "01:00-01:05";
            case 14:
                return "01:05-01:10";
            case 15:
                return "01:10-01:15";
            case 16:
                return "01:15-01:20";
            case 17:
                return "01:20-01:25";
            case 18:
                return "01:25-01:30";
            case 19:
                return "01:30-01:35";
            case 20:
                return "01:35-01:40";
            case 21:
                return "01:40-01:45";
            case 22:
                return "01:45-01:50";
            case 23:
                return "01:50-01:55";
            case 24:
                return "01:55-02:00";
            case 25:
                return "02:00-02:05";
            case 26:
                return "02:05-02:10";
            case 27:
                return "02:10-02:15";
            case 28:
                return "02:15-02:20";
            case 29:
                return "02:20-02:25";
            case 30:
                return "02:25-02:30";
            case 31:
                return "02:30-02:35";
            case 32:
                return "02:35-02:40";
            case 33:
                return "02:40-02:45";
            case 34:
                return "02:45-02:50";
            case 35:
                return "02:50-02:55";
            case 36:
                return "02:55-03:00";
            case 37:
                return "03:00-03:05";
            case 38:
                return "03:05-03:10";
            case 39:
                return "03:10-03:15";
            case 40:
                return "03:15-03:20";
            case 41:
                return "03:20-03:25";
            case 42:
                return "03:25-03:30";
            case 43:
                return "03:30-03:35";
            case 44:
                return "03:35-03:40";
            case 45:
                return "03:40-03:45";
            case 46:
                return "03:45-03:50";
            case 47:
                return "03:50-03:55";
            case 48:
                return "03:55-04:00";
            case 49:
                return "04:00-04:05";
            case 50:
                return "04:05-04:10";
            case 51:
                return "04:10-04:15";
            case 52:
                return "04:15-04:20";
            case 53:
                return "04:20-04:25";
            case 54:
                return "04:25-04:30";
            case 55:
                return "04:30-04:35";
            case 56:
                return "04:35-04:40";
            case 57:
                return "04:40-04:45";
            case 58:
                return "04:45-04:50";
            case 59:
                return "04:50-04:55";
            case 60:
                return "04:55-05:00";
            case 61:
                return "05:00-05:05";
            case 62:
                return "05:05-05:10";
            case 63:
                return "05:10-05:15";
            case 64:
                return "05:15-05:20";
            case 65:
                return "05:20-05:25";
            case 66:
                return "05:25-05:30";
            case 67:
                return "05:30-05:35";
            case 68:
                return "05:35-05:40";
            case 69:
                return "05:40-05:45";
            case 70:
                return "05:45-05:50";
            case 71:
                return "05:50-05:55";
            case 72:
                return "05:55-06:00";
            case 73:
                return "06:00-06:05";
            case 74:
                return "06:05-06:10";
            case 75:
                return "06:10-06:15";
            case 76:
                return "06:15-06:20";
            case 77:
                return "06:20-06:25";
            case 78:
                return "06:25-06:30";
            case 79:
                return "06:30-06:35";
            case 80:
                return "06:35-06:40";
            case 81:
                return "06:40-06:45";
            case 82:
                return "06:45-06:50";
            case 83:
                return "06:50-06:55";
            case 84:
                return "06:55-07:00";
            case 85:
                return "07:00-07:05";
            case 86:
                return "07:05-07:10";
            case 87:
                return "07:10-07:15";
            case 88:
                return "07:15-07:20";
            case 89:
                return "07:20-07:25";
            case 90:
                return "07:25-07:30";
            case 91:
                return "07:30-07:35";
            case 92:
                return "07:35-07:40";
            case 93:
                return "07:40-07:45";
            case 94:
                return "07:45-07:50";
            case 95:
                return "07:50-07:55";
            case 96:
                return "07:55-08:00";
            case 97:
                return "08:00-08:05";
            case 98:
                return "08:05-08:10";
            case 99:
                return "08:10-08:15";
            case 100:
                return "08:15-08:20";
            case 101:
                return "08:20-08:25";
            case 102:
                return "08:25-08:30";
            case 103:
                return "08:30-08:35";
            case 104:
                return "08:35-08:40";
            case 105:
                return "08:40-08:45";
            case 106:
                return "08:45-08:50";
            case 107:
                return "08:50-08:55";
            case 108:
                return "08:55-09:00";
            case 109:
                return "09:00-09:05";
            case 110:
                return "09:05-09:10";
            case 111:
                return "09:10-09:15";
            case 112:
                return "09:15-09:20";
            case 113:
                return "09:20-09:25";
            case 114:
                return "09:25-09:30";
            case 115:
                return "09:30-09:35";
            case 116:
                return "09:35-09:40";
            case 117:
                return "09:40-09:45";
            case 118:
                return "09:45-09:50";
            case 119:
                return "09:50-09:55";
            case 120:
                return "09:55-10:00";
            case 121:
                return "10:00-10:05";
            case 122:
                return "10:05-10:10";
            case 123:
                return "10:10-10:15";
            case 124:
                return "10:15-10:20";
            case 125:
                return "10:20-10:25";
            case 126:
                return "10:25-10:30";
            case 127:
                return "10:30-10:35";
            case 128:
                return "10:35-10:40";
            case 129:
                return "10:40-10:45";
            case 130:
                return "10:45-10:50";
            case 131:
                return "10:50-10:55";
            case 132:
                return "10:55-11:00";
            case 133:
                return "11:00-11:05";
            case 134:
                return "11:05-11:10";
            case 135:
                return "11:10-11:15";
            case 136:
                return "11:15-11:20";
            case 137:
                return "11:20-11:25";
            case 138:
                return "11:25-11:30";
            case 139:
                return "11:30-11:35";
            case 140:
                return "11:35-11:40";
            case 141:
                return "11:40-11:45";
            case 142:
                return "11:45-11:50";
            case 143:
                return "11:50-11:55";
            case 144:
                return "11:55-12:00";
            case 145:
                return "12:00-12:05";
            case 146:
                return "12:05-12:10";
            case 147:
                return "12:10-12:15";
            case 148:
                return "12:15-12:20";
            case 149:
                return "12:20-12:25";
            case 150:
                return "12:25-12:30";
            case 151:
                return "12:30-12:35";
            case 152:
                return "12:35-12:40";
            case 153:
                return "12:40-12:45";
            case 154:
                return "12:45-12:50";
            case 155:
                return "12:50-12:55";
            case 156:
                return "12:55-13:00";
            case 157:
                return "13:00-13:05";
            case 158:
                return "13:05-13:10";
            case 159:
                return "13:10-13:15";
            case 160:
                return "13:15-13:20";
            case 161:
                return "13:20-13:25";
            case 162:
                return "13:25-13:30";
            case 163:
                return "13:30-13:35";
            case 164:
                return "13:35-13:40";
            case 165:
                return "13:40-13:45";
            case 166:
                return "13:45-13:50";
            case 167:
                return "13:50-13:55";
            case 168:
                return "13:55-14:00";
            case 169:
                return "14:00-14:05";
            case 170:
                return "14:05-14:10";
            case 171:
                return "14:10-14:15";
            case 172:
                return "14:15-14:20";
            case 173:
                return "14:20-14:25";
            case 174:
                return "14:25-14:30";
            case 175:
                return "14:30-14:35";
            case 176:
                return "14:35-14:40";
            case 177:
                return "14:40-14:45";
            case 178:
                return "14:45-14:50";
            case 179:
                return "14:50-14:55";
            case 180:
                return "14:55-15:00";
            case 181:
                return "15:00-15:05";
            case 182:
                return "15:05-15:10";
            case 183:
                return "15:10-15:15";
            case 184:
                return "15:15-15:20";
            case 185:
                return "15:20-15:25";
            case 186:
                return "15:25-15:30";
            case 187:
                return "15:30-15:35";
            case 188:
                return "15:35-15:40";
            case 189:
                return "15:40-15:45";
            case 190:
                return "15:45-15:50";
            case 191:
                return "15:50-15:55";
            case 192:
                return "15:55-16:00";
            case 193:
                return "16:00-16:05";
            case 194:
                return "16:05-16:10";
            case 195:
                return "16:10-16:15";
            case 196:
                return "16:15-16:20";
            case 197:
                return "16:20-16:25";
            case 198:
                return "16:25-16:30";
            case 199:
                return "16:30-16:35";
            case 200:
                return "16:35-16:40";
            case 201:
                return "16:40-16:45";
            case 202:
                return "16:45-16:50";
            case 203:
                return "16:50-16:55";
            case 204:
                return "16:55-17:00";
            case 205:
                return "17:00-17:05";
            case 206:
                return "17:05-17:10";
            case 207:
                return "17:10-17:15";
            case 208:
                return "17:15-17:20";
            case 209:
                return "17:20-17:25";
            case 210:
                return "17:25-17:30";
            case 211:
                return "17:30-17:35";
            case 212:
                return "17:35-17:40";
            case 213:
                return "17:40-17:45";
            case 214:
                return "17:45-17:50";
            case 215:
                return "17:50-17:55";
            case 216:
                return "17:55-18:00";
            case 217:
                return "18:00-18:05";
            case 218:
                return "18:05-18:10";
            case 219:
                return "18:10-18:15";
            case 220:
                return "18:15-18:20";
            case 221:
                return "18:20-18:25";
            case 222:
                return "18:25-18:30";
            case 223:
                return "18:30-18:35";
            case 224:
                return "18:35-18:40";
            case 225:
                return "18:40-18:45";
            case 226:
                return "18:45-18:50";
            case 227:
                return "18:50-18:55";
            case 228:
                return "18:55-19:00";
            case 229:
                return "19:00-19:05";
            case 230:
                return "19:05-19:10";
            case 231:
                return "19:10-19:15";
            case 232:
                return "19:15-19:20";
            case 233:
                return "19:20-19:25";
            case 234:
                return "19:25-19:30";
            case 235:
                return "19:30-19:35";
            case 236:
                return "19:35-19:40";
            case 237:
                return "19:40-19:45";
            case 238:
                return "19:45-19:50";
            case 239:
                return "19:50-19:55";
            case 240:
                return "19:55-20:00";
            case 241:
                return "20:00-20:05";
            case 242:
                return "20:05-20:10";
            case 243:
                return "20:10-20:15";
            case 244:
                return "20:15-20:20";
            case 245:
                return "20:20-20:25";
            case 246:
                return "20:25-20:30";
            case 247:
                return "20:30-20:35";
            case 248:
                return "20:35-20:40";
            case 249:
                return "20:40-20:45";
            case 250:
                return "20:45-20:50";
            case 251:
                return "20:50-20:55";
            case 252:
                return "20:55-21:00";
            case 253:
                return "21:00-21:05";
            case 254:
                return "21:05-21:10";
            case 255:
                return "21:10-21:15";
            case 256:
                return "21:15-21:20";
            case 257:
                return "21:20-21:25";
            case 258:
                return "21:25-21:30";
            case 259:
                return "21:30-21:35";
            case 260:
                return "21:35-21:40";
            case 261:
                return "21:40-21:45";
            case 262:
                return "21:45-21:50";
            case 263:
                return "21:50-21:55";
            case 264:
                return "21:55-22:00";
            case 265:
                return "22:00-22:05";
            case 266:
                return "22:05-22:10";
            case 267:
                return "22:10-22:15";
            case 268:
                return "22:15-22:20";
            case 269:
                return "22:20-22:25";
            case 270:
                return "22:25-22:30";
            case 271:
                return "22:30-22:35";
            case 272:
                return "22:35-22:40";
            case 273:
                return "22:40-22:45";
            case 274:
                return "22:45-22:50";
            case 275:
                return "22:50-22:55";
            case 276:
                return "22:55-23:00";
            case 277:
                return "23:00-23:05";
            case 278:
                return "23:05-23:10";
            case 279:
                return "23:10-23:15";
            case 280:
                return "23:15-23:20";
            case 281:
                return "23:20-23:25";
            case 282:
                return "23:25-23:30";
            case 283:
                return "23:30-23:35";
            case 284:
                return "23:35-23:40";
            case 285:
                return "23:40-23:45";
            case 286:
                return "23:45-23:50";
            case 287:
                return "23:50-23:55";
            case 288:
                return "23:55-24:00";
            default:
                return "错误课时...";
        }
    }

    /**
     * Only odd ids map to a whole hour: id 2k-1 gives hour k-1 to hour k, so 17 gives
     * "08:00-09:00". These odd ids are the half-hour ids from getTeacher_time that begin on the
     * hour. Even ids and ids outside 1..47 return the error text, and a non-numeric id throws
     * NumberFormatException.
     */
    public static String getTimeSpan(String id) {
        switch (Integer.parseInt(id)) {
            case 1:
                return "00:00-01:00";
            case 3:
                return "01:00-02:00";
            case 5:
                return "02:00-03:00";
            case 7:
                return "03:00-04:00";
            case 9:
                return "04:00-05:00";
            case 11:
                return "05:00-06:00";
            case 13:
                return "06:00-07:00";
            case 15:
                return "07:00-08:00";
            case 17:
                return "08:00-09:00";
            case 19:
                return "09:00-10:00";
            case 21:
                return "10:00-11:00";
            case 23:
                return "11:00-12:00";
            case 25:
                return "12:00-13:00";
            case 27:
                return "13:00-14:00";
            case 29:
                return "14:00-15:00";
            case 31:
                return "15:00-16:00";
            case 33:
                return "16:00-17:00";
            case 35:
                return "17:00-18:00";
            case 37:
                return "18:00-19:00";
            case 39:
                return "19:00-20:00";
            case 41:
                return "20:00-21:00";
            case 43:
                return "21:00-22:00";
            case 45:
                return "22:00-23:00";
            case 47:
                return "23:00-24:00";
            default:
                return "错误课时...";
        }
    }


    /***
     * 根据long类型时间戳 得到年月日字符串类型
     *
     * @param aTimeStamp1
     * @return
     */
    public static String getStringTime(String aTimeStamp1) {
        // 将秒转换为  Timestamp 时间戳
        // 得到字符串格式的时间
        try {
            // The input is seconds since the epoch. Any parse failure, including null or
            // non-numeric text, is caught, and the method returns "".
            long aTimeStamp = Long.parseLong(aTimeStamp1);
            // Converts seconds to the milliseconds that Timestamp expects. The date is then
            // formatted in the device's default time zone, not GMT+8.
            aTimeStamp = aTimeStamp * 1000;
            Timestamp mTimeStamp = new Timestamp(aTimeStamp);
            // Locale.CHINA only affects locale symbols. With this numeric pattern, 0 seconds
            // formats as "1970-01-01" in a UTC zone.
            String Date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    .format(mTimeStamp);
            return Date;
        } catch (Exception e) {
            return "";
        }
    }



   //时间戳到日期
    public static String getMonthAndDay(String aTimeStamp1){
        try {
            // Same seconds-to-milliseconds conversion as getStringTime, but it outputs zero-padded
            // "MM-dd", such as "03-07". Bad input returns "".
            long aTimeStamp = Long.parseLong(aTimeStamp1);
            aTimeStamp = aTimeStamp*1000;
            Date date =new Date(aTimeStamp);
            return  new SimpleDateFormat( "MM-dd",Locale.CHINA).format(date);

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Takes seconds as a long and formats zero-padded month and day with Chinese unit characters
     * in the default zone. There is no try block, so nothing can fail to parse here.
     */
    public static String getMonthAndDayString(long aTimeStamp1){
        aTimeStamp1 = aTimeStamp1*1000;
        Date date =new Date(aTimeStamp1);
        return  new SimpleDateFormat( "MM月dd日",Locale.CHINA).format(date);


    }


    /**
     * 是否是本周
     *
     * @param aTimeStamp1
     * @param aTimeStamp2
     * @return
     */
    public static boolean isThisWeek(String aTimeStamp1, String aTimeStamp2) {
        // Returns true when the current time in seconds lies within [aTimeStamp1, aTimeStamp2],
        // both ends inclusive. No week boundaries are computed, so the caller's two timestamps
        // decide the range. The clock is read twice, and non-numeric input throws
        // NumberFormatException.
        return Long.parseLong(aTimeStamp1) <= (System.currentTimeMillis() / 1000) && Long.parseLong(aTimeStamp2) >= (System.currentTimeMillis() / 1000);
    }

    /**
     * 传入时间戳  转化为日期 20
     *
     * @param aTimeStamp
     * @return
     */
    public static String getDay(long aTimeStamp) {
        // The "dd" pattern pads the day to two digits, so the fifth gives "05". Later code that
        // runs Integer.parseInt on it gets 5.
        Timestamp mTimeStamp = new Timestamp(aTimeStamp * 1000);
        return new SimpleDateFormat("dd", Locale.CHINA).format(mTimeStamp);
    }

    /**
     * 传入时间戳  转化为月份 9
     *
     * @param aTimeStamp
     * @return
     */
    public static String getMonth(long aTimeStamp) {
        // The "M" pattern does not pad, so September gives "9". The month strings stored on beans
        // therefore have no leading zero, while the day strings do.
        Timestamp mTimeStamp = new Timestamp(aTimeStamp * 1000);
        return new SimpleDateFormat("M", Locale.CHINA).format(mTimeStamp);
    }

    /***
     * 根据long类型时间戳 得到年月日字符串类型
     *
     * @return
     */
    public static String getChiString(long aTimeStamp) {
        // Joins the three separately formatted parts with dots, such as "2016.9.05": the year is
        // four digits, the month unpadded and the day padded. Each part formats the same seconds
        // value in the default zone.
        String getYear = getYear(aTimeStamp);// 年
        String getMonth = getMonth(aTimeStamp);// 月
        String getDay = getDay(aTimeStamp);
        return getYear + "" + "." + getMonth + "" + "." + getDay;
    }

    /***
     * 根据long类型时间戳 得到年份字符串
     *
     * @param aTimeStamp
     * @return
     */
    public static String getYear(long aTimeStamp) {
        // Takes seconds, multiplies them to milliseconds and formats a four-digit year in the
        // default zone.
        Timestamp mTimeStamp = new Timestamp(aTimeStamp * 1000);
        return new SimpleDateFormat("yyyy", Locale.CHINA).format(mTimeStamp);
    }

    /***
     * 获取当前时间戳 毫秒
     *
     * @return
     */
    public static long getCurrentTime() {
        // Returns milliseconds, unlike most helpers here, which work in seconds.
        Calendar cal = Calendar.getInstance();
        return cal.getTimeInMillis();
    }

    /**
     * 给课程数据添加年月日信息
     *
     * @param courselist
     * @return
     */
    public static ArrayList<CourseBookBean> addTimeInfo(ArrayList<CourseBookBean> courselist) {
        // Changes each bean in place and returns the same list. Each timestamp must parse as a
        // long number of seconds, or NumberFormatException stops the loop partway through.
        // findYearArray, findMonthArray, findDayArray and parseOct2PHP all depend on the fields
        // set here.
        for (int i = 0; i < courselist.size(); i++) {
            String year = getYear(Long.parseLong(courselist.get(i).getTimestamp()));
            String month = getMonth(Long.parseLong(courselist.get(i).getTimestamp()));
            String day = getDay(Long.parseLong(courselist.get(i).getTimestamp()));
            courselist.get(i).setYear(year);
            courselist.get(i).setMonth(month);
            courselist.get(i).setDay(day);
        }
        return courselist;
    }

    /**
     * 将介个课程信息中符合条件的合并优化
     *
     * @param r
     * @return
     */
    public static ArrayList<CourseBookBean> CombinedTime(ArrayList<CourseBookBean> r) {
        // Sorts the list in place with ComparatorCBListTime and then merges neighbouring bookings.
        // Two bookings merge when their timestamp strings are equal, ignoring case, and the first
        // end id plus one equals the second start id. For example, [t, 3..4] followed by [t, 5..6]
        // becomes one [t, 3..6]. The merged bean is new and copies only timestamp, start_time and
        // end_time, so year, month and day are not carried over. Ids must parse as int. The method
        // returns the same list object.
        Collections.sort(r, new ComparatorCBListTime());
        if (r.size() > 1) {
            for (int i = 0; i < r.size() - 1; i++) {
                // Ids that are adjacent, such as end 4 and start 5, count as contiguous. An
                // overlap or a gap leaves the two bookings separate.
                boolean dif = (Integer.parseInt(r.get(i).end_time) + 1 == Integer.parseInt(r.get(i + 1).start_time));

                if (r.get(i).timestamp.equalsIgnoreCase(r.get(i + 1).timestamp) && dif) {
                    CourseBookBean c = new CourseBookBean();
                    c.timestamp = r.get(i).timestamp;
                    c.start_time = r.get(i).start_time;
                    c.end_time = r.get(i + 1).end_time;
                    // The merged bean is stored before the next element is removed. Removing first
                    // would shift the indices, and the set would then overwrite the wrong element.
                    r.set(i, c);
                    r.remove(i + 1);
                    // 合并后继续用当前位置与下一条比较
                    i--;
                }
            }
        }
        return r;
    }

    /**
     * 获取课程年数组
     *
     * @param courselist1 参数
     * @return
     */
    public static String[] findYearArray(ArrayList<CourseBookBean> courselist1) {
        // Gathers each bean's year and removes duplicates through a HashSet, so the order of the
        // returned array is not defined. An empty list gives an empty array.
        String[] list1 = new String[courselist1.size()];
        for (int i = 0; i < courselist1.size(); i++) {
            list1[i] = courselist1.get(i).getYear();
        }
        //去重
        List<String> list = Arrays.asList(list1);
        Set<String> hs = new HashSet<>(list);
        String[] newlist = hs.toArray(new String[0]);
        return newlist;
    }

    /**
     * 获取课程子月数组
     *
     * @param courselist1 参数
     * @return
     */
    public static String[] findMonthArray(ArrayList<CourseBookBean> courselist1) {
        // Same collection and de-duplication as findYearArray, but over the month strings, which
        // are unpadded such as "9". The order is again not defined.
        String[] list1 = new String[courselist1.size()];
        for (int i = 0; i < courselist1.size(); i++) {
            list1[i] = courselist1.get(i).getMonth();
        }
        List<String> list = Arrays.asList(list1);
        Set<String> hs = new HashSet<>(list);
        String[] newlist = hs.toArray(new String[0]);
        return newlist;
    }

    /**
     * 获取课程时间戳数组
     *
     * @param courselist1 参数
     * @return
     */
    public static String[] findDayArray(ArrayList<CourseBookBean> courselist1) {
        // Collects the distinct day strings, which are padded such as "05", not timestamps. The
        // order is not defined because of the HashSet.
        String[] list1 = new String[courselist1.size()];
        for (int i = 0; i < courselist1.size(); i++) {
            list1[i] = courselist1.get(i).getDay();
        }
        List<String> list = Arrays.asList(list1);
        Set<String> hs = new HashSet<>(list);
        String[] newlist = hs.toArray(new String[0]);
        return newlist;
    }

    /**
     * 组装Oct字串
     *
     * @param cb 参数
     * @return
     */
    public static String parseOct2PHP(ArrayList<CourseBookBean> cb) {
        // Builds a nested structure: a list holding a map from year to a list holding a map from
        // month to a list holding a map from day to entries with start and end ids. The year,
        // month and day keys are parsed to int, so "05" becomes 5. Every combination of the
        // distinct years, months and days gets a key, even with no booking. Bookings on 2016-9-05
        // and 2016-10-12 therefore produce both days under both months, two of them with empty
        // lists. Beans need year, month and day set, or getDay() returns null and the comparison
        // throws.
        String[] daylist = findDayArray(cb);
        String[] yearlist = findYearArray(cb);
        String[] monthlist = findMonthArray(cb);
        LinkedList result = new LinkedList();
        Map map1 = new HashMap();
        for (String y : yearlist) {
            LinkedList list = new LinkedList();
            Map map2 = new HashMap();
            for (String m : monthlist) {
                LinkedList list2 = new LinkedList();
                Map map3 = new HashMap();
                for (String d : daylist) {
                    ArrayList<Map> list3 = new ArrayList();
                    for (int i = 0; i < cb.size() && cb.size() != 0; i++) {
                        if (cb.get(i).getDay().equalsIgnoreCase(d) && cb.get(i).getMonth().equalsIgnoreCase(m) && cb.get(i).getYear().equalsIgnoreCase(y)) {
                            Map map = new HashMap();
                            map.put("end_time_id", cb.get(i).getEnd_time());
                            map.put("start_time_id", cb.get(i).getStart_time());
                            list3.add(map);
                        }
                    }
                    // Each day key maps to its own list of booking maps. The list is empty when no
                    // bean matches this exact year, month and day.
                    map3.put(Integer.parseInt(d), list3);
                }
                list2.add(map3);
                map2.put(Integer.parseInt(m), list2);
            }
            list.add(map2);
            map1.put(Integer.parseInt(y), list);
        }
        result.add(map1);
        byte[] serializedPHP;
        // The nested structure is handed to ModifyPHPSerializer as a whole. The bytes returned are
        // turned into a String using the platform's default charset.
        serializedPHP = ModifyPHPSerializer.serialize(result);
        String aString = new String(serializedPHP);
        // Prints the serialized text to standard output on every call, then returns it.
        System.out.println(aString);
        return aString;
    }
    /**
     * Builds one line per bean from the bean's year, month and day and getTimeSpan of its start
     * id, such as "2016-9-05 08:00-09:00" for start id 17. An even start id puts the error text
     * after the date.
     */
    public ArrayList<String> getDateInfo(ArrayList<CourseBookBean> courselist) {
        ArrayList<String> tt_t = new ArrayList<>();
        for (int i = 0; i < courselist.size(); i++) {
            tt_t.add(courselist.get(i).getYear() + "-" + courselist.get(i).getMonth() + "-" + courselist.get(i).getDay() + " " + getTimeSpan(courselist.get(i).getStart_time()));
        }
        return tt_t;
    }

    /**
     * Returns a list with a single line for the earliest booking, such as "2016-9-05 09:00-10:00"
     * for start id 109 and end id 120. The start and end are read from the 5-minute table. An
     * empty list throws IndexOutOfBoundsException at get(0). Timestamps and start ids are parsed
     * with Integer.parseInt, so values must fit in an int.
     */
    public static ArrayList<String> getOneDateInfo(ArrayList<CourseBookBean> courselist) {
        ArrayList<String> tt_t = new ArrayList<>();
        CourseBookBean cb=courselist.get(0);
        for (int i = 1; i < courselist.size(); i++) {
            // A candidate replaces cb when its day is earlier, or when it is on the same day and
            // its start id is less than or equal to cb's.
            if(Integer.parseInt(cb.getTimestamp())>Integer.parseInt(courselist.get(i).getTimestamp())||(Integer.parseInt(cb.getTimestamp())==Integer.parseInt(courselist.get(i).getTimestamp())&&Integer.parseInt(cb.getStart_time())>=Integer.parseInt(courselist.get(i).getStart_time()))){
                cb=courselist.get(i);
            }

        }

            // Start and end come from separate ids, so the label spans from the start of the start
            // slot to the end of the end slot.
            tt_t.add(cb.getYear() + "-" + cb.getMonth() + "-" + cb.getDay() + " " + getStart_time(cb.getStart_time())+"-"+getEnd_time(cb.getEnd_time()));

        return tt_t;
    }

    /**
     * 按照每天24小时 获取当前时间的时间戳(如2016年1月10日上午，00:00 返回1452355200)
     *
     * @return
     */
    public static String getNowTime() {
        // Returns today's midnight in GMT+8, as seconds in a string. The Calendar is switched to
        // GMT+8 before its fields are read, so "today" is the GMT+8 date, whatever the device zone
        // is. The unpadded month parses because SimpleDateFormat reads numbers without a fixed
        // width. A parse failure leaves the result null.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        int month = cal.get(Calendar.MONTH) + 1;
        String date = cal.get(Calendar.YEAR) + "-" + month + "-" + cal.get(Calendar.DAY_OF_MONTH) + " 00:00:00";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String t = null;
        try {
            t = Long.toString(sdf.parse(date).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 获取30天后此刻的时间戳
     *
     * @return
     */
    public static String getEndTime() {
        // Returns the current moment plus 30 days, in seconds, not aligned to midnight. Because
        // GMT+8 has no daylight saving, this is exactly 30 × 86400 seconds after now.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        cal.add(Calendar.DATE, 30);
        java.util.Date d = cal.getTime();
        return Long.toString(d.getTime() / 1000);
    }

    /**
     * 返回number天的时间戳数组
     *
     * @param number 天数
     * @return
     */
    public static ArrayList<Teacher_Time_R> GetFirstTeacherTimeList(int number) {
        // Builds number records, each holding only the GMT+8 midnight timestamp of today plus d
        // days. No slot fields are set. A fresh Calendar is made on every pass, so cal.add moves d
        // days from now rather than adding up across passes. A number of zero or less gives an
        // empty list.
        ArrayList<Teacher_Time_R> sList = new ArrayList<Teacher_Time_R>();
        for (int d = 0; d < number; d++) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            cal.add(Calendar.DATE, d);
            int month = cal.get(Calendar.MONTH) + 1;
            String date = cal.get(Calendar.YEAR) + "-" + month + "-" + cal.get(Calendar.DAY_OF_MONTH) + " 00:00:00";
            //日期转时间戳
            String t = null;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            try {
                t = Long.toString(sdf.parse(date).getTime() / 1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Teacher_Time teacherTime = new Teacher_Time();
            Teacher_Time_R r = teacherTime.new Teacher_Time_R();
            r.setTeacherTimeStamp(t);
            sList.add(r);
        }
        return sList;
    }

    /**
     * 时间戳
     *
     * @param d
     * @return 计算日期时间戳值
     */
    public static String GetDayTimeStamp(int d) {
        // Returns the GMT+8 midnight of the day d days from today, in seconds; a negative d goes
        // back. This is getNowTime with an offset, except that a parse failure returns "" here
        // instead of null.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        cal.add(Calendar.DATE, d);
        int month = cal.get(Calendar.MONTH) + 1;
        String date = cal.get(Calendar.YEAR) + "-" + month + "-" + cal.get(Calendar.DAY_OF_MONTH) + " 00:00:00";
        //日期转时间戳
        String t = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        try {
            t = Long.toString(sdf.parse(date).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 时间戳
     *
     * @param dateValue
     * @return
     */
    public static String getChineseDayOfWeek(String dateValue) {

        // Reads the weekday of the given seconds in the device's default zone, not GMT+8.
        // DAY_OF_WEEK always holds one of the seven constants tested, so the result is never null.
        Calendar c = Calendar.getInstance();

        c.setTime(new Date(Long.parseLong(dateValue) * 1000));
        int dayOfWeek = c.get(c.DAY_OF_WEEK);
        String cDay = null;
        if (dayOfWeek == Calendar.SUNDAY) {
            cDay = "周日";
        } else if (dayOfWeek == Calendar.MONDAY) {
            cDay = "周一";
        } else if (dayOfWeek == Calendar.TUESDAY) {
            cDay = "周二";
        } else if (dayOfWeek == Calendar.WEDNESDAY) {
            cDay = "周三";
        } else if (dayOfWeek == Calendar.THURSDAY) {
            cDay = "周四";
        } else if (dayOfWeek == Calendar.FRIDAY) {
            cDay = "周五";
        } else if (dayOfWeek == Calendar.SATURDAY) {
            cDay = "周六";
        }
        return cDay;
    }
    /**
     * Same weekday lookup as getChineseDayOfWeek, also in the default zone, but returns the longer
     * Chinese weekday form.
     */
    public static String getChineseDayOfWeekT(String dateValue) {

        Calendar c = Calendar.getInstance();

        c.setTime(new Date(Long.parseLong(dateValue) * 1000));
        int dayOfWeek = c.get(c.DAY_OF_WEEK);
        String cDay = null;
        if (dayOfWeek == Calendar.SUNDAY) {
            cDay = "星期日";
        } else if (dayOfWeek == Calendar.MONDAY) {
            cDay = "星期一";
        } else if (dayOfWeek == Calendar.TUESDAY) {
            cDay = "星期二";
        } else if (dayOfWeek == Calendar.WEDNESDAY) {
            cDay = "星期三";
        } else if (dayOfWeek == Calendar.THURSDAY) {
            cDay = "星期四";
        } else if (dayOfWeek == Calendar.FRIDAY) {
            cDay = "星期五";
        } else if (dayOfWeek == Calendar.SATURDAY) {
            cDay = "星期六";
        }
        return cDay;
    }

    /**
     * 计算本周周一位于数组中的位置(偏移量)
     *
     * @return
     */
    public static int getMondayOfThisWeek() {
        // Returns how many days to step back from today to reach Monday, and 0 on Monday. Setting
        // DAY_OF_WEEK to MONDAY moves within the Calendar's current week, whose first day depends on the
        // default locale. That is why both negative differences are mapped.
        Calendar c = Calendar.getInstance();
        // After the call to set, the value read back is always MONDAY (2), so the index equals
        // today's DAY_OF_WEEK minus 2. Saturday gives 7 - 2 = 5, which maps to -5, and Sunday
        // gives 1 - 2 = -1, which maps to -6.
        int day_of_week = c.get(Calendar.DAY_OF_WEEK);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        int index = day_of_week - c.get(Calendar.DAY_OF_WEEK);
        switch (index) {
            case 1:
                index = -1;
                break;
            case 2:
                index = -2;
                break;
            case 3:
                index = -3;
                break;
            case 4:
                index = -4;
                break;
            case 5:
                index = -5;
                break;
            case -2:
                index = -5;
                break;
            case -1:
                index = -6;
                break;
            default:
                index = 0;
                break;
        }
        return index;

    }

    /**
     * Compares the two strings ignoring case, with no numeric parsing. "0100" and "100" therefore
     * count as different days.
     */
    public static boolean isToday(String timestamp, String Todaytimestamp) {
        return timestamp.equalsIgnoreCase(Todaytimestamp);
    }

    /**
     * 获取今天零点的时间戳
     *
     * @return
     */
    public static String getTodayStamp() {
        // Unlike getNowTime, the Calendar here stays in the device's default zone, so the date
        // fields are the device's date, and only the parse treats them as GMT+8 midnight. On a
        // device outside GMT+8, near midnight the two methods can return different days. A parse
        // failure returns null.
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH) + 1;
        String date = cal.get(Calendar.YEAR) + "-" + month + "-" + cal.get(Calendar.DAY_OF_MONTH) + " 00:00:00";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String t = null;
        try {
            t = Long.toString(sdf.parse(date).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }


    /**
     * 把每天课时信息转换成长度为18的list
     *
     * @param r
     * @return
     */
    public static Teacher_Time_ForListBean Conversion(Teacher_Time_R r) {
        // Copies T1..T48 into an array and keeps 18 of the values: positions 13, 15, ..., 47,
        // which are T14, T16, ..., T48, every second slot from T14 on. A null slot is stored as
        // "0". A null r returns a bean with an empty data list and no timestamp assigned. Any
        // exception is swallowed, and the bean keeps whatever was added before it.
        Teacher_Time_ForListBean t = new Teacher_Time_ForListBean();
        t.data = new ArrayList<>();
        if (r != null) {
            try {
                String[] array = new String[48];
                array[0] = r.getT1();
                array[1] = r.getT2();
                array[2] = r.getT3();
                array[3] = r.getT4();
                array[4] = r.getT5();
                array[5] = r.getT6();
                array[6] = r.getT7();
                array[7] = r.getT8();
                array[8] = r.getT9();
                array[9] = r.getT10();
                array[10] = r.getT11();
                array[11] = r.getT12();
                array[12] = r.getT13();
                array[13] = r.getT14();
                array[14] = r.getT15();
                array[15] = r.getT16();
                array[16] = r.getT17();
                array[17] = r.getT18();
                array[18] = r.getT19();
                array[19] = r.getT20();
                array[20] = r.getT21();
                array[21] = r.getT22();
                array[22] = r.getT23();
                array[23] = r.getT24();
                array[24] = r.getT25();
                array[25] = r.getT26();
                array[26] = r.getT27();
                array[27] = r.getT28();
                array[28] = r.getT29();
                array[29] = r.getT30();
                array[30] = r.getT31();
                array[31] = r.getT32();
                array[32] = r.getT33();
                array[33] = r.getT34();
                array[34] = r.getT35();
                array[35] = r.getT36();
                array[36] = r.getT37();
                array[37] = r.getT38();
                array[38] = r.getT39();
                array[39] = r.getT40();
                array[40] = r.getT41();
                array[41] = r.getT42();
                array[42] = r.getT43();
                array[43] = r.getT44();
                array[44] = r.getT45();
                array[45] = r.getT46();
                array[46] = r.getT47();
                array[47] = r.getT48();
                // i goes 0, 2, ..., 34, which is 18 steps, and 13 + i goes 13..47. The data index
                // k therefore holds array[13 + 2k], the same arithmetic as
                // getTheRealStartTimeSlice.
                for (int i = 0; i < 35; i = i + 2) {
                    if (array[13 + i] != null) {
                        t.data.add(array[13 + i]);
                    } else {
                        t.data.add("0");
                    }
                }
                t.TeacherTimeStamp = r.TeacherTimeStamp;
            } catch (Exception e) {

            }
        }
        return t;
    }

    /**
     * Returns true when any day's 18 sampled slots include the exact string "1". Slots T1 to T13
     * and the odd slots from T15 on are never looked at, and values such as "2" do not count. Null
     * or empty lists return false.
     */
    public static boolean isHaveCourse(ArrayList<Teacher_Time_R> list) {
        if (list != null) {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Teacher_Time_ForListBean bean = Conversion(list.get(i));
                    if (bean.data.contains("1")) {
                        return true;
                    }
                }

            }
        }

        return false;
    }

    /**
     * 获取指定日期的课程
     *
     * @param b
     * @param t
     * @return
     */
    public static ArrayList<CourseItem> getDayCourse(CourseBean b, String t) {
        // Collects the items whose tt_time equals t, ignoring case, and keeps their order. Any
        // exception, for example from a null b, b.data or t, makes the method return null rather
        // than an empty list.
        ArrayList<CourseItem> r = new ArrayList<CourseItem>();
        try {
            for (int i = 0; i < b.data.size(); i++) {
                if (t.equalsIgnoreCase(b.data.get(i).tt_time)) {
                    r.add(b.data.get(i));
                }
            }
        } catch (Exception e) {
            r = null;
        }
        return r;
    }

    /**
     * 判断时间是否过期
     *
     * @param timestamp 日期时间戳
     * @return 是否过期
     */
    public static boolean isOverdueTime(String timestamp) {
        // True only when the timestamp is strictly before today's midnight, as computed by
        // getTodayStamp. A lesson at or after today's midnight is not overdue. Unparsable input is
        // caught and returns false.
        boolean isEnd = false;
        try {
            isEnd = (Long.parseLong(timestamp) < Long.parseLong(getTodayStamp())) ? true : false;
        } catch (Exception e) {

        }
        return isEnd;
    }

    /**
     * 拼装课程时间关键字索引信息
     *
     * @param courseBookBeans
     * @return
     */
    public static String getTTS_v2(ArrayList<CourseBookBean> courseBookBeans) {
        // Joins each bean as "timestamp.start.end", separated by ";" with no trailing separator.
        // For example, two beans give "t1.3.6;t2.17.18". A null list returns null and an empty
        // list returns "". The size check always passes for a non-null list.
        String tts_v2 = null;
        if (courseBookBeans != null && courseBookBeans.size() >= 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < courseBookBeans.size(); i++) {
                if (i == courseBookBeans.size() - 1) {
                    stringBuilder.append(courseBookBeans.get(i).timestamp);
                    stringBuilder.append(".");
                    stringBuilder.append(courseBookBeans.get(i).getStart_time());
                    stringBuilder.append(".");
                    stringBuilder.append(courseBookBeans.get(i).getEnd_time());
                } else {
                    stringBuilder.append(courseBookBeans.get(i).timestamp);
                    stringBuilder.append(".");
                    stringBuilder.append(courseBookBeans.get(i).getStart_time());
                    stringBuilder.append(".");
                    stringBuilder.append(courseBookBeans.get(i).getEnd_time());
                    stringBuilder.append(";");
                }
            }
            tts_v2 = stringBuilder.toString();
        }
        return tts_v2;
    }

    /**
     * 从StartTime开始获取ShowDayNum个连续的 CurriculumBean 类型数据
     *
     * @param StartTime
     * @return
     */
    public static CurriculumBean getWeek(int StartTime, int ShowDayNum) {
        // Creates ShowDayNum WeekDayBeans numbered from 1. Each weekday number is (DAY_OF_WEEK +
        // k) % 7, so Saturday, with DAY_OF_WEEK 7, becomes 0. Starting on a Friday (6), the
        // sequence is 6, 0, 1, ..., and StringWeek maps 1 to Sunday and 0 to Saturday. The zone is
        // set to GMT+8 after the add, so the weekday is read in GMT+8. StringWeek then fills in
        // dates and timestamps.
        CurriculumBean Week = new CurriculumBean();
        if (Week.getWeekdayList() == null) {
            ArrayList<WeekDayBean> weekdayList = new ArrayList<>();
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, StartTime);
            cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            int WeekIndex = cal.get(Calendar.DAY_OF_WEEK);
            for (int k = 0; k < ShowDayNum; k++) {
                int week = (WeekIndex + k) % 7;
                WeekDayBean w = new WeekDayBean();
                w.setIndex(k + 1);
                w.setWeek(week);
                weekdayList.add(w);
            }
            Week.setWeekdayList(weekdayList);
        }
        // StringWeek indexes weekList from 0 to ShowDayNum - 1, so the list must hold at least
        // that many entries.
        StringWeek(Week.getWeekdayList(), StartTime, ShowDayNum);
        return Week;
    }

    /**
     * 根据Timestring生成中文描述日期文本  周 日
     *
     * @param weekList
     */
    private static void StringWeek(ArrayList<WeekDayBean> weekList, int startday, int ShowDayNum) {
        // Steps a default-zone Calendar one day at a time from today plus startday. Each entry
        // gets the year, month and day, the matching GMT+8 midnight timestamp in seconds, and a
        // one-character weekday. The weekday comes from the week number set earlier by getWeek,
        // not from this Calendar.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, startday);

        for (int k = 0; k < ShowDayNum; k++) {
            int month = cal.get(Calendar.MONTH) + 1;
            String date = cal.get(Calendar.YEAR) + "-" + month + "-" + cal.get(Calendar.DAY_OF_MONTH) + " 00:00:00";
            //日期转时间戳
            String t = null;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            try {
                t = Long.toString(sdf.parse(date).getTime() / 1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            weekList.get(k).setTimestamp(t);
            //设置年月日，用于判断当前日期
            weekList.get(k).setYear(cal.get(Calendar.YEAR));//年
            weekList.get(k).setDay(cal.get(Calendar.DAY_OF_MONTH));//日
            weekList.get(k).setMonth(cal.get(Calendar.MONTH) + 1);//月

            // The Calendar advances only after the date fields are stored, so entry k describes
            // the day startday + k.
            cal.add(Calendar.DATE, 1);
            String weekNo = String.valueOf(weekList.get(k).getWeek());
            if ("1".equals(weekNo)) {
                weekList.get(k).setChiWeek("日");
            } else if ("2".equals(weekNo)) {
                weekList.get(k).setChiWeek("一");

            } else if ("3".equals(weekNo)) {
                weekList.get(k).setChiWeek("二");
            } else if ("4".equals(weekNo)) {
                weekList.get(k).setChiWeek("三");
            } else if ("5".equals(weekNo)) {
                weekList.get(k).setChiWeek("四");
            } else if ("6".equals(weekNo)) {
                weekList.get(k).setChiWeek("五");
            } else if ("0".equals(weekNo)) {
                // Week number 0 maps to Saturday because getWeek took DAY_OF_WEEK 7 modulo 7.
                weekList.get(k).setChiWeek("六");
            }
        }
    }


    /**
     * 将status为1的课程转换为CourseBookBean列表
     *
     * @param b
     * @return
     */
    public static ArrayList<CourseBookBean> changeFromCourse2book(CourseBean b) {
        // Keeps only items whose status is exactly 1. For each, it copies tt_time as the timestamp
        // and turns the start and end ids into strings. A null CourseBean, null data or an empty
        // list gives an empty list.
        ArrayList<CourseBookBean> r = new ArrayList<CourseBookBean>();
        if (b != null && b.data != null && b.data.size() > 0) {
            for (int i = 0; i < b.data.size(); i++) {
                if (b.data.get(i).status == 1) {
                    CourseBookBean mCourseBookBean = new CourseBookBean();
                    mCourseBookBean.setTimestamp(b.data.get(i).tt_time);
                    mCourseBookBean.setStart_time(b.data.get(i).start_id + "");
                    mCourseBookBean.setEnd_time(b.data.get(i).end_id + "");
                    r.add(mCourseBookBean);
                }
            }
        }
        return r;

    }

    /**
     * 返回给定时间的老师时间表
     *
     * @param t1
     * @param t2
     * @return
     */
    public static ArrayList<Teacher_Time_R> formTeacherTime(String t1, String t2, ArrayList<Teacher_Time_R> knownDays) {
        // Builds one entry per day from t1 for GetPhaseDifferenceDay(t1, t2) days. A day found in
        // knownDays is reused by reference, and a missing day gets an entry with all slots "0". If
        // knownDays is empty, the inner loop never runs and nothing is added.
        ArrayList<Teacher_Time_R> result = new ArrayList<>();
        int size = knownDays.size();
        int count = GetPhaseDifferenceDay(t1, t2);
        for (int i = 0; i < count; i++) {
            String d = GetDayTimeStamp(t1, i);
            // flag counts how many known days did not match. A placeholder is added only when all
            // size entries differ from d, and the first match breaks out first.
            int flag = 0;
            for (int j = 0; j < size; j++) {
                if (d.equalsIgnoreCase(knownDays.get(j).TeacherTimeStamp)) {
                    result.add(knownDays.get(j));
                    break;
                } else {
                    flag++;
                    // A day of all "0" slots keeps result at exactly one entry per day, even when
                    // the server sent nothing for that date.
                    if (flag == size) {
                        Teacher_Time t = new Teacher_Time();
                        Teacher_Time_R r = t.new Teacher_Time_R();
                        r.setTeacherTimeStamp(d);
                        r.setT1("0");
                        r.setT2("0");
                        r.setT3("0");
                        r.setT4("0");
                        r.setT5("0");
                        r.setT6("0");
                        r.setT7("0");
                        r.setT8("0");
                        r.setT9("0");
                        r.setT10("0");
                        r.setT11("0");
                        r.setT12("0");
                        r.setT13("0");
                        r.setT14("0");
                        r.setT15("0");
                        r.setT16("0");
                        r.setT17("0");
                        r.setT18("0");
                        r.setT19("0");
                        r.setT20("0");
                        r.setT21("0");
                        r.setT22("0");
                        r.setT23("0");
                        r.setT24("0");
                        r.setT25("0");
                        r.setT26("0");
                        r.setT27("0");
                        r.setT28("0");
                        r.setT29("0");
                        r.setT30("0");
                        r.setT31("0");
                        r.setT32("0");
                        r.setT33("0");
                        r.setT34("0");
                        r.setT35("0");
                        r.setT36("0");
                        r.setT37("0");
                        r.setT38("0");
                        r.setT39("0");
                        r.setT40("0");
                        r.setT41("0");
                        r.setT42("0");
                        r.setT43("0");
                        r.setT44("0");
                        r.setT45("0");
                        r.setT46("0");
                        r.setT47("0");
                        r.setT48("0");
                        result.add(r);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 计算起始时间戳之后第d天零点的时间戳
     *
     * @return
     */
    public static String GetDayTimeStamp(String str, int d) {
        // Shifts the formatted date into the GMT+8 zone before adding d days. The seconds are
        // first formatted as a date in the default zone and parsed back to that zone's midnight.
        // The Calendar is then switched to GMT+8, d days are added, and the date is read in GMT+8.
        // That date's GMT+8 midnight is returned in seconds. If the parse fails, date keeps the
        // current time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar cal = Calendar.getInstance();
        str = formatter.format(Long.parseLong(str) * 1000);
        Date date = new Date();
        try {
            date = formatter.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //设置起始时间
        cal.setTime(date); //cal 为 Calendar
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        cal.add(Calendar.DATE, d);
        int month = cal.get(Calendar.MONTH) + 1;
        String date1 = cal.get(Calendar.YEAR) + "-" + month + "-" + cal.get(Calendar.DAY_OF_MONTH) + " 00:00:00";
        //日期转时间戳
        String t = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        try {
            t = Long.toString(sdf.parse(date1).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 计算两个时间的天数差
     * return int 返回天数差
     */
    public static int GetPhaseDifferenceDay(String startStamp, String endStamp) {
        // Takes the difference in milliseconds and truncates it toward zero in whole days. A gap
        // of 1.5 days gives 1, and an end before the start gives a negative count. The count is
        // logged at error level on every call.
        long startMillis = Long.parseLong(startStamp) * 1000;
        long endMillis = Long.parseLong(endStamp) * 1000;
        Date star = new Date(startMillis);
        Date end = new Date(endMillis);
        int day = (int) ((end.getTime() - star.getTime()) / 86400000);
        Log.e("day", day + "");
        return day;
    }

    /**
     * Returns the index of the first day whose sampled slots include "1" and whose date is not
     * before today's midnight, or -1 if none does. It uses the same 18-slot sample as
     * isHaveCourse. A null list throws at size().
     */
    public static int haveCourse(ArrayList<Teacher_Time.Teacher_Time_R> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Teacher_Time_ForListBean bean = TimeUtil.Conversion(list.get(i));
            try {
                if (bean.data.contains("1") && !TimeUtil.isOverdueTime(bean.TeacherTimeStamp)) {
                    return i;
                }
            } catch (Exception e) {
            }

        }
        return -1;
    }

    //根据时间戳生成日期 2015-07-14
    public static String getStringTime(long aTimeStamp){
        // Same yyyy-MM-dd output as the String overload, but takes seconds as a long and cannot
        // fail to parse.
        Timestamp mTimeStamp = new Timestamp(aTimeStamp * 1000);
        return new SimpleDateFormat( "yyyy-MM-dd",Locale.CHINA).format(mTimeStamp);
    }

    /**
     * 格式化时间
     * @param timestamp
     * @return
     */
    public static String convertTimeToFormat(long timestamp) {
        // Describes how long ago the given seconds value was, in the largest whole unit. Minutes
        // are used below 3600 s and hours below 86400 s, so 7200 gives 2 hours. Days are used
        // below 30 days, months count 30 days, and years count 360 days. A timestamp in the future
        // gives a negative difference and falls to the last branch, returning the same text as
        // under 60 seconds. 3600*24*30*12 is 31,104,000, which fits in an int.
        long curTime = System.currentTimeMillis() / (long) 1000;
        long time = curTime - timestamp;

        if (time < 60 && time >= 0) {
            return "刚刚";
        } else if (time >= 60 && time < 3600) {
            return time / 60 + "分钟前";
        } else if (time >= 3600 && time < 3600 * 24) {
            return time / 3600 + "小时前";
        } else if (time >= 3600 * 24 && time < 3600 * 24 * 30) {
            return time / 3600 / 24 + "天前";
        } else if (time >= 3600 * 24 * 30 && time < 3600 * 24 * 30 * 12) {
            return time / 3600 / 24 / 30 + "个月前";
        } else if (time >= 3600 * 24 * 30 * 12) {
            return time / 3600 / 24 / 30 / 12 + "年前";
        } else {
            return "刚刚";
        }
    }

    /**
     * 时间戳比较大小
     * @param oldtimeStamp
     * @param newtimeStamp
     * @return
     */
    public static int compareTimeStamp(String oldtimeStamp,String newtimeStamp){
        // Returns -1, 0 or 1 as Long.compare does. Unparsable input also returns -1, so it cannot
        // be told apart from "older is smaller".
        int result = 0;
        try{
            result = Long.compare(Long.parseLong(oldtimeStamp), Long.parseLong(newtimeStamp));
        }catch(Exception e ){
            result = -1;
        }
        return result;
    }

    /**
     * 是否是当前月份
     * @param string
     * @return
     */
    public static boolean isNowMonth(String string) {
        // Expects "yyyy-MM..." with a two-digit month at characters 5 and 6. "2016-09-01" is
        // compared with the current year and month in the default zone. "2016-9-01" makes the
        // month text "9-", so the parse fails, and short strings fail as well; both return false.
        boolean result = false;
        Calendar c = Calendar.getInstance();
        int yearNow = c.get(Calendar.YEAR);
        int monthNow = c.get(Calendar.MONTH) + 1;
        try {
            int year = Integer.parseInt(string.substring(0, 4));
            int month = Integer.parseInt(string.substring(5, 7));
            if (year == yearNow && month == monthNow) {
                result = true;
            }
        } catch (Exception e) {
            result = false;
        }

        return result;
    }


    /**
     * 时间戳转日期
     * @param s
     * @param DateFormat
     * @return
     */
    public static String timeStamp2Date(String s, String DateFormat) {
        // Treats null, empty and the text "null" as no value and returns "". Appending "000" turns
        // seconds into milliseconds without multiplying, so "1" becomes 1000. Non-numeric text
        // throws NumberFormatException from Long.valueOf, because that call is outside any try
        // block. A null or empty pattern falls back to full date and time.
        if (s == null || s.isEmpty() || s.equals("null")) {
            return "";
        }
        String DateTimeFormat;
        if (DateFormat == null || DateFormat.isEmpty()) {
            DateTimeFormat = "yyyy-MM-dd HH:mm:ss";
        } else {
            DateTimeFormat = DateFormat;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(DateTimeFormat, Locale.CHINA);
        return sdf.format(new Date(Long.valueOf(s + "000")));
    }


    /**
     * 根据日期返回明天后天这样的表达
     * @param stringDate
     * @return
     */
    public static String getDateDetail(String stringDate) {

        // 一, 获取一个日历对象
        Calendar today = Calendar.getInstance();
        // Compares the given yyyy-MM-dd date with today's date from CommonUtil.getStringDate. Both
        // are parsed to midnight, so whole days divide evenly. A parse failure returns null.
        Calendar chooseDay = Calendar.getInstance();

        // 声明日期格式器
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        // 二, 清除时, 分, 秒
        try {
            today.setTime(format.parse(CommonUtil.getStringDate()));
            today.set(Calendar.HOUR, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);

            chooseDay.setTime(format.parse(stringDate));
            chooseDay.set(Calendar.HOUR, 0);
            chooseDay.set(Calendar.MINUTE, 0);
            chooseDay.set(Calendar.SECOND, 0);

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        // 三, 选中的日子,距离今天所经过的毫秒数
        long chooseTimeMillis = chooseDay.getTimeInMillis();

        // Dividing the gap in milliseconds by 86,400,000 truncates toward zero, so only exact day
        // multiples give exact counts.
        long sub_time = chooseTimeMillis - today.getTimeInMillis();
        int sub_days = (int) (sub_time / (1000 * 60 * 60 * 24));

        return showDateDetail(sub_days, chooseDay);

    }

    /**
     * 根据给定的天差返回title
     * @param xcts
     * @param chooseDay
     * @return
     */
    private static String showDateDetail(int xcts, Calendar chooseDay) {
        // Day offsets from -2 to 2 map to fixed relative-day words. Any other offset falls through
        // to the chosen day's "MM-dd".
        switch (xcts) {
            case -2:
                return "前天";
            case -1:
                return "昨天";
            case 0:
                return "今天";
            case 1:
                return "明天";
            case 2:
                return "后天";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.CHINA);
        return format.format(chooseDay.getTime());

    }

    /**
     * 根据课程开始时间、长度返回状态
     * course_status
     * 1=>"未开始",2=>"上课中",3=>"完成"
     * @param course_begintime 时间戳 ,单位：s
     * @param course_playtime 课程时长    ,单位：min
     * @return
     */
    public static int getCourseStatus(int course_begintime, int course_playtime) {
        // The course is "not started" (1) until 10 minutes before the start. It is "in class" (2)
        // from then until the start plus the duration, inclusive, and "finished" (3) afterwards.
        // For a start of s seconds and 45 minutes, the end is s*1000 + 2,700,000 ms. The duration
        // is multiplied as an int, so it must stay below 35,792 minutes.
        long starttime = course_begintime * 1000L;
        long endtime = (course_playtime * 60 * 1000) + starttime;
        long nowtime = System.currentTimeMillis();
        if (nowtime < starttime - (60 * 10 * 1000l)) {
            return 1;
        } else if (nowtime >= starttime - (60 * 10 * 1000l) && nowtime <= endtime) {
            return 2;
        } else {
            return 3;
        }
    }

    /***
    * @param course_time  开课时间戳
    * @param start_tt_id
    * @param end_tt_id
    * @return
    */
    public static int getCourseStatusJingPinKeList(String course_time,int start_tt_id,int end_tt_id){
        // Uses the same three states as getCourseStatus. The window opens 10 minutes before
        // course_time and closes (end_tt_id - 1) × 30 minutes after it, so end_tt_id 3 closes it
        // one hour after the start. The product is int arithmetic, so end_tt_id - 1 must stay
        // below 1,194.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
        long starttime = Long.parseLong(course_time)*1000-(60 * 10 * 1000l);
        long endtime = Long.parseLong(course_time)*1000+(end_tt_id-1)*1800*1000;
        long nowtime = System.currentTimeMillis();
        if (nowtime < starttime ) {
            return 1;
        } else if (nowtime >= starttime  && nowtime <= endtime) {
            return 2;
        } else {
            return 3;
        }
    }



    /**
     * 根据课程开始时间戳返回此刻
     * @param course_begintime 时间戳 ,单位：s
     * @return  2015/08/11 10:19:00
     */
    public static String getTimeFormat(int course_begintime) {
        // Formats seconds as "yyyy/MM/dd HH:mm:ss" in the default zone after logging the
        // millisecond value.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
        long begintime = course_begintime * 1000L;
        LogUtils.i(begintime+"beginbeginbegin");
        return format.format(new Date(begintime));
    }

    /**
     * 将剩余的课程时间转换成时分秒
     * @param time  时间戳 ,单位：ms
     * @return
     */
    public static String getFormatTimeSFM(long time) {
        // Splits milliseconds into hours, minutes and seconds, each padded by taking the last two
        // characters of "00" + n. For example, 3,723,000 ms is 3723 s, giving "01:02:03". Hours of
        // 100 or more keep only their last two digits, so 125 hours shows as "25".
        long ss = 1000;
        long seconds = time / ss;

        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;

        String sh = ("00" + second).substring(("00" + second).length() - 2);
        String smi = ("00" + minute).substring(("00" + minute).length() - 2);
        String shh = ("00" + hour).substring(("00" + hour).length() - 2);

        return shh + ":" + smi + ":" + sh;
    }

    /**
     * 将剩余的课程时间转换成时分
     * @param time  时间戳 ,单位：ms
     * @return
     */
    public static String getFormatTimeSFMzw(long time) {
        // Milliseconds become Chinese hour and minute text, and zero parts are left out. For
        // example, 5,400,000 ms gives 1 hour 30 minutes. Seconds are dropped, so anything under a
        // minute returns "".
        long ss = 1000;
        long seconds = time / ss;

        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;

        String ss1 = "";
        if(hour != 0) {
            ss1 = hour + "小时";
        }

        if(minute != 0) {
            ss1 += minute + "分";
        }
        return ss1;
    }

    /**
     * 将剩余的课程时间转换成时分
     * @param time  时间戳 ,单位：s
     * @return
     */
    public static String getFormatTimeSFMhm(long time) {
        // Same output as getFormatTimeSFMzw, but the input is already in seconds. For example,
        // 3900 s gives 1 hour 5 minutes, and values under 60 return "".
        long ss = 60;
        long hh = ss * 60;
        long second = time % ss;
        long minute = time % hh / ss;
        long hour = time / hh;
        String ss1 = "";
        if(hour != 0) {
            ss1 = hour + "小时";
        }
        if(minute != 0) {
            ss1 += minute + "分";
        }
        return ss1;
    }

    /**
     * 将00:04:22转换为04分22秒
     * @param str
     * @return
     */
    public static String getFormatTimeByStr(String str){
        // Turns "HH:mm:ss", "mm:ss" or "ss" into Chinese unit text, keeping each part's padding.
        // "00:04:22" becomes "04" minutes "22" seconds, because a leading part equal to 0 is
        // dropped. Strings longer than eight characters return "". A non-numeric leading part
        // throws inside the try, and the exception is swallowed, so the original str comes back.
        if(str.length()>8){
            return "";
        }
        String[] temparrstring = str.split(":");
        String result = "";
        try{
        if(temparrstring.length==3){
            result = temparrstring[0]+"小时"+temparrstring[1]+"分"+temparrstring[2]+"秒";
          if(Integer.parseInt(temparrstring[0])==0){
              result = temparrstring[1]+"分"+temparrstring[2]+"秒";
          }
        }else  if(temparrstring.length==2){
            result = temparrstring[0]+"分"+temparrstring[1]+"秒";
          if(Integer.parseInt(temparrstring[0])==0){
              result = temparrstring[1]+"秒";
          }
        }else if(temparrstring.length==1){
            result = temparrstring[0]+"秒";
        }
        str = result;
        }catch (Exception e){
            
        }
        return str;
    }

    public static String getCurrentStringData() {

        // Builds "M月d日." plus the short weekday label, using the GMT+8 date. The month and day are
        // not padded.
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String year = String.valueOf(c.get(Calendar.YEAR));
        String Month = String.valueOf(c.get(Calendar.MONTH)+1);
        String Date = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        int index = c.get(Calendar.DAY_OF_WEEK);
        String WeekStr = String.valueOf(index);
        if("1".equals(WeekStr)){
            WeekStr = "周日";
        }else if("2".equals(WeekStr)){
            WeekStr = "周一";
        }else if("3".equals(WeekStr)){
            WeekStr = "周二";
        }else if("4".equals(WeekStr)){
            WeekStr = "周三";
        }else if("5".equals(WeekStr)){
            WeekStr = "周四";
        }else if("6".equals(WeekStr)){
            WeekStr = "周五";
        }else if("7".equals(WeekStr)){
            WeekStr = "周六";
        }
        String retStr = Month+"月"+Date+"日."+WeekStr;
        return retStr;
    }

    /**
     * Parses a date written with Chinese year, month and day units in the default zone and returns
     * milliseconds, not seconds. On a parse failure d is null, and getTime() throws
     * NullPointerException.
     */
    public static long stringToLongtime(String str) {
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy年MM月dd日");
        Date d;
        try {
            d = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            d = null;
        }
        return d.getTime();
    }


    public static boolean isCanInRoom(int course_begintime,String start_time_id,String end_time_id){
        long StartTime = course_begintime * 1000L;
        // Joins the default-zone date of course_begintime with the 5-minute-table start label,
        // parses it, and opens the window 120 minutes earlier. Start id 109 gives 09:00, so the
        // window opens at 07:00.
        long startT = TimeUtils.string2Millis(TimeUtils.millis2String(StartTime, "yyyy-MM-dd ") + TimeUtil.getStart_time(start_time_id) + ":00") - 1000 * 60 * 120;
        // The end label comes from end_time_id in the same table plus 120 minutes. End id 120
        // gives 10:00, so the window closes at 12:00. Both window ends are exclusive.
        long endT = TimeUtils.string2Millis(TimeUtils.millis2String(StartTime, "yyyy-MM-dd ") + TimeUtil.getEnd_time(end_time_id) + ":00") + 1000 * 60 * 120;
        if(TimeUtils.getNowTimeMills() > startT && TimeUtils.getNowTimeMills() < endT){
            return true;
        }else{
            return false;
        }
    }

    public static boolean isGuoqi(int timestap){
        // Seconds are converted to milliseconds and compared with now, so the method returns true
        // once now is strictly past the timestamp.
        long StartTime = timestap * 1000L;
        if(TimeUtils.getNowTimeMills() > StartTime){
            return true;
        }else{
            return false;
        }
    }

    public static boolean isInRoomButtonGreen(int course_begintime,String start_time_id,String end_time_id){
        long StartTime = course_begintime * 1000L;
        // Same window as isCanInRoom but with 30-minute margins, so it lies inside that wider
        // window. Start id 109 and end id 120 give 08:30 to 10:30, both ends exclusive.
        long startT = TimeUtils.string2Millis(TimeUtils.millis2String(StartTime, "yyyy-MM-dd ") + TimeUtil.getStart_time(start_time_id) + ":00") - 1000 * 60 * 30;
        long endT = TimeUtils.string2Millis(TimeUtils.millis2String(StartTime, "yyyy-MM-dd ") + TimeUtil.getEnd_time(end_time_id) + ":00") + 1000 * 60 * 30;
        if(TimeUtils.getNowTimeMills() > startT && TimeUtils.getNowTimeMills() < endT){
            return true;
        }else{
            return false;
        }
    }
    /**
     * 一天从00:00到00:30为第1个半小时 所以将序数传递进来
     * @param index 序数
     * @return  第一个开课时间在数列中的第几组
     */
    public static int getTheRealStartTimeSlice(int index){
        // Gives 13 + 2 × index: 0 gives 13 and 1 gives 15. This is the slot array position that
        // Conversion copied into its data entry number index.
        return index*2 + 13;
    }
    /**
     * 老师端课程表序号换成对应的时间切片
     * @param ii  序号 1-23
     * @return 对应的时间切片序号
     */
    public static int getTime(int ii){
        // Maps 1..23 to 2n + 1, so 6 gives 13 and 23 gives 47. Any other input, including 0,
        // returns 1.
        switch (ii){
            case 1:
                return 3;
            case 2:
                return 5;
            case 3:
                return 7;
            case 4:
                return 9;
            case 5:
                return 11;
            case 6:
                return 13;
            case 7:
                return 15;
            case 8:
                return 17;
            case 9:
                return 19;
            case 10:
                return 21;
            case 11:
                return 23;
            case 12:
                return 25;
            case 13:
                return 27;
            case 14:
                return 29;
            case 15:
                return 31;
            case 16:
                return 33;
            case 17:
                return 35;
            case 18:
                return 37;
            case 19:
                return 39;
            case 20:
                return 41;
            case 21:
                return 43;
            case 22:
                return 45;
            case 23:
                return 47;
            default:
                return  1;
        }
    }



}
