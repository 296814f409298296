/*
 * Custom extension subtype that fixes its OData type in the constructor and reuses the parent's
 * field deserializers unchanged.
 */
package unnamed;

import java.util.HashMap;

public final class OnOtpSendExtension extends CustomExtensionBase {
   public OnOtpSendExtension() {
      this.setOdataType("#microsoft.graph.onOtpSendCustomExtension");
   }

   @Override
   public final HashMap getFieldDeserializers() {
      return new HashMap(super.getFieldDeserializers());
   }
}
