// Stand-in for the ZalreRex live/playback SDK's PlaybackDataManage: the chat, questions and album of the playback being played.
// The stand-in plays no recording, so the lists hold what the SDK was given (nothing by default);
// each load reports the count to the listener the app registered.
package com.zalrerex.sdk.data;

import com.zalrerex.sdk.event.HtDispatchPlaybackMsgListener;
import com.zalrerex.sdk.module.AlbumItemEntity;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

public class PlaybackDataManage {
    private static final PlaybackDataManage INSTANCE = new PlaybackDataManage();

    private HtDispatchPlaybackMsgListener chatListener;
    private HtDispatchPlaybackMsgListener questionListener;
    private List<ChatEntity> chatList = new ArrayList<>();
    private List<QuestionEntity> questionList = new ArrayList<>();
    private List<AlbumItemEntity> albumList = new ArrayList<>();

    public enum DataType {
        CHAT, QUESTION
    }

    public static PlaybackDataManage getInstance() {
        return INSTANCE;
    }

    public void setChatListener(HtDispatchPlaybackMsgListener listener) {
        chatListener = listener;
    }

    public void setQuestionListener(HtDispatchPlaybackMsgListener listener) {
        questionListener = listener;
    }

    public List<ChatEntity> getChatList() {
        return chatList;
    }

    public List<QuestionEntity> getRawQuestionList() {
        return questionList;
    }

    public List<AlbumItemEntity> getAlbumList() {
        return albumList;
    }

    public void loadDownMoreData(DataType type) {
        if (type == DataType.CHAT && chatListener != null) {
            chatListener.getPlaybackMsgSuccess(chatList.size());
        }
        if (type == DataType.QUESTION && questionListener != null) {
            questionListener.getPlaybackMsgSuccess(questionList.size());
        }
    }
}
