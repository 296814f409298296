/*
 * Holds a parsed signed web token in kind 0, or nothing in kind 1 from the no-argument
 * constructor. For kind 0, toString lists the header and payload through a chain of ValueHolder
 * nodes; the signature and content bytes are not printed.
 */
package unnamed;

import com.google.api.client.json.webtoken.JsonWebSignature;
import com.google.api.client.json.webtoken.JsonWebToken;

import java.util.Objects;

public class SignedToken {
   public final int kind;
   public Cloneable header;
   public Cloneable payload;
   public Cloneable signatureBytes;
   public Cloneable contentBytes;

   public SignedToken(JsonWebSignature.Header header, JsonWebToken.Payload payload, byte[] signatureBytes, byte[] contentBytes) {
      this.kind = 0;
      this.header = header;
      // payload and both byte arrays fail fast with NullPointerException when null; header is
      // stored unchecked.
      Objects.requireNonNull(payload);
      this.payload = payload;
      Objects.requireNonNull(signatureBytes);
      this.signatureBytes = signatureBytes;
      Objects.requireNonNull(contentBytes);
      this.contentBytes = contentBytes;
   }

   public SignedToken() {
      this.kind = 1;
   }

   @Override
   public String toString() {
      int kind = this.kind;
      String result;
      if (kind != 0) {
         // Kind 1 falls back to Object.toString, which gives the class name and hash code.
         result = super.toString();
      } else {
         String simpleName = this.getClass().getSimpleName();
         // head is an empty sentinel; the loop starts at head.next.
         ValueHolder head = new ValueHolder();
         JsonWebToken.Header header = (JsonWebToken.Header)this.header;
         ValueHolder headerHolder = new ValueHolder();
         head.next = headerHolder;
         headerHolder.value = header;
         headerHolder.name = "header";
         JsonWebToken.Payload payload = (JsonWebToken.Payload)this.payload;
         ValueHolder payloadHolder = new ValueHolder();
         headerHolder.next = payloadHolder;
         payloadHolder.value = payload;
         payloadHolder.name = "payload";
         StringBuilder builder = new StringBuilder(32);
         builder.append(simpleName);
         builder.append('{');
         String separator = "";

         // The separator is empty for the first entry and ", " after it, giving
         // SignedToken{header=…, payload=…}. getSimpleName uses the runtime class, so a subclass
         // prints its own name.
         for(ValueHolder holder = (ValueHolder)head.next; holder != null; separator = ", ") {
            builder.append(separator);
            String name = (String)holder.name;
            if (name != null) {
               builder.append(name);
               builder.append('=');
            }

            builder.append(holder.value);
            holder = (ValueHolder)holder.next;
         }

         builder.append('}');
         result = builder.toString();
      }

      return result;
   }
}
