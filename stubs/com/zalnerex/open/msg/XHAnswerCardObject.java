package com.zalnerex.open.msg;

import android.os.Bundle;

/**
 * Stand-in for the platform open API's shared answer card.
 */
public class XHAnswerCardObject implements XHMediaMessage.IMediaObject {
    public String answerCardId;
    public String answerCardTitle;
    public String answerCardDate;
    public String answerCardCreator;
    public String answerCardCreatorId;
    public XHAppPageObject answerCardUri;

    @Override
    public void write(Bundle bundle) {
        bundle.putString("answerCardId", answerCardId);
        bundle.putString("answerCardTitle", answerCardTitle);
        bundle.putString("answerCardDate", answerCardDate);
        bundle.putString("answerCardCreator", answerCardCreator);
        bundle.putString("answerCardCreatorId", answerCardCreatorId);
        bundle.putString("answerCardUri", answerCardUri == null ? null : answerCardUri.appPageDataUri);
    }
}
