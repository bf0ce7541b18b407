/*
 * Shows the url from the fragment arguments in a WebView, with a toolbar back button and an
 * indeterminate spinner that hides when a page finishes. Navigation to a url containing "redirect"
 * is intercepted and parsed as a banner link, and a "payment" action opens the payment screen with
 * the link's amount. newInstance puts the url into the arguments that onViewCreated reads.
 */
package ru.lanvinia.argus.browser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import ru.lanvinia.argus.R
import ru.lanvinia.argus.databinding.FragmentBrowserBinding
import ru.lanvinia.argus.fragments.BaseDialogFragment
import ru.lanvinia.argus.parent_part.payment_section.main.view.MainPaymentFragment

class BrowserFragment : BaseDialogFragment() {
    companion object {
        const val URL_KEY = "URL_KEY"
        fun newInstance(url: String): BrowserFragment {
            return BrowserFragment().apply {
                arguments = bundleOf(
                    URL_KEY to url
                )
            }
        }
    }

    lateinit var binding: FragmentBrowserBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBrowserBinding.bind(inflater.inflate(R.layout.fragment_browser, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments must be set, as newInstance does; otherwise the !! throws.
        val url = arguments!!.getString(URL_KEY)
        binding.toolbar.apply {
            setNavigationIcon(R.mipmap.ic_arrow_back_white)
            setNavigationOnClickListener { removeLastFragment() }
        }
        with(binding.progressView) {
            isIndeterminate = true
        }
        with(binding.webView) {
            settings.defaultZoom = WebSettings.ZoomDensity.FAR
            settings.loadWithOverviewMode = true
            // The client is set before loadUrl, so the first navigation already goes through the
            // overrides below.
            webViewClient = client
        }
        binding.webView.loadUrl(url)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Halts a page still loading once the view is torn down and releases the WebView.
        binding.webView.stopLoading()
        binding.webView.destroy()
    }

    /**
     * The client reads binding only inside its callbacks, and those run after onCreateView has
     * assigned it.
     */
    var client: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            binding.progressView.visibility = View.GONE
        }

        override fun onLoadResource(view: WebView, url: String) {
            super.onLoadResource(view, url)
        }

        // Banner links containing "redirect" are handled in the app instead of being loaded
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Every "redirect" url returns true and keeps the WebView on the current page, even
            // when parsing fails or the action is not "payment"; any other url returns false and
            // the WebView loads it.
            return if (url.contains("redirect")) {
                val bannerModel = runCatching { BannerUrlModel.parseFromString(url) }.getOrNull()
                // Does nothing when the url cannot be parsed or has no "action" parameter.
                when (bannerModel?.action) {
                    "payment" -> {
                        // bannerModel cannot be null here because its action matched, and amount
                        // is already an Int because parsing throws without one.
                        onChangeFragment(MainPaymentFragment.newInstance(bannerModel!!.amount))
                    }
                }
                true
            } else {
                false
            }
        }
    }
}
