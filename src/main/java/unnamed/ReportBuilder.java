/*
 * Builder for an EventPayloadMessage whose apply calls the inherited ensureMutable first, then
 * stores the given SettingsMessage as its settings.
 */
package unnamed;

public final class ReportBuilder extends MessageBuilder {

	public ReportBuilder(GeneratedMessageBase parent) {
		super(parent);
	}

	public final void apply(SettingsMessage value) {
		super.ensureMutable();
		EventPayloadMessage.setSettings((EventPayloadMessage) this.instance, value);
	}
}
