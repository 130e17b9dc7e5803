/*
 * Renders orders as rows and diffs each submitted list so that only changed rows are rebound. Each
 * row shows the title, date, amount, a payment label and a circle-cropped image. The activity sets
 * a callback through setOnItemClickListener, and every bind attaches a row listener that passes
 * the bound order to it.
 */
package ir.co.sytario.nosrat.ui.main.profile.orders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.CircleCropTransformation
import ir.co.sytario.nosrat.R
import ir.co.sytario.nosrat.data.models.Order
import ir.co.sytario.nosrat.data.models.PaymentType
import ir.co.sytario.nosrat.databinding.LayoutPurchaseItemBinding
import ir.co.sytario.nosrat.utils.inflate

class OrdersAdapter : ListAdapter<Order, OrdersAdapter.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Starts as a no-op, so taps before a listener is set do nothing.
     */
    private var onItemClick: ((Order) -> Unit) = {}

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Order>() {
            // Matching ids mark the same row, so it is updated in place rather than removed and
            // reinserted.
            override fun areItemsTheSame(oldItem: Order, newItem: Order): Boolean =
                oldItem.id == newItem.id

            // Uses Order's equals; when it returns false, the row is rebound with the new item.
            override fun areContentsTheSame(oldItem: Order, newItem: Order): Boolean =
                oldItem == newItem
        }
    }

    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        private val binding = LayoutPurchaseItemBinding.bind(view)

        fun bind(item: Order) {
            binding.title.text = item.title
            binding.subtitle.text = item.createDate
            binding.price.text = item.amount
            // Online gets its own fixed label; every other payment type falls to the second label.
            binding.type.text = when (item.paymentType) {
                PaymentType.Online -> {
                    "آنلاین"
                }
                else -> {
                    "کد ووچر"
                }
            }
            // Coil loads the image asynchronously into the flag view and crops it to a circle.
            binding.flag.load(item.imageAddress) {
                transformations(CircleCropTransformation())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent.inflate(R.layout.layout_purchase_item))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // Reset on each bind so a recycled view reports its current order, not the one it held
        // before.
        holder.itemView.setOnClickListener {
            onItemClick.invoke(item)
        }
    }

    fun setOnItemClickListener(onItemClick: (Order) -> Unit) {
        this.onItemClick = onItemClick
    }

}
