/*
 * Shows a dialog that pays for one order through a web page inside a WebView. The order arrives in
 * the fragment arguments. PaymentViewModel asks ShopRepository to pay it and posts back a URL,
 * which the observer loads into the WebView. The WebViewClient calls hideProgress when a page
 * finishes. It also catches navigation to a URL containing "catch=me" and switches to the payment
 * section screen instead.
 */
package ru.lanvinia.argus.parent_part.shop.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import ru.lanvinia.argus.R
import ru.lanvinia.argus.core.toFormatPrice
import ru.lanvinia.argus.databinding.FragmentShopOrderPayBinding
import ru.lanvinia.argus.fragments.BaseDialogFragment
import ru.lanvinia.argus.main_activity.MainActivity
import ru.lanvinia.argus.parent_part.payment_section.main.view.MainPaymentFragment
import ru.lanvinia.argus.parent_part.shop.catalog.models.ShopRepository
import ru.lanvinia.argus.parent_part.shop.my_orders.models.OrderModel

class PaymentFragment : BaseDialogFragment() {
    val viewModel: PaymentViewModel = PaymentViewModel()
    lateinit var order: OrderModel
    lateinit var binding: FragmentShopOrderPayBinding

    companion object {
        /**
         * Stores the order as a Parcelable under "order" so onViewCreated can read it back,
         * including after the fragment is recreated.
         */
        fun newInstance(orderModel: OrderModel) =
            PaymentFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("order", orderModel)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            FragmentShopOrderPayBinding.bind(inflater.inflate(R.layout.fragment_shop_order_pay, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs arguments set by newInstance; without them, or without an "order" entry, this
        // throws.
        order = this.arguments!!.getParcelable("order")!!
        initWebView()
        binding.toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white)
        binding.toolbar.title = "Оплата"
        // Builds the subtitle from the order number converted to Int and the total formatted by
        // toFormatPrice; both must be non-null.
        binding.toolbar.subtitle = "Заказ №" + order.number!!.toInt() + " на " + order.total!!.toFormatPrice()

        binding.toolbar.setNavigationOnClickListener {
            removeLastFragment()
        }

        // Tied to the view lifecycle, so a URL is loaded only while this view exists; each posted
        // URL replaces the current page.
        viewModel.liveData.observe(viewLifecycleOwner) {
            binding.webView.loadUrl(it)
        }
        // Starts payment asynchronously; the page URL reaches the observer above only on success.
        viewModel.payOrder(order.id, ShopRepository())
    }

    private fun initWebView() {
        CookieManager.getInstance().setAcceptCookie(true)
        // All settings and the client are applied before the observer can load the first URL.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.allowContentAccess = true
        binding.webView.webViewClient = client
        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
    }

    var client: WebViewClient = object : WebViewClient() {

        override fun onPageFinished(
            view: WebView,
            url: String,
        ) {
            // Page callbacks can arrive after the fragment is detached, so progress is hidden only
            // while it is still added.
            if (isAdded) {
                hideProgress()
            }
        }

        override fun onLoadResource(view: WebView, url: String) {
            super.onLoadResource(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Returning true stops the WebView from loading the marker URL; any other URL falls
            // through to the default handling.
            return isURLMatching(url) || super.shouldOverrideUrlLoading(view, url)
        }

    }

    // A URL containing "catch=me" marks the end of the payment flow
    private fun isURLMatching(url: String): Boolean {
        // Example: a redirect to "...?catch=me" returns true. When hosted in MainActivity, it also
        // opens MainPaymentFragment.newInstance(0). Under another activity, the page is still
        // blocked, but no screen changes.
        return if (url.contains("catch=me")) {
            if (activity != null && activity is MainActivity) {
                val main = activity as MainActivity?
                main!!.onChangeFragment(
                    MainPaymentFragment.newInstance(0)
                )
            }
            true
        } else {
            false
        }
    }

}
