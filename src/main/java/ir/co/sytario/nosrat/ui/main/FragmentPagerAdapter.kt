/*
 * Feeds a ViewPager2 from a list of ready-made fragment instances. setPages replaces the list and
 * notifies the pager, and createFragment hands back the stored instance.
 */
package ir.co.sytario.nosrat.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    private val pages = ArrayList<Fragment>()
    fun setPages(vararg pages: Fragment) {
        this.pages.clear()
        this.pages.addAll(pages)
        notifyDataSetChanged()
    }

    override fun getItemCount() = pages.size
    override fun createFragment(position: Int) = pages[position]
}
