/*
 * A MetadataFrame value with an id, an optional name and a url, compared on all three and printed
 * with id and url only.
 */
package unnamed;

import java.util.Objects;

public final class StreamKey extends MetadataFrame {
    public final String name;
    public final String url;

    public StreamKey(String id, String name, String url) {
        super(id);
        this.name = name;
        this.url = url;
    }

    @Override
    public final boolean equals(Object obj) {
        // An exact class match is required, so a subclass instance never equals a StreamKey; id
        // and url are dereferenced and must be non-null, while name may be null.
        if (this != obj) {
            if (obj != null) {
                Class<?> cls = obj.getClass();
                if (StreamKey.class == cls) {
                    StreamKey other = (StreamKey) obj;
                    if (this.id.equals(other.id) && Objects.equals(this.name, other.name) && this.url.equals(other.url)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // E.g. id hash 1, null name and url hash 2 give (528 * 31 + 0) * 31 + 2 = 507410.
        int result = (527 + this.id.hashCode()) * 31;
        String name = this.name;
        return ((result + (name != null ? name.hashCode() : 0)) * 31) + this.url.hashCode();
    }

    @Override
    public final String toString() {
        return this.id + ": url=" + this.url;
    }
}
