/*
 * Reads the search box when the keyboard's search action fires and trims the text. When anything
 * is left, it hides the keyboard and puts a new result fragment for those keywords into the result
 * container. Cancel closes the screen.
 */
package com.pelvonor.chat.modules.search

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity

/**
 * The user search: a search box; the search action shows SearchResultFragment for the typed
 * keywords.
 */
class SearchActivity : BaseActivity() {

    private lateinit var etSearch: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        etSearch = findViewById(R.id.etSearch)
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { finish() }
        // Only the search action is consumed; returning false leaves other actions to their
        // default handling.
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(etSearch.text.toString().trim())
                true
            } else {
                false
            }
        }
    }

    private fun search(keywords: String) {
        // Blank input, including only spaces once trimmed, keeps the current results and the
        // keyboard.
        if (keywords.isEmpty()) return
        hideSoftInput()
        // The fragment gets a callback that hides the keyboard and the keywords under the
        // "keywords" argument; replace drops the previous search's fragment.
        val fragment = SearchResultFragment { hideSoftInput() }
        fragment.arguments = Bundle().apply { putString("keywords", keywords) }
        supportFragmentManager.beginTransaction().replace(R.id.searchResultContainer, fragment).commit()
    }

    private fun hideSoftInput() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(etSearch.windowToken, 0)
    }
}
