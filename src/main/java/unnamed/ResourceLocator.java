package unnamed;

import java.util.Arrays;
import java.util.regex.Pattern;

/*
 A validated path together with an optional reference.
 */
public final class ResourceLocator {
    
    /*
     Path, checked against the accepted path pattern
     */
    public final String path;
    /*
     Optional reference, may be null
     */
    public final ResourceReference reference;
    
    /*
     Creates an instance after checking the path against the accepted pattern.
     @param path path value
     @param reference optional reference
     */
    public ResourceLocator(final String path, final ResourceReference reference) {
        // The pattern must match the whole string. Accepted forms are: "/" followed by anything,
        // line breaks included; "id:" followed by anything without line breaks; "rev:" plus at
        // least nine lower-case hex digits, e.g. "rev:0123456789"; and "ns:" plus digits,
        // optionally followed by "/" and anything. "rev:ABCDEF123" fails because of the upper
        // case. A null path throws NullPointerException.
        if (!Pattern.matches("(/(.|[\\r\\n])*|id:.*)|(rev:[0-9a-f]{9,})|(ns:[0-9]+(/(.|[\\r\\n])*)?)", path)) {
            EnumValueParser.throwIllegalArgument("String 'path' does not match pattern");
            // The compiler cannot see that the helper always throws. throw null ends this branch,
            // so the final fields need no assignment on it.
            throw null;
        }
        
        this.path = path;
        this.reference = reference;
    }
    
    /*
     Compares one object with this object for equality.
     @param other Object to compare this instance with.
     @return Whether or not the two objects should be considered equal.
     */
    @Override
    public final boolean equals(final Object other) {
        if (other == this) return true;
        if (other == null) return false;
        // Requires exactly this class, after which path and reference are compared with
        // null-tolerant equality.
        if (!other.getClass().equals(ResourceLocator.class)) return false;
        
        ResourceLocator that = (ResourceLocator) other;
        return (this.path == that.path || (this.path != null && this.path.equals(that.path)))
          && (this.reference == that.reference || (this.reference != null && this.reference.equals(that.reference)));
    }
    
    /*
     Computes hash code for internal fields.
     @return Hash code.
     */
    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal instances get equal hash
        // codes. A null reference hashes as 0.
        return Arrays.hashCode(
          new Object[] {this.path, this.reference}
        );
    }
    
    /*
     Serializes this instance to its string-based representation.
     @return string representation of this instance
     */
    @Override
    public final String toString() {
        return PathSerializer.INSTANCE.serialize(this, false);
    }
}
