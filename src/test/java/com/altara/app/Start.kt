package com.altara.app

import org.junit.Test

// The start command (see README): runs MainActivity in its host, Robolectric, against the fixtures
// stand-in, waits until both previews have loaded and prints the texts on the screen. Surefire's
// normal run leaves this class out.
class Start : AppTest() {
    @Test
    fun start() {
        launch()
        waitUntil("loaded previews") { it.isNotEmpty() && "Loading matches..." !in it }
        println(texts().joinToString("\n"))
    }
}
