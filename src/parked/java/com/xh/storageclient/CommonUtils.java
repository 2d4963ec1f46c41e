/*
 * Maps Code values to descriptions, filled once in the static block; getDesByCode returns null for
 * any code not put there.
 */
package com.xh.storageclient;

import java.util.HashMap;

public class CommonUtils{
    static int baseCode = 108000000;
    public static HashMap<Code,String> codeDes;
    static {
        codeDes = new HashMap<>();
        codeDes.put(Code.CODE_SUCCESS,"Success");
        codeDes.put(Code.CODE_USER_STOP,"用户停止下载任务");
        codeDes.put(Code.CODE_UNZIP_FAIL,"解压失败");
    }
    /**
     * Offsets a raw code by the base: 5 becomes 108000005.
     */
    public static int addBaseCode(int code){
        return baseCode + code;
    }

    public static String getDesByCode(Code code){
        return codeDes.get(code);
    }
}
