/*
 * Shows the tiles from the activity-scoped MainViewModel in a grid whose span lookup reads the
 * adapter's current list, and runs a tile's action on the host activity when it is clicked. The
 * adapter outlives the view, while the layout manager, observer and click listener are set up
 * again in each onViewCreated.
 */
package ir.co.sytario.nosrat.ui.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager

import dagger.hilt.android.AndroidEntryPoint

import ir.co.sytario.nosrat.databinding.FragmentHomeBinding
import ir.co.sytario.nosrat.ui.base.BaseFragment
import ir.co.sytario.nosrat.ui.main.MainViewModel

@AndroidEntryPoint(BaseFragment::class)
class HomeFragment : Hilt_HomeFragment() {
    private lateinit var binding: FragmentHomeBinding
    private val viewModel by activityViewModels<MainViewModel>()

    /**
     * Created with the fragment, not its view, so the tiles survive view recreation.
     */
    private val tilesAdapter = TilesAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Two columns; a large tile takes both.
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // A position past the current list, for example while a new list is being applied,
            // gets one column instead of throwing.
            override fun getSpanSize(position: Int): Int =
                if (tilesAdapter.currentList.getOrNull(position)?.large == true) 2 else 1
        }
        binding.recyclerView.run {
            layoutManager = gridLayoutManager
            adapter = tilesAdapter
        }
        // A null list makes submitList clear the tiles.
        viewModel.tiles.observe(viewLifecycleOwner) {
            tilesAdapter.submitList(it)
        }

        tilesAdapter.setOnItemClickListener {
            it.doAction(requireActivity())
        }
    }
}
