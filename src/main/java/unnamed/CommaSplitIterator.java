/*
 * Iterates over the comma-separated pieces of a string, one token per next call, empty pieces
 * included. hasNext does the work: it finds the next comma from offset, keeps the piece in
 * nextToken and records in state whether a token is waiting, so repeated hasNext calls do not
 * advance and next only hands over the stored token.
 */
package unnamed;

import java.util.Iterator;

public final class CommaSplitIterator implements Iterator {
    public final VarSpecMatcher splitter;
    /**
     * The constructor and next set 2 (no token computed yet); hasNext sets 1 when a token is
     * waiting, 3 when the input is used up, and 4 while a scan is in progress.
     */
    public int state;
    public String nextToken;
    /**
     * Start of the next token, or -1 once the last token has been taken.
     */
    public int offset;
    /**
     * Tokens still allowed. It starts at Integer.MAX_VALUE, and at 1 the rest of the input, commas
     * included, becomes the final token.
     */
    public int limit;
    public final String input;

    public CommaSplitIterator(VarSpecMatcher splitter, VarSpecCollector trimmer, String input) {
        this.splitter = splitter;
        this.state = 2;
        this.offset = 0;
        this.limit = Integer.MAX_VALUE;
        this.input = input;
    }

    @Override
    public final boolean hasNext() {
        int state = this.state;
        // A call that finds state 4 arrived while a token was still being computed; it goes to
        // ErrorHandler and reports no element.
        if (state != 4) {
            int go = MessageFormatter.kindOf(state);
            if (go != 0) {
                if (go != 2) {
                    // Set to 4 before scanning so that a reentrant call during the scan is caught
                    // above.
                    this.state = 4;
                    int start = this.offset;
                    String next;
                    while (true) {
                        int end = this.offset;
                        if (end == -1) {
                            this.state = 3;
                            next = null;
                            break;
                        }
                        Object separator = this.splitter.delegate;
                        String sequence = this.input;
                        int length = sequence.length();
                        LogHelper.checkPositionIndex(end, length);
                        // scan forward to the next comma, or -1 if there is none
                        while (true) {
                            if (end >= length) {
                                end = -1;
                                break;
                            }
                            if (sequence.charAt(end) == ',') {
                                break;
                            }
                            end++;
                        }
                        // Example "a,,b": the tokens are "a" (offset becomes 2), "" (offset 3) and
                        // "b" (offset -1), and the next hasNext sees -1 and moves to state 3. An
                        // empty input yields one empty token.
                        int nextOffset;
                        if (end == -1) {
                            end = sequence.length();
                            this.offset = -1;
                            nextOffset = -1;
                        } else {
                            nextOffset = end + 1;
                            this.offset = nextOffset;
                        }
                        if (nextOffset == start) {
                            nextOffset++;
                            this.offset = nextOffset;
                            if (nextOffset > sequence.length()) {
                                this.offset = -1;
                            }
                            continue;
                        }
                        if (start < end) {
                            sequence.charAt(start);
                        }
                        if (end > start) {
                            sequence.charAt(end - 1);
                        }
                        int limit = this.limit;
                        if (limit == 1) {
                            end = sequence.length();
                            this.offset = -1;
                            if (end > start) {
                                sequence.charAt(end - 1);
                            }
                        } else {
                            this.limit = limit - 1;
                        }
                        next = sequence.subSequence(start, end).toString();
                        break;
                    }
                    this.nextToken = next;
                    if (this.state != 3) {
                        this.state = 1;
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }
        ErrorHandler.handle();
        return false;
    }

    @Override
    public final Object next() {
        // State goes back to 2 so the following hasNext scans for a new token, and the stored
        // reference is cleared.
        if (hasNext()) {
            this.state = 2;
            String nextToken = this.nextToken;
            this.nextToken = null;
            return nextToken;
        }
        // Errors.fail handles the no-element case; null is returned only if that call returns.
        Errors.fail();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
