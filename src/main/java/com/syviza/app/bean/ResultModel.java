/*
 * General response holder whose data is typed as Object, so callers cast it to reach specific
 * members. The index value is both a public field and reachable through getIndex and setIndex.
 */
package com.syviza.app.bean;

/**
 * 通用返回
 */
public class ResultModel {

    public String channel_id;
    public Object data;
    public String order_id;
    public String pay_id;
    public String collected;
    public String end_time;
    public String error;
    public String memory;
    public String run_time;
    public String start_time;
    public int status;
    public int code;
    public int count;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int index;




    /**
     * Builds one line listing every field, with Strings in single quotes, ints bare and data
     * through its own toString; e.g. a fresh instance gives ResultModel{channel_id='null',
     * data=null, ..., status=0, code=0, count=0, index=0}.
     */
    @Override
    public String toString() {
        return "ResultModel{" +
                "channel_id='" + channel_id + '\'' +
                ", data=" + data +
                ", order_id='" + order_id + '\'' +
                ", pay_id='" + pay_id + '\'' +
                ", collected='" + collected + '\'' +
                ", end_time='" + end_time + '\'' +
                ", error='" + error + '\'' +
                ", memory='" + memory + '\'' +
                ", run_time='" + run_time + '\'' +
                ", start_time='" + start_time + '\'' +
                ", status=" + status +
                ", code=" + code +
                ", count=" + count +
                ", index=" + index +
                '}';
    }
}
