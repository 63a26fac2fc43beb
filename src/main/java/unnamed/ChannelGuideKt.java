/*
 * Builds the live-TV guide with Compose runtime calls. ChannelScreen collects the live channel
 * catalog and shows a loading message, an error panel with retry content, or, on success,
 * ChannelGroups. ChannelGroups derives the group options (live favourites, all channels, one per
 * category) and picks the channel list for the selected group. It lays out a row of the group
 * column, the channel list and ChannelDetails; the details panel gets the focused channel through
 * debouncedValue and loads that channel's schedule keyed on the account's EPG. A non-null
 * archiveChannel state opens ArchiveDialog after that row. Each function except debouncedValue
 * follows one protocol: compute change flags from its parameters, skip when nothing changed, read
 * remembered slots in a fixed order with GroupComposer.EMPTY marking a first composition, and
 * register a restart block that calls the function again with the caller's original changed value.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import app.checktv.tv.data.Account;
import app.checktv.tv.data.Entry;
import app.checktv.tv.data.Favorite;
import app.checktv.tv.data.MediaKind;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.flow.StateFlow;

// Sender-Übersicht mit EPG: links die Gruppen, mittig die Senderliste,
// rechts Details und aktuelles Programm.
public abstract class ChannelGuideKt {
    // Gemeinsamer Cache in Zugriffsreihenfolge.
    public static final LinkedHashMap cache = new LinkedHashMap(64, 0.75F, true);

    // Dialog mit den Archivsendungen eines Senders.
    public static final void ArchiveDialog(AppContainer appContainer, Account account, Entry channel,
            Function0 onDismiss, Function1 onSelect, GroupComposer composer, int changed) {
        // Opens the restart group that endRestartGroup closes at the end; the key identifies this
        // group among its siblings, and the returned scope lets the runtime re-run ArchiveDialog
        // on its own.
        composer.startRestartGroup(1584610666);
        // Slot 0 starts from the caller's flags; changedInstance compares appContainer by
        // identity, so an equal but new container still counts as changed and adds 4.
        int dirty = changed | (composer.changedInstance(appContainer) ? 4 : 2);
        // Each parameter owns three bits of the flags, starting at bit 1. The pairs are 4/2 for
        // appContainer, 32/16 for account, 256/128 for channel and 16384/8192 for onSelect,
        // and the higher value means changed. If the caller already filled the account bits
        // (changed & 0x30), those bits are kept and no comparison is made.
        int flags = ((changed & 0x30) == 0 ? dirty | (composer.changed(account) ? 32 : 16) : dirty)
                | (composer.changed(channel) ? 256 : 128) | (composer.changedInstance(onSelect) ? 16384 : 8192);
        // Mask 0x2493 keeps bit 0 plus the lowest bit of slots 0 to 4, and 9362 is that pattern
        // with bit 0 clear, meaning every slot is marked unchanged. Example with changed 0: an
        // unchanged appContainer adds 2 and sets bit 1, a changed one adds 4 and leaves bit 1
        // clear, so the masked value differs from 9362 and the body runs. onDismiss's slot (1024)
        // is never compared here; it is only taken from changed.
        if (composer.shouldExecute(flags & 1, (flags & 0x2493) != 9362)) {
            // Boxed channel id, used as the produceState key below.
            Long channelId = channel.xtreamId;
            // The remembered task is rebuilt when appContainer, account or channel change.
            // onDismiss and onSelect never invalidate it.
            int invalid = ((flags & 0xe) != 4 && !composer.changedInstance(appContainer) ? 0 : 1)
                    | ((flags & 0x70) == 32 ? 1 : 0)
                    | ((flags & 0x380) != 256 ? 0 : 1);
            // First remembered slot of this group; GroupComposer.EMPTY comes back on the first
            // composition, before anything was stored.
            Object task = composer.rememberedValue();
            if (invalid != 0 || task == GroupComposer.EMPTY) {
                // The task captures the three inputs that invalidate it and serves as the producer
                // block that fills the programs state.
                task = new LoadProgramTask(appContainer, account, channel, null);
                composer.updateRememberedValue(task);
            }
            Function2 loadBlock = (Function2) task;
            // The state starts at LoadIdle.INSTANCE, and the producer restarts whenever channelId
            // changes.
            State programs = Producers.produceState(LoadIdle.INSTANCE, channelId, loadBlock, composer);
            // The dialog content lambda captures channel, onSelect and the programs state;
            // onDismiss goes straight to the dialog.
            Widgets.dialog(onDismiss, new DialogOptions(3),
                    Composables.composableLambda(1809496115,
                            new SharedComposableLambda(channel, onSelect, programs, (byte) 0), composer),
                    composer, 438);
        } else {
            // Nothing changed and bit 0 did not force execution, so the earlier output of this
            // group is kept.
            composer.skipToGroupEnd();
        }
        // A null scope means no re-run block is registered; otherwise the block re-invokes
        // ArchiveDialog with the same arguments and the caller's original changed, not the
        // computed flags.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ArchiveDialogRestart(appContainer, account, channel, onDismiss, onSelect, changed);
        }
    }

    // Detailansicht rechts: Sender, laufendes und nächstes Programm, Aktionen.
    public static final void ChannelDetails(AppContainer appContainer, Account account, Entry channel,
            String scheduleKey, long scheduleStamp, ProgressState favorites, Function1 onViewNow,
            Function1 onToggleFavorite, UiModifier modifier, GroupComposer composer, int changed) {
        // Layout constants and the four node setters are fetched once and reused by every layout
        // node this function emits: the panel column, the group row, the now row, each upcoming
        // row and the actions row.
        Alignment alignTop = NodeKeys.top;
        Arrangement arrangeStart = LayoutConstants.start;
        Function2 setModifier = NodeKeys.modifier;
        Function2 setKeyHash = NodeKeys.compositeKeyHash;
        Function2 setLocals = NodeKeys.localMap;
        Function2 setPolicy = NodeKeys.measurePolicy;
        composer.startRestartGroup(-1127213959);
        // Slots: appContainer 0 (4/2), account 1 (32/16), channel 2 (256/128), scheduleKey 3,
        // scheduleStamp 4, favorites 5. Account is compared only when the caller left its bits
        // (0x30) empty.
        int dirty = changed | (composer.changedInstance(appContainer) ? 4 : 2);
        int dirtyParams = ((changed & 0x30) == 0 ? dirty | (composer.changed(account) ? 32 : 16) : dirty)
                | (composer.changed(channel) ? 256 : 128) | (composer.changed(scheduleKey) ? 2048 : 1024)
                | (composer.changed(scheduleStamp) ? 16384 : 8192) | (composer.changed(favorites) ? 131072 : 65536);
        // onToggleFavorite is slot 7 (8388608 changed, 4194304 same); onViewNow (slot 6) and
        // modifier (slot 8) are not compared and keep whatever bits changed carries.
        int flags = (composer.changedInstance(onToggleFavorite) ? 8388608 : 4194304) | dirtyParams;
        // 0x2492493 keeps bit 0 plus the low bit of all nine slots; 38347922 is that pattern
        // without bit 0, which is the all-unchanged case that permits skipping.
        if (composer.shouldExecute(flags & 1, (0x2492493 & flags) != 38347922)) {
            // The clock is created once, at first composition, from System.currentTimeMillis() and
            // is never replaced while this group lives; ClockTickTask is the only code here that
            // receives it after creation.
            Object rememberedClock = composer.rememberedValue();
            Object empty = GroupComposer.EMPTY;
            if (rememberedClock == empty) {
                rememberedClock = new Clock(System.currentTimeMillis());
                composer.updateRememberedValue(rememberedClock);
            }
            Clock clock = (Clock) rememberedClock;
            // Second remembered slot. It is read right after the clock slot on every pass, so
            // these two reads have to keep their order.
            Object tickTask = composer.rememberedValue();
            if (tickTask == empty) {
                tickTask = new ClockTickTask(clock, null, (byte) 6);
                composer.updateRememberedValue(tickTask);
            }
            // The effect is keyed on Unit.INSTANCE, which never changes, so the tick task is
            // launched when this group first enters composition and is not restarted by
            // recomposition.
            Effects.launchedEffect((Function2) tickTask, composer, Unit.INSTANCE);
            // A null channel, when nothing is focused yet, gives a null key; the loader is still
            // created, with channel null.
            Long channelId = channel != null ? Long.valueOf(channel.xtreamId) : null;
            // Channel's slot bits are kept for the schedule loader check and for the two button
            // callbacks further down; 256 there means changed.
            int channelBits = flags & 0x380;
            // The schedule loader is rebuilt when channel, scheduleKey, appContainer or
            // account change. A new scheduleStamp alone only re-keys produceStateWithKeys
            // below.
            int invalid = (channelBits == 256 ? 1 : 0) | ((flags & 0x1c00) == 2048 ? 1 : 0)
                    | ((flags & 0xe) != 4 && !composer.changedInstance(appContainer) ? 0 : 1)
                    | ((flags & 0x70) == 32 ? 1 : 0);
            // Third remembered slot, holding the schedule loader and read in the same position on
            // each pass.
            Object loader = composer.rememberedValue();
            if (invalid != 0 || loader == empty) {
                LoadScheduleTask task = new LoadScheduleTask(channel, scheduleKey, account, appContainer, null);
                composer.updateRememberedValue(task);
                loader = task;
            }
            Function2 loadBlock = (Function2) loader;
            // flags >> 3 moves each slot down by one. scheduleKey's bits (0x1c00) land in slot 2
            // (0x380) and scheduleStamp's bits (0xe000) land in slot 3 (0x1c00), which matches
            // produceStateWithKeys's parameter order. The 6 fills slot 0 for the constant null
            // initial value. Example: a changed scheduleKey, 2048, becomes 256.
            int shifted = flags >> 3;
            // The initial value null is what the body below shows as loading. The producer
            // restarts when channelId, scheduleKey or scheduleStamp change, so a re-imported EPG
            // with a new stamp reloads the schedule of the same channel.
            State schedule = Producers.produceStateWithKeys(null, channelId, scheduleKey, scheduleStamp, loadBlock,
                    composer, shifted & 0x1c00 | (shifted & 0x380 | 6));
            // Panel styling, innermost first: clip to radius 14, fill with the border colour at 75
            // % alpha, draw a 1-unit cardBackground border with the same radius, then pad 18 on
            // every side.
            UiModifier panelModifier = Paddings.paddedAll(
                    Borders.border(
                            ModifierOps.background(Borders.clip(modifier, RoundedShapes.withRadius(14.0F)),
                                    ColorValue.withAlpha(0.75F, ThemePalette.border), LayoutConstants.rectangle),
                            1.0F, ThemePalette.cardBackground, RoundedShapes.withRadius(14.0F)),
                    18.0F);
            // Column holding the whole panel, with top arrangement and start alignment.
            MeasurePolicy panelPolicy = Columns.columnPolicy(LayoutConstants.top, NodeKeys.start,
                    composer, 0);
            // Folds the 64-bit compound key hash into an int by xoring its two halves; for
            // 0x0000000100000002 that gives 3. Every node below uses the same fold.
            long panelKeyHash = composer.compoundKeyHash;
            int panelHash = (int) (panelKeyHash ^ panelKeyHash >>> 32);
            Object panelLocals = composer.currentCompositionLocalMap();
            UiModifier panelMaterialized = Layouts.materialize(composer, panelModifier);
            // Node protocol: startReusableNode, then createNode while the composer is inserting or
            // useNode to reuse the existing node, then set policy, locals, key hash and modifier.
            // The matching endGroup(true) closes the node after the panel content.
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            Function0 factory = Emitters.nodeFactory;
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeOps.set(setPolicy, composer, panelPolicy);
            NodeOps.set(setLocals, composer, panelLocals);
            ComposeHelpers.setCompositeKeyHash(panelHash, composer, setKeyHash, composer);
            NodeOps.set(setModifier, composer, panelMaterialized);
            // Wrapper group for both branches. In the no-channel branch it is closed right after
            // the inner group; in the channel branch it is closed after the action hint.
            composer.startReplaceGroup(1009548610);
            // With nothing focused, only a prompt is shown: no logo, schedule or buttons.
            if (channel == null) {
                composer.startReplaceGroup(1009449936);
                AppComponents.CaptionText(6, 6, 0L, composer, null, "Sender w\u00e4hlen");
                composer.endGroup(false);
                composer.endGroup(false);
            } else {
                // archiveDays decides three things below: the badge in the group row, whether the
                // rewind button exists, and which button carries the focus requester.
                Integer archiveDays = channel.archiveDays;
                // An empty group, opened and closed at once, gives the channel branch its own
                // group key before its content follows.
                composer.startReplaceGroup(1009525855);
                composer.endGroup(false);
                String logoUrl = channel.logo;
                String name = channel.name;
                Modifiers base = Modifiers.Default;
                // The logo tile spans the panel width at a fixed height of 80.
                UiModifier logoModifier = Sizing.height(Sizing.fillWidth(base, 1.0F), 80.0F);
                long logoBackground = ThemePalette.surface;
                AppComponents.AvatarTile(logoUrl, name, logoModifier, ScaleModes.defaultMode, null, logoBackground, composer,
                        3456, 16);
                Spacers.spacer(composer, Sizing.height(base, 12.0F));
                // Locale.ROOT keeps the upper-casing independent of the device language.
                String upperName = channel.name.toUpperCase(Locale.ROOT);
                Texts.text(upperName, null, 0L, 0L, 0L, null, 0L, 2, false, 2, 0, null, TextStyles.heading, composer, 0,
                        3120, 55294);
                Spacers.spacer(composer, Sizing.height(base, 4.0F));
                Alignment centerVertically = NodeKeys.centerVertically;
                // Row for the group name and the archive badge, centred vertically.
                MeasurePolicy groupRowPolicy = RowPolicies.measurePolicy(arrangeStart, centerVertically, composer, 48);
                long groupRowKeyHash = composer.compoundKeyHash;
                int groupRowHash = (int) (groupRowKeyHash ^ groupRowKeyHash >>> 32);
                Object groupRowLocals = composer.currentCompositionLocalMap();
                UiModifier groupRowModifier = Layouts.materialize(composer, base);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                NodeOps.set(setPolicy, composer, groupRowPolicy);
                NodeOps.set(setLocals, composer, groupRowLocals);
                ComposeHelpers.setCompositeKeyHash(groupRowHash, composer, setKeyHash, composer);
                NodeOps.set(setModifier, composer, groupRowModifier);
                String groupName = channel.group;
                TextStyle bodyStyle = TextStyles.body;
                long secondaryText = Colors.textSecondary;
                // The weight gives the group name the remaining row width, so the badge sits at
                // the end of the row.
                Texts.text(groupName, new LayoutWeight(1.0F, false), secondaryText, 0L, 0L, null, 0L, 2, false, 1, 0,
                        null, bodyStyle, composer, 0, 3120, 55288);
                // The badge appears only for channels with an archive; for archiveDays 7 its text
                // is "Archiv 7 T.". Each branch opens its own group key, so the runtime can tell
                // the two layouts apart.
                if (archiveDays != null) {
                    composer.startReplaceGroup(-2097160601);
                    Spacers.spacer(composer, Sizing.width(base, 8.0F));
                    String badgeText = "Archiv " + archiveDays + " T.";
                    AppComponents.UppercaseLabel(0, 4, ThemePalette.label, composer, null, badgeText);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceGroup(-2097041437);
                    composer.endGroup(false);
                }
                // Closes the group row node.
                composer.endGroup(true);
                Spacers.spacer(composer, Sizing.height(base, 14.0F));
                // The schedule value has three cases: null (the initial value, shown as loading),
                // an empty list (no EPG data for this channel), or the listings.
                List programs = (List) schedule.getValue();
                if (programs == null) {
                    composer.startReplaceGroup(1002423330);
                    AppComponents.CaptionText(6, 6, 0L, composer, null, "Lade Programm \u2026");
                    composer.endGroup(false);
                } else if (programs.isEmpty()) {
                    composer.startReplaceGroup(1010415307);
                    Texts.text("Keine Programmdaten f\u00fcr diesen Sender.", null, ThemePalette.hint, 0L, 0L, null, 0L, 0,
                            false, 0, 0, null, bodyStyle, composer, 6, 0, 65530);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceGroup(1010571919);
                    // findNowNext splits the listings at clock.now() into the running listing and
                    // the next one; either may be null.
                    NowNext nowNext = ScheduleUtils.findNowNext(clock.now(), programs);
                    EpgListing current = (EpgListing) nowNext.current;
                    EpgListing next = (EpgListing) nowNext.next;
                    // Running-listing block with time range, title, progress bar and optional
                    // description; when nothing is running, an empty group takes its place.
                    if (current != null) {
                        long end = current.endMillis;
                        long start = current.startMillis;
                        composer.startReplaceGroup(1010642878);
                        MeasurePolicy nowRowPolicy = RowPolicies.measurePolicy(arrangeStart, centerVertically, composer, 48);
                        long nowRowKeyHash = composer.compoundKeyHash;
                        int nowRowHash = (int) (nowRowKeyHash ^ nowRowKeyHash >>> 32);
                        Object nowRowLocals = composer.currentCompositionLocalMap();
                        UiModifier nowRowModifier = Layouts.materialize(composer, base);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        NodeOps.set(setPolicy, composer, nowRowPolicy);
                        NodeOps.set(setLocals, composer, nowRowLocals);
                        ComposeHelpers.setCompositeKeyHash(nowRowHash, composer, setKeyHash, composer);
                        NodeOps.set(setModifier, composer, nowRowModifier);
                        AppComponents.CaptionText(6, 2, ThemePalette.label, composer, null, "Jetzt");
                        Spacers.spacer(composer, Sizing.width(base, 10.0F));
                        // Start and end are each formatted with formatTime and joined with an en
                        // dash between them.
                        Texts.text(ComposeHelpers.join3(HtmlText.formatTime(start), "\u2013", HtmlText.formatTime(end)),
                                null, secondaryText, 0L, 0L, null, 0L, 0, false, 0, 0, null, TextStyles.bodySmall, composer,
                                0, 0, 65530);
                        composer.endGroup(true);
                        Spacers.spacer(composer, Sizing.height(base, 4.0F));
                        Texts.text(current.title, null, 0L, 0L, 0L, null, 0L, 2, false, 2, 0, null, TextStyles.emphasis,
                                composer, 0, 3120, 55294);
                        Spacers.spacer(composer, Sizing.height(base, 8.0F));
                        // now is read again for the progress bar. Example: start 10:00, end 11:00
                        // and now 10:15 give 15/60 = 0.25. A listing whose end is not after its
                        // start yields 0 instead of a division by zero or by a negative span.
                        long now = clock.now();
                        // Fortschritt der laufenden Sendung, auf 0..1 begrenzt.
                        AppComponents.ProgressBar(
                                end <= start ? 0.0F : RangesKt.coerceIn((float) (now - start) / (end - start), 0.0F, 1.0F),
                                Sizing.fillWidth(base, 1.0F), 0.0F, 0L, composer, 48, 12);
                        // The description is optional; when present it appears below the progress
                        // bar.
                        String subtitle = current.description;
                        // The two branch keys differ only in the last digit, and both branches
                        // still open a group so the structure stays balanced.
                        if (subtitle == null) {
                            composer.startReplaceGroup(1011294838);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(1011294839);
                            Spacers.spacer(composer, Sizing.height(base, 8.0F));
                            Texts.text(subtitle, null, Colors.textSecondary, 0L, 0L, null, 0L, 2, false, 4, 0, null,
                                    bodyStyle, composer, 0, 3120, 55290);
                            composer.endGroup(false);
                        }
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(1011504895);
                        composer.endGroup(false);
                    }
                    // Folgende Sendungen ab Ende der laufenden (oder ab jetzt).
                    ArrayList upcoming = new ArrayList<>();
                    // Keeps, in list order, the listings whose start is at or after the cut-off:
                    // the running listing's end, or now when nothing is running. Example: with
                    // 20:00–20:15 running, listings at 20:15 and 21:00 qualify and one from 19:30
                    // does not. The cut-off is recomputed per item, so clock.now() is called again
                    // for each item when current is null.
                    for (Object item : programs) {
                        long start = ((EpgListing) item).startMillis;
                        long from;
                        if (current != null) {
                            from = current.endMillis;
                        } else {
                            from = clock.now();
                        }
                        if (start >= from) {
                            upcoming.add(item);
                        }
                    }
                    // At most the first four qualifying listings are shown, in the order the list
                    // gives them; nothing is re-sorted here.
                    List shown = CollectionsKt.take(upcoming, 4);
                    if (!shown.isEmpty()) {
                        composer.startReplaceGroup(1011657415);
                        Spacers.spacer(composer, Sizing.height(base, 12.0F));
                        // The heading reads "Danach" after a running listing and "Demnächst" when
                        // nothing is running now.
                        AppComponents.CaptionText(0, 6, 0L, composer, null, current == null ? "Demn\u00e4chst" : "Danach");
                        Spacers.spacer(composer, Sizing.height(base, 6.0F));
                        // Each upcoming entry is its own top-aligned row: a 48-wide start time
                        // column followed by the title.
                        for (EpgListing entry : (List<EpgListing>) shown) {
                            UiModifier entryModifier = Paddings.padded(base, 0.0F, 2.0F);
                            MeasurePolicy entryPolicy = RowPolicies.measurePolicy(arrangeStart, alignTop, composer, 0);
                            long entryKeyHash = composer.compoundKeyHash;
                            int entryHash = (int) (entryKeyHash ^ entryKeyHash >>> 32);
                            Object entryLocals = composer.currentCompositionLocalMap();
                            UiModifier entryMaterialized = Layouts.materialize(composer, entryModifier);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(factory);
                            } else {
                                composer.useNode();
                            }
                            NodeOps.set(setPolicy, composer, entryPolicy);
                            NodeOps.set(setLocals, composer, entryLocals);
                            ComposeHelpers.setCompositeKeyHash(entryHash, composer, setKeyHash, composer);
                            NodeOps.set(setModifier, composer, entryMaterialized);
                            String startText = HtmlText.formatTime(entry.startMillis);
                            TextStyle smallStyle = TextStyles.bodySmall;
                            long timeColor = Colors.textSecondary;
                            Texts.text(startText, Sizing.width(base, 48.0F), timeColor, 0L, 0L, null, 0L, 0, false, 0, 0,
                                    null, smallStyle, composer, 48, 0, 65528);
                            String title = entry.title;
                            TextStyle titleStyle = TextStyles.body;
                            // The listing equal to findNowNext's next gets the accent colour; the
                            // others use the secondary text colour.
                            Texts.text(title, null, entry.equals(next) ? Colors.accent : Colors.textSecondary, 0L, 0L,
                                    null, 0L, 2, false, 1, 0, null, titleStyle, composer, 0, 3120, 55290);
                            composer.endGroup(true);
                        }
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(1012264767);
                        composer.endGroup(false);
                    }
                    composer.endGroup(false);
                }
                // A filling weight spacer pushes the action row and the hint to the bottom of the
                // panel.
                Spacers.spacer(composer, new LayoutWeight(1.0F, true));
                // Focus handle for the action row. It goes to focusRestorer on the row and to
                // exactly one button's focusRequester below.
                Object rememberedFocus = composer.rememberedValue();
                FocusHandle focusHandle = (FocusHandle) (rememberedFocus == empty
                        ? FocusHandles.create(composer) : rememberedFocus);
                // focusGroup makes the row one focus group, and focusRestorer receives the handle
                // that one of the buttons also holds.
                UiModifier actionsModifier = FocusSupport.focusGroup(FocusSupport.focusRestorer(base, focusHandle));
                // Buttons are spaced 10 apart and aligned to the top.
                MeasurePolicy actionsPolicy = RowPolicies.measurePolicy(
                        new SpacedArrangement(10.0F, new SmallLambdas((byte) 4)), alignTop, composer, 6);
                long actionsKeyHash = composer.compoundKeyHash;
                int actionsHash = (int) (actionsKeyHash ^ actionsKeyHash >>> 32);
                Object actionsLocals = composer.currentCompositionLocalMap();
                UiModifier actionsMaterialized = Layouts.materialize(composer, actionsModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                NodeOps.set(setPolicy, composer, actionsPolicy);
                NodeOps.set(setLocals, composer, actionsLocals);
                ComposeHelpers.setCompositeKeyHash(actionsHash, composer, setKeyHash, composer);
                NodeOps.set(setModifier, composer, actionsMaterialized);
                // The rewind button exists only for archived channels, and when present it carries
                // the focus requester.
                if (archiveDays != null) {
                    composer.startReplaceGroup(1019950802);
                    // The callback is rebuilt only when channel's slot reads 256 (changed) or on
                    // the first composition.
                    int channelChanged = channelBits == 256 ? 1 : 0;
                    Object archiveAction = composer.rememberedValue();
                    if (channelChanged != 0 || archiveAction == empty) {
                        // ChannelCallback captures onViewNow and this channel. In ChannelGroups,
                        // onViewNow is built over archiveChannel, whose non-null value shows
                        // ArchiveDialog.
                        archiveAction = new ChannelCallback(onViewNow, channel, (byte) 0);
                        composer.updateRememberedValue(archiveAction);
                    }
                    AppComponents.LabeledButton("Verpasst?", (Function0) archiveAction,
                            UiUtil.focusRequester(base, focusHandle), Icons.rewindIcon, false, false, composer, 6, 48);
                } else {
                    // Without an archive, a differently keyed empty group is opened, so the
                    // endGroup after the if closes either branch.
                    composer.startReplaceGroup(1553805658);
                }
                composer.endGroup(false);
                // Favourite status is looked up in the saved key set by KeyUtils.key of the
                // channel and the account id; the result picks both the icon and the label.
                boolean contains = favorites.savedKeys().contains(KeyUtils.key(channel, account.id));
                VectorIcon favoriteIcon = contains ? Icons.starFilledIcon : Icons.starIcon;
                String favoriteLabel = contains ? "Von der Merkliste" : "Auf die Merkliste";
                // Rebuilt on a changed channel or a changed onToggleFavorite (slot 7, where
                // 8388608 means changed).
                int favoriteChanged = (channelBits == 256 ? 1 : 0) | ((flags & 0x1c00000) == 8388608 ? 1 : 0);
                Object favoriteAction = composer.rememberedValue();
                if (favoriteChanged != 0 || favoriteAction == empty) {
                    favoriteAction = new ChannelCallback(onToggleFavorite, channel, (byte) 1);
                    composer.updateRememberedValue(favoriteAction);
                }
                // The focus requester sits on this button only when there is no rewind button, so
                // the row has one focus target in both cases.
                AppComponents.IconButton(favoriteIcon, favoriteLabel, (Function0) favoriteAction,
                        archiveDays == null ? UiUtil.focusRequester(base, focusHandle) : base, 0.0F, 0.0F,
                        ThemePalette.surfaceVariant, false, composer, 0, 176);
                // Closes the actions row.
                composer.endGroup(true);
                Spacers.spacer(composer, Sizing.height(base, 8.0F));
                AppComponents.Caption("OK: ansehen \u00b7 OK halten: Merkliste", null, composer, 6, 2);
                // Closes the wrapper group opened before the null check.
                composer.endGroup(false);
            }
            // Closes the panel column node.
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        // The re-run block passes all ten arguments and the caller's original changed.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ChannelDetailsRestart(appContainer, account, channel, scheduleKey, scheduleStamp,
                    favorites, onViewNow, onToggleFavorite, modifier, changed);
        }
    }

    /**
     * Programme tile of fixed height 60. onClick is wired through a key handler, while onLongClick
     * and onFocus go to ScaledContainer.
     */
    public static final void ProgramTile(Entry channel, EpgListing entry, boolean marked, Function0 onClick,
            Function0 onLongClick, Function0 onFocus, UiModifier modifier, GroupComposer composer, int changed) {
        // Restart group for one programme tile.
        composer.startRestartGroup(1846398741);
        // Slots in parameter order: channel 0, entry 1, marked 2, onClick 3, onLongClick 4,
        // onFocus 5, modifier 6. Each slot gets the higher value when its argument changed.
        int flags = changed | (composer.changed(channel) ? 4 : 2) | (composer.changed(entry) ? 32 : 16)
                | (composer.changed(marked) ? 256 : 128) | (composer.changedInstance(onClick) ? 2048 : 1024)
                | (composer.changedInstance(onLongClick) ? 16384 : 8192)
                | (composer.changedInstance(onFocus) ? 131072 : 65536)
                | (composer.changed(modifier) ? 1048576 : 524288);
        // 0x92493 is bit 0 plus the low bit of slots 0 to 6; 599186 is the all-unchanged pattern.
        if (composer.shouldExecute(flags & 1, (0x92493 & flags) != 599186)) {
            // The tile fills the width at height 60, built on top of the caller's modifier.
            UiModifier tileModifier = Sizing.height(Sizing.fillWidth(modifier, 1.0F), 60.0F);
            // onClick's slot is 0x1c00; 2048 there means a new onClick, which rebuilds the key
            // handler.
            int clickChanged = (flags & 0x1c00) == 2048 ? 1 : 0;
            Object keyHandler = composer.rememberedValue();
            if (clickChanged != 0 || keyHandler == GroupComposer.EMPTY) {
                // The handler captures onClick and is attached to the tile modifier through
                // onKeyEvent.
                keyHandler = new KeyPressHandler(onClick, (byte) 0);
                composer.updateRememberedValue(keyHandler);
            }
            // flags >> 12 & 0xe moves onLongClick's bits (slot 4) to slot 0, and flags >> 9 &
            // 0x380 moves onFocus's bits (slot 5) to slot 2, matching their positions in
            // ScaledContainer.
            AppComponents.ScaledContainer(onLongClick, FocusSupport.onKeyEvent(tileModifier, (Function1) keyHandler),
                    onFocus, null, 1.02F, ColorValue.withAlpha(0.7F, ThemePalette.border), ThemePalette.surfaceVariant, 0L,
                    Composables.composableLambda(-1640622090,
                            new ProgramTileContent((byte) 1, channel, entry, marked), composer),
                    composer, flags >> 12 & 0xe | 0x6006000 | flags >> 9 & 0x380, 136);
        } else {
            // Nothing changed, so the earlier tile output is kept.
            composer.skipToGroupEnd();
        }
        // The re-run block repeats the call with the same arguments and the caller's changed.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ProgramTileRestart(channel, entry, marked, onClick, onLongClick, onFocus, modifier,
                    changed);
        }
    }

    /**
     * One entry of the group column: a full-width chip of height 42 showing label and count, with
     * a keyHeld state that both its key handler and its content capture.
     */
    public static final void GroupChip(String label, int count, boolean selected, Function0 onClick, Function0 onFocus,
            UiModifier modifier, GroupComposer composer, int changed) {
        composer.startRestartGroup(-1969748979);
        // Slots: label 0, count 1, selected 2, onClick 3, onFocus 4, modifier 5.
        int flags = changed | (composer.changed(label) ? 4 : 2) | (composer.changed(count) ? 32 : 16)
                | (composer.changed(selected) ? 256 : 128) | (composer.changedInstance(onClick) ? 2048 : 1024)
                | (composer.changedInstance(onFocus) ? 16384 : 8192) | (composer.changed(modifier) ? 131072 : 65536);
        // 0x12493 covers bit 0 and the low bit of slots 0 to 5; 74898 is the all-unchanged value.
        if (composer.shouldExecute(flags & 1, (0x12493 & flags) != 74898)) {
            Object rememberedState = composer.rememberedValue();
            Object empty = GroupComposer.EMPTY;
            if (rememberedState == empty) {
                // keyHeld starts false and survives recompositions; under structural equality,
                // writing the same value again does not invalidate readers.
                rememberedState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(rememberedState);
            }
            MutableState keyHeld = (MutableState) rememberedState;
            UiModifier chipModifier = Sizing.height(Sizing.fillWidth(modifier, 1.0F), 42.0F);
            // onClick's slot reads 2048 when the click callback changed.
            int clickChanged = (flags & 0x1c00) != 2048 ? 0 : 1;
            Object keyHandler = composer.rememberedValue();
            if (clickChanged != 0 || keyHandler == empty) {
                // The handler captures onClick and keyHeld. keyHeld is the same remembered
                // instance on every pass, so only a new onClick needs a new handler.
                keyHandler = new ChipKeyHandler(onClick, keyHeld, (byte) 0);
                composer.updateRememberedValue(keyHandler);
            }
            // flags >> 12 & 0xe moves onFocus's bits (slot 4, 0xe000) into slot 0, the position
            // onFocus takes in ScaledContainer. A selected chip gets accentSurface, any other chip
            // a transparent background.
            AppComponents.ScaledContainer(onFocus, FocusSupport.onKeyEvent(chipModifier, (Function1) keyHandler), null,
                    RoundedShapes.withRadius(10.0F), 1.02F, selected ? Colors.accentSurface : ColorValue.transparent, Colors.accent,
                    ThemePalette.surface,
                    Composables.composableLambda(704018700, new GroupChipContent(selected, label, count, keyHeld),
                            composer),
                    composer, flags >> 12 & 0xe | 0x6006000, 4);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new GroupChipRestart(label, count, selected, onClick, onFocus, modifier, changed);
        }
    }

    /**
     * Main guide body for a loaded catalog. It derives the groups and the visible channel list,
     * wires focus and selection state from navigator.groupControls, and emits the three-column row
     * plus the optional archive dialog.
     */
    public static final void ChannelGroups(AppContainer appContainer, AccountNavigator navigator,
            Account account, Catalog catalog, GroupComposer composer, int changed) {
        composer.startRestartGroup(-1106325481);
        // Slots: appContainer 0, navigator 1, account 2, catalog 3.
        int flags = changed | (composer.changedInstance(appContainer) ? 4 : 2)
                | (composer.changed(navigator) ? 32 : 16) | (composer.changed(account) ? 256 : 128)
                | (composer.changed(catalog) ? 2048 : 1024);
        // 0x493 keeps bit 0 and the low bit of slots 0 to 3; 1170 is the all-unchanged value.
        if (composer.shouldExecute(flags & 1, (flags & 0x493) != 1170)) {
            // groupControls holds the state shared with the lists and tasks: selected group,
            // selected channel key and both LazyListStates.
            GroupControls groupControls = navigator.groupControls;
            MutableState selectedChannelKey = groupControls.selectedChannelKey;
            String accountId = account.id;
            // The favourites store is fetched per account id; a new id, not merely a new Account
            // object with the same id, makes the remembered store stale.
            boolean accountChanged = composer.changed(accountId);
            Object rememberedStore = composer.rememberedValue();
            Object empty = GroupComposer.EMPTY;
            if (accountChanged || rememberedStore == empty) {
                rememberedStore = appContainer.getLibrary(accountId);
                composer.updateRememberedValue(rememberedStore);
            }
            ProgressStore favoritesStore = (ProgressStore) rememberedStore;
            // The store's state as Compose State; its value is the ProgressState whose saved list
            // and savedKeys are read below.
            State favoritesState = Flows.collectAsState(favoritesStore.state, composer);
            // The session flow's current value serves as the initial state, so the first frame
            // already has the last known EPG.
            StateFlow sessionFlow = (StateFlow) ((EpgManager) appContainer.sessionManager).state;
            AccountEpg epg = ((EpgState) Flows
                    .collectAsStateWithInitial(sessionFlow, sessionFlow.getValue(), composer, 0, 0).getValue())
                    .getEpg();
            // The imported EPG counts only when it is this account's.
            if (epg == null || !Intrinsics.areEqual(epg.id, accountId)) {
                epg = null;
            }
            // Live favourites are recomputed only when the collected favourites value changes.
            boolean favoritesChanged = composer.changed(favoritesState.getValue());
            Object rememberedFavorites = composer.rememberedValue();
            if (favoritesChanged || rememberedFavorites == empty) {
                Iterable items = ((ProgressState) favoritesState.getValue()).saved;
                ArrayList liveItems = new ArrayList<>();
                // Keeps favourites of kind LIVE and preserves their stored order.
                for (Object item : items) {
                    if (((Favorite) item).entry.kind == MediaKind.LIVE) {
                        liveItems.add(item);
                    }
                }
                // Maps each live favourite to its Entry. liveItems is a collection, so
                // collectionSizeOrDefault returns its size and the 10 is not used.
                ArrayList liveChannels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(liveItems, 10));
                int liveCount = liveItems.size();
                int index = 0;
                while (index < liveCount) {
                    Object item = liveItems.get(index);
                    index++;
                    liveChannels.add(((Favorite) item).entry);
                }
                composer.updateRememberedValue(liveChannels);
                rememberedFavorites = liveChannels;
            }
            List channels = (List) rememberedFavorites;
            // Only the favourites count enters the group options, so either a change of count or a
            // changed catalog (2048 in slot 3) rebuilds them.
            int favoriteCount = channels.size();
            boolean catalogChanged = (flags & 0x1c00) == 2048;
            boolean groupsInvalid = composer.changed(favoriteCount) | catalogChanged;
            Object rememberedGroups = composer.rememberedValue();
            if (groupsInvalid || rememberedGroups == empty) {
                // Gruppenleiste: Merkliste, alle Sender, dann die einzelnen Gruppen.
                List builder = CollectionsKt.createListBuilder();
                // The favourites option appears only when at least one live favourite exists;
                // "__all" is added every time, with the catalog size.
                if (!channels.isEmpty()) {
                    builder.add(new GroupOption(channels.size(), "__fav", "\u2605 Merkliste"));
                }
                builder.add(new GroupOption(catalog.items.size(), "__all", "Alle Sender"));
                List categories = catalog.categories;
                int categoryCount = categories.size();
                int index = 0;
                // Adds one option per category, in catalog order, with the category name as both
                // id and label and the count taken from byCategory, or 0 when the map has no list.
                // Example: categories News and Sport, with 30 News entries and no Sport list, give
                // News 30 and Sport 0.
                while (index < categoryCount) {
                    Object category = categories.get(index);
                    index++;
                    String name = (String) category;
                    List members;
                    builder.add(new GroupOption(
                            (members = (List) ((Map) catalog.byCategory.getValue()).get(name)) != null
                                    ? members.size() : 0,
                            name, name));
                }
                // build turns the builder into the final list, which is then remembered.
                rememberedGroups = CollectionsKt.build(builder);
                composer.updateRememberedValue(rememberedGroups);
            }
            List groups = (List) rememberedGroups;
            // The stored selection is checked against the current options: an id not among them,
            // or null, becomes "__all". Example: "__fav" was selected and the last live favourite
            // was removed, so that option is gone and the view falls back to all channels.
            String selectedGroup = groupControls.selectedGroup.getValue();
            if (selectedGroup != null) {
                found: {
                    if (!groups.isEmpty()) {
                        Iterator iterator = groups.iterator();
                        while (iterator.hasNext()) {
                            if (Intrinsics.areEqual(((GroupOption) iterator.next()).id, selectedGroup)) {
                                break found;
                            }
                        }
                    }
                    selectedGroup = null;
                }
                if (selectedGroup == null) {
                    selectedGroup = "__all";
                }
            } else {
                selectedGroup = "__all";
            }
            // Channels for the selected group: "__fav" keeps the live favourites list computed
            // above, "__all" uses every catalog item, and any other id reads byCategory, falling
            // back to an empty list.
            if (!selectedGroup.equals("__fav")) {
                if (selectedGroup.equals("__all")) {
                    channels = catalog.items;
                } else {
                    channels = (List) ((Map) catalog.byCategory.getValue()).get(selectedGroup);
                    if (channels == null) {
                        channels = EmptyList.INSTANCE;
                    }
                }
            }
            // previousGroup starts as the group chosen at first composition and is handed to
            // GroupChangeTask together with the new selection.
            Object rememberedGroupState = composer.rememberedValue();
            if (rememberedGroupState == empty) {
                rememberedGroupState = SnapshotStateKt.mutableStateOf(selectedGroup, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(rememberedGroupState);
            }
            MutableState previousGroup = (MutableState) rememberedGroupState;
            // The group-change task is rebuilt on a new selection or new groupControls; the effect
            // keyed on selectedGroup runs again for each new group.
            boolean groupChanged = composer.changed(selectedGroup) | composer.changed(groupControls);
            Object groupTask = composer.rememberedValue();
            if (groupChanged || groupTask == empty) {
                groupTask = new GroupChangeTask(selectedGroup, groupControls, previousGroup, null, (byte) 0);
                composer.updateRememberedValue(groupTask);
            }
            Effects.launchedEffect((Function2) groupTask, composer, selectedGroup);
            // focusedChannel is set once, at first composition, to the channel in the current list
            // whose key equals the selected channel key, or null when none matches. Later group
            // switches do not repeat this search.
            Object rememberedFocused = composer.rememberedValue();
            if (rememberedFocused == empty) {
                // Anfangs den zuletzt gewählten Sender der Liste fokussieren.
                Iterator iterator = channels.iterator();
                Object match;
                do {
                    if (!iterator.hasNext()) {
                        match = null;
                        break;
                    }
                    match = iterator.next();
                } while (!Intrinsics.areEqual(((Entry) match).key(), selectedChannelKey.getValue()));
                rememberedFocused = SnapshotStateKt.mutableStateOf(match, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(rememberedFocused);
            }
            MutableState focusedChannel = (MutableState) rememberedFocused;
            // The details panel follows focusedChannel only after it has stayed the same for 220
            // ms, so quick scrolling does not start one schedule load per passed channel.
            Entry debouncedChannel = (Entry) debouncedValue(focusedChannel.getValue(), 220L,
                    composer);
            // initialKey is the selected channel key captured at first composition and kept from
            // then on; the restore task and the channel list both receive it.
            Object rememberedKey = composer.rememberedValue();
            if (rememberedKey == empty) {
                rememberedKey = selectedChannelKey.getValue();
                composer.updateRememberedValue(rememberedKey);
            }
            String initialKey = (String) rememberedKey;
            // Two focus handles, one for the channel list and one for the group column. Both go to
            // the restore task and to the group list content, and the channel list content also
            // gets channelFocus.
            Object rememberedChannelFocus = composer.rememberedValue();
            FocusHandle channelFocus = (FocusHandle) (rememberedChannelFocus == empty
                    ? FocusHandles.create(composer) : rememberedChannelFocus);
            Object rememberedGroupFocus = composer.rememberedValue();
            FocusHandle groupFocus = (FocusHandle) (rememberedGroupFocus == empty
                    ? FocusHandles.create(composer) : rememberedGroupFocus);
            // archiveChannel holds the channel whose archive dialog is open, and null while it is
            // closed.
            Object rememberedArchive = composer.rememberedValue();
            if (rememberedArchive == empty) {
                rememberedArchive = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(rememberedArchive);
            }
            MutableState archiveChannel = (MutableState) rememberedArchive;
            // isPending() is the key of the restore effect, so the restore runs again whenever
            // that value changes.
            Boolean pending = navigator.isPending();
            // navigator's slot bits; 32 there means the navigator changed.
            int sourceBits = flags & 0x70;
            // The restore task is rebuilt on a new source, channel list or group controls. Its
            // effect is keyed on isPending().
            boolean restoreInvalid = sourceBits == 32 | composer.changedInstance(channels)
                    | composer.changed(groupControls);
            Object restoreTask = composer.rememberedValue();
            if (restoreInvalid || restoreTask == empty) {
                restoreTask = new ChannelFocusRestore(navigator, initialKey, groupControls, channels, channelFocus,
                        groupFocus, null);
                composer.updateRememberedValue(restoreTask);
            }
            Effects.launchedEffect((Function2) restoreTask, composer, pending);
            boolean sourceChanged = sourceBits == 32;
            // onPick captures navigator and the current channel list, so either a new list
            // instance or a changed navigator rebuilds it.
            boolean pickInvalid = composer.changedInstance(channels) | sourceChanged;
            Object pickAction = composer.rememberedValue();
            if (pickInvalid || pickAction == empty) {
                pickAction = new PairAction(navigator, channels, (byte) 24);
                composer.updateRememberedValue(pickAction);
            }
            Function1 onPick = (Function1) pickAction;
            // The favourite toggle captures the favourites store and navigator and is rebuilt when
            // either changes.
            boolean favoriteInvalid = composer.changedInstance(favoritesStore) | sourceBits == 32;
            Object favoriteAction = composer.rememberedValue();
            if (favoriteInvalid || favoriteAction == empty) {
                favoriteAction = new PairAction(favoritesStore, navigator, (byte) 25);
                composer.updateRememberedValue(favoriteAction);
            }
            Function1 onToggleFavorite = (Function1) favoriteAction;
            // The whole screen is full size with four separate paddings (20, 26, 26, 14), laid out
            // as a top-aligned row.
            UiModifier screenModifier = Paddings.paddingEach(Sizing.fullSize, 20.0F, 26.0F, 26.0F, 14.0F);
            Arrangement arrangeStart = LayoutConstants.start;
            MeasurePolicy screenPolicy = RowPolicies.measurePolicy(arrangeStart, NodeKeys.top, composer, 0);
            long screenKeyHash = composer.compoundKeyHash;
            int screenHash = (int) (screenKeyHash ^ screenKeyHash >>> 32);
            Object screenLocals = composer.currentCompositionLocalMap();
            UiModifier screenMaterialized = Layouts.materialize(composer, screenModifier);
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            Function0 factory = Emitters.nodeFactory;
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = NodeKeys.measurePolicy;
            NodeOps.set(setPolicy, composer, screenPolicy);
            Function2 setLocals = NodeKeys.localMap;
            NodeOps.set(setLocals, composer, screenLocals);
            Function2 setKeyHash = NodeKeys.compositeKeyHash;
            NodeOps.set(setKeyHash, composer, screenHash);
            NodeOps.reconcile(composer);
            Function2 setModifier = NodeKeys.modifier;
            NodeOps.set(setModifier, composer, screenMaterialized);
            Modifiers base = Modifiers.Default;
            // Group column, fixed at 200 wide and full height.
            UiModifier groupsWidth = Sizing.width(base, 200.0F);
            UiModifier fillHeight = Sizing.fullHeight;
            UiModifier groupsModifier = groupsWidth.then(fillHeight);
            Arrangement arrangeTop = LayoutConstants.top;
            Alignment alignStart = NodeKeys.start;
            MeasurePolicy groupsPolicy = Columns.columnPolicy(arrangeTop, alignStart, composer, 0);
            long groupsKeyHash = composer.compoundKeyHash;
            int groupsHash = (int) (groupsKeyHash ^ groupsKeyHash >>> 32);
            Object groupsLocals = composer.currentCompositionLocalMap();
            UiModifier groupsMaterialized = Layouts.materialize(composer, groupsModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeOps.set(setPolicy, composer, groupsPolicy);
            NodeOps.set(setLocals, composer, groupsLocals);
            ComposeHelpers.setCompositeKeyHash(groupsHash, composer, setKeyHash, composer);
            NodeOps.set(setModifier, composer, groupsMaterialized);
            Texts.text("LIVE-TV", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, TextStyles.title, composer, 6, 0,
                    65534);
            Spacers.spacer(composer, Sizing.height(base, 4.0F));
            // Summary line: the formatted item count, then " Sender · ", the formatted category
            // count and " Gr.".
            String liveCount = HtmlText.formatCount(catalog.items.size());
            String groupCount = HtmlText.formatCount(catalog.categories.size());
            AppComponents.CaptionText(0, 6, 0L, composer, null,
                    new StringBuilder(liveCount).append(" Sender \u00b7 ").append(groupCount).append(" Gr.").toString());
            Spacers.spacer(composer, Sizing.height(base, 14.0F));
            LazyListState groupListState = groupControls.groupListState;
            // Group entries sit 2 apart, with no list padding.
            SpacedArrangement groupSpacing = new SpacedArrangement(2.0F, new SmallLambdas((byte) 4));
            PaddingValues groupPadding = new PaddingValues(0.0F, 0.0F, 0.0F, 0.0F);
            // The group list content captures the groups, the selection, both focus handles and
            // groupControls; only a new groups instance, a new selection or new controls rebuild
            // it.
            boolean groupListInvalid = composer.changedInstance(groups) | composer.changed(selectedGroup)
                    | composer.changed(groupControls);
            Object groupContent = composer.rememberedValue();
            if (groupListInvalid || groupContent == empty) {
                groupContent = new GroupListContent(groups, selectedGroup, groupFocus, groupControls, channelFocus,
                        (byte) 0);
                composer.updateRememberedValue(groupContent);
            }
            // groupListState comes from groupControls, so the scroll position is kept outside this
            // function's remembered slots.
            LazyLists.lazyColumn(null, groupListState, groupPadding, groupSpacing, null, null, false, null,
                    (Function1) groupContent, composer, 24960, 489);
            // Closes the group column.
            composer.endGroup(true);
            Spacers.spacer(composer, Sizing.width(base, 18.0F));
            // The channel column takes the width left between the 200-wide groups and the 280-wide
            // details panel.
            UiModifier listModifier = WeightModifiers.fillWeight(true).then(fillHeight);
            MeasurePolicy listPolicy = Columns.columnPolicy(arrangeTop, alignStart, composer, 0);
            long listKeyHash = composer.compoundKeyHash;
            int listHash = (int) (listKeyHash ^ listKeyHash >>> 32);
            Object listLocals = composer.currentCompositionLocalMap();
            UiModifier listMaterialized = Layouts.materialize(composer, listModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeOps.set(setPolicy, composer, listPolicy);
            NodeOps.set(setLocals, composer, listLocals);
            ComposeHelpers.setCompositeKeyHash(listHash, composer, setKeyHash, composer);
            NodeOps.set(setModifier, composer, listMaterialized);
            // Bottom-aligned header row: the weighted group title first, then the channel count.
            MeasurePolicy headerPolicy = RowPolicies.measurePolicy(arrangeStart, NodeKeys.bottom, composer, 48);
            long headerKeyHash = composer.compoundKeyHash;
            int headerHash = (int) (headerKeyHash ^ headerKeyHash >>> 32);
            Object headerLocals = composer.currentCompositionLocalMap();
            UiModifier headerMaterialized = Layouts.materialize(composer, base);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeOps.set(setPolicy, composer, headerPolicy);
            NodeOps.set(setLocals, composer, headerLocals);
            ComposeHelpers.setCompositeKeyHash(headerHash, composer, setKeyHash, composer);
            NodeOps.set(setModifier, composer, headerMaterialized);
            // Looks up the option for selectedGroup to get its label; the title is the upper-cased
            // label, or an empty string when no option matches.
            Iterator iterator = groups.iterator();
            Object match;
            do {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }
                match = iterator.next();
            } while (!Intrinsics.areEqual(((GroupOption) match).id, selectedGroup));
            GroupOption activeGroup = (GroupOption) match;
            String label;
            String title;
            if (activeGroup != null && (label = activeGroup.label) != null) {
                title = label.toUpperCase(Locale.ROOT);
            } else {
                title = "";
            }
            TextStyle headlineStyle = TextStyles.heading;
            Texts.text(title, WeightModifiers.fillWeight(true), 0L, 0L, 0L, null, 0L, 2, false, 1, 0, null,
                    headlineStyle, composer, 0, 3120, 55292);
            // Counts the channels of the selected group, not of the whole catalog.
            AppComponents.CaptionText(0, 6, 0L, composer, null, HtmlText.formatCount(channels.size()).concat(" Sender"));
            composer.endGroup(true);
            Spacers.spacer(composer, Sizing.height(base, 12.0F));
            // An empty group shows a message panel instead of a list.
            if (channels.isEmpty()) {
                composer.startReplaceGroup(-224831714);
                AppComponents.MessagePanel("Leer", "In dieser Gruppe sind keine Sender.", null, null, composer, 54, 12);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-224684805);
                LazyListState channelListState = groupControls.channelListState;
                SpacedArrangement channelSpacing = new SpacedArrangement(4.0F, new SmallLambdas((byte) 4));
                // Channel list rows sit 4 apart with padding 4 on every side, and the scroll state
                // comes from groupControls.
                PaddingValues channelPadding = new PaddingValues(4.0F, 4.0F, 4.0F, 4.0F);
                // A change in account (256 in slot 2) also invalidates the channel list
                // content.
                boolean channelListInvalid = composer.changedInstance(channels) | composer.changed(epg)
                        | composer.changed(favoritesState) | (flags & 0x380) == 256 | composer.changed(groupControls)
                        | composer.changed(onPick) | composer.changed(onToggleFavorite);
                // The list content captures everything it renders or calls: channels, initialKey,
                // epg, account, the channel focus handle, controls, both callbacks, the favourites
                // state and focusedChannel.
                Object channelContent = composer.rememberedValue();
                if (channelListInvalid || channelContent == empty) {
                    ChannelListContent content = new ChannelListContent(channels, initialKey, epg,
                            account, channelFocus, groupControls, onPick, onToggleFavorite, favoritesState,
                            focusedChannel);
                    composer.updateRememberedValue(content);
                    channelContent = content;
                }
                LazyLists.lazyColumn(null, channelListState, channelPadding, channelSpacing, null, null, false, null,
                        (Function1) channelContent, composer, 24576, 489);
                composer.endGroup(false);
            }
            // Closes the channel column.
            composer.endGroup(true);
            Spacers.spacer(composer, Sizing.width(base, 18.0F));
            // scheduleKey is the EPG channel id of the debounced channel; it is null when no
            // channel is focused or when no EPG belongs to this account.
            String scheduleKey = debouncedChannel != null
                    ? epg != null ? epg.channelFor(debouncedChannel) : null
                    : null;
            // The EPG's updatedAt, or 0 without an EPG; ChannelDetails keys its schedule load on
            // this value.
            long scheduleStamp = epg != null ? epg.updatedAt : 0L;
            ProgressState favorites = (ProgressState) favoritesState.getValue();
            Object rememberedOpen = composer.rememberedValue();
            if (rememberedOpen == empty) {
                // onViewNow here and onDismiss below are both built over archiveChannel. Its value
                // decides whether ArchiveDialog is shown.
                rememberedOpen = new StateLambda(archiveChannel, (byte) 13);
                composer.updateRememberedValue(rememberedOpen);
            }
            Function1 onViewNow = (Function1) rememberedOpen;
            // The details panel is 280 wide and full height.
            UiModifier detailsModifier = Sizing.width(base, 280.0F).then(Sizing.fullHeight);
            int appBits = flags & 0xe;
            // credentialBits moves account's bits from slot 2 (0x380) to slot 1 (0x70). For
            // example, changed, 256, becomes 32. appBits keeps appContainer in slot 0.
            int credentialBits = flags >> 3 & 0x70;
            // debouncedChannel is passed rather than focusedChannel, so the details lag focus by
            // the debounce delay.
            ChannelDetails(appContainer, account, debouncedChannel, scheduleKey, scheduleStamp, favorites,
                    onViewNow, onToggleFavorite, detailsModifier, composer, 0x6180008 | appBits | credentialBits);
            // Closes the screen row; the dialog below is emitted after it.
            composer.endGroup(true);
            // The dialog exists only while archiveChannel holds a channel.
            Entry archiveTarget = (Entry) archiveChannel.getValue();
            if (archiveTarget == null) {
                composer.startReplaceGroup(1042672483);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(1042672484);
                Object rememberedDismiss = composer.rememberedValue();
                if (rememberedDismiss == empty) {
                    // onDismiss is also built over archiveChannel and is remembered once.
                    rememberedDismiss = new StateAction(archiveChannel, (byte) 15);
                    composer.updateRememberedValue(rememberedDismiss);
                }
                Function0 onDismiss = (Function0) rememberedDismiss;
                // The play action is rebuilt on a changed account (256 in slot 2), a different
                // archive target, or a changed navigator (32 in slot 1).
                boolean playInvalid = (flags & 0x380) == 256 | composer.changed(archiveTarget) | sourceBits == 32;
                Object playAction = composer.rememberedValue();
                if (playInvalid || playAction == empty) {
                    // The task captures navigator, the target channel, account and the
                    // archiveChannel state.
                    playAction = new CoroutineTask(navigator, archiveTarget, account, archiveChannel);
                    composer.updateRememberedValue(playAction);
                }
                // appBits and credentialBits forward appContainer's and account's change bits to
                // ArchiveDialog's slots 0 and 1.
                ArchiveDialog(appContainer, account, archiveTarget, onDismiss, (Function1) playAction, composer,
                        0xc08 | appBits | credentialBits);
                composer.endGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ChannelGroupsRestart(appContainer, navigator, account, catalog, changed,
                    (byte) 0);
        }
    }

    /**
     * Entry point for the live-TV section: loads the live catalog for the account and branches on
     * the load state.
     */
    public static final void ChannelScreen(AppContainer appContainer, AccountNavigator navigator,
            Account account, GroupComposer composer, int changed) {
        composer.startRestartGroup(-150175214);
        // Slots: appContainer 0, navigator 1, account 2.
        int flags = (composer.changedInstance(appContainer) ? 4 : 2) | changed
                | (composer.changed(navigator) ? 32 : 16) | (composer.changed(account) ? 256 : 128);
        // 0x93 keeps bit 0 and the low bit of slots 0 to 2; 146 is the all-unchanged value.
        if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
            MediaKind contentType = MediaKind.LIVE;
            // The reload counter's current value is passed to collectChannels as an input next to the
            // content type.
            int refresh = navigator.reloadCounter.current();
            // flags >> 3 & 0x70 moves account's bits from slot 2 into slot 1, its position in
            // collectChannels; appBits keeps appContainer in slot 0.
            int appBits = flags & 0xe;
            LoadState state = (LoadState) CatalogStates.collectChannels(appContainer, account, contentType, refresh,
                    composer, 0x188 | appBits | flags >> 3 & 0x70).getValue();
            // LoadIdle, before any result, shows the loading message.
            if (Intrinsics.areEqual(state, LoadIdle.INSTANCE)) {
                composer.startReplaceGroup(1710513649);
                AppComponents.LoadingMessage("Lade Sender \u2026", null, composer, 6);
                composer.endGroup(false);
            } else if (state instanceof LoadError) {
                composer.startReplaceGroup(1710515640);
                AppComponents.MessagePanel("Sender nicht geladen", ((LoadError) state).message, null,
                        Composables.composableLambda(1909561432, new RetryContent(navigator, (byte) 0),
                                composer),
                        composer, 3078, 4);
                composer.endGroup(false);
            } else {
                // Any other LoadState subtype closes its group and throws
                // NoWhenBranchMatchedException, since idle, error and success are the only handled
                // states.
                if (!(state instanceof LoadSuccess)) {
                    composer.startReplaceGroup(1710512488);
                    composer.endGroup(false);
                    throw new NoWhenBranchMatchedException();
                }
                composer.startReplaceGroup(1710521658);
                // navigator's (0x70) and account's (0x380) bits keep their slots, while catalog's
                // slot gets no change bits, so ChannelGroups compares the catalog itself.
                ChannelGroups(appContainer, navigator, account, (Catalog) ((LoadSuccess) state).data,
                        composer, appBits | 8 | flags & 0x70 | flags & 0x380);
                composer.endGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ScreenRestart(appContainer, navigator, account, changed, (byte) 4);
        }
    }

    // Liefert den Wert erst, nachdem er sich delayMillis lang nicht geändert hat.
    public static final Object debouncedValue(Object value, long delayMillis, GroupComposer composer) {
        // The state starts with the first value seen and is what the function returns, so the
        // first composition gets that value back at once.
        Object rememberedState = composer.rememberedValue();
        Object empty = GroupComposer.EMPTY;
        if (rememberedState == empty) {
            rememberedState = SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(rememberedState);
        }
        MutableState state = (MutableState) rememberedState;
        // changedInstance compares by identity, so an equal but new object also rebuilds the task.
        boolean valueChanged = composer.changedInstance(value);
        Object task = composer.rememberedValue();
        if (valueChanged || task == empty) {
            task = new DebounceTask(delayMillis, value, state, null);
            composer.updateRememberedValue(task);
        }
        // Keyed on value, so each new value relaunches the effect with a DebounceTask carrying
        // delayMillis, the value and the state, and until the task writes the state the previous
        // value is returned. Example with a 220 ms delay: focus moves A, B, C 100 ms apart, each
        // move restarts the effect, and only C, left alone for 220 ms, can reach the state.
        Effects.launchedEffect((Function2) task, composer, value);
        // Reading the state here makes callers recompose when DebounceTask writes a new value.
        return state.getValue();
    }
}
