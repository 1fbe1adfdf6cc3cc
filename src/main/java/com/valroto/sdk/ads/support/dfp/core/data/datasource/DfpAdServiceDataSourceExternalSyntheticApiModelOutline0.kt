package com.valroto.sdk.ads.support.dfp.core.data.datasource
