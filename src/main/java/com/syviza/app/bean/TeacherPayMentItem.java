/*
 * A single-payment response. Its data holds one TeacherPayment.PayMent where TeacherPayment holds
 * an ArrayList of them; count and status are ints, so they read 0 when unset.
 */
package com.syviza.app.bean;

import java.io.Serializable;

public class TeacherPayMentItem implements Serializable{

	private static final long serialVersionUID = -2171676800794288069L;
	
	
	public String channel_id;
    public int count;
    /**
     * PayMent is a non-static inner class of TeacherPayment, so building one needs a
     * TeacherPayment instance.
     */
    public TeacherPayment.PayMent data;
    public String end_time;
    public String error;
    public String memory;
    public String run_time;
    public String start_time;
    public int status;
}
