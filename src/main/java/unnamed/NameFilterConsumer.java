/*
 * Sets a request's filter to match the app's name exactly, doubling each single quote so the name
 * stays one quoted literal.
 */
package unnamed;

import java.util.function.Consumer;

public final class NameFilterConsumer implements Consumer {
    @Override
    public final void accept(Object obj) {
        ((RequestConfiguration) obj).queryParameters.filter = "name eq '" + AppUtils.appName.replace("'", "''") + "'";
    }
}
