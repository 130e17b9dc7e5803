package ir.co.sytario.nosrat.ui.base

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import es.dmoral.toasty.Toasty
import ir.co.sytario.nosrat.data.event.ToastEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered on the default EventBus while started, so subclasses' @Subscribe methods receive
 * events too. Shows every ToastEvent through Toasty.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Two activities can be started at once while one replaces the other; the handled flag lets
     * only the first of them show the toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToastEvent(event: ToastEvent) {
        if (event.handled) return
        event.handled = true
        val message = event.message ?: return
        // The application context keeps the toast alive when this activity finishes right after
        // posting, as VoucherActivity does.
        val toast = when (event.type) {
            ToastEvent.Type.SUCCESS -> Toasty.success(applicationContext, message, Toast.LENGTH_SHORT)
            ToastEvent.Type.ERROR -> Toasty.error(applicationContext, message, Toast.LENGTH_SHORT)
            ToastEvent.Type.WARN -> Toasty.warning(applicationContext, message, Toast.LENGTH_SHORT)
            ToastEvent.Type.INFO -> Toasty.info(applicationContext, message, Toast.LENGTH_SHORT)
        }
        toast.show()
    }

    /**
     * The theme must have no action bar of its own, or setSupportActionBar throws.
     */
    fun setSupportActionBarWithBack(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's back arrow behaves like the back key, so onBackPressed overrides apply.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The block runs on the intent before it is sent, e.g. to set its flags.
     */
    fun startActivity(activity: Class<out Activity>, block: Intent.() -> Unit = {}) {
        startActivity(Intent(this, activity).apply(block))
    }
}
