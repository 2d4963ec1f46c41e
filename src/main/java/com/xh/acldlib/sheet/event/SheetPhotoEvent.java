package com.xh.acldlib.sheet.event;

import java.util.ArrayList;

/**
 * Posted (EventBus) when a photo action is chosen on a slot of the sheet list: type 0 take an answer
 * photo, 1 delete an answer photo, 3 view the images, 4 insert an image, 5 remove the inserted
 * image, 7 recognise text; with the question's id, the photo's position and the image paths.
 */
public class SheetPhotoEvent {
    private final int type;
    private final String questionId;
    private final int position;
    private final ArrayList<String> paths;

    public SheetPhotoEvent(int type, String questionId, int position, ArrayList<String> paths) {
        this.type = type;
        this.questionId = questionId;
        this.position = position;
        this.paths = paths;
    }

    public int getType() {
        return type;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getPosition() {
        return position;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }
}
