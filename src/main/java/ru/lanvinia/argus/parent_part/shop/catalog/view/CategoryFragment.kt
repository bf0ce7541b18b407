package ru.lanvinia.argus.parent_part.shop.catalog.view

import android.app.SearchManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.lanvinia.argus.R
import ru.lanvinia.argus.core.State
import ru.lanvinia.argus.databinding.FragmentCatalogBinding
import ru.lanvinia.argus.parent_part.shop.BaseStoreFragment
import ru.lanvinia.argus.parent_part.shop.catalog.adapters.CategoryAdapter
import ru.lanvinia.argus.parent_part.shop.catalog.adapters.CategoryOnClick
import ru.lanvinia.argus.parent_part.shop.catalog.models.ShopCategory
import ru.lanvinia.argus.parent_part.shop.catalog.models.ShopRepository
import ru.lanvinia.argus.parent_part.shop.catalog.vm.CategoryViewModel
import ru.lanvinia.argus.parent_part.shop.products.view.ProductsFragment

/**
 * Shows one level of a shop category tree as a two-column grid and builds a search field in the
 * toolbar menu. Tapping a category that has children pushes another CategoryFragment for it, and
 * tapping any other category opens its product list.
 */
class CategoryFragment : BaseStoreFragment(), CategoryOnClick, SearchView.OnQueryTextListener {
    lateinit var binding: FragmentCatalogBinding
    /**
     * Built in the field initializer, so each fragment instance gets its own view model and
     * repository.
     */
    var viewModel = CategoryViewModel(ShopRepository())
    lateinit var adapter: CategoryAdapter
    /**
     * Stays null when the fragment was created without the CATEGORY_ITEM argument. Whatever value
     * it has is passed as is to getCategories to choose what to load.
     */
    var categoryItem: ShopCategory? = null

    var currentMenu: Menu? = null

    private var searchView: SearchView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the fragment manager never calls onCreateOptionsMenu, so the search
        // menu would not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment manager adds the returned root to
        // the container itself.
        binding = FragmentCatalogBinding.bind(
            inflater.inflate(R.layout.fragment_catalog, container, false)
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        categoryItem = arguments?.getParcelable<ShopCategory>(CATEGORY_ITEM)

        binding.list.layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)

        // Throws ClassCastException if the host activity is not an AppCompatActivity.
        var appCompatActivity = activity as AppCompatActivity

        // Making the toolbar the support action bar is what lets the menu inflated in
        // onCreateOptionsMenu show inside it.
        appCompatActivity.setSupportActionBar(binding.toolbar)


        binding.toolbar.setNavigationOnClickListener {
            onBackNavigation()
        }

        categoryItem?.let { binding.toolbar.title = it.name }

        binding.swipeToRefresh.setOnRefreshListener {
            // The swipe spinner is stopped at once. Progress during the reload is shown through
            // the State.Loading branch of the observer.
            binding.swipeToRefresh.isRefreshing = false
            // clearCache true makes a pull-to-refresh reload the list instead of reusing earlier
            // results.
            viewModel.getCategories(categoryItem = categoryItem, clearCache = true)
        }

