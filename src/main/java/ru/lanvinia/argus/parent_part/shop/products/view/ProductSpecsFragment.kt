/*
 * Displays a product's grouped specifications in a list under a toolbar whose subtitle is the
 * product name. newInstance puts the ProductDetail into the arguments Bundle. onViewCreated takes
 * it back, fills the toolbar and passes groupingProperties to a SpecsAdapter in a vertical list.
 * The toolbar's navigation button runs the base back handling and then removes the last fragment.
 */
package ru.lanvinia.argus.parent_part.shop.products.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import ru.lanvinia.argus.R
import ru.lanvinia.argus.databinding.FragmentProductSpecsBinding
import ru.lanvinia.argus.parent_part.shop.BaseStoreFragment
import ru.lanvinia.argus.parent_part.shop.products.adapters.SpecsAdapter
import ru.lanvinia.argus.parent_part.shop.products.models.ProductDetail

class ProductSpecsFragment : BaseStoreFragment() {
    lateinit var binding: FragmentProductSpecsBinding
    var detailModel: ProductDetail? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentProductSpecsBinding.bind(inflater.inflate(R.layout.fragment_product_specs, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both later uses of detailModel assert non-null, so the Bundle must hold a ProductDetail
        // under PRODUCT_DETAIL, as newInstance ensures.
        detailModel = arguments!!.getParcelable(PRODUCT_DETAIL)

        binding.toolbar.subtitle = detailModel!!.name

        binding.toolbar.setNavigationOnClickListener {
            onBackNavigation()
        }

        binding.list.layoutManager = LinearLayoutManager(context)

        val specsList = detailModel!!.groupingProperties

        binding.list.adapter = SpecsAdapter(specsList)
    }

    override fun onBackNavigation() {
        super.onBackNavigation()
        removeLastFragment(true)
    }

    companion object {
        /**
         * The same key must be used for writing in newInstance and reading in onViewCreated.
         */
        private var PRODUCT_DETAIL = "PRODUCT_DETAIL"

        fun newInstance(productDetail: ProductDetail): ProductSpecsFragment {
            return ProductSpecsFragment().apply {
                arguments = Bundle(1).apply {
                    putParcelable(PRODUCT_DETAIL, productDetail)
                }
            }
        }
    }

}
