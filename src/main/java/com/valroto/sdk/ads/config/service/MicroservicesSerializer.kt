/*
 * Chooses the Microservice subtype for each JSON object by looking at its content rather than at a
 * type field.
 */
package com.valroto.sdk.ads.config.service

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

internal object MicroservicesSerializer : JsonContentPolymorphicSerializer<Microservice>(
    Microservice::class
) {
    override fun selectDeserializer(element: JsonElement): KSerializer<out Microservice> {
        // An attributes object holding slotUUID selects Amazon; anything else, including missing
        // attributes, goes to Prebid, while a non-object element or attributes value throws.
        return if (element.jsonObject["attributes"]?.jsonObject?.containsKey("slotUUID") == true) {
            AmazonMicroservice.serializer()
        } else {
            PrebidMicroservice.serializer()
        }
    }
}
