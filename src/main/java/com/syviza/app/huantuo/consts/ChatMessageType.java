/*
 * Integer codes for chat message kinds, four distinct values 0 to 3.
 */
package com.syviza.app.huantuo.consts;

public class ChatMessageType {

	public final static int CHAT = 0;//聊天消息
	public final static int NOTICE = 1;//公告消息
	public final static int BROADCAST = 2;
	public final static int WHICH = 3;
	
}
