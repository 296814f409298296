/*
 * Maps view state sets to corner values: inflateItems reads item children from XML and feeds each
 * one to addState, and resolve later picks a value for a given state. Entries live in two parallel
 * arrays that share one count, so index i of stateSets pairs with index i of values, and insertion
 * order sets match priority. defaultValue is the fallback when no entry matches.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.StateSet;

import org.xmlpull.v1.XmlPullParser;

public final class ShapeAppearanceStateMap {
   public int count;
   /**
    * Set by the first entry added and replaced by any later entry whose state set is empty.
    */
   public CornerValue defaultValue;
   /**
    * Parallel to values; slots at or past count are unused capacity, which starts at ten.
    */
   public int[][] stateSets;
   public CornerValue[] values;

   public ShapeAppearanceStateMap() {
      this.stateSets = new int[10][];
      this.values = new CornerValue[10];
   }

   public static ShapeAppearanceStateMap withDefault(CornerValue value) {
      ShapeAppearanceStateMap map = new ShapeAppearanceStateMap();
      map.addState(StateSet.WILD_CARD, value);
      return map;
   }

   public final void addState(int[] stateSet, CornerValue value) {
      int count = this.count;
      if(count == 0 || stateSet.length == 0) {
         this.defaultValue = value;
      }

      int[][] stateSets = this.stateSets;
      // Grows both arrays by ten when full; with count 10 the new arrays hold 20, and the first
      // count entries are copied over.
      if(count >= stateSets.length) {
         int[][] grownStateSets = new int[count + 10][];
         System.arraycopy(stateSets, 0, grownStateSets, 0, count);
         this.stateSets = grownStateSets;
         CornerValue[] grownValues = new CornerValue[this.count + 10];
         System.arraycopy(this.values, 0, grownValues, 0, this.count);
         this.values = grownValues;
      }

      stateSets = this.stateSets;
      count = this.count;
      stateSets[count] = stateSet;
      this.values[count] = value;
      this.count = count + 1;
   }

   // Returns the value of the first matching state set, else of the first wildcard entry, else the default.
   public final CornerValue resolve(int[] state) {
      int[][] stateSets = this.stateSets;
      int index = 0;

      int count;
      while(true) {
         count = this.count;
         if(index >= count) {
            index = -1;
            break;
         }

         // An empty state set matches any state, so a wildcard entry placed early hides every
         // entry after it.
         if(StateSet.stateSetMatches(stateSets[index], state)) {
            break;
         }

         ++index;
      }

      int match = index;
      if(index < 0) {
         int[] wildCard = StateSet.WILD_CARD;
         stateSets = this.stateSets;
         match = 0;

         while(true) {
            count = this.count;
            index = -1;
            if(match >= count) {
               break;
            }

            if(StateSet.stateSetMatches(stateSets[match], wildCard)) {
               index = match;
               break;
            }

            ++match;
         }

         match = index;
      }

      return match < 0?this.defaultValue:this.values[match];
   }

   // Event types: 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG.
   public final void inflateItems(Context context, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) {
      // Items must sit one level below the parser's current element; the loop ends at that
      // element's end tag or at the end of the document.
      int innerDepth = parser.getDepth() + 1;

      while(true) {
         int type = parser.next();
         if(type == 1) {
            return;
         }

         int depth = parser.getDepth();
         if(depth < innerDepth && type == 3) {
            return;
         }

         if(type == 2 && depth <= innerDepth && parser.getName().equals("item")) {
            Resources resources = context.getResources();
            TypedArray array;
            // Without a theme, theme attribute references in the item are not resolved.
            if(theme == null) {
               array = resources.obtainAttributes(attrs, Styleable.ShapeAppearance);
            } else {
               array = theme.obtainStyledAttributes(attrs, Styleable.ShapeAppearance, 0, 0);
            }

            // A missing corner size falls back to a fixed zero value.
            CornerValue cornerValue = CornerTreatments.getCornerSize(array, Styleable.ShapeAppearance_cornerSize, new FixedCornerValue(0.0F));
            array.recycle();
            int attributeCount = attrs.getAttributeCount();
            int[] stateSet = new int[attributeCount];
            int stateCount = 0;

            int attribute;
            for(int i = 0; i < attributeCount; ++i) {
               attribute = attrs.getAttributeNameResource(i);
               // Every other attribute counts as a state; an item with one state set true and
               // another set false yields {idA, -idB}.
               if(attribute != MotionAttrs.cornerSize) {
                  // A state declared false is stored as its negated id.
                  if(!attrs.getAttributeBooleanValue(i, false)) {
                     attribute = -attribute;
                  }

                  stateSet[stateCount] = attribute;
                  ++stateCount;
               }
            }

            // Shrinks the array to the states kept, dropping slots left unused by skipped
            // attributes.
            stateSet = StateSet.trimStateSet(stateSet, stateCount);
            this.addState(stateSet, cornerValue);
         }
      }
   }
}
