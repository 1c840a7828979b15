/*
 * Builds a teacher profile page from a TeacherDetailBean2: an introduction, two tag rows capped at
 * four tags each, an optional horizontal open-course list, a course price list, and two timelines
 * for success cases and teaching experience. The data-taking constructor stores the bean and calls
 * setData, which fills the views that initView found in onCreate, so those views must exist before
 * setData runs. setData builds both timelines and then registers a one-time layout listener on
 * each to collapse short content. setCourseData is separate and fills the course list, whose rows
 * open CourseBuyActivity.
 */
package com.syviza.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitia.lib.tagview.widget.Tag;
import com.norvitia.lib.tagview.widget.TagListView;
import com.syviza.app.R;
import com.syviza.app.activity.CourseBuyActivity;
import com.syviza.app.adapter.OpenCourseForHListviewAdapter;
import com.syviza.app.adapter.SHAdapter;
import com.syviza.app.base.BaseView;
import com.syviza.app.base.MyApplicationLike;
import com.syviza.app.bean.CourseItem;
import com.syviza.app.bean.OpenClassListBean;
import com.syviza.app.bean.TeacherDetailBean;
import com.syviza.app.bean.TeacherDetailBean2;
import com.syviza.app.bean.TeacherImpressionBean;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TeacherExperienceViewNew extends BaseView{


	private ListView view_teacher_course_lv_course;
	/**
	 * Same lists the constructor passes to setData; setTagName and setTagName2 read these fields,
	 * not setData's parameters of the same names.
	 */
	private List<TeacherImpressionBean.TeacherImpressionItem> teacher_impression ;
	private List<TeacherDetailBean2.TeacherStulabel> teacher_stulabel ;

	private Context context;

	private TextView view_teacher_information_tv_desc;
	// 创建标签列表
	private final List<Tag> mTags = new ArrayList<Tag>();
	/**
	 * Tags for the second row; mTags holds the first row's tags.
	 */
	private final List<Tag> mTags2 = new ArrayList<Tag>();
	private TagListView view_teacher_information_tagview1,view_teacher_information_tagview2;
	/**
	 * Shared loop bound written by both setTagName and setTagName2, so each must set it before its
	 * own loop.
	 */
	private int count;

	/**
	 * Kept so initExpandView_success_case and initExpandView_exp can read teacher_result and
	 * teacher_exp, which setData is not given.
	 */
	private TeacherDetailBean2 teacherDetailBean2;
	private HorizontalListView view_teacher_information_new_open_class_hlv;
	private LinearLayout view_teacher_information_new_open_class_LL;

	private ImageView view_teacher_information_new_Service_guarantee;

	public TeacherExperienceViewNew(Context context) {
		super(context);
	}

	public TeacherExperienceViewNew(Context context ,TeacherDetailBean2 teacherDetailBean2) {
		super(context);
		// Must be set before setData, which passes context to DensityUtil and to every
		// View.inflate call.
		this.context =context;
		this.teacherDetailBean2 = teacherDetailBean2;

		teacher_impression = teacherDetailBean2.data.teacher_impression;
		teacher_stulabel =  teacherDetailBean2.data.teacher_stulabel;
		setData(teacherDetailBean2.data.teacher_detail,teacherDetailBean2.data.teacher_impression,teacherDetailBean2.data.teacher_stulabel,teacherDetailBean2.data.opencourse );
	}

	private void initView() {
		view_teacher_information_tv_desc = (TextView) findViewById(R.id.view_teacher_information_new_tv_desc);
		view_teacher_course_lv_course =  (ListView) findViewById(R.id.view_teacher_course_lv_course);
		view_teacher_information_new_open_class_LL = (LinearLayout) findViewById(R.id.view_teacher_information_new_open_class_LL);
		view_teacher_information_tagview1 = (TagListView) findViewById(R.id.view_teacher_information_new_tagview1);
		view_teacher_information_tagview2 = (TagListView) findViewById(R.id.view_teacher_information_new_tagview2);
		view_teacher_information_new_open_class_hlv = (HorizontalListView) findViewById(R.id.view_teacher_information_new_open_class_hlv);

		view_teacher_information_new_Service_guarantee = (ImageView) findViewById(R.id.view_teacher_information_new_Service_guarantee);
	}
	@Override
	public void onCreate() {
		super.onCreate();
		setContentView(R.layout.view_teacher_information_new);
		initView();
	}


	public void setData(final TeacherDetailBean.TeacherDetailData teacherDetailData, List<TeacherImpressionBean.TeacherImpressionItem> teacher_impression , List<TeacherDetailBean2.TeacherStulabel> teacher_stulabel ,
						List<OpenClassListBean.OpenClassListItem> opencourse){
		// service guarantee image height scaled to the screen width at a 65:89 ratio
		int h = (MyApplicationLike.screenWidth - DensityUtil.dip2px(context,25))/65 * 89;
		// The image's existing params are cast to LinearLayout.LayoutParams, so its parent in the
		// layout must be a LinearLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_teacher_information_new_Service_guarantee.getLayoutParams();
		layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		// The division truncates before the multiply: with screenWidth 1080 and dip2px giving 75,
		// 1005/65 is 15, and the height is 15*89 = 1335.
		layoutParams.height = h;
		view_teacher_information_new_Service_guarantee.setLayoutParams(layoutParams);
		Drawable drawable = CommonUtil.readBitmapDrawable(context, R.drawable.service_guarantee_img);
		view_teacher_information_new_Service_guarantee.setImageDrawable(drawable);

		view_teacher_information_tagview1.setTagViewTextColorRes(R.color.teacherstyle);
		view_teacher_information_tagview1.setTagViewBackgroundRes(R.drawable.tag_green);

		view_teacher_information_tagview2.setTagViewTextColorRes(R.color.teachergoodatstu);
		view_teacher_information_tagview2.setTagViewBackgroundRes(R.drawable.tag_blue);
		// A null or empty description shows the fallback text "该老师暂无自我介绍" instead.
		if((teacherDetailData.teacher_desc) != null && !("".equals(teacherDetailData.teacher_desc))){
			view_teacher_information_tv_desc.setText(teacherDetailData.teacher_desc);
		}else{
			view_teacher_information_tv_desc.setText("该老师暂无自我介绍");
		}

		// A non-null but empty list leaves mTags empty, because setTagName then runs zero times;
		// only null gets the "暂无内容" placeholder tag.
		if(teacher_impression != null){
			mTags.clear();
			setTagName();
		}else{
			Tag tag =new Tag();
			tag.setTitle("暂无内容");
			mTags.add(tag);
		}
		view_teacher_information_tagview1.setTags(mTags);
		// Unlike the first row, this row gets the placeholder for both null and empty lists, with
		// mTags2 cleared first so it holds only that tag.
		if((teacher_stulabel) != null && (teacher_stulabel).size()>0){
			mTags.clear();
			setTagName2();
		}else{
			Tag tag =new Tag();
			tag.setId(0);
			tag.setTitle("暂无内容");
			mTags2.clear();
			mTags2.add(tag);
		}

		view_teacher_information_tagview2.setTags(mTags2);
		setOpenCourse(opencourse);

		// Both timelines must be built here, before the listeners below, because these calls
		// assign the container fields the listeners use.
		initExpandView_success_case();
		initExpandView_exp();
		// After layout, content shorter than 150dp gets its wrapper shrunk to the real height, the
		// expand arrow hidden and the wrapper disabled. Each listener runs once, for the first
		// layout of the filled container.
		success_case_expand_value_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removed first so the resize made below does not trigger another pass of this
				// listener.
				success_case_expand_value_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				int height = success_case_expand_value_container.getMeasuredHeight();
				int tHeight = DensityUtil.dip2px(context, 150);

				// With 150dp giving 450px and content measuring 300px, the wrapper is fixed at
				// 300px; content of 450px or more keeps the arrow and the wrapper's own size.
				if(tHeight > height ){
					success_case_expand_value_down_img_container.setVisibility(View.GONE);
					LinearLayout.LayoutParams layoutParams_Container = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT , height);
					success_case_expand_value_expand_value_container.setLayoutParams(layoutParams_Container);
					success_case_expand_value_expand_value_container.setEnabled(false);
				}

			}
		});
		exp_expand_value_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				exp_expand_value_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				int height = exp_expand_value_container.getMeasuredHeight();
				int tHeight = DensityUtil.dip2px(context, 150);

				if(tHeight > height ){
					new_exp_exp_expand_value_down_img_container.setVisibility(View.GONE);
					LinearLayout.LayoutParams layoutParams_Container = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT , height);
					new_exp_exp_expand_value_container.setLayoutParams(layoutParams_Container);
					new_exp_exp_expand_value_container.setEnabled(false);
				}

			}
		});
	}

	/*公开课相关课程*/
	private void setOpenCourse(final List<OpenClassListBean.OpenClassListItem> opencourse) {
		// A null or empty list hides the whole open-course section.
		if(opencourse != null && opencourse.size()>0){
			view_teacher_information_new_open_class_LL.setVisibility(View.VISIBLE);
			OpenCourseForHListviewAdapter openCourseForHListviewAdapterold = new OpenCourseForHListviewAdapter(getContext(), opencourse);
			view_teacher_information_new_open_class_hlv.setAdapter(openCourseForHListviewAdapterold);
			view_teacher_information_new_open_class_hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				}
			});
		}else{
			view_teacher_information_new_open_class_LL.setVisibility(View.GONE);
		}
	}

	/**
	 * Takes the first four impressions at most; with six impressions the loop runs with count 4
	 * and creates tags with ids 0 to 3, titled by impression_name.
	 */
	private void setTagName(){
		if(teacher_impression.size() > 4){
			count = 4;
		}else{
			count = teacher_impression.size();
		}
		for (int i = 0; i < count; i++) {
			TeacherImpressionBean.TeacherImpressionItem item = teacher_impression.get(i);
			Tag tag = new Tag();
			tag.setId(i);
			tag.setTitle(item.impression_name);
			mTags.add(tag);
		}
	}

	/**
	 * Same four-item cap as setTagName, titled by getLabel_name; mTags2 is cleared here as well,
	 * so a repeat call does not add duplicates.
	 */
	private void setTagName2(){
		if(teacher_stulabel.size() > 4){
			count = 4;
		}else{
			count = teacher_stulabel.size();
		}
		mTags2.clear();
		for (int i = 0; i < count; i++) {
			Tag tag =new Tag();
			tag.setId(i);
			tag.setTitle(teacher_stulabel.get(i).getLabel_name());
			mTags2.add(tag);
		}
	}

	/**
	 * A null or empty list changes nothing, so an adapter set by an earlier call stays in place.
	 */
	public void setCourseData(final List<TeacherDetailBean2.CourseItemOut> courseList,final String teacher_id,final String teacher_name){
		if (courseList!= null && courseList.size() >0) {
			view_teacher_course_lv_course.setAdapter(new MyAdapter(courseList,context));
			view_teacher_course_lv_course.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					// The row position indexes courseList directly, since the adapter shows that
					// same list in order.
					TeacherDetailBean2.CourseItemOut courseItemOut = courseList.get(position);
					// The chosen CourseItemOut and the teacher's id and name are handed to
					// CourseBuyActivity as extras.
					Intent  intent = new Intent(getContext(), CourseBuyActivity.class);
					intent.putExtra("courseItemOut", courseItemOut);
					intent.putExtra("teacher_id", teacher_id);
					intent.putExtra("teacher_name", teacher_name);
					context.startActivity(intent);
				}
			});
		}
	}

	//优化操作
	static class ViewHolder {
		/**
		 * Holds a recycled row's two text views so getView does not search for them again on
		 * reuse.
		 */
		TextView course_list_item_course;
		TextView course_list_item_price;
	}

	/**
	 * Row adapter for the course list; each row shows a course title and one price, and every
	 * row's getCourse_list() must have at least one item, because both branches read item 0.
	 */
	class MyAdapter extends SHAdapter<TeacherDetailBean2.CourseItemOut> {

		TeacherDetailBean2.CourseItemOut course_item_out;
		public MyAdapter(List<TeacherDetailBean2.CourseItemOut> course, Context context) {
			super(course, context);
		}

		@Override
		public int getCount() {
					return list.size();
				}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Stored in a field, so it always holds the item of the most recent getView call.
			course_item_out = list.get(position);
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(context, R.layout.course_list_item, null);
				viewHolder.course_list_item_course = (TextView) convertView.findViewById(R.id.course_list_item_course);
				viewHolder.course_list_item_price = (TextView) convertView.findViewById(R.id.course_list_item_price);
				// The holder is saved on the row, so a recycled convertView takes the else branch
				// below.
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Type 2 shows the most expensive course: each course_price string is parsed into
			// int_course_price, and the list is sorted from high to low. Prices "120", "300.5" and
			// "80" sort to 300.5, 120.0, 80.0 and display "￥300.5". A price string that is not
			// numeric makes parseDouble throw NumberFormatException.
			if(2 == course_item_out.getCourse_type()){
				viewHolder.course_list_item_course.setText(course_item_out.getCat_name()+course_item_out.getTag_name()+"大师课");
				List<CourseItem> courseList = course_item_out.getCourse_list();
				for (int i = 0; i < courseList.size(); i++) {
					Double price = Double.parseDouble(courseList.get(i).course_price);
					courseList.get(i).int_course_price = price;
				}
				/*对课程进行价格排序从高到底*/
				Collections.sort(courseList, new Comparator<CourseItem>() {
					@Override
					public int compare(CourseItem lhs, CourseItem rhs) {
						return rhs.int_course_price.compareTo(lhs.int_course_price);
					}
				});
				// The price prints as a Double, so a whole price such as 120 shows as "￥120.0".
				viewHolder.course_list_item_price.setText("￥"+course_item_out.getCourse_list().get(0).int_course_price);
			}else{
				// Other types show the first course's name with "课时包" and its raw price string,
				// without parsing or sorting.
				viewHolder.course_list_item_course.setText(course_item_out.getCourse_list().get(0).course_name+"课时包");
				viewHolder.course_list_item_price.setText("￥"+course_item_out.getCourse_list().get(0).course_price);
			}
			return convertView;
		}
	}

