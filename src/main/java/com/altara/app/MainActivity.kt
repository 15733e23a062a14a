/*
 * Builds the single-activity Compose UI of a betting-style app whose navigation is one saved title
 * string. MainActivity hands the window to TopBetApp, which holds that string, keeps Header on top
 * and BottomMenu below, and picks the body by matching it: a home feed, a drawer over the feed, a
 * filterable match list for Upcoming and Live, or a placeholder. Child screens hold no navigation
 * state and only call back with a title, which TopBetApp stores unchanged. The colour constants
 * are shared by the composables here, with Green private to this file.
 */
package com.altara.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

/**
 * Green marks the second half of the logo, the Register label and the selected bottom tab.
 */
private val Green = Color(0xFF8DCC09)
val Background = Color(0xFFEBF1F5)
val Ink = Color(0xFF23333B)
val Muted = Color(0xFF60747E)

/**
 * Installs TopBetApp and nothing else, because the screen state lives in rememberSaveable values
 * that Compose restores from the saved instance state after recreation.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { TopBetApp() }
    }
}

@Composable
fun TopBetApp() {
    // This string is the whole navigation state. Every tab, shortcut and menu title without a site
    // page lands here verbatim, and any value the when below does not list shows the "Coming soon"
    // placeholder.
    val selectedState = rememberSaveable { mutableStateOf("Popular") }
    // The MutableState object itself is kept for the drawer's Content call, and this delegated
    // variable serves every other read and write.
    var selected by selectedState
    // Back returns to Popular from any other title, including the drawer and the placeholders; on
    // Popular the handler is disabled so back falls through to the default activity behaviour.
    BackHandler(enabled = selected != "Popular") { selected = "Popular" }

    // Header and BottomMenu persist across every body, so each branch below must apply the
    // Scaffold padding itself or its content would run under the bars.
    Scaffold(
        containerColor = Background,
        topBar = { Header() },
        bottomBar = { BottomMenu(selected) { selected = it } }
    ) { padding ->
        when (selected) {
            "Popular" -> HomeScreen(Modifier.padding(padding)) { selected = it }
            "Menu" -> Box(Modifier.padding(padding).fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // Box stacks later children on top, so the order is feed, then dimming scrim, then
                // panel; the feed skips the padding because the enclosing Box already applied it.
                HomeScreen(Modifier.fillMaxSize()) { selected = it }
                // The scrim covers the feed and takes its taps, so tapping outside the panel
                // closes the drawer by going back to Popular instead of reaching the feed.
                Box(Modifier.fillMaxSize().background(Color.Black.copy(.35f)).clickable { selected = "Popular" })
                // Width is 75 percent of the screen capped at 360dp: a 400dp screen gives 300dp,
                // while a 600dp screen would give 450dp and is clamped to 360dp.
                Surface(Modifier.fillMaxHeight().fillMaxWidth(.75f).widthIn(max = 360.dp).align(Alignment.CenterStart), color = Color.White) {
                    // Content receives the state holder, not the current string.
                    Content(selectedState)
                }
            }
            "Upcoming", "Live" -> {
                // Each value is keyed on selected, so moving between Upcoming and Live resets all
                // five instead of carrying one tab's filters into the other; the input values
                // follow typing, while only the applied values reach the match list.
                var searchInput by rememberSaveable(selected) { mutableStateOf("") }
                var dateInput by rememberSaveable(selected) { mutableStateOf("") }
                var appliedSearch by rememberSaveable(selected) { mutableStateOf("") }
                var appliedDate by rememberSaveable(selected) { mutableStateOf("") }
                var dateError by rememberSaveable(selected) { mutableStateOf(false) }
                Column(
                    Modifier
                        .padding(padding)
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                        // Leaves the list and returns to the home feed.
                        TextButton(onClick = { selected = "Popular" }) { Text("›") }
                        Text(selected, color = Ink, fontWeight = FontWeight.Black, fontSize = 24.sp)
                    }
                    Surface(Modifier.fillMaxWidth().padding(horizontal = 10.dp), shape = RoundedCornerShape(18.dp), color = Color.White) {
                        Column {
                            Row(Modifier.height(50.dp), verticalAlignment = Alignment.CenterVertically) {
                                Spacer(Modifier.width(18.dp))
                                Image(painterResource(R.drawable.icon_search), null, Modifier.size(20.dp))
                                Spacer(Modifier.width(12.dp))
                                // The placeholder is drawn only while the field is empty, and
                                // inner() is always called afterwards so the editable text still
                                // renders.
                                BasicTextField(searchInput, { searchInput = it }, Modifier.fillMaxWidth().weight(1f), singleLine = true, textStyle = LocalTextStyle.current.copy(color = Ink, fontSize = 16.sp), decorationBox = { inner -> if (searchInput.isEmpty()) Text("Match ID or Name", color = Color(0xFF9A999E), fontSize = 16.sp); inner() })
                                // Clears both the typed and the applied search, so the list goes
                                // back to unfiltered without a separate confirm tap.
                                TextButton({ searchInput = ""; appliedSearch = "" }) {
                                    Text("Clear", color = Color(0xFF9A999E), fontWeight = FontWeight.Bold, fontSize = 16.sp)
                                }
                                // Typing alone filters nothing; the search icon shows only when
                                // there is text, and tapping it copies the input into
                                // appliedSearch.
                                if (searchInput.isNotEmpty()) {
                                    Image(painterResource(R.drawable.icon_search), null, Modifier.size(20.dp).clickable { appliedSearch = searchInput })
                                    Spacer(Modifier.width(10.dp))
                                }
                                Spacer(Modifier.width(10.dp))
                            }
                            Row(Modifier.height(50.dp), verticalAlignment = Alignment.CenterVertically) {
                                Spacer(Modifier.width(18.dp))
                                Image(painterResource(R.drawable.icon_all), null, Modifier.size(20.dp))
                                Spacer(Modifier.width(12.dp))
                                // Any edit hides the format hint, so the red line disappears once
                                // the user starts correcting the date.
                                BasicTextField(dateInput, { dateInput = it; dateError = false }, Modifier.fillMaxWidth().weight(1f), singleLine = true, textStyle = LocalTextStyle.current.copy(color = Ink, fontSize = 16.sp), decorationBox = { inner -> if (dateInput.isEmpty()) Text("DD.MM.YYYY", color = Color(0xFF9A999E), fontSize = 16.sp); inner() })
                                TextButton({ dateInput = ""; dateError = false; appliedDate = "" }) {
                                    Text("Clear", color = Color(0xFF9A999E), fontWeight = FontWeight.Bold, fontSize = 16.sp)
                                }
                                if (dateInput.isNotEmpty()) {
                                    // Only apply dates in the DD.MM.YYYY form, otherwise show the hint
                                    Image(painterResource(R.drawable.icon_search), null, Modifier.size(20.dp).clickable {
                                        // matches needs the whole string to fit: "05.03.2024" is
                                        // applied, while "5.3.2024" or a trailing space sets
                                        // dateError and leaves the previous applied date
                                        // unchanged.
                                        if (Regex("""\d{2}\.\d{2}\.\d{4}""").matches(dateInput)) appliedDate = dateInput else dateError = true
                                    })
                                    Spacer(Modifier.width(10.dp))
                                }
                                Spacer(Modifier.width(10.dp))
                            }
                            // Shown under both rows until the date is edited or cleared.
                            if (dateError) Text("Please use DD.MM.YYYY format.", Modifier.padding(horizontal = 16.dp), color = Color.Red, fontSize = 12.sp)
                        }
                    }
                    // Rebuild the match list whenever the tab or the applied filters change
                    key(selected, appliedSearch, appliedDate) {
                        // Locale.ROOT gives "upcoming" or "live" whatever the device language, the
                        // same strings HomeScreen passes for its previews.
                        UpcomingMatches(selected.lowercase(Locale.ROOT), false, appliedSearch, appliedDate)
                    }
                    Spacer(Modifier.height(20.dp))
                }
            }
            else -> Box(Modifier.padding(padding).fillMaxSize(), contentAlignment = Alignment.Center) {
                // Covers every title without its own screen, such as Sports, Casino, Favourites,
                // Coupon and History.
                Text("$selected\nComing soon", color = Muted, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleLarge)
            }
        }
    }
}

/**
 * Renders a scrolling menu with a title row, a login entry and grouped entries, forwarding each
 * entry's tap to onOpen; onClose is reached only from the ✕ button.
 */
