/*
 * Renders the event tags of EventTagActivity, with each row showing a name, a selected or normal
 * style, and an optional delete icon. Rows are recycled through a ViewHolder kept in the view's
 * tag. Deletion is handed back to the hosting activity by position.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.activity.EventTagActivity;
import com.syviza.app.bean.EventTagItem;

import java.util.List;

public class EventTagAdapter extends BaseAdapter {
	private List<EventTagItem> eventTagLists;
	private Context context;

	public EventTagAdapter(Context context, List<EventTagItem> eventTagLists) {
		this.context = context;
		this.eventTagLists = eventTagLists;
	}

	@Override
	public int getCount() {
		return eventTagLists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the EventTagItem, so getItem yields an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so layout params declared on the XML root are not
			// applied.
			convertView = View.inflate(context, R.layout.item_event_tag, null);

			holder.tv_item_tag_name = (TextView) convertView
					.findViewById(R.id.tv_item_tag_name);
			holder.iv_item_tag_delete = (ImageView) convertView
					.findViewById(R.id.iv_item_tag_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final EventTagItem eventTagItem = eventTagLists.get(position);

		holder.tv_item_tag_name.setText(eventTagItem.event_name);
		// Both the delete icon and the selection style are re-applied on every bind, so a recycled
		// row never keeps the previous tag's state.
		if (eventTagItem.isShowDelete) {
			holder.iv_item_tag_delete.setVisibility(View.VISIBLE);
		} else {
			holder.iv_item_tag_delete.setVisibility(View.GONE);
		}

		if (eventTagItem.isSelect) {
			holder.tv_item_tag_name.setTextColor(Color.parseColor("#00cb65"));
			holder.tv_item_tag_name
					.setBackgroundResource(R.drawable.shape_bg_select_event_tag);
		} else {
			holder.tv_item_tag_name.setTextColor(Color.parseColor("#3b443b"));
			holder.tv_item_tag_name
					.setBackgroundResource(R.drawable.shape_bg_normal_event_tag);
		}

		// A fresh listener per bind captures the current position. The context must be an
		// EventTagActivity, or the cast throws ClassCastException on tap.
		holder.iv_item_tag_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((EventTagActivity) context).setDeleteTagEvent(position);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		private TextView tv_item_tag_name;
		private ImageView iv_item_tag_delete;
	}

}
