/*
 * Runtime-retained annotation pairing a class reference with a string key.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface KeyedReference {
    Class<?> ref();

    String key();
}
