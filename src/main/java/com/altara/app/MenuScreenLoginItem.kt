/*
 * Draws a full-width row holding an outlined Log in button and a filled Sign up button, and each
 * button reports its own label to onOpen.
 */
package com.altara.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.MenuLoginItem(onOpen: (String) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Both buttons take weight(1f), so they split the width left after the 8 dp gap equally
        // and always stay the same size.
        OutlinedButton(onClick = { onOpen("Log in") }, modifier = Modifier.weight(1f)) {
            Text("Log in")
        }
        Button(onClick = { onOpen("Sign up") }, modifier = Modifier.weight(1f)) {
            Text("Sign up")
        }
    }
}
