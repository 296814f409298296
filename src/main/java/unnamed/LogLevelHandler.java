/*
 * Converts the type through `LogLevelMapper` and the insets to platform form, then sets both on
 * the inherited builder via `BoundsCompat`.
 */
package unnamed;

public class LogLevelHandler extends LogHandlerBase {
   public LogLevelHandler() {
   }

   public LogLevelHandler(InsetsSnapshot insets) {
      super(insets);
   }

   @Override
   public void handleLogEntry(int type, Insets2 insets) {
      BoundsCompat.setInsets(super.builder, LogLevelMapper.toPlatformType(type), insets.toPlatformInsets());
   }
}
