/*
 * Handles a click in a folder-name dialog. It creates a directory, named by the text field, under
 * the parent path, then asks the BackupTask to show that new path.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

public final class CreateFolderClickListener implements DialogInterface.OnClickListener {
	public final EditText input;

	public final String parentPath;

	public final Context context;

	public final BackupTask owner;

	public CreateFolderClickListener(BackupTask owner, EditText input, String parentPath, Context context) {
		this.input = input;
		this.parentPath = parentPath;
		this.context = context;
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int n) {
		String name = this.input.getText().toString();
		File file = new File(this.parentPath, name);
		file.mkdirs();
		BackupTask task = this.owner;
		Context context = this.context;
		String path = file.getPath();
		// The stored context must be an Activity, or this cast throws ClassCastException.
		task.show((Activity) context, path);
	}
}
