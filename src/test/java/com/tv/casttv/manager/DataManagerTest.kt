/*
 * Feeds one JSON page straight to DataManagerRequestCallback and checks what DataManager stores.
 * The entry linking to this app's own store page is dropped, an empty id becomes "0", desc becomes
 * subTitle, and count is kept. The page is cached under a key that includes its page number and
 * the current language, so the key for page 3 stays empty.
 */
package com.tv.casttv.manager

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.SwitchFunction3

@RunWith(RobolectricTestRunner::class)
class DataManagerTest {
    @Test
    fun aToolPageIsParsedWithoutSelfLinksAndCachedPerPageAndLanguage() {
        val json = """{"count":3,"page":2,"data":[
            {"id":"11","title":"Web","desc":"Browser","redirect":"https://a.example/web","img":"w.png"},
            {"id":"","title":"Untitled","desc":"","redirect":"https://a.example/x","img":""},
            {"id":"12","title":"Self","desc":"","redirect":"market://details?id=com.tv.casttv","img":""}]}"""
        DataManagerRequestCallback(SwitchFunction3(Any(), 0)).onSuccess(json.toByteArray())

        val page = DataManager.listCache.get("7_2_20_" + DataManager.getCurrentLanguage())!!
        assertEquals(listOf("11", "0"), page.map { it.id })
        assertEquals("Browser", page[0].subTitle)
        assertEquals(3, DataManager.counts[7])
        assertNull(DataManager.listCache.get("7_3_20_" + DataManager.getCurrentLanguage()))
    }
}
