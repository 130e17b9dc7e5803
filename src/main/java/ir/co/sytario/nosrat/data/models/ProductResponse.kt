/*
 * Fixes BaseResponse's type argument to one Product, giving a concrete class.
 */
package ir.co.sytario.nosrat.data.models

class ProductResponse : BaseResponse<Product>()
