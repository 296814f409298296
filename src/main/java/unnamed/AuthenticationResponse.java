/*
 * Stores an authentication response string and checks it in the constructor. Construction returns
 * normally only when the string is non-empty and parses as a JSON object. Otherwise it reports an
 * illegal argument through EnumValueParser.
 */
package unnamed;

import android.os.Bundle;

import org.json.JSONObject;

public final class AuthenticationResponse extends DocumentFileUtils {
    public final String authenticationResponseJson;

    public AuthenticationResponse(Bundle bundle, String authenticationResponseJson) {
        this.authenticationResponseJson = authenticationResponseJson;
        if (authenticationResponseJson.length() != 0) {
            try {
                // Accept only text that parses as a JSON object
                new JSONObject(authenticationResponseJson);
                return;
            } catch (Exception ignored) {
            }
        }
        EnumValueParser.throwIllegalArgument("authenticationResponseJson must not be empty, and must be a valid JSON");
        throw null;
    }
}
