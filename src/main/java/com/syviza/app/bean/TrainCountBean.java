/*
 * Carries a code, a count, a status, a channel id and an error, with the ints defaulting to 0 when
 * unset.
 */
package com.syviza.app.bean;

import java.io.Serializable;

/**
 * 用于说明是否有训练营
 *
 */
public class TrainCountBean implements Serializable {

	/**
	 * Public rather than private; changing it breaks previously serialized streams.
	 */
	public static final long serialVersionUID = -8527848653209665445L;
	
	
	public int code;
	public int count;
	public int status;
	public String channel_id;
	public String error;
	
	
	

}
