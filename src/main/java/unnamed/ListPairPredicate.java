/*
 * Declares a single boolean test over two ArrayLists; with one abstract method it can be
 * implemented by a lambda.
 */
package unnamed;

import java.util.ArrayList;

public interface ListPairPredicate {
	boolean matches(ArrayList first, ArrayList second);
}
