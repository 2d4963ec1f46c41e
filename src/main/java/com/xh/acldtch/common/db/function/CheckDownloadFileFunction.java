package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.CheckDownloadFileBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to CheckDownloadFileBean rows (CheckDownloadFileBeanDao), keyed by a String.
 */
public class CheckDownloadFileFunction extends BaseFunction<CheckDownloadFileBean, String> {
	public CheckDownloadFileFunction(AbstractDao mDao) {
		super(mDao);
	}
}
