/*
 * Shows a portrait list of knowledge points for one level and tag passed in the launching Intent,
 * titled with a level label followed by the tag name. onCreate reads the extras, then initData
 * shows a progress dialog and requests the list from QuestionBankApi. Gson parses the JSON reply
 * into KnowledgePointsBean, and its data list feeds the RecyclerView adapter. Tapping a row opens
 * QuestionAnswerActivity for a result, and a result code of 10 closes this screen as well.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syviza.app.R;
import com.syviza.app.api.QuestionBankApi;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class KnowledgePointsActivity extends AppCompatActivity {
    /**
     * Serves as both the request code and the expected result code, so onActivityResult acts only
     * when both equal 10.
     */
    private static final int ANSERCODE = 10;
    /**
     * Filled from Intent extras in onCreate and passed unchanged to the list request in initData.
     */
    private String tag_id, level_id;

    private RecyclerView rv_knowledgePoints;
    private ProcessDialogUtilForInsidePage processDialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_knowledge_points);
        rv_knowledgePoints = (RecyclerView) findViewById(R.id.rv_knowledge_point);
        Intent intent = getIntent();
        tag_id = intent.getStringExtra("tag_id");
        level_id = intent.getStringExtra("level_id");
        String tag_name = intent.getStringExtra("tag_name");
        // level_id must not be null here, because a switch on a null String throws
        // NullPointerException.
        String level_name = getLevelName(level_id);
        // An unknown level gives an empty prefix, so the title is just the tag name. For example,
        // level "10" with tag "数学" gives "初中数学", and a missing tag_name is appended as the text
        // "null".
        String title = level_name + tag_name;
        TextView txt_title = (TextView) findViewById(R.id.txt_title_simple);
        txt_title.setText(title);
        findViewById(R.id.ib_left_simple).setOnClickListener(view -> finish());

        initData();
    }

    /**
     * Maps the three known level ids to a school-stage label and any other id to "".
     */
    private String getLevelName(String level_id) {
        switch (level_id){
            case "13":
                return "小学";
            case "10":
                return "初中";
            case "7":
                return "高中";
            default:
                return "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requiring both codes means other results, such as returning with the back key, leave the
        // list open.
        if(resultCode == ANSERCODE && requestCode == ANSERCODE){
            finish();
        }
    }

    private void initData() {
        processDialogUtil = new ProcessDialogUtilForInsidePage(this);
        processDialogUtil.showProcessDialog();
        processDialogUtil.setCancelable(true);
        // Both callbacks dismiss the dialog, so it closes whether the request succeeds or fails.
        QuestionBankApi.app_lists(level_id, tag_id, new ApiListener() {
            @Override
            public void onSuccess(Object o, String response) {
                // Gson fills the bean's public fields by matching JSON keys to field names such as
                // data and point_name.
                KnowledgePointsBean knowledgePointsBean = new Gson().fromJson(response, KnowledgePointsBean.class);
                rv_knowledgePoints.setAdapter(new KnowledgePointsAdapter(knowledgePointsBean.data));
                processDialogUtil.dismissProcessDialog();
            }

            @Override
            public void onFailed(int code, String msg) {
                processDialogUtil.dismissProcessDialog();
                Toast.makeText(KnowledgePointsActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This page name must match the one passed to onPageEnd in onPause, so that the two calls
        // pair up.
        MobclickAgent.onPageStart("题库知识点");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("题库知识点");
        MobclickAgent.onPause(this);
    }

    class KnowledgePointsHolder extends RecyclerView.ViewHolder{

        private TextView tv_knowledge_name;

        KnowledgePointsHolder(View itemView) {
            super(itemView);
            tv_knowledge_name = (TextView) itemView.findViewById(R.id.tv_knowledge_name);
        }
    }

    /**
     * Shows the parsed list in the order it arrived, and hands that same list to the answer screen
     * when a row is tapped.
     */
    class KnowledgePointsAdapter extends RecyclerView.Adapter<KnowledgePointsHolder>{
        ArrayList<KnowledgePointsBean.DataBean> data;

        KnowledgePointsAdapter(ArrayList<KnowledgePointsBean.DataBean> data) {
            this.data = data;
        }

        @Override
        public KnowledgePointsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(KnowledgePointsActivity.this).inflate(R.layout.item_knowledge_points, parent, false);
            // The listener is attached once per created view, and views are reused for different
            // rows. The row index is therefore read from the view's tag at click time rather than
            // captured here.
            view.setOnClickListener(view1 -> {
                MobclickAgent.onEvent(KnowledgePointsActivity.this, "知识点选择_题库");
                // the item's position is stored as its tag in onBindViewHolder
                int position = (int) view1.getTag();

                Intent intent = new Intent(KnowledgePointsActivity.this, QuestionAnswerActivity.class);
                // Inside the lambda, this is the adapter. The whole list is sent as parcels along
                // with the tapped index, so the answer screen gets every point plus the one to
                // start at.
                intent.putParcelableArrayListExtra("knowledge_data", this.data);
                intent.putExtra("position", position);
                intent.putExtra("isNormalQuestion", true);
                startActivityForResult(intent, ANSERCODE);
            });
            return new KnowledgePointsHolder(view);
        }

        @Override
        public void onBindViewHolder(KnowledgePointsHolder holder, int position) {
            holder.tv_knowledge_name.setText(data.get(position).point_name);
            // The tag is reset on every bind, so a reused view reports the row it currently shows.
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Mirrors the JSON reply, but only data is read in this activity.
     */
    static class KnowledgePointsBean{

        public int code;
        public int count;
        public int status;
        public String error;
        public DebugBean debug;
        public ArrayList<DataBean> data;

        public static class DebugBean {
            public String type;
            public String par;
        }

        /**
         * Implements Parcelable so that a list of points can be put into an Intent extra.
         */
        public static class DataBean implements Parcelable {
            public String point_id;
            public String point_name;
            public String level_id;
            public String tag_id;
            public int point_order;

            /**
             * Fields are read back in exactly the order writeToParcel writes them. Changing one
             * order without the other would assign values to the wrong fields.
             */
            protected DataBean(Parcel in) {
                point_id = in.readString();
                point_name = in.readString();
                level_id = in.readString();
                tag_id = in.readString();
                point_order = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(point_id);
                parcel.writeString(point_name);
                parcel.writeString(level_id);
                parcel.writeString(tag_id);
                parcel.writeInt(point_order);
            }

            @Override
            public int describeContents() {
                // Returns 0 because the parcel holds no file descriptors.
                return 0;
            }

            /**
             * Android uses this to rebuild each point, and arrays of points, on the receiving
             * side.
             */
            public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };
        }
    }
}
