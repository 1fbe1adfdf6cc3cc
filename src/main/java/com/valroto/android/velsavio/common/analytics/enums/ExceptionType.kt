/*
 * Maps the exception carried by a VelsaVioErrorItem to one of seven category names by its runtime
 * class, with DefaultException for anything unmatched; toString returns the name as a string.
 */
package com.valroto.android.velsavio.common.analytics.enums

import android.content.res.Resources

import com.valroto.android.velsavio.common.http.HttpException
import com.valroto.android.velsavio.core.http.error.VelsaVioErrorItem
import com.google.gson.JsonSyntaxException

import java.io.IOException

enum class ExceptionType(private val value: String) {

    IllegalArgumentException("IllegalArgumentException"),

    NotFoundException("NotFoundException"),

    IOException("IOException"),

    JSONException("JSONException"),

    HttpException("HttpException"),

    NullException("NullException"),

    DefaultException("DefaultException");

    override fun toString() = value


    companion object {
        /**
         * Branches are tried top to bottom, so an exception matching several listed classes gets
         * the first one; a null exception or an unlisted class falls to DefaultException, which
         * ExceptionSubType reports as Unhandled.
         */
        fun getExceptionType(velsaVioErrorItem: VelsaVioErrorItem): ExceptionType = when {

            velsaVioErrorItem.exception is IllegalArgumentException -> IllegalArgumentException

            velsaVioErrorItem.exception is Resources.NotFoundException -> NotFoundException

            velsaVioErrorItem.exception is JsonSyntaxException -> JSONException

            velsaVioErrorItem.exception is NullPointerException -> NullException

            velsaVioErrorItem.exception is IOException -> IOException

            velsaVioErrorItem.exception is HttpException -> HttpException

            else -> DefaultException

        }
    }
}
