/*
 * Draws an account's film and series sections and the details screen of one item. section shows
 * the cached catalog from the catalogs store at once and replaces it with the result of a
 * CatalogLoad. It merges the catalog with the account's watch progress to build the
 * "Weiterschauen" list. The chosen category and focused item live in a CatalogSelection, stored on
 * the navigator under account id and kind. details and seriesBody turn the same progress into
 * resume, next-episode and start buttons, and play queues a PlayerDestination on the navigator.
 * The card callbacks below open details, toggle the watchlist or drop an item from
 * "Weiterschauen".
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.mutableStateOf
import app.checktv.tv.data.Account
import app.checktv.tv.data.Entry
import app.checktv.tv.data.MediaKind
import kotlinx.coroutines.flow.StateFlow

/**
 * The Filme and Serien sections (the categories, then the chosen one's items; "Weiterschauen"
 * first while something is in progress) and the details of a film or a series.
 */
object CatalogScreens {
    /**
     * Key of the "Weiterschauen" pseudo-category. It is passed to ContentItemLambda for continue
     * cards, and ResumeAction compares against it to choose between removing progress and toggling
     * the watchlist.
     */
    const val CONTINUE = "__continue"
    /**
     * Key of the "Alle" choice, which lists every item of the catalog.
     */
    private const val ALL = "__all"

    /** A load's data or its error message; the cached catalog shown first as it is. */
    private fun loaded(state: Any?): Any? = when (state) {
        is LoadSuccess -> state.data
        is LoadError -> state.message
        else -> state
    }

    /**
     * Joins year and "★ rating" with " · ". For example, year "2019" and rating "7.5" give "2019 ·
     * ★ 7.5", and a year alone gives "2019". With neither, the empty join becomes null, so the
     * card shows no info line.
     */
    private val yearAndRating = InfoSource { item -> listOfNotNull(item.year, item.rating?.let { "★ $it" }).joinToString(" · ").ifEmpty { null } }

    /**
     * A section has three outcomes: a loading message while nothing is known yet, an error panel
     * with the load's message, or category buttons above a lazy list of the chosen category's
     * items.
     */
    fun section(container: AppContainer, nav: AccountNavigator, account: Account, kind: MediaKind, composer: GroupComposer) {
        // remember keeps the same library store across recompositions, so its derived progress
        // flow is collected only once.
        val store = AppRoot.remember(composer) { container.getLibrary(account.id) }
        val progressFlow = store.derivedState
        val progress = Flows.collectAsState(progressFlow, composer).value as ProgressState
        // The selection is created on the first visit and reused afterwards. This keeps the picked
        // category and focused item per account and kind.
        val selection = nav.catalogs.getOrPut(account.id + "/" + kind) { CatalogSelection() }
        val itemFocus = AppRoot.remember(composer) { FocusHandle() }
        val toggle = AppRoot.remember(composer) { WatchlistToggle(store, nav) }
        // The store's cached catalog is the initial produced value. loaded() passes it through
        // unchanged, so it shows before the CatalogLoad result replaces it with a LoadSuccess or
        // LoadError.
        val initial = (container.catalogsStore as FileStore).findIndex(account, kind)
        val loaded = loaded(Producers.produceState(initial, kind, CatalogLoad(container, account, kind) as Function2<*, *, *>, composer).value)
        when (loaded) {
            // null means there is no cached catalog and the load has not finished.
            null -> AppRoot.group(composer, 1) { AppComponents.LoadingMessage(if (kind == MediaKind.MOVIE) "Filme werden geladen …" else "Serien werden geladen …", null, composer, 0) }
            // Any other non-catalog value here is the message string that loaded() took out of a
            // LoadError.
            !is Catalog -> AppRoot.group(composer, 2) { AppComponents.MessagePanel("Liste nicht geladen", loaded as String, null, null, composer, 0, 8) }
            else -> AppRoot.group(composer, 3) {
                val resumable = continueItems(progress, loaded)
                // Until the user picks a category, the default is "Weiterschauen" when it has
                // items, else "Alle". A stored CONTINUE pick stays even after the resumable list
                // empties, and then the list is empty.
                val chosen = selection.category.value ?: if (resumable.isEmpty()) ALL else CONTINUE
                val items = when (chosen) {
                    CONTINUE -> resumable
                    ALL -> loaded.items
                    else -> loaded.byCategory.value[chosen].orEmpty()
                }
                emit(composer, 0x2c00, null, null) {
                    emit(composer, 0x2c01, null, null) {
                        AppComponents.CaptionText(6, 6, 0L, composer, null, if (kind == MediaKind.MOVIE) "Filme" else "Serien")
                        // For example, with 3 resumable items and 120 items in total, the buttons
                        // read "Weiterschauen · 3", "Alle · 120", then one button per category
                        // with its count. A category missing from byCategory counts 0.
                        val options = (if (resumable.isEmpty()) emptyList() else listOf(Triple(CONTINUE, "Weiterschauen", resumable.size))) +
                            Triple(ALL, "Alle", loaded.items.size) + loaded.categories.map { Triple(it, it, loaded.byCategory.value[it].orEmpty().size) }
                        for ((key, label, count) in options) {
                            AppRoot.keyed(composer, key) {
                                // Clearing the focused key stops the new list from looking for an
                                // item of the old category. setPending changes the value the focus
                                // effect below is keyed on.
                                val choose = { selection.category.value = key; selection.focused.value = null; nav.setPending(true) }
                                AppComponents.LabeledButton("$label · $count", choose, null, null, key == chosen, false, composer, 0, 0x28)
                            }
                        }
                    }
                    // The continue form gets the store and the CONTINUE filter for its remove
                    // action. The other form gets the info line source and a callback that records
                    // the focused item.
                    val lambda = if (chosen == CONTINUE) {
                        ContentItemLambda(items, selection.focused.value, account, CONTINUE, itemFocus, nav, toggle, store, progressFlow, progressFlow)
                    } else {
                        // The recorded key is passed back in as the focused key on the next
                        // composition.
                        val focusAction = { item: Any? -> selection.focused.value = (item as Entry).key() }
                        ContentItemLambda(items, selection.focused.value, yearAndRating, account, itemFocus, nav, toggle, focusAction, progressFlow, progressFlow)
                    }
                    val content = Composables.composableLambda(0x2c02, lambda, composer)
                    // Rows are keyed by Entry.key(), so a row keeps its state when the list above
                    // it changes.
                    LazyLists.lazyColumn(null, null, null, null, null, null, false, null,
                        { scope -> (scope as ListScope).items(items.size, { i -> items[i as Int].key() }, null, content) }, composer, 0, 2)
                }
                // Relaunched whenever nav.isPending() changes, so focus is requested again after a
                // category choice or after returning from another screen.
                Effects.launchedEffect(NavigatorFocusEffect(nav, itemFocus, null, 0) as Function2<*, *, *>, composer, nav.isPending())
            }
        }
    }

