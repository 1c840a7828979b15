/*
 * Shows a subject list for one level id, plus a wrong-question counter and a homework counter,
 * inside a parent screen. onCreateView resolves level_id from the field, then saved state, then
 * arguments, binds the views and calls initData, which sends three independent asynchronous
 * requests whose listeners write straight into the bound views. The wrong-question row, the
 * homework views and each subject row check the login session, then start either their target
 * activity or the login screen for a result; onActivityResult reruns initData for both request
 * codes. Page-visibility analytics fire only when the fragment is both resumed and marked visible
 * to the user.
 */
package com.syviza.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syviza.app.R;
import com.syviza.app.activity.HomeWorkListActivity;
import com.syviza.app.activity.KnowledgePointsActivity;
import com.syviza.app.activity.LoginActivity;
import com.syviza.app.activity.WrongTopicCollectionActivity;
import com.syviza.app.api.HomeWorkApi;
import com.syviza.app.api.QuestionBankApi;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.UserHolderUtil1;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PracticeChildFragment extends Fragment implements View.OnClickListener
{

	/**
	 * Receives a fresh QuestionBankAdapter each time a subject-list response parses; a failed
	 * request leaves the previous adapter in place.
	 */
	private RecyclerView rvQuestionBank;
	/**
	 * Request codes for startActivityForResult; onActivityResult reloads all data for either one,
	 * so the two codes differ only in which path started the activity.
	 */
	private static final int LOGINCODE = 1;
	private static final int WRONGCODE = 0;
	/**
	 * Sent to get_tag_id and forwarded to KnowledgePointsActivity; filled by getInstance or
	 * setLevelId, restored in onCreateView and saved in onSaveInstanceState.
	 */
	private String level_id;
	private FragmentActivity mainActivity;
	private View maskViewSpec;
	private TextView tv_my_home_work_count;
	private TextView tvGradeSelector;

	private String[] levelIDs = { "7", "10", "13" };

	private ImageView iv_top_practice;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Restore order: a value already on the field wins, then the saved-instance bundle, then
		// the arguments; if all three are null, level_id stays null and is passed as null to
		// get_tag_id.
		if (level_id == null && savedInstanceState != null)
		{
			level_id = savedInstanceState.getString("level_id");
		}
		if (level_id == null && getArguments() != null)
		{
			level_id = getArguments().getString("level_id");
		}
		View view = inflater.inflate(R.layout.fragment_practice_child, null);
		view.findViewById(R.id.rl_wrong_topic).setOnClickListener(this);
		tvWrongTopicNumber = (TextView) view.findViewById(R.id.tv_wrong_topic_number);
		tv_my_home_work_count = (TextView) view.findViewById(R.id.tv_my_home_work_count);
		tv_my_home_work_count.setOnClickListener(this);
		iv_top_practice = (ImageView) view.findViewById(R.id.iv_top_practice);
		iv_top_practice.setOnClickListener(this);
		rvQuestionBank = (RecyclerView) view.findViewById(R.id.rv_question_bank);
		maskViewSpec = view.findViewById(R.id.mask_special_practice);
		mainActivity = getActivity();
		// Runs on every view creation, so a recreated view requests the subject list and both
		// counts again.
		initData();
		return view;

	}

	/**
	 * level_id is set on the field and in arguments, so it is restored if the system recreates
	 * the fragment; it is null until set.
	 */
	public static PracticeChildFragment getInstance(String level_id)
	{
		PracticeChildFragment fragment = new PracticeChildFragment();
		Bundle args = new Bundle();
		args.putString("level_id", level_id);
		fragment.setArguments(args);
		fragment.level_id = level_id;
		return fragment;
	}

	private TextView tvWrongTopicNumber;

	public void initData()
	{
		getSubjectList();
		QuestionBankApi.pgoti_topic_wrong_count(new ApiListener(){
			@Override
			public void onSuccess(Object paramObject, String paramString)
			{
				try
				{
					JSONObject jsonObject = new JSONObject(paramString);
					// The parsed value is unboxed to int, e.g. {"count":5} shows 共5道错题; a missing
					// count key throws JSONException, caught below, and the label keeps its old
					// text.
					int count = (int) jsonObject.get("count");
					String countString = "共" + count + "道错题";
					tvWrongTopicNumber.setText(countString);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(int paramInt, String paramString)
			{
				// On failure the number is replaced by a dash placeholder rather than left blank.
				String countString = "共——道错题";
				tvWrongTopicNumber.setText(countString);
			}
		});

		//我的作业数量
		HomeWorkApi.pgoti_paper_task_count(new ApiListener(){
			@Override
			public void onSuccess(Object paramObject, String paramString)
			{
				try
				{
					// The count sits one level down: data is read as a string and parsed again, so
					// {"data":{"count":"3"}} yields count "3" and the label 我的作业:   3.
					JSONObject jsonObject = new JSONObject(paramString);
					String data = jsonObject.getString("data");
					jsonObject = new JSONObject(data);
					String count = jsonObject.getString("count");
					// Zero or a negative count shows only the bare label, the same text the
					// failure path uses.
					if (count != null && Integer.parseInt(count) > 0)
					{
						String countString = "我的作业" + ":   " + count;

						tv_my_home_work_count.setText(countString);
					} else
					{
						tv_my_home_work_count.setText("我的作业");
					}

				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(int paramInt, String paramString)
			{
				tv_my_home_work_count.setText("我的作业");
			}
		});

	}

	/**
	 * Only stores the id; the list changes only once getSubjectList is called afterwards, as the
	 * parent does.
	 */
	public void setLevelId(String level_id)
	{
		this.level_id = level_id;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("level_id", level_id);
	}

	public void getSubjectList()
	{
		QuestionBankApi.get_tag_id(level_id, new ApiListener(){

			@Override
			public void onSuccess(Object object, String string)
			{

				try
				{
					// Gson maps the whole response onto QuestionBankSubjectsBean; any exception
					// while parsing or building the adapter is swallowed, and onFailed does
					// nothing, so in both cases the previous list stays on screen.
					QuestionBankSubjectsBean questionBankSubjectsBean = new Gson().fromJson(string, QuestionBankSubjectsBean.class);
					QuestionBankAdapter questionBankAdapter = new QuestionBankAdapter(questionBankSubjectsBean.data);
					rvQuestionBank.setAdapter(questionBankAdapter);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(int i, String string)
			{

			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so a cancelled login or a plain back press still reloads the
		// list and both counts.
		if (requestCode == LOGINCODE)
		{
			initData();
		} else if (requestCode == WRONGCODE)
		{
			initData();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.rl_wrong_topic:
			MobclickAgent.onEvent(getActivity(), "错题集_练一练");
			if (UserHolderUtil1.checkLoginSession())
			{
				startActivityForResult(new Intent(getActivity(), WrongTopicCollectionActivity.class), WRONGCODE);
			} else
			{
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivityForResult(intent, LOGINCODE);
			}
			break;
		case R.id.iv_top_practice:
		case R.id.tv_my_home_work_count:
			MobclickAgent.onEvent(mainActivity, "我的作业_练一练");
			//跳转到我的作业
			if (UserHolderUtil1.checkLoginSession())
			{
				startActivityForResult(new Intent(getActivity(), HomeWorkListActivity.class), WRONGCODE);
			} else
			{
				Intent intent = new Intent(mainActivity, LoginActivity.class);
				// Login started from here uses WRONGCODE, not LOGINCODE; onActivityResult handles
				// both the same way, so data still reloads on return.
				startActivityForResult(intent, WRONGCODE);
			}
			break;
		}
	}

	/**
	 * Pairs a page start with an "in" event and a page end with an "out" event, both under the
	 * same page name the parent fragment reports.
	 */
	public void onVisibilityChangedToUser(boolean isVisibleToUser)
	{
		if (isVisibleToUser)
		{
			MobclickAgent.onPageStart("练一练");
			BigDataUtil2.onEvent(getContext(), "in", "练一练");
		} else
		{
			MobclickAgent.onPageEnd("练一练");
			BigDataUtil2.onEvent(getContext(), "out", "练一练");
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Only report leaving when this page was marked visible; setUserVisibleHint covers hint
		// changes while resumed, so starts and ends stay paired.
		if (getUserVisibleHint())
		{
			onVisibilityChangedToUser(false);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (getUserVisibleHint())
		{
			onVisibilityChangedToUser(true);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		// Before resume the hint is only stored; onResume reports it once the fragment resumes.
		if (isResumed())
		{
			onVisibilityChangedToUser(isVisibleToUser);
		}
	}

	class QuestionHolder extends RecyclerView.ViewHolder
	{
		private TextView tvSubjectName;
		private ImageView ivSubjectImg;

		QuestionHolder(View itemView)
		{
			super(itemView);
			tvSubjectName = (TextView) itemView.findViewById(R.id.tv_subject_question_bank);
			ivSubjectImg = (ImageView) itemView.findViewById(R.id.iv_subject_question_bank);
		}
	}

	class QuestionBankAdapter extends RecyclerView.Adapter<QuestionHolder>
	{
		private List<QuestionBankSubjectsBean.DataBean> data;

		QuestionBankAdapter(List<QuestionBankSubjectsBean.DataBean> data)
		{
			this.data = data;
		}

		@Override
		public QuestionHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View view = LayoutInflater.from(getContext()).inflate(R.layout.item_question_bank_subject, parent, false);
			// The listener is attached once per created view and reads the position from the view
			// tag that onBindViewHolder sets, so a recycled row opens the subject it currently
			// shows, with level_id read at click time.
			view.setOnClickListener(v -> {
				MobclickAgent.onEvent(getActivity(), "题库科目_练一练");
				if (UserHolderUtil1.checkLoginSession())
				{

					Intent questionBankIntent = new Intent(getActivity(), KnowledgePointsActivity.class);
					Integer position = (Integer) v.getTag();
					questionBankIntent.putExtra("tag_id", data.get(position).tag_id);
					questionBankIntent.putExtra("level_id", level_id);
					questionBankIntent.putExtra("tag_name", data.get(position).tag_name);
					startActivityForResult(questionBankIntent, WRONGCODE);
				} else
				{
					Intent questionBankIntent = new Intent(getActivity(), LoginActivity.class);
					startActivityForResult(questionBankIntent, LOGINCODE);
				}

			});
			return new QuestionHolder(view);

		}

		@Override
		public void onBindViewHolder(QuestionHolder holder, int position)
		{
			holder.tvSubjectName.setText(data.get(position).tag_name);
			holder.ivSubjectImg.setImageResource(getSubjectImgResources(data.get(position).tag_name));
			holder.itemView.setTag(position);
		}

		/**
		 * Maps a subject name to its icon; any name outside the nine listed falls back to the
		 * generic icon, while a null name makes the string switch throw NullPointerException.
		 */
		private int getSubjectImgResources(String tag_name)
		{
			switch (tag_name)
			{
			case "语文":
				return R.drawable.chinese_practice;
			case "英语":
				return R.drawable.english_practice;
			case "数学":
				return R.drawable.math_practice;
			case "物理":
				return R.drawable.physics_practice;
			case "化学":
				return R.drawable.chemistry_practice;
			case "生物":
				return R.drawable.biology_practice;
			case "地理":
				return R.drawable.geography_practice;
			case "政治":
				return R.drawable.politics_practice;
			case "历史":
				return R.drawable.history_practice;
			default:
				return R.drawable.other_subject_practice;
			}
		}

		@Override
		public int getItemCount()
		{
			return data.size();
		}
	}

	/**
	 * Gson target for the get_tag_id response; only data is read here, each entry giving the
	 * tag_id sent to KnowledgePointsActivity and the tag_name used for the label and icon.
	 */
	static class QuestionBankSubjectsBean
	{

		public int code;
		public DebugBean debug;
		public List<DataBean> data;
		public String error;
		public int status;

		public static class DebugBean
		{
			public String par;
			public String type;
		}

		public static class DataBean
		{
			public String tag_id;
			public String tag_name;
		}
	}
}
