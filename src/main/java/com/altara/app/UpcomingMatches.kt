/*
 * Shows football fixtures for one section, fetched page by page as JSON over HTTP on a plain
 * background thread and drawn as cards with logos, score or "VS", kick-off time and market prices.
 * All fetch state is remembered Compose state that resets when section or preview changes. The
 * fetch effect reruns whenever page or retry changes, and UI actions drive it only through those
 * two values. Results reach state only through a main-looper post guarded by an alive flag, and
 * the live section refetches itself every 30 seconds.
 */
package com.altara.app

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import org.json.JSONObject
import kotlin.concurrent.thread

@Composable
fun UpcomingMatches(section: String, preview: Boolean, search: String = "", day: String = "") {
    // Incrementing retry is how handlers force the fetch effect to run again for the same page.
    // Loading starts true so the first frame shows the loading message rather than "No matches
    // available."
    var games by remember(section, preview) { mutableStateOf<List<UpcomingGame>>(emptyList()) }; var page by remember(section, preview) { mutableIntStateOf(1) }; var hasMore by remember(section, preview) { mutableStateOf(false) }; var loading by remember(section, preview) { mutableStateOf(true) }; var error by remember(section, preview) { mutableStateOf(false) }; var retry by remember(section, preview) { mutableIntStateOf(0) }
    val context = LocalContext.current

    // Keep the live status fresh while the section is on screen (paused in background).
    LaunchedEffect(section, page, context) {
        // Polling runs only for the live section on page 1. Once Load more raises the page, this
        // effect restarts and returns, so appended pages are never wiped by a poll.
        if (section != "live" || page != 1) return@LaunchedEffect
        while (true) {
            delay(30_000)
            val started = (context as? ComponentActivity)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) ?: false
            // Skipped while a fetch is in flight or when the activity is below STARTED. A context
            // that is not a ComponentActivity counts as not started. Clearing the list shows the
            // loading message instead of stale scores until page 1 returns.
            if (started && !loading) { games = emptyList(); retry += 1 }
        }
    }

    // Each run owns an alive flag that onDispose clears when a key changes or the composable
    // leaves, so a late response from an older run is dropped. A non-200 status, a redirect, a 10
    // s timeout or a missing required field lands in the catch. Goals 2 and 1 give "2 – 1", and a
    // null goal gives "–". Status "2H" with elapsed 67 becomes "2H · 67'". Page 1 replaces the
    // list, while later pages append and drop repeated ids, keeping the first copy. Preview keeps
    // five games and never reports more.
    DisposableEffect(section, preview, page, retry) { loading = true; error = false; val alive = AtomicBoolean(true); val main = Handler(Looper.getMainLooper()); thread { var connection: HttpURLConnection? = null; try { connection = URL("${System.getProperty("fixtures.url", "https://fixtures.example")}/mobile/v1/fixtures/$section?page=$page&q=${URLEncoder.encode(search, "UTF-8")}&day=${URLEncoder.encode(day, "UTF-8")}").openConnection() as HttpURLConnection; connection.connectTimeout = 10000; connection.readTimeout = 10000; connection.instanceFollowRedirects = false; connection.setRequestProperty("Accept", "application/json"); if (connection.responseCode != 200) throw IllegalStateException("Unexpected response"); val response = JSONObject(connection.inputStream.bufferedReader().readText()); val list = response.getJSONArray("fixtures"); val more = response.optBoolean("has_more", false); val parsed = ArrayList<UpcomingGame>(); for (i in 0 until list.length()) { val item = list.getJSONObject(i); val marketJson = item.optJSONObject("market"); val optionsJson = marketJson?.optJSONArray("options"); val options = ArrayList<MarketOption>(); if (optionsJson != null) for (j in 0 until optionsJson.length()) { val option = optionsJson.getJSONObject(j); options.add(MarketOption(option.optString("label"), option.optString("price"), option.optBoolean("enabled", false))) }; parsed.add(UpcomingGame(item.getLong("id"), item.getString("home"), item.getString("away"), item.optString("home_logo", ""), item.optString("away_logo", ""), item.optString("league"), item.optString("country"), item.optString("starts_at_utc"), if (item.isNull("home_goals") || item.isNull("away_goals")) "–" else "${item.optInt("home_goals")} – ${item.optInt("away_goals")}", item.optString("status", "") + if (item.isNull("elapsed")) "" else " · ${item.optInt("elapsed")}'", marketJson?.optString("title") ?: "", options)) }; main.post { if (alive.get()) { games = (if (preview) parsed.take(5) else parsed).let { if (page == 1) it else (games + it).distinctBy { game -> game.id } }; hasMore = !preview && more; loading = false } } } catch (_: Exception) { main.post { if (alive.get()) { error = true; loading = false } } } finally { connection?.disconnect() } }; onDispose { alive.set(false) } }
    Column(Modifier.fillMaxWidth().padding(horizontal = 10.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // On page 1 only a retry bump can restart the fetch. Otherwise, resetting page restarts it
        // and also re-arms the polling loop. The button is disabled while loading, so a running
        // fetch is not restarted.
        if (section == "live" && !preview) TextButton(onClick = { games = emptyList(); error = false; loading = true; if (page == 1) retry += 1 else page = 1 }, enabled = !loading) { Text("Refresh", color = Color(0xFF95FF2A), fontWeight = FontWeight.Black) }
        // Full-screen messages appear only while the list is empty, checked as loading, then
        // error, then no matches. Once cards exist, the footer reports those states instead. An
        // option shows its price only when it is enabled and the price is not blank; otherwise it
        // shows "Suspended".
        if (loading && games.isEmpty()) UpcomingMessage("Loading matches...") else if (error && games.isEmpty()) { UpcomingMessage("Unable to load matches. Check your internet connection."); TextButton(onClick = { retry += 1 }) { Text("Try again", color = Color(0xFF47D900), fontWeight = FontWeight.Bold) } } else if (games.isEmpty()) UpcomingMessage("No matches available.") else games.forEach { game -> Surface(Modifier.fillMaxWidth(), RoundedCornerShape(20.dp), Color.White) { Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.Top) { Text("${game.country} · ${game.league}", color = Color(0xFF71818A), style = MaterialTheme.typography.bodyMedium); Spacer(Modifier.height(12.dp)); Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) { TeamLogo(game.homeLogo); Spacer(Modifier.width(6.dp)); Text(game.home, modifier = Modifier.weight(1f), color = Ink, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center); Text(if (section == "live") game.score else "VS", Modifier.padding(horizontal = 6.dp), color = Ink, fontWeight = FontWeight.Black); Text(game.away, modifier = Modifier.weight(1f), color = Ink, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center); Spacer(Modifier.width(6.dp)); TeamLogo(game.awayLogo) }; Spacer(Modifier.height(12.dp)); if (section == "live") { Text(game.status, color = Color(0xFFCB3B56), fontWeight = FontWeight.Bold); Spacer(Modifier.height(4.dp)) }; Text("${game.startsAt} UTC", color = Color(0xFF71818A), style = MaterialTheme.typography.bodyMedium); if (game.options.isNotEmpty()) { Spacer(Modifier.height(12.dp)); Text(game.marketTitle, color = Ink, fontWeight = FontWeight.Bold); Spacer(Modifier.height(8.dp)); Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) { game.options.forEach { option -> Surface(Modifier.weight(1f), RoundedCornerShape(10.dp), Background) { Column(Modifier.padding(horizontal = 6.dp, vertical = 7.dp).fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(2.dp)) { if (option.enabled && option.price.isNotBlank()) { Text(option.price, fontWeight = FontWeight.Black, color = Color(0xFF175400), style = MaterialTheme.typography.bodyMedium); Text(option.label, maxLines = 2, overflow = TextOverflow.Ellipsis, textAlign = TextAlign.Center, style = MaterialTheme.typography.labelSmall, color = Color(0xFF66757D)) } else { Text(option.label, fontWeight = FontWeight.Bold, color = Color(0xFF739100), textAlign = TextAlign.Center, style = MaterialTheme.typography.labelSmall); Text("Suspended", textAlign = TextAlign.Center, color = Color(0xFF6F7D7A), style = MaterialTheme.typography.labelSmall) } } } } } } } } }
        // An error on a later page leaves page raised, so Try again refetches that page and
        // appends it. Load more sets loading before raising page, so the button becomes the
        // loading text on the next frame.
        if (!preview && games.isNotEmpty()) if (error) TextButton(onClick = { retry += 1 }) { Text("Try again", color = Color(0xFF47D900), fontWeight = FontWeight.Bold) } else if (loading) UpcomingMessage("Loading more matches...") else if (hasMore) Button(onClick = { loading = true; page += 1 }, Modifier.fillMaxWidth()) { Text("Load more", fontWeight = FontWeight.Black) }
    }
}

/**
 * Plain white card used for the loading, error and empty states.
 */
@Composable
private fun UpcomingMessage(text: String) { Surface(Modifier.fillMaxWidth(), RoundedCornerShape(20.dp), Color.White) { Text(text, Modifier.padding(20.dp), color = Muted) } }

/**
 * The price is kept as the server's string, and the card checks enabled and blankness before
 * showing it.
 */
data class MarketOption(val label: String, val price: String, val enabled: Boolean)

/**
 * Score and status arrive already formatted by the fetch in UpcomingMatches, and startsAt is raw
 * server text shown with a UTC suffix. The id is the key for dropping duplicates across pages.
 */
data class UpcomingGame(val id: Long, val home: String, val away: String, val homeLogo: String, val awayLogo: String, val league: String, val country: String, val startsAt: String, val score: String, val status: String, val marketTitle: String, val options: List<MarketOption>)

// Loads the logo on a background thread as the fixtures are loaded; an empty url or a failed load
// leaves the space blank.
@Composable
fun TeamLogo(url: String) {
    /**
     * Resets to null when the url changes, so the previous team's logo never lingers.
     */
    var logo by remember(url) { mutableStateOf<ImageBitmap?>(null) }
    /**
     * The alive flag stops a download that finishes after the url changed, or after the logo left
     * composition, from setting the bitmap. A null result from decodeStream also leaves the logo
     * null.
     */
    DisposableEffect(url) { val alive = AtomicBoolean(true); val main = Handler(Looper.getMainLooper()); if (url.isNotEmpty()) thread { try { val bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) }?.asImageBitmap(); main.post { if (alive.get()) logo = bitmap } } catch (_: Exception) { } }; onDispose { alive.set(false) } }
    /**
     * The fixed 28 dp box keeps the same space whether or not a bitmap arrived, so team names stay
     * aligned across cards.
     */
    Box(Modifier.size(28.dp)) { logo?.let { Image(it, null, Modifier.size(28.dp)) } }
}
