/*
 * Search engine choices, each carrying the lowercase string that getValue returns.
 */
package unnamed;

public enum SearchEngine implements ValueEnum {
  Default("default"),
  Bing("bing");

  public final String value;

  SearchEngine(String str) {
    this.value = str;
  }

  @Override
  public final String getValue() {
    return this.value;
  }
}