/*成功案例和老师教学经验*/
	private RelativeLayout success_case_expand_value_expand_value_container;
	public LinearLayout success_case_expand_value_container;
	private LinearLayout success_case_expand_value_down_img_container;
	
	/**
	 * Rebuilds the success-case timeline as one inflated row per teacher_result entry, with the
	 * date from getTr_time and the text from getTr_desc. The list is cleared first, so repeat
	 * calls do not stack rows.
	 */
	public void initExpandView_success_case() {
			success_case_expand_value_expand_value_container = (RelativeLayout) findViewById(R.id.success_case_expand_value_expand_value_container);
			success_case_expand_value_container = (LinearLayout) findViewById(R.id.success_case_expand_value_container);
			LinearLayout success_case_expand_key_container = (LinearLayout) findViewById(R.id.view_teacher_information_new_success_case_container);
			success_case_expand_value_down_img_container = (LinearLayout) findViewById(R.id.success_case_expand_value_down_img_container);
			success_case_expand_value_container.removeAllViews();

			// With no results, the whole section, heading included, is hidden.
			if(teacherDetailBean2 != null && teacherDetailBean2.data != null && teacherDetailBean2.data.teacher_result != null && teacherDetailBean2.data.teacher_result.size() > 0){
				success_case_expand_key_container.setVisibility(View.VISIBLE);
				int teacherResultSize = teacherDetailBean2.data.teacher_result.size();
				for (int i = 0; i < teacherResultSize; i++) {
					View child = View.inflate(context, R.layout.activity_personal_success_list_item, null);
					TextView successful_date_tv1 = (TextView) child.findViewById(R.id.successful_date_tv1);
					String date = CommonUtil.getSimpleTimeNoDayChinese(teacherDetailBean2.data.teacher_result.get(i).getTr_time());
					successful_date_tv1.setText(date);
					// The first row's vertical line is made INVISIBLE instead of GONE, so it keeps
					// its space and the rows stay aligned.
					if (i == 0) {
						View successful_listitem_vline = child.findViewById(R.id.successful_listitem_vline);
						successful_listitem_vline.setVisibility(View.INVISIBLE);
					}
					TextView successful_content = (TextView) child.findViewById(R.id.successful_content);
					String  tr_desc = teacherDetailBean2.data.teacher_result.get(i).getTr_desc();
					successful_content.setText(tr_desc);
					success_case_expand_value_container.addView(child);
				}
			}else{
				success_case_expand_key_container.setVisibility(View.GONE);
			}
		}

	private RelativeLayout new_exp_exp_expand_value_container;
	private LinearLayout exp_expand_value_container;
	private LinearLayout new_exp_exp_expand_value_down_img_container;
	/**
	 * Builds the teaching-experience timeline the same way as the success cases, but each row's
	 * date reads "start-end", formatted from te_starttime and te_endtime.
	 */
	public void initExpandView_exp() {
		new_exp_exp_expand_value_down_img_container = (LinearLayout) findViewById(R.id.new_exp_exp_expand_value_down_img_container);
		new_exp_exp_expand_value_container = (RelativeLayout) findViewById(R.id.new_exp_exp_expand_value_container);
		exp_expand_value_container = (LinearLayout) findViewById(R.id.exp_expand_value_container);
		LinearLayout exp_expand_key_container  = (LinearLayout) findViewById(R.id.view_teacher_information_new_exp_container);


		exp_expand_value_container.removeAllViews();
		// With no experience entries, the section is hidden.
		if(teacherDetailBean2 != null && teacherDetailBean2.data != null && teacherDetailBean2.data.teacher_exp != null && teacherDetailBean2.data.teacher_exp.size() > 0){
			exp_expand_key_container.setVisibility(View.VISIBLE);
			int teacherExpSize = teacherDetailBean2.data.teacher_exp.size();
			for (int i = 0; i < teacherExpSize; i++) {
				View child = View.inflate(context, R.layout.activity_personal_success_list_item, null);
				TextView successful_date_tv1 = (TextView) child.findViewById(R.id.successful_date_tv1);
				String starttime = CommonUtil.getSimpleTimeNoDayChinese(teacherDetailBean2.data.teacher_exp.get(i).te_starttime);
				String endtime = CommonUtil.getSimpleTimeNoDayChinese(teacherDetailBean2.data.teacher_exp.get(i).te_endtime);
				successful_date_tv1.setText( starttime+ "-" + endtime);
				if (i == 0) {
					View successful_listitem_vline = child.findViewById(R.id.successful_listitem_vline);
					successful_listitem_vline.setVisibility(View.INVISIBLE);
				}
				TextView successful_content = (TextView) child.findViewById(R.id.successful_content);
				String  te_desc = teacherDetailBean2.data.teacher_exp.get(i).te_desc;
				successful_content.setText(te_desc);
				exp_expand_value_container.addView(child);
			}
		}else{
			exp_expand_key_container.setVisibility(View.GONE);
		}

	}
}
