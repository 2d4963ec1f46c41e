package com.xh.acldlib.sheet.event;

import com.xh.acldlib.sheet.SheetWorkData;

/** Posted (EventBus) when a slot of the sheet list asks to be shown enlarged, with the slot's data. */
public class SheetScaleEvent {
    private final SheetWorkData questionBean;

    public SheetScaleEvent(SheetWorkData questionBean) {
        this.questionBean = questionBean;
    }

    public SheetWorkData getQuestionBean() {
        return questionBean;
    }
}
