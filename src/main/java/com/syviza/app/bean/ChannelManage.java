/*
 * Keeps selected and unselected home channels in a table through ChannelDao, behind one lazily
 * built shared instance. getUserChannel loads the rows with selected 1; when there are none, it
 * clears the table, writes the built-in defaults and returns them. getOtherChannel loads the rows
 * with selected 0. The save methods renumber items by list position before storing them. Call
 * getUserChannel first, because getOtherChannel uses the userExist flag it sets to choose between
 * an empty list and the defaults.
 */
package com.syviza.app.bean;

import android.database.SQLException;
import android.util.Log;

import com.syviza.app.dao.ChannelDao;
import com.syviza.app.db.SQLHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChannelManage {
	public static ChannelManage channelManage;

	/**
	 * The static block fills this with 22 channels, ids 1 to 18 and 22 to 25, and adds nothing to
	 * defaultOtherChannels. No default has id 19, 20 or 21, so the load filters never drop a
	 * default.
	 */
	public static List<ChannelItem> defaultUserChannels = new ArrayList<ChannelItem>();
	public static List<ChannelItem> defaultOtherChannels = new ArrayList<ChannelItem>();
	private ChannelDao channelDao;
	/**
	 * This is only ever set to true, when getUserChannel finds selected rows, and is never reset
	 * for the life of the instance.
	 */
	private boolean userExist = false;
	static {
		defaultUserChannels.add(new ChannelItem("1", "三好网", "1", 1));
		defaultUserChannels.add(new ChannelItem("2", "家长会", "2", 1));
		defaultUserChannels.add(new ChannelItem("3", "教师帮", "3", 1));
		defaultUserChannels.add(new ChannelItem("4", "高中数学", "4", 1));
		defaultUserChannels.add(new ChannelItem("5", "高中物理", "5", 1));
		defaultUserChannels.add(new ChannelItem("6", "高中生物", "6", 1));
		defaultUserChannels.add(new ChannelItem("7", "高中化学", "7", 1));
		defaultUserChannels.add(new ChannelItem("8", "高中历史", "8", 1));
		defaultUserChannels.add(new ChannelItem("9", "高中英语", "9", 1));
		defaultUserChannels.add(new ChannelItem("10", "高中语文", "10", 1));
		defaultUserChannels.add(new ChannelItem("11", "高中地理", "11", 1));
		defaultUserChannels.add(new ChannelItem("12", "高中政治", "12", 1));
		defaultUserChannels.add(new ChannelItem("13", "高考作文", "13", 1));
		defaultUserChannels.add(new ChannelItem("14", "初中数学", "14", 1));
		defaultUserChannels.add(new ChannelItem("15", "初中化学", "15", 1));
		defaultUserChannels.add(new ChannelItem("16", "初中物理", "16", 1));
		defaultUserChannels.add(new ChannelItem("17", "初中语文", "17", 1));
		defaultUserChannels.add(new ChannelItem("18", "初中英语", "18", 1));
		defaultUserChannels.add(new ChannelItem("22", "高考", "19", 1));
		defaultUserChannels.add(new ChannelItem("23", "中考", "20", 1));
		defaultUserChannels.add(new ChannelItem("24", "小升初", "21", 1));
		defaultUserChannels.add(new ChannelItem("25", "艺考", "22", 1));
	}

	private ChannelManage(SQLHelper sqlHelper) throws SQLException {
		if (channelDao == null) {
			channelDao = new ChannelDao(sqlHelper.getContext());
		}
	}

	/**
	 * The first call's SQLHelper decides the DAO's context; later calls return the same instance
	 * and ignore their argument.
	 */
	public static ChannelManage getManage(SQLHelper sqlHelper)
			throws SQLException {
		if (channelManage == null) {
			channelManage = new ChannelManage(sqlHelper);
		}
		return channelManage;
	}

	/**
	 * 删除所有首页频道表数据
	 */
	public void deleteAllChannel() {
		channelDao.clearFeedTable();
	}

	/**
	 * 获取用户首页已选频道
	 */
	public List<ChannelItem> getUserChannel() {
		// Rows come back as maps keyed by id, name, orderId and selected. Each selected value must
		// parse as an integer, or Integer.valueOf throws NumberFormatException.
		Object cacheList = channelDao.listCache("selected= ?", new String[]{"1"});
		if ((cacheList != null) && (((List<?>) cacheList).size() != 0)) {
			// This tells getOtherChannel to return an empty list, not the defaults, when no
			// unselected rows exist.
			userExist = true;
			List<Map<String,String>> channelList = (List<Map<String,String>>) cacheList;
			
			List<ChannelItem> localList = new ArrayList<ChannelItem>();
			int k = channelList.size();
			for (int i = 0; i < k; i++) {
				ChannelItem item = new ChannelItem();
				item.setC_tagid(channelList.get(i).get("id"));
				item.setC_tagname(channelList.get(i).get("name"));
				item.setC_order(channelList.get(i).get("orderId"));
				item.setSelected(Integer.valueOf(channelList.get(i).get(
						"selected")));
				// channels with id 19, 20 and 21 are left out
				if(!channelList.get(i).get("id").equalsIgnoreCase("19")
						&& !channelList.get(i).get("id").equalsIgnoreCase("20")
						&& !channelList.get(i).get("id").equalsIgnoreCase("21")){
					localList.add(item);					
				}
			}
			return localList;
		}
		// On a null or empty result, the table is reset and the shared defaultUserChannels list
		// itself is returned, so a caller's changes to it alter the defaults for later calls.
		initDefaultChannel();
		return defaultUserChannels;
	}

	/**
	 * 获取其他的频道
	 */
	public List<ChannelItem> getOtherChannel() {
		Object cacheList = channelDao.listCache(
				"selected= ?", new String[] { "0" });
		List<ChannelItem> localList = new ArrayList<ChannelItem>();
		if ((cacheList != null) && (((List<?>) cacheList).size() != 0)) {
			List<Map<String,String>> channelList = (List<Map<String,String>>) cacheList;
			int k = channelList.size();
			for (int i = 0; i < k; i++) {
				ChannelItem item = new ChannelItem();
				item.setC_tagid(channelList.get(i).get("id"));
				item.setC_tagname(channelList.get(i).get("name"));
				item.setC_order(channelList.get(i).get("orderId"));
				item.setSelected(Integer.valueOf(channelList.get(i).get(
						"selected")));
				// channels with id 19, 20 and 21 are left out
				if(!channelList.get(i).get("id").equalsIgnoreCase("19")
						&& !channelList.get(i).get("id").equalsIgnoreCase("20")
						&& !channelList.get(i).get("id").equalsIgnoreCase("21")){
					localList.add(item);					
				}
			}
			return localList;
		}else if (userExist){
			return localList;
		} 
		return defaultOtherChannels;
	}

	/**
	 * 保存用户频道到数据库
	 */
	public void saveUserChannel(List<ChannelItem> userList) {
		for (int i = 0; i < userList.size(); i++) {
			ChannelItem item = userList.get(i);
			// The order becomes the position, so [A, B, C] is stored with orders "0", "1", "2";
			// the caller's items are changed in place.
			item.setC_order(String.valueOf(i));
			item.setSelected(Integer.valueOf(1));
			channelDao.addCache(item);
		}
	}

	/**
	 * 保存其他频道
	 */
	public void saveOtherChannel(List<ChannelItem> otherList) {
		for (int i = 0; i < otherList.size(); i++) {
			ChannelItem item = otherList.get(i);
			// Positions restart at 0 here, so order values overlap with the user list and only the
			// selected value tells the two lists apart.
			item.setC_order(String.valueOf(i));
			item.setSelected(Integer.valueOf(0));
			channelDao.addCache(item);
		}
	}

	/**
	 * 初始化数据库表中的数据
	 */
	private void initDefaultChannel() {
		Log.d("deleteAll", "deleteAll");
		// The table is cleared first, then the user defaults and other defaults are written. This
		// rewrites the shared default items' order: the item built with id "22" and order "19"
		// sits at position 18, so it is stored with order "18".
		deleteAllChannel();
		saveUserChannel(defaultUserChannels);
		saveOtherChannel(defaultOtherChannels);
	}

}
