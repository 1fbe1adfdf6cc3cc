/*
 * Holds the SDK's shared state as a singleton and drives its startup: initialize builds the helper
 * objects once, listens for consent changes, then loadSdk fetches the remote configuration, works
 * out whether GDPR, CCPA or neither applies from the user's country, checks consent and the
 * allowed country list, and sets sdkStatus. Envelope requests pass through getEnvelope, which only
 * proceeds when sdkStatus is READY and groups callbacks per identifier until the provider answers.
 * Events and errors go to sdkEventsCallback on the main dispatcher. resetSdk clears stored keys
 * and flags, and a consent change in default SharedPreferences triggers a reset followed by a
 * fresh initialize.
 */
package com.selmemex.ats

import android.app.DownloadManager
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceManager

import com.selmemex.ats.bloomfilters.BloomFilterCache
import com.selmemex.ats.bloomfilters.BloomFilterNetworkProvider
import com.selmemex.ats.bloomfilters.BloomFilterProvider
import com.selmemex.ats.callbacks.LRAtsManagerCallback
import com.selmemex.ats.callbacks.LRCompletionHandlerCallback
import com.selmemex.ats.callbacks.LREnvelopeCallback
import com.selmemex.ats.communication.RetrofitClient
import com.selmemex.ats.database.DatabaseManager
import com.selmemex.ats.deal.DealIDProvider
import com.selmemex.ats.envelopes.EnvelopeNetworkProvider
import com.selmemex.ats.envelopes.EnvelopeProvider
import com.selmemex.ats.geolocation.GeolocationProvider
import com.selmemex.ats.model.Envelope
import com.selmemex.ats.model.Geolocation
import com.selmemex.ats.model.LRAtsConfiguration
import com.selmemex.ats.model.LRCustomIdentifier
import com.selmemex.ats.model.LREmailIdentifier
import com.selmemex.ats.model.LREvent
import com.selmemex.ats.model.LRIdentifierData
import com.selmemex.ats.model.LRPhoneIdentifier
import com.selmemex.ats.model.SdkStatus
import com.selmemex.ats.persistance.SharedPreferencesStorage
import com.selmemex.ats.storage.ConfigurationStorage
import com.selmemex.ats.testmode.TestModeBloomFilterProvider
import com.selmemex.ats.testmode.TestModeConfigurationProvider
import com.selmemex.ats.testmode.TestModeConfigurationStorage
import com.selmemex.ats.testmode.TestModeDealIDProvider
import com.selmemex.ats.testmode.TestModeEnvelopeNetworkProvider
import com.selmemex.ats.testmode.TestModeGeolocationProvider
import com.selmemex.ats.util.ConsentHandler
import com.selmemex.ats.util.Constants
import com.selmemex.ats.util.SelmeMexLoggingHandler
import com.selmemex.ats.util.NetworkHandler
import com.selmemex.ats.util.logD
import com.selmemex.ats.util.logE
import com.selmemex.ats.util.logW

import java.io.File
import java.util.Calendar

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient

/**
 * Class used internally to keep business logic for LRAtsManager
 */
