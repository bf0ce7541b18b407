/*
 * Shows the shopping cart held in Cart.cachedCart as a list with totals. It turns per-item minus,
 * plus and remove taps, pull-to-refresh and the remove-all dialog into BasketViewModel calls.
 * Local quantities are changed and the list redrawn at once. When cartLiveData reports a
 * successful reload, updateInfo rebuilds the adapter and labels from the cached cart. Every path
 * reads Cart.cachedCart with !!, so a cart must already be cached before the view is created.
 */
package ru.lanvinia.argus.parent_part.shop.basket.view

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

import ru.lanvinia.argus.R
import ru.lanvinia.argus.core.State
import ru.lanvinia.argus.core.toFormatPrice
import ru.lanvinia.argus.databinding.FragmentBasketBinding
import ru.lanvinia.argus.parent_part.shop.BaseStoreFragment
import ru.lanvinia.argus.parent_part.shop.basket.adapters.CartAdapter
import ru.lanvinia.argus.parent_part.shop.basket.adapters.CartClickListener
import ru.lanvinia.argus.parent_part.shop.basket.models.Cart
import ru.lanvinia.argus.parent_part.shop.basket.models.CartProductItem
import ru.lanvinia.argus.parent_part.shop.basket.vm.BasketViewModel
import ru.lanvinia.argus.parent_part.shop.catalog.models.ShopRepository
import ru.lanvinia.argus.parent_part.shop.checkout.view.CheckoutOrderFragment

class CartFragment: BaseStoreFragment(), CartClickListener {

    lateinit var binding: FragmentBasketBinding
    /**
     * Created with each fragment instance, with its own ShopRepository.
     */
    var viewModel: BasketViewModel = BasketViewModel(ShopRepository())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBasketBinding.bind(inflater.inflate(R.layout.fragment_basket, container, false))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setBackgroundResource(R.color.white)

        // Runs before the adapter below is set, but updateInfo installs its own adapter too, so
        // the list is filled either way.
        updateInfo()

        binding.toolbar.title = "Корзина"
        binding.toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white)
        binding.toolbar.setNavigationOnClickListener { onBackNavigation() }

        binding.swipeToRefresh.setOnRefreshListener {
            // The spinner is cleared at once; the list refreshes later, when cartLiveData reports
            // State.Success.
            binding.swipeToRefresh.isRefreshing = false
            viewModel.getCart()
        }

        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = CartAdapter(Cart.cachedCart!!.cart_items ?: emptyList(), this)

        binding.ivRemove.setOnClickListener(removeAllClick)

        // Only successful states redraw; any other state leaves the screen unchanged.
        viewModel.cartLiveData.observe(viewLifecycleOwner, Observer { if (it is State.Success) updateInfo() })

        viewModel.getCart()

        binding.bCompleteOrder.setOnClickListener {
            addToBackStack(CheckoutOrderFragment.newInstance())
        }
    }

    override fun onBackNavigation() {
        super.onBackNavigation()
        removeLastFragment(true)
    }

    override fun onMinusClick(product: CartProductItem) {
        // Example: a count of 2 becomes 1, which is both shown on the row and sent as the new
        // quantity for the product's uuid.
        var count = Cart.getProductCount(product.slug!!)
        count--
        product.quantity = count

        binding.list.adapter!!.notifyDataSetChanged()

        viewModel.removeItem(Cart.cachedCart!!.id!!, Cart.cachedCart!!.getProductUuid(product.slug!!), count)

        updateInfo()

        // Close the cart once the last item is gone
        if (count == 0 && (Cart.cachedCart!!.cart_items?.size ?: 0) <= 1) {
            // With one line item at quantity 1, count becomes 0 and the size is 1, so this screen
            // is popped.
            removeLastFragment(true)
        }
    }

    override fun onPlusClick(product: CartProductItem) {
        // Quantity is raised locally before the request, so the row shows the new value without
        // waiting for the server.
        product.quantity++

        viewModel.addItem(product.variant_id!!, Cart.cachedCart!!.id!!)

        binding.list.adapter!!.notifyDataSetChanged()

        updateInfo()
    }

    override fun onRemoveClick(product: CartProductItem) {
        // A quantity of 0 asks the view model to drop the whole line item.
        viewModel.removeItem(Cart.cachedCart!!.id!!, Cart.cachedCart!!.getProductUuid(product.slug!!), 0)
        binding.list.adapter!!.notifyDataSetChanged()

        updateInfo()
    }

    private fun updateInfo() {
        // Rebuilt on every call, so the rows follow Cart.cachedCart, not the product objects
        // edited by the click handlers.
        binding.list.adapter = CartAdapter(Cart.cachedCart!!.cart_items ?: emptyList(), this)

        binding.tvSum.text = Cart.cachedCart!!.total!!.toFormatPrice()
        // Both labels show the same cart total.
        binding.tvProductSum.text = Cart.cachedCart!!.total!!.toFormatPrice()
        binding.tvProductCount.text = String.format("Товары (%d)", Cart.cachedProductCount)
        binding.toolbar.subtitle = String.format("Всего товаров: %d", Cart.cachedProductCount)

        // In an empty cart the list and the remove-all button are hidden, and the empty message
        // takes their place.
        if (Cart.cachedProductCount == 0) {
            binding.layoutEmpty.visibility = View.VISIBLE
            binding.swipeToRefresh.visibility = View.GONE
            binding.ivRemove.visibility = View.GONE

            binding.emptyLabel.text = Html.fromHtml("Перейдите в <font color='#03A9F4'>каталог</font>, для добавления товаров.")

            // Tapping the message pops this screen.
            binding.emptyLabel.setOnClickListener {
                removeLastFragment(true)
            }
        }
    }

    var removeAllClick = View.OnClickListener {
        // Shown under the tag "remove_all"; context!! needs the fragment to be attached. Only the
        // positive button clears the cart.
        addAndShowDialog("remove_all", MaterialDialog.Builder(context!!)
            .title("Внимание")
            .content("Вы действительно хотите удалить все товары из корзины?")
            .positiveColorRes(R.color.primaryColor)
            .negativeColorRes(R.color.secondaryText)
            .positiveText("ДА")
            .negativeText("НЕТ")
            .onPositive { _: MaterialDialog, _: DialogAction ->
                viewModel.removeAllItems()
            }
            .build())
    }

    companion object {
        fun newInstance(): CartFragment {
            val cartFragment = CartFragment()
            return cartFragment
        }
    }

}