@Composable
fun MenuScreen(modifier: Modifier = Modifier, onOpen: (String) -> Unit, onClose: () -> Unit) {
    // Each pair is a drawable and a title, and the title is what onOpen receives (Sports sends
    // Upcoming), so renaming an entry changes where it leads.
    val play = listOf(R.drawable.icon_football to "Sports", R.drawable.icon_all to "Upcoming", R.drawable.icon_all to "Live", R.drawable.icon_all to "Calendar", R.drawable.icon_history to "Results", R.drawable.icon_football to "Leagues", R.drawable.icon_favourites to "Favourites", R.drawable.icon_casino to "Casino", R.drawable.icon_crash to "Crash games", R.drawable.icon_gift to "Promotions")
    val account = listOf(R.drawable.icon_menu to "My profile", R.drawable.icon_wallet to "Wallet", R.drawable.icon_history to "Bet history", R.drawable.icon_gift to "Affiliates")
    val help = listOf(R.drawable.icon_menu to "Support", R.drawable.icon_favourites to "Responsible play", R.drawable.icon_all to "Terms & conditions", R.drawable.icon_all to "Privacy policy")
    LazyColumn(modifier.fillMaxSize().background(Color.White), contentPadding = PaddingValues(start = 14.dp, top = 16.dp, end = 14.dp, bottom = 24.dp), verticalArrangement = Arrangement.spacedBy(3.dp)) {
        item {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text("Menu", Modifier.weight(1f), color = Ink, fontWeight = FontWeight.Black, fontSize = 22.sp)
                TextButton(onClick = onClose) { Text("✕", color = Muted) }
            }
        }
        // The auth labels on the home screen take no taps; Log in and Sign up here do.
        item { MenuLoginItem(onOpen) }
        item { MenuGroupTitle("Sports") }
        // Each group helper is called inside the list scope with its own list and the shared
        // onOpen, so it adds list items rather than a single composable.
        playItems(play, onOpen)
        item { MenuGroupTitle("Account") }
        accountItems(account, onOpen)
        item {
            MenuGroupTitle("Help")
        }
        helpItems(help, onOpen)
        item { MenuGroupTitle("Info") }
    }
}

