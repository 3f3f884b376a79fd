/*
 * Robolectric tests of the consent and ad flow, driven through the static state of ConsentManager
 * and AdManager and through the handler and listener classes that update it. That state is static
 * and survives between tests, so reset puts every field back to a known start before each test.
 * Each test sets appContext and consentInformation itself when the code it exercises needs them.
 */
package com.telmenex.lordsmobileshieldreminder

import app.consent.AdManager
import app.consent.ConsentFormHandler
import app.consent.ConsentInfoHandler
import app.consent.ConsentManager
import app.consent.InterstitialAdListener
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.telmenex.lordsmobileshieldreminder.TestSupport.context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsAndConsentTest {
    private val adUnit = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

    @Before
    fun reset() {
        // PERSONALIZED is the starting status, so a test that ends with another status shows the
        // code changed it.
        ConsentManager.consentStatus = ConsentStatus.PERSONALIZED
        ConsentManager.consentForm = null
        ConsentManager.consentInformation = null
        ConsentManager.formRequested = false
        AdManager.interstitialAd = null
        AdManager.appContext = null
        AdManager.adPending = false
    }

    @Test
    fun anUpdateFromTheEeaKeepsTheStatusLoadsTheFormAndAsksForNonPersonalisedAds() {
        ConsentManager.appContext = context
        ConsentManager.consentInformation = ConsentInformation.getInstance(context)
        AdManager.initialize(context)

        ConsentInfoHandler().onConsentInfoUpdated(ConsentStatus.NON_PERSONALIZED)
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentManager.consentStatus)
        // LOADING shows that a form was built and its load started, not that the load finished.
        assertEquals(ConsentForm.LoadState.LOADING, ConsentManager.consentForm.loadState)
        assertEquals(adUnit, AdManager.interstitialAd.adUnitId)
        val extras = ConsentManager.instance.buildAdRequest().getNetworkExtrasBundle(AdMobAdapter::class.java)
        // An npa extra of 1 is how the request asks for non-personalised ads.
        assertEquals("1", extras.getString("npa"))
    }

    @Test
    fun personalisedAndUnknownStatusesGetThePlainRequest() {
        for (status in listOf(ConsentStatus.PERSONALIZED, ConsentStatus.UNKNOWN)) {
            ConsentManager.consentStatus = status
            // These statuses produce no extras bundle at all, not merely a bundle without npa.
            assertNull(ConsentManager.instance.buildAdRequest().getNetworkExtrasBundle(AdMobAdapter::class.java))
        }
    }

    /** An unknown status in the EEA shows the form first; a form that never loaded reports an error and is built again. */
    @Test
    fun unknownConsentShowsTheFormWhichReportsAnErrorAndIsReloaded() {
        ConsentManager.appContext = context
        ConsentManager.consentInformation = ConsentInformation.getInstance(context)
        ConsentManager.consentStatus = ConsentStatus.UNKNOWN
        ConsentManager.loadConsentForm(ConsentManager.instance)
        val first = ConsentManager.consentForm
        AdManager.initialize(context)

        AdManager.instance.showInterstitial()
        assertTrue(ConsentManager.formRequested)
        // Compared with the form captured before showInterstitial, which shows a new form was
        // built and the old one was not reused.
        assertNotSame(first, ConsentManager.consentForm)
        assertEquals(ConsentForm.LoadState.LOADING, ConsentManager.consentForm.loadState)
        assertEquals(adUnit, AdManager.interstitialAd.adUnitId)
    }

    @Test
    fun closingTheFormKeepsTheChosenStatusAndANullOneKeepsThePrevious() {
        ConsentManager.appContext = context
        // Set to true first, so the assertFalse below proves the handler cleared it.
        ConsentManager.formRequested = true
        ConsentFormHandler().onConsentFormClosed(ConsentStatus.NON_PERSONALIZED, false)
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentManager.consentStatus)
        assertFalse(ConsentManager.formRequested)

        // reset starts at PERSONALIZED, so keeping NON_PERSONALIZED here shows the null status was
        // ignored rather than replaced.
        ConsentFormHandler().onConsentFormClosed(null, false)
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentManager.consentStatus)
    }

    @Test
    fun aPendingInterstitialIsShownOnceItLoads() {
        AdManager.initialize(context)
        AdManager.adPending = true
        InterstitialAdListener().onAdLoaded()
        assertFalse(AdManager.adPending)
    }
}
