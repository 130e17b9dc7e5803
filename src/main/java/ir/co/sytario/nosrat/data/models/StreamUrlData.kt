/*
 * Holds the url returned for streaming, which may be null.
 */
package ir.co.sytario.nosrat.data.models

data class StreamUrlData(
    val url:String?
)
