/*
 * A bottom-sheet message dialog with a title, a styled body and one or two buttons, configured
 * through the nested Builder. Builder setters store values and return the builder for chaining.
 * show() wraps the builder in a new AppDialog and calls the base class show(activity) on it. The
 * builder is read only in onViewCreated, where its fields fill the inflated layout and each button
 * is wired to dismiss and then run its stored callback.
 */
package ir.co.sytario.nosrat.ui.common

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import ir.co.sytario.nosrat.databinding.LayoutAppDialogBinding
import ir.co.sytario.nosrat.ui.base.BaseBottomSheetDialog

class AppDialog private constructor(private val builder: Builder?) : BaseBottomSheetDialog() {

    /**
     * For the fragment manager, which recreates a shown dialog after rotation or process death.
     * The builder, with its callbacks, is not kept, so such a copy closes at once.
     */
    constructor() : this(null)

    /**
     * Set in onCreateView, which runs before onViewCreated, so the reads below find it
     * initialised.
     */
    private lateinit var binding: LayoutAppDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutAppDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dismiss() returns Unit, so this both closes the dialog and skips the setup that would
        // need a builder.
        if (builder == null) return dismiss()
        // Back presses and outside taps cannot close the dialog, so only the two buttons end it.
        isCancelable = false
        with(binding) {
            title.setText(builder.title)
            body.setText(builder.message)
            with(positive) {
                setText(builder.positiveText)
                setOnClickListener {
                    dismiss()
                    builder.positiveClick()
                }
            }
            with(negative) {
                // Hidden when setNegativeBtn was never called or got an empty string, leaving a
                // single positive button.
                isVisible = !builder.negativeText.isNullOrEmpty()
                setText(builder.negativeText)
                setOnClickListener {
                    dismiss()
                    builder.negativeClick()
                }
            }
        }
    }

    class Builder(private val activity: FragmentActivity) {
        var title: String? = null
        var message: Spannable? = null
        var positiveText: String? = null
        var positiveClick: () -> Unit = {}
        var negativeText: String? = null
        var negativeClick: () -> Unit = {}

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setMessage(message: String): Builder {
            // Plain text is wrapped so that both overloads leave message as a Spannable.
            this.message = SpannableString(message)
            return this
        }

        fun setMessage(spannable: Spannable): Builder {
            message = spannable
            return this
        }

        fun setPositiveBtn(text: String, listener: () -> Unit = {}): Builder {
            positiveText = text
            positiveClick = listener
            return this
        }

        fun setNegativeBtn(text: String, listener: () -> Unit = {}): Builder {
            negativeText = text
            negativeClick = listener
            return this
        }

        fun show(): AppDialog {
            val dialog = AppDialog(this)
            dialog.show(activity)
            return dialog
        }
    }
}
