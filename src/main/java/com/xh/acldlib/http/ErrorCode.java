/*
 * Maps integer error codes to user-facing messages through a static SparseArray, filled once by
 * the static initializer when the class loads. getValue is the only lookup. It returns the stored
 * text, which is "" for LOCAL_TOAST, and null for any code never put into the map.
 */
package com.xh.acldlib.http;

import androidx.annotation.NonNull;
import android.util.SparseArray;

public class ErrorCode {
    /**
     * These five constants are not final, but the map keys are copied from their values at class
     * initialisation, so reassigning one later leaves lookups on the old number.
     */
    public static int LOCAL_TOAST = 10001;
    public static int NETWORK_NOT_CONNECTED = 10002;
    public static int OFFLINE_STATE=10003;     //离线模式
    public static int JSON_EXCEPTION=10004;
    public static int BOOKSTORE_GET_CLASS_INFO_ERROE=10005;
    /**
     * SparseArray keys are ints; a second put with the same key overwrites, so each code holds
     * exactly one message.
     */
    private static SparseArray<String> codeMap = new SparseArray<>();
    // 上交手写作业

    // 参数错误
    public static final int SUBMITWORK_PARAMS_ERROR = 400;
    // 作业不存在
    public static final int SUBMITWORK_WORK_NO_EXIST_ERROR = 1200;
    // 作业提交失败
    public static final int SUBMITWORK_SUBMIT_ERROR = 1203;

    public static final int SUBMITWORK__ACCESS_ERROR = 1206;

    public static final int SUBMITWORK_WORK_UPDATE_ERROR = 1209;

    // 学生作业不存在
    public static final int SUBMITWORK_STUWORK_NO_EXIST_ERROR = 1917;

    //考试老师创建失败
    public static final int EXAM_WORK_CREATE_FAIL=20001001;
    //考试访问失败
    public static final int EXAM_WORK_ACCESS_FAIL=20001003;
    //考试已删除
    public static final int EXAM_WORK_NOT_EXIST=20001004;

    static {
        codeMap.put(107000401, "登录信息已过期，请重新登录平台");
        // LOCAL_TOAST maps to an empty string, so a caller that treats empty text as "no message"
        // handles it like an unknown code.
        codeMap.put(ErrorCode.LOCAL_TOAST, "");
        codeMap.put(ErrorCode.NETWORK_NOT_CONNECTED, "网络未连接");
        codeMap.put(OFFLINE_STATE, "离线模式！网络连接后重新打开应用将退出离线模式");
        codeMap.put(JSON_EXCEPTION, "出错了，请联系云帆老师，或者先看看别的");
        codeMap.put(BOOKSTORE_GET_CLASS_INFO_ERROE, "请确认学段及教材版本");

        // 上交手写作业
        codeMap.put(SUBMITWORK_PARAMS_ERROR, "上交失败，请重试或联系云帆老师。");
        // Several submit codes share text: 400 and 1203 give the retry message, while 1200, 1206,
        // 1209 and 1917 share the closed-or-deleted message.
        codeMap.put(SUBMITWORK_SUBMIT_ERROR, "上交失败，请重试或联系云帆老师。");
        codeMap.put(SUBMITWORK_WORK_UPDATE_ERROR, "上交失败，作业可能被老师关闭或删除了。");
        codeMap.put(SUBMITWORK_STUWORK_NO_EXIST_ERROR, "上交失败，作业可能被老师关闭或删除了。");
        codeMap.put(SUBMITWORK__ACCESS_ERROR, "上交失败，作业可能被老师关闭或删除了。");
        codeMap.put(SUBMITWORK_WORK_NO_EXIST_ERROR, "上交失败，作业可能被老师关闭或删除了。");
        //考试
        codeMap.put(EXAM_WORK_NOT_EXIST, "考试作业被取消或删除了");
        codeMap.put(EXAM_WORK_ACCESS_FAIL, "访问操作失败");
        codeMap.put(EXAM_WORK_CREATE_FAIL, "老师作业创建失败");
    }

    @NonNull
    public static String getValue(int errorCode) {
        if (codeMap == null) {
            return "";
        }
        // For an unmapped code such as 999 the two-argument get returns its default, null, so
        // callers receive null rather than "".
        return codeMap.get(errorCode, null);
    }


}
