/*
 * Lets the user pick age, height, province and verified-only filters for the nearby list, and
 * returns them to the caller as a map. Selections live in six nullable string fields, where null
 * means that bound is open. initData fills these fields from the JSON saved in PreferenceManager
 * and shows them in the row labels. Each picker dialog and the radio group overwrite the fields as
 * the user changes them. Confirming writes the same map both to the result Intent and back to
 * preferences, while reset only clears the screen and fields.
 */
package com.pelvonor.chat.modules.index.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.databinding.ActivityFilterBinding
import com.pelvonor.chat.modules.index.IndexNearByFragment
import com.pelvonor.chat.modules.me.task.BottomDoubleWheelDialog
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.utils.StringUtils

class FilterActivity : BaseActivity() {
    lateinit var binding: ActivityFilterBinding

    /**
     * The filter state sent on confirm. Every value is kept as a string; min_age starts at "18"
     * rather than null, so a fresh screen always sends a lower age bound.
     */
    var min_height: String? = null
    var max_height: String? = null
    var min_age: String? = "18"
    var max_age: String? = null
    var province: String? = null
    var is_real_person: String? = null

    companion object{
        /**
         * The request code REQUEST_CODE_FILTER is what the caller must match in onActivityResult.
         * The bundle is passed as launch options, not as intent extras.
         */
        fun startActivity(context: Activity, options: Bundle) {
            val intent = Intent(context, FilterActivity::class.java)
            context.startActivityForResult(intent, IndexNearByFragment.REQUEST_CODE_FILTER, options)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initListener()
        // Read once when the screen opens, so returning to it keeps selections not yet confirmed.
        initData()
    }

    private fun initData() {
        // Runs only when something was saved before; otherwise the fields keep their defaults and
        // the rows keep the labels from the layout.
        if (PreferenceManager.getInstance().userFilterParams.isNotEmpty()) {
            val jsonObject = JSON.parseObject(PreferenceManager.getInstance().userFilterParams)
            LoggUtil.logInfo("IndexNearByFragment initData2=${jsonObject}")
            // Absent or null keys are skipped, so the field keeps its default, for example min_age
            // stays "18". Each value is cast to String, which matches what the confirm button
            // saves.
            if (jsonObject["min_age"] != null) min_age = jsonObject["min_age"] as String
            if (jsonObject["max_age"] != null) max_age = jsonObject["max_age"] as String
            if (jsonObject["min_height"] != null) min_height = jsonObject["min_height"] as String
            if (jsonObject["max_height"] != null) max_height = jsonObject["max_height"] as String
            if (jsonObject["province"] != null) province = jsonObject["province"] as String
            if (jsonObject["is_real_person"] != null) is_real_person =
                jsonObject["is_real_person"] as String
            // Builds the label from the two height bounds, using the open-bound text on either
            // side. For example, min "160" and no max gives "160cm-" followed by that text.
            if (min_height.isNullOrEmpty()) {
                if (max_height.isNullOrEmpty()) binding.heightView.setRightText("不限-不限")
                else binding.heightView.setRightText("不限-${max_height}cm")
            } else {
                if (max_height.isNullOrEmpty()) binding.heightView.setRightText("${min_height}cm-不限")
                else binding.heightView.setRightText("${min_height}cm-${max_height}cm")
            }
            // Same four cases as height, but with an age suffix. Because min_age defaults to "18",
            // a save with only max_age "30" still shows "18岁-30岁".
            if (max_age.isNullOrEmpty()) {
                if (min_age.isNullOrEmpty()) binding.ageView.setRightText("不限-不限")
                else binding.ageView.setRightText("${min_age}岁-不限")
            } else {
                if (min_age.isNullOrEmpty()) binding.ageView.setRightText("不限-${max_age}岁")
                else binding.ageView.setRightText("${min_age}岁-${max_age}岁")
            }
            if (province.isNullOrEmpty()) binding.locationView.setRightText("全国")
            else binding.locationView.setRightText(province.toString())
            // Checking a radio button here also fires the listener set in initListener, because
            // that runs first. For has-auth it sets is_real_person to "1", and for unlimited it
            // sets null.
            if (is_real_person.isNullOrEmpty()) binding.authStateRg.check(binding.filterUnlimitedRb.id)
            else binding.authStateRg.check(binding.filterHasAuthRb.id)
        }
    }

    fun initView() {
        findViewById<TextView>(R.id.title).setText(R.string.filter)
        findViewById<TextView>(R.id.topBarRightBtnTxt).setText(resources.getString(R.string.reset))
        findViewById<View>(R.id.topBarRightBtnImg).visibility = View.GONE
        findViewById<View>(R.id.topBarRightBtnTxt).visibility = View.VISIBLE
    }

    fun initListener() {
        findViewById<View>(R.id.backBtn).onClick { finish() }
        findViewById<View>(R.id.topBarRightBtn).onClick { resetSelect() }
        binding.ageView.onClick { showAgeSelectDialog() }
        binding.ageView.rightTextView.onClick { showAgeSelectDialog() }
        binding.heightView.onClick { showHeightSelectDialog() }
        binding.heightView.rightTextView.onClick { showHeightSelectDialog() }
        binding.locationView.onClick { showLocationSelectDialog() }
        binding.locationView.rightTextView.onClick { showLocationSelectDialog() }
        // Only these two button ids change the field; any other checked id leaves is_real_person
        // as it was.
        binding.authStateRg.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == binding.filterHasAuthRb.id) {
                is_real_person = "1"
            } else if (checkedId == binding.filterUnlimitedRb.id) {
                is_real_person = null
            }
        }
        binding.tvSure.onClick {
            // A LinkedHashMap keeps the keys in insertion order, and it is Serializable, so it can
            // go into the Intent extra. The same map is also turned into the JSON that initData
            // reads back.
            val paramsMap = linkedMapOf<String, String?>()
            val data = Intent()
            paramsMap["min_height"] = min_height
            paramsMap["max_height"] = max_height
            paramsMap["min_age"] = min_age
            paramsMap["max_age"] = max_age
            paramsMap["province"] = province
            paramsMap["is_real_person"] = is_real_person
            data.putExtra("filters", paramsMap)
            // Saved before finishing, so the next open restores these values.
            PreferenceManager.getInstance().userFilterParams = JSON.toJSONString(paramsMap)
            LoggUtil.logInfo("BottomDoubleWheelDialog tvSure = ${JSON.toJSONString(paramsMap)}")
            // Leaving through the back button never reaches setResult, so the caller gets no
            // filters and the saved preferences stay unchanged.
            setResult(RESULT_OK, data)
            finish()
        }
    }

    /**
     * Resets the labels, radio group and fields but saves nothing; the cleared values are only
     * kept if the user then confirms. min_age goes back to "18" while the age label shows the
     * default hint string.
     */
    private fun resetSelect() {
        binding.ageView.setRightText(getString(R.string.default_age_hint))
        binding.heightView.setRightText(getString(R.string.default_height_hint))
        binding.locationView.setRightText(getString(R.string.default_location_hint))
        binding.authStateRg.check(binding.filterUnlimitedRb.id)
        min_height = null
        max_height = null
        min_age = "18"
        max_age = null
        province = null
        is_real_person = null
    }

    private fun showAgeSelectDialog() {
        // Each wheel gets fresh copies of the resource arrays every time the dialog opens.
        val leftAgeList: ArrayList<String> = ArrayList(resources.getStringArray(R.array.filter_left_age).toList())

        val rightAgeList: ArrayList<String> = ArrayList(resources.getStringArray(R.array.filter_right_age).toList())

        val dialog =
            BottomDoubleWheelDialog(this,
                R.style.BottomDialog,
                leftAgeList,
                rightAgeList,
                null,
                -1,
                binding.ageView.leftText
            )

        dialog.setOnDialogClickListener { leftAge, rightAge ->
            LoggUtil.logInfo("BottomDoubleWheelDialog showAgeSelectDialog listener= ${leftAge}-$rightAge")
            // The label shows the raw wheel texts, while the fields store what
            // StringUtils.findNumFromString returns for each text.
            binding.ageView.setRightText("$leftAge-$rightAge")
            min_age = StringUtils.findNumFromString(leftAge)
            max_age = StringUtils.findNumFromString(rightAge)
        }
        dialog.show()
    }

    private fun showHeightSelectDialog() {
        val leftHeightList: MutableList<String> = resources.getStringArray(R.array.filter_left_height).toMutableList()

        val rightHeightList: MutableList<String> = resources.getStringArray(R.array.filter_right_height).toMutableList()

        val dialog =
            BottomDoubleWheelDialog(this,
                R.style.BottomDialog,
                leftHeightList,
                rightHeightList,
                null,
                -1,
                binding.heightView.leftText
            )

        dialog.setOnDialogClickListener { leftHeight, rightHeight ->
            binding.heightView.setRightText("$leftHeight-$rightHeight")

            // Only min_height is turned from an empty result into null; max_height is stored
            // exactly as returned.
            min_height = StringUtils.findNumFromString(leftHeight)
            if (min_height.isNullOrEmpty()) min_height = null
            max_height = StringUtils.findNumFromString(rightHeight)

            LoggUtil.logInfo("BottomDoubleWheelDialog showHeightSelectDialog listener= ${leftHeight}-$rightHeight,${min_height}")
        }
        dialog.show()
    }

    private fun showLocationSelectDialog() {
        val provinceWithAllList: MutableList<String> = resources.getStringArray(R.array.filter_province).toMutableList()

        // This call passes a single list, unlike the age and height dialogs, and only the first
        // value given to the listener is used.
        val dialog =
            BottomDoubleWheelDialog(this,
                R.style.BottomDialog,
                provinceWithAllList,
                null,
                -1,
                binding.locationView.leftText
            )

        dialog.setOnDialogClickListener { province, _ ->
            LoggUtil.logInfo("BottomDoubleWheelDialog showLocationSelectDialog listener= $province")
            binding.locationView.setRightText(province)
            // The chosen entry is stored as province exactly as shown. initData shows the
            // nationwide label only when the saved province is null or empty.
            this.province = province
        }
        dialog.show()
    }
}
