/*
 * Loads catalogs and paged exercise lists through ExerciseModel and passes the results to the
 * attached view. init reads the screen's intent extras and must run first, since packageId and
 * title are lateinit and every request uses them. save turns a catalog selection into catalogId,
 * stores the opened ids per package and reloads from page one; getIds reads those ids back.
 */
package com.xh.acldtch.module.exercise.presenter

import android.content.Intent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.exception.request
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.module.book.bean.CatalogBean
import com.xh.acldtch.module.exercise.contract.ExerciseContract
import com.xh.acldtch.module.exercise.model.ExerciseModel
import com.xh.xhcore.common.util.JsonUtil
import kotlinx.coroutines.Job

class ExercisePresenter : BasePresenter<ExerciseContract.IExerciseView>(),
    ExerciseContract.IExercisePresenter {

    private lateinit var name: String
    private lateinit var title: String

    var subjectId = 0
    lateinit var packageId: String

    private var gradeId = 0

    var isHolidayWork = false

    /**
     * Next page to request: reset to 1 on refresh and advanced only after a successful load.
     */
    internal var curPage = 1
    /**
     * An empty value means no catalog filter; only save changes it.
     */
    private var catalogId = ""

    private val model = ExerciseModel()

    /**
     * Keeps the running exercise request so a new load can cancel it before starting.
     */
    private var curDataJob: Job? = null

    fun init(intent: Intent) {
        name = intent.getStringExtra("name") ?: ""
        title = intent.getStringExtra("title") ?: ""
        subjectId = intent.getIntExtra("subject", 0)
        packageId = intent.getStringExtra("packageId") ?: ""

        gradeId = intent.getIntExtra("gradeId", 0)
        isHolidayWork = intent.getBooleanExtra("ISHOLIDAYWORK", isHolidayWork)

        mView?.refreshView(name)
        mView?.refreshTitle(title)
    }

    fun getCatalogList() {
        request(
            model.getCatalogList(subjectId, gradeId, packageId),
            isLoading = true
        ) {
            success {
                mView?.notifyCatalog(it)
            }
            error {
                mView?.catalogEmpty()
            }
        }
    }

    fun getExerciseList(refresh: Boolean) {
        // Cancelling stops an older page's response from reaching the view after a refresh.
        curDataJob?.cancel()
        if (refresh) {
            curPage = 1
        }
        curDataJob = request(
            model.getExerciseList(packageId, catalogId, curPage, isHolidayWork),
            isLoading = true
        ) {
            success {
                if (it.content.isNullOrEmpty()) {
                    mView?.notifyExercise(refresh, it)
                } else {
                    mView?.notifyExercise(refresh, it)
                }
                // A refresh loads page 1 and leaves curPage at 2 for the next call; on error it
                // stays unchanged, so the same page is retried.
                curPage++
            }
            error {
                mView?.exerciseEmpty(refresh)
            }
        }
    }

    fun save(bean: CatalogBean, catalogIds: List<String>?) {
        // A null or empty list is stored as "[]", so getIds always gets a JSON array to parse.
        val dataIds = catalogIds.takeIf { !it.isNullOrEmpty() }?.run {
            Gson().toJson(this)
        }?:"[]"

        if (catalogIds.isNullOrEmpty()) {
            mView?.refreshTitle(title)
            catalogId = ""
        } else {
            mView?.refreshTitle(bean.name)
            catalogId = bean.catalogId
        }

        // Opened catalog ids are stored per package
        ConstConfigHelper.putValue(
            "BOOK_CATALOG_OPEN_LIST_" + packageId,
            dataIds
        )

        // Restart at page 1 so the list matches the new catalogId.
        getExerciseList(true)
    }

    fun getIds(): List<String> {
        val text = ConstConfigHelper.getValue(
            "BOOK_CATALOG_OPEN_LIST_" + packageId,
            "[]"
        ) as String
        // The "[]" default gives an empty list when nothing was saved for this packageId.
        return JsonUtil.parseToList(text, object : TypeToken<List<String>>() {}.type)
    }

}
