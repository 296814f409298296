/*
 * listOf returns a fixed-size view over non-empty arguments, or the shared EmptyList when there
 * are none. arrayListOf always returns a new mutable ArrayList, and throwIndexOverflow always
 * throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ListUtils extends LogHelper2 {
public static List listOf(Object... objArr) {
return objArr.length > 0 ? Arrays.asList(objArr) : EmptyList.INSTANCE;
}

public static ArrayList arrayListOf(Object... objArr) {
return objArr.length == 0 ? new ArrayList() : new ArrayList(new ArrayCollection(objArr, true));
}

public static void throwIndexOverflow() {
throw new ArithmeticException("Index overflow has happened.");
}
}
