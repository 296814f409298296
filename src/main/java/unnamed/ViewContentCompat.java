/*
 * Bridges ContentPayload to the platform's View receive-content calls: the payload is converted to
 * a ContentInfo and passed to the view, and whatever the view leaves unconsumed is wrapped back.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

public abstract class ViewContentCompat {
   public static String[] getReceiveContentMimeTypes(View view) {
      return view.getReceiveContentMimeTypes();
   }

   public static ContentPayload performReceiveContent(View view, ContentPayload payload) {
      ContentInfo info = payload.compat.toContentInfo();
      Objects.requireNonNull(info);
      ContentInfo received = view.performReceiveContent(info);
      ContentPayload result;
      // Null means the view consumed everything; the same instance means nothing was consumed, so
      // the original payload is returned without rewrapping.
      if (received == null) {
         result = null;
      } else {
         if (received == info) {
            return payload;
         }

         result = new ContentPayload(new ContentInfoHolder(received));
      }

      return result;
   }
}
