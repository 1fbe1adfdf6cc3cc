/*
 * Picks which Service subclass decodes a JSON object by probing its keys in a fixed priority
 * order; the first match wins and GAMService takes everything else.
 */
package com.valroto.sdk.ads.config.service

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

object ServiceSerializer: JsonContentPolymorphicSerializer<Service>(Service::class) {
    override fun selectDeserializer(element: JsonElement) : DeserializationStrategy<Service> {
        // Order matters: an object holding both microservices and taboolaID decodes as
        // HeaderBiddingService. jsonObject throws if the element is not a JSON object, and the
        // nested attributes checks throw if attributes is present but not an object.
        return if(element.jsonObject.containsKey("microservices")) {
            HeaderBiddingService.serializer()
        } else if (element.jsonObject["attributes"]?.jsonObject?.containsKey("externalID") == true) {
                OutbrainService.serializer()
        } else if (element.jsonObject.containsKey("taboolaID")) {
            TaboolaService.serializer()
        } else if (element.jsonObject.containsKey("publisherURL")) {
            VerizonService.serializer()
        } else if (element.jsonObject["attributes"]?.jsonObject?.containsKey("adTagURL") == true) {
            IMAService.serializer()
        } else {
            GAMService.serializer()
        }
    }
}