    /** Films stopped before their end and series with a watched episode, most recent first. */
    private fun continueItems(progress: ProgressState, catalog: Catalog): List<Entry> {
        // Remembers which series already have a card, so each series appears once. Its first
        // progress record wins, which with most-recent-first ordering is its latest episode.
        val series = HashSet<Long>()
        return progress.progress.mapNotNull { watched ->
            val entry = watched.entry
            when {
                // A film counts only when it was stopped after the start and is not complete. A
                // missing position counts as 0 and is left out.
                catalog.kind == MediaKind.MOVIE && entry.kind == MediaKind.MOVIE ->
                    entry.takeIf { (watched.position ?: 0L) > 0L && !HtmlText.isComplete(watched) }
                // An episode is replaced by its series item from the catalog. If the series is not
                // in the catalog, firstOrNull gives null and mapNotNull drops it, though the
                // series stays marked as seen.
                catalog.kind == MediaKind.SERIES && entry.isEpisode() && series.add(entry.episodeOf!!) ->
                    catalog.items.firstOrNull { it.xtreamId == entry.episodeOf }
                else -> null
            }
        }
    }

    /** A film's or a series' details: year, rating and plot, play or resume, the watchlist toggle; a series' seasons and episodes. */
    fun details(container: AppContainer, nav: AccountNavigator, account: Account, item: Entry, composer: GroupComposer) {
        // Same store, progress and toggle setup as section. Here the load is keyed on the item and
        // starts from null rather than from a cache.
        val store = AppRoot.remember(composer) { container.getLibrary(account.id) }
        val progress = Flows.collectAsState(store.derivedState, composer).value as ProgressState
        val toggle = AppRoot.remember(composer) { WatchlistToggle(store, nav) }
        val firstFocus = AppRoot.remember(composer) { FocusHandle() }
        val season = AppRoot.remember(composer) { mutableStateOf<Int?>(null) }
        val loaded = loaded(Producers.produceState(null, item, CatalogLoad(container, account, item.kind, item) as Function2<*, *, *>, composer).value)
        // Watchlist membership is looked up by the item's key for this account among the saved
        // keys.
        val inList = KeyUtils.key(item, account.id) in progress.savedKeys()
        emit(composer, 0x2c10, null, null) {
            text(item.name, TextStyles.heading, composer)
            // Caption line of year, rating and group. When all are missing, it is an empty string.
            text(listOfNotNull(yearAndRating.info(item), item.group).joinToString(" · "), TextStyles.caption, composer)
            val watchlist = ToggleCallback(toggle, item, 0)
            val watchlistLabel = if (inList) "Gemerkt" else "Merken"
            val watchlistIcon = if (inList) Icons.starFilledIcon else Icons.starIcon
            if (item.kind == MediaKind.MOVIE) {
                AppRoot.group(composer, 1) {
                    val saved = progress.progressByKey.value[KeyUtils.key(item, account.id)]
                    // A resume point exists only for a positive, not-complete saved position,
                    // multiplied by 1000 for the request. For example, position 754 gives 754000,
                    // and the label divides it again to format 754.
                    val resumeAt = saved?.position?.takeIf { it > 0L && !HtmlText.isComplete(saved) }?.times(1000L)
                    emit(composer, 0x2c11, null, null) {
                        val label = if (resumeAt != null) "Fortsetzen ab " + HtmlText.formatDuration(resumeAt / 1000L) else "Abspielen"
                        play(label, nav, PlaybackRequest(item, resumeAt ?: 0L), firstFocus, composer)
                        // The group key differs depending on whether "Von vorne" is present, so
                        // adding or removing that button does not shift the watchlist button's
                        // slot.
                        AppRoot.group(composer, if (resumeAt != null) 1 else 2) {
                            if (resumeAt != null) play("Von vorne", nav, PlaybackRequest(item), null, composer)
                        }
                        AppComponents.LabeledButton(watchlistLabel, watchlist, null, watchlistIcon, false, false, composer, 0, 0x24)
                    }
                    Effects.launchedEffect(NavigatorFocusEffect(nav, firstFocus, null, 0) as Function2<*, *, *>, composer, nav.isPending())
                    // Uses the fetched description when the details loaded, else the catalog's
                    // plot, else an empty string. A load error also falls back here.
                    text(((loaded as? ItemDetails)?.description ?: item.plot).orEmpty(), TextStyles.body, composer)
                }
            } else {
                AppRoot.group(composer, 2) {
                    when (loaded) {
                        null -> AppRoot.group(composer, 1) { AppComponents.LoadingMessage("Staffeln werden geladen …", null, composer, 0) }
                        // A non-null value that is not SeriesDetails is the error message string.
                        !is SeriesDetails -> AppRoot.group(composer, 2) { text(loaded as String, TextStyles.body, composer) }
                        else -> AppRoot.group(composer, 3) {
                            seriesBody(nav, account, loaded, progress, season, firstFocus, composer)
                            AppComponents.LabeledButton(watchlistLabel, watchlist, null, watchlistIcon, false, false, composer, 0, 0x24)
                            Effects.launchedEffect(NavigatorFocusEffect(nav, firstFocus, null, 0) as Function2<*, *, *>, composer, nav.isPending())
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws a series' resume button, plot, season buttons and the chosen season's episodes. Every
     * play request carries the whole series as its playlist.
     */
    private fun seriesBody(nav: AccountNavigator, account: Account, series: SeriesDetails, progress: ProgressState, season: MutableState<Int?>,
        firstFocus: FocusHandle, composer: GroupComposer) {
        // Seasons are flattened in their given order. This sequence is both the playlist and the
        // order resumeTarget uses to find the next episode.
        val episodes = series.seasons.flatMap { it.episodes }
        val target = resumeTarget(episodes, progress, series)
        if (target != null) {
            AppRoot.group(composer, 1) {
                val label = when (target.kind) {
                    ResumeKind.RESUME -> "Weiterschauen · " + episodeLabel(target.episode) + " ab " + HtmlText.formatDuration(target.startAt / 1000L)
                    ResumeKind.NEXT -> "Nächste Folge · " + episodeLabel(target.episode)
                    ResumeKind.START -> "Abspielen · " + episodeLabel(target.episode)
                }
                play(label, nav, episodeRequest(target.episode, target.startAt, episodes), firstFocus, composer)
            }
        } else {
            // An empty group keeps the composition's slot layout the same when no target exists,
            // which happens only for a series without episodes.
            AppRoot.group(composer, 2) {}
        }
        text(series.details.description.orEmpty(), TextStyles.body, composer)
        // The season shown is the user's pick, else the resume target's season, else the first
        // season's number.
        val chosen = season.value ?: target?.episode?.season ?: series.seasons.firstOrNull()?.number
        emit(composer, 0x2c12, null, null) {
            for (each in series.seasons) {
                AppRoot.keyed(composer, each.number) {
                    AppComponents.LabeledButton("Staffel " + each.number, { season.value = each.number }, null, null, each.number == chosen, false, composer, 0, 0x24)
                }
            }
        }
        emit(composer, 0x2c13, null, null) {
            // An unknown chosen season shows no episodes.
            for (episode in series.seasons.firstOrNull { it.number == chosen }?.episodes.orEmpty()) {
                AppRoot.keyed(composer, episode.xtreamId) {
                    val saved = progress.progressByKey.value[KeyUtils.key(episode, account.id)]
                    // Unlike films, any saved position of an unfinished episode is used, including
                    // 0. A complete or missing record starts at 0.
                    val startAt = saved?.position?.takeIf { !HtmlText.isComplete(saved) }?.times(1000L) ?: 0L
                    val label = episodeLabel(episode) + " · " + episode.name + if (saved != null && HtmlText.isComplete(saved)) " · ✓" else ""
                    play(label, nav, episodeRequest(episode, startAt, episodes), null, composer)
                }
            }
        }
    }

    /** Where a series goes on: the episode watched last at its position, the one after it when that one is finished, else the first. */
    private fun resumeTarget(episodes: List<Entry>, progress: ProgressState, series: SeriesDetails): ResumeTarget? {
        val first = episodes.firstOrNull() ?: return null
        // Progress is looked up by the series id taken from the first episode's episodeOf. Without
        // any record, the series starts at its first episode.
        val last = progress.progressBySeries.value[first.episodeOf] ?: return ResumeTarget(first, 0L, ResumeKind.START)
        val index = episodes.indexOfFirst { it.xtreamId == last.entry.xtreamId }
        return when {
            index < 0 -> ResumeTarget(first, 0L, ResumeKind.START)
            !HtmlText.isComplete(last) -> ResumeTarget(episodes[index], (last.position ?: 0L) * 1000L, ResumeKind.RESUME)
            index + 1 < episodes.size -> ResumeTarget(episodes[index + 1], 0L, ResumeKind.NEXT)
            else -> ResumeTarget(first, 0L, ResumeKind.START)
        }
    }

    /** An episode played with the series' episodes as the playlist, so the next one follows. */
    private fun episodeRequest(episode: Entry, startAt: Long, episodes: List<Entry>) =
        PlaybackRequest(episode, startAt, episodes, episodes.getOrNull(episodes.indexOf(episode) + 1), null, null)

    /**
     * Only a button given a focus handle gets a focus requester. It also gets the flag that marks
     * the chosen category button in section.
     */
    private fun play(label: String, nav: AccountNavigator, request: PlaybackRequest, focus: FocusHandle?, composer: GroupComposer) =
        AppComponents.LabeledButton(label, { nav.queue.add(PlayerDestination(request)) }, focus?.let { UiUtil.focusRequester(null, it) }, Icons.playIcon,
            focus != null, false, composer, 0, 0x20)

    private fun text(value: String, style: TextStyle, composer: GroupComposer) =
        Texts.text(value, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65534)

    /**
     * A missing season or number shows as 0. For example, season 2, number 5 gives "S2E5".
     */
    private fun episodeLabel(episode: Entry) = "S" + (episode.season ?: 0) + "E" + (episode.num ?: 0)
}

/** The choices of a Filme or Serien section, kept on the navigator while details or the player are open. */
class CatalogSelection {
    /**
     * null until the user picks a category, so section falls back to its default choice.
     */
    @JvmField val category = mutableStateOf<String?>(null)

    /**
     * Entry.key() of the item last focused in the list, cleared when another category is chosen.
     */
    @JvmField val focused = mutableStateOf<String?>(null)
}

/** The details of a film or a series, opened on top of the sections. */
class CatalogDetails(@JvmField val item: Entry)

/** How a series goes on: from its first episode, in the episode watched last, or with the episode after it. */
enum class ResumeKind { START, RESUME, NEXT }

/** A list card's info line for an item. */
fun interface InfoSource {
    /**
     * Returning null leaves the card without an info line.
     */
    fun info(item: Entry): String?

    companion object {
        // A static entry point for callers that reach InfoSource through its companion.
        @JvmStatic
        fun lookup(source: InfoSource, item: Entry): String? = source.info(item)
    }
}

/** The result of a callback that succeeded or failed. */
interface Outcome {
    fun isSuccess(): Boolean
}

/** Opens an item's details: kind 4 from a continue-watching card, kind 0 from a list card. */
class LaunchAction(private val nav: AccountNavigator, private val item: Entry, private val kind: Byte) : () -> Unit {
    /** A list card's form; opening needs no progress. */
    constructor(item: Entry, nav: AccountNavigator, progress: StateFlow<*>) : this(nav, item, 0)

    /**
     * Queues the details screen on the navigator and sets the pending flag that the focus effects
     * are keyed on.
     */
    override fun invoke() {
        nav.queue.add(CatalogDetails(item))
        nav.setPending(true)
    }
}

/** A continue-watching card's remove action: takes the item (a series with all its episodes) off "Weiterschauen"; in other lists it toggles the watchlist. */
class ResumeAction(private val filter: String, private val item: Entry, private val store: ProgressStore, private val toggle: (Any?) -> Any?,
    progress: StateFlow<*>) : () -> Unit {
    override fun invoke() {
        // On a continue card this removes the item's progress from the store; elsewhere the same
        // button toggles the watchlist.
        if (filter == CatalogScreens.CONTINUE) store.remove(item) else toggle(item)
    }
}

/** Puts an item on the watchlist or takes it off, says which, and returns whether it was added. */
class WatchlistToggle(private val store: ProgressStore, private val nav: AccountNavigator) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        // toggleSaved returns true when the item was added. The message and the returned value
        // both follow it.
        val added = store.toggleSaved(item as Entry)
        nav.showMessage(if (added) "Zur Merkliste hinzugefügt" else "Von der Merkliste entfernt")
        return added
    }
}

/** The catalog cards: a list card, and a continue-watching card with its progress. */
object CatalogCards {
    /** Title, info line and a star when on the watchlist; OK opens, holding OK selects, focus is reported. */
    @JvmStatic
    fun render(item: Entry, info: String?, inList: Boolean, onClick: () -> Any?, onSelect: () -> Any?, onFocus: () -> Any?, modifier: UiModifier?,
        composer: GroupComposer, changed: Int) {
        // onFocus runs only when the card gains focus; losing focus reports nothing.
        val reporting = Composables.onFocusChanged(modifier) { state -> if ((state as FocusState).isFocused) onFocus() else null }
        AppComponents.ScaledContainer(onClick, reporting, onSelect, null, 0f, ThemePalette.surface, 0L, 0L,
            Composables.composableLambda(0x2c20, { _: Any?, inner: GroupComposer, _: Int -> cardText(item.name, info, inList, inner) }, composer), composer, 0, 0xd8)
    }

    /** OK opens, holding OK toggles the watchlist, the bin beside it removes the item from "Weiterschauen". */
    @JvmStatic
    fun progressCard(item: Entry, inList: Boolean, progress: Float, onOpen: () -> Any?, onToggle: () -> Any?, onRemove: () -> Any?, modifier: UiModifier?,
        composer: GroupComposer, changed: Int) = emit(composer, 0x2c21, null, null) {
        // onToggle takes the card's long-press slot, the same slot that render gives to onSelect.
        AppComponents.ScaledContainer(onOpen, modifier, onToggle, null, 0f, ThemePalette.surface, 0L, 0L,
            Composables.composableLambda(0x2c22, { _: Any?, inner: GroupComposer, _: Int ->
                cardText(item.name, null, inList, inner)
                AppComponents.ProgressBar(progress, null, 0f, 0L, inner, 0, 0xc)
            }, composer), composer, 0, 0xd8)
        // The bin is a separate focusable button beside the card, so removing needs no long press.
        AppComponents.IconButton(Icons.trashIcon, "Aus Weiterschauen entfernen", onRemove, null, 0f, 0f, ThemePalette.surface, false, composer, 0, 0xb8)
    }

    private fun cardText(title: String, info: String?, inList: Boolean, composer: GroupComposer) {
        Texts.text(title, null, 0L, 0L, 0L, null, 0L, 2, false, 1, 0, null, TextStyles.title, composer, 0, 0, 65534)
        // Keys 1 and 2 separate the branch with an info line from the one without, and 3 and 4 do
        // the same for the star. An optional line therefore does not shift the next one's slot.
        AppRoot.group(composer, if (info != null) 1 else 2) {
            if (info != null) Texts.text(info, null, ThemePalette.hint, 0L, 0L, null, 0L, 0, false, 0, 0, null, TextStyles.caption, composer, 0, 0, 65534)
        }
        AppRoot.group(composer, if (inList) 3 else 4) {
            if (inList) IconKit.icon(Icons.starFilledIcon, "Merkliste", null, 0L, composer, 0, 0)
        }
    }
}
