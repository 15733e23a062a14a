/*
 * Routes MenuScreen taps in one of two ways: a title with a known site path opens SitePageActivity
 * at that path, and any other title becomes the caller's selected value. The shared MutableState
 * is the only way results flow back, and writing it recomposes whatever reads it.
 */
package com.altara.app

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext

@Composable
fun Content(selected: MutableState<String>) {
    val context = LocalContext.current
    
    // Titles must match exactly, including case, and both "Crash games" and "Casino" lead to
    // /casino.
    MenuScreen(
        onOpen = { title ->
            // Map menu titles to site paths
            val webPath = when (title) {
                "My profile" -> "/profile"
                "Log in" -> "/login"
                "Sign up" -> "/register"
                "Wallet" -> "/wallet"
                "Bet history" -> "/bets"
                "Results" -> "/sports/results"
                "Calendar" -> "/sports/calendar"
                "Favourites" -> "/sports?tab=favorites"
                "Crash games" -> "/casino"
                "Leagues" -> "/sports/leagues"
                "Casino" -> "/casino"
                "Promotions" -> "/promotions"
                "Terms & conditions" -> "/terms"
                "Privacy policy" -> "/privacy"
                "Responsible play" -> "/responsible-play"
                "Affiliates" -> "/affiliate"
                "Support" -> "/support"
                else -> null
            }
            
            webPath?.let { path ->
                val intent = Intent(context, SitePageActivity::class.java)
                // SitePageActivity gets the path under the key site_path. A title missing from the
                // map, such as "Upcoming" from Sports, opens no activity and is written to
                // selected instead.
                intent.putExtra("site_path", path)
                context.startActivity(intent)
            } ?: run {
                // Titles without a site page switch the selected tab
                selected.value = title
            }
        },
        onClose = { selected.value = "Popular" }
    )
}
