package unnamed

/** The app's colours as packed ARGB values. */
object Colors {
    /**
     * Each value is 0xAARRGGBB; Long keeps the full alpha byte 0xFF positive, which an Int could
     * not.
     */
    const val accent = 0xFF3DA5F5L
    const val destructive = 0xFFB3261EL
    const val accentEnd = 0xFF6C5CE7L
    const val accentSurface = 0xFF15304AL
    const val error = 0xFFE5484DL
    const val gradientStart = 0xFF1B2A3AL
    const val textBright = 0xFFFFFFFFL
    const val textPrimary = 0xFFF2F4F7L
    const val textSecondary = 0xFFAAB2BDL
}

/**
 * Same packed ARGB format as Colors.
 */
object ThemePalette {
    const val background = 0xFF0E1116L
    const val border = 0xFF2C3440L
    const val cardBackground = 0xFF161B22L
    const val hint = 0xFF7D8693L
    const val label = 0xFF9FB4C8L
    const val onSurface = 0xFFE6E9EDL
    const val surface = 0xFF1C222BL
    const val surfaceVariant = 0xFF26303BL
    const val track = 0xFF333B46L
}

/** The styles the widgets use, taken from the app typography in TextDefaults. */
object TextStyles {
    @JvmField val label = TextDefaults.titleMedium
    @JvmField val heading = TextDefaults.headlineLarge
    @JvmField val body = TextDefaults.headlineSmall
    @JvmField val caption = TextDefaults.titleSmall
    @JvmField val emphasis = TextDefaults.labelLarge
    @JvmField val display = TextDefaults.displayLarge
    @JvmField val title = TextDefaults.headlineMedium
    @JvmField val bodySmall = TextDefaults.titleLarge
}

class IconPath(val d: String, val filled: Boolean)

/** Builds the app's icons from SVG path data on a 24 by 24 grid. */
object IconBuilder {
    @JvmStatic
    fun icon(name: String, paths: List<*>) = VectorIcon(name, paths)

    /** Outlined paths; each part is a path string. */
    @JvmStatic
    fun strokes(vararg parts: Any?) = parts.map { IconPath(it as String, false) }

    @JvmStatic
    fun roundedRect(x: Float, y: Float, w: Float, h: Float, r: Float) =
        "M${x + r} ${y}h${w - 2 * r}a$r $r 0 0 1 $r ${r}v${h - 2 * r}a$r $r 0 0 1-$r ${r}h${2 * r - w}a$r $r 0 0 1-$r-${r}v${2 * r - h}a$r $r 0 0 1 $r-${r}z"

    @JvmStatic
    fun circle(cx: Float, cy: Float, r: Float) = "M${cx - r} ${cy}a$r $r 0 1 0 ${2 * r} 0a$r $r 0 1 0-${2 * r} 0"
}
