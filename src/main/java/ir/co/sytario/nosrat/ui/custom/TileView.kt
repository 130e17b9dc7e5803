package ir.co.sytario.nosrat.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Root of a home tile. Unless its height is fixed, it is half as tall as it is wide, so a tile
 * keeps its size while its image loads and a two-column tile is twice as tall as a one-column one.
 */
class TileView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY || width == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.EXACTLY)
            )
        }
    }
}
