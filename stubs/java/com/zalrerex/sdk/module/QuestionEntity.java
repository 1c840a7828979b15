// Stand-in for the ZalreRex live/playback SDK's QuestionEntity: one question of a class and its answers (time in seconds).
package com.zalrerex.sdk.module;

import java.util.List;

public class QuestionEntity {
    private String time;
    private String avatar;
    private String nickname;
    private String role;
    private String content;
    private List<QuestionEntity> answerList;

    public String getTime() {
        return time;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRole() {
        return role;
    }

    public String getContent() {
        return content;
    }

    public List<QuestionEntity> getAnswerList() {
        return answerList;
    }
}
