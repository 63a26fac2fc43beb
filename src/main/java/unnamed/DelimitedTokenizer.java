package unnamed;

import java.util.ArrayList;

/**
 * Holds tokens, a cursor and a mode; the shared specs split on ':' and '*'.
 */
public final class DelimitedTokenizer {
  public final ArrayList tokens;

  public int cursor;

  public byte mode;


    public static final Spec colonTokenizer;
  public static final Spec starTokenizer;
    static {
        CharDelimiter colon = new CharDelimiter(':');

        colonTokenizer = new Spec(new TokenizerAdapter(colon));

        CharDelimiter star = new CharDelimiter('*');
        starTokenizer = new Spec(new TokenizerAdapter(star));

    }

  public DelimitedTokenizer() {
    this.tokens = new ArrayList<>();
    this.mode = 0;
  }

}
