/*
 * Value object wrapping a list of log requests; equality, hashing and the printed form depend only
 * on that list, so two instances holding equal lists compare equal and hash alike.
 */
package unnamed;

import java.util.ArrayList;

public final class BatchedLogRequest extends LogRequest {
   public final ArrayList logRequests;

   public BatchedLogRequest(ArrayList logRequests) {
      this.logRequests = logRequests;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof LogRequest) {
         ArrayList otherRequests = ((BatchedLogRequest)((LogRequest)other)).logRequests;
         return this.logRequests.equals(otherRequests);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      int hash = this.logRequests.hashCode();
      // XOR with 1000003 mixes a constant into the list hash; for example, an empty ArrayList
      // hashes to 1, giving 1 ^ 1000003 = 1000002.
      return hash ^ 1000003;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("BatchedLogRequest{logRequests=");
      builder.append(this.logRequests);
      builder.append("}");
      return builder.toString();
   }
}
