/*
 * Plain data record linking a question to a catalog, with its sort order, deleted flag and
 * difficulty, error-rate, author-type and update-count values. It holds no logic beyond getters
 * and setters and, unlike CatalogBean, is not Serializable. String fields start as empty strings
 * rather than null.
 */
package com.xh.acldtch.module.book.bean;

/**
 * 目录题目
 *
 */
public class CatalogQuestionBean {

	// 目录id
	private String catalogId = "";
	// 题目id
	private String questionId = "";
	//系统目录id
	private String systemCatalogId = "";
	// 排序
	private int order;
	//是否有被删除
	private boolean delete;

	// 难度系数
	private int difficulty;
	// 出错率
	private int errorRate;
	// 出题人类型
	private int questionUserType;
	// 更新次数
	private int updateNumber;

	public String getCatalogId() {
		return catalogId;
	}

	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getSystemCatalogId() {
		return systemCatalogId;
	}

	public void setSystemCatalogId(String systemCatalogId) {
		this.systemCatalogId = systemCatalogId;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * isDelete and getDelete return the same delete field, so the two names are interchangeable.
	 */
	public boolean isDelete() {
		return delete;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	public boolean getDelete() {
		return delete;
	}

	public int getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}

	public int getErrorRate() {
		return errorRate;
	}

	public void setErrorRate(int errorRate) {
		this.errorRate = errorRate;
	}

	public int getQuestionUserType() {
		return questionUserType;
	}

	public void setQuestionUserType(int questionUserType) {
		this.questionUserType = questionUserType;
	}

	public int getUpdateNumber() {
		return updateNumber;
	}

	public void setUpdateNumber(int updateNumber) {
		this.updateNumber = updateNumber;
	}
}
