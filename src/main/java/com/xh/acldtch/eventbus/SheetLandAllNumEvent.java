package com.xh.acldtch.eventbus;

import java.io.Serializable;
/**
 * Event posted on the EventBus; the fields its posters set and its subscribers read.
 */
public class SheetLandAllNumEvent implements Serializable {
}
