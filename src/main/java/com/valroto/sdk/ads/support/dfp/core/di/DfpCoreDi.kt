/*
 * Builds a standalone Koin application from the domain, data and app modules, then stores it in
 * DfpCoreKoinContext for later lookups.
 */
package com.valroto.sdk.ads.support.dfp.core.di

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication

object DfpCoreDi {

	internal fun init(context: Context) {
		DfpCoreKoinContext.app =
			koinApplication(){
				modules(domainModule, dataModule, appModule)
				androidContext(context)
			}
	}
}
