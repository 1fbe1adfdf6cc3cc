/*
 * Models a user and account record whose properties are each tied to a JSON key by a JsonField
 * annotation on the property's backing field. Every property is nullable and defaults to null, so
 * a constructor call that omits any argument leaves that property null. EMPTY is the instance with
 * every property null. Data-class equality compares each property, so any instance built with no
 * values equals EMPTY. Only detail and message are var and can change after construction; all
 * other properties are fixed once built.
 */
package app.network.response

import app.json2.JsonField
import app.network.ApiResponse

/**
 * Most JSON keys match their property names. The exceptions are linkedMVPD and unlinkedMVPD, which
 * map to linkedMvpd and unlinkedMvpd. Renaming a property therefore leaves its key unchanged,
 * while editing a JsonField string changes the key it is tied to. The field: use-site target puts
 * each annotation on the Java backing field, not on the constructor parameter or getter. The
 * Boolean flags and tokenExpiration use boxed nullable types, so an unset value is null rather
 * than false or zero.
 */
data class UserResponse(
    @field:JsonField("accessToken")              val accessToken:              String?  = null,
    @field:JsonField("accountType")              val accountType:              String?  = null,
    @field:JsonField("birthdate")                val birthdate:                String?  = null,
    @field:JsonField("brand")                    val brand:                    String?  = null,
    @field:JsonField("dateCreated")              val dateCreated:              String?  = null,
    @field:JsonField("description")              val description:              String?  = null,
    @field:JsonField("detail")                   var detail:                   String?  = null,
    @field:JsonField("device")                   val device:                   String?  = null,
    @field:JsonField("deviceId")                 val deviceId:                 String?  = null,
    @field:JsonField("displayName")              val displayName:              String?  = null,
    @field:JsonField("dma")                      val dma:                      String?  = null,
    @field:JsonField("email")                    val email:                    String?  = null,
    @field:JsonField("encryptedProfileId")       val encryptedProfileId:       String?  = null,
    @field:JsonField("facebookToken")            val facebookToken:            String?  = null,
    @field:JsonField("firstName")                val firstName:                String?  = null,
    @field:JsonField("foxNewsNewsletter")        val foxNewsNewsletter:        Boolean? = null,
    @field:JsonField("gender")                   val gender:                   String?  = null,
    @field:JsonField("googleToken")              val googleToken:              String?  = null,
    @field:JsonField("hasEmail")                 val hasEmail:                 Boolean? = null,
    @field:JsonField("hasFacebookLogin")         val hasFacebookLogin:         Boolean? = null,
    @field:JsonField("hasSocialLogin")           val hasSocialLogin:           Boolean? = null,
    @field:JsonField("householdIncome")          val householdIncome:          String?  = null,
    @field:JsonField("idToken")                  val idToken:                  String?  = null,
    @field:JsonField("ipAddress")                val ipAddress:                String?  = null,
    @field:JsonField("isVerified")               val isVerified:               Boolean? = null,
    @field:JsonField("lastName")                 val lastName:                 String?  = null,
    @field:JsonField("legacyId")                 val legacyId:                 String?  = null,
    @field:JsonField("legacyProvider")           val legacyProvider:           String?  = null,
    @field:JsonField("linkedMVPD")               val linkedMvpd:               String?  = null,
    @field:JsonField("message")                  var message:                  String?  = null,
    @field:JsonField("mvpd")                     val mvpd:                     String?  = null,
    @field:JsonField("newsLetter")               val newsLetter:               Boolean? = null,
    @field:JsonField("picture")                  val picture:                  String?  = null,
    @field:JsonField("platform")                 val platform:                 String?  = null,
    @field:JsonField("politicalViews")           val politicalViews:           String?  = null,
    @field:JsonField("profileComplete")          val profileComplete:          Boolean? = null,
    @field:JsonField("profileId")                val profileId:                String?  = null,
    @field:JsonField("refreshToken")             val refreshToken:             String?  = null,
    @field:JsonField("regCode")                  val regCode:                  String?  = null,
    @field:JsonField("scope")                    val scope:                    String?  = null,
    @field:JsonField("tokenExpiration")          val tokenExpiration:          Long?    = null,
    @field:JsonField("tokenType")                val tokenType:                String?  = null,
    @field:JsonField("tvProviderStatus")         val tvProviderStatus:         String?  = null,
    @field:JsonField("unlinkedMVPD")             val unlinkedMvpd:             String?  = null,
    @field:JsonField("userAgent")                val userAgent:                String?  = null,
    @field:JsonField("userType")                 val userType:                 String?  = null,
    @field:JsonField("viewerId")                 val viewerId:                 String?  = null,
) : ApiResponse {

    // Holds one shared all-null instance, so callers can reuse it instead of building a new empty
    // object each time.
    companion object {

        /**
         * For example, UserResponse(email = "a") == EMPTY is false because email differs, while
         * UserResponse() == EMPTY is true because every property is null in both.
         */
        val EMPTY = UserResponse()
    }
}
