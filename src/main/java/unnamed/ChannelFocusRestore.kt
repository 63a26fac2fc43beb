package unnamed

import app.checktv.tv.data.Entry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The live guide's focus restore. Runs once per launch: it scrolls the target channel into view,
 * waits briefly, then focuses the channel list and falls back to the group list. The navigator's
 * focus request is cleared only when one of them succeeds.
 */
class ChannelFocusRestore(
    val navigator: AccountNavigator,
    val channelKey: String?,
    val groupControls: GroupControls,
    val items: List<Entry>,
    val channelFocus: FocusHandle,
    val groupFocus: FocusHandle,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing is pending, so no scroll happens and no action is tried.
        if (!navigator.isPending()) {
            return
        }

        // Find the index of the item matching channelKey
        var targetIndex = -1
        // A null or unknown key leaves the index at -1. Nothing is scrolled, but focus is still
        // requested.
        if (channelKey != null) {
            val iterator = items.iterator()
            var idx = 0
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.key() == channelKey) {
                    targetIndex = idx
                    break
                }
                idx++
            }
        }

        // Collect the indices of the currently visible items
        val listState = groupControls.channelListState
        val layoutInfo = listState.layoutInfo
        val visibleItems = layoutInfo.visibleItems
        val visibleIndices = visibleItems.map { it.index }

        // A target already on screen is not scrolled, so the list does not jump.
        val containsIndex = visibleIndices.contains(targetIndex)
        if (targetIndex >= 0 && !containsIndex) {
            // Lands two rows above the target so it has context above it. For example, target 7
            // scrolls to 5 and target 1 scrolls to 0.
            val scrollIndex = (targetIndex - 2).coerceAtLeast(0)
            groupControls.channelListState.scrollToItem(scrollIndex)
        }

        // Gives the scroll a short moment to settle before the actions run.
        delay(30L)

        // Try the channel list first, then the group list
        val result = runCatching { channelFocus.requestFocus() }
        // A focus request that throws counts as failed, so the group list is tried next. When both
        // fail, the request stays pending for a later run.
        if (result.isSuccess) {
            navigator.setPending(false)
        } else {
            val fallbackResult = runCatching { groupFocus.requestFocus() }
            // Result is always a failure in this branch, so only the fallback's outcome decides
            // this.
            val anySuccess = result.isSuccess || fallbackResult.isSuccess
            if (anySuccess) {
                navigator.setPending(false)
            }
        }
    }
}
