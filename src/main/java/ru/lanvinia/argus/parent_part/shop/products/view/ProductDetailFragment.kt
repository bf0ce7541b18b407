/*
 * Shows one shop product: a photo pager, name, price, description, shipping variants and an
 * add-to-cart button under a collapsing app bar. newInstance puts the product into the arguments,
 * onViewCreated reads it back, and bindUi wires observers on the view model's product, shipping
 * and cart LiveData before requesting all three. Cart counts come from the shared Cart object, so
 * the badge, the button label and the quantity dialog all reflect what Cart has cached. The first
 * add opens a dialog whose plus and minus buttons call the view model and update the dialog's own
 * text.
 */
package ru.lanvinia.argus.parent_part.shop.products.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.appbar.AppBarLayout
import com.squareup.picasso.Picasso

import java.util.ArrayList

import ru.lanvinia.argus.R
import ru.lanvinia.argus.core.State
import ru.lanvinia.argus.core.toFormatPrice
import ru.lanvinia.argus.databinding.DialogAddNewItemToBasketBinding
import ru.lanvinia.argus.databinding.FragmentProductDetailBinding
import ru.lanvinia.argus.parent_part.adapters.PageAdapter
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment
import ru.lanvinia.argus.parent_part.shop.BaseStoreFragment
import ru.lanvinia.argus.parent_part.shop.basket.models.Cart
import ru.lanvinia.argus.parent_part.shop.basket.view.CartFragment
import ru.lanvinia.argus.parent_part.shop.catalog.models.ShopRepository
import ru.lanvinia.argus.parent_part.shop.products.adapters.ShippingAdapter
import ru.lanvinia.argus.parent_part.shop.products.models.ProductDetail
import ru.lanvinia.argus.parent_part.shop.products.models.ShopProduct
import ru.lanvinia.argus.parent_part.shop.products.vm.ProductDetailViewModel

class ProductDetailFragment : BaseStoreFragment() {

