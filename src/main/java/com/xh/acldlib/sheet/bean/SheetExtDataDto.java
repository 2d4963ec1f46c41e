package com.xh.acldlib.sheet.bean;

/** The extra data stored with a sheet (as JSON in its extData). */
public class SheetExtDataDto {
    private SheetExtDataCrateFileDto createFileData;

    public SheetExtDataCrateFileDto getCreateFileData() {
        return createFileData;
    }

    public void setCreateFileData(SheetExtDataCrateFileDto createFileData) {
        this.createFileData = createFileData;
    }
}
