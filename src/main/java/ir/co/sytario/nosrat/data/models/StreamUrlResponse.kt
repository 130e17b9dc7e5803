/*
 * Fixes BaseResponse's type argument to one StreamUrlData, giving a concrete class.
 */
package ir.co.sytario.nosrat.data.models

class StreamUrlResponse : BaseResponse<StreamUrlData>()
