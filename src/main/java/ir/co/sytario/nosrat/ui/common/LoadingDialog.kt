/*
 * A dialog fragment whose content is the inflated loading layout; it overrides only view creation
 * and leaves everything else to its base class.
 */
package ir.co.sytario.nosrat.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ir.co.sytario.nosrat.databinding.LayoutLoadingDialogBinding
import ir.co.sytario.nosrat.ui.base.BaseDialogFragment

class LoadingDialog : BaseDialogFragment() {
    private lateinit var binding: LayoutLoadingDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutLoadingDialogBinding.inflate(inflater, container, false)
        return binding.root
    }
}