internal object LRAtsManagerHelper {
    /**
     * Lifecycle state read by getEnvelope: only READY lets envelope requests through; loadSdk,
     * resetSdk and the isDisabled observer write it.
     */
    internal var sdkStatus: SdkStatus = SdkStatus.NOT_INITIALIZED
    /**
     * Registered with the process lifecycle in addLifecycleListener, on every initialize call.
     */
    internal val lifecycleObserver = LRBackgroundObserver()
    /**
     * The observer only acts when the value actually flips, so setting true twice dispatches
     * DISABLED once; enabling only drops the status back to NOT_INITIALIZED and does not reload
     * anything.
     */
    internal var isDisabled: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            if (newValue) {
                sdkStatus = SdkStatus.DISABLED
                dispatchEvent(LREvent.DISABLED)
                logW(this, "SDK has been disabled")
            } else {
                sdkStatus = SdkStatus.NOT_INITIALIZED
                logW(this, "SDK has been enabled. Please initialize it in order to start using it again.")
            }
        }
    }
    internal var appInForeground = false
    /**
     * Filled from geolocation during loadSdk and again in checkIfCountryIsAtsEnabled;
     * handleGeolocation compares it against the GDPR and CCPA country lists, and a null value
     * matches none of them.
     */
    private var userCountry: String? = null
    private var consentHandler: ConsentHandler? = null
    /**
     * Read by loadSdk and hasConsent to allow consent without GDPR or CCPA; resetSdk puts it back
     * to false.
     */
    private var hasConsentForNoLegislation = false
    internal var lrConfiguration: LRAtsConfiguration? = null
    internal var context: Context? = null
    /**
     * Null means not yet decided; checkWhichLegalRulesApply sets it, while hasConsent and resetSdk
     * clear it back to null.
     */
    internal var gdprApplies: Boolean? = null
        private set
    internal var ccpaApplies: Boolean? = null
        private set
    internal var configurationProvider: ConfigurationProvider? = null
    internal var configurationStorage: ConfigurationStorage? = null
    internal var databaseManager: DatabaseManager? = null
    internal var envelopeProvider: EnvelopeProvider? = null
    internal var bloomFilterProvider: BloomFilterProvider? = null
    internal var dealIDProvider: DealIDProvider? = null
    private var networkHandler: NetworkHandler? = null
    private var sdkEventsCallback: LRAtsManagerCallback? = null
    private val syncFiltersRequestsOnHold = arrayListOf<() -> Unit>()
    /**
     * Pending envelope callbacks keyed by identifier, so several callers asking for an equal
     * identifier share one fetch; dispatchGetEnvelopeResult removes the entry and calls every
     * stored callback.
     */
    private val envelopeRequestsOnHold = hashMapOf<LRIdentifierData, ArrayList<LREnvelopeCallback>>()
    private var sharedPreferenceListener: SharedPreferences.OnSharedPreferenceChangeListener? = null
    private var sharedPreferencesStorage: SharedPreferencesStorage? = null

    /**
     * Order matters: lrConfiguration must be stored before logging setup and helper creation read
     * it, and the context field must already be set because initializeHelpers and the preferences
     * listener dereference it with !!.
     */
    fun initialize(lrConfiguration: LRAtsConfiguration, lrCompletionHandlerCallback: LRCompletionHandlerCallback) {
        SelmeMexLoggingHandler.setup()
        this.lrConfiguration = lrConfiguration
        setupLoggingToFile()
        initializeHelpers()
        addSharedPreferencesListener()
        // Stored identifiers are wiped on every initialize, including the automatic one after a
        // consent change.
        deleteAllIdentifiers()
        loadSdk(lrCompletionHandlerCallback)
        addLifecycleListener()
    }

    private fun deleteAllIdentifiers() {
        // Launched from the main dispatcher, but the database work itself runs on IO, so
        // initialize does not wait for it.
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                databaseManager?.removeAllIdentifiers()
            }
        }
    }

    /**
     * The callback is registered before any check, so even the early error paths reach it through
     * dispatchGetEnvelopeResult, which also clears the pending entry.
     */
    fun getEnvelope(id: LRIdentifierData, callback: LREnvelopeCallback) {
        if (isEnvelopeAlreadyRequestedForIdentifier(id, callback)) return
        if (sdkStatus != SdkStatus.READY) {
            logE(this, "Unable to get the envelope for identifier. SDK is not initialized.")
            dispatchGetEnvelopeResult(
                null,
                LRError("Unable to get the envelope for identifier. SDK is not initialized."),
                id
            )
            return
        }
        if (!id.isValid()) {
            dispatchGetEnvelopeResult(
                null,
                LRError("Unable to get the envelope for identifier. Identifier is not valid."),
                id
            )
            return
        }
        // Each identifier kind maps to its own hash keys and a numeric type code for the provider;
        // for email, empty hashes become null values, but the keys stay in the map.
        when (id) {
            is LREmailIdentifier -> getEnvelopeForIdentifier(
                hashMapOf<String, String?>(
                    "SHA-1" to id.getSha1()?.ifEmpty { null },
                    "SHA-256" to id.getSha256()?.ifEmpty { null },
                    "MD5" to id.getMd5()?.ifEmpty { null }
                ),
                4,
                id
            )
            is LRPhoneIdentifier -> getEnvelopeForIdentifier(
                hashMapOf<String, String?>("SHA-1" to id.getSha1()),
                11,
                id
            )
            is LRCustomIdentifier -> getEnvelopeForIdentifier(
                hashMapOf<String, String?>("CustomId" to id.customId),
                15,
                id
            )
        }
    }

    /**
     * Adds provided callback to envelope requests on hold for a given identifier
     *
     * @return true if there is a request already for this identifier; false otherwise
     */
    private fun isEnvelopeAlreadyRequestedForIdentifier(data: LRIdentifierData, callback: LREnvelopeCallback): Boolean {
        // Lookup relies on equals of LRIdentifierData, so two distinct but equal identifier
        // objects share one pending request.
        val envelopeRequest = envelopeRequestsOnHold.keys.find { it == data}
        if (envelopeRequest == null) {
            envelopeRequestsOnHold[data] = arrayListOf(callback)
            return false
        }
        envelopeRequestsOnHold[envelopeRequest]?.add(callback)
        logW(this, "Fetching envelope already in progress.")
        return true
    }

    fun getEnvelopeForIdentifier(identifier: HashMap<String, String?>, type: Int, identifierData: LRIdentifierData) {
        // The maps built in getEnvelope always contain at least one key, even when its value is
        // null, so this branch only fires for callers passing an empty map directly.
        if (identifier.isEmpty()) {
            logE(this, "All identifiers provided are null or empty")
            dispatchGetEnvelopeResult(null, LRError("All identifiers provided are null or empty"), identifierData)
        } else {
            // The provider runs on IO and the result is dispatched back on main; a null provider
            // or a null envelope both end as the generic error.
            CoroutineScope(Dispatchers.Main).launch {
                val envelope = withContext(Dispatchers.IO) {
                    envelopeProvider?.getEnvelope(identifier, type, identifierData)
                }
                if (envelope != null) {
                    dispatchGetEnvelopeResult(envelope, null, identifierData)
                } else {
                    dispatchGetEnvelopeResult(null, LRError("Unable to get the envelope for identifier."), identifierData)
                }
            }
        }
    }

    /**
     * Clears stored SDK keys and in-memory decisions so the next loadSdk repeats every check; the
     * helper objects themselves are kept.
     */
    fun resetSdk() {
        Constants.ATSKeys.values().forEach { sharedPreferencesStorage?.deleteKey(it.value) }
        sdkStatus = SdkStatus.NOT_INITIALIZED
        gdprApplies = null
        ccpaApplies = null
        hasConsentForNoLegislation = false
        configurationProvider?.configuration = null
        // Both database deletions run asynchronously on IO, so the RESET event can be dispatched
        // before they finish.
        CoroutineScope(Dispatchers.IO).launch {
            databaseManager?.removeAllIdentifiers()
        }
        dispatchEvent(LREvent.RESET)
        logD(this, "SDK reset finished.")
        CoroutineScope(Dispatchers.IO).launch {
            databaseManager?.removeAllEnvelopes()
        }
    }

    /**
     * Decision path, for example: gdprApplies true, GDPR consent present and country listed gives
     * READY; same but country missing gives PLACEMENT_CANCELLED and onError; no legislation and no
     * no-legislation consent gives READY directly. Only IllegalArgumentException, including its
     * subclasses, is turned into onError.
     */
    private fun loadSdk(callback: LRCompletionHandlerCallback) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                fetchConfiguration()
                updateEnvelopeHelpers()
                // When offline the country keeps its previous value, null on a first start, so
                // country-based GDPR and CCPA checks then match nothing.
                if (networkHandler?.hasInternet() == true) userCountry = getGeolocation()?.country
                checkWhichLegalRulesApply()
                if (gdprApplies == true || ccpaApplies == true || hasConsentForNoLegislation) {
                    if (hasConsent()) {
                        if (checkIfCountryIsAtsEnabled()) {
                            sdkStatus = SdkStatus.READY
                            dispatchEvent(LREvent.READY)
                            logW(this@LRAtsManagerHelper, "SDK is ready to be used.")
                        } else {
                            sdkStatus = SdkStatus.PLACEMENT_CANCELLED
                            // Caught below and reported through callback.onError only; no LREvent
                            // is dispatched for this status.
                            throw IllegalArgumentException("Placement in this country is not longer available.")
                        }
                    } else {
                        sdkStatus = SdkStatus.CONSENT_REQUIRED
                        dispatchEvent(LREvent.CONSENT_REQUIRED)
                        logW(this@LRAtsManagerHelper, "User consent is required. Please follow IAB's recommendation to collect consent.")
                    }
                } else {
                    sdkStatus = SdkStatus.READY
                    dispatchEvent(LREvent.READY)
                    logW(this@LRAtsManagerHelper, "SDK is ready to be used.")
                }
                // Reached for both READY and CONSENT_REQUIRED, so success here does not mean
                // envelopes can be fetched.
                callback.onSuccess()
            } catch (e: java.lang.IllegalArgumentException) {
                callback.onError(LRError(e.message))
                logE(this@LRAtsManagerHelper, e.message)
            }
        }
    }

    @Throws(IllegalArgumentException::class)
    private suspend fun fetchConfiguration() {
        lrConfiguration?.configurationId.let { appId ->
            if (appId.isNullOrEmpty()) {
                // The error is also pushed to sdkEventsCallback before the exception reaches
                // loadSdk's catch.
                throw IllegalArgumentException("No appId provided!").apply {
                    dispatchError(LRError("No appId provided!"))
                }
            } else if ((configurationProvider?.fetchConfiguration() ?: false).not() && isAppIdExpired()) {
                throw IllegalArgumentException("Failed to validate. Provide valid appId!").apply {
                    dispatchError(LRError("Failed to validate. Provide valid appId!"))
                }
            }
            logD(this, "Configuration loaded.")
            sharedPreferencesStorage?.saveLastAppIdTime(Calendar.getInstance().time.time.toString())
        }
        // Falls back to false when no configuration is available.
        SelmeMexLoggingHandler.loggingEnabled = configurationProvider?.configuration?.isLoggingEnabled ?: false
    }

    /**
     * Posts to the main dispatcher, so listeners are invoked asynchronously; with no callback set,
     * nothing happens.
     */
    private fun dispatchError(e: LRError) {
        CoroutineScope(Dispatchers.Main).launch { sdkEventsCallback?.invoke(null, e) }
    }

    private fun dispatchEvent(event: LREvent) {
        CoroutineScope(Dispatchers.Main).launch { sdkEventsCallback?.invoke(event, null) }
    }

    @Throws(java.lang.IllegalArgumentException::class)
    private suspend fun checkIfCountryIsAtsEnabled(): Boolean {
        val atsEnabledCountries = configurationProvider?.configuration?.atsEnabledCountries
        logD(this, "ATS enabled countries are: $atsEnabledCountries")
        if (!NetworkHandler(context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?).hasInternet()) {
            throw IllegalArgumentException("Device is in offline mode. Unable to determine if device country is enabled in ATS placement.")
        } else {
            userCountry = LRAtsManagerHelper.getGeolocation()?.country
        }
        logD(this, "User country is: $userCountry")
        return atsEnabledCountries?.contains(userCountry) ?: false
    }

    /**
     * A new provider and client are built on each call; test mode picks the test provider against
     * the same base URL.
     */
    private suspend fun getGeolocation(): Geolocation? {
        val provider = if (lrConfiguration?.isTestMode == true) {
            TestModeGeolocationProvider(RetrofitClient("https://location-lookup.example"))
        } else {
            GeolocationProvider(RetrofitClient("https://location-lookup.example"))
        }
        return provider.getGeolocation()
    }

    /**
     * GDPR is decided first, from the allCountries flag and then the country list; if it applies,
     * ccpaApplies keeps its previous value, null after a reset, and CCPA is never evaluated.
     */
    private fun checkWhichLegalRulesApply() {
        gdprApplies = configurationProvider?.configuration?.geoTargeting?.gdpr?.allCountries ?: false
        logD(this, "GDPR applies from configuration(allCountries): $gdprApplies")
        if (gdprApplies != true) {
            gdprApplies = handleGeolocation(true)
        }
        if (gdprApplies == true) return
        ccpaApplies = configurationProvider?.configuration?.geoTargeting?.ccpa?.allCountries ?: false
        logD(this, "CCPA applies from configuration(allCountries): $ccpaApplies")
        if (ccpaApplies != true) {
            ccpaApplies = handleGeolocation(false)
        }
    }

    /**
     * The inner return leaves the whole function, so a present list answers whether it contains
     * userCountry and a missing list yields false.
     */
    private fun handleGeolocation(isGdpr: Boolean): Boolean {
        logD(this, "Your country and region is: $userCountry")
        val geoTargeting = configurationProvider?.configuration?.geoTargeting
        val targeting = if (isGdpr) geoTargeting?.gdpr else geoTargeting?.ccpa
        return targeting?.countries?.let { countries ->
            return countries.contains(userCountry)
        } ?: false
    }

    /**
     * Test mode always passes. Otherwise the GDPR consent check wins; with no-legislation consent
     * both flags are cleared and it passes; all other cases use the CCPA string.
     */
    private fun hasConsent(): Boolean {
        logD(this, "Checking consent...")
        if (lrConfiguration?.isTestMode == true) return true
        return if (gdprApplies == true) {
            readGdprConsent()
        } else if (hasConsentForNoLegislation) {
            gdprApplies = null
            ccpaApplies = null
            true
        } else {
            readCcpaConsent()
        }
    }

    /**
     * False when no consent handler exists yet.
     */
    private fun readGdprConsent(): Boolean {
        consentHandler?.let { handler ->
            if (handler.hasConsent(sharedPreferencesStorage?.vendorConsents, sharedPreferencesStorage?.purposeConsents)) {
                return true
            }
        }
        return false
    }

    private fun readCcpaConsent(): Boolean {
        consentHandler?.let { handler ->
            if (handler.hasConsent(sharedPreferencesStorage?.iabCCPA)) {
                return true
            }
        }
        return false
    }

    /**
     * The entry is removed before the callbacks run, so a callback can start a new request for the
     * same identifier. Callbacks run on the calling thread, main in the coroutine path, and the
     * placement warning is logged once per callback.
     */
    private fun dispatchGetEnvelopeResult(envelope: Envelope?, e: LRError?, data: LRIdentifierData) {
        val callbacks = envelopeRequestsOnHold[data]
        envelopeRequestsOnHold.remove(data)
        callbacks?.forEach {
            it.invoke(envelope, e)
            if (configurationProvider?.configuration?.isPlacementApproved == false) {
                logW(this@LRAtsManagerHelper, "Placement is not approved yet. Returned envelope is not functional and it's for test purposes only.")
            }
        }
    }

    /**
     * Each helper is built only while its field is null, so later initialize calls reuse existing
     * instances, including the test-mode or real variants chosen first. Order matters: storage
     * first, then the configuration provider, consent handler and database, which the envelope,
     * bloom filter and deal ID providers are given.
     */
    private fun initializeHelpers() {
        if (sharedPreferencesStorage == null) {
            sharedPreferencesStorage = SharedPreferencesStorage(
                PreferenceManager.getDefaultSharedPreferences(context!!),
                context?.applicationContext?.getSharedPreferences(
                    "com.selmemex.ats.preferences",
                    Context.MODE_PRIVATE
                )
            )
        }
        if (configurationStorage == null) {
            context?.let {
                configurationStorage = if (lrConfiguration?.isTestMode == true) {
                    TestModeConfigurationStorage(it)
                } else {
                    ConfigurationStorage(it)
                }
            }
        }
        if (configurationProvider == null) {
            // Safe to dereference only because initialize stores the configuration before calling
            // this method.
            configurationProvider = if (lrConfiguration!!.isTestMode) {
                TestModeConfigurationProvider(
                    RetrofitClient("https://app-config.example/" + lrConfiguration!!.configurationId + "/"),
                    configurationStorage, lrConfiguration!!, sharedPreferencesStorage
                )
            } else {
                ConfigurationProvider(
                    RetrofitClient("https://app-config.example/" + lrConfiguration!!.configurationId + "/"),
                    configurationStorage, lrConfiguration!!, sharedPreferencesStorage
                )
            }
        }
        if (consentHandler == null) {
            // Built with the consent values read at this moment; later changes are compared
            // against them through isConsentChanged.
            consentHandler = ConsentHandler(
                sharedPreferencesStorage?.iabCCPA,
                sharedPreferencesStorage?.purposeConsents,
                sharedPreferencesStorage?.vendorConsents
            )
        }
        if (databaseManager == null) {
            context?.let {
                // Test mode keeps the database in memory.
                val inMemory = lrConfiguration?.isTestMode ?: false
                databaseManager = DatabaseManager(it, inMemory)
            }
        }
        if (envelopeProvider == null) {
            // Only test mode gets a network provider up front; otherwise it stays null until
            // updateEnvelopeHelpers runs after the configuration is fetched.
            val testModeEnvelopeNetworkProvider = lrConfiguration?.let {
                if (it.isTestMode) TestModeEnvelopeNetworkProvider(
                    RetrofitClient("https://identity-api.example/api/"),
                    sharedPreferencesStorage,
                    configurationProvider
                ) else null
            }
            envelopeProvider = EnvelopeProvider(testModeEnvelopeNetworkProvider, databaseManager, configurationProvider)
        }
        if (bloomFilterProvider == null) {
            val downloadManager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
            val contentResolver = context?.contentResolver
            // Downloaded filters go under the app's private files directory.
            val bloomFiltersDownloadDir = File("${context?.filesDir?.absolutePath}/bloom_filters/")
            val bloomFilterNetworkProvider = BloomFilterNetworkProvider(
                configurationProvider,
                downloadManager,
                OkHttpClient(),
                contentResolver,
                bloomFiltersDownloadDir
            )
            bloomFilterProvider = if (lrConfiguration?.isTestMode == true) {
                TestModeBloomFilterProvider(
                    bloomFilterNetworkProvider,
                    BloomFilterCache(databaseManager),
                    configurationStorage
                )
            } else {
                BloomFilterProvider(
                    bloomFilterNetworkProvider,
                    BloomFilterCache(databaseManager),
                    configurationStorage
                )
            }
        }
        if (dealIDProvider == null) {
            dealIDProvider = if (lrConfiguration?.isTestMode == true) {
                TestModeDealIDProvider(databaseManager)
            } else {
                DealIDProvider(databaseManager)
            }
        }
        if (networkHandler == null) {
            networkHandler = NetworkHandler(
                context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            )
        }
    }

    private fun addSharedPreferencesListener() {
        val keys = listOf(
            Constants.IABKeys.IAB_CCPA_KEY.value,
            Constants.IABKeys.IABTCF_PURPOSE_CONSENTS_KEY.value,
            Constants.IABKeys.IABTCF_VENDOR_CONSENTS_KEY.value
        )
        // Kept in a field because SharedPreferences does not hold a strong reference to registered
        // listeners.
        sharedPreferenceListener =
            SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                if (key != null && keys.contains(key)) {
                    // Only a real change, as judged by the consent handler, triggers a reset and
                    // reinitialize; rewriting the same value does not.
                    if (isConsentChanged(key)) {
                        resetAndInitialize()
                    }
                }
            }
        PreferenceManager.getDefaultSharedPreferences(context!!)
            ?.registerOnSharedPreferenceChangeListener(sharedPreferenceListener)
    }

    /**
     * Reinitializes with empty callbacks, so outcomes surface only through sdkEventsCallback
     * events and logs.
     */
    private fun resetAndInitialize() {
        resetSdk()
        lrConfiguration?.let {
            initialize(it, object : LRCompletionHandlerCallback {
                override fun onSuccess() {}

                override fun onError(error: LRError) {}
            })
        }
        logD(this, "User consent has been changed. SDK is automatically reinitialized.")
    }

    private fun isConsentChanged(s: String): Boolean {
        // Maps each watched key to the matching consent comparison; a null handler or null result
        // counts as unchanged.
        return when (s) {
            Constants.IABKeys.IAB_CCPA_KEY.value -> {
                consentHandler?.didCCPAConsentChange(sharedPreferencesStorage?.iabCCPA)
            }
            Constants.IABKeys.IABTCF_VENDOR_CONSENTS_KEY.value,
            Constants.IABKeys.IABTCF_PURPOSE_CONSENTS_KEY.value -> {
                consentHandler?.didGDPRConsentChange(
                    sharedPreferencesStorage?.vendorConsents,
                    sharedPreferencesStorage?.purposeConsents
                )
            }
            else -> false
        } ?: false
    }

    private fun setupLoggingToFile() {
        // The log directory is set even when file logging is off, and in that case any existing
        // logs are deleted asynchronously on IO.
        SelmeMexLoggingHandler.loggingToFileEnabled = lrConfiguration?.logToFileEnabled
        SelmeMexLoggingHandler.logFilePath = File("${context?.filesDir?.absolutePath}/logs/")
        if (lrConfiguration?.logToFileEnabled == true) {
            logW(
                this,
                "Logging is enabled. Location of the log files is ${context?.filesDir?.absolutePath}/logs/"
            )
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                File("${context?.filesDir?.absolutePath}/logs/").deleteRecursively()
            }
        }
    }

    /**
     * Method to check if 2 weeks passed since last time doing successful appId check against server.
     */
    private fun isAppIdExpired(): Boolean {
        val lastAppIdTime = sharedPreferencesStorage?.lastAppIdTime
        if (lastAppIdTime.isNullOrEmpty()) {
            return true
        }
        // Stored value is epoch milliseconds from fetchConfiguration. Example: stored
        // 1,000,000,000,000, now 1,001,300,000,000, difference 1,300,000,000 is above
        // 1,209,600,000, so it is expired. A non-numeric value makes toLong throw
        // NumberFormatException, which loadSdk catches as an IllegalArgumentException.
        return (Calendar.getInstance().time.time - lastAppIdTime.toLong()) > 1209600000L
    }

    private fun addLifecycleListener() {
        // Launched on main because lifecycle observers must be added from the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        }
    }

    private fun updateEnvelopeHelpers() {
        // Runs after fetchConfiguration so placement approval is known; once a network provider is
        // set, it is kept across resets. An explicit false selects the test provider, while a
        // missing configuration selects the real one.
        if (envelopeProvider?.networkProvider == null) {
            envelopeProvider?.networkProvider =
            if (configurationProvider?.configuration?.isPlacementApproved == false) {
                logW(this, "Placement is still not approved. All output generated by the SDK will be based on mocked data and should be used only for testing purposes.")
                TestModeEnvelopeNetworkProvider(
                    RetrofitClient("https://identity-api.example/api/"),
                    sharedPreferencesStorage,
                    configurationProvider
                )
            } else {
                EnvelopeNetworkProvider(
                    RetrofitClient("https://identity-api.example/api/"),
                    sharedPreferencesStorage,
                    configurationProvider
                )
            }
        }
    }
}
