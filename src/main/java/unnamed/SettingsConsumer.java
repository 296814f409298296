/*
 * Consumer that copies one value from a ValueReader into the holder's properties map. Mode 0
 * stores the minimum processor count and any other mode stores the install command line. The read
 * value is put as the key and the property name as the map value.
 */
package unnamed;

import java.util.function.Consumer;

public final class SettingsConsumer implements Consumer {
   public final int mode;
   public final OsMinimumHolder holder;

   public SettingsConsumer(OsMinimumHolder value, int ordinal) {
      super();
      this.mode = ordinal;
      this.holder = value;
   }

   @Override
   public final void accept(Object value) {
      int mode = this.mode;
      PropertyHolder holder = this.holder;
      ValueReader reader = (ValueReader)value;
      switch (mode) {
         case 0:
            Integer processors = reader.getMinimumNumberOfProcessors();
            holder.properties.put(processors, "minimumNumberOfProcessors");
            break;
         default:
            String commandLine = reader.getInstallCommandLine();
            holder.properties.put(commandLine, "installCommandLine");
      }
   }
}
