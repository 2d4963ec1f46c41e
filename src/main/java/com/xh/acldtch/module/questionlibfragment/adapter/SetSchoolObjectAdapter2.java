/*
 * Shows schools as groups of an expandable list, each with exactly one child row that holds a
 * nested expandable list of that school's teachers, driven by SetObjectAdapter2. A group row shows
 * the school name, an expand icon and a select toggle. The toggle's on/off state lives in an
 * identity-based set keyed by the school object, so it follows the object rather than the row
 * position. Turning a toggle on calls the use-last listener. The nested adapter's four callbacks
 * are passed unchanged to the object-selected listener, and clearSelectedObject resets every
 * teacher's select flag through allStateClose.
 */
package com.xh.acldtch.module.questionlibfragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.bean.response.RpSchoolGroup2;
import com.xh.acldtch.bean.response.RpTeacher;
import com.xh.acldtch.widget.CustomExpandableListView;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * 集团布置到班级 适配器
 */
public class SetSchoolObjectAdapter2 extends BaseExpandableListAdapter {

	private Context mContext;

	/**
	 * May be null: getGroupCount turns null into zero, but the other methods index this list
	 * directly.
	 */
	private List<RpSchoolGroup2> mSchoolGroupList;

	// Schools whose select toggle is on, kept per school object
	private final Set<RpSchoolGroup2> mSelectedSchools = Collections.newSetFromMap(new IdentityHashMap<RpSchoolGroup2, Boolean>());

	// 回调
	private SetSchoolObjectAdapter2.OnObjectSelectedListener mOnObjectSelectedListener; // 班级选择变化监听器
	private SetSchoolObjectAdapter2.OnUseLastListener mOnUseLastListener; // 使用上次监听器

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list appear after
     * notifyDataSetChanged.
     */
    public SetSchoolObjectAdapter2(Context context, List<RpSchoolGroup2> schoolGroupList) {
        mContext = context;
        mSchoolGroupList = schoolGroupList;
    }

    /**
     * 刷新适配器
     * @param schoolGroupList 对象列表
     */
    public void reFreshData(List<RpSchoolGroup2> schoolGroupList){
    	// Only the list reference changes; mSelectedSchools is not cleared, so a toggle stays on
    	// only for school objects that also appear in the new list.
    	mSchoolGroupList = schoolGroupList;
    	notifyDataSetChanged();
    }

    /**
     * 组的个数
     * @return 组的个数
     */
	@Override
	public int getGroupCount() {
		// A null list counts as no groups, e.g. before data arrives.
		return mSchoolGroupList == null ? 0 : mSchoolGroupList.size();
	}

	/**
	 * 每个组的子项的个数
	 * @param groupPosition 组的位置
	 * @return 子项的个数
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// One child per school: that single row hosts the whole nested teacher list built in
		// getChildView.
		return 1;
	}

	/**
	 * 组对象
	 * @param groupPosition 组的位置
	 * @return 组对象
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return mSchoolGroupList.get(groupPosition);
	}

	/**
	 * 获取指定子项数据
	 * @param groupPosition 组的位置
	 * @param childPosition 子项在组中的位置
	 * @return 获取指定子项数据
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mSchoolGroupList.get(groupPosition).getTeachers().get(childPosition);
	}

	/**
	 * 组对应的ID
	 * @param groupPosition 组的位置
	 * @return 组对应的ID
	 */
	@Override
	public long getGroupId(int groupPosition) {
		// Positions serve as ids, which matches hasStableIds returning false.
		return groupPosition;
	}

