package com.xh.acldlib.image

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.xh.acldlib.image.photoview.PhotoView

/**
 * One zoomable image: extra "ImgStr" (URL or local path), zoom between "minScale" and
 * "maxScale"; a tap closes it.
 */
class ShowOnePicAct : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = intent.getStringExtra("ImgStr")
        if (image.isNullOrEmpty()) {
            finish()
            return
        }
        val photo = PhotoView(this)
        photo.setBackgroundColor(Color.BLACK)
        photo.maximumScale = intent.getFloatExtra("maxScale", 3f)
        photo.minimumScale = intent.getFloatExtra("minScale", 1f).coerceAtMost(photo.maximumScale)
        photo.setOnClickListener { finish() }
        setContentView(photo)
        Glide.with(this).load(image).into(photo)
    }
}
