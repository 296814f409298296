/*
 * Lets an input method commit rich content into an AppCompatEditText. commitContent turns the
 * InputContentInfo into a ClipData, packs it with the link URI and extras into a content object,
 * and offers it to the view through ViewAnimations.receiveContent. If the view consumes it the
 * call returns true. Otherwise, or when the permission request fails, the wrapped connection
 * handles the original arguments.
 */
package unnamed;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.AppCompatEditText;

public final class InputConnectionCompatWrapper extends InputConnectionWrapper {
    public final ReceiverHost editor;
    public InputConnectionCompatWrapper(final InputConnection inputConnection, final ReceiverHost editor) {
        // Passing false makes the wrapper non-mutable, so its target connection stays fixed.
        super(inputConnection, false);
        this.editor = editor;
    }
    @Override
    public final boolean commitContent(final InputContentInfo inputContentInfo, int i, final Bundle bundle) {
        TaggedHolder holder;
        if (inputContentInfo == null) {
            holder = null;
        }
        else {
            holder = new TaggedHolder(9, new ContentInfoHolder(inputContentInfo));
        }
        final AppCompatEditText appCompatEditText = (AppCompatEditText)editor.target;
        Bundle extraCasted = bundle;
        // Bit 1 is the platform's read-URI permission grant flag, so the permission is requested
        // before the content URI is used.
        if ((i & 0x1) != 0x0) {
            try {
                ((InputContentInfo)((ContentInfoHolder)holder.value).info).requestPermission();
            }
            catch (final Exception ex) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", ex);
                return super.commitContent(inputContentInfo, i, bundle);
            }
            final InputContentInfo inputContentInfo2 = (InputContentInfo)((ContentInfoHolder)holder.value).info;
            Bundle bundle2;
            // The caller's bundle is copied rather than modified before the content info is added
            // under the extra key.
            if (bundle == null) {
                bundle2 = new Bundle();
            }
            else {
                bundle2 = new Bundle(bundle);
            }
            bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo2);
            extraCasted = bundle2;
        }
        final InputContentInfo inputContentInfo3 = (InputContentInfo)((ContentInfoHolder)holder.value).info;
        final ClipData clipData = new ClipData(inputContentInfo3.getDescription(), new ClipData.Item(inputContentInfo3.getContentUri()));
        ContentBuilder builder;
        // From API 31 BackupCallback builds the content, and older levels use ClipContentBuilder;
        // both get source 2.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new BackupCallback(clipData, 2);
        }
        else {
            builder = new ClipContentBuilder();
            ((ClipContentBuilder)builder).clipData = clipData;
            ((ClipContentBuilder)builder).source = 2;
        }
        builder.setLinkUri(inputContentInfo3.getLinkUri());
        builder.setExtras(extraCasted);
        // a null result means the view consumed the content
        if (ViewAnimations.receiveContent(appCompatEditText, builder.build()) == null) {
            return true;
        }
        return super.commitContent(inputContentInfo, i, bundle);
    }
}
