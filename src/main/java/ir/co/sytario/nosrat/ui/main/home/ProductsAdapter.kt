package ir.co.sytario.nosrat.ui.main.home

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.transform.CircleCropTransformation

import ir.co.sytario.nosrat.R
import ir.co.sytario.nosrat.data.models.Product
import ir.co.sytario.nosrat.data.models.ProductType
import ir.co.sytario.nosrat.databinding.LayoutProductItemBinding
import ir.co.sytario.nosrat.utils.inflate
import ir.co.sytario.nosrat.utils.setDrawables
import ir.co.sytario.nosrat.utils.toCurrency

class ProductsAdapter : ListAdapter<Product, ProductsAdapter.ViewHolder>(DIFF_CALLBACK) {
    private var onItemClick: (Product) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            parent.inflate(R.layout.layout_product_item)
        )
    }

    /**
     * Rebinding replaces the click listener, so a recycled holder always reports its current
     * product.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        holder.itemView.setOnClickListener {
            onItemClick(item)
        }
    }

    fun setOnItemClickListener(listener: (Product) -> Unit) {
        this.onItemClick = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = LayoutProductItemBinding.bind(view)
        fun bind(item: Product) {
            binding.run {
                title.text = item.title
                subtitle.text = "%d درس".format(item.lessonCount)
                // A plain number is shown as toman; any other text from the server is shown as
                // sent.
                price.text = item.price.toIntOrNull()?.toCurrency() ?: item.price
                type.text = when (item.type) {
                    ProductType.Video -> "تصویری"
                    ProductType.Audio -> "صوتی"
                }
                type.setDrawables(
                    when (item.type) {
                        ProductType.Video -> R.drawable.ic_round_video_24
                        ProductType.Audio -> R.drawable.ic_round_volume_24
                    }
                )
                // Coil cancels any earlier request on this view, so a recycled row does not end up
                // with the previous product's cover.
                flag.load(item.coverAddress) {
                    transformations(CircleCropTransformation())
                }
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Product>() {
            override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean =
                oldItem.id == newItem.id

            // Product's equals ignores lessons, which this row does not show.
            override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean =
                oldItem == newItem
        }
    }
}
