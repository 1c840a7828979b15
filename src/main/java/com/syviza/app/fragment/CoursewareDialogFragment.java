/*
 * Shows a dialog pinned to the bottom of the screen, at full width, holding a horizontal list of
 * courseware files. The files come from a parcelable bean passed in the fragment arguments under
 * "coursewareBean". onCreateDialog builds the window and the list. The inner adapter picks an icon
 * for each file extension and shows the file name. Tapping an item opens WebCourseWareActivity
 * with that file's URL and name. The click handler reads the outer rvCourseware field to map a
 * view to its position, so it depends on onCreateDialog having set that field first.
 */
package com.syviza.app.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.activity.WebCourseWareActivity;
import com.syviza.app.bean.CoursewareBean;

import java.util.List;

public class CoursewareDialogFragment extends DialogFragment{
	
	/**
	 * Set in onCreateDialog; item clicks use it to turn the tapped view into an adapter position.
	 */
	private RecyclerView rvCourseware;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		//构造布局
		Context context = getActivity();
		// Inflated with no parent because the dialog takes ownership of it through setContentView.
		View root = View.inflate(context, R.layout.courseware_dialog, null);
		
		root.findViewById(R.id.tv_close_courseware_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		//设置Content前设定
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		dialog.setContentView(root);
		//用户透明区域是否可以点击
		dialog.setCanceledOnTouchOutside(true);
		//获取dialog的参数
		Window window = dialog.getWindow();
		//设置dialog
		if (window != null) {
			// Bottom gravity plus MATCH_PARENT width make the dialog a full-width sheet along the
			// screen's bottom edge; the changed attributes only take effect once written back with
			// setAttributes.
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.gravity = Gravity.BOTTOM;
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(lp);
			window.setBackgroundDrawableResource(R.color.transparent);//透明背景
		}
		//初始化列表
		rvCourseware = root.findViewById(R.id.rv_courseware_dialog);
		//横向列表
		LinearLayoutManager manager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
		rvCourseware.setLayoutManager(manager);
		// If there are no arguments or no bean, no adapter is set and the list stays empty.
		if (getArguments()!=null) {
			CoursewareBean coursewareBean = getArguments().getParcelable("coursewareBean");
			if (coursewareBean!=null) {
				RvCoursewareAdapter adapter = new RvCoursewareAdapter(coursewareBean.data);
				rvCourseware.setAdapter(adapter);
			}
		}
		
		return dialog;
	}
	
	/**
	 * Non-static inner class, so it can use getActivity, startActivity and rvCourseware of the
	 * enclosing fragment.
	 */
	class RvCoursewareAdapter extends RecyclerView.Adapter<RvCoursewareAdapter.CoursewareViewHolder>{
		
		/**
		 * May be null; getItemCount then reports 0, so nothing is bound.
		 */
		List<CoursewareBean.DataBean> data;
		RvCoursewareAdapter(List<CoursewareBean.DataBean> data){
			this.data = data;
		}
		
		@NonNull
		@Override
		public RvCoursewareAdapter.CoursewareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_rv_horizontal_courseware, parent, false);
			return new CoursewareViewHolder(contentView);
		}

		@Override
		public void onBindViewHolder(@NonNull RvCoursewareAdapter.CoursewareViewHolder holder, int position) {
			// The extension is matched exactly and is case-sensitive, so "PDF" or "jpeg" falls to
			// the default icon; file_ext must be non-null, because a switch on a null String
			// throws NullPointerException.
			switch (data.get(position).file_ext){
				case "pdf":{
					holder.ivCourseware.setImageResource(R.drawable.pdf_courseware);
					break;
				}
				case "bmp":
				case "jpg":
				case "tiff":
				case "png":{
					holder.ivCourseware.setImageResource(R.drawable.image_courseware);
					break;
				}
				case "doc":
				case "docx":{
					holder.ivCourseware.setImageResource(R.drawable.word_courseware);
					break;
				}
				case "ppt":
				case "pptx":{
					holder.ivCourseware.setImageResource(R.drawable.ppt_courseware);
					break;
				}
				case "xls":
				case "xlsx":{
					holder.ivCourseware.setImageResource(R.drawable.excel_courseware);
					break;
				}
				case "file":{
					holder.ivCourseware.setImageResource(R.drawable.file_courseware);
					break;
				}
				// Any extension not listed gets the same generic icon as "file".
				default:{
					holder.ivCourseware.setImageResource(R.drawable.file_courseware);
					break;
				}
			}
			holder.tvCourseware.setText(data.get(position).file_name);
		}

		@Override
		public int getItemCount() {
			return data!=null?data.size():0;
		}
		
		class CoursewareViewHolder extends RecyclerView.ViewHolder {
			
			private ImageView ivCourseware;
			private TextView tvCourseware;
			
			/**
			 * Views are looked up once per holder, and the click listener is attached here rather
			 * than in onBindViewHolder, so it is not re-created on every rebind.
			 */
			CoursewareViewHolder(@NonNull View itemView) {
				super(itemView);
				ivCourseware = itemView.findViewById(R.id.iv_courseware_item);
				tvCourseware = itemView.findViewById(R.id.tv_courseware_item);
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is resolved at click time rather than captured at bind
						// time, so a recycled holder opens the entry it currently shows.
						int position = rvCourseware.getChildAdapterPosition(v);
						Intent intent = new Intent(getActivity(), WebCourseWareActivity.class);
						// The receiving activity reads the file's URL and display name under these
						// extra keys.
						intent.putExtra("file_url",data.get(position).file_url);
						intent.putExtra("file_name",data.get(position).file_name);
						startActivity(intent);
					}
				});
			}
		}
	}
	
	

}
