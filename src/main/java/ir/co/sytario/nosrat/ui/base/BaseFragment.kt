package ir.co.sytario.nosrat.ui.base

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

abstract class BaseFragment : Fragment() {

    /**
     * The host activity, or null once this fragment is detached.
     */
    val lifecycleActivity: FragmentActivity?
        get() = activity

    fun startActivity(activity: Class<out Activity>) {
        startActivity(Intent(requireContext(), activity))
    }

    /**
     * Renamed on the JVM, where it would clash with startActivity(Class).
     */
    @JvmName("startActivityOf")
    fun Class<out Activity>.startActivity() {
        this@BaseFragment.startActivity(this)
    }
}
