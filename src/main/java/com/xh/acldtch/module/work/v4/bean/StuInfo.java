/*
 * Builds a student entry on top of QTStuInfo that keeps the student work id both in its own final
 * field and inside the parent's extra payload. Each constructor parses the current extra with
 * StuInfoExtra, sets the work id and data index, then writes the result back with toJson. The
 * helped flag lives only in this object, starts false and is not stored in the extra.
 */
package com.xh.acldtch.module.work.v4.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.questiontype.correct.QTStuInfo;
import com.pribelio.widget.question.utils.StuInfoExtra;

import java.io.Serializable;

public class StuInfo extends QTStuInfo implements Serializable {

    private final String stuWorkId;
    private boolean helped = false;

    private static final long serialVersionUID = -2771857203694084998L;

    public StuInfo(String stuWorkId, Integer dataIndex) {
        AppMethodBeat.i(18717);

        this.stuWorkId = stuWorkId;
        StuInfoExtra stuInfoExtra = StuInfoExtra.Companion.getStuInfoExtra(super.getExtra());
        stuInfoExtra.setStuWorkId(stuWorkId);
        stuInfoExtra.setDataIndex(dataIndex);
        super.setExtra(stuInfoExtra.toJson());
        AppMethodBeat.o(18717);
    }

    public StuInfo(String stuWorkId, Integer dataIndex, String stuDoing) {
        AppMethodBeat.i(18718);
        this.stuWorkId = stuWorkId;
        StuInfoExtra stuInfoExtra = StuInfoExtra.Companion.getStuInfoExtra(super.getExtra());
        stuInfoExtra.setStuWorkId(stuWorkId);
        stuInfoExtra.setDataIndex(dataIndex);
        // A null stuDoing leaves whatever value the parsed extra already had.
        if (stuDoing != null) {
            stuInfoExtra.setStuDoing(stuDoing);
        }
        super.setExtra(stuInfoExtra.toJson());
        AppMethodBeat.o(18718);
    }

    public String getStuWorkId() {
        return stuWorkId;
    }

    public boolean isHelped() {
        return helped;
    }

    public void setHelped(boolean helped) {
        this.helped = helped;
    }
}
