/*
 * Stand-in for com.zhihu.matisse.internal.entity.CaptureStrategy (not served): where the picker's
 * in-picker camera would store a photo (public folder or not, FileProvider authority, directory).
 * The device's picker takes no photos for this app, so the values are only kept.
 */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
