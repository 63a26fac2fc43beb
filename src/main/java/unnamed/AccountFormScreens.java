package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Compose screens for entering or editing an Xtream account and for the settings page that lists
 * the stored accounts.
 */
public abstract class AccountFormScreens {
    /** Matches ASCII control characters, which are rejected in form fields. */
    public static final o31 controlCharPattern = new o31("[\\u0000-\\u001f\\u007f]");

    /**
     * Trims a form value. Returns {@code null} for an empty value; values that are too long or
     * contain control characters are reported through {@code xe0.d} with the field label.
     */
    public static final String sanitizeField(String raw, String label) {
        String s = js2.u0(raw).toString();
        if (s.length() == 0) {
            return null;
        }
        if (s.length() > 512) {
            xe0.d(label.concat(": maximal 512 Zeichen"));
            return null;
        }
        if (((Pattern) controlCharPattern.n).matcher(s).find()) {
            xe0.d(label.concat(": Steuerzeichen sind nicht erlaubt"));
            return null;
        }
        return s;
    }

    public static final void AccountForm(
        AppContainer container,
        AccountNavigator account,
        RawSummary initial,
        boolean isWelcome,
        GroupComposer $composer,
        int $changed
    ) {
        account.getClass();
        $composer.startRestartGroup(-1268693725);
        int typ = ($composer.changedInstance(container) ? 4 : 2) | $changed | ($composer.changed(account) ? 32 : 16);
        if (($changed & 384) == 0) {
            typ |= $composer.changed(initial) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            typ |= $composer.changed(isWelcome) ? 2048 : 1024;
        }
        if ($composer.shouldExecute(typ & 1, (typ & 1171) != 1170)) {
            Object empty = GroupComposer.EMPTY;

            // Form state, seeded from the account being edited (if any).
            Object obj = $composer.rememberedValue();
            if (obj == empty) {
                String initialServer;
                if (initial == null || (initialServer = initial.server) == null) {
                    initialServer = "";
                }
                obj = States.mutableStateOf(initialServer);
                $composer.updateRememberedValue(obj);
            }
            ts1 server = (ts1) obj;
            Object obj2 = $composer.rememberedValue();
            if (obj2 == empty) {
                String initialUser;
                if (initial == null || (initialUser = initial.username) == null) {
                    initialUser = "";
                }
                obj2 = States.mutableStateOf(initialUser);
                $composer.updateRememberedValue(obj2);
            }
            ts1 user = (ts1) obj2;
            Object obj3 = $composer.rememberedValue();
            if (obj3 == empty) {
                String initialPass;
                if (initial == null || (initialPass = initial.password) == null) {
                    initialPass = "";
                }
                obj3 = States.mutableStateOf(initialPass);
                $composer.updateRememberedValue(obj3);
            }
            ts1 pass = (ts1) obj3;
            Object obj4 = $composer.rememberedValue();
            if (obj4 == empty) {
                String initialName;
                if (initial == null || (initialName = initial.name) == null) {
                    initialName = "";
                }
                obj4 = States.mutableStateOf(initialName);
                $composer.updateRememberedValue(obj4);
            }
            ts1 name = (ts1) obj4;
            Object obj5 = $composer.rememberedValue();
            if (obj5 == empty) {
                LiveFormat initialFormat;
                if (initial == null || (initialFormat = initial.liveFormat) == null) {
                    initialFormat = LiveFormat.TS;
                }
                obj5 = States.mutableStateOf(initialFormat);
                $composer.updateRememberedValue(obj5);
            }
            ts1 format = (ts1) obj5;
            Object obj6 = $composer.rememberedValue();
            if (obj6 == empty) {
                String initialUserAgent;
                if (initial == null || (initialUserAgent = initial.userAgent) == null) {
                    initialUserAgent = "";
                }
                obj6 = States.mutableStateOf(initialUserAgent);
                $composer.updateRememberedValue(obj6);
            }
            ts1 userAgent = (ts1) obj6;
            Object obj7 = $composer.rememberedValue();
            if (obj7 == empty) {
                String initialReferer;
                if (initial == null || (initialReferer = initial.referer) == null) {
                    initialReferer = "";
                }
                obj7 = States.mutableStateOf(initialReferer);
                $composer.updateRememberedValue(obj7);
            }
            ts1 referer = (ts1) obj7;
            Object obj8 = $composer.rememberedValue();
            if (obj8 == empty) {
                String initialEpg = "";
                if (initial != null) {
                    String epg = initial.epgUrl;
                    if (epg != null) {
                        initialEpg = epg;
                    }
                }
                obj8 = States.mutableStateOf(initialEpg);
                $composer.updateRememberedValue(obj8);
            }
            ts1 epgUrl = (ts1) obj8;
            Object obj9 = $composer.rememberedValue();
            if (obj9 == empty) {
                // Advanced options start expanded when any of them is already set.
                obj9 = States.mutableStateOf(initial != null && (initial.userAgent != null || initial.referer != null || initial.epgUrl != null));
                $composer.updateRememberedValue(obj9);
            }
            ts1 showAdvanced = (ts1) obj9;
            Object obj10 = $composer.rememberedValue();
            if (obj10 == empty) {
                obj10 = States.mutableStateOf(Boolean.FALSE);
                $composer.updateRememberedValue(obj10);
            }
            ts1 testing = (ts1) obj10;
            Object obj11 = $composer.rememberedValue();
            if (obj11 == empty) {
                obj11 = States.mutableStateOf(null);
                $composer.updateRememberedValue(obj11);
            }
            ts1 error = (ts1) obj11;
            Object obj12 = $composer.rememberedValue();
            if (obj12 == empty) {
                obj12 = Effects.rememberCoroutineScope($composer);
                $composer.updateRememberedValue(obj12);
            }
            m30 context = (m30) obj12;
            Object obj13 = $composer.rememberedValue();
            uo0 serverRequester = (uo0) (obj13 == empty ? yl0.s($composer) : obj13);
            Object obj14 = $composer.rememberedValue();
            uo0 actionRequester = (uo0) (obj14 == empty ? yl0.s($composer) : obj14);
            Object obj15 = $composer.rememberedValue();
            if (obj15 == empty) {
                obj15 = new FormFocusEffect(serverRequester, null, (byte) 0);
                $composer.updateRememberedValue(obj15);
            }
            Effects.launchedEffect((cs0) obj15, $composer, g53.a);
            Object obj16 = $composer.rememberedValue();
            if (obj16 == empty) {
                obj16 = new ServerInputHandler(server, user, pass, (byte) 0);
                $composer.updateRememberedValue(obj16);
            }
            or0 onServerChange = (or0) obj16;
            boolean isTest = (typ & 896) == 256 | $composer.changedInstance(context) | ((typ & 14) == 4 || $composer.changedInstance(container));
            int accountBits = typ & 112;
            boolean saveChanged = isTest | accountBits == 32;
            Object obj17 = $composer.rememberedValue();
            if (saveChanged || obj17 == empty) {
                obj17 = new SaveAccountAction(initial, context, testing, error, server, user, pass, epgUrl, name,
                        format, userAgent, referer, container, account);
                $composer.updateRememberedValue(obj17);
            }
            mr0 saveAction = (mr0) obj17;

            // Screen row: intro column on the left, form on the right.
            up1 screen = AppComponents.WithGradientBackground(rn2.c);
            je rowStart = t40.g;
            nl top = y4.w;
            jf2 screenPolicy = if2.a(rowStart, top, $composer, 0);
            long hash = $composer.compoundKeyHash;
            int keyHash = (int) (hash ^ hash >>> 32);
            Object locals = $composer.currentCompositionLocalMap();
            up1 screenModifier = xm.U($composer, screen);
            qy.c.getClass();
            $composer.startReusableNode();
            boolean inserting = $composer.inserting;
            uz factory = da1.f0;
            if (inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            zx setMeasurePolicy = y4.L;
            vv0.D(setMeasurePolicy, $composer, screenPolicy);
            zx setLocals = y4.K;
            vv0.D(setLocals, $composer, locals);
            Integer keyHashValue = keyHash;
            zx setKeyHash = y4.M;
            vv0.D(setKeyHash, $composer, keyHashValue);
            vv0.A($composer);
            zx setModifier = y4.J;
            vv0.D(setModifier, $composer, screenModifier);

            rp1 companion = rp1.b;
            up1 introWidth = rn2.g(companion, 380.0F);
            bm0 fillHeight = rn2.b;
            up1 introModifier = fh.M(introWidth.e(fillHeight), 56.0F, 56.0F, 24.0F, 0.0F, 8);
            je columnTop = t40.i;
            ml start = y4.z;
            ov introPolicy = mv.a(columnTop, start, $composer, 0);
            long hash2 = $composer.compoundKeyHash;
            int keyHash2 = (int) (hash2 ^ hash2 >>> 32);
            Object locals2 = $composer.currentCompositionLocalMap();
            up1 introMaterialized = xm.U($composer, introModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            vv0.D(setMeasurePolicy, $composer, introPolicy);
            vv0.D(setLocals, $composer, locals2);
            yl0.B(keyHash2, $composer, setKeyHash, $composer);
            vv0.D(setModifier, $composer, introMaterialized);

            // Gradient logo tile.
            up1 logoShape = t51.i(rn2.e(companion, 72.0F), cf2.a(18.0F));
            long logoStart = yj.e(4294926290L);
            yu startColor = new yu(logoStart);
            long accent = AppColors.accent;
            yu midColor = new yu(accent);
            long accentEnd = AppColors.accentEnd;
            List gradient = y6.J(new yu[]{startColor, midColor, new yu(accentEnd)});
            up1 logoModifier = sl1.o(logoShape, new fg1(0L, 9187343241974906880L, gradient));
            fm1 logoPolicy = gn.c(y4.r, false);
            long hash3 = $composer.compoundKeyHash;
            int keyHash3 = (int) (hash3 ^ hash3 >>> 32);
            Object locals3 = $composer.currentCompositionLocalMap();
            up1 logoMaterialized = xm.U($composer, logoModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            vv0.D(setMeasurePolicy, $composer, logoPolicy);
            vv0.D(setLocals, $composer, locals3);
            yl0.B(keyHash3, $composer, setKeyHash, $composer);
            vv0.D(setModifier, $composer, logoMaterialized);
            pz2 display = AppTypography.display;
            pz2 logoStyle = pz2.a(display, 0L, kw0.E(54), null, null, 0L, kw0.E(54), null, 16646141);
            xy2.b("C", null, NeutralColors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, null, logoStyle, $composer, 6, 0, 65530);
            $composer.endGroup(true);
            pz0.c($composer, rn2.b(companion, 24.0F));
            pz2 body;
            if (isWelcome) {
                $composer.startReplaceGroup(1984945463);
                AppComponents.CaptionText(6, 2, accent, $composer, null, "Dein IPTV-Player \u00b7 Xtream Codes");
                pz0.c($composer, rn2.b(companion, 10.0F));
                jf2 titlePolicy = if2.a(rowStart, top, $composer, 0);
                long hash4 = $composer.compoundKeyHash;
                int keyHash4 = (int) (hash4 ^ hash4 >>> 32);
                Object locals4 = $composer.currentCompositionLocalMap();
                up1 titleMaterialized = xm.U($composer, companion);
                $composer.startReusableNode();
                if ($composer.inserting) {
                    $composer.createNode(factory);
                } else {
                    $composer.useNode();
                }
                vv0.D(setMeasurePolicy, $composer, titlePolicy);
                vv0.D(setLocals, $composer, locals4);
                yl0.B(keyHash4, $composer, setKeyHash, $composer);
                vv0.D(setModifier, $composer, titleMaterialized);
                xy2.b("CHECK", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, display, $composer, 6, 0, 65534);
                xy2.b("TV", null, accent, 0L, 0L, null, 0L, 0, false, 0, 0, null, display, $composer, 6, 0, 65530);
                $composer.endGroup(true);
                pz0.c($composer, rn2.b(companion, 14.0F));
                body = AppTypography.body;
                xy2.b("Melde dich mit den Xtream-Codes-Daten deines Anbieters an. Live-TV mit Programmf\u00fchrer, Filme und Serien mit Weiterschauen \u2013 alles lokal auf diesem Ger\u00e4t.",
                        null, AppColors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, null, body, $composer, 6, 0, 65530);
                $composer.endGroup(false);
            } else {
                $composer.startReplaceGroup(1985578762);
                xy2.b(initial == null ? "NEUER ZUGANG" : "ZUGANG BEARBEITEN", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                        null, AppTypography.headline, $composer, 0, 0, 65534);
                pz0.c($composer, rn2.b(companion, 12.0F));
                body = AppTypography.body;
                xy2.b("Daten deines Anbieters (Xtream Codes). Ein kompletter get.php-Link im Server-Feld wird automatisch zerlegt.",
                        null, AppColors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, null, body, $composer, 6, 0, 65530);
                $composer.endGroup(false);
            }
            pz0.c($composer, rn2.b(companion, 18.0F));
            AppComponents.Caption("OK: Feld bearbeiten \u00b7 \u2193 n\u00e4chstes Feld", null, $composer, 6, 2);
            $composer.endGroup(true);

            // Scrollable form column.
            up1 formModifier = fh.L(k33.O0(((zp1) aq1.f(true)).e(fillHeight), k33.F0($composer)), 16.0F, 48.0F, 64.0F, 48.0F);
            ov formPolicy = mv.a(new le(16.0F, new xe0((byte) 4)), start, $composer, 6);
            long hash5 = $composer.compoundKeyHash;
            int keyHash5 = (int) (hash5 ^ hash5 >>> 32);
            Object locals5 = $composer.currentCompositionLocalMap();
            up1 formMaterialized = xm.U($composer, formModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            vv0.D(setMeasurePolicy, $composer, formPolicy);
            vv0.D(setLocals, $composer, locals5);
            yl0.B(keyHash5, $composer, setKeyHash, $composer);
            vv0.D(setModifier, $composer, formMaterialized);
            AppComponents.ActionCard((String) server.getValue(), onServerChange, "Server",
                    y6.z(rn2.a(companion, 1.0F), serverRequester), "http://anbieter.tld:8080", false, 5, 0, null,
                    $composer, 1597872, 416);
            jf2 credentialsPolicy = if2.a(new le(16.0F, new xe0((byte) 4)), top, $composer, 6);
            long hash6 = $composer.compoundKeyHash;
            int keyHash6 = (int) (hash6 ^ hash6 >>> 32);
            Object locals6 = $composer.currentCompositionLocalMap();
            up1 credentialsMaterialized = xm.U($composer, companion);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            vv0.D(setMeasurePolicy, $composer, credentialsPolicy);
            vv0.D(setLocals, $composer, locals6);
            yl0.B(keyHash6, $composer, setKeyHash, $composer);
            vv0.D(setModifier, $composer, credentialsMaterialized);
            String value = (String) user.getValue();
            Object obj18 = $composer.rememberedValue();
            if (obj18 == empty) {
                obj18 = new TextStateSetter(user, (byte) 1);
                $composer.updateRememberedValue(obj18);
            }
            AppComponents.ActionCard(value, (or0) obj18, "Benutzername", aq1.f(true), null, false, 0, 0, null,
                    $composer, 432, 496);
            String value2 = (String) pass.getValue();
            Object obj19 = $composer.rememberedValue();
            if (obj19 == empty) {
                obj19 = new TextStateSetter(pass, (byte) 2);
                $composer.updateRememberedValue(obj19);
            }
            AppComponents.ActionCard(value2, (or0) obj19, "Passwort", aq1.f(true), null, true, 0, 0, null,
                    $composer, 197040, 464);
            $composer.endGroup(true);
            String value3 = (String) name.getValue();
            Object obj20 = $composer.rememberedValue();
            if (obj20 == empty) {
                obj20 = new TextStateSetter(name, (byte) 3);
                $composer.updateRememberedValue(obj20);
            }
            or0 onNameChange = (or0) obj20;
            up1 nameWidth = rn2.a(companion, 1.0F);
            Object obj21 = $composer.rememberedValue();
            if (obj21 == empty) {
                obj21 = new KeyFocusHandler(actionRequester, (byte) 2);
                $composer.updateRememberedValue(obj21);
            }
            AppComponents.ActionCard(value3, onNameChange, "Name (optional)", ce3.t(nameWidth, (or0) obj21),
                    "z. B. Wohnzimmer", false, 0, 7, null, $composer, 12607920, 352);

            // Action buttons.
            nl centerVertically = y4.x;
            jf2 buttonsPolicy = if2.a(new le(12.0F, new xe0((byte) 4)), centerVertically, $composer, 54);
            long hash7 = $composer.compoundKeyHash;
            int keyHash7 = (int) (hash7 ^ hash7 >>> 32);
            Object locals7 = $composer.currentCompositionLocalMap();
            up1 buttonsMaterialized = xm.U($composer, companion);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            vv0.D(setMeasurePolicy, $composer, buttonsPolicy);
            vv0.D(setLocals, $composer, locals7);
            yl0.B(keyHash7, $composer, setKeyHash, $composer);
            vv0.D(setModifier, $composer, buttonsMaterialized);
            String str = ((Boolean) testing.getValue()).booleanValue() ? "Pr\u00fcfe Zugang \u2026"
                    : initial != null ? "Speichern" : "Anmelden";
            AppComponents.LabeledButton(str, saveAction, y6.z(companion, actionRequester), AppIcons.login, true, false,
                    $composer, 24576, 32);
            if (isWelcome && initial == null) {
                $composer.startReplaceGroup(1056878443);
            } else {
                $composer.startReplaceGroup(-2044118338);
                boolean accountChanged = accountBits == 32;
                Object obj22 = $composer.rememberedValue();
                if (accountChanged || obj22 == empty) {
                    obj22 = new NavigatorAction(account, (byte) 1);
                    $composer.updateRememberedValue(obj22);
                }
                AppComponents.LabeledButton("Abbrechen", (mr0) obj22, null, null, false, false, $composer, 6, 60);
            }
            $composer.endGroup(false);
            String value5 = ((Boolean) showAdvanced.getValue()).booleanValue() ? "Erweitert \u25b2" : "Erweitert \u25bc";
            Object obj23 = $composer.rememberedValue();
            if (obj23 == empty) {
                obj23 = new StateAction(showAdvanced, (byte) 1);
                $composer.updateRememberedValue(obj23);
            }
            AppComponents.LabeledButton(value5, (mr0) obj23, null, null, false, false, $composer, 48, 60);
            $composer.endGroup(true);

            String value6 = (String) error.getValue();
            if (value6 == null) {
                $composer.startReplaceGroup(1232427814);
                $composer.endGroup(false);
            } else {
                $composer.startReplaceGroup(1232427815);
                long textColor = AppColors.textBright;
                up1 errorShape = t51.i(rn2.a(companion, 1.0F), cf2.a(10.0F));
                long errorColor = AppColors.error;
                xy2.b(value6, fh.I(t51.g(sl1.p(errorShape, yu.b(0.16F, errorColor), t40.q), 1.0F,
                        yu.b(0.5F, errorColor), cf2.a(10.0F)), 14.0F),
                        textColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, body, $composer, 0, 0, 65528);
                $composer.endGroup(false);
            }
            if ((Boolean) showAdvanced.getValue()) {
                $composer.startReplaceGroup(1232973942);
                AppComponents.CaptionText(6, 6, 0L, $composer, null, "Live-Format");
                jf2 formatsPolicy = if2.a(new le(10.0F, new xe0((byte) 4)), top, $composer, 6);
                long hash8 = $composer.compoundKeyHash;
                int keyHash8 = (int) (hash8 ^ hash8 >>> 32);
                Object locals8 = $composer.currentCompositionLocalMap();
                up1 formatsMaterialized = xm.U($composer, companion);
                $composer.startReusableNode();
                if ($composer.inserting) {
                    $composer.createNode(factory);
                } else {
                    $composer.useNode();
                }
                vv0.D(setMeasurePolicy, $composer, formatsPolicy);
                vv0.D(setLocals, $composer, locals8);
                yl0.B(keyHash8, $composer, setKeyHash, $composer);
                vv0.D(setModifier, $composer, formatsMaterialized);
                $composer.startReplaceGroup(531121554);
                li0 entries = LiveFormat.entries;
                entries.getClass();
                l0 formatIterator = new l0(entries, (byte) 0);
                // One selectable chip per live stream format.
                while (formatIterator.hasNext()) {
                    LiveFormat option = (LiveFormat) formatIterator.next();
                    boolean optionChanged = $composer.changed(option.ordinal());
                    Object obj24 = $composer.rememberedValue();
                    if (optionChanged || obj24 == empty) {
                        obj24 = new ItemAction(option, format, (byte) 2);
                        $composer.updateRememberedValue(obj24);
                    }
                    AppComponents.ScaledContainer((mr0) obj24, rn2.b(companion, 40.0F), null, AppComponents.cornerLarge, 0.0F,
                            option == (LiveFormat) format.getValue() ? AppColors.accent : NeutralColors.surfaceVariant,
                            AppColors.textBright, NeutralColors.textPrimary,
                            Composables.composableLambda(-1501365262, new FormatChipContent(option, format, (byte) 0), $composer), $composer,
                            100663344, 20);
                }
                $composer.endGroup(false);
                $composer.endGroup(true);
                AppComponents.Caption("MPEG-TS startet auf Fire TV meist schneller; HLS, falls der Anbieter TS sperrt.",
                        null, $composer, 6, 2);
                String value7 = (String) epgUrl.getValue();
                Object obj25 = $composer.rememberedValue();
                if (obj25 == empty) {
                    obj25 = new TextStateSetter(epgUrl, (byte) 4);
                    $composer.updateRememberedValue(obj25);
                }
                AppComponents.ActionCard(value7, (or0) obj25, "Eigene EPG-Adresse (XMLTV, optional)", rn2.a(companion, 1.0F),
                        "leer = EPG des Anbieters", false, 5, 0, null, $composer, 1600944, 416);
                String value8 = (String) userAgent.getValue();
                Object obj26 = $composer.rememberedValue();
                if (obj26 == empty) {
                    obj26 = new TextStateSetter(userAgent, (byte) 5);
                    $composer.updateRememberedValue(obj26);
                }
                AppComponents.ActionCard(value8, (or0) obj26, "User-Agent (optional)", rn2.a(companion, 1.0F),
                        "leer = Standard", false, 0, 0, null, $composer, 28080, 480);
                String value9 = (String) referer.getValue();
                Object obj27 = $composer.rememberedValue();
                if (obj27 == empty) {
                    obj27 = new TextStateSetter(referer, (byte) 0);
                    $composer.updateRememberedValue(obj27);
                }
                AppComponents.ActionCard(value9, (or0) obj27, "Referer (optional)", rn2.a(companion, 1.0F),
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
        RestartScope it14 = $composer.endRestartGroup();
        if (it14 != null) {
            it14.block = new AccountFormRestart(container, account, initial, isWelcome, $changed);
        }
    }

    public static final void SettingsScreen(
        AppContainer container,
        AccountNavigator account,
        RawSummary active,
        GroupComposer $composer,
        int $changed
    ) {
        zx setModifier = y4.J;
        zx setKeyHash = y4.M;
        zx setLocals = y4.K;
        zx setMeasurePolicy = y4.L;
        ml start = y4.z;
        account.getClass();
        active.getClass();
        String str2 = active.id;
        $composer.startRestartGroup(1958382553);
        int dirty = $changed | ($composer.changedInstance(container) ? 4 : 2) | ($composer.changed(account) ? 32 : 16)
                | ($composer.changed(active) ? 256 : 128);
        boolean shouldRun = (dirty & 147) != 146;
        if ($composer.shouldExecute(dirty & 1, shouldRun)) {
            ga2 accountsFlow = (ga2) ((AccountsStore) container.accountsStore).accounts;
            wq2 accountsState = Flows.collectAsStateWithInitial(accountsFlow, accountsFlow.getValue(), $composer, 0, 0);
            ga2 statusFlow = (ga2) ((SessionManager) container.sessionManager).epgStatus;
            wq2 status$delegate = Flows.collectAsStateWithInitial(statusFlow, statusFlow.getValue(), $composer, 0, 0);
            Object obj = $composer.rememberedValue();
            Object empty = GroupComposer.EMPTY;
            if (obj == empty) {
                obj = new yo2();
                $composer.updateRememberedValue(obj);
            }
            // Result message of the last account check, keyed by account id.
            yo2 overrides = (yo2) obj;
            Object obj2 = $composer.rememberedValue();
            if (obj2 == empty) {
                obj2 = States.mutableStateOf(null);
                $composer.updateRememberedValue(obj2);
            }
            ts1 confirmDelete = (ts1) obj2;
            Object obj3 = $composer.rememberedValue();
            if (obj3 == empty) {
                obj3 = Effects.rememberCoroutineScope($composer);
                $composer.updateRememberedValue(obj3);
            }
            m30 context2 = (m30) obj3;
            Object obj4 = $composer.rememberedValue();
            uo0 firstRequester = (uo0) (obj4 == empty ? yl0.s($composer) : obj4);
            Boolean focusKey = account.focusKey();
            int i = dirty & 112;
            boolean accountChanged = i == 32;
            Object obj5 = $composer.rememberedValue();
            if (accountChanged || obj5 == empty) {
                obj5 = new NavigatorFocusEffect(account, firstRequester, null, (byte) 0);
                $composer.updateRememberedValue(obj5);
            }
            Effects.launchedEffect((cs0) obj5, $composer, focusKey);

            up1 screenModifier = fh.L(k33.O0(rn2.c, k33.F0($composer)), 28.0F, 26.0F, 48.0F, 40.0F);
            ov rowScope$iv = mv.a(new le(14.0F, new xe0((byte) 4)), start, $composer, 6);
            long j = $composer.compoundKeyHash;
            int keyHash = (int) (j ^ j >>> 32);
            Object locals = $composer.currentCompositionLocalMap();
            up1 screenMaterialized = xm.U($composer, screenModifier);
            qy.c.getClass();
            $composer.startReusableNode();
            boolean inserting = $composer.inserting;
            uz factory = da1.f0;
            if (inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            vv0.D(setMeasurePolicy, $composer, rowScope$iv);
            vv0.D(setLocals, $composer, locals);
            yl0.B(keyHash, $composer, setKeyHash, $composer);
            vv0.D(setModifier, $composer, screenMaterialized);
            xy2.b("EINSTELLUNGEN", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, AppTypography.headline, $composer,
                    6, 0, 65534);
            AppComponents.CaptionText(6, 6, 0L, $composer, null, "Zug\u00e4nge");
            $composer.startReplaceGroup(1766402647);
            Iterator iterator = ((AccountsState) accountsState.getValue()).accounts.iterator();
            int index = 0;
            rp1 companion;
            while (true) {
                boolean hasNext = iterator.hasNext();
                companion = rp1.b;
                if (!hasNext) {
                    break;
                }
                Object element = iterator.next();
                int nextIndex = index + 1;
                if (index < 0) {
                    y6.a0();
                    throw null;
                }
                RawSummary account3 = (RawSummary) element;
                boolean isActive = u51.d(account3.id, str2);
                up1 cardShape = t51.i(rn2.a(companion, 1.0F), cf2.a(14.0F));
                long cardColor;
                if (isActive) {
                    cardColor = AppColors.accentSurface;
                } else {
                    cardColor = yu.b(0.75F, NeutralColors.surface);
                }
                up1 cardModifier = fh.I(t51.g(sl1.p(cardShape, cardColor, t40.q), 1.0F,
                        isActive ? yu.b(0.5F, AppColors.accent) : NeutralColors.outline, cf2.a(14.0F)), 18.0F);
                ov cardPolicy = mv.a(t40.i, start, $composer, 0);
                long j2 = $composer.compoundKeyHash;
                int keyHash2 = (int) (j2 ^ j2 >>> 32);
                Object locals2 = $composer.currentCompositionLocalMap();
                up1 cardMaterialized = xm.U($composer, cardModifier);
                qy.c.getClass();
                $composer.startReusableNode();
                if ($composer.inserting) {
                    $composer.createNode(factory);
                } else {
                    $composer.useNode();
                }
                vv0.D(setMeasurePolicy, $composer, cardPolicy);
                vv0.D(setLocals, $composer, locals2);
                yl0.B(keyHash2, $composer, setKeyHash, $composer);
                vv0.D(setModifier, $composer, cardMaterialized);
                nl centerVertically = y4.x;
                jf2 headerPolicy = if2.a(t40.g, centerVertically, $composer, 48);
                long j3 = $composer.compoundKeyHash;
                int keyHash3 = (int) (j3 ^ j3 >>> 32);
                Object locals3 = $composer.currentCompositionLocalMap();
                up1 headerMaterialized = xm.U($composer, companion);
                $composer.startReusableNode();
                if ($composer.inserting) {
                    $composer.createNode(factory);
                } else {
                    $composer.useNode();
                }
                vv0.D(setMeasurePolicy, $composer, headerPolicy);
                vv0.D(setLocals, $composer, locals3);
                yl0.B(keyHash3, $composer, setKeyHash, $composer);
                vv0.D(setModifier, $composer, headerMaterialized);
                String label = account3.name;
                pz2 title = AppTypography.title;
                xy2.b(label, new sa1(1.0F, false), 0L, 0L, 0L, null, 0L, 2, false, 1, 0, null, title, $composer, 0, 3120,
                        55292);
                if (isActive) {
                    $composer.startReplaceGroup(-451641641);
                    pz0.c($composer, rn2.g(companion, 12.0F));
                    AppComponents.UppercaseLabel(6, 4, AppColors.accent, $composer, null, "Aktiv");
                    $composer.endGroup(false);
                } else {
                    $composer.startReplaceGroup(-451522477);
                    $composer.endGroup(false);
                }
                $composer.endGroup(true);
                pz0.c($composer, rn2.b(companion, 4.0F));
                String accountText = account3.server + " \u00b7 " + account3.username + " \u00b7 Live: " + account3.liveFormat.label;
                pz2 caption = AppTypography.caption;
                xy2.b(accountText, null, NeutralColors.textMuted, 0L, 0L, null, 0L, 2, false, 1, 0, null, caption,
                        $composer, 0, 3120, 55290);
                String checkResult = (String) overrides.get(account3.id);
                if (checkResult == null) {
                    $composer.startReplaceGroup(-1504289694);
                    $composer.endGroup(false);
                } else {
                    $composer.startReplaceGroup(-1504289693);
                    pz0.c($composer, rn2.b(companion, 6.0F));
                    pz2 bodySmall = AppTypography.bodySmall;
                    xy2.b(checkResult, null, AppColors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, null, bodySmall,
                            $composer, 0, 0, 65530);
                    $composer.endGroup(false);
                }
                pz0.c($composer, rn2.b(companion, 12.0F));
                jf2 actionsPolicy = if2.a(new le(10.0F, new xe0((byte) 4)), y4.w, $composer, 6);
                long j4 = $composer.compoundKeyHash;
                int keyHash4 = (int) (j4 ^ j4 >>> 32);
                Object locals4 = $composer.currentCompositionLocalMap();
                up1 actionsMaterialized = xm.U($composer, companion);
                $composer.startReusableNode();
                if ($composer.inserting) {
                    $composer.createNode(factory);
                } else {
                    $composer.useNode();
                }
                vv0.D(setMeasurePolicy, $composer, actionsPolicy);
                vv0.D(setLocals, $composer, locals4);
                yl0.B(keyHash4, $composer, setKeyHash, $composer);
                vv0.D(setModifier, $composer, actionsMaterialized);
                if (!isActive) {
                    $composer.startReplaceGroup(865951350);
                    boolean activateChanged = ((dirty & 14) == 4 || $composer.changedInstance(container)) | $composer.changed(account3) | i == 32;
                    Object obj7 = $composer.rememberedValue();
                    if (activateChanged || obj7 == empty) {
                        obj7 = new AccountCommand(container, account3, account, (byte) 1);
                        $composer.updateRememberedValue(obj7);
                    }
                    mr0 activate = (mr0) obj7;
                    up1 column;
                    // The first row's button receives the initial focus.
                    if (index == 0) {
                        column = y6.z(companion, firstRequester);
                    } else {
                        column = companion;
                    }
                    AppComponents.LabeledButton("Verwenden", activate, column, null, true, false, $composer, 24582, 40);
                    $composer.endGroup(false);
                } else {
                    $composer.startReplaceGroup(866278090);
                    $composer.endGroup(false);
                }
                boolean checkChanged = $composer.changed(account3) | $composer.changedInstance(context2) | ((dirty & 14) == 4 || $composer.changedInstance(container));
                Object obj8 = $composer.rememberedValue();
                if (checkChanged || obj8 == empty) {
                    obj8 = new CheckAccountAction(overrides, account3, context2, container, (byte) 0);
                    $composer.updateRememberedValue(obj8);
                }
                mr0 check = (mr0) obj8;
                up1 checkModifier;
                if (index == 0 && isActive) {
                    checkModifier = y6.z(companion, firstRequester);
                } else {
                    checkModifier = companion;
                }
                AppComponents.LabeledButton("Konto pr\u00fcfen", check, checkModifier, AppIcons.check, false, false,
                        $composer, 6, 48);
                boolean accountBitsChanged = i == 32;
                boolean editChanged = $composer.changed(account3) | accountBitsChanged;
                Object obj9 = $composer.rememberedValue();
                if (editChanged || obj9 == empty) {
                    obj9 = new ItemAction(account, account3, (byte) 0);
                    $composer.updateRememberedValue(obj9);
                }
                AppComponents.LabeledButton("Bearbeiten", (mr0) obj9, null, AppIcons.edit, false, false, $composer, 6, 52);
                boolean deleteChanged = $composer.changed(account3);
                Object obj10 = $composer.rememberedValue();
                if (deleteChanged || obj10 == empty) {
                    obj10 = new ItemAction((byte) 1, account3, confirmDelete, false);
                    $composer.updateRememberedValue(obj10);
                }
                mr0 requestDelete = (mr0) obj10;
                AppIcon deleteIcon = AppIcons.delete;
                AppComponents.LabeledButton("L\u00f6schen", requestDelete, null, deleteIcon, false, true, $composer,
                        196614, 20);
                $composer.endGroup(true);
                $composer.endGroup(true);
                index = nextIndex;
            }
            $composer.endGroup(false);
            boolean addChanged = i == 32;
            Object obj11 = $composer.rememberedValue();
            if (addChanged || obj11 == empty) {
                obj11 = new NavigatorAction(account, (byte) 0);
                $composer.updateRememberedValue(obj11);
            }
            AppComponents.LabeledButton("Neuer Xtream-Zugang", (mr0) obj11, null, AppIcons.add, false, false, $composer,
                    6, 52);
            pz0.c($composer, rn2.b(companion, 10.0F));
            AppComponents.CaptionText(6, 6, 0L, $composer, null, "Daten");
            // EPG info is only shown when it belongs to the active account.
            EpgInfo epg = ((EpgStatus) status$delegate.getValue()).info;
            if (epg == null || !u51.d(epg.accountId, str2)) {
                epg = null;
            }
            String str;
            if (((EpgStatus) status$delegate.getValue()).loading) {
                str = "Programmf\u00fchrer wird geladen \u2026";
            } else if (((EpgStatus) status$delegate.getValue()).error != null) {
                str = ((EpgStatus) status$delegate.getValue()).error;
                str.getClass();
            } else if (epg != null) {
                long lastUpdate = epg.updatedAt;
                if (lastUpdate > 0L) {
                    str = yl0.w("Programmf\u00fchrer: Stand ", TimeFormat.formatDate(lastUpdate), " (",
                            TimeFormat.formatTime(lastUpdate), ")");
                } else {
                    str = "Programmf\u00fchrer: noch nicht geladen";
                }
            } else {
                str = "Programmf\u00fchrer: noch nicht geladen";
            }
            pz2 body = AppTypography.body;
            xy2.b(str, null, ((EpgStatus) status$delegate.getValue()).error != null ? AppColors.error : AppColors.textSecondary,
                    0L, 0L, null, 0L, 0, false, 0, 0, null, body, $composer, 0, 0, 65530);
            int containerBits = dirty & 14;
            boolean reloadChanged = (dirty & 896) == 256 | (containerBits == 4 || $composer.changedInstance(container)) | i == 32;
            Object obj12 = $composer.rememberedValue();
            if (reloadChanged || obj12 == empty) {
                obj12 = new AccountCommand(container, active, account, (byte) 2);
                $composer.updateRememberedValue(obj12);
            }
            AppComponents.LabeledButton("Sender, Filme, Serien & EPG neu laden", (mr0) obj12, null, AppIcons.refresh,
                    false, false, $composer, 6, 52);
            pz0.c($composer, rn2.b(companion, 10.0F));
            AppComponents.CaptionText(6, 6, 0L, $composer, null, "Fernbedienung");
            $composer.startReplaceGroup(1766532489);
            for (String remote : (List<String>) y6.J(new String[]{
                    "Live-TV: \u2191/\u2193 oder \u2190/\u2192 Sender wechseln \u00b7 OK Senderliste \u00b7 Men\u00fc Infos",
                    "Filme & Serien: \u2190/\u2192 10 s spulen (halten = schneller) \u00b7 OK Pause/Weiter \u00b7 Spultasten 30 s \u00b7 Men\u00fc Tonspur",
                    "\u00dcberall: OK halten = Merkliste \u00b7 Zur\u00fcck = eine Ebene zur\u00fcck"})) {
                pz2 bodySmall = AppTypography.bodySmall;
                xy2.b(remote, null, AppColors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, null, bodySmall, $composer,
                        0, 0, 65530);
            }
            $composer.endGroup(false);
            pz0.c($composer, rn2.b(companion, 10.0F));
            AppComponents.CaptionText(6, 6, 0L, $composer, null, "\u00dcber");
            pz2 aboutStyle = AppTypography.bodySmall;
            xy2.b("Checktv 0.1.0 \u00b7 f\u00fcr Fire TV & Android TV \u00b7 Daten bleiben auf diesem Ger\u00e4t", null,
                    NeutralColors.textMuted, 0L, 0L, null, 0L, 0, false, 0, 0, null, aboutStyle, $composer, 0, 0, 65530);
            $composer.endGroup(true);
            RawSummary pendingDelete = (RawSummary) confirmDelete.getValue();
            if (pendingDelete == null) {
                $composer.startReplaceGroup(-655780750);
                $composer.endGroup(false);
            } else {
                $composer.startReplaceGroup(-655780749);
                String message = yl0.v("\u201e", pendingDelete.name,
                        "\u201c wird mit Merkliste, Verlauf und gespeicherten Listen von diesem Ger\u00e4t entfernt.");
                boolean confirmChanged = (containerBits == 4 || $composer.changedInstance(container)) | $composer.changed(pendingDelete) | i == 32;
                Object obj13 = $composer.rememberedValue();
                if (confirmChanged || obj13 == empty) {
                    obj13 = new AccountCommand(container, pendingDelete, account, (byte) 0);
                    $composer.updateRememberedValue(obj13);
                }
                mr0 confirm = (mr0) obj13;
                Object obj14 = $composer.rememberedValue();
                if (obj14 == empty) {
                    obj14 = new StateAction(confirmDelete, (byte) 0);
                    $composer.updateRememberedValue(obj14);
                }
                AppComponents.OptionRow("Zugang l\u00f6schen?", message, "L\u00f6schen", confirm, (mr0) obj14, false,
                        $composer, 24966);
                $composer.endGroup(false);
            }
        } else {
            $composer.skipToGroupEnd();
        }
        RestartScope it24 = $composer.endRestartGroup();
        if (it24 != null) {
            it24.block = new SettingsRestart(container, account, active, $changed, (byte) 0);
        }
    }
}
