package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.book.bean.TagRelationInfoBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to TagRelationInfoBean rows (TagRelationInfoBeanDao), keyed by a Long.
 */
public class TagRelationInfoBeanFunction extends BaseFunction<TagRelationInfoBean, Long> {
	public TagRelationInfoBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
