package com.valroto.sdk.ads
