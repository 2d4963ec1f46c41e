package com.zalnerex.open.msg;

import android.os.Bundle;

/**
 * Stand-in for the platform open API's media message: a title, a description and one
 * shared object.
 */
public class XHMediaMessage {

    /**
     * A shared object; it writes its fields into the recorded message.
     */
    public interface IMediaObject {
        void write(Bundle bundle);
    }

    public String title;
    public String description;
    public IMediaObject mediaObject;
}
