/*
 * Tracks which URLs have been unzipped by storing one entity per URL through the DBUtil history
 * service and checking for its row later.
 */
package com.xh.acldtch.module.work.v4.pre;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.common.db.DBUtil;

public class UnzipHistory {

    private String url;

    /**
     * Queries the service by URL on each call; nothing is cached here.
     */
    public static boolean isUnzip(String url) {
        AppMethodBeat.i(18744);
        // Any non-null row counts as already unzipped.
        boolean bIsUnzip = DBUtil.getUnzipHistoryService().query(url) != null;
        AppMethodBeat.o(18744);
        return bIsUnzip;
    }

    public static void addHistory(String url) {
        AppMethodBeat.i(18745);
        UnzipHistory entity = new UnzipHistory();
        entity.setUrl(url);
        DBUtil.getUnzipHistoryService().insertOrUpdate(entity);
        AppMethodBeat.o(18745);
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
