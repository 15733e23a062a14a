/*
 * Adds one MenuEntry per (icon, title) pair, and a tap reports its title unchanged to onOpen.
 */
package com.altara.app

import androidx.compose.foundation.lazy.LazyListScope

fun LazyListScope.accountItems(account: List<Pair<Int, String>>, onOpen: (String) -> Unit) {
    items(account.size) { index ->
        val (icon, title) = account[index]
        MenuEntry(icon, title) { onOpen(title) }
    }
}
