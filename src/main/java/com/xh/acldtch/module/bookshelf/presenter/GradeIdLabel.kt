/*
 * Labels an AllRelationBean with its gradeId as a string, for use wherever an (AllRelationBean) ->
 * CharSequence function is expected.
 */
package com.xh.acldtch.module.bookshelf.presenter

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.bean.AllRelationBean

private object GradeIdLabel : (AllRelationBean) -> CharSequence {
    override fun invoke(bean: AllRelationBean): CharSequence {
        AppMethodBeat.i(6130)
        val label = bean.gradeId.toString()
        AppMethodBeat.o(6130)
        return label
    }
}
