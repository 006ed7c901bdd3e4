/*
 * Hosts a WebView page that shows either a remote URL or an inline HTML string, optionally under a
 * top bar with a title and a back button. The factory methods pack their inputs into the fragment
 * arguments. initView then reads them back into fields before it sizes the top bar, sets up the
 * WebView settings and loads the content, so parsing must come first. The later steps all read
 * those fields.
 */
package com.ex.videosdk.ui.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import androidx.constraintlayout.widget.ConstraintLayout
import app.data.ScreenUtils
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.databinding.BcFragmentHtmlBinding
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.view.clickNoRepeat

class BCHtmlFragment : BaseFragment<BcFragmentHtmlBinding, BCHtmlViewModel>() {

    /**
     * Set only by parseArguments; when both url and html are present, loadContent uses url.
     */
    private var url: String? = null
    private var html: String? = null
    private var baseUrl: String? = null
    private var title: String? = null
    private var showTopBar = false

    companion object {
        private const val ARG_URL = "arg_url"
        private const val ARG_HTML = "arg_html"
        private const val ARG_BASE_URL = "arg_base_url"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_SHOW_TOP_BAR = "arg_show_top_bar"

        @JvmStatic
        fun newInstance(url: String, title: String?, showTopBar: Boolean): BCHtmlFragment {
            val fragment = BCHtmlFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_URL, url)
                putString(ARG_TITLE, title)
                putBoolean(ARG_SHOW_TOP_BAR, showTopBar || title != null)
            }
            return fragment
        }

        @JvmStatic
        fun newInstance(
            html: String,
            baseUrl: String? = null,
            title: String? = null,
            showTopBar: Boolean = title != null
        ): BCHtmlFragment {
            // As in the URL variant, the stored flag is true whenever a title is given. baseUrl
            // may be null and is replaced in loadContent.
            val fragment = BCHtmlFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_HTML, html)
                putString(ARG_BASE_URL, baseUrl)
                putString(ARG_TITLE, title)
                putBoolean(ARG_SHOW_TOP_BAR, showTopBar || title != null)
            }
            return fragment
        }

        /** A page showing the HTML text html (an agreement of the SDK config) under the title. */
        @JvmStatic
        fun createHtmlFragment(html: String, title: String? = null, showTitle: Boolean = title != null): BCHtmlFragment =
            newInstance(html = html, title = title, showTopBar = showTitle)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        parseArguments()
        setupTopBar()
        setupWebView()
        loadContent()
    }

    override fun createObserver() {
    }

    override fun isNavigation(): Boolean {
        return false
    }

    override fun lazyLoadData() {
    }

    private fun parseArguments() {
        val args = arguments ?: return
        url = args.getString(ARG_URL)
        html = args.getString(ARG_HTML)
        baseUrl = args.getString(ARG_BASE_URL)
        title = args.getString(ARG_TITLE)
        // The default applies only when the flag key is missing; then a parsed non-null title
        // turns the bar on.
        showTopBar = args.getBoolean(ARG_SHOW_TOP_BAR, title != null)
    }

    private fun setupTopBar() {
        if (showTopBar) {
            viewBinding.clTopBar.visibility = View.VISIBLE
            val barLayoutParams = viewBinding.clTopBar.layoutParams as
                ConstraintLayout.LayoutParams
            // The bar covers the status bar plus a 44dp strip. With a 72px status bar and 44dp =
            // 132px at density 3, the height becomes 204px.
            barLayoutParams.height = getStatusBarHeight(mActivity) +
                ScreenUtils.dp2px(requireContext(), 44f)
            // Without a title the text view keeps whatever the layout gives it.
            title?.let { viewBinding.tvTitle.text = it }
            viewBinding.ivBack.clickNoRepeat {
                mActivity.onBackPressedDispatcher.onBackPressed()
            }
        } else {
            viewBinding.clTopBar.visibility = View.GONE
        }
    }

    private fun setupWebView() {
        viewBinding.webView.settings.apply {
            // JavaScript, DOM storage and database storage are on for pages that need them; wide
            // viewport with overview mode fits wide pages to the screen width.
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            cacheMode = WebSettings.LOAD_DEFAULT
            allowFileAccess = true
        }
    }

    private fun loadContent() {
        when {
            // url is checked first, so a fragment holding both shows the URL; if both are null or
            // blank nothing is loaded.
            !url.isNullOrBlank() -> viewBinding.webView.loadUrl(url!!)
            // Inline HTML gets about:blank as its base when no baseUrl was given; relative links
            // resolve against baseUrl otherwise.
            !html.isNullOrBlank() -> viewBinding.webView.loadDataWithBaseURL(
                baseUrl ?: "about:blank",
                html!!,
                "text/html",
                "UTF-8",
                null
            )
        }
    }
}
