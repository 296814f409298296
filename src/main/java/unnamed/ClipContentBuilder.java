/*
 * Collects clip data, source, flags, link URI and extras, then wraps them in a ClipContent.
 * clipData and source have no setters here, so callers such as InputConnectionCompatWrapper assign
 * them directly.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public final class ClipContentBuilder implements ContentBuilder {
    public ClipData clipData;
    public int source;
    public int flags;
    public Uri linkUri;
    public Bundle extras;
    @Override
    public final ClipContent build() {
        return new ClipContent(new ClipContentData(this));
    }
    @Override
    public final void setLinkUri(Uri uri) {
        linkUri = uri;
    }
    @Override
    public final void setFlags(int i) {
        flags = i;
    }
    @Override
    public final void setExtras(Bundle bundle) {
        extras = bundle;
    }
}
