package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.common.file.upload.UploadFileBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to UploadFileBean rows (UploadFileBeanDao), keyed by a String.
 */
public class UploadFileBeanFunction extends BaseFunction<UploadFileBean, String> {
	public UploadFileBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
