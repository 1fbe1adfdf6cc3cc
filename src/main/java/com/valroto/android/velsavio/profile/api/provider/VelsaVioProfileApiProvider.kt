package com.valroto.android.velsavio.profile.api.provider

import android.content.Context
import com.valroto.android.velsavio.profile.api.client.VelsaVioProfileApiClient
import com.valroto.android.velsavio.profile.api.client.VelsaVioProfileApiInterface
import com.valroto.android.velsavio.profile.api.configuration.EventTrackingConfiguration
import com.valroto.android.velsavio.profile.api.configuration.ProfileClientConfiguration

/** Holds the one profile API client of the process. */
object VelsaVioProfileApiProvider {

    private var instance: VelsaVioProfileApiInterface? = null

    /** Forgets the client, so initialize can build a new one. */
    @JvmStatic
    @Synchronized
    fun destroy() {
        instance = null
    }

    /** Throws IllegalStateException before initialize or after destroy. */
    @JvmStatic
    fun getInstance(): VelsaVioProfileApiInterface = checkNotNull(instance) {
        "Initialize the VelsaVioProfileApiClient provider first."
    }

    /** Builds the client on the application context; a second call before destroy throws. */
    @JvmStatic
    @Synchronized
    fun initialize(context: Context, configuration: ProfileClientConfiguration): VelsaVioProfileApiInterface {
        check(instance == null) { "VelsaVioProfileApiClient has already been initialized." }
        return VelsaVioProfileApiClient(
            context.applicationContext, configuration, EventTrackingConfiguration(), null, null
        ).also { instance = it }
    }
}
