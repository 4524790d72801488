package androidx.core.content.res;

import android.provider.FontRequest;

/**
 * A font family fetched from a font provider: the request, the fetch strategy and the timeout.
 */
public final class ProviderResourceEntry implements FamilyResourceEntry {

   private final FontRequest request;
   private final int strategy;
   private final int timeoutMs;


   /**
    * Values are kept exactly as given and nothing is checked, so a null request comes back from
    * getRequest() as null.
    */
   public ProviderResourceEntry(FontRequest request, int strategy, int timeoutMs) {
      this.request = request;
      this.strategy = strategy;
      this.timeoutMs = timeoutMs;
   }

   public int getFetchStrategy() {
      return this.strategy;
   }

   public FontRequest getRequest() {
      return this.request;
   }

   public int getTimeout() {
      return this.timeoutMs;
   }
}
