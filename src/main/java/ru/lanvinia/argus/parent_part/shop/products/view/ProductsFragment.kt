/*
 * Shows the products of one shop category as a list, with text search, pull-to-refresh and a
 * basket counter. newInstance stores the category slug and name in the arguments, and
 * onViewCreated reads them back. It then sets up the toolbar, search view and basket button,
 * subscribes to the view model's products and cart LiveData, and requests both. Each successful
 * products load installs a fresh adapter, which later receives the search text. The basket badge
 * first shows Cart's cached count and is overwritten whenever a cart request succeeds.
 */
package ru.lanvinia.argus.parent_part.shop.products.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import ru.lanvinia.argus.R
import ru.lanvinia.argus.core.State
import ru.lanvinia.argus.databinding.FragmentShopProductsBinding
import ru.lanvinia.argus.parent_part.shop.BaseStoreFragment
import ru.lanvinia.argus.parent_part.shop.basket.models.Cart
import ru.lanvinia.argus.parent_part.shop.basket.view.CartFragment
import ru.lanvinia.argus.parent_part.shop.catalog.models.ShopRepository
import ru.lanvinia.argus.parent_part.shop.products.adapters.ProductAdapter
import ru.lanvinia.argus.parent_part.shop.products.adapters.ProductOnClick
import ru.lanvinia.argus.parent_part.shop.products.models.ShopProduct
import ru.lanvinia.argus.parent_part.shop.products.vm.ProductsViewModel
import ru.lanvinia.argus.utils.OtherUtil

class ProductsFragment : BaseStoreFragment(), ProductOnClick, SearchView.OnQueryTextListener {

    lateinit var binding: FragmentShopProductsBinding
    /**
     * The view model is constructed directly, with its own ShopRepository, so its data lives only
     * as long as this fragment object.
     */
    var viewModel =
        ProductsViewModel(ShopRepository())
    /**
     * Assigned only on the first State.Success, so searchProducts checks the list's adapter before
     * touching this property.
     */
    lateinit var adapter: ProductAdapter

    lateinit var categorySlug: String
    lateinit var categoryName: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentShopProductsBinding.bind(
            inflater.inflate(
                R.layout.fragment_shop_products,
                container, false
            )
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // arguments!! throws unless arguments were set, as newInstance does. A missing key yields
        // an empty string.
        categoryName = arguments!!.getString(
            CATEGORY_NAME, ""
        )
        categorySlug = arguments!!.getString(
            CATEGORY_SLUG, ""
        )
        binding.toolbar.title = "Каталог"
        binding.toolbar.subtitle = categoryName
        binding.toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white)
        binding.toolbar.setNavigationOnClickListener {
            onBackNavigation()
        }
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.swipeToRefresh.setOnRefreshListener {
            // The swipe spinner is stopped at once. The reload's progress is shown by showProgress
            // when State.Loading arrives.
            binding.swipeToRefresh.isRefreshing = false
            viewModel.getProducts(categorySlug)
        }
        setProductCountInBasket()

        viewModel.productsLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is State.Loading -> {
                    showProgress()
                }
                is State.Success -> {
                    hideProgress()
                    // A new adapter is built from it.data on every success. Text already typed in
                    // the search field filters it only after the next query change.
                    adapter = ProductAdapter(
                        it.data,
                        this@ProductsFragment
                    )
                    binding.list.adapter = adapter
                }
                is State.Error -> {
                    setError(it.message)
                    hideProgress()
                }
            }
        })

        viewModel.cartLiveData.observe(viewLifecycleOwner, Observer {
            // Only Success updates the badge. Loading and Error leave the count set by
            // setProductCountInBasket in place.
            if (it is State.Success) {
                binding.tvProductCountInBasket.text =
                    it.data.productsCount.toString()

                // For example, a productsCount of 3 shows "3", while 0 hides the badge entirely.
                binding.tvProductCountInBasket.visibility =
                    if (it.data.productsCount != 0) View.VISIBLE else View.GONE
            }
        })

        viewModel.getCart()

        // The lookups below use the internal ids of the appcompat SearchView's icons to tint them
        // white. Each cast throws if a view is missing.
        binding.searchView.queryHint = "Текст для поиска"
        (binding.searchView.findViewById(R.id.search_button) as ImageView)
            .setColorFilter(Color.WHITE)
        (binding.searchView.findViewById(R.id.search_go_btn) as ImageView)
            .setColorFilter(Color.WHITE)
        (binding.searchView.findViewById(R.id.search_close_btn) as ImageView)
            .setColorFilter(Color.WHITE)
        (binding.searchView.findViewById(R.id.search_mag_icon) as ImageView)
            .setColorFilter(Color.WHITE)
        binding.searchView.setOnQueryTextListener(this)
        binding.ivBasket.setOnClickListener(gotoBasket)
        // The first load passes clearCache = false, while a swipe refresh calls getProducts with
        // its default.
        viewModel.getProducts(categorySlug, clearCache = false)
    }

    fun searchProducts(text: String?) {
        // Until the first successful load no adapter exists, so search text is ignored.
        if (binding.list.adapter == null) return
        adapter.searchProduct(text)
        // The filtered result is redrawn as a whole-list change.
        adapter.notifyDataSetChanged()
    }

    /**
     * Shows the cached count immediately, then requests the cart so its observer can replace the
     * badge with fresh data.
     */
    override fun onUpdate() {
        super.onUpdate()
        setProductCountInBasket()
        viewModel.getCart()
    }

    private fun setProductCountInBasket() {
        binding.tvProductCountInBasket.text =
            Cart.cachedProductCount.toString()
        binding.tvProductCountInBasket.visibility =
            if (Cart.cachedProductCount != 0) View.VISIBLE else View.GONE
    }

    override fun onProductClick(product: ShopProduct) {
        OtherUtil.hideKeyboard(activity)
        // Closes any keyboard left open by the search field before the detail screen is pushed.
        addToBackStack(ProductDetailFragment.newInstance(product))
    }

    override fun onBackNavigation() {
        // The base handler runs first, whichever branch follows.
        super.onBackNavigation()
        // A hidden search button means the search field is expanded: collapse it first
        if (binding.searchView.findViewById<ImageView>(R.id.search_button)
                .visibility == View.GONE
        ) {
            binding.searchView.onActionViewCollapsed()
        } else {
            removeLastFragment(true)
        }
    }

    /**
     * Attached to ivBasket in onViewCreated and opens the cart screen on top of this one.
     */
    var gotoBasket = View.OnClickListener {
        addToBackStack(CartFragment.newInstance())
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        searchProducts(query)
        // Both callbacks return true to mark the event as handled. onQueryTextChange filters on
        // every keystroke, so submitting repeats the same filtering.
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        searchProducts(newText)
        return true
    }

    companion object {

        private const val CATEGORY_SLUG = "CATEGORY_SLUG"
        private const val CATEGORY_NAME = "CATEGORY_NAME"

        fun newInstance(
            categorySlug: String,
            categoryName: String
        ): ProductsFragment {

            val fragment = ProductsFragment()

            // The capacity 2 matches the two strings stored below.
            val args = Bundle(2)

            args.putString(CATEGORY_SLUG, categorySlug)
            args.putString(CATEGORY_NAME, categoryName)
            fragment.arguments = args

            return fragment
        }
    }
}
