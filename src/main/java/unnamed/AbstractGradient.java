/*
 * Holds the shared attributes of a gradient paint node (bounding-box flag, transform, spread mode
 * and reference string) and keeps its child list, which accepts only GradientStop elements.
 */
package unnamed;

import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

/**
 * An abstract Gradient paint server.
 */
public abstract class AbstractGradient extends SvgBaseNode implements ChildContainer
{   
   public Boolean         objectBoundingBox;
   public Matrix          gradientTransform;
   public int             spreadMethod;
   public String          href;

   public ArrayList<SvgObject>  children = new ArrayList<SvgObject>();

   @Override
   public final List<SvgObject> getChildren() {
      return children;
   }

   @Override
   public final void addChild(SvgObject elem) throws ParseException3
   {
      // Any other child fails with ParseException3 instead of being stored, and so does a null
      // one, since instanceof is false for null.
      if (elem instanceof GradientStop)
         children.add(elem);
      else
         throw new ParseException3("Gradient elements cannot contain "+elem+" elements.");
   }

}
