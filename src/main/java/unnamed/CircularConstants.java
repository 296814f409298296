package unnamed;

/**
 * Holds the default DispatcherHolder.
 */
public abstract class CircularConstants {
   public static final DispatcherHolder defaultStyle;

   static {
      defaultStyle = DispatcherHolder.DEFAULT;
      // Reading the field makes sure its class is initialised.
      int value = SharedConstants.VALUE;
   }
}
