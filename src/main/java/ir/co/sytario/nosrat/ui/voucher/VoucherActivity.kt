/*
 * Redeems a voucher serial. A click on the done button first checks for a network connection and a
 * non-blank serial, and shows a toast and stops if either is missing. It then asks the view model
 * to check the serial and observes the LiveData it returns. Each update shows or hides a progress
 * indicator on the button. A successful result shows a success toast, opens product details for
 * the returned id and closes this screen.
 */
package ir.co.sytario.nosrat.ui.voucher

import android.os.Bundle
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import ir.co.sytario.nosrat.data.event.ToastEvent
import ir.co.sytario.nosrat.databinding.ActivityVoucherBinding
import ir.co.sytario.nosrat.ui.base.BaseActivity
import ir.co.sytario.nosrat.ui.productdetails.ProductDetailsActivity
import ir.co.sytario.nosrat.utils.Utils
import ir.co.sytario.nosrat.utils.hideCenterProgress
import ir.co.sytario.nosrat.utils.showCenterProgress

@AndroidEntryPoint(BaseActivity::class)
class VoucherActivity : Hilt_VoucherActivity() {

    private lateinit var binding: ActivityVoucherBinding
    private val viewModel: VoucherViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVoucherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBarWithBack(binding.toolbar)

        binding.done.setOnClickListener {
            if (!Utils.isNetworkConnected(this)) {
                ToastEvent("اتصال به اینترنت برقرار نمیباشد").send()
                return@setOnClickListener
            }

            // The field's edit text may be null, and trimming turns an all-space entry into an
            // empty string, so the next check rejects both cases.
            val serial = binding.serial.editText?.text?.toString()?.trim()

            if (serial.isNullOrEmpty()) {
                ToastEvent("شماره سریال را وارد کنید").send()
                return@setOnClickListener
            }

            viewModel.checkVoucher(serial).observe(this) {
                if (it.loading)
                    binding.done.showCenterProgress()
                else
                    binding.done.hideCenterProgress("بررسی شماره سریال")

                if (it.success) {
                    ToastEvent(
                        "خرید محصول با موفقیت انجام شد",
                        ToastEvent.Type.SUCCESS
                    ).send()
                    // If the result or its id is missing, 0 is passed instead.
                    ProductDetailsActivity.start(this, it.data?.id ?: 0)
                    finish()
                }
            }
        }
    }
}
