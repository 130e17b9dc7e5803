/*
 * Displays a list of Tile images in a RecyclerView and passes the tapped tile's UrlModel to a
 * registered listener. ListAdapter holds the current list and uses DIFF_CALLBACK to work out which
 * rows changed when a new list is submitted. onBindViewHolder then loads the row's image and wires
 * up its click.
 */
package ir.co.sytario.nosrat.ui.main.home

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.load

import ir.co.sytario.nosrat.R
import ir.co.sytario.nosrat.data.models.Tile
import ir.co.sytario.nosrat.data.models.UrlModel
import ir.co.sytario.nosrat.databinding.LayoutTileItemBinding
import ir.co.sytario.nosrat.utils.inflate

class TilesAdapter : ListAdapter<Tile, TilesAdapter.ViewHolder>(DIFF_CALLBACK) {
    /**
     * Starts as a no-op, so taps made before setOnItemClickListener is called do nothing.
     */
    private var onClick: (UrlModel) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            parent.inflate(R.layout.layout_tile_item)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The lambda reads the onClick field at tap time, not at bind time, so a listener set
        // later still reaches rows already on screen.
        holder.itemView.setOnClickListener {
            onClick(item.url)
        }
    }

    fun setOnItemClickListener(listener: (UrlModel) -> Unit) {
        this.onClick = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = LayoutTileItemBinding.bind(view)
        fun bind(item: Tile) {
            binding.image.load(item.imageAddress)
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Tile>() {
            // Rows are matched by title alone, so two tiles with the same title count as one item,
            // and DiffUtil compares their contents instead of inserting a new row.
            override fun areItemsTheSame(oldItem: Tile, newItem: Tile): Boolean =
                oldItem.title == newItem.title

            override fun areContentsTheSame(oldItem: Tile, newItem: Tile): Boolean =
                oldItem == newItem
        }
    }
}
