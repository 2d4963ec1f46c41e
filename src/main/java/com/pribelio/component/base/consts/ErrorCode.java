package com.pribelio.component.base.consts;

import java.util.HashMap;
import java.util.Map;

/**
 * Local error codes (no request was sent, or its answer could not be read) and the message shown
 * for each. getValue returns "" for codes without an entry.
 */
public class ErrorCode {
    public static final int LOCAL_TOAST = 10001;
    public static final int NETWORK_NOT_CONNECTED = 10002;
    /** 离线模式 */
    public static final int OFFLINE_STATE = 10003;
    public static final int JSON_EXCEPTION = 10004;
    public static final int BOOKSTORE_GET_CLASS_INFO_ERROE = 10005;

    private static final Map<Integer, String> codeMap = new HashMap<>();

    static {
        codeMap.put(107000401, "登录信息已过期，请重新登录平台");
        // LOCAL_TOAST maps to an empty message, so the caller's own text is shown.
        codeMap.put(LOCAL_TOAST, "");
        codeMap.put(NETWORK_NOT_CONNECTED, "网络未连接");
        codeMap.put(OFFLINE_STATE, "离线模式！网络连接后重新打开应用将退出离线模式");
        codeMap.put(JSON_EXCEPTION, "出错了，请联系云帆老师，或者先看看别的");
        codeMap.put(BOOKSTORE_GET_CLASS_INFO_ERROE, "请确认学段及教材版本");
    }

    public static String getValue(int errorCode) {
        String value = codeMap.get(errorCode);
        return value == null ? "" : value;
    }
}
