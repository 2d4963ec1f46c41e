/*
 * Holds one book's data as a serializable model, with plain accessors plus a few derived views.
 * getNameText picks a display title from type, remark and name, reading string resources through
 * the static XhTchApplication.mContext. getChild loads the book's non-deleted catalog entries from
 * the greenDAO CatalogBean table on its first call and caches them in catalogBeen. Equality and
 * hashing use bookId alone, so instances whose other fields differ still count as the same book in
 * sets and maps.
 */
package com.xh.acldtch.module.book.bean;

import android.text.TextUtils;

import com.xh.acldtch.R;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.CatalogBeanDao;
import com.xh.acldtch.module.XhTchApplication;

import java.io.Serializable;
import java.util.List;

public class BookBean implements Serializable {
    /**
     * Kept fixed so that instances serialized under this value still deserialize while it stays
     * unchanged.
     */
    private static final long serialVersionUID = -8426374743573939340L;
    private long saveTime;
    /**
     * The String fields set to "" stay non-null until a setter is passed null; bookId must stay
     * non-null because equals and hashCode call methods on it.
     */
    private String bookId = "";
    private String name = "";
    private String intro = "";
    private String remark = "";
    private String coverUrl = "";
    private String author = "";
    private String versionInfo = "";
    private boolean common;
    /**
     * type drives getNameText, isShowCollect, canExchange and isShowCloudBook; its default of 0
     * makes getNameText return the R.string.text_topic_library_book string.
     */
    private int type;
    private boolean cloudBook;
    private long createTime;
    private long version;
    private int count;
    private boolean delete;
    private boolean boutique;
    private boolean recommended;
    private int subject;
    private long addBookShelfTime;
    private int order;
    private int textBookVersion;
    private int gradeId;
    /**
     * gradeTextBookVersionSets and userType have no initialiser, so they are null until set.
     */
    private String gradeTextBookVersionSets;
    private String userType;
    /**
     * Cache for getChild, where null means not loaded yet; toString prints this field directly and
     * so never triggers a load.
     */
    private List<CatalogBean> catalogBeen;

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getName() {
        return name;
    }

    /**
     * Starts from remark when it is non-empty, else name, then lets type override it. Type 0 gives
     * a fixed resource string, 2 and 3 put a fixed prefix before name (not remark), 4 and 5 give
     * fixed resource strings, and any other type keeps the remark-or-name choice. Example: type 1,
     * name "Algebra", remark "My copy" returns "My copy"; type 2 with the same fields returns the
     * prefix followed by "Algebra".
     */
    public String getNameText() {
        String nameTemp = name;
        if (remark != null && !TextUtils.isEmpty(remark)) {
            nameTemp = remark;
        }
        if (type != 0) {
            switch (type) {
                case 2:
                    nameTemp = "校本库·" + name;
                    break;
                case 3:
                    nameTemp = "个人库·" + name;
                    break;
                case 4:
                    // Reads resources through the static application context, so
                    // XhTchApplication.mContext must be set before this runs.
                    nameTemp = XhTchApplication.mContext.getResources().getString(R.string.text_collection_book);
                    break;
                case 5:
                    nameTemp = XhTchApplication.mContext.getResources().getString(R.string.text_self_add_book);
                    break;
            }
        } else {
            nameTemp = XhTchApplication.mContext.getResources().getString(R.string.text_topic_library_book);
        }
        return nameTemp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public boolean isCommon() {
        return common;
    }

    public void setCommon(boolean common) {
        this.common = common;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCloudBook() {
        return cloudBook;
    }

    public void setCloudBook(boolean cloudBook) {
        this.cloudBook = cloudBook;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public boolean isBoutique() {
        return boutique;
    }

    public void setBoutique(boolean boutique) {
        this.boutique = boutique;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    /**
     * Replaces the cached catalog list; passing null makes the next getChild call query the
     * database again.
     */
    public void setChild(List<CatalogBean> child) {
        this.catalogBeen = child;
    }

    /**
     * Queries only while the cache is null, for rows whose ParentId equals bookId and IsDelete is
     * false, sorted ascending by Order. The result is stored, so later calls return the same list
     * even if the table changes, and an empty result is cached too.
     */
    public List<CatalogBean> getChild() {
        if (catalogBeen == null) {
            catalogBeen = DBUtil.getCatalogBeanService().queryBuilder().
                    where(CatalogBeanDao.Properties.ParentId.eq(bookId),
                            CatalogBeanDao.Properties.IsDelete.eq(false)).
                    orderAsc(CatalogBeanDao.Properties.Order).list();
        }
        return catalogBeen;
    }

    /**
     * Returns the same field as isCommon; the get-prefixed boolean accessors below each mirror an
     * is-prefixed one.
     */
    public boolean getCommon() {
        return this.common;
    }

    public boolean getCloudBook() {
        return this.cloudBook;
    }

    public boolean getDelete() {
        return this.delete;
    }

    public boolean getBoutique() {
        return this.boutique;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public long getAddBookShelfTime() {
        return addBookShelfTime;
    }

    public void setAddBookShelfTime(long addBookShelfTime) {
        this.addBookShelfTime = addBookShelfTime;
    }

    /**
     * True only when addBookShelfTime is positive and the same conditions as isShowCloudBook also
     * hold.
     */
    public boolean canExchange() {
        return addBookShelfTime > 0 && cloudBook && type == 11;
    }

    public boolean isShowCloudBook() {
        return cloudBook && type == 11;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getTextBookVersion() {
        return textBookVersion;
    }

    public void setTextBookVersion(int textBookVersion) {
        this.textBookVersion = textBookVersion;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeTextBookVersionSets() {
        return gradeTextBookVersionSets;
    }

    public void setGradeTextBookVersionSets(String gradeTextBookVersionSets) {
        this.gradeTextBookVersionSets = gradeTextBookVersionSets;
    }

    /**
     * False only for type 4, the same type that getNameText maps to the
     * R.string.text_collection_book string.
     */
    public boolean isShowCollect() {
        return type != 4;
    }

    /**
     * Compares bookId only and ignores every other field; any argument that is not a BookBean,
     * including null, gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BookBean) {
            BookBean temp = (BookBean) obj;
            return bookId.equals(temp.getBookId());
        }
        return false;
    }

    /**
     * Returns the hash of bookId alone, so books that are equal by bookId share a hash.
     */
    @Override
    public int hashCode() {
        return bookId.hashCode();
    }

    @Override
    public String toString() {
        // Leaves out saveTime, recommended and userType.
        return "BookBean{" +
                "bookId='" + bookId + '\'' +
                ", name='" + name + '\'' +
                ", intro='" + intro + '\'' +
                ", remark='" + remark + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", author='" + author + '\'' +
                ", versionInfo='" + versionInfo + '\'' +
                ", common=" + common +
                ", type=" + type +
                ", cloudBook=" + cloudBook +
                ", createTime=" + createTime +
                ", version=" + version +
                ", count=" + count +
                ", delete=" + delete +
                ", boutique=" + boutique +
                ", subject=" + subject +
                ", addBookShelfTime=" + addBookShelfTime +
                ", order=" + order +
                ", textBookVersion=" + textBookVersion +
                ", gradeId=" + gradeId +
                ", gradeTextBookVersionSets='" + gradeTextBookVersionSets + '\'' +
                ", catalogBeen=" + catalogBeen +
                '}';
    }

    public boolean getRecommended() {
        return this.recommended;
    }
}
