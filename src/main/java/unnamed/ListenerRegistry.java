package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners a screen registers with the service; the service runs each one that is a Runnable
 * when its event happens.
 */
public final class ListenerRegistry {
    public final List items = new CopyOnWriteArrayList();

    public void fire() {
        for (Object item : items) {
            if (item instanceof Runnable) {
                ((Runnable) item).run();
            }
        }
    }
}
