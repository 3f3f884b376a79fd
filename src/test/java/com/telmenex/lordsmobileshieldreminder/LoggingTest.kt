/*
 * Checks that Timber's static calls reach planted trees and that ReleaseLogTree writes only
 * warnings and errors to the platform log.
 */
package com.telmenex.lordsmobileshieldreminder

import android.util.Log
import app.logging.ReleaseLogTree
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import timber.Timber

@RunWith(RobolectricTestRunner::class)
class LoggingTest {
    @Before
    @After
    fun uproot() {
        synchronized(Timber.trees) { Timber.trees.clear() }
        Timber.treeArray = Timber.EMPTY_TREES
    }

    @Test
    fun timberStaticsReachAPlantedTree() {
        val seen = mutableListOf<String>()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                seen += "$priority $message"
            }
        })
        Timber.d("debug %d", 1)
        Timber.i("info")
        Timber.e("error")
        assertEquals(listOf("${Log.DEBUG} debug 1", "${Log.INFO} info", "${Log.ERROR} error"), seen)
    }

    @Test
    fun releaseTreeKeepsOnlyWarningsAndErrors() {
        ShadowLog.clear()
        Timber.plant(ReleaseLogTree())
        Timber.d("quiet")
        Timber.i("quiet")
        Timber.e("loud")
        // Called directly, outside Timber, to show that the tree's own check passes WARN and drops
        // INFO.
        ReleaseLogTree().log(Log.WARN, "tag", "warned", null)
        ReleaseLogTree().log(Log.INFO, "tag", "dropped", null)
        // Only loud and warned come through, each message carrying the TIMBER: prefix.
        assertEquals(listOf("TIMBER: loud", "TIMBER: warned"), ShadowLog.getLogs().map { it.msg })
    }
}
