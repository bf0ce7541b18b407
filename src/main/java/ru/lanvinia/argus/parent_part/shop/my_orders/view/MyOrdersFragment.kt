/*
 * Shows the parent's shop orders in a refreshable list and routes the actions of each order.
 * Paying opens the payment screen, while cancelling and repeating first ask for confirmation in a
 * dialog and then call the view model. Two LiveData streams drive the screen: the orders stream
 * toggles the loading overlay and installs a new adapter on success, and the cart stream opens the
 * cart screen after an order is repeated. The first load keeps the repository cache, while a swipe
 * or a page update clears it.
 */
package ru.lanvinia.argus.parent_part.shop.my_orders.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.coroutines.ExperimentalCoroutinesApi
import ru.lanvinia.argus.R
import ru.lanvinia.argus.core.State
import ru.lanvinia.argus.databinding.FragmentMyStoreOrdersBinding
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment
import ru.lanvinia.argus.parent_part.shop.basket.view.CartFragment
import ru.lanvinia.argus.parent_part.shop.catalog.models.ShopRepository
import ru.lanvinia.argus.parent_part.shop.my_orders.adapters.OrderClickListener
import ru.lanvinia.argus.parent_part.shop.my_orders.adapters.OrdersAdapters
import ru.lanvinia.argus.parent_part.shop.my_orders.models.OrderModel
import ru.lanvinia.argus.parent_part.shop.my_orders.vm.OrderViewModel
import ru.lanvinia.argus.parent_part.shop.payment.PaymentFragment

/**
 * Список заказов
 */
class MyOrdersFragment : ParentPageFragment(), OrderClickListener {

    lateinit var binding: FragmentMyStoreOrdersBinding
    /**
     * Created directly with its own ShopRepository, one per fragment instance.
     */
    var viewModel: OrderViewModel = OrderViewModel(ShopRepository())

    // Last cart state that already opened the cart screen
    private var handledCartState: Any? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMyStoreOrdersBinding.bind(
            inflater.inflate(
                R.layout.fragment_my_store_orders, container,
                false
            )
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.setBackgroundColor(Color.WHITE)
        //По свайпу запрашиваем список заказов заново
        binding.swipeToRefresh.setOnRefreshListener {
            // The swipe spinner is hidden at once because loading is shown by loadingView through
            // the Loading state.
            binding.swipeToRefresh.isRefreshing = false
            // Passing true clears the repository cache, so the orders are fetched again.
            viewModel.getOrders(true)
        }
        viewModel.ordersLiveData.observe(viewLifecycleOwner, Observer {
            //При получении списка заказов сохраняем его в OrdersAdapter

            if (it is State.Success) {
                // Every Success installs a fresh layout manager and adapter, so the list starts
                // from the top after each reload.
                binding.list.layoutManager = LinearLayoutManager(context)
                binding.list.adapter = OrdersAdapters(it.data, this)
                hideProgress()
            } else if (it is State.Loading) showProgress()
        })
        viewModel.cartLiveData.observe(viewLifecycleOwner, Observer {
            //По изменении корзины(повторение заказа) перекидываем на экран корзины
            if (it is State.Success && it !== handledCartState) {
                handledCartState = it
                addToBackStack(CartFragment.newInstance())
            }
        })

        // Passing false lets the repository answer from its cache.
        viewModel.getOrders(false)
    }

    override fun showProgress() {
        binding.loadingView.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.loadingView.visibility = View.GONE
    }

    //Ресурс заголовка страницы
    override fun getResTitle(): Int = R.string.orders

    override fun onPayClick(order: OrderModel) {
        // Called by OrdersAdapters through OrderClickListener.
        addToBackStack(PaymentFragment.newInstance(order))
    }

    override fun onUpdate() {
        super.onUpdate()
        //При обновлении страницы запрашиваем список заказов с сервера
        viewModel.getOrders(true)
    }

    @ExperimentalCoroutinesApi
    override fun onCancelClick(order: OrderModel) {
        // On confirmation cancelOrder posts Loading, then reloads the list, clearing the cache
        // only if the cancel succeeded. context!! throws if the fragment is detached.
        addAndShowDialog(
            "cancel", MaterialDialog.Builder(context!!)
                .title("Внимание")
                .content("Вы действительно хотите отменить данный заказ?")
                .negativeText("Закрыть")
                .positiveText("Отменить")
                .positiveColorRes(R.color.primaryColor)
                .negativeColorRes(R.color.primaryColor)
                .onPositive { _, _ ->
                    viewModel.cancelOrder(order)
                }
                .build()
        )
    }

    override fun repeatOrder(orderModel: OrderModel) {
        // On confirmation the view model stores a successful result as the cached cart and posts
        // it to cartLiveData, which the observer above turns into navigation to the cart. The
        // orders list is then reloaded without clearing the cache.
        addAndShowDialog(
            "repeat", MaterialDialog.Builder(context!!)
                .title("Внимание")
                .content("Текущая корзина будет очищена и заполнена теми товарами из заказа, которые есть в магазине в настоящий момент.")
                .negativeText("Закрыть")
                .positiveText("Повторить")
                .positiveColorRes(R.color.primaryColor)
                .negativeColorRes(R.color.primaryColor)
                .onPositive { _, _ ->
                    viewModel.repeatOrder(orderModel)
                }
                .build()
        )
    }
}
