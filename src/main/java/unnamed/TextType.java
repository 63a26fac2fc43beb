/*
 * Distinguishes editable text from static, non-editable text.
 */
package unnamed;

public enum TextType {
   EditableText,
   StaticText;
}
