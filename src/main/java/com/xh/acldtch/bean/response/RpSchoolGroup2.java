/*
 * Groups a list of teachers under one school id and name. The class is also its own Comparator, so
 * any instance can be passed to a sort to order these groups by school id.
 */
package com.xh.acldtch.bean.response;

import java.util.Comparator;
import java.util.List;

public class RpSchoolGroup2 implements Comparator<RpSchoolGroup2>{
	
	private Long schoolId;
	private String schoolName;
	private List<RpTeacher> teachers;
	
	public Long getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(Long schoolId) {
		this.schoolId = schoolId;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public List<RpTeacher> getTeachers() {
		return teachers;
	}
	public void setTeachers(List<RpTeacher> teachers) {
		this.teachers = teachers;
	}
	
	@Override
	public int compare(RpSchoolGroup2 o1, RpSchoolGroup2 o2) {
		// Returns the second id minus the first, cast to int: for example ids 5 and 9 give 4,
		// which places 9 before 5. Both Longs are unboxed here, so neither may be null.
		return (int) (o2.getSchoolId() - o1.getSchoolId());
	}
}
