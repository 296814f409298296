package unnamed;

import java.io.IOException;

/**
 * A data map that can render itself as JSON through its factory.
 */
public class JsonDataMap extends ParameterMap {
    private BaseEntry jsonFactory;

    @Override
    public JsonDataMap clone() {
        JsonDataMap clone = (JsonDataMap) super.clone();

        return clone;
    }

    public final BaseEntry getFactory() {
        return jsonFactory;
    }

    public final void setFactory(BaseEntry jsonFactory) {
        this.jsonFactory = jsonFactory;
    }



    /**
     * Produce a pretty string which looks like JSON.
     * @return a JSON-ish string representation of the context.
     */
    public String toPrettyString() {
        // Without a factory, both string forms fall back to the superclass string.
        if (jsonFactory != null) return jsonFactory.toJson(this, true);
        else return super.toString();
    }

    /**
     * Produce a json string, if a factory is available.
     * @return a JSON string representation of the context.
     */
    @Override
    public String toString() {
        if (jsonFactory != null) {
            try {
                // lets the compiler accept the IOException handler below
                if (false) {
                    throw (IOException) null;
                }
                return jsonFactory.toJson(this, false);
            } catch (final IOException e) {
                // A failed render returns null, not the superclass string, so callers of toString
                // must accept null.
                ExceptionTracker.track(e);
                ErrorLogger.log(e);
                return null;
            }
        }
        else return super.toString();
    }

    @Override
    public JsonDataMap set(final String key, final Object val) {
        // Returns this with the narrower type so calls can be chained.
        super.set(key, val);
        return this;
    }
}
