/*
 * Hosts a BookShelfFragment and offers static launchers that open this screen with optional
 * main-type and book-type extras. open adds each extra only when it is non-blank. The launchers
 * for the answer sheet, roll, cloud and mine screens differ only in which of the two values they
 * pass. initView calls addFragment, which creates the fragment lazily, hands it the launching
 * intent's extras, and replaces the content container with it. onActivityResult turns a successful
 * book-intro result into a BookUpdateEvent on the default EventBus.
 */
package com.xh.acldtch.module.bookshelf

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.eventbus.BookUpdateEvent
import com.xh.acldtch.module.answersheet.enums.BookTabEnum
import com.xh.acldtch.module.book.ui.impl.BookStoreAct
import com.xh.acldtch.module.bookshelf.event.BookShelfDirectoryChangeEvent
import com.xh.response.libcommon.base.empty.EmptyPresenter

import org.greenrobot.eventbus.EventBus

/**
 * 书城 Activity
 * */
class BookShelfAct : BaseActivity<com.xh.response.libcommon.base.empty.EmptyView, EmptyPresenter>(){

    companion object {

        /**
         * Runs once when the companion is first initialised and holds only the trace markers.
         */
        init {
            AppMethodBeat.i(5906)
            AppMethodBeat.o(5906)
        }

        /**
         * 打开页面
         * @param context 上下文
         * @param mainType 教材类型
         * @param secondType  书籍种类 {@link com.xh.acldtch.module.answersheet.enums.BookTabEnum }
         * */
        @JvmStatic
        @JvmOverloads
        fun open(context: Context, mainType: String? = null, secondType: String? = null) {
            AppMethodBeat.i(5850)
            val intent = Intent(context, BookShelfAct::class.java)
            // Null, empty and whitespace-only values all leave the key out of the intent, so the
            // fragment sees the key as absent rather than blank.
            if (!mainType.isNullOrBlank()) {
                intent.putExtra("EXT_MAIN_TYPE", mainType)
            }
            if (!secondType.isNullOrBlank()) {
                intent.putExtra("EXT_BOOK_TYPE", secondType)
            }
            context.startActivity(intent)
            AppMethodBeat.o(5850)
        }

        /**
         * 打开页面-答题卡
         * */
        @JvmStatic
        fun openWithSheet(context: Context) {
            AppMethodBeat.i(5855)
            // The named argument leaves secondType null, so only EXT_MAIN_TYPE is set.
            open(context, mainType = "AnswerSheet")
            AppMethodBeat.o(5855)
        }

        /**
         * 打开页面-点名
         * */
        @JvmStatic
        fun openWithRoll(context: Context) {
            AppMethodBeat.i(5858)
            open(context, mainType = "Roll")
            AppMethodBeat.o(5858)
        }

        /**
         * 打开页面-书城
         * */
        @JvmStatic
        fun openBookCloud(context: Context) {
            AppMethodBeat.i(5862)
            // No main type is set here. The enum's showName travels as EXT_BOOK_TYPE.
            open(context, null, BookTabEnum.CLOUD.showName)
            AppMethodBeat.o(5862)
        }

        /**
         * 打开页面-我的书籍
         * */
        @JvmStatic
        fun openMineBook(context: Context) {
            AppMethodBeat.i(5864)
            open(context, null, BookTabEnum.MINE.showName)
            AppMethodBeat.o(5864)
        }
    }

    /**
     * Built on first access, which happens in addFragment, and only once per activity instance.
     */
    private val fragment: BookShelfFragment by lazy {
        AppMethodBeat.i(5846)
        AppMethodBeat.i(5844)
        // Clears any sticky BookShelfDirectoryChangeEvent still on the default bus before the
        // fragment exists. If the fragment registers for sticky events, it then cannot receive one
        // posted before this screen opened.
        EventBus.getDefault().removeStickyEvent(BookShelfDirectoryChangeEvent::class.java)
        BookShelfFragment().apply {
            // The fragment reads the same EXT_MAIN_TYPE and EXT_BOOK_TYPE keys that open wrote.
            // The arguments are null when the intent carried no extras.
            arguments = intent.extras
        }.also {
            AppMethodBeat.o(5844)
            AppMethodBeat.o(5846)
        }
    }

    override fun initPresenter(): EmptyPresenter {
        AppMethodBeat.i(5877)
        return EmptyPresenter().also {
            AppMethodBeat.o(5877)
        }
    }

    override fun initView() {
        AppMethodBeat.i(5880)
        super.initView()
        addFragment()
        AppMethodBeat.o(5880)
    }

    private fun addFragment() {
        AppMethodBeat.i(5883)
        // replace removes any fragment already in R.id.content. commitAllowingStateLoss does not
        // throw if the state was already saved, but the change can then be lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, fragment)
            .commitAllowingStateLoss()
        AppMethodBeat.o(5883)
    }

    override fun getLayoutResId(): Int {
        return R.layout.act_book_shelf
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Passes the focus change to the trace library after the normal handling.
        AppMethodBeat.at(this,hasFocus)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppMethodBeat.i(5885)
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the book-intro request is handled here. Every other result goes
        // only to super.
        if (requestCode == BookStoreAct.REQUEST_CODE_BOOK_INTRO && resultCode == Activity.RESULT_OK){
            // A null data intent posts nothing.
            data?.run {
                // If the "bookId" extra is missing this is null, and the event is still posted
                // with it.
                val bookId= getStringExtra("bookId")
                EventBus.getDefault().post(BookUpdateEvent(bookId))
            }
        }
        AppMethodBeat.o(5885)
    }
}
