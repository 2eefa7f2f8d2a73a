/*
 * Shows the phone-binding page. toBindPhone passes the phone as an extra, and onCreate shows the
 * not-bound text for a null or empty phone, or formats the bound text with it.
 */
package com.pelvonor.chat.modules.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.pelvonor.chat.R

/** Phone binding, opened with the user's bound phone (extra "phone", empty when none). */
class BindPhoneActivity : SimplePageActivity() {

    companion object {
        /**
         * A null phone is put as a null extra, which onCreate treats the same as an empty one.
         */
        fun toBindPhone(activity: Activity, phone: String?) {
            activity.startActivity(Intent(activity, BindPhoneActivity::class.java).putExtra("phone", phone))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val phone = intent.getStringExtra("phone")
        initPage(R.string.bind_phone,
            if (phone.isNullOrEmpty()) getString(R.string.phone_not_bound) else getString(R.string.phone_bound, phone))
    }
}
