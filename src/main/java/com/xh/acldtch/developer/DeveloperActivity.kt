/*
 * Developer menu screen that registers itself as the click listener for its single button; a click
 * on that button opens DevWorkActivity.
 */
package com.xh.acldtch.developer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.xh.acldtch.R

class DeveloperActivity : Activity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.developer_act)

        findViewById<Button>(R.id.workBatchOperate).apply {
            setOnClickListener(this@DeveloperActivity)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.workBatchOperate -> {
                startActivity(Intent(this, DevWorkActivity::class.java))
            }
        }
    }
}
