/*
 * Same shape as RpRelation, but it holds a list of teachers instead of groups, next to the change
 * time and clean flag. It is serializable with a fixed version id, and the list stays null until
 * setTeachers runs.
 */
package com.xh.acldtch.bean.response;

import java.io.Serializable;
import java.util.List;

public class RpRelation2  implements Serializable {

    private static final long serialVersionUID = 8388534300387890229L;
	
	private long changeTime;
	private int cleanFlag;
    private List<RpTeacher> teachers;

	public long getChangeTime() {
		return changeTime;
	}

	public void setChangeTime(long changeTime) {
		this.changeTime = changeTime;
	}

	public int getCleanFlag() {
		return cleanFlag;
	}

	public void setCleanFlag(int cleanFlag) {
		this.cleanFlag = cleanFlag;
	}

	public List<RpTeacher> getTeachers() {
		return teachers;
	}

	public void setTeachers(List<RpTeacher> teachers) {
		this.teachers = teachers;
	}

	
}