        // Bound to viewLifecycleOwner, so the observer is removed with the view and never touches
        // a binding from a destroyed view.
        viewModel.shopLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is State.Loading -> showProgress()
                is State.Success -> {
                    hideProgress()
                    // Each Success replaces the adapter. The lateinit adapter field is only
                    // initialized after the first Success arrives.
                    adapter = CategoryAdapter(it.data, this)
                    binding.list.adapter = adapter
                }
                is State.Error -> {
                    setError(it.message)
                    hideProgress()
                }
            }
        })

        // The first load passes clearCache false, so earlier results can be reused.
        viewModel.getCategories(categoryItem = categoryItem, clearCache = false)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        // Clears items that the activity or earlier fragments left in the shared menu, so the
        // search item is not added twice when the menu is rebuilt.
        menu.clear()
        currentMenu = menu
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.catalog_menu, menu);

        val searchItem = menu.findItem(R.id.action_search)
        // The cast needs catalog_menu to declare a SearchView as the action view of action_search.
        searchView = searchItem.actionView as SearchView


        searchView!!.setOnQueryTextListener(this)

        val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager

        // Links the field to the searchable configuration of the host activity.
        searchView!!.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))

        // Recolors every TextView nested inside the SearchView, including the query field itself.
        findChildrenByClass(searchView, TextView::class.java).forEach {
            it.setTextColor(Color.parseColor("#EEEEEE"))
        }

        searchView!!.queryHint = Html.fromHtml("<font color = #90A4AE>Текст для поиска</font>")

        val searchEditTextField = searchView!!.findViewById<AutoCompleteTextView>(R.id.search_src_text)

        try {
            val f = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            f.isAccessible = true
        } catch (e: Exception) {
        }

        val searchCloseIcon = searchView!!.findViewById<ImageView>(R.id.search_close_btn)

        searchCloseIcon.setImageResource(R.drawable.ic_close_white)
        searchCloseIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white))



        // Both callbacks of expandListener return true, which allows the search item to expand and
        // collapse.
        MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.action_search), expandListener)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return super.onOptionsItemSelected(item)
    }

    fun <V : View> findChildrenByClass(
        viewGroup: ViewGroup?,
        clazz: Class<V>
    ): Collection<V> {
        // Starts the recursion with a new empty list. A null viewGroup fails with
        // NullPointerException at the !! below.
        return gatherChildrenByClass(viewGroup, clazz, ArrayList<V>())
    }

    // Recursively collects all descendants of the given class
    private fun <V : View> gatherChildrenByClass(
        viewGroup: ViewGroup?,
        clazz: Class<V>,
        childrenFound: MutableCollection<V>
    ): Collection<V> {
        // Walks depth-first: each matching child is added before anything from its own subtree.
        for (i in 0 until viewGroup!!.childCount) {
            val child = viewGroup.getChildAt(i)
            // isAssignableFrom also accepts subclasses. For example, an AutoCompleteTextView is
            // collected when clazz is TextView.
            if (clazz.isAssignableFrom(child.javaClass)) {
                childrenFound.add(child as V)
            }
            if (child is ViewGroup) {
                gatherChildrenByClass(child, clazz, childrenFound)
            }
        }
        return childrenFound
    }

    var expandListener: MenuItemCompat.OnActionExpandListener = object : MenuItemCompat.OnActionExpandListener {
        override fun onMenuItemActionExpand(item: MenuItem): Boolean {

            return true
        }

        override fun onMenuItemActionCollapse(item: MenuItem): Boolean {

            return true
        }
    }

    override fun onCategoryClick(category: ShopCategory, position: Int) {
        // A null or empty children list counts as a leaf, so it opens products instead of another
        // category level.
        if (!category.children.isNullOrEmpty()) {
            addToBackStack(CategoryFragment.newInstance(category))
        }
        else {
            // Throws if a leaf category has a null slug. A missing name falls back to an empty
            // title.
            addToBackStack(ProductsFragment.newInstance(category.slug!!, category.name ?: ""))
        }
    }

    companion object {
        private const val CATEGORY_ITEM = "CATEGORY_ITEM"

        fun newInstance(categoryItem: ShopCategory): CategoryFragment {
            val fragment = CategoryFragment()
            // The 2 is only a starting capacity for the Bundle. Just one entry is stored.
            val bundle = Bundle(2).apply {
                putParcelable(CATEGORY_ITEM, categoryItem)
            }
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onBackNavigation() {
        super.onBackNavigation()

        // Runs after the base handling and pops this fragment.
        removeLastFragment()
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning true marks the submit as handled, so SearchView skips its default action.
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Returning false leaves text changes to the default SearchView behavior.
        return false
    }
}
