package com.pelvonor.chat.modules.dynamic

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity

/**
 * The new-post screen: a title bar and the post's text box.
 */
class DynamicAddActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_add)
        findViewById<TextView>(R.id.title).setText(R.string.e_add_dynamic)
        findViewById<View>(R.id.backBtn).setOnClickListener { finish() }
    }
}
