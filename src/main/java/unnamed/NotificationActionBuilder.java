/*
 * Sets up the fields of a notification action from an icon resource id, a label and a
 * PendingIntent. An id of 0 gives no icon. Otherwise the constructor takes a type value from the
 * IconCompat, and if that value is -1 it looks the type up on iconObj, through Api28Compat on API
 * 28 and later or by reflection before that. iconResource is filled only when the type ends up as
 * 2. The extras bundle starts empty, and showsUserInterface and allowGeneratedReplies are always
 * true.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import java.lang.reflect.InvocationTargetException;

public final class NotificationActionBuilder {
   public boolean allowGeneratedReplies;
   public IconCompat icon;
   public int iconResource;
   public final CharSequence title;
   public final PendingIntent actionIntent;
   public final Bundle extras;
   public final boolean showsUserInterface;

   public NotificationActionBuilder(int iconId, CharSequence text, PendingIntent intent) {
      IconCompat compat;
      if (iconId == 0) {
         compat = null;
      } else {
         compat = IconCompat.a(iconId);
      }

      Bundle bundle = new Bundle();
      this.allowGeneratedReplies = true;
      this.icon = compat;
      if (compat != null) {
         int type = compat.a;
         // Only -1 triggers the lookup. Any other value is used as it is.
         if (type == -1) {
            Object iconObj = compat.b;
            if (Build.VERSION.SDK_INT >= 28) {
               type = Api28Compat.getIconType(iconObj);
            } else {
               // Older platforms expose the icon type only through a hidden method
               try {
                  type = (Integer) iconObj.getClass().getMethod("getType", null).invoke(iconObj, null);
               } catch (IllegalAccessException e) {
                  // Each reflection failure is logged and leaves the type at -1, so the check
                  // below fails and iconResource stays 0.
                  Log.e("IconCompat", "Unable to get icon type " + iconObj, e);
                  type = -1;
               } catch (InvocationTargetException e) {
                  Log.e("IconCompat", "Unable to get icon type " + iconObj, e);
                  type = -1;
               } catch (NoSuchMethodException e) {
                  Log.e("IconCompat", "Unable to get icon type " + iconObj, e);
                  type = -1;
               }
            }
         }

         // With an icon id of 0, or any type other than 2, iconResource keeps its default 0.
         if (type == 2) {
            this.iconResource = compat.b();
         }
      }

      this.title = LogFileSet.limitLength(text);
      this.actionIntent = intent;
      this.extras = bundle;
      this.showsUserInterface = true;
      this.allowGeneratedReplies = true;
   }
}
