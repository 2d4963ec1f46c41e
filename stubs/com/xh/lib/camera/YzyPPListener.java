package com.xh.lib.camera;

import android.graphics.BitmapFactory;

import com.xh.photoplus.PPListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the camera library's listener: turns the photo tool's paths into
 * pictures with their width and height, read from the files.
 */
public abstract class YzyPPListener implements PPListener {

    public static class DataBean implements Serializable {
        private final String path;
        private final int width;
        private final int height;

        public DataBean(String path, int width, int height) {
            this.path = path;
            this.width = width;
            this.height = height;
        }

        public String getPath() {
            return path;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public void onCompleteWarp(String imgLocalPath, Object extra, int width, int height) {
    }

    public void onAlbumCompleteWarp(List<DataBean> paths, Object extra) {
    }

    public void onRecognizeCutCompleteWarp(List<DataBean> cutList, Object extra) {
    }

    @Override
    public void onComplete(String imgLocalPath, Object extra) {
        DataBean bean = toBean(imgLocalPath);
        onCompleteWarp(imgLocalPath, extra, bean.getWidth(), bean.getHeight());
    }

    @Override
    public void onAlbumComplete(List<String> imgLocalPaths, Object extra) {
        onAlbumCompleteWarp(toBeans(imgLocalPaths), extra);
    }

    @Override
    public void onRecognizeCutComplete(List<String> imgPathList, Object extra) {
        onRecognizeCutCompleteWarp(toBeans(imgPathList), extra);
    }

    private static ArrayList<DataBean> toBeans(List<String> paths) {
        ArrayList<DataBean> beans = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                beans.add(toBean(path));
            }
        }
        return beans;
    }

    private static DataBean toBean(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (path != null) {
            BitmapFactory.decodeFile(path, options);
        }
        return new DataBean(path, Math.max(0, options.outWidth), Math.max(0, options.outHeight));
    }
}
