/*
 * Known CDN providers, each holding the string that getValue returns as its serialized form.
 */
package unnamed;

public enum CdnProvider implements ValueEnum {
  Akamai("akamai"), Cloudflare("cloudflare"), UnknownFutureValue("unknownFutureValue");

  public final String value;

  CdnProvider(String str) {
    this.value = str;
  }

  @Override
  public final String getValue() {
    return this.value;
  }
}
