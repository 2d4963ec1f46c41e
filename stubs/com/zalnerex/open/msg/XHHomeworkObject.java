package com.zalnerex.open.msg;

import android.os.Bundle;

/**
 * Stand-in for the platform open API's shared homework.
 */
public class XHHomeworkObject implements XHMediaMessage.IMediaObject {
    public String homeworkId;
    public String homeworkTitle;
    public String homeworkDate;
    public String homeworkCreator;
    public String homeworkCreatorId;
    public String homeworkType;
    public String homeworkDataUri;

    @Override
    public void write(Bundle bundle) {
        bundle.putString("homeworkId", homeworkId);
        bundle.putString("homeworkTitle", homeworkTitle);
        bundle.putString("homeworkDate", homeworkDate);
        bundle.putString("homeworkCreator", homeworkCreator);
        bundle.putString("homeworkCreatorId", homeworkCreatorId);
        bundle.putString("homeworkType", homeworkType);
        bundle.putString("homeworkDataUri", homeworkDataUri);
    }
}
