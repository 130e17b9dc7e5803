/*
 * A view group that stacks an indeterminate progress spinner above a "please wait" label, both
 * gray, and centres the stack. Children are added in init, which fixes their order: spinner first,
 * text second. onMeasure resolves the group to a 72dp square unless the parent fixes or caps it,
 * then measures each child. onLayout sums the children's measured heights and places them top to
 * bottom, each centred horizontally.
 */
package ir.co.sytario.nosrat.ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import ir.co.sytario.nosrat.R
import ir.co.sytario.nosrat.utils.dp
import kotlin.math.min

class LoadingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ViewGroup(context, attrs, defStyle) {

    /**
     * Read only while init builds the children, so changing it later would not recolour them.
     */
    @ColorInt
    private var viewColor = Color.GRAY
    private val progressBar: ProgressBar
    private val textView: AppCompatTextView

    init {
        progressBar = ProgressBar(context).apply {
            // indeterminateTintList exists from API 21, so older devices keep the default spinner
            // colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                indeterminateTintList = ColorStateList.valueOf(viewColor)
        }
        textView = AppCompatTextView(context).apply {
            setText(R.string.please_wait)
            setTextColor(viewColor)
            // The 8dp top padding is the gap between spinner and label.
            setPadding(0, 8.dp, 0, 0)
            gravity = Gravity.CENTER
        }
        addView(progressBar)
        addView(textView)
    }

    @SuppressLint("ClickableViewAccessibility", "DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val ws = MeasureSpec.getSize(widthMeasureSpec)
        val wm = MeasureSpec.getMode(widthMeasureSpec)
        val hs = MeasureSpec.getSize(heightMeasureSpec)
        val hm = MeasureSpec.getMode(heightMeasureSpec)

        val dw = 72.dp
        val dh = 72.dp

        // For example, at 2x density dw is 144px: AT_MOST 200 gives 144, AT_MOST 100 gives 100,
        // EXACTLY 300 gives 300, UNSPECIFIED gives 144.
        val widthSize: Int = when (wm) {
            MeasureSpec.AT_MOST -> min(ws, dw)
            MeasureSpec.EXACTLY -> ws
            else -> dw
        }

        val heightSize = when (hm) {
            MeasureSpec.AT_MOST -> min(hs, dh)
            MeasureSpec.EXACTLY -> hs
            else -> dh
        }

        //Measure Child
        setMeasuredDimension(widthSize, heightSize)
        // The group's size is already set here, so children never change it, even if they end up
        // larger.
        val measureChild = { view: View ->
            val lp: ViewGroup.LayoutParams = view.layoutParams

            val viewWidth: Int = if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                // Match-parent children get exactly the group's resolved size rather than the
                // parent's spec.
                MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY)
            } else {
                // Other children are measured against the spec this group received, with no
                // padding subtracted, not against the 72dp result.
                getChildMeasureSpec(
                    widthMeasureSpec,
                    0,
                    lp.width
                )
            }

            val viewHeight = if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
            } else {
                getChildMeasureSpec(
                    heightMeasureSpec,
                    0,
                    lp.height
                )
            }
            view.measure(viewWidth, viewHeight)
        }

        val cc: Int = childCount
        if (cc > 0) {
            for (i in 0 until cc) {
                measureChild(getChildAt(i))
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val centerWidth = (r - l) / 2
        val centerHeight = (b - t) / 2

        val cc: Int = childCount
        var childHeight = 0
        if (cc > 0) {
            for (i in 0 until cc) {
                val child = getChildAt(i)
                val height: Int = child.measuredHeight
                childHeight += height
            }
        }

        // Example: group 144px tall, spinner 96px, label 40px; childHeight 136, yStart = 72 - 68 =
        // 4, so the spinner spans 4..100 and the label 100..140. If the children are taller than
        // the group, yStart goes negative.
        var yStart = centerHeight - (childHeight / 2)

        if (cc > 0) {
            for (i in 0 until cc) {
                val child = getChildAt(i)
                val widthChild: Int = child.measuredWidth
                val heightChild: Int = child.measuredHeight
                val widthCenterChild: Int = widthChild / 2

                // Integer halving makes an odd-width child laid out one pixel narrower than it
                // measured.
                val xStart = centerWidth - widthCenterChild
                child.layout(
                    xStart,
                    yStart,
                    centerWidth + widthCenterChild,
                    yStart + heightChild
                )
                yStart += heightChild
            }
        }
    }

}
