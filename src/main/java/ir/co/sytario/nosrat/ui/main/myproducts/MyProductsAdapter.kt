/*
 * Renders MyProduct entries as rows showing the title, lesson count, price, a media-type label
 * with a matching icon, and a circular cover image. The tapped MyProduct is handed to a listener.
 * Submitted lists are diffed through DIFF_CALLBACK, which matches rows by id, so only changed rows
 * rebind.
 */
package ir.co.sytario.nosrat.ui.main.myproducts

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.transform.CircleCropTransformation

import ir.co.sytario.nosrat.R
import ir.co.sytario.nosrat.data.models.MyProduct
import ir.co.sytario.nosrat.data.models.ProductType
import ir.co.sytario.nosrat.databinding.LayoutMyProductItemBinding
import ir.co.sytario.nosrat.utils.inflate
import ir.co.sytario.nosrat.utils.setDrawables

class MyProductsAdapter : ListAdapter<MyProduct, MyProductsAdapter.ViewHolder>(DIFF_CALLBACK) {
    /**
     * Starts as a no-op until setOnItemClickListener replaces it.
     */
    private var onItemClick: (MyProduct) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            parent.inflate(R.layout.layout_my_product_item)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        holder.itemView.setOnClickListener {
            // The whole item is passed, not just its id. The field is read at tap time, so
            // replacing the listener also affects rows that are already bound.
            onItemClick(item)
        }
    }

    fun setOnItemClickListener(listener: (MyProduct) -> Unit) {
        this.onItemClick = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = LayoutMyProductItemBinding.bind(view)
        fun bind(item: MyProduct) {
            binding.run {
                title.text = item.title
                // format uses the default locale, so the digits of lessonCount may appear in that
                // locale's numerals.
                subtitle.text = "%d درس".format(item.lessonCount)
                price.text = item.price
                // Both when blocks are expressions with no else branch, so they must cover every
                // ProductType. Adding a type stops compilation until it is given a label and an
                // icon here.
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
                flag.load(item.coverAddress) {
                    // The cover is cropped to a circle before it is shown in the flag view.
                    transformations(CircleCropTransformation())
                }
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MyProduct>() {
            // Matching by id lets a product whose title or price changed update in place instead
            // of being removed and reinserted. areContentsTheSame then relies on MyProduct's
            // equals.
            override fun areItemsTheSame(oldItem: MyProduct, newItem: MyProduct): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: MyProduct, newItem: MyProduct): Boolean =
                oldItem == newItem
        }
    }
}
