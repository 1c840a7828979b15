/*
 * Distinct consecutive integer codes naming UI events: inserting chat, adding danmaku, showing the
 * title bar, viewing votes or vote results, and network state changes.
 */
package com.syviza.app.huantuo.consts;

public class EventType {

	public final static int INSERTCHAT = 2131034112;//插入聊天信息
	public final static int ADDDANMAKU = 2131034113;//添加弹幕
	public final static int SHOWTITLEBAR = 2131034114;//显示标题栏
	//-----------投票----------------------
	public final static int LOOKOVERVOTES = 2131034115;//查看投票
	public final static int LOOKOVERVOTERESULTS = 2131034116;//查看投票结果
	//------------------------------------
	public final static int NETWORK_STATE_CHANGE = 2131034117;//网络状态变化
}
