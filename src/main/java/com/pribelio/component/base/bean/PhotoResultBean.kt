package com.pribelio.component.base.bean

import java.io.Serializable

/**
 * One photo a student handed in for a question: the photo, its size (mdpi px) and the
 * handwriting layered on it (the student's revision, the teacher's correction and the teacher's
 * correction of the revision); [originPhotoUrl] keeps the photo as first uploaded.
 */
data class PhotoResultBean(
    var photoUrl: String? = null,
    var photoWidth: Int = 0,
    var photoHeight: Int = 0,
    var stuReviseData: String? = null,
    var tchCorrect: String? = null,
    var tchCorrectReviseData: String? = null,
    var originPhotoUrl: String? = null
) : Serializable
