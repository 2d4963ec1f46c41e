/*
 * Request model for changing how a practice sheet is shared: author, owner type, period, public
 * state, subject, sheet id, favorite flag and a list of recipient users. Values are plain mutable
 * fields with getters and setters. The nested recipient type is built with either of its
 * constructors before being added to the list. toString prints every field, recipients included,
 * for logging.
 */
package com.xh.acldtch.module.workroll.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

/**
 * 设置练习单分享实体
 */
public class SetShareWorkRollBean {

    private int authorId;
    private String authorName;
    private int ownerType;
    private int period;
    private int publicState;
    private int subject;
    private String workVolumeId;
    /**
     * Recipients of the share; this stays null if never set, in which case toString prints null
     * for it.
     */
    private List<BeShareObjectBean> beShareObject;
    private int favorite;

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getPublicState() {
        return publicState;
    }

    public void setPublicState(int publicState) {
        this.publicState = publicState;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public String getWorkVolumeId() {
        return workVolumeId;
    }

    public void setWorkVolumeId(String workVolumeId) {
        this.workVolumeId = workVolumeId;
    }

    public List<BeShareObjectBean> getBeShareObject() {
        return beShareObject;
    }

    public void setBeShareObject(List<BeShareObjectBean> beShareObject) {
        this.beShareObject = beShareObject;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    @Override
    public String toString() {
        // Paired trace markers bracket the string building; the same id is passed to both, and the
        // exit call runs before the return.
        AppMethodBeat.i(25115);
        // Strings are wrapped in single quotes, so a null authorName prints as 'null'; the list
        // prints through each BeShareObjectBean's toString, e.g.
        // [BeShareObjectBean{beShareUserId=7, beShareUserName='null'}].
        String sb = "SetShareWorkRollBean{" + "authorId=" + authorId +
                ", authorName='" + authorName + '\'' +
                ", ownerType=" + ownerType +
                ", period=" + period +
                ", publicState=" + publicState +
                ", subject=" + subject +
                ", workVolumeId='" + workVolumeId + '\'' +
                ", beShareObject=" + beShareObject +
                ", favorite=" + favorite +
                '}';
        AppMethodBeat.o(25115);
        return sb;
    }

    /**
     * One recipient of the share, identified by user id with an optional display name.
     */
    public static class BeShareObjectBean {

        private int beShareUserId;
        private String beShareUserName;

        public int getBeShareUserId() {
            return beShareUserId;
        }

        public void setBeShareUserId(int beShareUserId) {
            this.beShareUserId = beShareUserId;
        }

        public String getBeShareUserName() {
            return beShareUserName;
        }

        public void setBeShareUserName(String beShareUserName) {
            this.beShareUserName = beShareUserName;
        }

        public BeShareObjectBean() {
        }

        /**
         * Sets only the id, leaving beShareUserName null.
         */
        public BeShareObjectBean(int beShareUserId) {
            this.beShareUserId = beShareUserId;
        }

        @Override
        public String toString() {
            // Uses its own trace id, distinct from the outer class's, with the same entry and exit
            // pairing.
            AppMethodBeat.i(25084);
            String sb = "BeShareObjectBean{" + "beShareUserId=" + beShareUserId +
                    ", beShareUserName='" + beShareUserName + '\'' +
                    '}';
            AppMethodBeat.o(25084);
            return sb;
        }
    }

}
