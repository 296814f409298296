/*
 * Writes a parsed node into the reporter's backing store: kind 0 stores its double value under
 * lengthOfSubmissionInSeconds, any other kind stores its long value under wordsSpokenCount.
 */
package unnamed;

import java.util.function.Consumer;

public final class MetricsConsumer implements Consumer {

	public final int kind;
	public final EntityFieldMapper reporter;
	
	public MetricsConsumer(final EntityFieldMapper reporter, final int kind) {
		this.kind = kind;
		this.reporter = reporter;
	}
	
    @Override
    public final void accept(final Object parseNode) {
        switch (this.kind) {
        case 0: {
            this.reporter.backingStore.set(((ParseNode)parseNode).getDoubleValue(), "lengthOfSubmissionInSeconds"); 
            break;
        }
        default: {
            this.reporter.backingStore.set(((ParseNode)parseNode).getLongValue(), "wordsSpokenCount"); 
            break;
        }
        }
    }
}
