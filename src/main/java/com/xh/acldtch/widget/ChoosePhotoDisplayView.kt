/*
 * Shows up to three chosen photo thumbnails in a flow layout, each with a remove button, and adds
 * an add tile while there is room. displayPhoto rebuilds every child from selectedPhotos. The
 * remove handler edits that list and calls displayPhoto again. Taps on a photo or on the add tile
 * go to onClickPhotoListener.
 */
package com.xh.acldtch.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.xh.acldtch.R
import com.pribelio.component.base.widget.flowlayout.FlowLayout
import com.pribelio.component.base.wrapper.check

class ChoosePhotoDisplayView(context: Context, attributeSet: AttributeSet?, defStyle: Int) :
  FlowLayout(context, attributeSet, defStyle) {
  constructor(context: Context) : this(context, null)
  constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

  companion object {
    private const val MAX_PHOTO = 3
  }

  var onClickPhotoListener: OnClickPhotoListener? = null
  /**
   * Holds the paths behind the shown thumbnails, and this same list is passed to the listener on a
   * photo tap.
   */
  val selectedPhotos: MutableList<String> = mutableListOf()

  interface OnClickPhotoListener {
    fun onClickPhoto(path: String, position: Int, paths: List<String>)
    fun onClickAdd(maxSelectable: Int)
  }

  fun displayPhoto(photos: List<String>?) {
    removeAllViews()
    if (photos.isNullOrEmpty()) {
      setDefaultAddPhotoView()
      return
    }
    // This appends rather than replaces, so the redraw must start from an empty list, as the
    // remove handler ensures.
    selectedPhotos.addAll(photos)
    val size = context.resources.getDimensionPixelSize(R.dimen.dp_106)

    for ((position, path) in selectedPhotos.withIndex()) {
      inflate(R.layout.view_choose_photo_display).also {
        val ivPhoto = it.findViewById<ImageView>(R.id.ivPhoto)
        val ivClean = it.findViewById<ImageView>(R.id.ivClean)
        ivClean.visibility = View.VISIBLE
        ivPhoto.setOnClickListener {
          onClickPhotoListener?.onClickPhoto(path, position, selectedPhotos)
        }
        ivClean.setOnClickListener {
          // The remaining paths are copied and the list is cleared before redrawing, because
          // displayPhoto appends its argument to selectedPhotos.
          selectedPhotos.remove(path)
          val cachePhotos = mutableListOf<String>()
          cachePhotos.addAll(selectedPhotos)
          selectedPhotos.clear()
          displayPhoto(cachePhotos)
        }
        // Any exception from building the image request is swallowed, which leaves that thumbnail
        // blank.
        runCatching {
          Glide.with(context).load(path).check(path).override(size, size).priority(Priority.HIGH).fitCenter().into(ivPhoto)
        }
        addView(it)
      }
    }

    val count = selectedPhotos.size

    // With three photos no add tile is added, so the view stops offering more.
    if (count <= 0) {
      setDefaultAddPhotoView()
    } else if (count < MAX_PHOTO) {
      setAddPhotoView()
    }
  }

  private fun setDefaultAddPhotoView() {
    inflate(R.layout.view_choose_photo_display).also {
      val ivPhoto = it.findViewById<ImageView>(R.id.ivPhoto)
      ivPhoto.setImageResource(R.mipmap.login_ic_camera)
      ivPhoto.setOnClickListener {
        // Gives the remaining slots. For example, one photo leaves 3 - 1 = 2. The value is clamped
        // so the listener never gets a negative count.
        val count = MAX_PHOTO - selectedPhotos.size
        onClickPhotoListener?.onClickAdd(if (count > 0) count else 0)
      }
      addView(it)
    }
  }

  private fun setAddPhotoView() {
    inflate(R.layout.view_choose_photo_display).also {
      val ivPhoto = it.findViewById<ImageView>(R.id.ivPhoto)
      ivPhoto.setImageResource(R.mipmap.ic_add)
      ivPhoto.setOnClickListener {
        val count = MAX_PHOTO - selectedPhotos.size
        onClickPhotoListener?.onClickAdd(if (count > 0) count else 0)
      }
      addView(it)
    }
  }

  /**
   * Inflates against this view to get layout params without attaching, because callers add the
   * view after wiring it.
   */
  fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View =
    LayoutInflater.from(context).inflate(layoutRes, this, false)

}
