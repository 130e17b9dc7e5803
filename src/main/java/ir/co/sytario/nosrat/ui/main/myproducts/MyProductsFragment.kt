/*
 * Shows the products held by the activity-scoped MainViewModel in a list and opens
 * ProductDetailsActivity for the id of the tapped product. onCreateView inflates the layout.
 * onViewCreated then attaches the adapter, starts observing myProducts and registers the click
 * handler.
 */
package ir.co.sytario.nosrat.ui.main.myproducts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import dagger.hilt.android.AndroidEntryPoint

import ir.co.sytario.nosrat.databinding.FragmentMyProductsBinding
import ir.co.sytario.nosrat.ui.main.MainViewModel
import ir.co.sytario.nosrat.ui.productdetails.ProductDetailsActivity

@AndroidEntryPoint(Fragment::class)
class MyProductsFragment : Hilt_MyProductsFragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMyProductsBinding
    /**
     * activityViewModels shares one MainViewModel with the host activity and its other fragments,
     * so data loaded there is reused here.
     */
    private val viewModel by activityViewModels<MainViewModel>()

    private val productsAdapter = MyProductsAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMyProductsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.run {
            setHasFixedSize(true)
            adapter = productsAdapter
        }
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed. Each emitted
        // list is diffed against the one already shown.
        viewModel.myProducts.observe(viewLifecycleOwner) {
            productsAdapter.submitList(it.data)
        }

        productsAdapter.setOnItemClickListener {
            ProductDetailsActivity.start(requireActivity(), it.id)
        }
    }
}
