/*
 * Reads a text asset through the application context and returns its whole content as one string.
 */
package com.xh.acldtch.utils;

import android.content.res.AssetManager;

import com.xh.acldtch.module.XhTchApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取 assets 中的 JSON 数据
 */
public class GetJsonDataUtils {

    /**
     * 读取 assets 下指定文件的内容 读取失败返回空串
     */
    public static String getJsonData(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = XhTchApplication.mContext.getAssets();
            // Lines are appended without separators, so the line breaks in the file are lost. A
            // missing file or a read error gives an empty string instead of a partial result.
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            return "";
        }
        return stringBuilder.toString();
    }
}
