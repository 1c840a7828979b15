/*
 * Mutable record that mirrors one row of Table_FileCache, and FileCacheDao copies it field by
 * field on insert and on every query. The three numeric fields start at -1, so a fresh bean can be
 * told apart from one filled from the database. isUpdate and isChoice exist only in memory: no DAO
 * statement stores or reads them.
 */
package com.syviza.app.ziliaokucache.bean;

/**
 * Description：文件缓存信息模型
 */

public class FileCacheInfoBean {

    public String fileId;
    public String subjectId;
    public String fileName;
    public String subjectName;
    public String fileInfo;
    public String userId;
    public String userInfo;
    /**
     * FileCacheDao.queryUndownData returns every row whose downState is not 1, so this -1 default
     * counts as not finished.
     */
    public int downState = -1; //下载状态，-1代表默认值
    /**
     * Written into a text column and parsed back with Long.parseLong, so a size of 2048
     * round-trips as "2048" and then 2048.
     */
    public long fileSize = -1;  //文件大小
    public long progressSize = -1;  //文件已下载到本地的进度
    public String downUrl;  //文件下载地址
    public String saveUrl; //保存地址

    /**
     * Not written by insertData nor set by any query, so it is false on every bean that
     * FileCacheDao returns.
     */
    public boolean isUpdate;
    public boolean isChoice;

    @Override
    public String toString() {
        // Lists the twelve persisted fields but leaves out isUpdate and isChoice.
        return "FileCacheInfoBean{" +
                "fileId='" + fileId + '\'' +
                ", subjectId='" + subjectId + '\'' +
                ", fileName='" + fileName + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", fileInfo='" + fileInfo + '\'' +
                ", userId='" + userId + '\'' +
                ", userInfo='" + userInfo + '\'' +
                ", downState=" + downState +
                ", fileSize=" + fileSize +
                ", progressSize=" + progressSize +
                ", downUrl='" + downUrl + '\'' +
                ", saveUrl='" + saveUrl + '\'' +
                '}';
    }
}
