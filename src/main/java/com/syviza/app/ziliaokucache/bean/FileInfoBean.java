/*
 * Plain holder for one file's descriptive data: names and ids of the file and its subject,
 * download and save locations, size, update time, a completion state and two extra string fields.
 * Unlike FileCacheInfoBean, it keeps fileSize as a String and the completion state as a plain int
 * with no default. The only behavior is a toString that prints all twelve fields.
 */
package com.syviza.app.ziliaokucache.bean;

/**
 * Description：文件信息实体
 */

public class FileInfoBean {

    public String fileName;
    public String fileId;
    public String fileExt;         //文件类型
    public String subjectName;
    public String subjectId;
    public String fileDownUrl;
    public String fileSaveUrl;
    /**
     * Kept as text here, whereas FileCacheInfoBean holds the size as a long, so moving a value
     * between the two beans needs a conversion.
     */
    public String fileSize;
    public String updateTime;      //更新时间
    /**
     * With no initializer it defaults to 0, unlike the -1 defaults in FileCacheInfoBean.
     */
    public int completeState;      //完成状态
    public String extendSubjectStr;
    public String extendFileStr;

    @Override
    public String toString() {
        // Prints every field in declaration order, quoting the string fields and leaving the int
        // unquoted.
        return "FileInfoBean{" +
                "fileName='" + fileName + '\'' +
                ", fileId='" + fileId + '\'' +
                ", fileExt='" + fileExt + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", subjectId='" + subjectId + '\'' +
                ", fileDownUrl='" + fileDownUrl + '\'' +
                ", fileSaveUrl='" + fileSaveUrl + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", completeState=" + completeState +
                ", extendSubjectStr='" + extendSubjectStr + '\'' +
                ", extendFileStr='" + extendFileStr + '\'' +
                '}';
    }
}
