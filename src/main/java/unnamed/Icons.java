/*
 * Defines the app's vector icons as static constants, each built once at class load by
 * IconBuilder.icon from a name and a list of paths. Outline icons pass SVG path strings, and
 * shapes from roundedRect and circle, to IconBuilder.strokes. The rest build IconPath objects
 * directly with true as the second argument. Java runs the field initializers and static blocks in
 * the order they appear, so every IconBuilder.icon call here happens in that sequence during class
 * initialization.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

public abstract class Icons {

	/**
	 * strokes accepts a mix of shape results and raw path strings in one call, as here with a
	 * roundedRect and a path.
	 */
	public static final VectorIcon liveIcon = IconBuilder.icon("live", IconBuilder.strokes(IconBuilder.roundedRect(3, 6, 18, 13, 2), "m8 2 4 4 4-4"));
	public static final VectorIcon movieIcon = IconBuilder.icon("movie", IconBuilder.strokes(
			IconBuilder.roundedRect(3, 4, 18, 16, 2),
			"M7 4v16M17 4v16M3 9h4M3 15h4M17 9h4M17 15h4"
		));
	public static final VectorIcon seriesIcon = IconBuilder.icon("series", IconBuilder.strokes(IconBuilder.roundedRect(2, 7, 15, 12, 2), "M6 4h13a3 3 0 0 1 3 3v9"));
	public static final VectorIcon starIcon = IconBuilder.icon("star", IconBuilder.strokes("m12 3 2.7 5.6 6.1.9-4.4 4.3 1 6.1L12 17l-5.4 2.9 1-6.1-4.4-4.3 6.1-.9z"));
	/**
	 * Same path string as starIcon, but wrapped in an IconPath with true instead of being passed
	 * to strokes.
	 */
	public static final VectorIcon starFilledIcon = IconBuilder.icon("star-filled",
			CollectionsKt.listOf(new IconPath("m12 3 2.7 5.6 6.1.9-4.4 4.3 1 6.1L12 17l-5.4 2.9 1-6.1-4.4-4.3 6.1-.9z", true)));
	public static final VectorIcon historyIcon = IconBuilder.icon("history", IconBuilder.strokes("M3 12a9 9 0 1 0 3-6.7L3 8", "M3 3v5h5M12 7v5l3 2"));
	/**
	 * Three circle shapes follow the path string in the same strokes call, so argument order does
	 * not have to group strings first.
	 */
	public static final VectorIcon settingsIcon = IconBuilder.icon("settings",IconBuilder.strokes(
			"M4 6h10M18 6h2M4 12h4M12 12h8M4 18h12", IconBuilder.circle(16,6,2), IconBuilder.circle(10,12,2), IconBuilder.circle(18,18,2)));
	public static final VectorIcon plusIcon = IconBuilder.icon("plus", IconBuilder.strokes("M12 5v14M5 12h14"));
	public static final VectorIcon searchIcon = IconBuilder.icon("search", IconBuilder.strokes(IconBuilder.circle(11,11,7), "m20 20-3.5-3.5"));
	public static final VectorIcon refreshIcon = IconBuilder.icon("refresh",IconBuilder.strokes(
			"M20 11a8 8 0 0 0-14.7-4.3L4 8", "M4 4v4h4M4 13a8 8 0 0 0 14.7 4.3L20 16", "M20 20v-4h-4"));

	static {
		// Runs between the initializers of refreshIcon and playIcon, following Java's textual
		// order.
		IconBuilder.icon("close", IconBuilder.strokes("M6 6l12 12M18 6 6 18"));
	}

	/**
	 * Built as an IconPath with true, like starFilledIcon, not through strokes.
	 */
	public static final VectorIcon playIcon   = IconBuilder.icon("play", CollectionsKt.listOf(new IconPath("M8 5.5v13a1 1 0 0 0 1.5.9l10.4-6.5a1 1 0 0 0 0-1.8L9.5 4.6A1 1 0 0 0 8 5.5z", true)));
	/**
	 * Both entries wrap a roundedRect result in an IconPath with true, so roundedRect output works
	 * outside strokes as well.
	 */
	public static final VectorIcon pauseIcon  = IconBuilder.icon("pause", CollectionsKt.listOf(new IconPath[]{
			new IconPath(IconBuilder.roundedRect(6, 4.5f, 4.2f, 15, 1.2f), true), new IconPath(IconBuilder.roundedRect(13.8f, 4.5f, 4.2f, 15, 1.2f), true)}));
	public static final VectorIcon rewindIcon = IconBuilder.icon("rewind",IconBuilder.strokes("M11 19 3 12l8-7zM21 19l-8-7 8-7z"));
	public static final VectorIcon trashIcon  = IconBuilder.icon("trash",IconBuilder.strokes("M4 7h16M10 11v6M14 11v6M6 7l1 13h10l1-13M9 7V4h6v3"));
	public static final VectorIcon editIcon   = IconBuilder.icon("edit", IconBuilder.strokes("M4 20h4L19 9l-4-4L4 16z", "m13 7 4 4"));
	public static final VectorIcon checkIcon  = IconBuilder.icon("check",IconBuilder.strokes("m5 12.5 4.5 4.5L19 7.5"));
	public static final VectorIcon back10Icon = IconBuilder.icon("back10",IconBuilder.strokes("M4.5 12a7.5 7.5 0 1 0 2.2-5.3", "M4 3.5v4h4"));
	public static final VectorIcon forward10Icon = IconBuilder.icon("forward10",IconBuilder.strokes("M19.5 12a7.5 7.5 0 1 1-2.2-5.3", "M20 3.5v4h-4"));
	/**
	 * Combines a path string and a roundedRect result as two IconPath entries in one list.
	 */
	public static final VectorIcon nextIcon    = IconBuilder.icon("next",CollectionsKt.listOf(new IconPath[]{
			new IconPath("M5 5.5v13a1 1 0 0 0 1.5.9l9.4-6.5a1 1 0 0 0 0-1.8L6.5 4.6A1 1 0 0 0 5 5.5z", true), new IconPath(IconBuilder.roundedRect(17, 5, 2.6f, 14, 1), true)}));
	/**
	 * Three arguments to strokes: one roundedRect and two path strings.
	 */
	public static final VectorIcon audioIcon   = IconBuilder.icon("audio",IconBuilder.strokes(IconBuilder.roundedRect(3, 5, 18, 13, 2),"M7 10h3M7 14h6M13 10h4M16 14h1","M8 18l-2 3"));
	public static final VectorIcon userIcon   = IconBuilder.icon("user",IconBuilder.strokes(IconBuilder.circle(12,8,4), "M4 21a8 8 0 0 1 16 0"));

	static {
		IconBuilder.icon("list", IconBuilder.strokes("M8 6h12M8 12h12M8 18h12", "M4 6h.01M4 12h.01M4 18h.01"));
		IconBuilder.icon("info", IconBuilder.strokes(IconBuilder.circle(12,12,9), "M12 11v6M12 7.5v.01"));
	}

}
