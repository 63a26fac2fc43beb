/*
 * Keeps six untyped fields whose meaning depends on which constructor built the object, and each
 * group of methods casts them back to the types its constructor stored. Built with the application
 * and a network client, it manages a program guide: one SQLite helper per source cached in a map,
 * a Mutex that serializes refreshes, and a MutableStateFlow of EpgState exposed read-only, with
 * database work run on Dispatchers.IO through EpgDatabaseTask. The other constructors prepare it
 * to assemble an ImageLoader, to create and cache media source factories per content type, to read
 * a length-prefixed list asset once and release a latch, or to map media period ids to timelines.
 * Methods only work on an object built by the constructor that stored the types they cast to.
 */
package unnamed

import android.content.Context
import android.content.res.AssetManager
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Build
import android.view.Surface
import androidx.media3.exoplayer.hls.HlsMediaSource
import app.checktv.tv.CheckTvApplication
import app.checktv.tv.data.Account
import com.google.common.base.Supplier
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.IOException
import java.io.InputStream
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import org.xmlpull.v1.XmlPullParserException
import okio.ByteString
import okio.Source
import okio.buffer
import okio.source

/**
 * The suppressed warnings come from casting fields back to generic types such as HashMap<String,
 * DatabaseHelper> and MutableStateFlow<EpgState>, whose type arguments are not checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
class EpgManager {
    /**
     * Holds the application, a Context, an AtomicBoolean, a CodecInfo, an ExtractorsFactory or a
     * TimelinePeriod, depending on the constructor; as the only val, each constructor must assign
     * it exactly once.
     */
    @JvmField
    val app: Any?

    @JvmField
    var client: Any? = null

    /**
     * In the guide setup this is the read-only view of the flow; elsewhere it is the asset name,
     * an ExtrasBuilder, a LoudnessController, an optional load error policy, or a period id read
     * by updateTimelines.
     */
    @JvmField
    var state: Any? = null

    /**
     * In the guide setup this is the per-source helper cache, guarded by synchronizing on the map
     * itself; it is also the factory cache, the first block from readList, or the
     * period-to-timeline map replaced on each updateTimelines.
     */
    @JvmField
    var databases: Any? = null

    /**
     * In the guide setup this is the Mutex held by refresh; otherwise the Surface, the
     * DataSourceFactory read by getMediaSourceFactory, an optional Lazy for buildImageLoader, the
     * second block from readList, or a period id.
     */
    @JvmField
    var mutex: Any? = null

    /**
     * The mutable flow written by selectSource, deleteSource, refresh and reload; in other setups
     * the MediaCrypto, the LoadErrorPolicy that getMediaSourceFactory requires, an optional
     * ComponentRegistry, or a period id.
     */
    @JvmField
    var _state: Any? = null

    /**
     * The flow starts from a default EpgState, and state exposes it read-only so collectors cannot
     * write it.
     */
    constructor(app: CheckTvApplication, client: NetworkClient) {
        this.app = app
        this.client = client
        databases = HashMap<String, DatabaseHelper>()
        mutex = Mutex()
        val flow = MutableStateFlow(EpgState())
        _state = flow
        state = flow.asStateFlow()
    }

    /**
     * client is a one-shot latch that readList counts down whether or not the read succeeds, and
     * state names the asset that openListSource opens.
     */
    constructor() {
        app = AtomicBoolean(false)
        client = CountDownLatch(1)
        state = "PublicSuffixDatabase.list"
    }

    /**
     * databases, mutex and _state stay null, so buildImageLoader uses its own default lazies and
     * an empty registry unless they are assigned later.
     */
    constructor(context: Context) {
        app = context.applicationContext
        client = ImageOptions.DEFAULT
        databases = null
        mutex = null
        _state = null
        state = ExtrasBuilder()
    }

    /**
     * Stores the arguments one per field, in order, without checks; surface, crypto and controller
     * may be null.
     */
    constructor(
        codecInfo: CodecInfo,
        mediaFormat: MediaFormat,
        format: TrackFormat,
        surface: Surface?,
        crypto: MediaCrypto?,
        controller: LoudnessController?
    ) {
        this.app = codecInfo
        this.client = mediaFormat
        this.databases = format
        this.mutex = surface
        this._state = crypto
        this.state = controller
    }

    /**
     * Both caches start empty and are filled lazily by getMediaSourceFactory, which also needs
     * mutex to hold a DataSourceFactory before it builds any supplier other than the one for type
     * 3.
     */
    constructor(extractorsFactory: ExtractorsFactory, loadErrorPolicy: LoadErrorPolicy) {
        this.app = extractorsFactory
        this._state = loadErrorPolicy
        client = HashMap<Int, Supplier<*>>()
        databases = HashMap<Int, MediaSourceFactory>()
    }

    /**
     * The queue and the timeline map both start empty; updateTimelines replaces the map as a
     * whole.
     */
    constructor(period: TimelinePeriod) {
        this.app = period
        client = ImmutableList.of<MediaPeriodId>()
        databases = ImmutableMap.of<MediaPeriodId, Timeline>()
    }

    /**
     * Returns without reading the database when the requested source is already shown; otherwise
     * the whole state is replaced, which also drops any loading flag or error.
     */
    suspend fun selectSource(sourceId: String) {
        val flow = _state as MutableStateFlow<EpgState>
        if (flow.value.epg?.id == sourceId) return
        val loaded = loadEpg(sourceId) as AccountEpg
        flow.value = EpgState(epg = loaded)
    }

    /**
     * The given timeline is preferred when it contains the period's uid, since indexOfPeriod
     * returns -1 otherwise. The previous map is only a fallback, and a period found in neither is
     * left out of the builder.
     */
    fun addTimelineForPeriod(builder: ImmutableMap.Builder<MediaPeriodId, Timeline>, periodId: MediaPeriodId?, preferredTimeline: Timeline) {
        // A null id adds nothing, so callers can pass optional period ids unchecked.
        if (periodId != null) {
            if (preferredTimeline.indexOfPeriod(periodId.periodUid) != -1) {
                builder.put(periodId, preferredTimeline)
                return
            }
            val knownTimeline = (databases as ImmutableMap<MediaPeriodId, Timeline>).get(periodId)
            if (knownTimeline != null) {
                builder.put(periodId, knownTimeline)
            }
        }
    }

    /**
     * Copies the extras builder's values with toMap, so later changes to the builder do not reach
     * this loader.
     */
    fun buildImageLoader(): ImageLoader {
        val context = app as Context
        val defaults = client as ImageOptions
        val extrasBuilder = state as ExtrasBuilder
        val extras = Extras(extrasBuilder.values.toMap())
        val options = ImageOptions(
            defaults.a, defaults.b, defaults.c, defaults.d, defaults.e, defaults.f, defaults.g,
            defaults.h, defaults.i, defaults.j, defaults.k, defaults.l, defaults.m, extras
        )
        // The first lazy is always a new default; the second and third use injected Lazy values
        // when present, and the second's default is given this object.
        val firstLazy = lazy(ImageDefaultsFactory(19))
        val secondLazy = databases as Lazy<Any?>? ?: lazy(ImageLoaderLambda(this, 17))
        val thirdLazy = mutex as Lazy<Any?>? ?: lazy(ImageDefaultsFactory(20))
        var registry = _state as ComponentRegistry?
        if (registry == null) {
            val empty = emptyList<Any?>()
            registry = ComponentRegistry(empty, empty, empty, empty, empty)
        }
        return ImageLoader(ImageLoaderOptions(context, options, firstLazy, secondLazy, thirdLazy, registry))
    }

    /**
     * Checking and inserting under the map's lock means concurrent callers for one id share a
     * single helper; for id a1 the file is epg-a1.db at version 1, with write-ahead logging
     * enabled before first use.
     */
    fun getDatabase(sourceId: String): DatabaseHelper {
        val cache = databases as HashMap<String, DatabaseHelper>
        synchronized(cache) {
            var helper = cache[sourceId]
            if (helper == null) {
                helper = DatabaseHelper(app as CheckTvApplication, "epg-$sourceId.db", null, 1)
                helper.setWriteAheadLoggingEnabled(true)
                cache[sourceId] = helper
            }
            return helper
        }
    }

    /**
     * The cached helper is closed and removed under the lock before its file is deleted, so no
     * cached helper keeps using the deleted database.
     */
    fun deleteSource(sourceId: String) {
        val cache = databases as HashMap<String, DatabaseHelper>
        synchronized(cache) {
            val helper: SQLiteOpenHelper? = cache.remove(sourceId)
            helper?.close()
        }
        (app as CheckTvApplication).deleteDatabase("epg-$sourceId.db")
        val flow = _state as MutableStateFlow<EpgState>
        // The state is cleared only when the deleted source is the one currently shown.
        if (flow.value.epg?.id == sourceId) {
            flow.value = EpgState()
        }
    }

    /**
     * On a miss, the factory is built from a supplier that is itself cached per type, so class
     * lookup happens once per type.
     */
    fun getMediaSourceFactory(contentType: Int): MediaSourceFactory {
        val factories = databases as HashMap<Int, MediaSourceFactory>
        val cached = factories[contentType]
        if (cached != null) {
            return cached
        }
        val suppliers = client as HashMap<Int, Supplier<*>>
        var supplier = suppliers[contentType]
        if (supplier == null) {
            val dataSourceFactory = mutex as DataSourceFactory
            // Types 0, 1 and 3 load their factory classes by name, so those modules are needed
            // only at runtime; type 2 uses the HLS class directly, type 4 gives this object to the
            // supplier, and any other value throws before a cache changes.
            when (contentType) {
                0 -> {
                    val factoryClass = Class.forName("androidx.media3.exoplayer.dash.DashMediaSource\$Factory")
                        .asSubclass(MediaSourceFactory::class.java)
                    supplier = FactorySupplier(factoryClass, dataSourceFactory, 0)
                    suppliers[contentType] = supplier
                }
                1 -> {
                    val factoryClass = Class.forName("androidx.media3.exoplayer.smoothstreaming.SsMediaSource\$Factory")
                        .asSubclass(MediaSourceFactory::class.java)
                    supplier = FactorySupplier(factoryClass, dataSourceFactory, 1)
                    suppliers[contentType] = supplier
                }
                2 -> {
                    val factoryClass = HlsMediaSource.Factory::class.java.asSubclass(MediaSourceFactory::class.java)
                    supplier = FactorySupplier(factoryClass, dataSourceFactory, 2)
                    suppliers[contentType] = supplier
                }
                3 -> {
                    val factoryClass = Class.forName("androidx.media3.exoplayer.rtsp.RtspMediaSource\$Factory")
                        .asSubclass(MediaSourceFactory::class.java)
                    supplier = ReflectiveSupplier(factoryClass, 0)
                    suppliers[contentType] = supplier
                }
                4 -> {
                    supplier = FactorySupplier(this, dataSourceFactory, 3)
                    suppliers[contentType] = supplier
                }
                else -> throw IllegalArgumentException("Unrecognized contentType: $contentType")
            }
        }
        // The factory is cached only after every setter has run, so if one throws, the type stays
        // uncached and the next call starts again from the cached supplier.
        val factory = supplier.get() as MediaSourceFactory
        // state may be null and is then skipped, but _state must hold a LoadErrorPolicy.
        val optionalPolicy = state as LoadErrorPolicy?
        if (optionalPolicy != null) {
            factory.setOptionalPolicy(optionalPolicy)
        }
        factory.setLoadErrorPolicy(_state as LoadErrorPolicy)
        factory.enableSubtitleParsing()
        factory.configureExtractors()
        factories[contentType] = factory
        return factory
    }

    @Throws(IOException::class)
    fun openListSource(): Source {
        val platform = OkHttpPlatform.current
        val context: Context? = platform?.applicationContext()
        val assets: AssetManager? = context?.assets
        if (assets == null) {
            if (Build.FINGERPRINT == null) {
                throw IllegalStateException("Platform applicationContext not initialized. Possibly running Android unit test without Robolectric. Android tests should run with Robolectric and call OkHttp.initialize before test")
            }
            throw IllegalStateException("Platform applicationContext not initialized. Startup Initializer possibly disabled, call OkHttp.initialize before test.")
        }
        val stream: InputStream = assets.open(state as String)
        return stream.source()
    }

    /**
     * Runs the database read on Dispatchers.IO; callers cast the result to AccountEpg.
     */
    suspend fun loadEpg(sourceId: String): Any? =
        withContext(Dispatchers.IO, EpgDatabaseTask(this, sourceId, null, 4))

    @Throws(IOException::class)
    fun readList() {
        val latch = client as CountDownLatch
        try {
            val listBytes: ByteString
            val exceptionBytes: ByteString
            openListSource().buffer().use { source ->
                // each block is prefixed with its length
                listBytes = source.readByteString(source.readInt().toLong())
                exceptionBytes = source.readByteString(source.readInt().toLong())
            }
            // Both blocks are assigned together under this object's lock, so a reader holding that
            // lock sees either both or neither.
            synchronized(this) {
                databases = listBytes
                mutex = exceptionBytes
            }
        } finally {
            latch.countDown()
        }
    }

    /**
     * The mutex is held through the check, download and reload, so refreshes run one after another
     * and a later call sees the fetch time stored by an earlier one.
     */
    suspend fun refresh(source: Account, channels: Catalog, force: Boolean) {
        val flow = _state as MutableStateFlow<EpgState>
        (mutex as Mutex).withLock {
            val helper = getDatabase(source.id)
            val fetchedAt = (withContext(Dispatchers.IO, EpgDatabaseTask(this, helper, null, 5)) as Number).toLong()
            // stored data is reused while younger than 12 hours and not older than the source's update time
            val fresh = System.currentTimeMillis() - fetchedAt < 43200000L && fetchedAt >= source.updatedAt
            // With force false, data fetched 11 hours ago and no earlier than updatedAt is kept
            // and only loaded if another source is shown; at 13 hours, or with a later updatedAt,
            // it is downloaded again.
            if (!force && fresh) {
                if (flow.value.epg?.id != source.id) {
                    val loaded = loadEpg(source.id) as AccountEpg
                    flow.value = EpgState(epg = loaded)
                }
                return
            }
            // Loading is set and the old error cleared before the download; on success the whole
            // state is replaced, which ends loading.
            flow.update { it.copy(isLoading = true, error = null) }
            try {
                // A null or blank epgUrl falls back to the source's XMLTV address.
                val url = source.epgUrl?.takeUnless { it.isBlank() }
                    ?: SourceUrls.xmltvUrl(source).toString()
                // channels with a tvg-id are collected by id, the others by normalized name
                val tvgIds = HashSet<String>()
                val names = HashSet<String>()
                for (channel in channels.items) {
                    val tvgId = channel.epgId
                    if (tvgId != null) {
                        tvgIds.add(tvgId)
                        continue
                    }
                    // Names pass through HtmlText.clean first; a channel that has a tvg-id
                    // contributes only its id.
                    names.add(HtmlText.clean(channel.name))
                }
                (client as NetworkClient).download(url, source, CoroutineTask(this, helper, tvgIds, names, 4))
                val loaded = loadEpg(source.id) as AccountEpg
                flow.value = EpgState(epg = loaded)
            } catch (e: XtreamException) {
                flow.update { it.copy(isLoading = false, error = "EPG: " + e.message) }
            } catch (e: XmlPullParserException) {
                flow.update { it.copy(isLoading = false, error = "EPG konnte nicht gelesen werden (kein g\u00fcltiges XMLTV)") }
            } catch (e: IOException) {
                flow.update { it.copy(isLoading = false, error = "EPG-Download abgebrochen") }
            } catch (e: SQLException) {
                flow.update { it.copy(isLoading = false, error = "EPG konnte nicht gespeichert werden (Speicher voll?)") }
            }
        }
    }

    fun enableExtractorFlag() {
        val extractors = app as ExtractorsFactory
        synchronized(extractors) {
            // The write is made while holding the factory's own monitor.
            extractors.flagSet = true
        }
    }

    /**
     * If another source is selected while loading, the update leaves that newer selection
     * untouched.
     */
    suspend fun reload() {
        val flow = _state as MutableStateFlow<EpgState>
        val current = flow.value.epg ?: return
        val loaded = loadEpg(current.id) as AccountEpg
        flow.update { value ->
            if (value.epg?.id == current.id) value.copy(epg = loaded) else value
        }
    }

    /**
     * With a queue, every queued id is added, plus mutex if it is not queued; without one, _state,
     * state and mutex are added, skipping any equal to an earlier one.
     */
    fun updateTimelines(timeline: Timeline) {
        val builder = ImmutableMap.builderWithExpectedSize<MediaPeriodId, Timeline>(4)
        val queue = client as ImmutableList<MediaPeriodId>
        if (!queue.isEmpty()) {
            for (i in 0 until queue.size) {
                addTimelineForPeriod(builder, queue[i], timeline)
            }
            if (!queue.contains(mutex as MediaPeriodId?)) {
                addTimelineForPeriod(builder, mutex as MediaPeriodId?, timeline)
            }
        } else {
            addTimelineForPeriod(builder, _state as MediaPeriodId?, timeline)
            if (!Objects.equals(state, _state)) {
                addTimelineForPeriod(builder, state as MediaPeriodId?, timeline)
            }
            if (!Objects.equals(mutex, _state) && !Objects.equals(mutex, state)) {
                addTimelineForPeriod(builder, mutex as MediaPeriodId?, timeline)
            }
        }
        // buildOrThrow rejects duplicate keys, which the equality checks above prevent for the
        // non-queue ids.
        databases = builder.buildOrThrow()
    }

    companion object {
        @JvmStatic
        fun findCurrentPeriodId(player: Player, queue: ImmutableList<MediaPeriodId>, playingPeriodId: MediaPeriodId?, period: TimelinePeriod): MediaPeriodId? {
            val timeline: Timeline = player.currentTimeline()
            val periodIndex = player.currentPeriodIndex()
            // An empty timeline gives a null uid, which no period id matches because periodUid is
            // non-null.
            val uid: Any? = if (timeline.isEmpty()) null else timeline.uidOfPeriod(periodIndex)
            val nextAdGroupIndex = if (!player.isPlayingAd() && !timeline.isEmpty()) {
                // Content position 2000 ms with a 500000 µs offset in the window looks up the ad
                // group after 1500000 µs.
                timeline.period(periodIndex, period, false).adGroupIndexAfter(MediaTime.msToUs(player.contentPosition()) - period.positionInWindowUs)
            } else {
                -1
            }
            for (i in 0 until queue.size) {
                val periodId = queue[i]
                if (isMatchingPeriod(periodId, uid, player.isPlayingAd(), player.currentAdGroupIndex(), player.currentAdIndexInAdGroup(), nextAdGroupIndex)) {
                    return periodId
                }
            }
            if (queue.isEmpty() && playingPeriodId != null &&
                isMatchingPeriod(playingPeriodId, uid, player.isPlayingAd(), player.currentAdGroupIndex(), player.currentAdIndexInAdGroup(), nextAdGroupIndex)
            ) {
                return playingPeriodId
            }
            return null
        }

        @JvmStatic
        fun isMatchingPeriod(
            periodId: MediaPeriodId,
            uid: Any?,
            isAd: Boolean,
            adGroupIndex: Int,
            adIndexInGroup: Int,
            nextAdGroupIndex: Int
        ): Boolean {
            val periodUid: Any = periodId.periodUid
            val periodAdGroup = periodId.adGroupIndex
            if (!periodUid.equals(uid)) {
                return false
            }
            // An ad matches on the same group and index; content matches only an id with ad group
            // -1 and the same next ad group.
            return isAd && periodAdGroup == adGroupIndex && periodId.adIndexInAdGroup == adIndexInGroup ||
                !isAd && periodAdGroup == -1 && periodId.nextAdGroupIndex == nextAdGroupIndex
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readFetchedAt(database: SQLiteDatabase): String? {
            // The cursor is closed by use in every case, and a missing row returns null.
            val cursor: Cursor = database.rawQuery("SELECT v FROM meta WHERE k = ?", arrayOf("fetchedAt"))
            return cursor.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        }
    }
}
