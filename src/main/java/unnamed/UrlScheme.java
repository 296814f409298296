package unnamed;

public enum UrlScheme {
  HTTP("http"),
  HTTPS("https");

  public final String value;

  UrlScheme(String value) {
    if (ParcelReader.isBlank(value)) {
      Failures.fail("id must not be blank");
      throw null;
    }
    this.value = value;
  }

  /**
   * Gives the scheme text, for example HTTPS prints "https".
   */
  @Override
  public final String toString() {
    return value;
  }
}
