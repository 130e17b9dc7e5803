/*
 * Fixes BaseResponse's type argument to a list of Tile, giving a concrete class.
 */
package ir.co.sytario.nosrat.data.models

class HomeTilesResponse : BaseResponse<List<Tile>>()
