/*
 * Robolectric tests of the home screen. Each test launches MainActivity against the fixtures
 * server that AppTest starts, then drives it through taps and back presses. They check the texts
 * on screen and the SitePageActivity intents that the menu starts.
 */
package com.altara.app

import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class HomeTest : AppTest() {
    @Test
    fun startShowsHomeWithBothPreviews() {
        launch()
        // Waiting for two team names lets the background loads post before the texts are read
        // once.
        waitFor("Alpen SV", "Eastfield")
        val texts = texts()
        assertTrue(texts.containsAll(listOf("Top", "Bet", "Log in", "Register", "Sports", "Upcoming", "Live", "Casino", "Promotions", "Crash games", "Popular", "Favourites", "Coupon", "History", "Menu")))
        // The preview keeps 5 of the 6 fixtures on page 1 and offers no Load more.
        assertFalse("Lakeside Town" in texts)
        assertFalse("Load more" in texts)
    }

    @Test
    fun bottomBarSelectsScreensAndBackReturnsToPopular() {
        launch()
        click("Favourites")
        waitFor("Favourites\nComing soon")
        // Back from Favourites is expected to restore the home screen, so its Register and Crash
        // games texts show again.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("Register", "Crash games")
        click("Menu")
        waitFor("Wallet", "Support", "Sign up")
        activity.onBackPressedDispatcher.onBackPressed()
        // The menu counts as closed once Wallet is gone and the home's Register is back.
        waitUntil("closed menu") { "Wallet" !in it && "Register" in it }
    }

    @Test
    fun shortcutsAndArrowsOpenListsOrComingSoon() {
        launch()
        click("Live")
        waitFor("Refresh", "Eastfield")
        click("›")
        waitFor("Register")
        // Index 0 is the default, the first › on screen, which is expected to open the list with
        // search and Load more.
        click("›", 0)
        waitFor("Match ID or Name", "Load more")
        click("›")
        click("Sports")
        waitFor("Sports\nComing soon")
    }

    @Test
    fun menuOpensSitePagesAndLists() {
        launch()
        click("Menu")
        click("Wallet")
        assertEquals("/wallet", openedSitePage().getStringExtra("site_path"))
        click("Sign up")
        val signUp = openedSitePage()
        assertEquals("/register", signUp.getStringExtra("site_path"))
        // Robolectric only records a started intent, so the test builds SitePageActivity from it
        // to read the URL its WebView loaded.
        val page = Robolectric.buildActivity(SitePageActivity::class.java, signUp).setup().get()
        // The WebView is the content's first child because SitePageActivity passes it straight to
        // setContentView.
        val web = page.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        assertEquals("https://site.example/register", shadowOf(web).lastLoadedUrl)
        click("✕")
        waitUntil("closed menu") { "Wallet" !in it }
        click("Menu")
        // Sports is shown more than once, so -1 taps the last one, the menu entry.
        click("Sports", -1)
        waitFor("Match ID or Name", "Load more")
    }

    private fun openedSitePage(): Intent {
        // nextStartedActivity removes the intent it returns, so each call checks the next page
        // that was started.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SitePageActivity::class.java.name, intent.component!!.className)
        return intent
    }
}