@Composable
fun MenuGroupTitle(title: String) {
    // The 22dp top padding separates groups visually, since the list itself spaces rows by only
    // 3dp.
    Text(title, Modifier.padding(start = 8.dp, top = 22.dp, end = 0.dp, bottom = 8.dp), color = Muted, fontWeight = FontWeight.Black, fontSize = 12.sp, letterSpacing = 1.sp)
}

@Composable
fun MenuEntry(icon: Int, title: String, onClick: () -> Unit) {
    // Clip comes before clickable so the ripple is rounded, and padding comes after so the touch
    // target includes the padded area.
    Row(Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).clickable(onClick = onClick).padding(horizontal = 10.dp, vertical = 11.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(icon), null, Modifier.size(30.dp))
        Spacer(Modifier.width(16.dp))
        Text(title, Modifier.weight(1f), color = Muted, fontWeight = FontWeight.Bold)
        Text("›", color = Muted, fontSize = 24.sp)
    }
}

@Composable
fun Header() {
    // Both icons are plain images with no click handling, so the header takes no taps.
    Row(Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 18.dp, vertical = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(R.drawable.icon_menu), null, Modifier.size(28.dp))
        Spacer(Modifier.width(12.dp))
        // The name is split into two Text calls so each half can take its own colour.
        Text("Top", fontSize = 27.sp, fontStyle = FontStyle.Italic, fontWeight = FontWeight.Black, color = Ink)
        Text("Bet", fontSize = 27.sp, fontStyle = FontStyle.Italic, fontWeight = FontWeight.Black, color = Green)
        Spacer(Modifier.weight(1f))
        Image(painterResource(R.drawable.icon_search), null, Modifier.size(28.dp))
    }
}

@Composable
private fun HomeScreen(modifier: Modifier = Modifier, onOpen: (String) -> Unit) {
    // Builds the home feed as one lazy list whose taps only call onOpen with a title; it keeps no
    // state of its own.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        contentPadding = PaddingValues(bottom = 24.dp)
    ) {
        item {
            Row(Modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                AuthLabel("Log in", Color.White, Modifier.weight(1f))
                AuthLabel("Register", Green, Modifier.weight(1f))
            }
        }
        item {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                // Titles go to onOpen unchanged, so Upcoming and Live open the filter screen while
                // Sports, Casino and Promotions reach the Coming soon placeholder.
                Shortcut(R.drawable.icon_football, "Sports") { onOpen("Sports") }
                Shortcut(R.drawable.icon_all, "Upcoming") { onOpen("Upcoming") }
                Shortcut(R.drawable.icon_all, "Live") { onOpen("Live") }
                Shortcut(R.drawable.icon_casino, "Casino") { onOpen("Casino") }
                Shortcut(R.drawable.icon_gift, "Promotions") { onOpen("Promotions") }
            }
        }
        item { Text("Casino", Modifier.padding(horizontal = 16.dp), color = Ink, fontSize = 22.sp, fontWeight = FontWeight.Black) }
        item {
            // A horizontal LazyRow inside a vertical LazyColumn item measures without a
            // scroll-direction conflict.
            LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                item { GameCard("Casino", R.drawable.icon_casino) }
                item { GameCard("Crash games", R.drawable.icon_crash) }
            }
        }
        item { Text("Crash games", Modifier.padding(horizontal = 16.dp), color = Ink, fontSize = 22.sp, fontWeight = FontWeight.Black) }
        item {
            LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                item { GameCard("Crash games", R.drawable.icon_crash) }
                item { GameCard("Casino", R.drawable.icon_casino) }
            }
        }
        item { SectionTitle("Upcoming") { onOpen("Upcoming") } }
        // Empty search and date strings ask for the unfiltered list, and the true flag separates
        // these previews from the full screen, which passes false.
        item { UpcomingMatches("upcoming", true, "", "") }
        item { SectionTitle("Live") { onOpen("Live") } }
        item { UpcomingMatches("live", true, "", "") }
    }
}

