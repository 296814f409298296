package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The service's live log: each entry is an HTML text with a level (1 status, 2 detail), shown
 * newest first under the key "loglines". The screen's log list (ListAdapterHolder) extends it and
 * refreshes its view in onMessage.
 */
public class StatusNotifier {
    public static final int MAX_LINES = 200;
    public static final ArrayList<HashMap<String, String>> lines = new ArrayList<>();
    public SimpleDateFormat timeFormat = new SimpleDateFormat(" HH:mm:ss");

    public void addMessage(int level, String text) {
        HashMap<String, String> row = new HashMap<>();
        row.put("loglines", timeFormat.format(new Date()) + " " + text);
        row.put("level", String.valueOf(level));
        synchronized (lines) {
            lines.add(0, row);
            while (lines.size() > MAX_LINES) {
                lines.remove(lines.size() - 1);
            }
        }
        onMessage(level, text);
    }

    /** Called after each entry; the log list refreshes its view here. */
    protected void onMessage(int level, String text) {
    }

    /** One entry of several lines. */
    public final void addEntry(int level, String... entryLines) {
        addMessage(level, String.join("<br>", entryLines));
    }

    public final void addLine(String text) {
        addMessage(1, text);
    }

    public final void emit(int level, String text) {
        addMessage(level, text);
    }

    public final void post(int level, String text) {
        addMessage(level, text);
    }

    public final void log(int level, String text) {
        addMessage(level, text);
    }
}
