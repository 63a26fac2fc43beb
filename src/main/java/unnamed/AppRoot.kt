/*
 * Builds the Compose UI from the stored accounts. ActivityLambda hands the application's container
 * to root, which collects the account state, picks the active account and chooses the screen from
 * the top of the navigator's queue. Helper functions wrap the composer's group calls so that each
 * branch and each keyed value gets its own state. Two effects run beside the UI: EpgStart imports
 * the active account's guide whenever that account changes, and MessageTimeout clears the message
 * line.
 */
package unnamed

import android.app.Activity
import app.checktv.tv.CheckTvApplication
import app.checktv.tv.data.Account
import app.checktv.tv.data.AccountsState
import app.checktv.tv.data.MediaKind
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** The activity's composable content; kind 16 is the app's root. */
class ActivityLambda(private val activity: Activity, private val kind: Byte) : (GroupComposer, Int) -> Unit {
    override fun invoke(composer: GroupComposer, changed: Int) {
        if (!composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            composer.skipToGroupEnd()
            return
        }
        AppRoot.root((activity.application as CheckTvApplication).graph, composer)
    }
}

/**
 * The root: the welcome account form while no account is stored, else the side menu with the
 * active account's section, or the account form or the player opened on top of it; the message
 * line below.
 */
object AppRoot {
    /** The sections with a screen, in menu order. */
    private val sections = listOf(
        Triple(Section.LIVE, "Live-TV", Icons.liveIcon),
        Triple(Section.MOVIES, "Filme", Icons.movieIcon),
        Triple(Section.SERIES, "Serien", Icons.seriesIcon),
        Triple(Section.WATCHLIST, "Merkliste", Icons.starIcon),
        Triple(Section.HISTORY, "Verlauf", Icons.historyIcon),
        Triple(Section.SETTINGS, "Einstellungen", Icons.settingsIcon),
    )

    fun root(container: AppContainer, composer: GroupComposer) {
        // The navigator is created once and then returned from the composer's slot on every
        // recomposition, so its queue, section and message survive.
        val nav = remember(composer) { AccountNavigator() }
        val store = container.accountsStore as FileStore
        val accounts = Flows.collectAsState(store.accounts, composer).value as AccountsState
        // A null activeId, or one that matches no account, falls back to the first account. With
        // no accounts at all, active is null and the welcome form shows.
        val active = accounts.accounts.firstOrNull { it.id == accounts.activeId } ?: accounts.accounts.firstOrNull()
        // The effect is keyed by the active id, so switching accounts restarts the EPG import for
        // the new account.
        Effects.launchedEffect(EpgStart(container, active) as Function2<*, *, *>, composer, active?.id)
        val top = nav.queue.lastOrNull()
        emit(composer, 0x2007, AppComponents.WithGradientBackground(Modifiers.Default), null) {
            // Back is taken over only while the queue has an entry on top.
            ModifierOps.backHandler(top != null, { nav.back() }, composer, 0)
            // The branches are checked in order, so the welcome form wins even over an open player
            // while no account is stored.
            when {
                active == null -> group(composer, 1) { AccountFormScreens.AccountForm(container, nav, null, true, composer, 0) }
                top is AccountFormDestination -> group(composer, 2) {
                    // Keying by account id gives each edited account its own form state, and the
                    // empty string keys the form for a new account.
                    keyed(composer, top.account?.id ?: "") { AccountFormScreens.AccountForm(container, nav, top.account, false, composer, 0) }
                }
                top is PlayerDestination -> group(composer, 4) {
                    keyed(composer, top) { PlayerScreen(container, nav, active, top.request, composer, 0) }
                }
                top is CatalogDetails -> group(composer, 5) {
                    keyed(composer, top.item.key()) { CatalogScreens.details(container, nav, active, top.item, composer) }
                }
                else -> group(composer, 3) {
                    emit(composer, 0x2008, null, null) {
                        sideMenu(nav, composer)
                        // Keyed by the account id, so a section's state is dropped when the active
                        // account changes.
                        keyed(composer, active.id) { section(container, nav, active, composer) }
                    }
                }
            }
            AppComponents.MessageBanner(nav.message.value, null, composer, 0)
            // Keyed by the message, so each new message restarts the 4-second wait, and the wait
            // for an older message is cancelled.
            Effects.launchedEffect(MessageTimeout(nav) as Function2<*, *, *>, composer, nav.message.value)
        }
    }

    private fun sideMenu(nav: AccountNavigator, composer: GroupComposer) = emit(composer, 0x2009, null, null) {
        for ((section, label, icon) in sections) {
            val selected = nav.section.value == section
            emit(composer, 0x200a, null, null) {
                AppComponents.ToggleIndicator(selected, null, composer, 0)
                // Choosing a section also sets the pending flag, which NavigatorFocusEffect reads
                // to move the focus to that section's first button.
                AppComponents.LabeledButton(label, { nav.section.value = section; nav.setPending(true) }, null, icon, selected, false, composer, 0, 0x24)
            }
        }
    }

    private fun section(container: AppContainer, nav: AccountNavigator, active: Account, composer: GroupComposer) {
        // The section's ordinal keys the group, so switching sections replaces the old screen's
        // state instead of reusing it.
        composer.startReplaceGroup(nav.section.value.ordinal)
        when (nav.section.value) {
            Section.LIVE -> ChannelGuideKt.ChannelScreen(container, nav, active, composer, 0)
            Section.MOVIES -> CatalogScreens.section(container, nav, active, MediaKind.MOVIE, composer)
            Section.SERIES -> CatalogScreens.section(container, nav, active, MediaKind.SERIES, composer)
            Section.WATCHLIST -> WatchlistScreen.showWatchlist(container, nav, active, composer, 0)
            Section.HISTORY -> WatchlistScreen.showHistory(container, nav, active, composer, 0)
            Section.SETTINGS -> AccountFormScreens.SettingsScreen(container, nav, active, composer, 0)
        }
        composer.endGroup(false)
    }

    internal inline fun <T> remember(composer: GroupComposer, create: () -> T): T {
        val remembered = composer.rememberedValue()
        @Suppress("UNCHECKED_CAST")
        if (remembered !== GroupComposer.EMPTY) return remembered as T
        return create().also { composer.updateRememberedValue(it) }
    }

    internal inline fun group(composer: GroupComposer, key: Int, content: () -> Unit) {
        composer.startReplaceGroup(key)
        content()
        composer.endGroup(false)
    }

    /** key(value) { content }: the content's state belongs to that value. */
    internal inline fun keyed(composer: GroupComposer, value: Any, content: () -> Unit) {
        composer.runtime.startMovableGroup(0x200b, value)
        composer.refresh()
        content()
        composer.runtime.endMovableGroup()
        composer.refresh()
    }
}

/** Imports the active account's EPG: its live list first, then the guide (kept for 12 hours). */
class EpgStart(private val container: AppContainer, private val account: Account?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without an active account there is nothing to import.
        val account = account ?: return
        val epg = container.sessionManager as EpgManager
        epg.selectSource(account.id)
        try {
            // Only an IOException is caught here, and any other failure escapes the effect.
            epg.refresh(account, (container.catalogsStore as FileStore).load(account, MediaKind.LIVE, false), false)
        } catch (e: IOException) {
            // The guide stays as it was; the settings show the EPG status.
        }
    }
}

/** Hides the message line after a while. */
class MessageTimeout(private val nav: AccountNavigator) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When the message is already null, for example after a previous timeout cleared it, the
        // effect returns at once.
        if (nav.message.value == null) return
        delay(4000L)
        nav.message.value = null
    }
}
