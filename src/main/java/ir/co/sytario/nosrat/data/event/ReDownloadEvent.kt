/*
 * Carries one lesson id as an event; equality compares that id.
 */
package ir.co.sytario.nosrat.data.event

data class ReDownloadEvent(val lessonId: Int) : Event()
