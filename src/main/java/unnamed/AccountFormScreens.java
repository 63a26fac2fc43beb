package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import app.checktv.tv.data.Account;
import app.checktv.tv.data.AccountsState;
import app.checktv.tv.data.LiveFormat;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Compose screens for entering or editing an Xtream account and for the settings page that lists
 * the stored accounts.
 */
public abstract class AccountFormScreens {
    /** Matches ASCII control characters, which are rejected in form fields. */
    public static final Regex controlCharPattern = new Regex("[\\u0000-\\u001f\\u007f]");

    /**
     * Trims a form value. Returns {@code null} for an empty value; values that are too long or
     * contain control characters are reported through {@code SmallLambdas.illegalArgument} with the field label.
     */
    public static final String sanitizeField(String raw, String label) {
        String s = StringsKt.trim((CharSequence) raw).toString();
        if (s.length() == 0) {
            return null;
        }
        if (s.length() > 512) {
            SmallLambdas.illegalArgument(label.concat(": maximal 512 Zeichen"));
            return null;
        }
        if (controlCharPattern.toPattern().matcher(s).find()) {
            SmallLambdas.illegalArgument(label.concat(": Steuerzeichen sind nicht erlaubt"));
            return null;
        }
        return s;
    }

    public static final void AccountForm(
        AppContainer container,
        AccountNavigator navigator,
        Account initial,
        boolean isWelcome,
        GroupComposer $composer,
        int $changed
    ) {
        navigator.getClass();
        $composer.startRestartGroup(-1268693725);
        int dirty = ($composer.changedInstance(container) ? 4 : 2) | $changed | ($composer.changed(navigator) ? 32 : 16);
        if (($changed & 384) == 0) {
            dirty |= $composer.changed(initial) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            dirty |= $composer.changed(isWelcome) ? 2048 : 1024;
        }
        if ($composer.shouldExecute(dirty & 1, (dirty & 1171) != 1170)) {
            Object empty = GroupComposer.EMPTY;

            // Form state, seeded from the account being edited (if any).
            Object rememberedServer = $composer.rememberedValue();
            if (rememberedServer == empty) {
                String initialServer;
                if (initial == null || (initialServer = initial.server) == null) {
                    initialServer = "";
                }
                rememberedServer = SnapshotStateKt.mutableStateOf(initialServer, SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(rememberedServer);
            }
            MutableState server = (MutableState) rememberedServer;
            Object rememberedUser = $composer.rememberedValue();
            if (rememberedUser == empty) {
                String initialUser;
                if (initial == null || (initialUser = initial.username) == null) {
                    initialUser = "";
                }
                rememberedUser = SnapshotStateKt.mutableStateOf(initialUser, SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(rememberedUser);
            }
            MutableState user = (MutableState) rememberedUser;
            Object rememberedPass = $composer.rememberedValue();
            if (rememberedPass == empty) {
                String initialPass;
                if (initial == null || (initialPass = initial.password) == null) {
                    initialPass = "";
                }
                rememberedPass = SnapshotStateKt.mutableStateOf(initialPass, SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(rememberedPass);
            }
            MutableState pass = (MutableState) rememberedPass;
            Object rememberedName = $composer.rememberedValue();
            if (rememberedName == empty) {
                String initialName;
                if (initial == null || (initialName = initial.name) == null) {
                    initialName = "";
                }
                rememberedName = SnapshotStateKt.mutableStateOf(initialName, SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(rememberedName);
            }
            MutableState name = (MutableState) rememberedName;
            Object rememberedFormat = $composer.rememberedValue();
            if (rememberedFormat == empty) {
                LiveFormat initialFormat;
                if (initial == null || (initialFormat = initial.liveFormat) == null) {
                    initialFormat = LiveFormat.TS;
                }
                rememberedFormat = SnapshotStateKt.mutableStateOf(initialFormat, SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(rememberedFormat);
            }
            MutableState format = (MutableState) rememberedFormat;
            Object rememberedUserAgent = $composer.rememberedValue();
            if (rememberedUserAgent == empty) {
                String initialUserAgent;
                if (initial == null || (initialUserAgent = initial.userAgent) == null) {
                    initialUserAgent = "";
                }
                rememberedUserAgent = SnapshotStateKt.mutableStateOf(initialUserAgent, SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(rememberedUserAgent);
            }
            MutableState userAgent = (MutableState) rememberedUserAgent;
            Object rememberedReferer = $composer.rememberedValue();
            if (rememberedReferer == empty) {
                String initialReferer;
                if (initial == null || (initialReferer = initial.referer) == null) {
                    initialReferer = "";
                }
                rememberedReferer = SnapshotStateKt.mutableStateOf(initialReferer, SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(rememberedReferer);
            }
            MutableState referer = (MutableState) rememberedReferer;
            Object rememberedEpgUrl = $composer.rememberedValue();
            if (rememberedEpgUrl == empty) {
                String initialEpg = "";
                if (initial != null) {
                    String epg = initial.epgUrl;
                    if (epg != null) {
                        initialEpg = epg;
                    }
                }
                rememberedEpgUrl = SnapshotStateKt.mutableStateOf(initialEpg, SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(rememberedEpgUrl);
            }
            MutableState epgUrl = (MutableState) rememberedEpgUrl;
            Object rememberedShowAdvanced = $composer.rememberedValue();
            if (rememberedShowAdvanced == empty) {
                // Advanced options start expanded when any of them is already set.
                rememberedShowAdvanced = SnapshotStateKt.mutableStateOf(initial != null && (initial.userAgent != null || initial.referer != null || initial.epgUrl != null), SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(rememberedShowAdvanced);
            }
            MutableState showAdvanced = (MutableState) rememberedShowAdvanced;
            Object rememberedTesting = $composer.rememberedValue();
            if (rememberedTesting == empty) {
                rememberedTesting = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(rememberedTesting);
            }
            MutableState testing = (MutableState) rememberedTesting;
            Object rememberedError = $composer.rememberedValue();
            if (rememberedError == empty) {
                rememberedError = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(rememberedError);
            }
            MutableState error = (MutableState) rememberedError;
            Object rememberedScope = $composer.rememberedValue();
            if (rememberedScope == empty) {
                rememberedScope = Effects.rememberCoroutineScope($composer);
                $composer.updateRememberedValue(rememberedScope);
            }
            CoroutineScope scope = (CoroutineScope) rememberedScope;
            Object rememberedServerFocus = $composer.rememberedValue();
            FocusHandle serverRequester = (FocusHandle) (rememberedServerFocus == empty ? FocusHandles.create($composer) : rememberedServerFocus);
            Object rememberedActionFocus = $composer.rememberedValue();
            FocusHandle actionRequester = (FocusHandle) (rememberedActionFocus == empty ? FocusHandles.create($composer) : rememberedActionFocus);
            Object rememberedFocusEffect = $composer.rememberedValue();
            if (rememberedFocusEffect == empty) {
                rememberedFocusEffect = new FormFocusEffect(serverRequester, null, (byte) 0);
                $composer.updateRememberedValue(rememberedFocusEffect);
            }
            Effects.launchedEffect((Function2) rememberedFocusEffect, $composer, Unit.INSTANCE);
            Object rememberedServerChange = $composer.rememberedValue();
            if (rememberedServerChange == empty) {
                rememberedServerChange = new ServerInputHandler(server, user, pass, (byte) 0);
                $composer.updateRememberedValue(rememberedServerChange);
            }
            Function1 onServerChange = (Function1) rememberedServerChange;
            boolean saveInputsChanged = (dirty & 896) == 256 | $composer.changedInstance(scope) | ((dirty & 14) == 4 || $composer.changedInstance(container));
            int navigatorBits = dirty & 112;
            boolean saveChanged = saveInputsChanged | navigatorBits == 32;
            Object rememberedSaveAction = $composer.rememberedValue();
            if (saveChanged || rememberedSaveAction == empty) {
                rememberedSaveAction = new SaveAccountAction(initial, scope, testing, error, server, user, pass, epgUrl, name,
                        format, userAgent, referer, container, navigator);
                $composer.updateRememberedValue(rememberedSaveAction);
            }
            Function0 saveAction = (Function0) rememberedSaveAction;

            // Screen row: intro column on the left, form on the right.
            UiModifier screen = AppComponents.WithGradientBackground(Sizing.fullSize);
            Arrangement rowStart = LayoutConstants.start;
            Alignment top = NodeKeys.top;
            MeasurePolicy screenPolicy = RowPolicies.measurePolicy(rowStart, top, $composer, 0);
            long hash = $composer.compoundKeyHash;
            int keyHash = (int) (hash ^ hash >>> 32);
            Object locals = $composer.currentCompositionLocalMap();
            UiModifier screenModifier = Layouts.materialize($composer, screen);
            Emitters.INSTANCE.getClass();
            $composer.startReusableNode();
            boolean inserting = $composer.inserting;
            Function0 factory = Emitters.nodeFactory;
            if (inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            Function2 setMeasurePolicy = NodeKeys.measurePolicy;
            NodeOps.set(setMeasurePolicy, $composer, screenPolicy);
            Function2 setLocals = NodeKeys.localMap;
            NodeOps.set(setLocals, $composer, locals);
            Function2 setKeyHash = NodeKeys.compositeKeyHash;
            NodeOps.set(setKeyHash, $composer, keyHash);
            NodeOps.reconcile($composer);
            Function2 setModifier = NodeKeys.modifier;
            NodeOps.set(setModifier, $composer, screenModifier);

            Modifiers companion = Modifiers.Default;
            UiModifier introWidth = Sizing.width(companion, 380.0F);
            UiModifier fillHeight = Sizing.fullHeight;
            UiModifier introModifier = Paddings.paddingWithDefaults(introWidth.then(fillHeight), 56.0F, 56.0F, 24.0F, 0.0F, 8);
            Arrangement columnTop = LayoutConstants.top;
            Alignment start = NodeKeys.start;
            MeasurePolicy introPolicy = Columns.columnPolicy(columnTop, start, $composer, 0);
            long hash2 = $composer.compoundKeyHash;
            int keyHash2 = (int) (hash2 ^ hash2 >>> 32);
            Object locals2 = $composer.currentCompositionLocalMap();
            UiModifier introMaterialized = Layouts.materialize($composer, introModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeOps.set(setMeasurePolicy, $composer, introPolicy);
            NodeOps.set(setLocals, $composer, locals2);
            ComposeHelpers.setCompositeKeyHash(keyHash2, $composer, setKeyHash, $composer);
            NodeOps.set(setModifier, $composer, introMaterialized);

            // Gradient logo tile.
            UiModifier logoShape = Borders.clip(Sizing.size(companion, 72.0F), RoundedShapes.withRadius(18.0F));
            long logoStart = Widgets.colorOf(4294926290L);
            ColorValue startColor = new ColorValue(logoStart);
            long accent = Colors.accent;
            ColorValue midColor = new ColorValue(accent);
            long accentEnd = Colors.accentEnd;
            List gradient = CollectionsKt.listOf(new ColorValue[]{startColor, midColor, new ColorValue(accentEnd)});
            UiModifier logoModifier = ModifierOps.backgroundBrush(logoShape, new GradientBrush(0L, 9187343241974906880L, gradient));
            MeasurePolicy logoPolicy = Boxes.boxPolicy(NodeKeys.center, false);
            long hash3 = $composer.compoundKeyHash;
            int keyHash3 = (int) (hash3 ^ hash3 >>> 32);
            Object locals3 = $composer.currentCompositionLocalMap();
            UiModifier logoMaterialized = Layouts.materialize($composer, logoModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeOps.set(setMeasurePolicy, $composer, logoPolicy);
            NodeOps.set(setLocals, $composer, locals3);
            ComposeHelpers.setCompositeKeyHash(keyHash3, $composer, setKeyHash, $composer);
            NodeOps.set(setModifier, $composer, logoMaterialized);
            TextStyle display = TextStyles.display;
            TextStyle logoStyle = TextStyle.copyOf(display, 0L, TextUnits.sp(54), null, null, 0L, TextUnits.sp(54), null, 16646141);
            Texts.text("C", null, Colors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, null, logoStyle, $composer, 6, 0, 65530);
            $composer.endGroup(true);
            Spacers.spacer($composer, Sizing.height(companion, 24.0F));
            TextStyle body;
            if (isWelcome) {
                $composer.startReplaceGroup(1984945463);
                AppComponents.CaptionText(6, 2, accent, $composer, null, "Dein IPTV-Player \u00b7 Xtream Codes");
                Spacers.spacer($composer, Sizing.height(companion, 10.0F));
                MeasurePolicy titlePolicy = RowPolicies.measurePolicy(rowStart, top, $composer, 0);
                long hash4 = $composer.compoundKeyHash;
                int keyHash4 = (int) (hash4 ^ hash4 >>> 32);
                Object locals4 = $composer.currentCompositionLocalMap();
                UiModifier titleMaterialized = Layouts.materialize($composer, companion);
                $composer.startReusableNode();
                if ($composer.inserting) {
                    $composer.createNode(factory);
                } else {
                    $composer.useNode();
                }
                NodeOps.set(setMeasurePolicy, $composer, titlePolicy);
                NodeOps.set(setLocals, $composer, locals4);
                ComposeHelpers.setCompositeKeyHash(keyHash4, $composer, setKeyHash, $composer);
                NodeOps.set(setModifier, $composer, titleMaterialized);
                Texts.text("CHECK", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, display, $composer, 6, 0, 65534);
                Texts.text("TV", null, accent, 0L, 0L, null, 0L, 0, false, 0, 0, null, display, $composer, 6, 0, 65530);
                $composer.endGroup(true);
                Spacers.spacer($composer, Sizing.height(companion, 14.0F));
                body = TextStyles.body;
                Texts.text("Melde dich mit den Xtream-Codes-Daten deines Anbieters an. Live-TV mit Programmf\u00fchrer, Filme und Serien mit Weiterschauen \u2013 alles lokal auf diesem Ger\u00e4t.",
                        null, Colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, null, body, $composer, 6, 0, 65530);
                $composer.endGroup(false);
            } else {
                $composer.startReplaceGroup(1985578762);
                Texts.text(initial == null ? "NEUER ZUGANG" : "ZUGANG BEARBEITEN", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                        null, TextStyles.heading, $composer, 0, 0, 65534);
                Spacers.spacer($composer, Sizing.height(companion, 12.0F));
                body = TextStyles.body;
                Texts.text("Daten deines Anbieters (Xtream Codes). Ein kompletter get.php-Link im Server-Feld wird automatisch zerlegt.",
                        null, Colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, null, body, $composer, 6, 0, 65530);
                $composer.endGroup(false);
            }
            Spacers.spacer($composer, Sizing.height(companion, 18.0F));
            AppComponents.Caption("OK: Feld bearbeiten \u00b7 \u2193 n\u00e4chstes Feld", null, $composer, 6, 2);
            $composer.endGroup(true);

            // Scrollable form column.
            UiModifier formModifier = Paddings.paddingEach(Scrolling.verticalScroll(WeightModifiers.fillWeight(true).then(fillHeight), Scrolling.rememberScrollState($composer)), 16.0F, 48.0F, 64.0F, 48.0F);
            MeasurePolicy formPolicy = Columns.columnPolicy(new SpacedArrangement(16.0F, new SmallLambdas((byte) 4)), start, $composer, 6);
            long hash5 = $composer.compoundKeyHash;
            int keyHash5 = (int) (hash5 ^ hash5 >>> 32);
            Object locals5 = $composer.currentCompositionLocalMap();
            UiModifier formMaterialized = Layouts.materialize($composer, formModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeOps.set(setMeasurePolicy, $composer, formPolicy);
            NodeOps.set(setLocals, $composer, locals5);
            ComposeHelpers.setCompositeKeyHash(keyHash5, $composer, setKeyHash, $composer);
            NodeOps.set(setModifier, $composer, formMaterialized);
            AppComponents.ActionCard((String) server.getValue(), onServerChange, "Server",
                    UiUtil.focusRequester(Sizing.fillWidth(companion, 1.0F), serverRequester), "http://anbieter.tld:8080", false, 5, 0, null,
                    $composer, 1597872, 416);
            MeasurePolicy credentialsPolicy = RowPolicies.measurePolicy(new SpacedArrangement(16.0F, new SmallLambdas((byte) 4)), top, $composer, 6);
            long hash6 = $composer.compoundKeyHash;
            int keyHash6 = (int) (hash6 ^ hash6 >>> 32);
            Object locals6 = $composer.currentCompositionLocalMap();
            UiModifier credentialsMaterialized = Layouts.materialize($composer, companion);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeOps.set(setMeasurePolicy, $composer, credentialsPolicy);
            NodeOps.set(setLocals, $composer, locals6);
            ComposeHelpers.setCompositeKeyHash(keyHash6, $composer, setKeyHash, $composer);
            NodeOps.set(setModifier, $composer, credentialsMaterialized);
            String userText = (String) user.getValue();
            Object rememberedUserChange = $composer.rememberedValue();
            if (rememberedUserChange == empty) {
                rememberedUserChange = new TextStateSetter(user, (byte) 1);
                $composer.updateRememberedValue(rememberedUserChange);
            }
            AppComponents.ActionCard(userText, (Function1) rememberedUserChange, "Benutzername", WeightModifiers.fillWeight(true), null, false, 0, 0, null,
                    $composer, 432, 496);
            String passText = (String) pass.getValue();
            Object rememberedPassChange = $composer.rememberedValue();
            if (rememberedPassChange == empty) {
                rememberedPassChange = new TextStateSetter(pass, (byte) 2);
                $composer.updateRememberedValue(rememberedPassChange);
            }
            AppComponents.ActionCard(passText, (Function1) rememberedPassChange, "Passwort", WeightModifiers.fillWeight(true), null, true, 0, 0, null,
                    $composer, 197040, 464);
            $composer.endGroup(true);
            String nameText = (String) name.getValue();
            Object rememberedNameChange = $composer.rememberedValue();
            if (rememberedNameChange == empty) {
                rememberedNameChange = new TextStateSetter(name, (byte) 3);
                $composer.updateRememberedValue(rememberedNameChange);
            }
            Function1 onNameChange = (Function1) rememberedNameChange;
            UiModifier nameWidth = Sizing.fillWidth(companion, 1.0F);
            Object rememberedNameKeys = $composer.rememberedValue();
            if (rememberedNameKeys == empty) {
                rememberedNameKeys = new KeyFocusHandler(actionRequester, (byte) 2);
                $composer.updateRememberedValue(rememberedNameKeys);
            }
            AppComponents.ActionCard(nameText, onNameChange, "Name (optional)", FocusSupport.onKeyEvent(nameWidth, (Function1) rememberedNameKeys),
                    "z. B. Wohnzimmer", false, 0, 7, null, $composer, 12607920, 352);

            // Action buttons.
            Alignment centerVertically = NodeKeys.centerVertically;
            MeasurePolicy buttonsPolicy = RowPolicies.measurePolicy(new SpacedArrangement(12.0F, new SmallLambdas((byte) 4)), centerVertically, $composer, 54);
            long hash7 = $composer.compoundKeyHash;
            int keyHash7 = (int) (hash7 ^ hash7 >>> 32);
            Object locals7 = $composer.currentCompositionLocalMap();
            UiModifier buttonsMaterialized = Layouts.materialize($composer, companion);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeOps.set(setMeasurePolicy, $composer, buttonsPolicy);
            NodeOps.set(setLocals, $composer, locals7);
            ComposeHelpers.setCompositeKeyHash(keyHash7, $composer, setKeyHash, $composer);
            NodeOps.set(setModifier, $composer, buttonsMaterialized);
            String actionLabel = ((Boolean) testing.getValue()).booleanValue() ? "Pr\u00fcfe Zugang \u2026"
                    : initial != null ? "Speichern" : "Anmelden";
            AppComponents.LabeledButton(actionLabel, saveAction, UiUtil.focusRequester(companion, actionRequester), Icons.userIcon, true, false,
                    $composer, 24576, 32);
            if (isWelcome && initial == null) {
                $composer.startReplaceGroup(1056878443);
            } else {
                $composer.startReplaceGroup(-2044118338);
                boolean navigatorChanged = navigatorBits == 32;
                Object rememberedCancel = $composer.rememberedValue();
                if (navigatorChanged || rememberedCancel == empty) {
                    rememberedCancel = new NavigatorAction(navigator, (byte) 1);
                    $composer.updateRememberedValue(rememberedCancel);
                }
                AppComponents.LabeledButton("Abbrechen", (Function0) rememberedCancel, null, null, false, false, $composer, 6, 60);
            }
            $composer.endGroup(false);
            String advancedLabel = ((Boolean) showAdvanced.getValue()).booleanValue() ? "Erweitert \u25b2" : "Erweitert \u25bc";
            Object rememberedAdvancedToggle = $composer.rememberedValue();
            if (rememberedAdvancedToggle == empty) {
                rememberedAdvancedToggle = new StateAction(showAdvanced, (byte) 1);
                $composer.updateRememberedValue(rememberedAdvancedToggle);
            }
            AppComponents.LabeledButton(advancedLabel, (Function0) rememberedAdvancedToggle, null, null, false, false, $composer, 48, 60);
            $composer.endGroup(true);

            String errorText = (String) error.getValue();
            if (errorText == null) {
                $composer.startReplaceGroup(1232427814);
                $composer.endGroup(false);
            } else {
                $composer.startReplaceGroup(1232427815);
                long textColor = Colors.textBright;
                UiModifier errorShape = Borders.clip(Sizing.fillWidth(companion, 1.0F), RoundedShapes.withRadius(10.0F));
                long errorColor = Colors.error;
                Texts.text(errorText, Paddings.paddedAll(Borders.border(ModifierOps.background(errorShape, ColorValue.withAlpha(0.16F, errorColor), LayoutConstants.rectangle), 1.0F,
                        ColorValue.withAlpha(0.5F, errorColor), RoundedShapes.withRadius(10.0F)), 14.0F),
                        textColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, body, $composer, 0, 0, 65528);
                $composer.endGroup(false);
            }
            if ((Boolean) showAdvanced.getValue()) {
                $composer.startReplaceGroup(1232973942);
                AppComponents.CaptionText(6, 6, 0L, $composer, null, "Live-Format");
                MeasurePolicy formatsPolicy = RowPolicies.measurePolicy(new SpacedArrangement(10.0F, new SmallLambdas((byte) 4)), top, $composer, 6);
                long hash8 = $composer.compoundKeyHash;
                int keyHash8 = (int) (hash8 ^ hash8 >>> 32);
                Object locals8 = $composer.currentCompositionLocalMap();
                UiModifier formatsMaterialized = Layouts.materialize($composer, companion);
                $composer.startReusableNode();
                if ($composer.inserting) {
                    $composer.createNode(factory);
                } else {
                    $composer.useNode();
                }
                NodeOps.set(setMeasurePolicy, $composer, formatsPolicy);
                NodeOps.set(setLocals, $composer, locals8);
                ComposeHelpers.setCompositeKeyHash(keyHash8, $composer, setKeyHash, $composer);
                NodeOps.set(setModifier, $composer, formatsMaterialized);
                $composer.startReplaceGroup(531121554);
                List entries = LiveFormat.entries;
                entries.getClass();
                Iterator formatIterator = entries.iterator();
                // One selectable chip per live stream format.
                while (formatIterator.hasNext()) {
                    LiveFormat option = (LiveFormat) formatIterator.next();
                    boolean optionChanged = $composer.changed(option.ordinal());
                    Object rememberedFormatChoice = $composer.rememberedValue();
                    if (optionChanged || rememberedFormatChoice == empty) {
                        rememberedFormatChoice = new ItemAction(option, format, (byte) 2);
                        $composer.updateRememberedValue(rememberedFormatChoice);
                    }
                    AppComponents.ScaledContainer((Function0) rememberedFormatChoice, Sizing.height(companion, 40.0F), null, AppComponents.cornerLarge, 0.0F,
                            option == format.getValue() ? Colors.accent : ThemePalette.surfaceVariant,
                            Colors.textBright, Colors.textPrimary,
                            Composables.composableLambda(-1501365262, new FormatChipContent(option, format, (byte) 0), $composer), $composer,
                            100663344, 20);
                }
                $composer.endGroup(false);
                $composer.endGroup(true);
                AppComponents.Caption("MPEG-TS startet auf Fire TV meist schneller; HLS, falls der Anbieter TS sperrt.",
                        null, $composer, 6, 2);
                String epgUrlText = (String) epgUrl.getValue();
                Object rememberedEpgUrlChange = $composer.rememberedValue();
                if (rememberedEpgUrlChange == empty) {
                    rememberedEpgUrlChange = new TextStateSetter(epgUrl, (byte) 4);
                    $composer.updateRememberedValue(rememberedEpgUrlChange);
                }
                AppComponents.ActionCard(epgUrlText, (Function1) rememberedEpgUrlChange, "Eigene EPG-Adresse (XMLTV, optional)", Sizing.fillWidth(companion, 1.0F),
                        "leer = EPG des Anbieters", false, 5, 0, null, $composer, 1600944, 416);
                String userAgentText = (String) userAgent.getValue();
                Object rememberedUserAgentChange = $composer.rememberedValue();
                if (rememberedUserAgentChange == empty) {
                    rememberedUserAgentChange = new TextStateSetter(userAgent, (byte) 5);
                    $composer.updateRememberedValue(rememberedUserAgentChange);
                }
                AppComponents.ActionCard(userAgentText, (Function1) rememberedUserAgentChange, "User-Agent (optional)", Sizing.fillWidth(companion, 1.0F),
                        "leer = Standard", false, 0, 0, null, $composer, 28080, 480);
                String refererText = (String) referer.getValue();
                Object rememberedRefererChange = $composer.rememberedValue();
                if (rememberedRefererChange == empty) {
                    rememberedRefererChange = new TextStateSetter(referer, (byte) 0);
                    $composer.updateRememberedValue(rememberedRefererChange);
                }
                AppComponents.ActionCard(refererText, (Function1) rememberedRefererChange, "Referer (optional)", Sizing.fillWidth(companion, 1.0F),
                        "leer = keiner", false, 0, 7, null, $composer, 12610992, 352);
                $composer.endGroup(false);
            } else {
                $composer.startReplaceGroup(1234505776);
                $composer.endGroup(false);
            }
            $composer.endGroup(true);
            $composer.endGroup(true);
        } else {
            $composer.skipToGroupEnd();
        }
        RestartScope restartScope = $composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new AccountFormRestart(container, navigator, initial, isWelcome, $changed);
        }
    }

    public static final void SettingsScreen(
        AppContainer container,
        AccountNavigator navigator,
        Account active,
        GroupComposer $composer,
        int $changed
    ) {
        Function2 setModifier = NodeKeys.modifier;
        Function2 setKeyHash = NodeKeys.compositeKeyHash;
        Function2 setLocals = NodeKeys.localMap;
        Function2 setMeasurePolicy = NodeKeys.measurePolicy;
        Alignment start = NodeKeys.start;
        navigator.getClass();
        active.getClass();
        String activeId = active.id;
        $composer.startRestartGroup(1958382553);
        int dirty = $changed | ($composer.changedInstance(container) ? 4 : 2) | ($composer.changed(navigator) ? 32 : 16)
                | ($composer.changed(active) ? 256 : 128);
        boolean shouldRun = (dirty & 147) != 146;
        if ($composer.shouldExecute(dirty & 1, shouldRun)) {
            StateFlow accountsFlow = ((FileStore) container.accountsStore).getAccounts();
            State accountsState = Flows.collectAsStateWithInitial(accountsFlow, accountsFlow.getValue(), $composer, 0, 0);
            StateFlow statusFlow = (StateFlow) ((EpgManager) container.sessionManager).state;
            State epgStatus = Flows.collectAsStateWithInitial(statusFlow, statusFlow.getValue(), $composer, 0, 0);
            Object rememberedOverrides = $composer.rememberedValue();
            Object empty = GroupComposer.EMPTY;
            if (rememberedOverrides == empty) {
                rememberedOverrides = new SnapshotStateMap();
                $composer.updateRememberedValue(rememberedOverrides);
            }
            // Result message of the last account check, keyed by account id.
            SnapshotStateMap overrides = (SnapshotStateMap) rememberedOverrides;
            Object rememberedConfirmDelete = $composer.rememberedValue();
            if (rememberedConfirmDelete == empty) {
                rememberedConfirmDelete = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(rememberedConfirmDelete);
            }
            MutableState confirmDelete = (MutableState) rememberedConfirmDelete;
            Object rememberedScope = $composer.rememberedValue();
            if (rememberedScope == empty) {
                rememberedScope = Effects.rememberCoroutineScope($composer);
                $composer.updateRememberedValue(rememberedScope);
            }
            CoroutineScope scope = (CoroutineScope) rememberedScope;
            Object rememberedFirstFocus = $composer.rememberedValue();
            FocusHandle firstRequester = (FocusHandle) (rememberedFirstFocus == empty ? FocusHandles.create($composer) : rememberedFirstFocus);
            Boolean focusKey = navigator.isPending();
            int navigatorBits = dirty & 112;
            boolean navigatorChanged = navigatorBits == 32;
            Object rememberedFocusEffect = $composer.rememberedValue();
            if (navigatorChanged || rememberedFocusEffect == empty) {
                rememberedFocusEffect = new NavigatorFocusEffect(navigator, firstRequester, null, (byte) 0);
                $composer.updateRememberedValue(rememberedFocusEffect);
            }
            Effects.launchedEffect((Function2) rememberedFocusEffect, $composer, focusKey);

            UiModifier screenModifier = Paddings.paddingEach(Scrolling.verticalScroll(Sizing.fullSize, Scrolling.rememberScrollState($composer)), 28.0F, 26.0F, 48.0F, 40.0F);
            MeasurePolicy screenPolicy = Columns.columnPolicy(new SpacedArrangement(14.0F, new SmallLambdas((byte) 4)), start, $composer, 6);
            long screenKeyHash = $composer.compoundKeyHash;
            int keyHash = (int) (screenKeyHash ^ screenKeyHash >>> 32);
            Object locals = $composer.currentCompositionLocalMap();
            UiModifier screenMaterialized = Layouts.materialize($composer, screenModifier);
            Emitters.INSTANCE.getClass();
            $composer.startReusableNode();
            boolean inserting = $composer.inserting;
            Function0 factory = Emitters.nodeFactory;
            if (inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeOps.set(setMeasurePolicy, $composer, screenPolicy);
            NodeOps.set(setLocals, $composer, locals);
            ComposeHelpers.setCompositeKeyHash(keyHash, $composer, setKeyHash, $composer);
            NodeOps.set(setModifier, $composer, screenMaterialized);
            Texts.text("EINSTELLUNGEN", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, TextStyles.heading, $composer,
                    6, 0, 65534);
            AppComponents.CaptionText(6, 6, 0L, $composer, null, "Zug\u00e4nge");
            $composer.startReplaceGroup(1766402647);
            Iterator iterator = ((AccountsState) accountsState.getValue()).accounts.iterator();
            int index = 0;
            Modifiers companion;
            while (true) {
                boolean hasNext = iterator.hasNext();
                companion = Modifiers.Default;
                if (!hasNext) {
                    break;
                }
                Object element = iterator.next();
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                Account account = (Account) element;
                boolean isActive = Intrinsics.areEqual(account.id, activeId);
                UiModifier cardShape = Borders.clip(Sizing.fillWidth(companion, 1.0F), RoundedShapes.withRadius(14.0F));
                long cardColor;
                if (isActive) {
                    cardColor = Colors.accentSurface;
                } else {
                    cardColor = ColorValue.withAlpha(0.75F, ThemePalette.surface);
                }
                UiModifier cardModifier = Paddings.paddedAll(Borders.border(ModifierOps.background(cardShape, cardColor, LayoutConstants.rectangle), 1.0F,
                        isActive ? ColorValue.withAlpha(0.5F, Colors.accent) : ThemePalette.border, RoundedShapes.withRadius(14.0F)), 18.0F);
                MeasurePolicy cardPolicy = Columns.columnPolicy(LayoutConstants.top, start, $composer, 0);
                long cardKeyHash = $composer.compoundKeyHash;
                int keyHash2 = (int) (cardKeyHash ^ cardKeyHash >>> 32);
                Object locals2 = $composer.currentCompositionLocalMap();
                UiModifier cardMaterialized = Layouts.materialize($composer, cardModifier);
                Emitters.INSTANCE.getClass();
                $composer.startReusableNode();
                if ($composer.inserting) {
                    $composer.createNode(factory);
                } else {
                    $composer.useNode();
                }
                NodeOps.set(setMeasurePolicy, $composer, cardPolicy);
                NodeOps.set(setLocals, $composer, locals2);
                ComposeHelpers.setCompositeKeyHash(keyHash2, $composer, setKeyHash, $composer);
                NodeOps.set(setModifier, $composer, cardMaterialized);
                Alignment centerVertically = NodeKeys.centerVertically;
                MeasurePolicy headerPolicy = RowPolicies.measurePolicy(LayoutConstants.start, centerVertically, $composer, 48);
                long headerKeyHash = $composer.compoundKeyHash;
                int keyHash3 = (int) (headerKeyHash ^ headerKeyHash >>> 32);
                Object locals3 = $composer.currentCompositionLocalMap();
                UiModifier headerMaterialized = Layouts.materialize($composer, companion);
                $composer.startReusableNode();
                if ($composer.inserting) {
                    $composer.createNode(factory);
                } else {
                    $composer.useNode();
                }
                NodeOps.set(setMeasurePolicy, $composer, headerPolicy);
                NodeOps.set(setLocals, $composer, locals3);
                ComposeHelpers.setCompositeKeyHash(keyHash3, $composer, setKeyHash, $composer);
                NodeOps.set(setModifier, $composer, headerMaterialized);
                String label = account.name;
                TextStyle title = TextStyles.title;
                Texts.text(label, new LayoutWeight(1.0F, false), 0L, 0L, 0L, null, 0L, 2, false, 1, 0, null, title, $composer, 0, 3120,
                        55292);
                if (isActive) {
                    $composer.startReplaceGroup(-451641641);
                    Spacers.spacer($composer, Sizing.width(companion, 12.0F));
                    AppComponents.UppercaseLabel(6, 4, Colors.accent, $composer, null, "Aktiv");
                    $composer.endGroup(false);
                } else {
                    $composer.startReplaceGroup(-451522477);
                    $composer.endGroup(false);
                }
                $composer.endGroup(true);
                Spacers.spacer($composer, Sizing.height(companion, 4.0F));
                String accountText = account.server + " \u00b7 " + account.username + " \u00b7 Live: " + account.liveFormat.label;
                TextStyle caption = TextStyles.caption;
                Texts.text(accountText, null, ThemePalette.hint, 0L, 0L, null, 0L, 2, false, 1, 0, null, caption,
                        $composer, 0, 3120, 55290);
                String checkResult = (String) overrides.get(account.id);
                if (checkResult == null) {
                    $composer.startReplaceGroup(-1504289694);
                    $composer.endGroup(false);
                } else {
                    $composer.startReplaceGroup(-1504289693);
                    Spacers.spacer($composer, Sizing.height(companion, 6.0F));
                    TextStyle bodySmall = TextStyles.bodySmall;
                    Texts.text(checkResult, null, Colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, null, bodySmall,
                            $composer, 0, 0, 65530);
                    $composer.endGroup(false);
                }
                Spacers.spacer($composer, Sizing.height(companion, 12.0F));
                MeasurePolicy actionsPolicy = RowPolicies.measurePolicy(new SpacedArrangement(10.0F, new SmallLambdas((byte) 4)), NodeKeys.top, $composer, 6);
                long actionsKeyHash = $composer.compoundKeyHash;
                int keyHash4 = (int) (actionsKeyHash ^ actionsKeyHash >>> 32);
                Object locals4 = $composer.currentCompositionLocalMap();
                UiModifier actionsMaterialized = Layouts.materialize($composer, companion);
                $composer.startReusableNode();
                if ($composer.inserting) {
                    $composer.createNode(factory);
                } else {
                    $composer.useNode();
                }
                NodeOps.set(setMeasurePolicy, $composer, actionsPolicy);
                NodeOps.set(setLocals, $composer, locals4);
                ComposeHelpers.setCompositeKeyHash(keyHash4, $composer, setKeyHash, $composer);
                NodeOps.set(setModifier, $composer, actionsMaterialized);
                if (!isActive) {
                    $composer.startReplaceGroup(865951350);
                    boolean activateChanged = ((dirty & 14) == 4 || $composer.changedInstance(container)) | $composer.changed(account) | navigatorBits == 32;
                    Object rememberedActivate = $composer.rememberedValue();
                    if (activateChanged || rememberedActivate == empty) {
                        rememberedActivate = new AccountCommand(container, account, navigator, (byte) 1);
                        $composer.updateRememberedValue(rememberedActivate);
                    }
                    Function0 activate = (Function0) rememberedActivate;
                    UiModifier useModifier;
                    // The first row's button receives the initial focus.
                    if (index == 0) {
                        useModifier = UiUtil.focusRequester(companion, firstRequester);
                    } else {
                        useModifier = companion;
                    }
                    AppComponents.LabeledButton("Verwenden", activate, useModifier, null, true, false, $composer, 24582, 40);
                    $composer.endGroup(false);
                } else {
                    $composer.startReplaceGroup(866278090);
                    $composer.endGroup(false);
                }
                boolean checkChanged = $composer.changed(account) | $composer.changedInstance(scope) | ((dirty & 14) == 4 || $composer.changedInstance(container));
                Object rememberedCheck = $composer.rememberedValue();
                if (checkChanged || rememberedCheck == empty) {
                    rememberedCheck = new CheckAccountAction(overrides, account, scope, container, (byte) 0);
                    $composer.updateRememberedValue(rememberedCheck);
                }
                Function0 check = (Function0) rememberedCheck;
                UiModifier checkModifier;
                if (index == 0 && isActive) {
                    checkModifier = UiUtil.focusRequester(companion, firstRequester);
                } else {
                    checkModifier = companion;
                }
                AppComponents.LabeledButton("Konto pr\u00fcfen", check, checkModifier, Icons.checkIcon, false, false,
                        $composer, 6, 48);
                boolean navigatorBitsChanged = navigatorBits == 32;
                boolean editChanged = $composer.changed(account) | navigatorBitsChanged;
                Object rememberedEdit = $composer.rememberedValue();
                if (editChanged || rememberedEdit == empty) {
                    rememberedEdit = new ItemAction(navigator, account, (byte) 0);
                    $composer.updateRememberedValue(rememberedEdit);
                }
                AppComponents.LabeledButton("Bearbeiten", (Function0) rememberedEdit, null, Icons.editIcon, false, false, $composer, 6, 52);
                boolean deleteChanged = $composer.changed(account);
                Object rememberedRequestDelete = $composer.rememberedValue();
                if (deleteChanged || rememberedRequestDelete == empty) {
                    rememberedRequestDelete = new ItemAction((byte) 1, account, confirmDelete, false);
                    $composer.updateRememberedValue(rememberedRequestDelete);
                }
                Function0 requestDelete = (Function0) rememberedRequestDelete;
                VectorIcon deleteIcon = Icons.trashIcon;
                AppComponents.LabeledButton("L\u00f6schen", requestDelete, null, deleteIcon, false, true, $composer,
                        196614, 20);
                $composer.endGroup(true);
                $composer.endGroup(true);
                index = nextIndex;
            }
            $composer.endGroup(false);
            boolean addChanged = navigatorBits == 32;
            Object rememberedAdd = $composer.rememberedValue();
            if (addChanged || rememberedAdd == empty) {
                rememberedAdd = new NavigatorAction(navigator, (byte) 0);
                $composer.updateRememberedValue(rememberedAdd);
            }
            AppComponents.LabeledButton("Neuer Xtream-Zugang", (Function0) rememberedAdd, null, Icons.plusIcon, false, false, $composer,
                    6, 52);
            Spacers.spacer($composer, Sizing.height(companion, 10.0F));
            AppComponents.CaptionText(6, 6, 0L, $composer, null, "Daten");
            // EPG info is only shown when it belongs to the active account.
            AccountEpg epg = ((EpgState) epgStatus.getValue()).getEpg();
            if (epg == null || !Intrinsics.areEqual(epg.id, activeId)) {
                epg = null;
            }
            String epgText;
            if (((EpgState) epgStatus.getValue()).isLoading()) {
                epgText = "Programmf\u00fchrer wird geladen \u2026";
            } else if (((EpgState) epgStatus.getValue()).getError() != null) {
                epgText = ((EpgState) epgStatus.getValue()).getError();
                epgText.getClass();
            } else if (epg != null) {
                long lastUpdate = epg.updatedAt;
                if (lastUpdate > 0L) {
                    epgText = ComposeHelpers.concat("Programmf\u00fchrer: Stand ", HtmlText.formatDate(lastUpdate), " (",
                            HtmlText.formatTime(lastUpdate), ")");
                } else {
                    epgText = "Programmf\u00fchrer: noch nicht geladen";
                }
            } else {
                epgText = "Programmf\u00fchrer: noch nicht geladen";
            }
            TextStyle body = TextStyles.body;
            Texts.text(epgText, null, ((EpgState) epgStatus.getValue()).getError() != null ? Colors.error : Colors.textSecondary,
                    0L, 0L, null, 0L, 0, false, 0, 0, null, body, $composer, 0, 0, 65530);
            int containerBits = dirty & 14;
            boolean reloadChanged = (dirty & 896) == 256 | (containerBits == 4 || $composer.changedInstance(container)) | navigatorBits == 32;
            Object rememberedReload = $composer.rememberedValue();
            if (reloadChanged || rememberedReload == empty) {
                rememberedReload = new AccountCommand(container, active, navigator, (byte) 2);
                $composer.updateRememberedValue(rememberedReload);
            }
            AppComponents.LabeledButton("Sender, Filme, Serien & EPG neu laden", (Function0) rememberedReload, null, Icons.refreshIcon,
                    false, false, $composer, 6, 52);
            Spacers.spacer($composer, Sizing.height(companion, 10.0F));
            AppComponents.CaptionText(6, 6, 0L, $composer, null, "Fernbedienung");
            $composer.startReplaceGroup(1766532489);
            for (String remote : CollectionsKt.listOf(new String[]{
                    "Live-TV: \u2191/\u2193 oder \u2190/\u2192 Sender wechseln \u00b7 OK Senderliste \u00b7 Men\u00fc Infos",
                    "Filme & Serien: \u2190/\u2192 10 s spulen (halten = schneller) \u00b7 OK Pause/Weiter \u00b7 Spultasten 30 s \u00b7 Men\u00fc Tonspur",
                    "\u00dcberall: OK halten = Merkliste \u00b7 Zur\u00fcck = eine Ebene zur\u00fcck"})) {
                TextStyle bodySmall = TextStyles.bodySmall;
                Texts.text(remote, null, Colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, null, bodySmall, $composer,
                        0, 0, 65530);
            }
            $composer.endGroup(false);
            Spacers.spacer($composer, Sizing.height(companion, 10.0F));
            AppComponents.CaptionText(6, 6, 0L, $composer, null, "\u00dcber");
            TextStyle aboutStyle = TextStyles.bodySmall;
            Texts.text("Checktv 0.1.0 \u00b7 f\u00fcr Fire TV & Android TV \u00b7 Daten bleiben auf diesem Ger\u00e4t", null,
                    ThemePalette.hint, 0L, 0L, null, 0L, 0, false, 0, 0, null, aboutStyle, $composer, 0, 0, 65530);
            $composer.endGroup(true);
            Account pendingDelete = (Account) confirmDelete.getValue();
            if (pendingDelete == null) {
                $composer.startReplaceGroup(-655780750);
                $composer.endGroup(false);
            } else {
                $composer.startReplaceGroup(-655780749);
                String message = ComposeHelpers.join3("\u201e", pendingDelete.name,
                        "\u201c wird mit Merkliste, Verlauf und gespeicherten Listen von diesem Ger\u00e4t entfernt.");
                boolean confirmChanged = (containerBits == 4 || $composer.changedInstance(container)) | $composer.changed(pendingDelete) | navigatorBits == 32;
                Object rememberedConfirm = $composer.rememberedValue();
                if (confirmChanged || rememberedConfirm == empty) {
                    rememberedConfirm = new AccountCommand(container, pendingDelete, navigator, (byte) 0);
                    $composer.updateRememberedValue(rememberedConfirm);
                }
                Function0 confirm = (Function0) rememberedConfirm;
                Object rememberedDismiss = $composer.rememberedValue();
                if (rememberedDismiss == empty) {
                    rememberedDismiss = new StateAction(confirmDelete, (byte) 0);
                    $composer.updateRememberedValue(rememberedDismiss);
                }
                AppComponents.ConfirmDialog("Zugang l\u00f6schen?", message, "L\u00f6schen", confirm, (Function0) rememberedDismiss, false,
                        $composer, 24966);
                $composer.endGroup(false);
            }
        } else {
            $composer.skipToGroupEnd();
        }
        RestartScope restartScope = $composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new SettingsRestart(container, navigator, active, $changed, (byte) 0);
        }
    }
}
