package com.altara.app

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class HomeTest : AppTest() {
    @Test
    fun startShowsHomeWithBothPreviews() {
        launch()
        waitFor("Alpen SV", "Eastfield")
        val texts = texts()
        assertTrue(texts.containsAll(listOf("Top", "Bet", "Log in", "Register", "Sports", "Upcoming", "Live", "Casino", "Promotions", "Crash games", "Popular", "Favourites", "Coupon", "History", "Menu")))
        // The preview keeps 5 of the 6 fixtures on page 1 and offers no Load more.
        assertFalse("Lakeside Town" in texts)
        assertFalse("Load more" in texts)
    }
}
