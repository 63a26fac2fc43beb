/*
 * Line-height span that forces each line to a fixed pixel height by rescaling the font metrics in
 * proportion to the font's own height.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class FixedLineHeightSpan implements LineHeightSpan {
  public final float lineHeight;

  @Override
  public final void chooseHeight(CharSequence text, int start, int end, int spanstartv, int currentHeight, Paint.FontMetricsInt fm) {
      int fontHeight = fm.descent - fm.ascent;
      if (fontHeight <= 0) {
      } else {
          int targetHeight = (int) (float) Math.ceil(this.lineHeight);
          // Example: ascent -20 and descent 5 give a height of 25; with lineHeight 30, descent
          // becomes ceil(5*30/25)=6 and ascent becomes 6-30=-24.
          fm.descent = (int) Math.ceil((double) fm.descent * (double) (1.0F * (float) targetHeight / (float) fontHeight));
          fm.ascent = fm.descent - targetHeight;
      }
  }

  public FixedLineHeightSpan(float lineHeight) {

      this.lineHeight = lineHeight;
  }
}
