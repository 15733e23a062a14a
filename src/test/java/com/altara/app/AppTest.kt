package com.altara.app

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.nio.file.Path
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Starts the fixtures stand-in, points the app at it, and reads and drives the Compose screen
// through its semantics tree (ui-test is not served).
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var stub: HttpServer
    lateinit var activity: MainActivity
    val fixturesUrl get() = "http://${InetAddress.getLoopbackAddress().hostAddress}:${stub.address.port}"

    @Before
    fun startStub() {
        stub = FixturesStub.start(0, Path.of("stubs"))
        System.setProperty("fixtures.url", fixturesUrl)
    }

    @After
    fun stopStub() = stub.stop(0)

    fun launch() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun composeView(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeView(group.getChildAt(it)) } }

    fun nodes(): List<SemanticsNode> {
        val all = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) { all += node; node.children.forEach(::walk) }
        walk(composeView(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        return all
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    private fun SemanticsNode.clickable(): SemanticsNode? = if (SemanticsActions.OnClick in config) this else parent?.clickable()

    fun texts() = nodes().mapNotNull { it.text() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // Runs the main looper until the texts on screen pass, giving loads on background threads time
    // to post.
    fun waitUntil(what: String, done: (List<String>) -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (done(texts())) return
            check(System.currentTimeMillis() < end) { "$what not in ${texts()}" }
            Thread.sleep(20)
        }
    }

    fun waitFor(vararg shown: String) = waitUntil(shown.toList().toString()) { it.containsAll(shown.toList()) }

    // Taps the clickable at or above a node showing text; a negative index counts from the end.
    fun click(text: String, index: Int = 0) {
        val found = nodes().filter { it.text() == text }.mapNotNull { it.clickable() }
        found[if (index < 0) found.size + index else index].config[SemanticsActions.OnClick].action!!()
        idle()
    }

    // Types into the n-th text field (0 search, 1 date), then taps its apply icon, the clickable
    // that follows its Clear button.
    fun type(field: Int, value: String, apply: Boolean = true) {
        nodes().filter { SemanticsActions.SetText in it.config }[field].config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        idle()
        if (!apply) return
        val all = nodes()
        val clickables = all.filter { SemanticsActions.OnClick in it.config }
        val clear = all.filter { it.text() == "Clear" }.mapNotNull { it.clickable() }[field]
        clickables[clickables.indexOfFirst { it.id == clear.id } + 1].config[SemanticsActions.OnClick].action!!()
        idle()
    }
}
