/*
 * Holds status, code, count, error, debug strings and a list of courseware files; it implements
 * Parcelable, and CREATOR rebuilds one through the protected constructor.
 */
package com.syviza.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CoursewareBean implements Parcelable {
    public int status;
    public int code;
    public int count;
    public String error;
    public DebugBean debug;
    public List<DataBean> data;

    /**
     * Reads error before count, following writeToParcel rather than the declaration order; both
     * sides must keep status, code, error, count in step.
     */
    protected CoursewareBean(Parcel in) {
        status = in.readInt();
        code = in.readInt();
        error = in.readString();
        count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(code);
        dest.writeString(error);
        dest.writeInt(count);
    }

    /**
     * Returns 0 since nothing written is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CoursewareBean> CREATOR = new Creator<CoursewareBean>() {
        @Override
        public CoursewareBean createFromParcel(Parcel in) {
            return new CoursewareBean(in);
        }

        @Override
        public CoursewareBean[] newArray(int size) {
            return new CoursewareBean[size];
        }
    };

    public static class DebugBean {
        public String type;
        public String par;
    }

    /**
     * Each file entry gives an int file_id and oct_id plus name, url and extension strings.
     */
    public static class DataBean {
        public int file_id;
        public int oct_id;
        public String file_name;
        public String file_url;
        public String file_ext;
    }
}
