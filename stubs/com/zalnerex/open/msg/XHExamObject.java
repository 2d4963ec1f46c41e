package com.zalnerex.open.msg;

import android.os.Bundle;

/**
 * Stand-in for the platform open API's shared exam invitation.
 */
public class XHExamObject implements XHMediaMessage.IMediaObject {
    public String examId;
    public String examTitle;
    public String examDate;
    public String examCreatorId;
    public XHAppPageObject examUri;

    @Override
    public void write(Bundle bundle) {
        bundle.putString("examId", examId);
        bundle.putString("examTitle", examTitle);
        bundle.putString("examDate", examDate);
        bundle.putString("examCreatorId", examCreatorId);
        bundle.putString("examUri", examUri == null ? null : examUri.appPageDataUri);
    }
}
