/*
 * Routes JSON reading and writing through an optional codec, falling back to a delegate context
 * when that codec is absent. Reading uses adapter and writing uses nullAdapter, so each direction
 * is chosen on its own. A codec that is not nullable never sees a null: null is consumed or
 * written here instead. Reflective InvocationTargetExceptions from codec calls are unwrapped, so
 * an IOException cause is rethrown as is and any other cause is wrapped with the reader's or
 * writer's path.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.Set;

public final class JsonAdapterWrapper extends Context2 {
   public final Codec nullAdapter;
   public final Context2 delegate;
   public final Codec adapter;
   public final Set annotations;
   public final Type type;

   public JsonAdapterWrapper(Codec nullAdapter, Context2 delegate, TypeFactory typeFactory, Codec adapter, Set annotations, Type type) {
      this.nullAdapter = nullAdapter;
      this.delegate = delegate;
      this.adapter = adapter;
      this.annotations = annotations;
      this.type = type;
   }

   @Override
   public final Object fromJson(ReaderJsonTokens reader) {
      try {
         Codec adapter = this.adapter;
         if(adapter == null) {
            return this.delegate.fromJson(reader);
         } else if(!adapter.nullable && reader.peek() == 9) {
            reader.nextNull();
            return null;
         } else {
            try {
               return adapter.read(reader);
            } catch (InvocationTargetException e) {
               Throwable cause = e.getCause();
               if(cause instanceof IOException) {
                  throw (IOException)cause;
               } else {
                  // The message joins the cause with the reader path, so a failure deep in a
                  // document shows where it happened.
                  throw new AppRuntimeException(cause + " at " + reader.getPath(), cause);
               }
            }
         }
      } catch (Throwable thrown) {
         // Rethrows whatever was caught, a checked IOException included, unchanged, even though
         // fromJson declares no exceptions.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void toJson(WriterJsonTokens writer, Object value) throws IOException {
      Codec adapter = this.nullAdapter;
      if(adapter == null) {
         this.delegate.toJson(writer, value);
      } else if(adapter.nullable || value != null) {
         try {
            adapter.write(writer, value);
         } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if(cause instanceof IOException) {
               throw (IOException)cause;
            } else {
               throw new AppRuntimeException(cause + " at " + writer.getPath(), cause);
            }
         }
      } else {
         writer.nullValue();
      }
   }

   @Override
   public final String toString() {
      return "JsonAdapter" + this.annotations + "(" + this.type + ")";
   }

   // Rethrows any throwable, checked ones included, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
