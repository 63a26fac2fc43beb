/*
 * Defines a fixed set of shared TextStyle constants that are created once, when the class is
 * initialized, and read through the static fields. The class is abstract, so it cannot be
 * instantiated directly. Each style is one eight-argument TextStyle call built from TextUnits.sp
 * and TextUnits.em values plus FontWeight and FontFamilies constants, so reading these fields
 * initializes those classes first. The styles are grouped by name into display, headline, title,
 * body and label sets, but the names do not follow size order.
 */
package unnamed;

public abstract class TextDefaults {

  /**
   * displayLarge is the only style here whose seventh argument, sp(42), is smaller than its
   * second, sp(44). In every other style the seventh is equal to or larger than the second. The
   * three display styles and titleMedium pass a TextUnits.em value as the fifth argument and
   * 16645977 as the last. Every other style passes 0L and 16646105, so across this file these two
   * arguments change together.
   */
  public static final TextStyle displayLarge = new TextStyle(
                                                            0L,
                                                            TextUnits.sp(44),
                                                            FontWeight.display,
                                                             FontFamilies.display,
                                                            TextUnits.em(0.5),
                                                            0,
                                                            TextUnits.sp(42),
                                                            16645977);

  /**
   * displayMedium and displaySmall keep the second and seventh arguments equal, at 32 and 24 sp,
   * and lower the em argument from 0.5 to 0.4.
   */
  public static final TextStyle displayMedium =     new TextStyle(
                                                            0L,
                                                            TextUnits.sp(32),
                                                            FontWeight.display,
                                                            FontFamilies.display,
                                                            TextUnits.em(0.5),
                                                            0,
                                                            TextUnits.sp(32),
                                                            16645977);

  public static final TextStyle displaySmall = new TextStyle(
                                                            0L,
                                                            TextUnits.sp(24),
                                                            FontWeight.display,
                                                             FontFamilies.display,
                                                            TextUnits.em(0.4),
                                                            0,
                                                            TextUnits.sp(24),
                                                            16645977);

  /**
   * All three headline styles share sp(15) and the headline family. Only headlineLarge uses
   * FontWeight.headline, and the seventh argument steps down through 21, 20 and 19 sp from large
   * to small.
   */
  public static final TextStyle headlineLarge = new TextStyle(
                                                            0L,
                                                            TextUnits.sp(15),
                                                            FontWeight.headline,
                                                            FontFamilies.headline,
                                                            0L,
                                                            0,
                                                            TextUnits.sp(21),
                                                            16646105);

  public static final TextStyle headlineMedium = new TextStyle(
                                                            0L,
                                                            TextUnits.sp(15),
                                                            FontWeight.subheadline,
                                                             FontFamilies.headline,
                                                            0L,
                                                            0,
                                                            TextUnits.sp(20),
                                                            16646105);

  public static final TextStyle headlineSmall = new TextStyle(
                                                            0L,
                                                            TextUnits.sp(15),
                                                             FontWeight.subheadline,
                                                             FontFamilies.headline,
                                                            0L,
                                                            0,
                                                            TextUnits.sp(19),
                                                            16646105);

  /**
   * titleLarge and titleSmall match in every argument except the font family, which is headline
   * here and body in titleSmall. An edit to their shared values has to be made in both.
   */
  public static final TextStyle titleLarge = new TextStyle(
                                                            0L,
                                                            TextUnits.sp(13),
                                                            FontWeight.headline,
                                                             FontFamilies.headline,
                                                            0L,
                                                            0,
                                                            TextUnits.sp(17),
                                                            16646105);

  /**
   * titleMedium, at sp(11), is the smallest style and the only title with an em argument. Its em
   * value of 1.6 is larger than any display style uses.
   */
  public static final TextStyle titleMedium = new TextStyle(
                                                           0L,
                                                           TextUnits.sp(11),
                                                           FontWeight.body,
                                                            FontFamilies.body,
                                                           TextUnits.em(1.6),
                                                           0,
                                                           TextUnits.sp(14),
                                                           16645977);

  public static final TextStyle titleSmall = new TextStyle(
                                                            0L,
                                                            TextUnits.sp(13),
                                                             FontWeight.headline,
                                                             FontFamilies.body,
                                                            0L,
                                                            0,
                                                            TextUnits.sp(17),
                                                            16646105);

  /**
   * bodyLarge, at sp(40), is larger than displayMedium and displaySmall despite its name, and it
   * is the only body style defined.
   */
  public static final TextStyle bodyLarge =  new TextStyle(
                                                            0L,
                                                            TextUnits.sp(40),
                                                            FontWeight.body,
                                                             FontFamilies.body,
                                                            0L,
                                                            0,
                                                            TextUnits.sp(40),
                                                            16646105);

  /**
   * labelLarge pairs the label weight with the headline family. Its second argument, sp(15),
   * matches the headlines, and its seventh is sp(18).
   */
  public static final TextStyle labelLarge = new TextStyle(
                                                            0L,
                                                            TextUnits.sp(15),
                                                             FontWeight.label,
                                                             FontFamilies.headline,
                                                            0L,
                                                            0,
                                                            TextUnits.sp(18),
                                                            16646105);
}
