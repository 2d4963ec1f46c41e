/*
 * Stand-in for com.zhihu.matisse.internal.entity.CaptureStrategy (not served): where the picker's
 * in-picker camera would store a photo (public folder or not, FileProvider authority, directory).
 * The device's picker takes no photos for this app, so nothing reads it.
 */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public CaptureStrategy(boolean isPublic, String authority, String directory) {
    }
}
