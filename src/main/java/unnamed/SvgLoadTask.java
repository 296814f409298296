/*
 * Loads an SVG from a raw resource on a background thread and hands the parsed document to an
 * SVGImageView. doInBackground opens the resource, parses it and closes the stream. onPostExecute
 * then stores the result on the view and calls the view's a() method on the UI thread.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import com.caverock.androidsvg.SVGImageView;

import java.io.IOException;
import java.io.InputStream;

public final class SvgLoadTask extends AsyncTask {

    public final Context context;
    public final int resourceId;
    public final SVGImageView view;

    public SvgLoadTask(SVGImageView view, Context context, int resourceId) {
        this.view = view;
        this.context = context;
        this.resourceId = resourceId;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        int resourceId = this.resourceId;
        SvgDocument document;
        try {
            Resources resources = this.context.getResources();
            SvgParser svgParser = new SvgParser();
            InputStream stream = resources.openRawResource(resourceId);
            try {
                document = svgParser.parse(stream);
            } finally {
                try {
                    stream.close();
                } catch (IOException iOException) {
                }
            }
        } catch (ParseException3 parseException3) {
            Log.e("SVGImageView", String.format("Error loading resource 0x%x: %s", new Object[]{Integer.valueOf(resourceId), parseException3.getMessage()}));
            document = null;
        }
        return document;
    }

    @Override
    public final void onPostExecute(Object object) {
        // A null document from a failed parse is assigned as well, and a() is still called.
        this.view.d = (SvgDocument) object;
        this.view.a();
    }
}
