/*
 * Wraps a compiled regular expression, offering a whole-input match test and a prefix match that
 * starts at a given index.
 */
package unnamed;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexPattern implements Serializable {
    public final Pattern pattern;

    public RegexPattern(String pattern) {
        Pattern compile = Pattern.compile(pattern);
        this.pattern = compile;
    }

    public final MatchResult matchPrefix(String input, int startIndex) {
        // The region runs from startIndex to the end of the input. Transparent bounds let
        // lookaround see text before startIndex, and non-anchoring bounds stop ^ and $ from
        // matching at the region edges. For \d+ on "ab12c" starting at index 2, lookingAt matches
        // "12"; starting at 0 it fails and null is returned.
        Matcher region = this.pattern.matcher(input).useAnchoringBounds(false).useTransparentBounds(true).region(startIndex, input.length());
        if (region.lookingAt()) {
            MatchResult result = new MatchResult();
            result.matcher = region;
            result.groups = new MatchGroups(result);
            return result;
        }
        return null;
    }

    public final boolean matches2(CharSequence input) {
        return this.pattern.matcher(input).matches();
    }

    @Override
    public final String toString() {
        String pattern = this.pattern.toString();
        return pattern;
    }
}
