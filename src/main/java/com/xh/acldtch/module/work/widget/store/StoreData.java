/*
 * Carries one question's data waiting to be saved, tagged with its work, topic, scene type and
 * resource bean; StoreQueue finds it by the key built from the first three.
 */
package com.xh.acldtch.module.work.widget.store;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.ResourceBean;

public class StoreData<T> {

    private static final String SEPARATOR = "_";
    private String workId;
    private String topicId;
    private int sceneType;
    private ResourceBean resourceBean;
    private T data;

    public StoreData(String workId, String topicId, int sceneType, ResourceBean resourceBean, T data) {
        this.workId = workId;
        this.topicId = topicId;
        this.sceneType = sceneType;
        this.resourceBean = resourceBean;
        this.data = data;
    }

    /**
     * Example: work "w1", topic "t2" and scene 2 give "w1_t2_2". The instance getKey builds the
     * same string, and StoreQueue relies on the two matching.
     */
    public static String getKey(String workId, String topicId, int sceneType) {
        AppMethodBeat.i(20705);
        String s = workId + SEPARATOR + topicId + SEPARATOR + sceneType;
        AppMethodBeat.o(20705);
        return s;
    }

    public String getKey() {
        AppMethodBeat.i(20707);
        String key = workId + SEPARATOR + topicId + SEPARATOR + sceneType;
        AppMethodBeat.o(20707);
        return key;
    }

    public String getWorkId() {
        return workId;
    }

    public String getTopicId() {
        return topicId;
    }

    /**
     * StoreQueue's worker reads it to choose the save routine.
     */
    int getSceneType() {
        return sceneType;
    }

    public ResourceBean getResourceBean() {
        return resourceBean;
    }

    public T getData() {
        return data;
    }

}
