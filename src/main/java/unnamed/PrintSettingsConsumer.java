/*
 * Reads one print setting from a ValueReader and stores it in the owner's backing store. The mode
 * given at construction selects the setting.
 */
package unnamed;

import java.util.function.Consumer;

public final class PrintSettingsConsumer implements Consumer {
   public final int mode;
   public final PrintOwner owner;

   public PrintSettingsConsumer(PrintOwner owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public void accept(Object value) {
      int mode = this.mode;
      PrintOwner owner = this.owner;
      // Mode 0 parses an enum with ColorModeParser(23) and stores it under "colorMode"; every
      // other mode reads an Integer and stores it under "pagesPerSheet".
      switch (mode) {
         case 0:
            ValueReader vp0 = (ValueReader)value;
            ColorMode value0 = (ColorMode)vp0.getEnumValue(new ColorModeParser(23));
            owner.backingStore.set(value0, "colorMode");
            break;
         default:
            ValueReader vp1 = (ValueReader)value;
            Integer value1 = vp1.getIntegerValue();
            owner.backingStore.set(value1, "pagesPerSheet");
      }

   }
}
