/*
 * Mutable holder for a page's scroll offset, index, count, velocity, drag flag and scale; the
 * scale starts at 1.
 */
package unnamed;

public final class PageScrollState
{
    public float offsetX;
    public float offsetY;
    public int pageIndex;
    public int pageCount;
    public float velocityX;
    public float velocityY;
    public boolean dragging;
    public float scale = 1.0f;
}
