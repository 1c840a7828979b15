/*
 * Holds status, code, error and a list of tag id and name pairs, and can be written to and read
 * from an Android Parcel.
 */
package com.syviza.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourseTagBean implements Parcelable {
    public int status,code;
    public String error;

    public List<ItemTagBean> data;

    /**
     * Reads status, code, then error, the exact order writeToParcel writes them; changing one side
     * alone shifts the later values.
     */
    protected CourseTagBean(Parcel in) {
        status = in.readInt();
        code = in.readInt();
        error = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(code);
        dest.writeString(error);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CourseTagBean> CREATOR = new Creator<CourseTagBean>() {
        @Override
        public CourseTagBean createFromParcel(Parcel in) {
            return new CourseTagBean(in);
        }

        @Override
        public CourseTagBean[] newArray(int size) {
            return new CourseTagBean[size];
        }
    };

    /**
     * ItemTagBean is an inner class, so each instance needs an enclosing CourseTagBean.
     */
    public class ItemTagBean {
        public int tag_id;
        public String tag_name;
    }

}
