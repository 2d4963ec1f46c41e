package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.common.file.download.DownloadFileBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to DownloadFileBean rows (DownloadFileBeanDao), keyed by a String.
 */
public class DownloadFileBeanFunction extends BaseFunction<DownloadFileBean, String> {
	public DownloadFileBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
