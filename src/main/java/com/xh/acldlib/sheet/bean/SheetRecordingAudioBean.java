package com.xh.acldlib.sheet.bean;

import java.io.Serializable;

/**
 * A recording answer (stored as JSON in the answer of a recording question): the audio's url and
 * its length in milliseconds.
 */
public class SheetRecordingAudioBean implements Serializable {
    private String url;
    private Long duration; // 录音时长，毫秒值

    public SheetRecordingAudioBean() {
    }

    public SheetRecordingAudioBean(String url, Long duration) {
        this.url = url;
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    /** The length in milliseconds, 0 when unknown. */
    public long getRealDuration() {
        return duration == null ? 0L : duration;
    }
}
