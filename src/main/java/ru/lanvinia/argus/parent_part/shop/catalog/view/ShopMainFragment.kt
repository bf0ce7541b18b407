/*
 * Hosts the shop as two swipeable tabs, catalog and the user's orders, under a toolbar with a
 * basket button and a badge showing the cart's product count. onViewCreated reads the openOrders
 * argument, builds both page fragments inside this fragment's child fragment manager, and picks
 * the starting tab. It then subscribes to the cart LiveData before asking for the cart, so the
 * result updates the badge. onUpdate refreshes the cart and passes the update to each page. Back
 * navigation swaps this screen for the additional menu.
 */
package ru.lanvinia.argus.parent_part.shop.catalog.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import ru.lanvinia.argus.R
import ru.lanvinia.argus.core.State
import ru.lanvinia.argus.fragments.BaseDialogFragment
import ru.lanvinia.argus.parent_part.adapters.PageAdapter
import ru.lanvinia.argus.parent_part.additional_menu.AdditionalMenuFragment
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment
import ru.lanvinia.argus.parent_part.shop.basket.models.Cart
import ru.lanvinia.argus.parent_part.shop.basket.view.CartFragment
import ru.lanvinia.argus.parent_part.shop.basket.vm.BaseCartViewModel
import ru.lanvinia.argus.parent_part.shop.catalog.models.ShopRepository
import ru.lanvinia.argus.parent_part.shop.my_orders.view.MyOrdersFragment
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView

class ShopMainFragment : BaseDialogFragment() {

    lateinit var tvProductCountInBasket: RobotoRegularTextView
    lateinit var _toolbar: Toolbar

    /**
     * Empty until onViewCreated fills it, so onUpdate before then reaches no pages.
     */
    var fragments = arrayListOf<ParentPageFragment>()
    var viewModel: BaseCartViewModel = BaseCartViewModel(ShopRepository())
    /**
     * Copied from the arguments in onViewCreated; true starts on the orders tab.
     */
    var openOrders = false

    companion object {
        fun newInstance(openOrders: Boolean): ShopMainFragment {
            val fragment = ShopMainFragment()
            // Capacity 1 fits the single openOrders flag.
            val args = Bundle(1)
            args.putBoolean("openOrders", openOrders)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main_shop, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments the flag stays false and the catalog tab opens.
        arguments?.let { openOrders = it.getBoolean("openOrders", false) }
        _toolbar = view.findViewById(R.id.toolbar)
        tvProductCountInBasket = view.findViewById(R.id.tvProductCountInBasket)
        _toolbar.setNavigationOnClickListener { onBackNavigation() }
        val tabLayout = view.findViewById<TabLayout>(R.id.tabs)
        val viewPager = view.findViewById<ViewPager>(R.id.viewPager)
        // Order sets the tab indices: 0 is the catalog and 1 is the orders, which currentItem
        // below relies on.
        fragments = arrayListOf(
            MainCatalogFragment.newInstance(),
            MyOrdersFragment()
        )
        // childFragmentManager nests the pages under this fragment rather than the activity.
        viewPager.adapter =
            PageAdapter(
                childFragmentManager,
                activity,
                fragments
            )
        tabLayout.setupWithViewPager(viewPager)
        // Example: newInstance(true) gives index 1, so MyOrdersFragment is shown first.
        viewPager.currentItem = if (openOrders) 1 else 0
        // Only Success touches the badge; loading and error states leave the last count in place.
        viewModel.cartLiveData.observe(viewLifecycleOwner, Observer<State<Cart>> {
            when (it) {
                is State.Success -> {
                    tvProductCountInBasket.text = it.data.productsCount.toString()
                    // A count of 0 hides the badge, and a count of 3 shows "3".
                    tvProductCountInBasket.visibility =
                        if (it.data.productsCount == 0) View.GONE else View.VISIBLE
                }
                else -> {}
            }
        })

        view.findViewById<ImageView>(R.id.ivBasket).setOnClickListener(gotoBasket)
        viewModel.getCart()
    }

    /**
     * Kept as a field so the basket icon opens the cart screen on the back stack.
     */
    var gotoBasket: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            addToBackStack(CartFragment.newInstance())
        }
    }

    override fun onUpdate() {
        super.onUpdate()
        viewModel.getCart()
        // Both tab pages get the update, not only the visible one.
        fragments.forEach { it.onUpdate() }
    }

    override fun onBackNavigation() {
        super.onBackNavigation()
        // Runs after the base back handling and replaces this screen with the additional menu.
        onChangeFragment(AdditionalMenuFragment.newInstance())
    }
}
