/*
 * Builds the outgoing payload string, with origin and scheme at the top level and a data object
 * whose items array comes from PyxisEventMapper.toJsonArray.
 */
package com.valroto.sdk.pyxis.data.mapper

import com.valroto.sdk.pyxis.data.model.PyxisDataPayload
import com.valroto.sdk.pyxis.domain.model.PyxisEvent
import org.json.JSONObject

internal class PyxisPayloadMapper(private val pyxisEventMapper: PyxisEventMapper){
    fun toJson(payload: PyxisDataPayload): String {
        val jsonObject = JSONObject().apply {
            put("origin", payload.origin)
            put("scheme", payload.scheme)
            put("data", createPayloadJson(payload.items))
        }
        return jsonObject.toString()
    }

    private fun createPayloadJson(items: List<PyxisEvent>): JSONObject {
        return JSONObject().apply {
            put("items", pyxisEventMapper.toJsonArray(items))
        }
    }
}
