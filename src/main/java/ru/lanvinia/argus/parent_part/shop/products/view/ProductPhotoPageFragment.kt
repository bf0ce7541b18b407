/*
 * Shows one product image as a page fragment. newInstance stores the image URL in the arguments
 * Bundle, onCreateView inflates and binds the layout, and onViewCreated reads the URL back and has
 * Picasso load it into the image view. The binding must be assigned in onCreateView before
 * onViewCreated reads it.
 */
package ru.lanvinia.argus.parent_part.shop.products.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.squareup.picasso.Picasso
import ru.lanvinia.argus.R
import ru.lanvinia.argus.databinding.FragmentPageProductPhotoBinding
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment

class ProductPhotoPageFragment : ParentPageFragment() {
    lateinit var binding: FragmentPageProductPhotoBinding

    companion object {
        private const val IMAGE_URL = "IMAGE_URL"

        fun newInstance(imageUrl: String): ProductPhotoPageFragment {
            return ProductPhotoPageFragment().apply {
                arguments = Bundle(1).apply {
                    putString(IMAGE_URL, imageUrl)
                }
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPageProductPhotoBinding.bind(inflater.inflate(R.layout.fragment_page_product_photo, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are set only by newInstance, so a fragment created any other way stops here
        // with a null-pointer exception.
        val imagePath = arguments!!.getString(IMAGE_URL)

        Picasso.with(context)
                .load(imagePath)
                .into(binding.imageView)

    }
}
