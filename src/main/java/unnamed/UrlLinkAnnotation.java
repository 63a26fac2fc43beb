/*
 * Link annotation pointing at a URL, with an optional LinkStyle. Equality compares url by value
 * and destination in a null-safe way.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UrlLinkAnnotation extends LinkAnnotationBase {
   public final String url;
   public final LinkStyle destination;

   public UrlLinkAnnotation(String url, LinkStyle destination) {
      this.url = url;
      this.destination = destination;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof UrlLinkAnnotation) {
            UrlLinkAnnotation annotation = (UrlLinkAnnotation)other;
            if (!this.url.equals(annotation.url) || !Intrinsics.areEqual(this.destination, annotation.destination)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // A null destination contributes 0. With a url hash of 1 and no destination, the result is
      // (31 + 0) * 31 = 961.
      int urlHash = this.url.hashCode() * 31;
      LinkStyle destination = this.destination;
      int destinationHash;
      if (destination != null) {
         destinationHash = destination.hashCode();
      } else {
         destinationHash = 0;
      }

      return (urlHash + destinationHash) * 31;
   }

   @Override
   public final String toString() {
      // Only url appears in the text form; destination is left out.
      return "LinkAnnotation.Url(url=" + this.url + ")";
   }
}