	/**
	 * 子项id
	 * @param groupPosition 组的位置
	 * @param childPosition 子项在组中的位置
	 * @return 子项id
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * 组和子项是否持有稳定的ID,就是说底层数据的改变会不会影响到它们
	 * @return false
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * 显示组的显示结果
	 * @param groupPosition 组的位置
	 * @param isExpanded 该组是展开状态还是伸缩状态
	 * @param convertView 重用已有的视图对象
	 * @param parent 返回的视图对象始终依附于的视图组
	 * @return 显示组的显示结果
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		SetSchoolObjectHolder holder;
		View view;
		// The row is inflated once, and its holder travels in the view tag so recycled rows skip
		// the findViewById calls.
		if (convertView == null){
			holder = new SetSchoolObjectHolder();
			view = View.inflate(mContext, R.layout.item_set_school_object, null);
			holder.tvSchoolName = view.findViewById(R.id.tv_school_name);
			holder.ivShowList = view.findViewById(R.id.iv_showList);
			holder.layoutItem = view.findViewById(R.id.layout_item);
			holder.tvSelect = view.findViewById(R.id.tv_select);
			holder.tvSelect.setVisibility(View.VISIBLE);
			view.setTag(holder);
		} else {
			holder = (SetSchoolObjectHolder) convertView.getTag();
			view = convertView;
		}

		// 学校名
		RpSchoolGroup2 schoolGroup = mSchoolGroupList.get(groupPosition);
		String schoolName = schoolGroup.getSchoolName();
		holder.tvSchoolName.setText(schoolName);
		// Rows are recycled, so the toggle must be reset from the set on every bind or it would
		// show the previous school's state.
		holder.tvSelect.setSelected(mSelectedSchools.contains(schoolGroup));

		// 设置随打开关闭图标变化
		if (isExpanded) {
			holder.ivShowList.setImageResource(R.mipmap.ic_my_unfold_pressed);
		} else {
			holder.ivShowList.setImageResource(R.mipmap.ic_my_tucked_default);
		}

		// 选择按钮点击监听
		holder.tvSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A rapid second tap is ignored, so a double tap cannot switch the toggle on and
				// straight back off.
				if (OnClickHelper.isFastDoubleClick()) {
					return;
				}
				// The selected flag is kept per school. Only switching it on fires useLast;
				// switching it off does nothing else.
				boolean isSelect = !mSelectedSchools.contains(schoolGroup);
				if (isSelect) {
					mSelectedSchools.add(schoolGroup);
				} else {
					mSelectedSchools.remove(schoolGroup);
				}
				// Only this row is updated in place; no notifyDataSetChanged is needed for the
				// toggle alone.
				holder.tvSelect.setSelected(isSelect);
				// 选中状态
				if (isSelect) {
					if (mOnUseLastListener != null) {
						mOnUseLastListener.useLast();
					}
				}
			}
		});

		return view;
	}

	/**
	 * 显示子项的显示结果
	 * @param groupPosition 组的位置
	 * @param childPosition 子项在组中的位置
	 * @param isLastChild 该子项是否是该组中的最后一个子项
	 * @param convertView 重用已有的视图对象
	 * @param parent 返回的视图对象始终依附于的视图组
	 * @return 显示子项的显示结果
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		// convertView is ignored, so every call builds a fresh nested list and adapter from the
		// school's current teacher objects.
		return getGenericExpandableListView(groupPosition);
	}

	/**
	 * 如果子项是可被选择的返回true
	 * @param groupPosition 组的位置
	 * @param childPosition 子项在组中的位置
	 * @return 如果子项是可被选择的返回true
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 获取子级集合listview
	 * @param groupPosition 组位置
	 * @return 子级集合listview
	 */
	private ExpandableListView getGenericExpandableListView(int groupPosition) {
		// No group indicator or divider is drawn in the nested list.
		CustomExpandableListView expandableListView = new CustomExpandableListView(mContext);
		expandableListView.setGroupIndicator(null);
		expandableListView.setDivider(null);

		// 设置适配器
		SetObjectAdapter2 mSetObjectAdapter = new SetObjectAdapter2(mContext, mSchoolGroupList.get(groupPosition).getTeachers());
		// The nested adapter wraps the school's teacher list itself, so flags changed by
		// allStateClose show up when the child is rebuilt.
		expandableListView.setAdapter(mSetObjectAdapter);

		// 设置监听
		mSetObjectAdapter.setOnClassSelectedListener(new SetObjectAdapter2.OnClassSelectedListener() {
			@Override
			public void onClassSelected() {
				// Each callback is forwarded only when a listener is set; otherwise it is dropped.
				if (mOnObjectSelectedListener != null) {
					mOnObjectSelectedListener.onObjectSelected();
				}
			}

			@Override
			public void onObjectSelectedEmpty() {
				if (mOnObjectSelectedListener != null) {
					mOnObjectSelectedListener.onObjectSelectedEmpty();
				}
			}

			@Override
			public void onSetCommon(RpGroupStudent bRpGroupStudent) {
				if (mOnObjectSelectedListener != null) {
					mOnObjectSelectedListener.onSetCommon(bRpGroupStudent);
				}
			}

			@Override
			public void onSetCommonStudentEmpty() {
				if (mOnObjectSelectedListener != null) {
					mOnObjectSelectedListener.onSetCommonStudentEmpty();
				}
			}
		});
		return expandableListView;
	}

	/**
	 * 清除所有选中
	 */
	public void clearSelectedObject(){
		// Notifies once per school, e.g. 3 schools give 3 refreshes and 3 onObjectSelected calls.
		// mSelectedSchools is left untouched, so school toggles stay on.
		for (int i = 0; i < mSchoolGroupList.size(); i ++){
			allStateClose(i);
		}
	}

	/**
	 * 清除所有班级状态
	 * @param position 组位置
	 */
	public void allStateClose(int position) {
		// Throws if position is outside the school list.
		List<RpTeacher> list = mSchoolGroupList.get(position).getTeachers();
		if (list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setSelect(false);
			}
		}
		// The refresh rebuilds the child lists so the cleared flags show. Afterwards the listener
		// gets onObjectSelected, not onObjectSelectedEmpty, even though nothing is selected now.
		notifyDataSetChanged();
		if (mOnObjectSelectedListener != null) {
			mOnObjectSelectedListener.onObjectSelected();
		}
	}

	/**
	 * 通用viewHolder
	 */
	public class SetSchoolObjectHolder {
		/**
		 * Holder fields are filled in getGroupView; layoutItem is looked up but not used in this
		 * class.
		 */
		TextView tvSchoolName; // 学校名
		LinearLayout layoutItem; // 项目布局
		ImageView ivShowList; // 展开图标
		TextView tvSelect; // 选择
	}

	/**
	 * 选中班级回调接口
	 */
	public interface OnObjectSelectedListener {
		void onObjectSelected();

		void onObjectSelectedEmpty();

		void onSetCommon(RpGroupStudent bRpGroupStudent);

		void onSetCommonStudentEmpty();
	}

	public void setOnObjectSelectedListener(OnObjectSelectedListener onObjectSelectedListener) {
		mOnObjectSelectedListener = onObjectSelectedListener;
	}

	/**
	 * 使用上次接口
	 */
	public interface OnUseLastListener {
		void useLast();
	}

	/**
	 * Pass null to stop useLast calls when a toggle is switched on.
	 */
	public void setmOnUseLastListener(OnUseLastListener onUseLastListener) {
		mOnUseLastListener = onUseLastListener;
	}

}
