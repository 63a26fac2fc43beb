package unnamed

import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import androidx.compose.runtime.mutableStateOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class WidgetsTest {
    private lateinit var view: ComposeContentView

    private fun show(content: (GroupComposer) -> Unit) {
        val activity = Robolectric.buildActivity(ComponentActivityBase::class.java).setup().get()
        view = ComposeContentView(activity)
        activity.setContentView(view)
        view.setContent(ComposableLambda(1, true, { composer: GroupComposer, _: Int -> content(composer) }))
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun key(code: Int) {
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        idle()
    }

    private fun label(text: String) = ComposableLambda(2, true, { _: Any?, composer: GroupComposer, _: Int ->
        Texts.text(text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0)
    })

    @Test
    fun dpadMovesToAButtonAndCentreRunsItsActionButNotADisabledOnes() {
        var pressed = ""
        show {
            AppComponents.LabeledButton("Eins", { pressed += "1" }, null, null, true, false, it, 0, 12)
            AppComponents.LabeledButton("Zwei", { pressed += "2" }, null, null, false, false, it, 0, 12)
            Cards.card({ pressed += "x" }, null, null, false, null, null, null, null, null, label("Aus"), it, 0, 0, 0)
        }
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("2", pressed)
        assertEquals(listOf("  [Eins]", "> [Zwei]", "  [Aus] (aus)"), view.screenLines())
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("2", pressed)
    }

    @Test
    fun textCommittedIntoTheFocusedFieldReachesOnValueChangeAndShows() {
        val server = mutableStateOf("")
        show { AppComponents.ActionCard(server.value, { v: Any? -> server.value = v as String }, "Server", null, "http://…", false, 5, 7, null, it, 0, 0x8) }
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        view.commitText("http://127.0.0.1")
        idle()
        assertEquals("http://127.0.0.1", server.value)
        assertTrue(view.screenLines().toString(), "> [{http://127.0.0.1|}]" in view.screenLines())
    }

    @Test
    fun aStateChangeRecomposesTheShownText() {
        val count = mutableStateOf(0)
        show { AppComponents.Caption("Sender: ${count.value}", null, it, 0, 2) }
        assertEquals(listOf("  Sender: 0"), view.screenLines())
        count.value = 3
        idle()
        assertEquals(listOf("  Sender: 3"), view.screenLines())
    }
}
