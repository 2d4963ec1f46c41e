package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.PersonGradeTable;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to PersonGradeTable rows (PersonGradeTableDao), keyed by a Void.
 */
public class PersonGradeTableFunction extends BaseFunction<PersonGradeTable, Void> {
	public PersonGradeTableFunction(AbstractDao mDao) {
		super(mDao);
	}
}
