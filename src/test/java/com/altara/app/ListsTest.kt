/*
 * Robolectric tests of the match lists. They cover upcoming cards, paging, search and date
 * filters, and live scores and refresh. Recovery after failed loads is tested by pointing the
 * fixtures.url property at a path under /down and back again.
 */
package com.altara.app

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ListsTest : AppTest() {
    /**
     * Opens Upcoming from home and waits for the search field and Load more, which show once the
     * first page is in.
     */
    private fun openUpcoming() {
        launch()
        click("Upcoming")
        waitFor("Match ID or Name", "Load more")
    }

    @Test
    fun upcomingListShowsCardsAndLoadsMoreWithoutRepeats() {
        openUpcoming()
        assertTrue(texts().containsAll(listOf("England · Premier Division", "Northport FC", "VS", "Riverside United", "2026-12-20 15:00 UTC", "Match winner", "1.85", "Suspended", "Lakeside Town")))
        // Porto Azul is expected only on the second page.
        assertFalse("Porto Azul" in texts())
        click("Load more")
        waitFor("Porto Azul", "Vila Verde")
        // A second Lakeside Town would mean the next page repeated a card.
        assertEquals(1, texts().count { it == "Lakeside Town" })
        // With the last page in, Load more disappears.
        assertFalse("Load more" in texts())
        click("›")
        waitFor("Register")
    }

    @Test
    fun searchIsAppliedWithTheIconAndCleared() {
        openUpcoming()
        type(0, "castle")
        waitUntil("search result") { "Castle Rovers" in it && "Northport FC" !in it }
        click("Clear", 0)
        waitUntil("unfiltered list") { "Castle Rovers" in it && "Northport FC" in it && "castle" !in it }
    }

    @Test
    fun dateIsAppliedOnlyInItsFormat() {
        openUpcoming()
        type(1, "21.12.2026")
        waitUntil("day's fixtures") { "Valle Real" in it && "Nordby IF" in it && "Northport FC" !in it }
        // A one-digit day and month fail the DD.MM.YYYY check once applied.
        type(1, "1.1.2024")
        waitFor("Please use DD.MM.YYYY format.")
        // Editing without applying is expected to hide the earlier format error.
        type(1, "01.1.2024", apply = false)
        assertFalse("Please use DD.MM.YYYY format." in texts())
        click("Clear", 1)
        waitFor("Northport FC", "Valle Real")
    }

    @Test
    fun liveListShowsScoresAndRefreshReloads() {
        launch()
        click("Live")
        waitFor("2 – 1", "2nd half · 67'", "0 – 0", "Half time", "–", "Delayed")
        // The property is read again for the refresh, so this load fails.
        System.setProperty("fixtures.url", "$fixturesUrl/down")
        click("Refresh")
        waitFor("Unable to load matches. Check your internet connection.")
        System.setProperty("fixtures.url", fixturesUrl)
        click("Try again")
        waitFor("2 – 1", "Eastfield")
    }

    @Test
    fun failuresOfferTryAgainAndEmptyResultsSaySo() {
        // It is set before launch so the first loads already fail.
        System.setProperty("fixtures.url", "$fixturesUrl/down")
        launch()
        click("Upcoming")
        waitFor("Unable to load matches. Check your internet connection.", "Try again")
        System.setProperty("fixtures.url", fixturesUrl)
        // -1 taps the last Try again shown.
        click("Try again", -1)
        waitFor("Northport FC", "Load more")
        System.setProperty("fixtures.url", "$fixturesUrl/down")
        click("Load more")
        // A failed next page keeps the loaded cards and offers Try again beneath them.
        waitUntil("Try again under the list") { "Try again" in it && "Northport FC" in it }
        System.setProperty("fixtures.url", fixturesUrl)
        click("Try again")
        waitFor("Porto Azul", "Northport FC")
        // A search matching no team gives the empty-list message.
        type(0, "nobody")
        waitFor("No matches available.")
    }
}
