package com.xh.acldtch.module.questionlibfragment.bean;

import java.io.Serializable;
/**
 * Request body; the fields its callers set.
 */
public class ChoiceQuestionIdsReqNew implements Serializable {
}