@Composable
fun SectionTitle(title: String, onOpen: () -> Unit) {
    // The weighted title takes all spare width, which pushes the arrow button to the end of the
    // row.
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            title,
            Modifier.weight(1f),
            fontSize = 22.sp,
            fontWeight = FontWeight.Black,
            color = Ink
        )
        TextButton(onClick = onOpen) { Text("›") }
    }
}

@Composable
private fun AuthLabel(title: String, color: Color, modifier: Modifier) {
    // Clipping before background rounds the coloured fill. Callers pass weight through modifier.
    Box(modifier.height(44.dp).clip(RoundedCornerShape(14.dp)).background(color), contentAlignment = Alignment.Center) {
        // The label text stays Ink on both the white and the green background.
        Text(title, color = Ink, fontWeight = FontWeight.Bold)
    }
}

@Composable
fun Shortcut(icon: Int, title: String, onClick: (() -> Unit)? = null) {
    Column(
        Modifier
            .width(55.dp)
            .then(
                if (onClick != null) {
                    Modifier.clickable(onClick = onClick)
                } else {
                    Modifier
                }
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The 42dp icon sits inside a 50dp circle, leaving a 4dp tinted ring around it.
        Box(Modifier.size(50.dp).clip(CircleShape).background(Color(0xFFF5F8F9)), Alignment.Center) {
            Image(painterResource(icon), null, Modifier.size(42.dp))
        }
        Spacer(Modifier.height(5.dp))
        Text(
            title,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            color = Muted,
            maxLines = 1
        )
    }
}

@Composable
fun GameCard(title: String, image: Int) {
    // Cards have a fixed 165dp width so every card in a row lines up regardless of image size.
    Surface(Modifier.width(165.dp), shape = RoundedCornerShape(18.dp), color = Color.White) {
        Column(Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Crop fills the full width and the 110dp height, cutting off edges rather than
            // leaving bands; the title doubles as the content description.
            Image(
                painterResource(image),
                title,
                Modifier.fillMaxWidth().height(110.dp),
                contentScale = ContentScale.Crop
            )
            Text(
                title,
                Modifier.padding(14.dp),
                fontWeight = FontWeight.Bold,
                color = Ink
            )
        }
    }
}

@Composable
private fun BottomMenu(selected: String, onSelect: (String) -> Unit) {
    // These titles are exactly what onSelect hands to TopBetApp: Popular and Menu have their own
    // branches, while Favourites, Coupon and History fall to the placeholder.
    val items = listOf(
        R.drawable.icon_popular to "Popular",
        R.drawable.icon_favourites to "Favourites",
        R.drawable.icon_all to "Coupon",
        R.drawable.icon_history to "History",
        R.drawable.icon_menu to "Menu"
    )
    Row(
        Modifier.fillMaxWidth().background(Color.White).navigationBarsPadding().padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // Equal weights give each of the five tabs the same share of the width, and the whole
        // column is the touch target; tapping the current tab sets the same title again.
        items.forEach { (icon, title) ->
            Column(
                Modifier.weight(1f).clickable { onSelect(title) },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Image(
                    painterResource(icon),
                    null,
                    Modifier.size(27.dp)
                )
                // A tab turns green only when its title equals selected, so on Upcoming, Live or
                // any shortcut-only title no tab is highlighted.
                Text(
                    title,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    color = if (selected == title) Green else Muted
                )
            }
        }
    }
}
