package ir.co.sytario.nosrat.ui.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * A dialog that only its owner closes: back and outside touches are ignored, and its window has
 * no background of its own.
 */
abstract class BaseDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Showing an instance that is already shown does nothing, so callers may call this on every
     * loading state.
     */
    fun show(activity: FragmentActivity) {
        val manager = activity.supportFragmentManager
        if (isAdded || manager.isStateSaved) return
        try {
            // Synchronous, so isAdded is true as soon as this returns.
            showNow(manager, javaClass.simpleName)
        } catch (e: IllegalStateException) {
            // Called while the manager runs its own transactions: queue it instead.
            show(manager, javaClass.simpleName)
        }
    }

    /**
     * Dismissing a dialog that was never shown does nothing instead of throwing.
     */
    override fun dismiss() {
        if (isAdded) super.dismiss()
    }
}
