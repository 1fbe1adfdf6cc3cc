/*
 * Labels an exception unhandled only for ExceptionType.DefaultException and handled for every
 * other type, giving each label through toString.
 */
package com.valroto.android.velsavio.common.analytics.enums

enum class ExceptionSubType(private val value: String) {

    HANDLED("Handled"),

    UNHANDLED("Unhandled");

    override fun toString() = value


    companion object {
        fun getExceptionSubType(exceptionType: ExceptionType): ExceptionSubType {
            return if (exceptionType == ExceptionType.DefaultException) UNHANDLED else HANDLED
        }
    }
}
