/*
 * Dialog fragment that loads the payment methods available for a child and passes the chosen one
 * on to the next step. newInstance stores the payment info, sum and child id in the arguments.
 * onViewCreated reads them back, points the toolbar's back button at the main payment screen,
 * observes the view model's payment LiveData and requests the payment types for the child id. On
 * success, the response is grouped by kind title through getData and shown by
 * KindPaymentVariantsAdapter. Clicking a variant opens FirstPayFragment with the child id, the
 * type name and the sum.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import ru.lanvinia.argus.R
import ru.lanvinia.argus.core.State
import ru.lanvinia.argus.databinding.PickPaymentVariantFragmentBinding
import ru.lanvinia.argus.fragments.BaseDialogFragment
import ru.lanvinia.argus.main_activity.MainActivity
import ru.lanvinia.argus.parent_part.payment_section.main.models.PaymentInfo
import ru.lanvinia.argus.parent_part.payment_section.main.view.MainPaymentFragment
import ru.lanvinia.argus.parent_part.payment_section.pay_process.adapters.KindPaymentVariantsAdapter
import ru.lanvinia.argus.parent_part.payment_section.pay_process.adapters.PayInfo
import ru.lanvinia.argus.parent_part.payment_section.pay_process.adapters.PaymentTypeClick
import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.PayType
import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.PaymentRepository
import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.PaymentTypeResponse
import ru.lanvinia.argus.parent_part.payment_section.pay_process.vm.PickPaymentTypeViewModel

class PickPaymentTypeFragment : BaseDialogFragment(), PaymentTypeClick {
    lateinit var binding: PickPaymentVariantFragmentBinding

    companion object {
        private const val PAYMENT_INFO = "paymentInfo"
        private const val PAYMENT_SUM = "sum"
        private const val CHILD_ID = "child_id"
        fun newInstance(paymentInfo: PaymentInfo, sum: Double, childId: Int): PickPaymentTypeFragment {
            val fragment = PickPaymentTypeFragment()
            // The 2 passed to Bundle is only a capacity hint; all three entries are still stored.
            val args = Bundle(2).apply {
                putParcelable(PAYMENT_INFO, paymentInfo)
                putDouble(PAYMENT_SUM,sum)
                putInt(CHILD_ID, childId)
            }
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var mAdapter: KindPaymentVariantsAdapter
    var paymentInfo: PaymentInfo? = null

    var sum = 0.0
    /**
     * Built directly with each fragment instance rather than through a provider, so it exists only
     * as long as this instance does.
     */
    var viewModel = PickPaymentTypeViewModel(PaymentRepository())

    /**
     * Stays -1 until onViewCreated reads CHILD_ID from the arguments.
     */
    var childId = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PickPaymentVariantFragmentBinding.bind(inflater.inflate(R.layout.pick_payment_variant_fragment, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            toolbar.title = "Способы оплаты"
            toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white)
            // Throws if the fragment has no activity, or fails the cast if the host is not a
            // MainActivity.
            toolbar.setNavigationOnClickListener {
                (activity as MainActivity?
                    ?: throw NullPointerException()).onChangeFragment(MainPaymentFragment.newInstance(0))
            }
        }
        // The arguments are required; if one of the keys is absent, getDouble and getInt fall back
        // to 0.
        arguments?.let {
            paymentInfo = it.getParcelable(PAYMENT_INFO)
            sum = it.getDouble(PAYMENT_SUM)
            childId = it.getInt(CHILD_ID)
        } ?: throw NullPointerException()
        with(binding) {
            list.layoutManager = LinearLayoutManager(context)
            swipeToRefresh.setOnRefreshListener {
                // The swipe spinner is cleared at once, and the progressBar driven by the Loading
                // state shows the reload instead.
                binding.swipeToRefresh.isRefreshing = false
                viewModel.getPaymentTypes(true, childId)
            }
        }

        // Tied to viewLifecycleOwner so updates stop once this view is destroyed.
        viewModel.paymentLiveData.observe(viewLifecycleOwner, Observer<State<PaymentTypeResponse>> {
            when (it) {
                is State.Loading -> showProgress()
                is State.Success -> {
                    hideProgress()
                    // A new adapter replaces the list on every Success, including refreshes.
                    // getData throws if any kind has a null title.
                    mAdapter = KindPaymentVariantsAdapter(paymentInfo, sum, it.data.getData(),this)
                    binding.list.adapter = mAdapter

                }
                is State.Error -> {
                    setError(it.message)
                    hideProgress()
                }
            }
        })

        // Initial load, using the same call and arguments as a swipe refresh.
        viewModel.getPaymentTypes(true, childId)

    }

    override fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    override fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * kind!! throws if the adapter reports a null type. The child id and sum passed on are the
     * values read from the arguments.
     */
    override fun onKindPaymentVariantClick(kind: PayType?) { // FirstPayFragment
        (activity as MainActivity?
            ?: throw NullPointerException()).onChangeFragment(FirstPayFragment.newInstance(
            PayInfo(
                childId,
                kind!!.typeName,
                sum
            )))
    }

}
