/*
 * Groups a session, owner, tag and item list with no behaviour.
 */
package unnamed;

import java.util.ArrayList;

public final class RequestState {
    public RequestSession session;
    public ResultHolder owner;
    public String tag;
    public ArrayList items;
}
