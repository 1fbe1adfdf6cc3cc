/*
 * Holds a serializable set of ad attributes (module, title, age range, gender and string extras)
 * with its own equality, hashing and text form. Equality checks the five fields one by one and
 * stops at the first one that differs.
 */
package com.valroto.sdk.ads.config.service

import kotlinx.serialization.Serializable

@Serializable
class VerizonServiceAttributes (
    private val module: String,
    private val title: String,
    private val ageRange: AgeRange,
    private val gender: String,
    private val extras: Map<String,String>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerizonServiceAttributes) return false

        if (module != other.module) return false
        if (title != other.title) return false
        if (ageRange !== other.ageRange) return false
        if (gender != other.gender) return false
        if (extras != other.extras) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and then adds the next field's hash, so the
        // order of the fields affects the result.
        var result = module.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + ageRange.hashCode()
        result = 31 * result + gender.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        return "VerizonServiceAttributes(module=$module, title=$title, ageRange=$ageRange, gender=$gender, extras=$extras)"
    }

}
