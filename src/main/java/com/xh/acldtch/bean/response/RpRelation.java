/*
 * Response wrapper holding a change time, a clean flag and a list of groups. The list is null and
 * the numbers are 0 until their setters run, and the getter hands back the stored list itself.
 */
package com.xh.acldtch.bean.response;

import java.io.Serializable;
import java.util.List;

public class RpRelation  implements Serializable {
	
	private long changeTime;
	private int cleanFlag;
    private List<RpGroupStudent> groups;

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

	public List<RpGroupStudent> getGroups() {
		return groups;
	}

	public void setGroups(List<RpGroupStudent> groups) {
		this.groups = groups;
	}

	
}
