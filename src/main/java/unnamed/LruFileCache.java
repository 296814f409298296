/*
 * Keeps an LRU map of files that also deletes an evicted entry's file from disk once the map grows
 * past maxEntries.
 */
package unnamed;

import java.io.File;
import java.util.Map;
import java.util.logging.Logger;

public final class LruFileCache extends LruCacheBase {
   public static final Logger LOGGER = Logger.getLogger(LruFileCache.class.getName());

   @Override
   public final boolean removeEldestEntry(Map.Entry eldest) {
      // Evicts only when size exceeds maxEntries; a null or missing file is skipped, and a failed
      // delete is logged while the entry is still removed.
      if(this.size() > this.maxEntries) {
         File file = (File)eldest.getValue();
         if(file != null && file.exists() && !file.delete()) {
            String message = "could not delete file: " + file;
            LOGGER.severe(message);
         }

         return true;
      } else {
         return false;
      }
   }

   public LruFileCache(int maxEntries) {
      super(maxEntries);
   }
}
