/*
 * Describes one group node in a response: a class or folder with its school, grade, parent id,
 * member students and a type code. RpGroupTypeComprator sorts groups by that type code. Several
 * boolean flags have two getters, an isX and a getX form, that read one shared field. isCommon,
 * isClass and isAppClass also have two setters that write one field. isSelect, isChecked and
 * examAssign are extra flags with no other logic; isChecked starts false.
 */
package com.xh.acldtch.bean.response;

import java.io.Serializable;
import java.util.List;

public class RpGroupStudent  implements Serializable {

    /**
     * Fixed serialization version: changing it stops Java from reading instances that were
     * serialized earlier.
     */
    private static final long serialVersionUID = -8352203480681258155L;

	/**
	 * id, parentId and schoolId are boxed Longs, so unlike the int fields they can hold null, and
	 * code that unboxes them must check for null first.
	 */
	private Long id;

	private String name;

    // 备注
	private String message;
	private int enrollYear;
	// 父id
	private Long parentId;
	// 是否文件夹
	private boolean folder;
	private Long schoolId;
	private String abbr;
	// '是否是自定义班级 0 否 1 是'
	private boolean custom;
	// 是否是已经离开的 F 否, T 是
	private boolean departed;

	private String schoolName;

	private int grade;

	// 0:收藏
	// 1: 自定义文件夹
	// 2: 离校班级文件夹
	// 3: 按年级文件夹
	// 4: 班级列表(不包含自定义班级,收藏包含的班级直接跳过)
	// 5: 离校班级
	private int type;

	private String description;

	/**
	 * Null until setMembers runs. The getter returns the stored list itself, so edits through it
	 * change this group.
	 */
	private List<RpStudent> members;

	// 是否是共享班级 isCommon
	private boolean isCommon;

	private boolean isClass;
	private boolean isChecked = false;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getEnrollYear() {
		return enrollYear;
	}

	public void setEnrollYear(int enrollYear) {
		this.enrollYear = enrollYear;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public boolean isFolder() {
		return folder;
	}

	public void setFolder(boolean folder) {
		this.folder = folder;
	}

	public Long getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(Long schoolId) {
		this.schoolId = schoolId;
	}

	public String getAbbr() {
		return abbr;
	}

	public void setAbbr(String abbr) {
		this.abbr = abbr;
	}

	public boolean isCustom() {
		return custom;
	}

	public void setCustom(boolean custom) {
		this.custom = custom;
	}

	public boolean isDeparted() {
		return departed;
	}

	public void setDeparted(boolean departed) {
		this.departed = departed;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public List<RpStudent> getMembers() {
		return members;
	}

	public void setMembers(List<RpStudent> members) {
		this.members = members;
	}

	public boolean isCommon() {
		return isCommon;
	}

	/**
	 * setCommon and setIsCommon both write isCommon, and isCommon() and getIsCommon() both read
	 * it, so either spelling gives the same state.
	 */
	public void setCommon(boolean isCommon) {
		this.isCommon = isCommon;
	}

	/**
	 * getFolder, getCustom and getDeparted return the same fields as isFolder, isCustom and
	 * isDeparted.
	 */
	public boolean getFolder() {
		return folder;
	}

	public boolean getCustom() {
		return custom;
	}

	public boolean getDeparted() {
		return departed;
	}

	public boolean getIsCommon() {
		return isCommon;
	}

	public void setIsCommon(boolean common) {
		isCommon = common;
	}


	public boolean isClass() {
		return isClass;
	}

	/**
	 * Same pairing as isCommon: setClass and setIsClass both write isClass, and isClass() and
	 * getIsClass() both read it.
	 */
	public void setClass(boolean aClass) {
		isClass = aClass;
	}


	public boolean getIsClass() {
		return isClass;
	}

	public void setIsClass(boolean aClass) {
		isClass = aClass;
	}

	private boolean isSelect;

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	private boolean isAppClass;

	public boolean isAppClass() {
		return isAppClass;
	}

	/**
	 * setAppClass and setIsAppClass both write isAppClass, so the two getters always agree.
	 */
	public void setAppClass(boolean appClass) {
		isAppClass = appClass;
	}

	public boolean getIsAppClass() {
		return isAppClass;
	}

	public void setIsAppClass(boolean appClass) {
		isAppClass = appClass;
	}


	private boolean examAssign;

	public boolean isExamAssign() {
		return examAssign;
	}

	public void setExamAssign(boolean examAssign) {
		this.examAssign = examAssign;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}
}
