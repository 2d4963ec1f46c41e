package com.xh.acldlib.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.xh.acldlib.sheet.bean.SheetParsingPhotoBean

/**
 * The photos of an answer-sheet note (解析图片): a grid; a tap shows the photo large. When the
 * note is being edited (canEdit) each photo can be deleted; on leaving, the callback gets the
 * photos kept (empty when all were deleted).
 */
class NotesImageListActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_CAN_EDIT = "canEdit"
        private const val STATE_CHANGED = "changed"

        /** The photos and callback of the screen now open (one such screen at a time). */
        private var pendingPhotos: List<SheetParsingPhotoBean> = emptyList()
        private var pending: ((List<SheetParsingPhotoBean>) -> Unit)? = null

        /**
         * @param saveDir where the note's photos are stored; the list only removes photos from
         *                the note, so nothing is written there
         */
        @JvmStatic
        fun toImageListActivity(
            context: Context,
            canEdit: Boolean,
            photos: ArrayList<SheetParsingPhotoBean>,
            saveDir: String,
            callback: (List<SheetParsingPhotoBean>) -> Unit
        ) {
            pendingPhotos = photos.toList()
            pending = callback
            val intent = Intent(context, NotesImageListActivity::class.java)
            intent.putExtra(EXTRA_CAN_EDIT, canEdit)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private val photos = mutableListOf<SheetParsingPhotoBean>()
    private var changed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        photos.addAll(pendingPhotos)
        changed = savedInstanceState?.getBoolean(STATE_CHANGED) ?: false
        val canEdit = intent.getBooleanExtra(EXTRA_CAN_EDIT, false)

        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(TextView(this).apply {
            text = "返回"
            setTextColor(Color.DKGRAY)
            setPadding(32, 24, 32, 24)
            setOnClickListener { onBackPressed() }
        })
        val list = RecyclerView(this)
        list.layoutManager = GridLayoutManager(this, 3)
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)

        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = photos.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val size = parent.resources.displayMetrics.widthPixels / 3
                val cell = FrameLayout(parent.context).apply { layoutParams = ViewGroup.LayoutParams(size, size) }
                cell.addView(ImageView(parent.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP; setPadding(4, 4, 4, 4) })
                if (canEdit) {
                    cell.addView(TextView(parent.context).apply {
                        text = "删除"
                        setTextColor(Color.WHITE)
                        setBackgroundColor(Color.parseColor("#CCED2424"))
                        setPadding(12, 6, 12, 6)
                    }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.END))
                }
                return object : RecyclerView.ViewHolder(cell) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val cell = holder.itemView as FrameLayout
                val image = cell.getChildAt(0) as ImageView
                Glide.with(image.context).load(photos[position].path).into(image)
                image.setOnClickListener {
                    val index = holder.adapterPosition
                    if (index != RecyclerView.NO_POSITION) {
                        ReviewImageAct.toReviewImage(this@NotesImageListActivity, index, photos.map { it.path })
                    }
                }
                cell.getChildAt(1)?.setOnClickListener {
                    val index = holder.adapterPosition
                    if (index != RecyclerView.NO_POSITION) {
                        photos.removeAt(index)
                        changed = true
                        pendingPhotos = photos.toList()
                        notifyItemRemoved(index)
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_CHANGED, changed)
    }

    override fun finish() {
        val callback = pending
        pending = null
        pendingPhotos = emptyList()
        if (changed) {
            callback?.invoke(photos.toList())
        }
        super.finish()
    }
}
