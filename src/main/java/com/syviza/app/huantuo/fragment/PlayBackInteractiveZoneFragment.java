/*
 * Builds the playback interaction list by merging chat messages and questions from
 * PlaybackDataManage into one adapter list. onCreateView sets the adapter and registers two
 * listeners. Each success callback reads the current list, swaps its own entries in
 * messageBeanList on the UI thread, passes the merged list through SortUtils.dealMessageList and
 * notifies the adapter. Pull-to-refresh only ends the animation, while load-more asks for more of
 * both kinds, whose results come back through the same listeners.
 */
package com.syviza.app.huantuo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syviza.app.R;
import com.syviza.app.huantuo.adapter.InteractiveZoneAdapter;
import com.syviza.app.huantuo.entity.MessageBean;
import com.syviza.app.huantuo.util.SortUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zalrerex.sdk.data.PlaybackDataManage;
import com.zalrerex.sdk.event.HtDispatchPlaybackMsgListener;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

public class PlayBackInteractiveZoneFragment extends BaseFragment {

    private InteractiveZoneAdapter zoneAdapter;

    /**
     * List shown by zoneAdapter, holding chat and question entries together.
     */
    private List<MessageBean> messageBeanList = new ArrayList<>();

    /**
     * chatBeanList and questionBeanList record which entries of messageBeanList came from each
     * source, so a later callback can remove exactly those before adding its fresh ones.
     */
    private List<MessageBean> chatBeanList = new ArrayList<>();

    private List<MessageBean> questionBeanList = new ArrayList<>();

    private boolean isVisible = false;
    private View view;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_interactivezone, container, false);
        listView = (ListView) view.findViewById(R.id.listView);

        zoneAdapter = new InteractiveZoneAdapter(mContext, messageBeanList);

        listView.setAdapter(zoneAdapter);
        // Registered after the adapter is set, because every callback updates zoneAdapter.
        getChatAndQuestionData();
        return view;
    }



    //获取并组装  回放互动区数据
    private void getChatAndQuestionData() {
        PlaybackDataManage.getInstance().setChatListener(new HtDispatchPlaybackMsgListener() {
            @Override
            public void getPlaybackMsgSuccess(int i) {
                final List<ChatEntity> chatEntityList = PlaybackDataManage.getInstance()
                        .getChatList();
                // Each callback delivers the SDK's full current list, so the chat entries from
                // an earlier callback are replaced rather than appended again.
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The cast above requires mContext to be an Activity. The list changes and
                        // the adapter notification both run on the UI thread.
                        messageBeanList.removeAll(chatBeanList);
                        chatBeanList.clear();
                        for (ChatEntity c : chatEntityList) {
                            MessageBean messageBean = new MessageBean();
                            // Type 0 marks a chat entry and type 1 a question; the time is copied
                            // from the entity.
                            messageBean.setType(0);
                            messageBean.setChatEntity(c);
                            messageBean.setTime(c.getTime());
                            chatBeanList.add(messageBean);
                        }
                        messageBeanList.addAll(chatBeanList);
                        SortUtils.dealMessageList(messageBeanList);
                        zoneAdapter.notifyDataSetChanged();
                    }
                });

            }


            @Override
            public void getPlaybackMsgFail(String s) {

            }
        });

        PlaybackDataManage.getInstance().setQuestionListener(new HtDispatchPlaybackMsgListener() {
            @Override
            public void getPlaybackMsgSuccess(int i) {
                final List<QuestionEntity> questionEntityList = PlaybackDataManage.getInstance()

                        .getRawQuestionList();
                // Like the chat list, the question entries from an earlier callback are replaced.
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        messageBeanList.removeAll(questionBeanList);
                        questionBeanList.clear();
                        for (QuestionEntity q : questionEntityList) {
                            MessageBean messageBean = new MessageBean();
                            messageBean.setType(1);
                            messageBean.setQuestionEntity(q);
                            messageBean.setTime(q.getTime());
                            questionBeanList.add(messageBean);
                        }
                        messageBeanList.addAll(questionBeanList);
                        SortUtils.dealMessageList(messageBeanList);
                        zoneAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void getPlaybackMsgFail(String s) {

            }

        });

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

        // Pull-to-refresh reloads nothing; it just ends the animation.
        refreshlayout.finishRefresh();

    }

    @Override
    public void onLoadMore(final RefreshLayout refreshlayout) {
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                //加载更多
                PlaybackDataManage.getInstance().loadDownMoreData(PlaybackDataManage.DataType.CHAT);
                PlaybackDataManage.getInstance().loadDownMoreData(PlaybackDataManage.DataType.QUESTION);
                // finishLoadMore runs right after the requests are made, without waiting for the
                // new entries. Those arrive later through the listeners set in
                // getChatAndQuestionData.
                refreshlayout.finishLoadMore();
            }
        }, 1000);
    }
}
