/*
 * Shows a portrait list of subjects, each with how many wrong answers it holds, fetched from the
 * question bank API and parsed with Gson. Each successful fetch installs a new adapter whose rows
 * display a subject icon, its name and its count. Tapping a row opens QuestionAnswerActivity in
 * wrong-question mode with request code 1, and any return under that code triggers a fresh fetch
 * so the counts follow what was answered. Screen pause and resume are reported to MobclickAgent.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syviza.app.R;
import com.syviza.app.api.QuestionBankApi;
import com.syviza.app.bean.WrongTopicCollectionBean;
import com.syviza.app.listener.ApiListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 错题集页面
 */
public class WrongTopicCollectionActivity extends AppCompatActivity {

    /**
     * Holds the list whose adapter is swapped on every successful fetch in initData.
     */
    private RecyclerView rvWrongCollection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_wrong_topic_collection);
        TextView txtTitle = (TextView) findViewById(R.id.txt_title_simple);
        txtTitle.setText("错题集");
        rvWrongCollection = (RecyclerView) findViewById(R.id.rv_wrong_collection);
        findViewById(R.id.ib_left_simple).setOnClickListener(v -> finish());
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume so analytics can time how long this
        // screen is visible.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Called from onCreate and again from onActivityResult; parses the response string rather than
     * paramObject, and an empty onFailed leaves the previous list on screen.
     */
    private void initData() {
        QuestionBankApi.pgoti_topic_wrong_count(new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                Gson gson = new Gson();
                WrongTopicCollectionBean bean = gson.fromJson(paramString, WrongTopicCollectionBean.class);
                // A new adapter replaces the old one instead of updating it, so no row state
                // carries over between fetches.
                rvWrongCollection.setAdapter(new WrongCollectionAdapter(bean.data));
            }

            @Override
            public void onFailed(int paramInt, String paramString) {
            }
        });
    }

    /**
     * Binds each DataBean from the last fetch to a row; the list itself is never changed after
     * construction.
     */
    class WrongCollectionAdapter extends RecyclerView.Adapter<WrongCollectionHolder> {

        private List<WrongTopicCollectionBean.DataBean> data;

        WrongCollectionAdapter(List<WrongTopicCollectionBean.DataBean> data) {
            this.data = data;
        }

        @Override
        public WrongCollectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(WrongTopicCollectionActivity.this).inflate(R.layout.item_wrong_topic_collection, parent, false);
            // The listener is attached once per inflated view and reads the position tag at click
            // time, so a recycled view opens whichever row it is bound to now.
            inflate.setOnClickListener(view -> {
                int position = (int) view.getTag();
                Intent intent = new Intent(WrongTopicCollectionActivity.this, QuestionAnswerActivity.class);
                intent.putExtra("tag_name", data.get(position).tag_name);
                // tag_id and level_id are turned into strings by appending "" before they are put
                // in the intent.
                intent.putExtra("tag_id", data.get(position).tag_id + "");
                intent.putExtra("level_id", data.get(position).level_id + "");
                intent.putExtra("isWrongQuestion", true);
                // Request code 1 is the value onActivityResult checks before reloading the counts.
                startActivityForResult(intent, 1);
                MobclickAgent.onEvent(WrongTopicCollectionActivity.this, "科目选择_错题集");
            });
            return new WrongCollectionHolder(inflate);
        }

        @Override
        public void onBindViewHolder(WrongCollectionHolder holder, int position) {
            String tag_name = data.get(position).tag_name;
            holder.tvTagName.setText(tag_name);
            holder.ivSubject.setImageResource(getSubjectImgResource(tag_name));
            // For example, a tag_count of 3 produces the text "3道错题".
            String str = data.get(position).tag_count + "道错题";
            holder.tvWrongNumber.setText(str);
            // Must be set on every bind, because the click listener from onCreateViewHolder reads
            // this tag to find the row.
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    class WrongCollectionHolder extends RecyclerView.ViewHolder {
        private TextView tvTagName;
        private ImageView ivSubject;
        private TextView tvWrongNumber;

        WrongCollectionHolder(View itemView) {
            super(itemView);
            tvTagName = (TextView) itemView.findViewById(R.id.tv_tag_name_item_wrong);
            ivSubject = (ImageView) itemView.findViewById(R.id.iv_wrong_topic_item);
            tvWrongNumber = (TextView) itemView.findViewById(R.id.tv_wrong_number);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so even a cancelled answer screen leads to a reload.
        if (requestCode == 1) {
            initData();
        }
    }

    /**
     * Picks an icon by exact subject name; any name outside the nine listed ones, for example
     * "美术", falls to other_subject_wrong.
     */
    private int getSubjectImgResource(String tag_name) {
        switch (tag_name) {
            case "语文":
                return R.drawable.chinese_practice_small;
            case "数学":
                return R.drawable.math_practice_small;
            case "英语":
                return R.drawable.english_practice_small;
            case "物理":
                return R.drawable.physics_practice_small;
            case "化学":
                return R.drawable.chemistry_practice_small;
            case "生物":
                return R.drawable.biology_practice_small;
            case "历史":
                return R.drawable.history_practice_small;
            case "地理":
                return R.drawable.geography_practice_small;
            case "政治":
                return R.drawable.politics_practice_small;
            default:
                return R.drawable.other_subject_wrong;
        }
    }
}
