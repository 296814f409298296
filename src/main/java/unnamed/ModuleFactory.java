/*
 * Contract for building a component from a Context and listing what it depends on.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface ModuleFactory {
    Object create(Context context);

    List dependencies();
}
