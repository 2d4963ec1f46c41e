package com.xh.photoplus;

import java.util.List;

/**
 * Stand-in for the photo tool library's result listener.
 */
public interface PPListener {
    void onComplete(String imgLocalPath, Object extra);

    void onAlbumComplete(List<String> imgLocalPaths, Object extra);

    void onRecognizeCutComplete(List<String> imgPathList, Object extra);
}
