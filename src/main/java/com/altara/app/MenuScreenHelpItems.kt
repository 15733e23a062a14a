/*
 * Turns each help (icon, title) pair into a MenuEntry whose tap sends its title to onOpen.
 */
package com.altara.app

import androidx.compose.foundation.lazy.LazyListScope

fun LazyListScope.helpItems(help: List<Pair<Int, String>>, onOpen: (String) -> Unit) {
    items(help.size) { index ->
        val (icon, title) = help[index]
        MenuEntry(icon, title) { onOpen(title) }
    }
}
