/*
 * Shows the shop's top-level categories as a two-column grid and opens the next screen when one is
 * tapped. The view model and adapter meet through the view model's shop LiveData: onViewCreated
 * sets up the grid and pull-to-refresh, subscribes, then asks for categories with the cache kept.
 * Each state that arrives drives the progress, error or list display. A tap goes to
 * onCategoryClick, which pushes either a deeper category screen or a product list.
 */
package ru.lanvinia.argus.parent_part.shop.catalog.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import ru.lanvinia.argus.R
import ru.lanvinia.argus.core.State
import ru.lanvinia.argus.databinding.FragmentMainCatalogBinding
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment
import ru.lanvinia.argus.parent_part.shop.catalog.adapters.CategoryAdapter
import ru.lanvinia.argus.parent_part.shop.catalog.adapters.CategoryOnClick
import ru.lanvinia.argus.parent_part.shop.catalog.models.ShopCategory
import ru.lanvinia.argus.parent_part.shop.catalog.models.ShopRepository
import ru.lanvinia.argus.parent_part.shop.catalog.vm.CategoryViewModel
import ru.lanvinia.argus.parent_part.shop.products.view.ProductsFragment

class MainCatalogFragment : ParentPageFragment(), CategoryOnClick {

    override fun getResTitle(): Int = R.string.catalog
    /**
     * Built directly with its own repository, so it belongs to this fragment object and not to a
     * shared provider.
     */
    var viewModel: CategoryViewModel = CategoryViewModel(ShopRepository())
    lateinit var adapter: CategoryAdapter
    lateinit var binding: FragmentMainCatalogBinding

    companion object {
        fun newInstance(): MainCatalogFragment {
            return MainCatalogFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding must be set here because onViewCreated reads it straight away.
        binding = FragmentMainCatalogBinding.bind(inflater.inflate(R.layout.fragment_main_catalog, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.layoutManager = GridLayoutManager(context,2,GridLayoutManager.VERTICAL,false)
        binding.swipeToRefresh.setOnRefreshListener {
            // The swipe spinner is hidden at once, so any progress shown comes from the observer's
            // Loading branch.
            binding.swipeToRefresh.isRefreshing = false
            viewModel.getCategories(clearCache = true)
        }
        // Tied to viewLifecycleOwner so updates stop when the view is destroyed, even if the
        // fragment lives on.
        viewModel.shopLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is State.Loading -> showProgress()
                is State.Success -> {
                    hideProgress()
                    // Every Success builds a fresh adapter, which replaces the whole grid content.
                    adapter = CategoryAdapter(it.data, this)
                    binding.list.adapter = adapter
                }
                is State.Error -> {
                    setError(it.message)
                    hideProgress()
                }
            }
        })
        // The first load keeps the cache; only pull-to-refresh passes clearCache = true.
        viewModel.getCategories(clearCache = false)
    }

    override fun onCategoryClick(category: ShopCategory, position: Int) {
        // Null children count as empty. A category with subcategories opens CategoryFragment; a
        // leaf opens its products, which needs a non-null slug (!! throws otherwise) and uses ""
        // for a missing name.
        if ((category.children ?: listOf()).isNotEmpty())
            addToBackStack(CategoryFragment.newInstance(category))
        else addToBackStack(ProductsFragment.newInstance(category.slug!!, category.name ?: ""))
    }
}
