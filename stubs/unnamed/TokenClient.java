// Stand-in for the GCM instance-ID client (play-services-gcm, which no registry serves). There is
// no GCM server: the tokens are made on this device. Each install gets one random id, and each
// sender and scope one token built from it; both are kept in the app's preferences, so asking
// again gives the same token.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.security.SecureRandom;

public final class TokenClient {
   public static TokenClient instance;
   public final SharedPreferences store;

   public TokenClient(Context context) {
      this.store = context.getSharedPreferences("gcm_tokens", Context.MODE_PRIVATE);
   }

   public static synchronized TokenClient getInstance(Context context, Bundle options) {
      if (instance == null) {
         instance = new TokenClient(context.getApplicationContext());
      }
      return instance;
   }

   public String getToken(String authorizedEntity, String scope, Bundle extras) {
      if (authorizedEntity == null || authorizedEntity.isEmpty() || scope == null || scope.isEmpty()) {
         throw new IllegalArgumentException("Token needs a sender and a scope");
      }
      String key = authorizedEntity + "|" + scope;
      String token = store.getString(key, null);
      if (token == null) {
         String id = store.getString("id", null);
         if (id == null) {
            id = randomText(11);
            store.edit().putString("id", id).commit();
         }
         token = id + ":" + randomText(40);
         store.edit().putString(key, token).commit();
      }
      return token;
   }

   private static String randomText(int length) {
      String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
      SecureRandom random = new SecureRandom();
      StringBuilder text = new StringBuilder(length);
      for (int i = 0; i < length; i++) {
         text.append(chars.charAt(random.nextInt(chars.length())));
      }
      return text.toString();
   }
}
