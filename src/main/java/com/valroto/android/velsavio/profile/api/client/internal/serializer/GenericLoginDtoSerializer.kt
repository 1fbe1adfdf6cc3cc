/*
 * Serializes a GenericLoginDto to JSON with its receipts property removed. It builds the tree with
 * a fresh Gson that has no custom serializers registered, so this serializer is not entered again.
 * It then deletes the key from the resulting object.
 */
package com.valroto.android.velsavio.profile.api.client.internal.serializer

import com.valroto.android.velsavio.profile.api.client.internal.model.GenericLoginDto
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class GenericLoginDtoSerializer : JsonSerializer<GenericLoginDto> {

    override fun serialize(
        src: GenericLoginDto?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {

        val rootObj: JsonObject? = Gson().toJsonTree(src).asJsonObject
        rootObj?.remove("receipts")

        return rootObj as JsonElement
    }
}
