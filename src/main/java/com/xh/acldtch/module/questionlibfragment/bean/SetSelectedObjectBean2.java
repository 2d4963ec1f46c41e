/*
 * Wraps a list of SelectedTeacher entries in one Serializable object; the list is stored by
 * reference and is null until setObjects is called.
 */
package com.xh.acldtch.module.questionlibfragment.bean;

import java.io.Serializable;
import java.util.List;

public class SetSelectedObjectBean2 implements Serializable {

    private static final long serialVersionUID = 7670340099817777247L;
    private List<SelectedTeacher> objects;

    public List<SelectedTeacher> getObjects() {
        return objects;
    }

    public void setObjects(List<SelectedTeacher> objects) {
        this.objects = objects;
    }
}
