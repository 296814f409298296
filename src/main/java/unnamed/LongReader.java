/*
 * Reads a long, advances the parser past it, and returns it boxed.
 */
package unnamed;

public final class LongReader extends JsonDeserializerBase {
   @Override
   public final Object read(JsonParser parser) {
      long value = parser.readLong();
      parser.advance();
      return value;
   }
}
