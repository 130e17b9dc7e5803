/*
 * Holds error strings as a plain list, usable wherever ArrayList<String> fits.
 */
package ir.co.sytario.nosrat.data.models

class ApiErrorMessage : ArrayList<String>()
