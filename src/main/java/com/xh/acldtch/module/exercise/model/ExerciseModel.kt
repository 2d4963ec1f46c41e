/*
 * Builds network requests for a package's catalog tree and a teacher's paged exercise list,
 * returning each as a cold Flow that sends its request only when collected. Catalog responses
 * arrive flat; the map step splits them into roots (parentId empty or "0") and all other entries,
 * then setParams recursively attaches children and fills level, halfType, halfTypes and parentIds
 * on each node. The returned list holds only the roots, with descendants reachable through child.
 * Both flows pass request failures through catchXhNetTip with the same message.
 */
package com.xh.acldtch.module.exercise.model

import com.google.gson.reflect.TypeToken
import com.xh.acldtch.http.res.CatalogsResponse
import com.xh.acldtch.http.res.ExerciseResponse
import com.xh.acldtch.module.book.bean.Catalog
import com.xh.acldtch.module.book.bean.CatalogBean
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.user.UserFactory
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.extension.catchXhNetTip
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * @package name: com.xh.acldtch.module.exercise.model
 * @description:  目录接口
 */
class ExerciseModel : LibBaseRequestModel() {
    /**
     *  目录接口
     */
    fun getCatalogList(subject: Int, gradeId: Int, packageId: String): Flow<List<Catalog>> {
        val path = String.format("/api/v1/t/exams/packages/%s/catalogs", packageId)
        val request = getRequest(HttpRequestMethod.GET, path)
            .addParams("gradeId", gradeId)
            .addParams("subjectId", subject)

        val type = object : TypeToken<CatalogsResponse>() {}.type
        return flow<CatalogsResponse> {
            val res = ApiRequestHelper.sendAsSuspend<CatalogsResponse>(request, type)
            emit(res)
        }.catchXhNetTip("获取数据失败")
            .map {
                val beans = it.catalogs?.filter { it.parentId.isNullOrEmpty() || it.parentId == "0" || it.parentId == "" }
                val sons = it.catalogs?.filter { !(it.parentId.isNullOrEmpty() || it.parentId == "0" || it.parentId == "") }
                // Starting at level 0 with empty lists and parentId "0" gives roots no parent id.
                setParams(beans, 0, sons, arrayListOf(), arrayListOf(), "0")
                // A response with null catalogs yields an empty list.
                beans ?: arrayListOf()
            }
    }

    /**
     * @param beans：目录列表
     * @param level：level控制层级
     * @param sons：所有父目录下的子目录
     * @param parentIds：父目录id列表
     */
    private fun setParams(
        beans: List<CatalogBean>?,
        level: Int,
        sons: List<CatalogBean>?,
        halfTypes: ArrayList<Int>,
        parentIds: ArrayList<String>,
        parentId: String?
    ) {
        beans?.forEachIndexed { index, bean ->
            val catalog = bean as Catalog
            val catalogId = catalog.catalogId
            // Copies keep siblings from sharing one list, so each node's additions stay its own.
            val typeList = arrayListOf<Int>()
            typeList.addAll(halfTypes)
            val parentList = arrayListOf<String>()
            parentList.addAll(parentIds)
            // For siblings A, B, C: A gets halfType 1, B gets 0, C gets 2; a lone child gets 3.
            // The marker appended to halfTypes is 3 for a last or only sibling and 0 otherwise, so
            // halfTypes holds one marker per level from the root down.
            if (index == 0 && beans.size == 1) {
                catalog.halfType = 3
                typeList.add(3)
            } else if (index == 0) {
                catalog.halfType = 1
                typeList.add(0)
            } else if (beans.size == index + 1) {
                catalog.halfType = 2
                typeList.add(3)
            } else {
                catalog.halfType = 0
                typeList.add(0)
            }
            catalog.level = level
            catalog.halfTypes = typeList
            // Catalogs below the root level append their parent's id; root catalogs keep an empty
            // parentIds list.
            if (parentId != null && parentId != "0" && parentId != "") {
                parentList.add(parentId)
            }
            catalog.parentIds = parentList
            // Each level rescans the full sons list for entries whose parentId matches.
            catalog.child = sons?.filter { it.parentId == catalogId }
            // Leaves keep an empty child list and end the recursion.
            if (catalog.child?.isEmpty() == true) return@forEachIndexed
            setParams(catalog.child!!, level + 1, sons, typeList, parentList, catalogId)
        }
    }

    /**
     * 作业列表
     */
    fun getExerciseList(
        packageId: String, catalogId: String, page: Int, holidayWorkPower: Boolean = false
    ): Flow<ExerciseResponse> {
        val userService = UserFactory.getInstance().userService
        val path = String.format(
            "/api/v1/t/exams/teachers/%d/packages/%s", userService.userId, packageId
        )
        // Pages are fixed at 10 items; page selects which one.
        val request = getRequest(HttpRequestMethod.GET, path)
            .addParams("catalogIds", catalogId)
            .addParams("page", page)//分页页码
            .addParams("size", 10)//每页条数
            .addParams("holidayWorkPower", holidayWorkPower)
        val type = object : TypeToken<ExerciseResponse>() {}.type
        return flow<ExerciseResponse> {
            val res = ApiRequestHelper.sendAsSuspend<ExerciseResponse>(request, type)
            emit(res)
        }.catchXhNetTip("获取数据失败")
    }
}
