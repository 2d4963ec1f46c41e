/*
 * Records a path for a work key, together with a modification time in epoch milliseconds.
 */
package com.pribelio.widget.question.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class ConvertHistory {

    private String workKey;
    private String path;
    private long modifyTime;

    /**
     * Stamps modifyTime with the creation moment; setModifyTime can replace it later.
     */
    public ConvertHistory() {
        AppMethodBeat.i(42521);
        this.modifyTime = System.currentTimeMillis();
        AppMethodBeat.o(42521);
    }

    public String getWorkKey() {
        return workKey;
    }

    public void setWorkKey(String workKey) {
        this.workKey = workKey;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

}
