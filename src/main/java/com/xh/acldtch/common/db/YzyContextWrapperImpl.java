/*
 * Overrides the database location hook so the path is built by a shared FileUtils helper and a
 * file observer starts watching that database path.
 */
package com.xh.acldtch.common.db;

import com.pribelio.component.base.db.XhDbFileObserver;
import com.pribelio.component.base.db.impl.ContextWrapperImpl;
import com.pribelio.component.base.utils.FileUtils;

import java.io.File;

public class YzyContextWrapperImpl extends ContextWrapperImpl {

    /**
     * 自定义数据库位置，并监听数据库文件
     *
     * @param dir
     * @param fileName
     * @return
     */
    @Override
    public File getCustomDatabasePath(String dir, String fileName) {


        File dbDir = FileUtils.Companion.createFile(dir, fileName);
        try {
            // Observer failures are printed and ignored, and the path is returned either way.
            XhDbFileObserver.getInstance(dbDir.getAbsolutePath()).startWatching();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dbDir;
    }
}
