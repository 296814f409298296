/*
 * Enumerates browser modes, each paired with a lower-camel-case wire string that `getValue`
 * returns through `ValueEnum`.
 */
package unnamed;

public enum BrowserMode implements ValueEnum {
   Default("default"),
   InternetExplorer8Enterprise("internetExplorer8Enterprise"),
   InternetExplorer7Enterprise("internetExplorer7Enterprise"),
   InternetExplorer11("internetExplorer11"),
   InternetExplorer10("internetExplorer10"),
   InternetExplorer9("internetExplorer9"),
   InternetExplorer8("internetExplorer8"),
   InternetExplorer7("internetExplorer7"),
   InternetExplorer5("internetExplorer5"),
   UnknownFutureValue("unknownFutureValue");

   /**
    * Holds the exact text used for serialization. It differs from the constant name in case, for
    * example `InternetExplorer11` becomes "internetExplorer11".
    */
   public final String value;

   private BrowserMode(String value) {
      this.value = value;
   }

   @Override
   public final String getValue() {
      return this.value;
   }
}
