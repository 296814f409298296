/*
 * Parses an SVG stream on a background thread and hands the result to an SVGImageView.
 * doInBackground parses only the first stream and always closes it; on a parse error it logs and
 * returns null. onPostExecute stores the document, or that null, in the view's d field and then
 * calls the view's a method.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.caverock.androidsvg.SVGImageView;

import java.io.IOException;
import java.io.InputStream;

public final class SvgLoadTask2 extends AsyncTask
{
    public final SVGImageView imageView;
    
    public SvgLoadTask2(final SVGImageView imageView) {
        this.imageView = imageView;
    }
    
    @Override
    public final Object doInBackground(final Object[] array) {
        final InputStream[] streams = (InputStream[])array;
        try {
            return new SvgParser().parse(streams[0]);
        }
        catch (SvgParseException ex) {
            Log.e("SVGImageView", "Parse error loading URI: " + ex.getMessage());
            return null;
        }
        finally {
            try {
                streams[0].close();
            }
            catch (IOException ignored) {}
        }
    }
    
    @Override
    public final void onPostExecute(final Object o) {
        final SvgDocument document = (SvgDocument)o;
        this.imageView.d = document;
        this.imageView.a();
    }
}
