/*
 * Fixes BaseResponse's type argument to a list of MyProduct, giving a concrete class.
 */
package ir.co.sytario.nosrat.data.models

class MyProductsResponse : BaseResponse<List<MyProduct>>()
