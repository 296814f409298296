/*
 * Single-method contract that turns a float into its string form.
 */
package unnamed;

public interface FloatToStringConverter {
    public String format(float value);
}
