/*
 * Runs the checkout screen, where the user picks a shipping method, then a delivery point, fills
 * in contact fields and submits an order through CheckoutViewModel. onViewCreated sets up the
 * phone mask, subscribes to three LiveData streams and then requests shipping variants. A
 * shipping-method click calls getDeliveryPoints, and its success shows the points list and
 * disables the order button until a point is selected. The order button reads the selections from
 * both list adapters, so it relies on both lists having been loaded. A successful order opens the
 * shop main screen, and an error hides the loader and calls setError.
 */
package ru.lanvinia.argus.parent_part.shop.checkout.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import ru.lanvinia.argus.R
import ru.lanvinia.argus.core.State
import ru.lanvinia.argus.databinding.FragmentCheckoutOrderBinding
import ru.lanvinia.argus.parent_part.models.User
import ru.lanvinia.argus.parent_part.shop.BaseStoreFragment
import ru.lanvinia.argus.parent_part.shop.catalog.models.ShopRepository
import ru.lanvinia.argus.parent_part.shop.catalog.view.ShopMainFragment
import ru.lanvinia.argus.parent_part.shop.checkout.adapters.CheckoutShippingClickListener
import ru.lanvinia.argus.parent_part.shop.checkout.adapters.CheckoutShippingMethods
import ru.lanvinia.argus.parent_part.shop.checkout.adapters.DeliveryPointClickListener
import ru.lanvinia.argus.parent_part.shop.checkout.adapters.DeliveryPointsAdapter
import ru.lanvinia.argus.parent_part.shop.checkout.models.DeliveryPoint
import ru.lanvinia.argus.parent_part.shop.checkout.vm.CheckoutViewModel
import ru.lanvinia.argus.parent_part.shop.products.adapters.ShippingModel
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.parser.UnderscoreDigitSlotsParser
import ru.tinkoff.decoro.watchers.FormatWatcher
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

class CheckoutOrderFragment() : BaseStoreFragment(), CheckoutShippingClickListener,
    DeliveryPointClickListener {

    lateinit var binding: FragmentCheckoutOrderBinding
    /**
     * Built directly by the fragment instance with a new ShopRepository, so its LiveData lives
     * exactly as long as this fragment object.
     */
    var viewModel = CheckoutViewModel(ShopRepository())

    companion object {
        fun newInstance() = CheckoutOrderFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The layout is inflated without attaching it, so container only supplies layout params,
        // and is then wrapped in the generated binding.
        binding = FragmentCheckoutOrderBinding.bind(
            inflater.inflate(
                R.layout.fragment_checkout_order,
                container,
                false
            )
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(Color.WHITE)

        binding.toolbar.setNavigationOnClickListener { onBackNavigation() }

        // маска поля с номером телефона
        val slots = UnderscoreDigitSlotsParser().parseSlots("+7 ___ ___ ____")
        // The pattern keeps "+7" fixed and gives ten digit slots, and the terminated mask refuses
        // input past the last slot.
        val formatWatcher: FormatWatcher = MaskFormatWatcher(
            MaskImpl.createTerminated(slots)
        )
        formatWatcher.installOn(binding.tfPhone)

        // Only Success is handled, and each success replaces the adapter and layout manager, which
        // drops any earlier selection.
        viewModel.shippingLiveData.observe(viewLifecycleOwner, Observer { responseData ->

            when (responseData) {
                is State.Success -> {

                    binding.listShipping.layoutManager = LinearLayoutManager(context)
                    binding.listShipping.adapter = CheckoutShippingMethods(
                        responseData.data as ArrayList<ShippingModel>,
                        this
                    )
                }
                else -> {}
            }
        })
        viewModel.getShippingVariants(true)

        viewModel.deliveryPointsLiveData.observe(viewLifecycleOwner, Observer { responseData ->

            when (responseData) {
                is State.Success -> {

                    // The delivery-point section becomes visible only once points have loaded for
                    // a chosen shipping method.
                    binding.layoutDeliveryPoints.visibility = View.VISIBLE
                    binding.listDeliveryPoints.layoutManager = LinearLayoutManager(context)
                    binding.listDeliveryPoints.adapter = DeliveryPointsAdapter(
                        responseData.data as ArrayList<DeliveryPoint>,
                        this
                    )
                    // This stays disabled until onDeliveryPointClick finds a selected point in the
                    // adapter.
                    binding.bCreateOrder.isEnabled = false
                }
                else -> {}
            }
        })

        // Loading shows the overlay, and both Success and Error hide it again before navigating or
        // reporting the message.
        viewModel.createOrderLiveData.observe(viewLifecycleOwner, Observer { responseData ->

            when (responseData) {
                is State.Success -> {
                    binding.loadingView.visibility = View.GONE

                    // перейти на главную магазина
                    onChangeFragment(ShopMainFragment.newInstance(true))
                }
                is State.Loading -> {
                    binding.loadingView.visibility = View.VISIBLE
                }
                is State.Error -> {
                    binding.loadingView.visibility = View.GONE
                    setError(responseData.message)
                }
            }
        })

        binding.bCreateOrder.setOnClickListener {

            val shipping = (binding.listShipping.adapter as CheckoutShippingMethods).selectedMethod
            val selectedShippingPoint = (binding.listDeliveryPoints.adapter as DeliveryPointsAdapter).selectedShippingPoint

            // Spaces are stripped from the masked phone, so "+7 123 456 7890" is sent as
            // "+71234567890".
            viewModel.onCreateNewOrder(
                shipping,
                selectedShippingPoint,
                binding.tfEmail.text.toString(),
                binding.tfPhone.text.toString().replace(" ", ""),
                binding.tfName.text.toString(),
                binding.tfComment.text.toString(),
                binding.cbCallMe.isChecked
            )
        }

        // The stored user fields fill in the form after the watcher is installed, so the saved
        // phone is also formatted by the mask. A missing value becomes an empty string.
        binding.tfName.setText(User.getInstance(context).userName ?: "")
        binding.tfEmail.setText(User.getInstance(context).getMail() ?: "")
        binding.tfPhone.setText(User.getInstance(context).getPhone() ?: "")
    }

    /**
     * This toggles the flag instead of clearing other methods, and it requests delivery points for
     * this id on every click, including a deselecting one.
     */
    override fun onShippingMethodClick(shippingModel: ShippingModel) {

        // отображение данных
        shippingModel.selected = !shippingModel.selected
        binding.listShipping.adapter!!.notifyDataSetChanged()

        // получить пункты доставки
        viewModel.getDeliveryPoints(shippingModel.id)
    }

    override fun onBackNavigation() {
        super.onBackNavigation()
        // The parent handler runs first, and then this fragment is removed from the stack.
        removeLastFragment()
    }

    override fun onDeliveryPointClick(deliveryPoint: DeliveryPoint) {

        // Toggling lets a second click deselect a point, which disables the order button again.
        deliveryPoint.selected = !deliveryPoint.selected
        binding.listDeliveryPoints.adapter!!.notifyDataSetChanged()
        // Order creation is enabled only while the adapter has a selected delivery point.
        binding.bCreateOrder.isEnabled =
            (binding.listDeliveryPoints.adapter as DeliveryPointsAdapter).selectedShippingPoint != null
        // The button background is reset on every click, whether or not the button ends up
        // enabled.
        binding.bCreateOrder.setBackgroundDrawable(ContextCompat.getDrawable(context!!, R.drawable.border_add_to_basket))
    }
}
