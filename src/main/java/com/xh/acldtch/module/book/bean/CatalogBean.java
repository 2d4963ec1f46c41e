/*
 * Holds one catalog node and loads its children from the local database on demand, using greenDAO
 * query builders obtained from DBUtil. getChild and getChildQuestion run their query only while
 * the cached field is null, and return the stored list on later calls. So setChild(null) forces a
 * fresh query, and setChild with any list replaces the database result. childQuestion is transient
 * and is left out of Java serialization, while child is written along with the node.
 */
package com.xh.acldtch.module.book.bean;

import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.CatalogBeanDao;
import com.xh.acldtch.greendao.CatalogQuestionBeanDao;

import java.io.Serializable;
import java.util.List;

/**
 * 目录
 *
 */
public class CatalogBean implements Serializable {

	private static final long serialVersionUID = -1;

	private String catalogId = "";
	private String parentId = "";
	private String name = "";
	private int count;
	private int order;
	private boolean isDelete;
	//是否选中
	private boolean isSelect;

	public String getCatalogId() {
		return catalogId;
	}

	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean delete) {
		isDelete = delete;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	private List<CatalogBean> child;

	private transient List<CatalogQuestionBean> childQuestion;

	public List<CatalogBean> getChild() {
		if (this.child == null) {
			// Selects catalogs whose parent ID equals this node's catalogId and that are not
			// deleted, sorted by ascending order.
			this.child = DBUtil.getCatalogBeanService().queryBuilder()
					.where(CatalogBeanDao.Properties.ParentId.eq(catalogId),
							CatalogBeanDao.Properties.IsDelete.eq(false))
					.orderAsc(CatalogBeanDao.Properties.Order).list();
		}
		return child;
	}

	public List<CatalogQuestionBean> getChildQuestion() {

		if (this.childQuestion == null) {
			// Selects the not-deleted questions filed under this catalogId, sorted by ascending
			// order.
			this.childQuestion = DBUtil.getCatalogQuestionBeanService().queryBuilder()
					.where(CatalogQuestionBeanDao.Properties.CatalogId.eq(catalogId),
							CatalogQuestionBeanDao.Properties.Delete.eq(false))
					.orderAsc(CatalogQuestionBeanDao.Properties.Order).list();
		}
		return childQuestion;
	}

	public void setChild(List<CatalogBean> child) {
		this.child = child;
	}

	/**
	 * get isDelete Info
	 */
	public boolean getIsDelete() {
		return isDelete;
	}

	/**
	 * getIsDelete/setIsDelete read and write the same isDelete field as isDelete/setDelete, so
	 * either pair may be used.
	 */
	public void setIsDelete(boolean delete) {
		isDelete = delete;
	}
}
