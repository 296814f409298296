/*
 * Stores one parsed field into the FileItem's backing store. Kind 0 reads an object through a
 * BooleanFunction(24) and stores it as FileInfo under "file"; any other kind stores the node's
 * long value under "size".
 */
package unnamed;

import java.util.function.Consumer;

public final class FileAndSizeConsumer implements Consumer {
   public final int kind;
   public final FileItem target;

   public FileAndSizeConsumer(FileItem target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void accept(Object value) {
      int kind = this.kind;
      FileItem target = this.target;
      ParseNode node = (ParseNode)value;
      switch (kind) {
         case 0:
            FileInfo file = (FileInfo)node.getObjectValue(new BooleanFunction(24));
            target.backingStore.set(file, "file");
            return;
         default:
            Long size = node.getLongValue();
            target.backingStore.set(size, "size");
      }
   }
}
