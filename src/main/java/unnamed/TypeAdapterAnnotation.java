/*
 * Annotation kept at runtime and readable through reflection; its value is a class.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TypeAdapterAnnotation {
    Class value();
}
