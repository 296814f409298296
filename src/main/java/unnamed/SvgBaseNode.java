package unnamed;

import java.util.ArrayList;

/**
 * A base class for the various types of SVG objects.
 */
public abstract class SvgBaseNode extends SvgObject
{
   public String         elementId = null;
   public Boolean        displayed  = null;
   public Paint          fill = null;
   public Paint          stroke = null;
   public ArrayList      markerNames = null;

   /**
    * toString is final, so subclasses change their text only through describe.
    */
   @Override
   public final String toString()
   {
      return describe();
   }
}
