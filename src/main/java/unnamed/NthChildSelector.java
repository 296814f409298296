/*
 * Matches a node by its position among its parent's children, following a CSS-like nth-child rule
 * of the form step·n+offset. Positions are counted from the first or from the last child, and can
 * be limited to siblings of one name. toString renders the rule in that selector form.
 */
package unnamed;

import java.util.List;

public final class NthChildSelector implements ItemFilter {
   public final boolean fromStart;
   public final boolean ofType;
   public final int offset;
   public final int step;
   public final String typeName;

   public NthChildSelector(int step, int offset, boolean fromStart, boolean ofType, String typeName) {
      this.step = step;
      this.offset = offset;
      this.fromStart = fromStart;
      this.ofType = ofType;
      this.typeName = typeName;
   }

   @Override
   public final boolean matches(SvgBaseNode node) {
      String name;
      // With ofType set but no typeName, the node's own name is used, so only siblings sharing
      // that name are counted.
      if(this.ofType && this.typeName == null) {
         name = node.getName();
      } else {
         name = this.typeName;
      }

      ParentNode parent = node.parent;
      int index;
      int count;
      if(parent != null) {
         index = 0;
         count = 0;
         for(SvgChild child : (List<SvgChild>)parent.getChildren()) {
            SvgBaseNode sibling = (SvgBaseNode)child;
            // index takes count before the current sibling is counted, which gives the node's
            // zero-based position among matching siblings.
            if(sibling == node) {
               index = count;
            }

            if(name != null && !sibling.getName().equals(name)) {
               continue;
            }

            count++;
         }
      } else {
         // A node with no parent is treated as the only child, at index 0 of a count of 1.
         index = 0;
         count = 1;
      }

      int position;
      if(this.fromStart) {
         position = index + 1;
      } else {
         // Counting from the end, the last matching sibling has position 1; for example, count 5
         // and index 4 give position 1.
         position = count - index;
      }

      if(this.step == 0) {
         return position == this.offset;
      } else {
         int distance = position - this.offset;
         // A position matches when it equals offset plus a non-negative multiple of step. For
         // example, step 2 with offset 1 matches positions 1, 3 and 5, and step -1 with offset 3
         // matches 3, 2 and 1 but not 4.
         return distance % this.step == 0 && (Integer.signum(distance) == 0 || Integer.signum(distance) == Integer.signum(this.step));
      }
   }

   @Override
   public final String toString() {
      String prefix;
      Object[] args;
      if(this.fromStart) {
         prefix = "";
      } else {
         prefix = "last-";
      }

      if(this.ofType) {
         args = new Object[]{prefix, Integer.valueOf(this.step), Integer.valueOf(this.offset), this.typeName};
         return String.format("nth-%schild(%dn%+d of type <%s>)", args);
      } else {
         args = new Object[]{prefix, Integer.valueOf(this.step), Integer.valueOf(this.offset)};
         return String.format("nth-%schild(%dn%+d)", args);
      }
   }
}
