/*
 * Turns a string flag value into a Boolean by testing it against two patterns held by yv7, logging
 * an error and yielding null when neither matches.
 */
package unnamed;

import android.util.Log;

import java.util.regex.Matcher;

public final class BooleanFlag2 extends qy7 {
    public BooleanFlag2(hy7 valueBuilder, String name, Object defaultValue) {
        super(valueBuilder, name, defaultValue);
    }

    @Override
    public final Object a(String value) {
        Matcher matcher = yv7.b.matcher(value);
        // matches() needs the whole string to fit the pattern, so a value with extra text around
        // it falls through.
        if (matcher.matches()) {
            return Boolean.TRUE;
        }
        Matcher matcher2 = yv7.c.matcher(value);
        if (matcher2.matches()) {
            return Boolean.FALSE;
        }
        Log.e("PhenotypeFlag", "Invalid boolean value for " + this.b + ": " + value);
        return null;
    }
}
