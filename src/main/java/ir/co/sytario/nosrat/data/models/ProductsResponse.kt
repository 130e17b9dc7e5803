/*
 * Fixes BaseResponse's type argument to one ProductsGroup, not a list, as a concrete class.
 */
package ir.co.sytario.nosrat.data.models

class ProductsResponse : BaseResponse<ProductsGroup>()
