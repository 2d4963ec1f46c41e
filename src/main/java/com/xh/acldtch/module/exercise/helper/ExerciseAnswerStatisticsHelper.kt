/*
 * Flattens per-class answer statistics into one list of multi-layout items for an adapter, and
 * builds sample data for it. For each class, bindData adds a ClassSummary header, then one
 * ClassSummaryContent. That content holds a nested list: an AnswerType header for wrong, half
 * right, right and unanswered, in that order, each followed by the students whose proof matches.
 */
package com.xh.acldtch.module.exercise.helper

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.acldtch.http.res.ClassWorkStatics
import com.xh.acldtch.http.res.QuestionStatics
import com.xh.acldtch.http.res.StudentState

/**
 *  描述   采取多布局数据插入模式， 可以参考 BaseMultiItemQuickAdapter证明实现细节
 *
 */
object ExerciseAnswerStatisticsHelper {

     /**
      * Each item type carries its own itemType code, which the adapter uses to choose a layout.
      */
     data class ClassSummary(val classStatics: ClassWorkStatics):MultiItemEntity{
          override var itemType = 0x10
     }


     /**
      * The nested grouped list is shown in a grid of spanCount columns, five unless given.
      */
     data class ClassSummaryContent(val list:List<MultiItemEntity>,val spanCount:Int = 5):MultiItemEntity{
          override var itemType = 0x11
     }

     data class AnswerType(val proof:Int,val count:Int, var name:String):MultiItemEntity{
          override var itemType = 0x20
     }

     data class AnswerUser(val data:StudentState):MultiItemEntity{
          override var itemType = 0x30
     }

    fun bindData(classStatics: List<ClassWorkStatics>): List<MultiItemEntity> {
        val list = arrayListOf<MultiItemEntity>()
        classStatics.forEach { statics ->
            buildSummary(statics,list)
        }
        return list
    }

    // proof: 1 = right, 2 = wrong, 3 = half right, -1 = not answered
    private fun buildSummary(classStatics: ClassWorkStatics, result: MutableList<MultiItemEntity>) {
        result.add(ClassSummary(classStatics))
        val content = arrayListOf<MultiItemEntity>()
        // Null users still yields all four headers, just with no student entries.
        val users = classStatics.users?: arrayListOf()
        var type = 2
        buildType(type, classStatics.wrongUserNum,users,content)
        buildType(3, classStatics.halfRightUserNum,users,content)
        buildType(1, classStatics.rightUserNum,users,content)
        buildType(-1, classStatics.unAnswerNum,users,content)
        result.add(ClassSummaryContent(content))
    }

    /**
     * The header count comes from the server field, not the filtered list size, so the two can
     * differ; students with any other proof are left out.
     */
    private fun buildType(proof: Int, count: Int, users: List<StudentState>, result: MutableList<MultiItemEntity>) {
        result.add(
          AnswerType(
            proof,
            count,
            getNameByProof( proof)
          )
        )
        users.filter { it.proof == proof }.forEach {
            result.add(AnswerUser(it))
        }
    }

    private fun getNameByProof(type: Int): String {

        return when(type){
            2->"答错"
            3->"半对"
            1->"答对"
            else -> "未答"
        }

    }


    fun mock():QuestionStatics{

         val data = arrayListOf<ClassWorkStatics>()
         repeat(3){
              data.add(mockClassWorkStatics("年级$it"))
         }
         return QuestionStatics(0.0f,"",data,1,"","","",1,10,1.0f,"","")

    }

    /**
     * Each call adds 10 half-right, 5 right, 20 unanswered and 3 wrong students, 38 in all, so
     * every count matches its list.
     */
    fun mockClassWorkStatics(groupName:String):ClassWorkStatics{
              val data = arrayListOf<StudentState>()
              val half = mockStudentState(3, 10, data)
              val right = mockStudentState(1, 5, data)
              val none = mockStudentState(-1,20,data)
              val wrong = mockStudentState(2,3,data)
              return ClassWorkStatics(10f,0,groupName, halfRightUserNum = half, rightUserNum = right,unAnswerNum = none,users = data, wrongUserNum = wrong)
    }

    fun mockStudentState(proof:Int,count:Int,users:ArrayList<StudentState>):Int{
         repeat(count){
             users.add(StudentState(proof,2.0f,0,"用户$it"))
         }
         return count
    }
}
