/*
 * Lists orders in a recycler view and opens product details for a tapped order. Each Resource
 * emission from the view model shows or hides the progress bar by its loading flag and submits its
 * data to the adapter.
 */
package ir.co.sytario.nosrat.ui.main.profile.orders

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import ir.co.sytario.nosrat.databinding.ActivityOrdersBinding
import ir.co.sytario.nosrat.ui.base.BaseActivity
import ir.co.sytario.nosrat.ui.productdetails.ProductDetailsActivity

@AndroidEntryPoint(BaseActivity::class)
class OrdersActivity : Hilt_OrdersActivity() {

    private lateinit var binding: ActivityOrdersBinding
    private val viewModel: OrdersViewModel by viewModels()
    private val ordersAdapter = OrdersAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrdersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBarWithBack(binding.toolbar)
        binding.recyclerView.apply {
            // The recycler's own size does not follow its content, so list changes skip a full
            // relayout.
            setHasFixedSize(true)
            adapter = ordersAdapter
        }
        viewModel.orders.observe(this) {
            binding.progress.visibility = if (it.loading) View.VISIBLE else View.GONE
            ordersAdapter.submitList(it.data)
        }
        // The adapter reads its callback at click time, so setting it after the observer is
        // registered still covers every row.
        ordersAdapter.setOnItemClickListener {
            ProductDetailsActivity.start(this, it.productId)
        }
    }

}
