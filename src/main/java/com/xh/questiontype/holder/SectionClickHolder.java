package com.xh.questiontype.holder;

/** State of one section mark of a sub-section question: its index, status and colour, and whether it may be changed. */
public class SectionClickHolder {
    public int sectionIndex;
    public int sectionStatus;
    public int color;
    public boolean isCanChange;
}
