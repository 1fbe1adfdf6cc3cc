/*
 * Builds a 132-character string from random upper and lower letters, digits, underscore and
 * hyphen.
 */
package com.selmemex.ats.util

class StringGenerator {
    fun getRandomString(): String {
        val charPool: List<Char> = ('A'..'Z') +
                ('a'..'z') +
                ('0'..'9') +
                '_' +
                '-'
        return (1..132)
            .map { charPool.random() }
            .joinToString("")
    }
}
