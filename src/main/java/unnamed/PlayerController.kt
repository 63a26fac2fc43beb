package unnamed

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import app.checktv.tv.data.Entry

/** The player's state holder: the channels to zap through and the one chosen; its playback parts come with the player. */
class PlayerController {
    @JvmField
    val channels = mutableStateListOf<Entry>()

    @JvmField
    val current = mutableStateOf<Entry?>(null)

    fun select(channel: Entry) {
        current.value = channel
    }
}
