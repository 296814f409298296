/*
 * Maps keys to values in one flat array. Writes never change an existing store: put returns this
 * store or a new one. current() returns the store the registry holder has, or the shared EMPTY
 * one.
 */
package unnamed;

import java.util.Arrays;

public final class ValueStore {
   public static final ValueStore EMPTY = new ValueStore(new Object[0]);
   // Keys at even indices, each followed by its value.
   public final Object[] entries;

   public ValueStore(Object[] entries) {
      this.entries = entries;
   }

   /**
    * Falls back to the shared EMPTY store when the registry's holder has none.
    */
   public static ValueStore current() {
      ContextHolder holder = ContextRegistry.holder;
      ValueStore current = holder.current();
      if (current != null) {
         return current;
      } else {
         holder.getClass();
         return EMPTY;
      }
   }

   /**
    * Scans even indices and compares keys with ==, not equals. Returns null both for a missing key
    * and for a key mapped to null.
    */
   public Object get(AcknowledgeParams key) {
      int n = 0;

      while(n < this.entries.length) {
         if (this.entries[n] == key) {
            return this.entries[n + 1];
         }

         n += 2;
      }

      return null;
   }

   /**
    * If the key is present with the same value by identity, returns this. Otherwise it returns a
    * new store: for entries [k, v], put(k, w) gives [k, w] and put(j, x) gives [k, v, j, x].
    */
   public ValueStore put(AcknowledgeParams key, ContextElement value) {
      int n = 0;

      while(n < this.entries.length) {
         if (this.entries[n] == key) {
            if (this.entries[n + 1] == value) {
               return this;
            }

            // Cloning leaves the old array untouched for anyone still holding this store.
            Object[] copy = (Object[])this.entries.clone();
            copy[n + 1] = value;
            return new ValueStore(copy);
         }

         n += 2;
      }

      // A new key is appended at the end, so the array grows by two slots for each distinct key.
      Object[] grown = Arrays.copyOf(this.entries, this.entries.length + 2);
      grown[grown.length - 2] = key;
      grown[grown.length - 1] = value;
      return new ValueStore(grown);
   }

   @Override
   public String toString() {
      java.lang.StringBuilder sb = new java.lang.StringBuilder("{");

      // Entries [a, 1, b, 2] build "{a=1, b=2, " before trimming.
      for(int n = 0; n < this.entries.length; n += 2) {
         sb.append(this.entries[n]);
         sb.append('=');
         sb.append(this.entries[n + 1]);
         sb.append(", ");
      }

      // Drops the trailing ", " only when at least one pair was appended; an empty store prints
      // "{}".
      if (sb.length() > 1) {
         sb.setLength(sb.length() - 2);
      }

      sb.append('}');
      String result = sb.toString();
      return result;
   }
}
