/*
 * Base for a fragment pager over a list of ResourceBean entries, translating between pager
 * positions and question ids or parent ids. Subclasses supply getItem, while this class supplies
 * the count and lookups.
 */
package com.pribelio.widget.autocorrect.adapter;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pribelio.widget.autocorrect.bean.ResourceBean;

import java.util.List;

public abstract class BaseQuestionPagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * The caller's list is held by reference, so changes to it appear once the adapter is
	 * notified.
	 */
	protected List<ResourceBean> mBeen;

	public BaseQuestionPagerAdapter(FragmentManager fm, List<ResourceBean> mBeen) {
		super(fm);
		this.mBeen = mBeen;
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager rebuild every page on each data change instead
		// of reusing fragments.
		return POSITION_NONE;
	}

	public int getPositionByTopicId(String topicId) {
		if (mBeen != null) {
			int size = mBeen.size();
			if (size > 0) {
				ResourceBean bean;
				for (int i = 0; i < size; i++) {
					bean = mBeen.get(i);
					// Title entries are skipped so only real questions match; -1 is returned when
					// nothing matches.
					if (bean != null && !bean.isTitle()) {
						if (TextUtils.equals(topicId, bean.getQuestionId())) {
							return i;
						}
					}
				}
			}
		}
		return -1;
	}
	
	public String getTopicIdByPosition(int position) {
		// Out-of-range positions give an empty string here, unlike getBigTopicIdByPosition, which
		// returns null.
		if (position>=0 && null != mBeen && position<mBeen.size()) {
			ResourceBean bean = mBeen.get(position);
			return bean.getQuestionId();
		}
		return "";
	}
	
	public String getBigTopicIdByPosition(int position) {
		ResourceBean bean = getItemBeanByPosition(position);
		if (null == bean) {
			return null;
		}
		String parentId = bean.getParentId();
		// A parent id of "0" or an empty one means the question has no parent.
		if (!TextUtils.equals(parentId, "0") && !TextUtils.isEmpty(parentId)) {
			return parentId;
		}
		return null;
	}

	@Override
	public int getCount() {
		return mBeen == null ? 0 : mBeen.size();
	}

	public ResourceBean getItemBeanByPosition(int position) {
		if (null != mBeen && position>=0 && position<mBeen.size()) {
			return mBeen.get(position);
		} else {
			return null;
		}
	}
}
