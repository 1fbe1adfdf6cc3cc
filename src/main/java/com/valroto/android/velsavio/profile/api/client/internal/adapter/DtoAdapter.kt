/*
 * Converts stored bookmark rows and request objects into the transfer objects used by the profile
 * client. Each adapt overload copies one input type field by field into a new output object. The
 * bookmark overload also splits comma-joined text columns into lists, and the XID event overload
 * adds device details read from android.os.Build. No function keeps state, so they can be called
 * in any order.
 */
package com.valroto.android.velsavio.profile.api.client.internal.adapter

import android.os.Build
import com.valroto.android.velsavio.profile.api.client.internal.model.XIDDto
import com.valroto.android.velsavio.profile.api.client.internal.model.XIDEventDto
import com.valroto.android.velsavio.profile.api.enums.Enum
import com.valroto.android.velsavio.profile.api.model.Boi
import com.valroto.android.velsavio.profile.api.model.PyxisData
import com.valroto.android.velsavio.profile.api.requests.XIDEventRequest
import com.valroto.android.velsavio.profile.api.requests.XIDRequest
import com.valroto.android.velsavio.profile.api.responses.CreateBookmarkResponse
import com.valroto.android.velsavio.profile.api.room.entity.BookmarkEntity

fun adapt(entity: BookmarkEntity): CreateBookmarkResponse {
    return CreateBookmarkResponse(
        id = entity.id,
        uid = entity.uid,
        videoTitle = entity.videoTitle,
        showCode = entity.showCode,
        showTitle = entity.showTitle,
        bookmarkTime = entity.bookmarkTime?.toFloat(),
        videoType = entity.videoType,
        season = entity.season,
        episodeNumber = entity.episodeNumber,
        percentWatched = entity.percentWatched,
        watched = entity.watched,
        userAgents = entity.userAgents?.split("\\s*,\\s*".toRegex()),
        ipAddresses = entity.ipAddresses?.split("\\s*,\\s*".toRegex()),
        deviceIds = entity.deviceIds?.split("\\s*,\\s*".toRegex()),
        platforms = entity.platforms?.split("\\s*,\\s*".toRegex()),
        modified = entity.modified,
        bookmarkUpdated = entity.bookmarkUpdated,
        pubTimestamp = entity.pubTimestamp,
        created = entity.created
    )
}

/**
 * Only the xid is carried over.
 */
fun adapt(xidRequest: XIDRequest): XIDDto {
    return XIDDto(
        xid = xidRequest.xid
    )
}

fun adapt(xidEventRequest: XIDEventRequest): XIDEventDto {

    // The model string is searched for "AFT" ignoring case. A null model yields null, which is not
    // equal to true, so it falls through to ANDROID_OS.
    val operatingSystem = if (Build.MODEL?.contains("AFT", true) == true) {
        Enum.OperatingSystem.FIRE_OS.toString()
    } else {
        Enum.OperatingSystem.ANDROID_OS.toString()
    }

    // Platform repeats the same AFT test, but only when the request has no deviceType; a non-null
    // deviceType is passed through unchanged.
    val pyxisData = PyxisData(
            operatingSystemCategory = operatingSystem,
            originBu = xidEventRequest.originBu,
            userAgent = xidEventRequest.eventType,
            deviceManufacturer = Build.MANUFACTURER,
            operatingSystemVersion = Build.VERSION.RELEASE,
            boi = Boi(
                    dcgProfileId = xidEventRequest.dcgProfileId,
                    segmentAnonymousId = xidEventRequest.segmentAnonymousId,
                    advertisingId = xidEventRequest.advertisingId,
                    xid = xidEventRequest.xid,
                    manufacturerId = xidEventRequest.manufacturerId,
                    lastKnownProfileId = xidEventRequest.lastKnownProfileId
            ),
            usPrivacy = xidEventRequest.usPrivacy,
            maid = xidEventRequest.xid,
            deviceModel = Build.MODEL,
            platform = xidEventRequest.deviceType ?:
                    if (Build.MODEL?.contains("AFT", true) == true) {
                        Enum.Platform.FIRE_TV.toString()
                    } else {
                        Enum.Platform.ANDROID.toString()
                    })
    // Origin and scheme sit on the outer envelope, while every device and identity value is nested
    // under data.
    return XIDEventDto(
            origin = xidEventRequest.origin,
            scheme = xidEventRequest.scheme,
            data = pyxisData
    )
}
