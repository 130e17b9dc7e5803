/*
 * Shows a product's lessons as RecyclerView rows and tracks their download progress. Rows with
 * access or a free lesson show an action button, whose icon depends on playOffline and on whether
 * FileManager reports the lesson as downloaded. Locked rows show a lock instead. Download updates
 * go through downloadProgressChanged, which posts to the main thread. Ordinary progress values
 * trigger a payload rebind that calls setProgress, while 101 triggers a full rebind.
 */
package ir.co.sytario.nosrat.ui.productdetails

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ir.co.sytario.nosrat.R
import ir.co.sytario.nosrat.data.models.ProductLesson
import ir.co.sytario.nosrat.databinding.LayoutLessonItemBinding
import ir.co.sytario.nosrat.utils.FileManager
import ir.co.sytario.nosrat.utils.inflate

class LessonsAdapter : RecyclerView.Adapter<LessonsAdapter.ViewHolder>() {

    private var onButtonClick: (ProductLesson) -> Unit = {}
    val items = mutableListOf<ProductLesson>()
    /**
     * Setting the same value skips the rebind; any real change rebinds every row.
     */
    var hasAccess = false
        set(value) {
            if (field == value) return
            field = value
            notifyDataSetChanged()
        }
    var playOffline = true
        set(value) {
            if (field == value) return
            field = value
            notifyDataSetChanged()
        }

    fun submitList(list: List<ProductLesson>?) {
        items.clear()
        items.addAll(list ?: listOf())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.layout_lesson_item))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding: LayoutLessonItemBinding = LayoutLessonItemBinding.bind(view)
        private val context: Context = view.context

        fun bind(item: ProductLesson) {
            binding.number.text = item.number.toString()
            // For example, lesson 3 with title Intro gets the lesson label, then " - Intro"; a
            // null title leaves only the label.
            binding.title.text = String.format("درس %d", item.number) + (if (item.title == null) "" else " - ${item.title}")
            binding.subtitle.text = item.duration
            binding.completed.visibility = if (item.isComplete) View.VISIBLE else View.GONE
            binding.lock.visibility = if (hasAccess || item.isFree) View.GONE else View.VISIBLE
            binding.action.visibility = if (hasAccess || item.isFree) View.VISIBLE else View.GONE
            // The download icon appears only when offline play is on and the lesson file is not
            // yet on the device.
            binding.action.setImageResource(when {
                !playOffline -> R.drawable.ic_round_play_24
                !FileManager.downloaded(context, item.id) -> R.drawable.ic_round_download_24
                else -> R.drawable.ic_round_play_24
            })
            // A full bind always hides the progress views, so the rebind that follows a finished
            // download clears them.
            binding.downloadProgress.visibility = View.GONE
            binding.downloadPercent.visibility = View.GONE
            // The click lambda reads onButtonClick when tapped, so a listener set after binding
            // still applies.
            binding.action.setOnClickListener { onButtonClick(item) }
        }

        // 101 marks a finished download, -1 an unknown progress
        fun setProgress(progress: Int) {
            // For progress 40, this hides the action button and shows a determinate bar at 40 with
            // the text %40. For -1, the bar spins and the text shows %0.
            binding.action.visibility = if (progress == 101) View.VISIBLE else View.GONE
            binding.downloadProgress.isIndeterminate = progress == -1
            binding.downloadProgress.visibility = if (progress < 101) View.VISIBLE else View.GONE
            binding.downloadPercent.visibility = if (progress < 101) View.VISIBLE else View.GONE
            binding.downloadPercent.text = String.format("%%%d", progress.coerceAtLeast(0))
            binding.downloadProgress.progress = progress
        }

    }

    fun setOnActionButtonClick(listener: (ProductLesson) -> Unit) {
        onButtonClick = listener
    }

    /**
     * The returned Boolean is the result of Handler.post, not whether the id was found. An id not
     * in items is ignored on the main thread.
     */
    fun downloadProgressChanged(id: Int, progress: Int): Boolean = Handler(Looper.getMainLooper())
        .post {
            val index = items.indexOfFirst { it.id == id }
            if (index == -1) return@post
            items[index].progress = progress
            if (progress == 101) notifyItemChanged(index) else notifyItemChanged(index, progress)
        }


    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // A non-empty payload is the progress Int passed by downloadProgressChanged.
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads)
        else holder.setProgress(payloads.first().toString().toInt())
    }

}
