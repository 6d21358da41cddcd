package com.zalderex.app.service

import com.anupcowkur.reservoir.Reservoir
import com.zalderex.app.AppStarter
import com.zalderex.app.ContentServer
import com.zalderex.app.activities.OnboardingActivity
import com.zalderex.app.config.Config
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 70, content sync with disk cache: the index from the content API, and what happens when that fails. */
@RunWith(RobolectricTestRunner::class)
class DataSyncTest {
    private val index = """{"properties":[{"id":"p1","name":"Main Park"}],"activities":[],"fieldTheAppDoesNotKnow":1}"""

    @Test
    fun splashMovesOnOnceTheServedIndexIsLoaded() {
        ContentServer { if (it.path == ContentServer.INDEX_PATH) 200 to index else 404 to "" }.use { server ->
            val activity = AppStarter.start(seconds = 3)
            assertTrue("${activity.javaClass.name} ${server.requests}", activity is OnboardingActivity)
            assertEquals(listOf("p1"), ServiceLocator.sessionService.info.index?.properties?.map { it.id })
        }
    }

    @Test
    fun indexSyncFailsWithNoCacheAndFallsBackToTheDiskCacheOnceOneIsWritten() {
        var status = 500
        ContentServer { if (it.path == ContentServer.INDEX_PATH) status to (if (status == 200) index else "{") else 404 to "" }.use {
            assertFalse(sync(Info()).first)
            status = 200
            assertTrue(sync(Info()).first)
            status = 500
            val (ok, info) = sync(Info())
            assertTrue(ok)
            assertEquals(listOf("p1"), info.index?.properties?.map { it.id })
        }
        // The cache entry lasts the index's max age (config_sync_index_maxage, in seconds).
        val lasts = Reservoir.getSync("index_date", Long::class.java) - System.currentTimeMillis()
        assertTrue("cache lasts $lasts ms", lasts > (Config.Sync.getMaxAge(DataSync.IndexDataSync()) - 60) * 1000)
    }

    private fun sync(info: Info): Pair<Boolean, Info> {
        val result = CoroutineScope(Dispatchers.IO).async { DataSync.IndexDataSync().sync(info, false) }
        assertTrue(ContentServer.idleUntil { result.isCompleted })
        return runBlocking { result.await() } to info
    }
}
