/*
 * Server response that holds setting items and reads a value by its integer key.
 */
package ir.co.sytario.nosrat.data.models.profile

import ir.co.sytario.nosrat.data.models.BaseResponse

class SettingsResponse : BaseResponse<List<SettingItem>?>() {
    /**
     * Returns the value of the first item with a matching key, or null when there is no data or no
     * match.
     */
    operator fun get(key: Int): String? {
        return if (data != null) {
            data?.firstOrNull { res -> res.key == key }?.value
        } else null
    }
}
