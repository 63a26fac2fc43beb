/*
 * Cache key that compares keys through a Guava Equivalence instead of equals, compares the kind by
 * identity, and requires equal hashers on both sides.
 */
package unnamed;

import com.google.common.base.Equivalence;

import java.util.Objects;

public final class CacheKey {
  public final Object key;

  public final Equivalence hasher;
    public final Object kind;
    public CacheKey(String key, Equivalence hasher, Object kind) {
      this.key = key;
      this.hasher = hasher;
      this.kind = kind;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
          return true;
        }
        if (other instanceof CacheKey) {
          CacheKey that = (CacheKey) other;
          if (Objects.equals(this.hasher, that.hasher) && this.hasher.equivalent(this.key, that.key) && this.kind == that.kind) {
            return true;
          }
        }

        return false;
  }

  @Override
  public final int hashCode() {
    // Combines the hasher's hash, the equivalence hash of the key and the kind's hash, so two keys
    // the equivalence treats as equal hash alike.
    int hasherHash = this.hasher.hashCode();
    return (((hasherHash * 31) + this.hasher.hash(this.key)) * 31) + this.kind.hashCode();
  }
}
