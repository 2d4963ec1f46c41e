package com.pribelio.widget.question.factory;

import com.pribelio.widget.question.constants.ProofResult;
import com.xh.questiontype.bean.QTResultEntity;

/**
 * 校对结果
 */
public final class ProofreadFactor {

    private ProofreadFactor() {
    }

    /** 作答的校对结果（{@link ProofResult}），没有作答结果时为未批改 */
    public static int getProofreadResult(QTResultEntity resultEntity) {
        return resultEntity == null ? ProofResult.NONE : resultEntity.getProofreadResult();
    }

    /** 错或半对：需要订正 */
    public static boolean isProofreadError(int proofreadResult) {
        return proofreadResult == ProofResult.ERROR || proofreadResult == ProofResult.HALF;
    }
}
