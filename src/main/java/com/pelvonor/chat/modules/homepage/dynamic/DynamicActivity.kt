/*
 * Shows a user's dynamic posts in a hosted fragment, chosen by the "uid" extra. onCreate sets up
 * the top bar and shows the add entry only when that uid matches the logged-in user's id. It then
 * places a HomePageDynamicFragment that carries the same uid. Each onResume asks the view model to
 * refresh the sign, and activity results are passed on to the fragment.
 */
package com.pelvonor.chat.modules.homepage.dynamic

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.customview.NoDoubleClickListener
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity
import com.pelvonor.chat.modules.homepage.HomePageDynamicFragment
import com.pelvonor.chat.refactor.base.onClick

class DynamicActivity : BaseActivity() {
    val viewModel: DynamicViewModel by viewModels()

    lateinit var fragment: HomePageDynamicFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic)
        // A missing extra gives 0, and then the add entry shows only if the stored user id is also
        // 0.
        val uid = intent.getIntExtra("uid", 0)

        findViewById<ImageView>(R.id.backBtn).onClick { onBackPressed() }

        findViewById<TextView>(R.id.title).text = getString(R.string.dynamic_info)
        findViewById<LinearLayout>(R.id.topBarRightBtn).visibility = View.GONE
        val vDynamic = findViewById<View>(R.id.vDynamic)
        vDynamic?.visibility = if (uid != PreferenceManager.getInstance().userId) {
            View.GONE
        } else {
            View.VISIBLE
        }
        vDynamic.setOnClickListener(object : NoDoubleClickListener(1000) {
            override fun onNoDoubleClick(v: View?) {
                val intent = Intent(this@DynamicActivity, DynamicAddActivity::class.java)
                // The add screen is started by the activity, so its result arrives in this
                // activity's onActivityResult with REQUEST_CODE_ADD.
                startActivityForResult(intent, REQUEST_CODE_ADD)
            }
        })

        fragment = HomePageDynamicFragment()
        val bundle = Bundle()
        bundle.putInt("uid", uid)
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction().replace(R.id.fragment, fragment, "HomePageDynamicFragment").commit()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the foreground, including after the add screen closes.
        viewModel.getFriendNeeds()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The fragment did not start the request, so it would not see the add screen's result
        // unless it is passed on here; fragment is always set in onCreate before any result can
        // arrive.
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        const val REQUEST_CODE_ADD = 555
    }
}