    companion object {
        /**
         * Key that newInstance writes the product under and onViewCreated reads it from; both
         * sides must use the same value.
         */
        private var PRODUCT_ITEM = "PRODUCT_ITEM"

        fun newInstance(product: ShopProduct): ProductDetailFragment {
            val fragment = ProductDetailFragment()
            val bundle = Bundle(1)
            bundle.putParcelable(PRODUCT_ITEM, product)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var binding: FragmentProductDetailBinding
    /**
     * Stays null until the product request succeeds; gotoSpecs and the dialog's plus button use it
     * with !!, so they can only run after bindDetailModel has set it.
     */
    var detailModel: ProductDetail? = null
    lateinit var productItem: ShopProduct
    var viewModel = ProductDetailViewModel(ShopRepository())
    /**
     * Tag that showDialog registers the dialog under and that updateDialog uses to look it up
     * again.
     */
    private val cart_dialog = "cart_dialog_key"

    var gotoSpecs = View.OnClickListener {
        addToBackStack(ProductSpecsFragment.newInstance(detailModel!!))
    }

    val addToBasket = View.OnClickListener {

        // bindButtons can attach this listener from the cart observer before the product detail
        // has loaded, and the detail can load before the cart, so taps are ignored until both
        // detailModel and the cached cart are set.
        if (detailModel == null || Cart.cachedCart == null) {
            return@OnClickListener
        }

        // If this slug is already in the cart, the button acts as a link to the cart; otherwise it
        // adds one item, switches the label and opens the quantity dialog.
        if (Cart.getProductCount(productItem.slug!!) > 0) {
            gotoBasket()
        } else {
            viewModel.addItem(detailModel!!.master!!.id, Cart.cachedCart!!.id!!)

            setProductCountInBasket()

            binding.bAddToBasket.text = "Перейти в корзину"

            showDialog()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentProductDetailBinding.bind(inflater.inflate(R.layout.fragment_product_detail, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requires the fragment to be created through newInstance; without the parcelable argument
        // this throws.
        productItem = arguments!!.getParcelable(PRODUCT_ITEM)!!

        hideBottomMenu()

        bindUi()
    }

    fun bindUi() {
        setProductCountInBasket()

        // Scrolling
        var isShow = true
        // -1 means "not measured yet"; the first offset callback stores the app bar's
        // totalScrollRange here.
        var scrollRange = -1

        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, i ->
            if (scrollRange == -1) {
                scrollRange = layout?.totalScrollRange ?: throw NullPointerException()
            }
            // The offset is 0 when expanded and minus the scroll range when fully collapsed, e.g.
            // range 300 and offset -300 sum to 0. The title then shows and the icons turn white.
            // isShow makes the grey/blank branch run only once after leaving the collapsed state.
            if (scrollRange + i == 0) {
                binding.tvTitle.text = productItem.name
                binding.backArrow.setColorFilter(Color.WHITE)
                binding.ivBasket.setColorFilter(Color.WHITE)
                isShow = true
            } else if (isShow) {
                binding.backArrow.setColorFilter(Color.parseColor("#9E9E9E"))
                binding.ivBasket.setColorFilter(Color.parseColor("#9E9E9E"))
                binding.tvTitle.text = " "
                isShow = false
            }
        })

        binding.backArrow.setOnClickListener {
            onBackNavigation()
        }

        viewModel.shopLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is State.Loading -> {
                    showProgress()
                }

                is State.Success -> {
                    hideProgress()

                    bindDetailModel(it.data)
                }

                is State.Error -> {
                    setError(it.message)
                    hideProgress()
                }
            }
        })

        viewModel.shippingLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is State.Success -> {
                    binding.listShipping.layoutManager = LinearLayoutManager(context)
                    binding.listShipping.adapter = ShippingAdapter(it.data)
                }
                else -> {}
            }
        })

        viewModel.cartLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is State.Success -> {
                    // The cart may arrive before or after the product detail, so the button
                    // listener and label are refreshed from the new cart count each time.
                    bindButtons()
                    setProductCountInBasket()
                }
                else -> {}
            }
        })

        // The cart, shipping and detail requests run in parallel; the null guard in addToBasket
        // covers whichever finishes last.
        viewModel.getCart()


        binding.tvName.text = productItem.name
        binding.tvPrice.text = productItem.formatPrice

        binding.ivBasket.setOnClickListener {
            addToBackStack(CartFragment.newInstance())
        }

        viewModel.getShippingVariants()
        viewModel.getProductDetail(productItem.slug!!)
    }


    private fun bindDetailModel(data: ProductDetail) {
        setImages(data.imageUrls)

        detailModel = data

        binding.specsLayout.visibility = if (data.properties.isNotEmpty()) View.VISIBLE else View.GONE
        // The specs link is attached only here, after the detail exists, so gotoSpecs never sees a
        // null detailModel from this path.
        binding.tvSpecs.setOnClickListener(gotoSpecs)
        binding.tvDescription.text = data.meta_description

        binding.bAddToBasket.setOnClickListener(addToBasket)

        bindButtons()

        // Adds another cart observer on every successful detail load; each one refreshes the
        // quantity dialog if it is open.
        viewModel.cartLiveData.observe(viewLifecycleOwner, Observer {
            if (it is State.Success) {
                updateDialog()
            }
        })
    }

    private fun updateDialog() {
        val dialog = getDialog(cart_dialog)
        // Does nothing once the dialog is dismissed or before it was ever shown.
        if (dialog != null && dialog.isShowing) {
            val binding = DataBindingUtil.getBinding<DialogAddNewItemToBasketBinding>(dialog.customView!!)
            if (binding != null) {
                binding.tvCountInBasket.text = Cart.getProductCount(productItem.slug!!).toString()
                // Total is unit price times the cached count, e.g. 500 × 3 formats 1500.
                binding.tvPrice.text = (productItem.price * Cart.getProductCount(productItem.slug!!)).toFormatPrice()
            }
        }
    }

    private fun bindButtons() {
        binding.bAddToBasket.setOnClickListener(addToBasket)

        // With no cached cart or a count of zero, the label offers adding; otherwise it offers
        // going to the cart.
        if (Cart.cachedCart == null || Cart.getProductCount(productItem.slug!!) <= 0) {
            binding.bAddToBasket.text = "Добавить в корзину"
        } else {
            binding.bAddToBasket.text = "Перейти в корзину"
        }
    }

    private fun setImages(images: ArrayList<String>) {
        val fragments = ArrayList<ParentPageFragment>()

        for (url in images) {
            fragments.add(ProductPhotoPageFragment.newInstance(url))
        }

        binding.viewPager.adapter = PageAdapter(childFragmentManager, activity, fragments)
        binding.circleIndicator.setViewPager(binding.viewPager)

        // The page indicator is shown only when there is more than one photo.
        binding.circleIndicator.visibility = if (images.size > 1) View.VISIBLE else View.GONE
    }

    private fun showDialog() {
        val binding = DataBindingUtil.inflate<DialogAddNewItemToBasketBinding>(LayoutInflater.from(context),
                R.layout.dialog_add_new_item_to_basket, null, false)

        val dialog = MaterialDialog.Builder(context!!)
                .customView(binding!!.root, false)
                .build()

        binding.tvName.text = productItem.name
        // If Cart still reports 0 for this slug, the item just requested has not reached the cache
        // yet, so the dialog shows a quantity of 1 and the unit price.
        if (Cart.getProductCount(productItem.slug!!) == 0) {
            binding.tvCountInBasket.text = "1"
            binding.tvPrice.text = productItem.price.toFormatPrice()
        } else {
            binding.tvCountInBasket.text = Cart.getProductCount(productItem.slug!!).toString()
            binding.tvPrice.text = (productItem.price * Cart.getProductCount(productItem.slug!!)).toFormatPrice()
        }

        Picasso.with(context)
                .load(productItem.url)
                .into(binding.image)

        binding.tvGotoBasket.setOnClickListener {
            dialog.dismiss()
            setProductCountInBasket()
        }

        binding.bAddToBasket.setOnClickListener {
            dialog.dismiss()

            gotoBasket()
        }

        binding.ivMinus.setOnClickListener {
            setProductCountInBasket()
            // The new quantity is the cached count minus one and is sent with the cart id and the
            // product's uuid. For example, 2 becomes 1 and the dialog stays open; 1 becomes 0,
            // which closes it and resets the fragment's button label.
            val count = Cart.getProductCount(productItem.slug!!) - 1
            viewModel.removeItem(Cart.cachedCart!!.id!!, Cart.cachedCart!!.getProductUuid(productItem.slug!!), count)

            if (count == 0) {
                dialog.dismiss()

                // The explicit label reaches the fragment's binding, because the local dialog
                // binding shadows the name.
                this@ProductDetailFragment.binding.bAddToBasket.text = "Добавить в корзину"

                return@setOnClickListener
            }

            binding.tvCountInBasket.text = count.toString()
            binding.tvPrice.text = (productItem.price * count).toFormatPrice()
        }

        binding.ivPlus.setOnClickListener {
            viewModel.addItem(detailModel!!.master!!.id, Cart.cachedCart!!.id!!)
            // Shows the cached count plus one right away. When the cart request succeeds,
            // updateDialog overwrites this text with the count Cart then reports.
            binding.tvCountInBasket.text = (Cart.getProductCount(productItem.slug!!) + 1).toString()
            binding.tvPrice.text = (productItem.price * (Cart.getProductCount(productItem.slug!!) + 1)).toFormatPrice()

            setProductCountInBasket()
        }

        addAndShowDialog(cart_dialog, dialog)
    }

    internal fun setProductCountInBasket() {
        binding.tvProductCountInBasket.text = Cart.cachedProductCount.toString()
        // The badge is hidden when the cart is empty.
        binding.tvProductCountInBasket.visibility = if (Cart.cachedProductCount == 0) View.GONE else View.VISIBLE
    }

    private fun gotoBasket() {
        // Opening an empty cart is refused with a toast instead of navigating.
        if (Cart.cachedProductCount == 0) {
            Toast.makeText(context, "В корзине пока что нет товаров", Toast.LENGTH_LONG).show()
        } else {
            addToBackStack(CartFragment())
        }
    }

    /**
     * Refreshes the badge from Cart when the base class signals an update.
     */
    override fun onUpdate() {
        super.onUpdate()
        setProductCountInBasket()
    }

    override fun showProgress() {
        binding.loadingView.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.loadingView.visibility = View.GONE
    }

    /**
     * Restores the bottom menu hidden in onViewCreated, then pops this fragment.
     */
    override fun onBackNavigation() {
        super.onBackNavigation()

        showBottomMenu()

        removeLastFragment(true)
    }
}
