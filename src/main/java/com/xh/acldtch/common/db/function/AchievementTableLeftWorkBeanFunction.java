package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.widget.multitree.AchievementTableLeftWorkBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to AchievementTableLeftWorkBean rows (AchievementTableLeftWorkBeanDao), keyed by a String.
 */
public class AchievementTableLeftWorkBeanFunction extends BaseFunction<AchievementTableLeftWorkBean, String> {
	public AchievementTableLeftWorkBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
