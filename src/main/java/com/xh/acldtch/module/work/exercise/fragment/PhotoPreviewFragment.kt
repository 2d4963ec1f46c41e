/*
 * Shows a single image in a PhotoView. newInstance puts the path into the arguments bundle under
 * DATA, and getBundleData copies it into photo, which initView then loads with Glide as a bitmap.
 * A progress indicator is shown before the load starts. It is hidden when the load succeeds, when
 * Glide reports a failure, or when setting up the request throws. The presenter is a plain
 * DefPresenter with no logic for this screen.
 */
package com.xh.acldtch.module.work.exercise.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.xh.acldlib.base.DefPresenter
import com.xh.acldlib.image.photoview.PhotoView
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseFragment
import com.xh.xhcore.common.base.XhBasePresenter
import com.pribelio.component.base.baseview.IBaseActView
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.component.base.wrapper.check
import com.pribelio.component.base.wrapper.toast

@Suppress("DEPRECATION")
class PhotoPreviewFragment : BaseFragment<IBaseActView, XhBasePresenter<IBaseActView>>(){
    /**
     * Holds the image path read from the arguments and stays null if none was supplied.
     */
    private var photo:String?=null
    companion object{
        private const val DATA="EXT_DATA"

        /**
         * A null path is stored as-is under DATA.
         */
        fun newInstance(path:String?): PhotoPreviewFragment {
            val fragment=PhotoPreviewFragment()
            val bundle=Bundle()
            bundle.putString(DATA,path)
            fragment.arguments=bundle
            return fragment
        }
    }
    override fun initPresenter(): XhBasePresenter<IBaseActView>? {
        return initDefPresenter()
    }
    
    override fun getBundleData() {
        photo=arguments?.getString(DATA)
    }

    private fun initDefPresenter():DefPresenter{
        return DefPresenter()
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        // runCatching only catches errors thrown while the request is built and started; failures
        // during the asynchronous load reach onException instead.
        runCatching {
            showProgress("加载中")
            mRootView.findViewById<PhotoView>(R.id.photoView).let {
                Glide.with(it.context)
                    .load(photo)
                    .check(photo)
                    .asBitmap()
                    .listener(object : RequestListener<String, Bitmap> {
                        override fun onException(
                            e: Exception?,
                            model: String?,
                            target: Target<Bitmap>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            hideProgress()
                            toast("答题卡加载失败")
                            LogUtils.e("图片加载失败:地址：${photo},异常：${e?.message}")
                            // Returning false lets Glide carry on with its default failure
                            // handling for the target.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap?,
                            model: String?,
                            target: Target<Bitmap>?,
                            isFromMemoryCache: Boolean,
                            isFirstResource: Boolean
                        ): Boolean {
                            hideProgress()
                            // Returning false lets Glide put the bitmap into the PhotoView itself.
                            return false
                        }

                    })
                    .into(it)
            }
        }.onFailure {
            // Hides the progress indicator shown above when setup threw before either listener
            // callback could run.
            hideProgress()
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_exercise_answer_card_view
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
