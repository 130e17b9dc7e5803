/*
 * Fixes BaseResponse's type argument to a list of Order, giving a concrete class.
 */
package ir.co.sytario.nosrat.data.models

class OrdersResponse : BaseResponse<List<Order>>()
