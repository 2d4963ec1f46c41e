package com.xh.acldlib.sheet.bean;

import java.util.List;

/** How a sheet was made from a file: the making type, the photos of the file and the scan's id. */
public class SheetExtDataCrateFileDto {
    private int type;
    private List<String> photoList;
    private String scanId;

    public SheetExtDataCrateFileDto(int type, List<String> photoList, String scanId) {
        this.type = type;
        this.photoList = photoList;
        this.scanId = scanId;
    }

    public int getType() {
        return type;
    }

    public List<String> getPhotoList() {
        return photoList;
    }

    public String getScanId() {
        return scanId;
    }
}
