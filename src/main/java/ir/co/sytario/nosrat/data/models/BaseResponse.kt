/*
 * Generic wrapper whose data stays null until set; fromCache defaults false.
 */
package ir.co.sytario.nosrat.data.models

open class BaseResponse<T> {
    var data: T? = null
    var fromCache: Boolean = false
    var unixTime: Long = 0
    var time: String = ""
}
