/*
 * Turns a DfpAdType's configured size strings into Google Mobile Ads AdSize objects, and writes
 * the type's settings to a debug logger. toAdSize is the entry point. An empty size list yields
 * the single fallback size from AdSupportCoreConfig. Otherwise getAdSize maps each string in turn,
 * handling named banner constants, "adaptive", "custom" and plain "WxH" strings.
 */
package com.valroto.sdk.ads.support.dfp.core.data

import android.content.Context
import com.valroto.sdk.ads.AdSupportCoreConfig
import com.valroto.sdk.ads.support.dfp.DfpAdPlugin
import com.valroto.sdk.util.logger.Logger
import com.google.android.gms.ads.AdSize

internal class DfpAdTypeOperations(private val dfpAdType: DfpAdPlugin.DfpAdType) {

    /**
     * Used with matches(), so the whole string must fit: "320x50" passes, while " 320x50" or
     * "-1x50" fall back.
     */
    private val sizeRegex = Regex("[0-9]+x[0-9]+")

    fun logAdData(tag: String, logger: Logger) {
        logger.d(tag, "##############################")
        logger.d(tag, "### Load DFP Ad Type")
        logger.d(tag, "### Ad Height: ${dfpAdType.adHeight}")
        logger.d(tag, "### Ad Width: ${dfpAdType.adWidth}")
        logger.d(tag, "### Ad Size List: ${dfpAdType.validAdSizes}")
        logger.d(tag, "### Ad Unit: ${dfpAdType.adUnit}")
        logger.d(tag, "### Custom Params: ${dfpAdType.customParams}")
        logger.d(tag, "### Test ID List: ${dfpAdType.testIdList}")
        logger.d(tag, "### Content Url: ${dfpAdType.contentUrl}")
        logger.d(tag, "### Campaign ID: ${dfpAdType.campaignId}")
        logger.d(tag, "### Grapeshot: ${dfpAdType.grapeshot}")
        logger.d(tag, "### Ad Display Type: ${dfpAdType.adDisplayType}")
        logger.d(tag, "##############################}")
    }

    fun toAdSize(context: Context): List<AdSize> {
        // The result has one entry per listed string, in list order, with duplicates kept.
        return if (dfpAdType.validAdSizes.isNotEmpty()) parseAdSizes(context)
        else listOf(AdSupportCoreConfig.fallbackAdSize)
    }

    private fun parseAdSizes(context: Context): List<AdSize> {
        // Strings are not deduplicated or validated beyond what getAdSize does per entry.
        return dfpAdType.validAdSizes.map { getAdSize(context, it) }
    }

    private fun getAdSize(context: Context, s: String): AdSize = when(s) {
        "adaptive" -> parseAdaptive(context)
        "custom" -> AdSize(dfpAdType.adWidth, dfpAdType.adHeight)
        "GADAdSizeBanner" -> AdSize.BANNER
        "GADAdSizeLeaderboard" -> AdSize.LEADERBOARD
        "GADAdSizeMediumRectangle" -> AdSize.MEDIUM_RECTANGLE
        "GADAdSizeFullBanner" -> AdSize.FULL_BANNER
        "GADAdSizeLargeBanner" -> AdSize.LARGE_BANNER
        "GADAdSizeFluid" -> AdSize.FLUID
        else -> parseCustomString(s)
    }

    private fun parseAdaptive(context: Context): AdSize {
        val density = context.resources.displayMetrics.density
        // adWidth is treated as pixels and converted to dp. For example, 1080 px at density 3.0
        // gives 360 dp; toInt drops any fraction.
        val adWidthDp =(dfpAdType.adWidth / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidthDp)
    }

    private fun parseCustomString(s: String): AdSize {
        if (!sizeRegex.matches(s))
            return AdSupportCoreConfig.fallbackAdSize

        val sBreakDown = s.split("x")
        // "300x250" splits into 300 and 250. A number too large for Int still passes the regex,
        // but toInt then throws NumberFormatException.
        return AdSize(sBreakDown[0].toInt(), sBreakDown[1].toInt())
    }
}
