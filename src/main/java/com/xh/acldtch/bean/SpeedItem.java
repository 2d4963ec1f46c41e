/*
 * Holds one speed option: a float speed value, a selected flag and an optional Long id.
 */
package com.xh.acldtch.bean;

public class SpeedItem {
    /**
     * A boxed Long with package access, null until setId is called.
     */
    Long id;
    private boolean selected;
    private float speedValue;

    public SpeedItem(boolean selected, float speedValue) {
        this.selected = selected;
        this.speedValue = speedValue;
    }

    public SpeedItem() {
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public float getSpeedValue() {
        return speedValue;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Reads the same field as isSelected.
     */
    public boolean getSelected() {
        return this.selected;
    }

    public void setSpeedValue(float speedValue) {
        this.speedValue = speedValue;
    }
}
