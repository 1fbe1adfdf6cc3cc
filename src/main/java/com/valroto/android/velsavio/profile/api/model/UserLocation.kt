package com.valroto.android.velsavio.profile.api.model

/** A user's location; the profile configuration accepts it and keeps none. */
class UserLocation
