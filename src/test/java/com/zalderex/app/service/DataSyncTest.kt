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
import stubs.servers.StandInServers

/** Content sync with disk cache: the index from the content API, and what happens when that fails. */
@RunWith(RobolectricTestRunner::class)
class DataSyncTest {
    private val index = """{"properties":[{"id":"p1","name":"Main Park"}],"activities":[]}"""

    @Test
    fun aLaterStartWithTheServerStoppedShowsTheCachedContent() {
        // An earlier run synced the index from the content API, which keeps it in the disk cache.
        StandInServers.start()
        assertTrue(sync(Info()).first)
        StandInServers.content.stop()
        AppStarter.start(seconds = 60) { it is OnboardingActivity && "Skip" in AppStarter.texts(it) }
        AppStarter.step("tap:Skip")
        AppStarter.step("wait:Our parks")
        val texts = AppStarter.texts(AppStarter.activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Cedar Hollow", "Splashwater")))
    }

    @Test
    fun indexSyncFailsWithNoCacheAndFallsBackToTheDiskCacheOnceOneIsWritten() {
        StandInServers.content.stop() // this test answers on the content API's port itself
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
