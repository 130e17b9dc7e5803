/*
 * Carries a possibly null message to show; type defaults to ERROR, and handled starts false.
 */
package ir.co.sytario.nosrat.data.event

data class ToastEvent(val message: String?, val type: Type = Type.ERROR, var handled: Boolean = false) :
    Event() {
    enum class Type {
        SUCCESS,
        ERROR,
        WARN,
        INFO
    }
}
