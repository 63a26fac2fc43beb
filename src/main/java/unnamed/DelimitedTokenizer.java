/*
 * Holds a token list, a cursor and a mode byte, plus shared Guava splitters on ':' and '*'.
 * Instances start empty in mode 0, and the splitters are immutable, so all instances can share
 * them.
 */
package unnamed;

import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;

import java.util.ArrayList;

public final class DelimitedTokenizer {
  public final ArrayList tokens;

  public int cursor;

  public byte mode;


    public static final Splitter colonTokenizer;
  public static final Splitter starTokenizer;
    static {
        CharMatcher colon = CharMatcher.is(':');

        colonTokenizer = Splitter.on(colon);

        CharMatcher star = CharMatcher.is('*');
        starTokenizer = Splitter.on(star);

    }

  public DelimitedTokenizer() {
    this.tokens = new ArrayList<>();
    this.mode = 0;
  }

}
