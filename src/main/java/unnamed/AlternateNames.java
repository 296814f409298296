/*
 * Runtime-retained annotation holding one name and optional alternates, none by default.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AlternateNames {
    String value();

    String[] alternate() default {};
}
