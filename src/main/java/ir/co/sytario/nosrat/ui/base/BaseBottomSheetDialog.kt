package ir.co.sytario.nosrat.ui.base

import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Showing an instance that is already shown does nothing.
     */
    fun show(activity: FragmentActivity) {
        val manager = activity.supportFragmentManager
        if (isAdded || manager.isStateSaved) return
        try {
            // Synchronous, so the sheet is on screen as soon as this returns.
            showNow(manager, javaClass.simpleName)
        } catch (e: IllegalStateException) {
            // Called while the manager runs its own transactions: queue it instead.
            show(manager, javaClass.simpleName)
        }
    }
}
