/*
 * Shows one product group. It reads the group id from the launching intent, observes the view
 * model's LiveData for it, shows the progress bar while loading, and then sets the toolbar title
 * and fills the product list. Tapping a product opens its details screen, and start builds the
 * intent that carries the id.
 */
package ir.co.sytario.nosrat.ui.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import dagger.hilt.android.AndroidEntryPoint
import ir.co.sytario.nosrat.databinding.FragmentPageBinding
import ir.co.sytario.nosrat.ui.base.BaseActivity
import ir.co.sytario.nosrat.ui.main.home.ProductsAdapter
import ir.co.sytario.nosrat.ui.productdetails.ProductDetailsActivity

@AndroidEntryPoint(BaseActivity::class)
class PageActivity : Hilt_PageActivity() {

    private val viewModel: PageViewModel by viewModels()
    private val productAdapter = ProductsAdapter()

    private lateinit var binding: FragmentPageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBarWithBack(binding.toolbar)

        binding.recyclerView.apply {
            setHasFixedSize(true)
            adapter = productAdapter
        }
        // A missing extra yields 0, which is still passed on to the view model.
        val id = intent.getIntExtra(KEY_ID, 0)
        viewModel.product(id).observe(this) {
            binding.progress.isVisible = it.loading
            // Emissions without data change only the progress bar, and a null product list is
            // shown as empty.
            it.data?.let { groupWithProducts ->
                supportActionBar?.title = groupWithProducts.group?.title
                productAdapter.submitList(groupWithProducts.products ?: emptyList())
            }
        }
        productAdapter.setOnItemClickListener {
            ProductDetailsActivity.start(this, it.id)
        }
    }

    companion object {
        /**
         * The same key is written by start and read in onCreate.
         */
        private const val KEY_ID = "_id"

        @JvmStatic
        fun start(context: Context, id: Int) {
            val intent = Intent(context, PageActivity::class.java)
            intent.putExtra(KEY_ID, id)
            context.startActivity(intent)
        }
    }
}
