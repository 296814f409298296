/*
 * Two URL schemes whose toString gives the lowercase scheme text.
 */
package unnamed;

public enum UrlScheme {
  HTTP("http"),
  HTTPS("https");

  public final String value;

  UrlScheme(String value) {
    // A blank value would fail while the enum class initializes, so every constant needs non-blank
    // text.
    if (value.trim().isEmpty()) {
      throw new IllegalArgumentException("id must not be blank");
    }
    this.value = value;
  }

  @Override
  public final String toString() {
    return value;
  }
}
