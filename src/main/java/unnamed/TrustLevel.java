/*
 * Lists three trust levels, each carrying the camel-case string that getValue returns.
 */
package unnamed;

public enum TrustLevel implements ValueEnum {
  AllAllowed("allAllowed"),
  AllBlocked("allBlocked"),
  Caution("caution");

  public final String value;

  TrustLevel(String value) {
    this.value = value;
  }

  @Override
  public final String getValue() {
    return value;
  }
}
