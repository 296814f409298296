/*
 * Orders views by elevation read through ViewCompat, highest first, so sorting puts raised views
 * ahead of lower ones.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.Comparator;

public final class ElevationComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      View firstView = (View) first;
      View secondView = (View) second;
      float firstElevation = ViewCompat.getElevation(firstView);
      float secondElevation = ViewCompat.getElevation(secondView);
      // Reversed signs give descending order: elevations 4 and 2 yield -1, so the 4 sorts first;
      // equal elevations yield 0.
      if (firstElevation > secondElevation) {
         return -1;
      } else {
         int result;
         if (firstElevation < secondElevation) {
            result = 1;
         } else {
            result = 0;
         }

         return result;
      }
   }
}
