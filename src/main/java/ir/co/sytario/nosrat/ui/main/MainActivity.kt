/*
 * Hosts three main tabs in a ViewPager2 that only the bottom navigation view can move. Selecting a
 * menu item maps it to a page index, and Back returns to the home page before it leaves. On the
 * first launch with a mounted SD card, it saves a flag in shared preferences and offers to open
 * SettingsActivity to change where files are stored.
 */
package ir.co.sytario.nosrat.ui.main

import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.edit
import dagger.hilt.android.AndroidEntryPoint
import ir.co.sytario.nosrat.R
import ir.co.sytario.nosrat.databinding.ActivityMainBinding
import ir.co.sytario.nosrat.ui.base.BaseActivity
import ir.co.sytario.nosrat.ui.common.AppDialog
import ir.co.sytario.nosrat.ui.main.home.HomeFragment
import ir.co.sytario.nosrat.ui.main.myproducts.MyProductsFragment
import ir.co.sytario.nosrat.ui.main.profile.ProfileFragment
import ir.co.sytario.nosrat.ui.main.profile.settings.SettingsActivity
import ir.co.sytario.nosrat.utils.sdCardMounted
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity() {
    private lateinit var binding: ActivityMainBinding

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val adapter = FragmentPagerAdapter(this)
        // With swiping disabled, pages change only through navView.
        binding.viewPager.isUserInputEnabled = false
        // The limit covers all three pages, so once built they are kept instead of recreated on
        // each switch.
        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.adapter = adapter
        // This order must match the indices in the listener: 0 home, 1 my products, 2 profile.
        adapter.setPages(HomeFragment(), MyProductsFragment(), ProfileFragment())

        binding.navView.setOnItemSelectedListener { item: MenuItem ->
            binding.viewPager.currentItem = when (item.itemId) {
                // Any item id other than these two, including profile, falls to page 2.
                R.id.home -> 0
                R.id.my_products -> 1
                else -> 2
            }
            // Returning true lets navView show the item as selected.
            true
        }

        // The flag is written before the dialog appears, so the question is asked at most once,
        // even if the dialog is dismissed.
        if (!sharedPreferences.getBoolean("asked_save_location", false) && sdCardMounted(this)) {
            sharedPreferences.edit {
                putBoolean("asked_save_location", true)
            }
            AppDialog.Builder(this@MainActivity)
                .setTitle("محل ذخیره سازی")
                .setMessage(" به طور پیش فرض محل ذخیره سازی فایل ها، حافظه ی داخلی دستگاه میباشد\nبا توجه به در دسترس بودن کارت حافظه مایلید محل ذخیره ی فایل ها را تغییر دهید؟")
                .setPositiveBtn("بله") {
                    startActivity(SettingsActivity::class.java)
                }.setNegativeBtn("خیر")
                .show()
        }
    }

    override fun onBackPressed() {
        // Back from another tab first returns to page 0, through the home tab so that it shows
        // as selected; only from page 0 does it leave.
        if (binding.viewPager.currentItem == 0) {
            super.onBackPressed()
        } else {
            binding.navView.selectedItemId = R.id.home
        }
    }
}
