/*
 * Adds one MenuEntry per (icon, title) pair to the lazy list, in list order, and a tap reports
 * that entry's title to onOpen.
 */
package com.altara.app

import androidx.compose.foundation.lazy.LazyListScope

fun LazyListScope.playItems(play: List<Pair<Int, String>>, onOpen: (String) -> Unit) {
    items(play.size) { index ->
        val (icon, title) = play[index]
        // "Sports" opens the upcoming events list
        MenuEntry(icon, title) { onOpen(if (title == "Sports") "Upcoming" else title) }
    }
}
