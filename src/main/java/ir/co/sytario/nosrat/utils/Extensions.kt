/*
 * Top-level helpers shared across the app: screen metrics read once from the system resources feed
 * the `dp` conversions, and the other helpers cover view setup, hiding the keyboard, formatting
 * numbers, times and dates, converting digits, loading round images with Coil, and adapting
 * listener and timer callbacks to lambdas. `showCenterProgress` disables the view and
 * `hideCenterProgress` enables it again, so each call to the first needs a matching call to the
 * second.
 */
package ir.co.sytario.nosrat.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.CountDownTimer
import android.os.Environment
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import coil.Coil
import coil.request.Disposable
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.github.razir.progressbutton.DrawableButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.tabs.TabLayout
import ir.co.sytario.nosrat.R
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * These come from the system resources rather than an Activity's context, and as top-level vals
 * they are read once and never updated.
 */
val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
val density = displayMetrics.density
val screenWidth = displayMetrics.widthPixels
val screenHeight = displayMetrics.heightPixels

/**
 * Example: 8f.dp at density 2.75 gives 22f.
 */
val Float.dp: Float get() = (this * density)
/**
 * The product is truncated, not rounded: 3.dp at density 2.75 is 8.25, which becomes 8.
 */
val Int.dp: Int get() = (this * density).toInt()

fun View.setBackgroundSelectable(borderless: Boolean = true) {
    val outValue = TypedValue()
    // The borderless ripple is used only on API 21 and above; otherwise the bounded selectable
    // background is used.
    val identifier =
        if (borderless && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) android.R.attr.selectableItemBackgroundBorderless
        else android.R.attr.selectableItemBackground
    // Passing true resolves references, so `resourceId` holds the drawable that the attribute
    // points to.
    context.theme.resolveAttribute(identifier, outValue, true)
    setBackgroundResource(outValue.resourceId)
}

fun Activity.closeKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The decor view's token is used, so the keyboard is hidden no matter which view has focus.
    imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
}

fun Fragment.closeKeyboard() {
    val imm =
        requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(requireActivity().window.decorView.windowToken, 0)
}

/**
 * True only when primary external storage is mounted and more than one app files directory is
 * returned, which means a secondary volume is listed.
 */
fun sdCardMounted(context: Context): Boolean = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
    val list = ContextCompat.getExternalFilesDirs(context, null)
    list.size > 1
} else false

/**
 * With the default false, the view takes this group's layout params but is not added to it.
 */
fun ViewGroup.inflate(res: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(res, this, attachToRoot)

/**
 * Uses the device's default locale and time zone, and the default pattern includes no zone offset.
 */
fun now(pattern: String = "yyyy-MM-dd'T'HH:mm:ss"): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(Date())

/**
 * Takes milliseconds: 125000 becomes 125 s, shown as "02:05". Minutes are not wrapped, so 3600000
 * gives "60:00".
 */
fun Long.toTimeString(): String =
    String.format("%02d:%02d", this / 1000 / 60, this / 1000 % 60)

/**
 * Groups digits in threes, so 1500000 becomes "1,500,000" followed by a fixed Persian currency
 * label. The separator follows the default locale.
 */
fun Int.toCurrency(): String {
    val formatter = DecimalFormat("###,###,###")
    return "${formatter.format(this)} تومان"
}

/**
 * `builder` runs after the defaults, so it can override the data, target or transformations. The
 * returned Disposable cancels the request.
 */
fun ImageView.loadCircle(url: String?, builder: ImageRequest.Builder.() -> Unit = {}): Disposable {
    return Coil.imageLoader(context).enqueue(with(ImageRequest.Builder(context)) {
        data(url)
        target(this@loadCircle)
        transformations(CircleCropTransformation())
        builder(this)
        build()
    })
}

/**
 * Disabling the view blocks repeat clicks while the progress shows.
 */
fun TextView.showCenterProgress(color: Int = ContextCompat.getColor(context, R.color.colorAccent)) {
    isEnabled = false
    showProgress {
        // progress drawn centered in place of the text
        gravity = DrawableButton.GRAVITY_CENTER
        progressColor = color
    }
}

/**
 * Enables the view again and passes `text` on to `hideProgress` as the label to restore.
 */
fun TextView.hideCenterProgress(text: String? = null) {
    isEnabled = true
    hideProgress(text)
}

/**
 * Bytes to megabytes with two decimals: 1572864 gives "1.50". The decimal mark follows the default
 * locale.
 */
fun Long.toMB(): String {
    return String.format("%.02f", this / 1024f / 1024f)
}

/**
 * Persian digits become ASCII digits and every other character is kept as is; an empty string
 * gives an empty string.
 */
fun String?.persianToEnglish(): String? {
    if (this == null) return null
    var result = ""
    for (i in 0 until length) {
        var char = get(i)
        when (char) {
            '۰' -> char = '0'
            '۱' -> char = '1'
            '۲' -> char = '2'
            '۳' -> char = '3'
            '۴' -> char = '4'
            '۵' -> char = '5'
            '۶' -> char = '6'
            '۷' -> char = '7'
            '۸' -> char = '8'
            '۹' -> char = '9'
        }
        result += char
    }
    return result
}

/**
 * Only selections reach the lambda. The returned listener can be passed to
 * `removeOnTabSelectedListener`.
 */
fun TabLayout.setOnTabSelectedListener(listener: (tab: TabLayout.Tab) -> Unit): TabLayout.OnTabSelectedListener {
    val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            listener.invoke(tab)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}
        override fun onTabUnselected(tab: TabLayout.Tab) {}
    }
    addOnTabSelectedListener(tabListener)
    return tabListener
}

/**
 * Gives the first direct child that is an AppCompatTextView, or null when the toolbar is null or
 * has no such child.
 */
val Toolbar?.textView: AppCompatTextView?
    get() = this?.children?.firstOrNull { it is AppCompatTextView } as? AppCompatTextView

/**
 * The timer is started before it is returned.
 */
fun countDownTimer(duration: Long, tick: Long = 1000, onTick: (millisUntilFinished: Long) -> Unit): CountDownTimer {
    return object : CountDownTimer(duration, tick) {
        override fun onTick(millisUntilFinished: Long) {
            onTick.invoke(millisUntilFinished)
        }

        override fun onFinish() {
            // -1 tells the caller that the countdown has finished, since real ticks are never
            // negative.
            onTick.invoke(-1)
        }
    }.start()
}

/**
 * Parameters are ordered start, top, bottom, end and reordered for the platform call; 0 means no
 * drawable on that side.
 */
fun AppCompatTextView.setDrawables(start: Int = 0, top: Int = 0, bottom: Int = 0, end: Int = 0) =
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
