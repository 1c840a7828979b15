/*
 * Two-level picker: the left list shows group names, the right list shows the entries of the
 * selected group, and the chosen entry is reported to an OnSelectListener. The stage constructor
 * loads a CatListBean from the SharedPreferences cache, or from CatApi only when the cache is
 * empty. getNameId then flattens every top-level entry's children into allChildren before calling
 * init. init inflates the layout, fills groups/groupsId and the per-group SparseArrays keyed by
 * group index, and builds both adapters. It then lets setDefaultSelect pick the starting group
 * from stage. Whenever the selected group changes, childrenItem and childrenItemId are refilled in
 * place and the right adapter is notified.
 */
package com.syviza.app.view.expandview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syviza.app.R;
import com.syviza.app.adapter.TextAdapter;
import com.syviza.app.api.CatApi;
import com.syviza.app.bean.CatListBean;
import com.syviza.app.bean.CatListChildrenBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ViewLeft2 extends LinearLayout implements ViewBaseAction {
	/** 区域listview */
	private ListView regionListView;
	/** 板块listview */
	private ListView plateListView;
	/** 一级菜单列表适配器 */
	private TextAdapter earaListViewAdapter;
	/** 二级菜单列表适配器 */
	private TextAdapter plateListViewAdapter;
	/** 一级菜单列表 */
	private ArrayList<String> groups = new ArrayList<String>();
	/** 一级菜单ID列表 */
	private ArrayList<String> groupsId = new ArrayList<String>();

	/** 保存二级菜单列表 每次传入父类位置获取其子类列表 */
	private LinkedList<String> childrenItem = new LinkedList<String>();

	/** 保存二级菜单ID列表 每次传入父类位置获取其子类ID列表 */
	private LinkedList<String> childrenItemId = new LinkedList<String>();

	/** 存储一级菜单及其子菜单 */
	private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();

	/** 存储一级菜单及其子菜单ID */
	private SparseArray<LinkedList<String>> childrenId = new SparseArray<LinkedList<String>>();

	/** 初始化数据 定位 */
	private int tEaraPosition = 0;
	/** 初始化数据 定位 */
	private int tBlockPosition = 0;

	/**
	 * Current selection: cat_name and cat_id are set by a left-list click, and tag_name and tag_id
	 * by a right-list click. All four stay null until then.
	 */
	protected String cat_name;

	protected String cat_id;

	protected String tag_id;

	protected String tag_name;

	/**
	 * Compared in setDefaultSelect against fixed values to choose the starting group; null matches
	 * none of them.
	 */
	private String stage;

	/** 显示 */
	private String showString = "不限";

	/**
	 * Set only by the stage constructor. getNameId passes it to init, including from the network
	 * callback.
	 */
	private Context context;

	/** stage 决定默认选中的一级菜单 */
	public ViewLeft2(Context context, String stage) {
		super(context);
		this.context = context;
		this.stage = stage;
		initData();
	}

	public ViewLeft2(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	private void initData() {

		String catlistbean = SharedPreferencesUtil1.getStringData(
				"https://mapi.syviza.com//catlistbean.json", "");


		// A cached response is used as is, with no network request. Only an empty cache triggers
		// requestData, so the view stays empty until that callback runs.
		if (!TextUtils.isEmpty(catlistbean)) {
			catListBean = GsonUtil.json2Bean(catlistbean,
					CatListBean.class);
			getNameId();
		} else {

			requestData();

		}
	}

	private void requestData() {
		CatApi.cat_list(new ApiListener() {
			@Override
			public void onSuccess(Object paramObject, String paramString) {
				// Caches the raw text for later constructions before the view is built from the
				// parsed bean.
				SharedPreferencesUtil1.saveStringData(
						"https://mapi.syviza.com//catlistbean.json", paramString);
				catListBean = (CatListBean) paramObject;
				getNameId();
			}

			@Override
			public void onFailed(int paramInt, String paramString) {

			}
		});
	}

	/**
	 * Flattens the children of every top-level entry, in order, into allChildren: entries with
	 * children [a, b] and [c] give [a, b, c]. Assumes getData() has at least one entry, then
	 * builds the view through init.
	 */
	protected void getNameId() {

		if (allChildren != null && allChildren.size() > 0)
			allChildren.clear();

		allChildren = catListBean.getData().get(0).getChildren();

		for (int i = 1; i < catListBean.getData().size(); i++) {
			allChildren.addAll(catListBean.getData().get(i).getChildren());
		}
		init(context);
	}

	/**
	 * 按名称定位一级和二级菜单的选中项
	 *
	 * @param cat_name
	 *            一级菜单名称
	 * @param tag_name
	 *            二级菜单名称
	 */
	public void updateShowText(String cat_name, String tag_name) {
		// Does nothing unless both names are given. Groups are matched by exact name, and
		// right-list rows by their label.
		if (cat_name == null || tag_name == null)
			return;
		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i).equals(cat_name)) {
				earaListViewAdapter.setSelectedPosition(i);
				childrenItem.clear();
				// init puts keys 0..n-1, so size() bounds the valid group indexes.
				if (i < children.size()) {
					childrenItem.addAll(children.get(i));
					// Index 0 becomes a 全部 row with a null id, which moves every entry down one
					// position, so row k maps to children.get(i).get(k - 1).
					childrenItem.add(0, "全部");
					childrenItemId.clear();
					childrenItemId.addAll(childrenId.get(i));
					childrenItemId.add(0, null);
				}
				tEaraPosition = i;
				break;
			}
		}
		for (int i = 0; i < childrenItem.size(); i++) {
			// 不限 is removed from the label before it is compared with the trimmed tag_name. If the
			// group was not found, the previous right-list contents are searched.
			if (childrenItem.get(i).replace("不限", "").equals(tag_name.trim())) {
				plateListViewAdapter.setSelectedPosition(i);
				tBlockPosition = i;
				break;
			}
		}
		// If nothing matched, tEaraPosition and tBlockPosition keep their earlier values, and
		// those rows are the ones scrolled to.
		plateListViewAdapter.notifyDataSetChanged();
		regionListView.setSelection(tEaraPosition);
		plateListView.setSelection(tBlockPosition);
	}

	protected CatListBean catListBean;

	private List<CatListChildrenBean> allChildren;

	private void init(Context context) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_region, this, true);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.width = LayoutParams.MATCH_PARENT;
		view.setLayoutParams(params);

		regionListView = (ListView) findViewById(R.id.listView);
		plateListView = (ListView) findViewById(R.id.listView2);

		// Without data only the layout is inflated: no adapters are created and both lists stay
		// empty.
		if (allChildren == null)
			return;

		for (int i = 0; i < allChildren.size(); i++) {
			groups.add(allChildren.get(i).getCat_name());
			groupsId.add(allChildren.get(i).getCat_id());

			LinkedList<String> child = new LinkedList<>();

			LinkedList<String> childId = new LinkedList<>();

			for (int sub = 0; sub < allChildren.get(i).getSubject().size(); sub++) {

				// The entry label is the tag name alone when it equals the group name ignoring
				// case, and otherwise the group name plus the tag name: group X with tag Y gives
				// XY, and with tag x gives x.
				child.add(groups.get(i).equalsIgnoreCase(
						allChildren.get(i).getSubject().get(sub).getTag_name()) ? allChildren
						.get(i).getSubject().get(sub).getTag_name()
						: groups.get(i)
								+ allChildren.get(i).getSubject().get(sub)
										.getTag_name());

				childId.add(allChildren.get(i).getSubject().get(sub)
						.getTag_id());
			}

			// Keyed by the group's index i, so children.get(i) and childrenId.get(i) line up with
			// groups.get(i).
			children.put(i, child);

			childrenId.put(i, childId);
		}

		/** 一级菜单适配器 */

		earaListViewAdapter = new TextAdapter(context, groups,
				R.drawable.choose_item_selected,
				R.drawable.choose_eara_item_selector);
		earaListViewAdapter.setTextSize(15);
		earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
		regionListView.setAdapter(earaListViewAdapter);

		earaListViewAdapter
				.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						// 更新子类 position是区域头部列表

						if (position < children.size()) {
							// Loads the clicked group's entries as stored, without the 全部 row that
							// setDefaultSelect and updateShowText add, and records that group as
							// the current one.
							childrenItem.clear();
							childrenItem.addAll(children.get(position));

							childrenItemId.clear();
							childrenItemId.addAll(childrenId.get(position));

							cat_name = groups.get(position);
							cat_id = groupsId.get(position);
							plateListViewAdapter.notifyDataSetChanged();
						}
					}
				});

		/** 加载当前一级菜单对应的二级菜单 */
		if (tEaraPosition < children.size()) {
			// Initial right-list contents for the starting group; setDefaultSelect later rebuilds
			// them with the 全部 row.
			childrenItem.addAll(children.get(tEaraPosition));

			childrenItemId.addAll(childrenId.get(tEaraPosition));
		}

		// childrenItem is passed here and is afterwards only refilled in place, never reassigned,
		// before each notifyDataSetChanged.
		plateListViewAdapter = new TextAdapter(context, childrenItem,
				R.drawable.choose_item_right,
				R.drawable.choose_plate_item_selector);
		plateListViewAdapter.setTextSize(15);
		plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
		plateListView.setAdapter(plateListViewAdapter);

		plateListViewAdapter
				.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, final int position) {
						// tag_name is the shown label, which may carry the group name as a prefix.
						// Once setDefaultSelect has run, row 0 is 全部, whose tag_id is null.
						tag_name = childrenItem.get(position);

						tag_id = childrenItemId.get(position);

						if (cat_name == null && tEaraPosition < groups.size()) {
							cat_name = groups.get(tEaraPosition);
						}

						// showString is the group name followed by the clicked label.
						showString = cat_name + tag_name;

						// While no first-level row has been clicked, the id of the shown group is sent.
						if (cat_id == null && tEaraPosition < groupsId.size()) {
							cat_id = groupsId.get(tEaraPosition);
						}

						if (mOnSelectListener != null) {
							// areaId is always sent as an empty string; block is the label,
							// classifyId the group id and classifyBlock the entry id.
							mOnSelectListener.getValue("", tag_name,
									cat_id, tag_id);
						}
						// Re-selects both lists by name, which also rebuilds the right list with
						// its 全部 row for the current group.
						updateShowText(cat_name, tag_name);
					}
				});

		/** 默认显示文字为当前选中的二级菜单项 */
		if (tBlockPosition < childrenItem.size())
			showString = childrenItem.get(tBlockPosition);

		// Runs after showString is taken, so showString is read from the list before the 全部 row is
		// inserted.
		setDefaultSelect();
	}

	/**
	 * 重置默认区域和板块
	 */
	public void setDefaultSelect() {
		// Each pass may move tEaraPosition to the row whose name matches stage, then rebuilds the
		// right list for the current tEaraPosition with 全部 and a null id at index 0; the last
		// match wins.
		for (int i = 0; i < groups.size(); i++) {
			/** 按 stage 选中对应的一级菜单 */
			if ("7".equalsIgnoreCase(stage)) {
				if (groups.get(i).equalsIgnoreCase("高考")) {
					tEaraPosition = i;
				}
			}
			if ("10".equalsIgnoreCase(stage)) {
				if (groups.get(i).equalsIgnoreCase("中考")) {
					tEaraPosition = i;
				}
			}
			if ("13".equalsIgnoreCase(stage)) {
				if (groups.get(i).equalsIgnoreCase("小升初")) {
					tEaraPosition = i;
				}
			}
			if ("57".equalsIgnoreCase(stage)) {
				if (groups.get(i).equalsIgnoreCase("一年级")) {
					// For this stage the row after the match is chosen, so a match at index 3
					// selects index 4.
					tEaraPosition = i + 1;
				}
			}
			// When tEaraPosition is past the last group, the right list keeps its earlier
			// contents.
			if (children.size() >= tEaraPosition + 1) {
				childrenItem.clear();
				childrenItem.addAll(children.get(tEaraPosition));

				childrenItem.add(0, "全部");
				childrenItemId.clear();
				childrenItemId.addAll(childrenId.get(tEaraPosition));

				childrenItemId.add(0, null);
			}
			plateListViewAdapter.notifyDataSetChanged();
		}
		// Both lists are highlighted without a redraw and scrolled to the chosen rows.
		// tBlockPosition itself is not changed here.
		regionListView.setSelection(tEaraPosition);
		earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
		regionListView.smoothScrollToPosition(tEaraPosition);

		plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
		plateListView.setSelection(tBlockPosition);
		plateListView.smoothScrollToPosition(tBlockPosition);
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	public String getShowText() {
		return showString;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	private OnSelectListener mOnSelectListener;

	public interface OnSelectListener {
		void getValue(String areaId, String block, String classifyId,
				String classifyBlock);
	}
}
