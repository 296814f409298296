package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class ListValueConsumer implements Consumer {
	public final int kind;
	public final ProfileHolder owner;

	public ListValueConsumer(ProfileHolder profileHolder, int kind) {
		this.kind = kind;
		this.owner = profileHolder;
	}

	@Override
	public final void accept(Object object) {
		int kind = this.kind;
		PropertyHolder propertyHolder = this.owner;
		TreeNode treeNode = (TreeNode)object;
		// Kind 0 parses the node's objects with DiscriminatorFactory into articleIndicators. Every
		// other kind parses them with DnsRecordFactory into passiveDnsRecords, and each result
		// replaces the stored list.
		switch (kind) {
			case 0: {
				DiscriminatorFactory discriminatorFactory = new DiscriminatorFactory(16);
				List list = treeNode.getCollectionOfObjectValues(discriminatorFactory);
				propertyHolder.backingStore.set(list, "articleIndicators");
				return;
			}
			default: {
				DnsRecordFactory dnsRecordFactory = new DnsRecordFactory(2);
				List list = treeNode.getCollectionOfObjectValues(dnsRecordFactory);
				propertyHolder.backingStore.set(list, "passiveDnsRecords");
				return;
			}
		}
	}
}
