/*
 * Declares the storage contract for ChannelItem tag records: add one entity, update rows from
 * ContentValues, fetch one row or a list as string maps, delete by a where clause with bound
 * arguments, and clear the feed table.
 */
package com.syviza.app.dao;

import android.content.ContentValues;

import com.syviza.app.bean.ChannelItem;

import java.util.List;
import java.util.Map;

public interface ChannelDaoInface 
{
	/**
	 * 加入标签
	 */
	public boolean addCache(ChannelItem entity);
	/**
	 * 修改标签
	 */
	public boolean updateCache(ContentValues values, String whereClause,
			String[] whereArgs);

	/**
	 * 查单条标签
	 */
	public Map<String, String> viewCache(String whereClause, String[] whereArgs);
    /**
     * 查标签列表
     */
	public List<Map<String, String>> listCache(String whereClause,
			String[] whereArgs);

	public boolean deleteCache(String whereClause, String[] whereArgs);
	
	public void clearFeedTable();

}
