package ir.co.sytario.nosrat.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import dagger.hilt.android.AndroidEntryPoint

import ir.co.sytario.nosrat.R
import ir.co.sytario.nosrat.databinding.LayoutCountryCodesBinding
import ir.co.sytario.nosrat.databinding.LayoutCountryItemBinding
import ir.co.sytario.nosrat.ui.base.BaseBottomSheetDialog
import ir.co.sytario.nosrat.utils.inflate
import ir.co.sytario.nosrat.utils.persianToEnglish

import javax.inject.Inject

/**
 * Lists the dial codes of the asset file; the search field filters them, and the chosen one
 * becomes the login country code.
 */
@AndroidEntryPoint(BaseBottomSheetDialog::class)
class CountryCodesDialog : Hilt_CountryCodesDialog() {

    @Inject
    lateinit var gson: Gson

    private lateinit var binding: LayoutCountryCodesBinding
    /**
     * The login activity's model, shared with SendCodeFragment, which shows the code.
     */
    private val viewModel by activityViewModels<LoginViewModel>()
    private val countriesAdapter = CountriesAdapter()
    private var countries: List<CountryCode> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutCountryCodesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        countries = readCountries()

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = countriesAdapter
        }
        countriesAdapter.submitList(countries)

        binding.search.doAfterTextChanged {
            // Clearing first makes the new list apply at once instead of after a background
            // diff, and the list starts again from its top.
            countriesAdapter.submitList(null)
            countriesAdapter.submitList(filter(it?.toString()))
        }

        countriesAdapter.setOnItemClickListener {
            viewModel.countryCode.value = it.dialCode
            dismiss()
        }
    }

    private fun readCountries(): List<CountryCode> =
        requireContext().assets.open(ASSET).bufferedReader().use {
            gson.fromJson(it, Array<CountryCode>::class.java)?.toList().orEmpty()
        }

    /**
     * Matches the name or ISO code anywhere, ignoring case, or the dial code with or without its
     * plus sign; Persian digits count as their English ones. A blank query keeps every country.
     */
    private fun filter(query: String?): List<CountryCode> {
        val text = query.persianToEnglish()?.trim()?.removePrefix("+")
        if (text.isNullOrEmpty()) return countries
        return countries.filter {
            it.name.contains(text, ignoreCase = true) ||
                    it.code.contains(text, ignoreCase = true) ||
                    it.dialCode.removePrefix("+").startsWith(text)
        }
    }

    companion object {
        private const val ASSET = "country_codes.json"
    }
}

/**
 * One entry of the country_codes.json asset, e.g. Iran, +98, IR.
 */
data class CountryCode(
    @SerializedName("name") val name: String,
    @SerializedName("dial_code") val dialCode: String,
    @SerializedName("code") val code: String
)

class CountriesAdapter : ListAdapter<CountryCode, CountriesAdapter.ViewHolder>(DIFF_CALLBACK) {
    private var onItemClick: (CountryCode) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            parent.inflate(R.layout.layout_country_item)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        holder.itemView.setOnClickListener {
            onItemClick(item)
        }
    }

    fun setOnItemClickListener(listener: (CountryCode) -> Unit) {
        this.onItemClick = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = LayoutCountryItemBinding.bind(view)
        fun bind(item: CountryCode) {
            binding.name.text = item.name
            binding.code.text = item.dialCode
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CountryCode>() {
            // Several countries share a dial code (+1, +7), so the ISO code tells rows apart.
            override fun areItemsTheSame(oldItem: CountryCode, newItem: CountryCode): Boolean =
                oldItem.code == newItem.code

            override fun areContentsTheSame(oldItem: CountryCode, newItem: CountryCode): Boolean =
                oldItem == newItem
        }
    }
}
