/*
 * Reads and writes JSON values of unknown static type by delegating to adapters for List, Map,
 * String, Double and Boolean, all obtained from one factory. Reading picks an adapter from the
 * kind of the next token; writing picks one from the value's runtime class.
 */
package unnamed;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ObjectJsonAdapter extends ValueAdapter {
   public final AdapterFactory factory;
   public final ValueAdapter listAdapter;
   public final ValueAdapter mapAdapter;
   public final ValueAdapter stringAdapter;
   public final ValueAdapter doubleAdapter;
   public final ValueAdapter booleanAdapter;

   /**
    * The five read-side adapters are looked up once here and reused for every read.
    */
   public ObjectJsonAdapter(AdapterFactory factory) {
      this.factory = factory;
      this.listAdapter = this.factory.adapter(List.class);
      this.mapAdapter = this.factory.adapter(Map.class);
      this.stringAdapter = this.factory.adapter(String.class);
      this.doubleAdapter = this.factory.adapter(Double.class);
      this.booleanAdapter = this.factory.adapter(Boolean.class);
   }

   @Override
   public final Object read(JsonTokenReader reader) {
      // Ordinal 0 goes to the List adapter, 2 to Map, 5 to String, 6 to Double and 7 to Boolean,
      // so every JSON number goes through the Double adapter. Ordinal 8 consumes the null token
      // and returns null.
      int kind = Ordinals.ordinal(reader.peek());
      switch(kind) {
      case 0:
         return this.listAdapter.read(reader);
      case 2:
         return this.mapAdapter.read(reader);
      case 5:
         return this.stringAdapter.read(reader);
      case 6:
         return this.doubleAdapter.read(reader);
      case 7:
         return this.booleanAdapter.read(reader);
      case 8:
         reader.nextNull();
         return null;
      default:
         // Any other token kind reports a failure naming the token and the reader's path.
         StatusFactory.fail("Expected a value but was ", JsonTokens.describe(reader.peek()), " at path ", reader.getPath());
         return null;
      }
   }

   @Override
   public final void write(JsonTokenWriter writer, Object value) throws IOException {
      // A null value throws NullPointerException here.
      Class valueClass = value.getClass();
      if (valueClass == Object.class) {
         // a plain Object is written as an empty object
         writer.beginValue();
         writer.serializeNulls = false;
         writer.close(3, 5, '}');
      } else {
         // Concrete maps and collections are widened to their interface, so a HashMap is written
         // with the factory's Map adapter and an ArrayList with its Collection adapter.
         if (Map.class.isAssignableFrom(valueClass)) {
            valueClass = Map.class;
         } else if (Collection.class.isAssignableFrom(valueClass)) {
            valueClass = Collection.class;
         }

         Set annotations = AnnotationSets.EMPTY;
         this.factory.adapterFor(valueClass, annotations, null).write(writer, value);
      }

   }

   @Override
   public final String toString() {
      return "JsonAdapter(Object)";
   }
}
