/*
 * Holds a required name with an optional value; two pairs are equal when their names match
 * ignoring case and their values are equal or both null.
 */
package unnamed;

import org.apache.http.util.LangUtils;

import java.io.Serializable;
import java.util.Locale;
import java.util.Objects;

public final class NameValuePair implements Serializable
{
	public final String name;
	public final String value;

	public NameValuePair(final String name, final String value)
	{
		Objects.requireNonNull(name, "Name");
		this.name = name;
		this.value = value;
	}

	@Override
	public final boolean equals(final Object obj)
	{
		if (this == obj)
			return true;
		if (!(obj instanceof NameValuePair))
			return false;

		final NameValuePair that = (NameValuePair) obj;
		if (!this.name.equalsIgnoreCase(that.name))
			return false;

		if (!Objects.equals(this.value, that.value))
			return false;

		return true;
	}

	@Override
	public final int hashCode()
	{
		final int result;
		{
			int i = 17;
			// Lowercasing the name with Locale.ROOT keeps the hash consistent with the
			// case-insensitive name test in equals.
			i = LangUtils.hashCode(i, this.name == null ? null : this.name.toLowerCase(Locale.ROOT));
			i = LangUtils.hashCode(i, this.value);
			result = i;
		}
		return result;
	}

	@Override
	public final String toString()
	{
		// Yields "name" when the value is null, otherwise "name=value", with the builder sized to
		// that exact length.
		if (this.value == null)
			return this.name;

		final StringBuilder buf = new StringBuilder(this.name.length() + 1 + this.value.length())
			.append(this.name).append("=").append(this.value);
		final String result = buf.toString();
		return result;
	}
}
