/*
 * Value key built from a style builder's base, font family, density and animation, with equality
 * and hash over all four fields. Family and animation may be null; base and density must not be,
 * because equals and hashCode call methods on them.
 */
package unnamed;

import java.util.Objects;

public final class StyleKey {
  public final StyleBase baseStyle;

  public final FontFamilyRef overrideFamily;
    public final DensityInfo density;
    public final AnimationSpec animation;
  public StyleKey(StyleBuilder builder) {
      // The builder's fields are cast here, so a builder holding other types fails at construction
      // with ClassCastException.
      baseStyle = (StyleBase) builder.base;
      overrideFamily = (FontFamilyRef) builder.family;
      density = (DensityInfo) builder.density;
      animation = (AnimationSpec) builder.animation;
  }

  @Override
  public final boolean equals(Object other) {
    if (this != other) {
        if (other instanceof StyleKey) {
        StyleKey that = (StyleKey) other;
        if (this.baseStyle.equals(that.baseStyle) && Objects.equals(this.overrideFamily, that.overrideFamily) && this.density.equals(that.density) && Objects.equals(this.animation, that.animation)) {
        return true;
      }
    }

    return false;
 } else {
       return true;
    }
  }

  @Override
  public final int hashCode() {
      int baseHash = this.baseStyle.hashCode() * 961;
      FontFamilyRef fontFamilyRef = this.overrideFamily;
      // A null family or animation adds 0, consistent with equals treating two nulls as equal.
      int withFamily = (baseHash + (fontFamilyRef == null ? 0 : fontFamilyRef.hashCode())) * 31;
      int withDensity = (this.density.hashCode() + withFamily) * 31;
      AnimationSpec animationSpec = this.animation;
      return withDensity + (animationSpec != null ? animationSpec.hashCode() : 0);
  }
}
