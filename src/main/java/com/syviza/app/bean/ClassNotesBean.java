/*
 * Carries one class's notes response: status, code, error, a debug pair, and a data record with
 * course, teacher, time ids and two note lists. It lets Android pass the response between
 * components as a Parcelable. The scalar fields go into the Parcel directly, while debug and data
 * travel inside it through Java serialization.
 */
package com.syviza.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 笔记 Bean
 */
public class ClassNotesBean implements Parcelable{

    public DebugBean debug;
    public String error;
    public DataBean data;
    public int code;
    public int status;

    /**
     * Must read in the same order writeToParcel writes: status, code, error, debug, then data.
     */
    protected ClassNotesBean(Parcel in) {
        status = in.readInt();
        code = in.readInt();
        error = in.readString();
        debug = (DebugBean) in.readSerializable();
        data = (DataBean) in.readSerializable();
    }

    /**
     * Android reads this public static field to rebuild instances, and createFromParcel hands the
     * Parcel to the protected constructor.
     */
    public static final Creator<ClassNotesBean> CREATOR = new Creator<ClassNotesBean>() {
        @Override
        public ClassNotesBean createFromParcel(Parcel in) {
            return new ClassNotesBean(in);
        }

        @Override
        public ClassNotesBean[] newArray(int size) {
            return new ClassNotesBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(code);
        dest.writeString(error);
        // writeSerializable uses Java serialization, so DataBean, its note classes and the list
        // objects held in notes and notes_new must all be serializable, or the write fails.
        dest.writeSerializable(debug);
        dest.writeSerializable(data);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static class DebugBean implements Serializable {

        public String par;
        public String type;
    }

    public static class DataBean implements Serializable {

        public String oct_id;
        public int note_time;
        public String course_name;
        public int note_id;
        public String start_time_id;
        public int user_id;
        public String teacher_name;
        public String teacher_pic;
        public String cat_name;
        public String tag_name;
        public String end_time_id;
        public int tt_time;
        public List<NotesNewBean> notes_new;
        public List<NotesBean> notes;

        public static class NotesNewBean implements Serializable {

            public String url;
            public String txt;
        }

        public static class NotesBean implements Serializable {

            public int note_time;
            public int note_id;
            public int user_id;
            public String note_content;
            public int oct_id;
        }
    }
}
