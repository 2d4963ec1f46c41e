/*
 * Carries an id, a work key, a version tag and a work id as nullable values with plain getters and
 * setters.
 */
package com.xh.acldtch.module.work.v4.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class WorkKeyVersionTagBean {
    private Long id;
    private String workKey;
    private String versionTag;
    private String workId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWorkKey() {
        return workKey;
    }

    public void setWorkKey(String workKey) {
        this.workKey = workKey;
    }

    public String getVersionTag() {
        return versionTag;
    }

    public void setVersionTag(String versionTag) {
        this.versionTag = versionTag;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(18719);
        // Builds a readable dump for logs. String fields are wrapped in single quotes while the id
        // is not, and a null field prints as null; for example, id 5 with no version tag gives
        // id=5 and versionTag='null'.
        String string = "WorkKeyVersionTagBean{" +
                "id=" + id +
                ", workKey='" + workKey + '\'' +
                ", versionTag='" + versionTag + '\'' +
                ", workId='" + workId + '\'' +
                '}';
        AppMethodBeat.o(18719);
        return string;
    }
}
