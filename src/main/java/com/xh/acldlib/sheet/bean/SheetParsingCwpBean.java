package com.xh.acldlib.sheet.bean;

import java.util.Map;

/**
 * A micro-lesson (cwp) of a question's parsing: its file (local until uploaded, then the url), name,
 * lesson length and file length, and its id in the resource center once synced.
 */
public class SheetParsingCwpBean {
    private String path;
    private String name;
    private Integer lectureLength;
    private Long fileLength;
    private String resId;

    static boolean isLocalPath(String path) {
        return path != null && !path.isEmpty() && !path.startsWith("http://") && !path.startsWith("https://");
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getLectureLength() {
        return lectureLength;
    }

    public void setLectureLength(Integer lectureLength) {
        this.lectureLength = lectureLength;
    }

    public Long getFileLength() {
        return fileLength;
    }

    public void setFileLength(Long fileLength) {
        this.fileLength = fileLength;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    /** Whether the lesson file is still local, not yet an uploaded url. */
    public boolean isNeedUpload() {
        return isLocalPath(path);
    }

    /** Puts the uploaded url in place of the local path, when the upload result holds one for it. */
    public void replacePathToNetPath(Map<String, String> uploaded) {
        if (uploaded != null && path != null && uploaded.get(path) != null) {
            path = uploaded.get(path);
        }
    }
}
