/*
 * One entry in the replay interaction list, holding either a chat or a question. type says which
 * of chatEntity and questionEntity is meant. Nothing here checks that type matches the entity
 * actually set.
 */
package com.syviza.app.huantuo.entity;

import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.QuestionEntity;

/**
 * 回放互动区的一条消息：type 0 为聊天，1 为提问；time 为秒数字符串，用于排序。
 */
public class MessageBean {

    private int type;
    /**
     * Kept as a String, so ordering entries by number needs parsing it first; compared as text,
     * "10" comes before "9".
     */
    private String time;
    private ChatEntity chatEntity;
    private QuestionEntity questionEntity;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ChatEntity getChatEntity() {
        return chatEntity;
    }

    public void setChatEntity(ChatEntity chatEntity) {
        this.chatEntity = chatEntity;
    }

    public QuestionEntity getQuestionEntity() {
        return questionEntity;
    }

    public void setQuestionEntity(QuestionEntity questionEntity) {
        this.questionEntity = questionEntity;
    }
}
