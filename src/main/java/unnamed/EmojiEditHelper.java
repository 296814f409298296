/*
 * Groups three unrelated helpers behind one class whose three Object fields change meaning with
 * the constructor used. One field set holds an EmojiConfig trie, a resource context and an
 * EmojiPaintHelper. It finds emoji sequences in text, hands each to a SpanCallback and caches
 * glyph support per emoji. Another set holds a Context and a TypedArray from obtain, used to read
 * colours, drawables and fonts from styled attributes until recycle is called. The last set builds
 * lookup objects over a CityDatabase and a key, and the two static methods delete whole EmojiSpans
 * at the cursor instead of part of one.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;

import java.nio.ByteBuffer;
import java.util.Set;

public final class EmojiEditHelper {
    /**
     * Holds the resource context, the styled-attribute Context or a LookupTask, depending on the
     * constructor.
     */
    public final Object context;
    /**
     * Holds the EmojiConfig whose rootNode seeds the trie walk, the TypedArray read by the
     * getters, or a LookupHandler.
     */
    public final Object source;
    /**
     * Not final. It holds the EmojiPaintHelper or a LookupResult; in the TypedArray constructor it
     * starts null, and getFont fills it lazily with a reusable TypedValue.
     */
    public Object cache;

    public EmojiEditHelper(EmojiConfig config, ResourceContext resourceContext, EmojiPaintHelper paintHelper, Set charSequences) {
        this.context = resourceContext;
        this.source = config;
        this.cache = paintHelper;
        // An empty set leaves the helper built without scanning anything.
        if (charSequences.isEmpty()) {
            return;
        }
        // Each int[] is a run of code points, turned into a String and scanned for at most one
        // emoji. customizeEmoji is true, which skips the glyph check, and the callback's result is
        // discarded.
        for (int[] codePoints : (Set<int[]>) charSequences) {
            String str = new String(codePoints, 0, codePoints.length);
            StringSpanCallback spanCallback = new StringSpanCallback(str, 1);
            processEmojis(str, 0, str.length(), 1, true, spanCallback);
        }
    }

    /**
     * Handles a delete key on a collapsed cursor so that an emoji span is removed whole. With
     * forwardDelete the span must start at the cursor, otherwise it must end there, and a cursor
     * strictly inside a span deletes it either way. For example, with span [4, 6) and backspace at
     * 6, chars 4 to 5 are deleted and true is returned.
     */
    public static boolean deleteSpanAtCursor(Editable editable, KeyEvent keyEvent, boolean forwardDelete) {
        // Any modifier key, such as shift or alt, returns false and leaves the event alone.
        if (!KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        // -1 means there is no selection, and a ranged selection is not handled here.
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }
        EmojiSpan[] emojiSpanArr = (EmojiSpan[]) editable.getSpans(selectionStart, selectionEnd, EmojiSpan.class);
        if (emojiSpanArr == null || emojiSpanArr.length <= 0) {
            return false;
        }
        // The first span that qualifies is deleted and the method returns, so at most one span is
        // removed per key event.
        for (EmojiSpan emojiSpan : emojiSpanArr) {
            int spanStart = editable.getSpanStart(emojiSpan);
            int spanEnd = editable.getSpanEnd(emojiSpan);
            if (forwardDelete && spanStart == selectionStart) {
                editable.delete(spanStart, spanEnd);
                return true;
            } else if (!forwardDelete && spanEnd == selectionStart) {
                editable.delete(spanStart, spanEnd);
                return true;
            } else if (selectionStart > spanStart && selectionStart < spanEnd) {
                editable.delete(spanStart, spanEnd);
                return true;
            }
        }
        return false;
    }

    /**
     * Widens a surrounding-text delete so that every EmojiSpan the range touches is deleted whole,
     * inside a batch edit. It returns false and deletes nothing when a length is negative, the
     * selection is not collapsed, the code-point walk meets a broken surrogate pair, or no
     * EmojiSpan lies in the range.
     */
    public static boolean deleteSpansAround(InputConnectionHelper inputConnectionHelper, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        if (editable != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int rangeEnd;
                if (inCodePoints) {
                    // walk back over beforeLength code points; -1 marks a broken surrogate pair
                    int remainingBefore = Math.max(beforeLength, 0);
                    int textLength = editable.length();
                    // A successful walk leaves selectionStart at the range start; leaving through
                    // invalidBackward or the failed guard falls to the -1 below. For example, with
                    // "ab" plus one two-char emoji, the cursor at 4 and beforeLength 1, index 3 is
                    // a low surrogate and index 2 its high surrogate, so the range starts at 2.
                    backward: {
                        if (selectionStart >= 0 && textLength >= selectionStart && remainingBefore >= 0) {
                            invalidBackward: while (true) {
                                boolean pendingSurrogate = false;
                                while (true) {
                                    if (remainingBefore == 0) {
                                        break backward;
                                    }
                                    // Running off the start with complete code points clamps to 0;
                                    // with half a pair pending, it fails.
                                    if (--selectionStart < 0) {
                                        if (pendingSurrogate) {
                                            break invalidBackward;
                                        }
                                        selectionStart = 0;
                                        break backward;
                                    }
                                    char charAt = editable.charAt(selectionStart);
                                    // A low surrogate was seen, so this char must be its high
                                    // surrogate; the pair counts as one code point.
                                    if (pendingSurrogate) {
                                        if (!Character.isHighSurrogate(charAt)) {
                                            break invalidBackward;
                                        }
                                        remainingBefore--;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remainingBefore--;
                                        continue;
                                    }
                                    // A high surrogate met first while walking back has no low
                                    // surrogate after it and is rejected.
                                    if (Character.isHighSurrogate(charAt)) {
                                        break invalidBackward;
                                    }
                                    pendingSurrogate = true;
                                }
                            }
                        }
                        selectionStart = -1;
                    }
                    // walk forward over afterLength code points; -1 marks a broken surrogate pair
                    int remainingAfter = Math.max(afterLength, 0);
                    rangeEnd = editable.length();
                    // Mirrors the backward walk: a high surrogate must be followed by a low one.
                    // Reaching the end of the text with fewer code points than asked simply stops
                    // there.
                    forward: {
                        if (selectionEnd >= 0 && rangeEnd >= selectionEnd && remainingAfter >= 0) {
                            invalidForward: while (true) {
                                boolean pendingSurrogate = false;
                                while (true) {
                                    if (remainingAfter == 0) {
                                        // All afterLength code points are consumed and the range
                                        // ends here; if the text ends first, rangeEnd keeps the
                                        // text length.
                                        rangeEnd = selectionEnd;
                                        break forward;
                                    }
                                    if (selectionEnd >= rangeEnd) {
                                        if (pendingSurrogate) {
                                            break invalidForward;
                                        }
                                        break forward;
                                    }
                                    char charAt = editable.charAt(selectionEnd);
                                    if (pendingSurrogate) {
                                        if (!Character.isLowSurrogate(charAt)) {
                                            break invalidForward;
                                        }
                                        remainingAfter--;
                                        selectionEnd++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remainingAfter--;
                                        selectionEnd++;
                                        continue;
                                    }
                                    if (Character.isLowSurrogate(charAt)) {
                                        break invalidForward;
                                    }
                                    selectionEnd++;
                                    pendingSurrogate = true;
                                }
                            }
                        }
                        rangeEnd = -1;
                    }
                    if (selectionStart == -1 || rangeEnd == -1) {
                        return false;
                    }
                } else {
                    // Counts are in chars, clamped to the text bounds.
                    selectionStart = Math.max(selectionStart - beforeLength, 0);
                    rangeEnd = Math.min(selectionEnd + afterLength, editable.length());
                }
                EmojiSpan[] emojiSpanArr = (EmojiSpan[]) editable.getSpans(selectionStart, rangeEnd, EmojiSpan.class);
                if (emojiSpanArr != null && emojiSpanArr.length > 0) {
                    for (EmojiSpan emojiSpan : emojiSpanArr) {
                        int spanStart = editable.getSpanStart(emojiSpan);
                        int spanEnd = editable.getSpanEnd(emojiSpan);
                        // Each touching span stretches the range to its full extent; for example,
                        // range [5, 7) and span [3, 6) give [3, 7).
                        selectionStart = Math.min(spanStart, selectionStart);
                        rangeEnd = Math.max(spanEnd, rangeEnd);
                    }
                    int max = Math.max(selectionStart, 0);
                    int min = Math.min(rangeEnd, editable.length());
                    inputConnectionHelper.beginBatchEdit();
                    editable.delete(max, min);
                    inputConnectionHelper.endBatchEdit();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads attrs with a default style attribute and default style resource. The returned helper
     * holds the TypedArray, which is released through recycle.
     */
    public static EmojiEditHelper obtain(int defStyleAttr, int defStyleRes, Context context, AttributeSet attrs, int[] attrIds) {
        return new EmojiEditHelper(context, context.obtainStyledAttributes(attrs, attrIds, defStyleAttr, defStyleRes));
    }

    public static EmojiEditHelper obtain(Context context, AttributeSet attrs, int[] attrIds) {
        return new EmojiEditHelper(context, context.obtainStyledAttributes(attrs, attrIds));
    }

    public EmojiEditHelper(Context context, TypedArray typedArray) {
        this.context = context;
        this.source = typedArray;
    }

    /**
     * A resource reference is resolved through ErrorFactory.getColorStateList. When that returns
     * null, or the attribute holds an inline value and so has no resource id, TypedArray's own
     * getColorStateList is used.
     */
    public ColorStateList getColorStateList(int index) {
        int resourceId;
        TypedArray typedArray = (TypedArray) this.source;
        if (typedArray.hasValue(index) && (resourceId = typedArray.getResourceId(index, 0)) != 0) {
            ColorStateList colorStateList = ErrorFactory.getColorStateList((Context) this.context, resourceId);
            if (colorStateList != null) {
                return colorStateList;
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * Resource references go through AppHandler.getDrawable; any other value, such as an inline
     * colour, is left to the TypedArray.
     */
    public Drawable getDrawable(int index) {
        int resourceId;
        TypedArray typedArray = (TypedArray) this.source;
        if (typedArray.hasValue(index) && (resourceId = typedArray.getResourceId(index, 0)) != 0) {
            return AppHandler.getDrawable((Context) this.context, resourceId);
        }
        return typedArray.getDrawable(index);
    }

    /**
     * Returns null unless the attribute references a resource. The shared DrawableCache instance
     * is locked while its resourceManager resolves the id, so concurrent callers run one at a
     * time.
     */
    public Drawable getCachedDrawable(int index) {
        int resourceId;
        TypedArray typedArray = (TypedArray) this.source;
        if (!typedArray.hasValue(index) || (resourceId = ((TypedArray) this.source).getResourceId(index, 0)) == 0) {
            return null;
        }
        DrawableCache drawableCache = DrawableCache.get();
        Context context = (Context) this.context;
        Drawable drawable;
        synchronized (drawableCache) {
            drawable = drawableCache.resourceManager.getDrawable(context, resourceId, true);
        }
        return drawable;
    }

    /**
     * Returns null when the attribute has no resource reference or the context is restricted. The
     * TypedValue kept in cache is created once and handed to every later font load on this helper.
     */
    public Typeface getFont(int index, int style, TextViewFontCallback textViewFontCallback) {
        int resourceId = ((TypedArray) this.source).getResourceId(index, 0);
        if (resourceId == 0) {
            return null;
        }
        TypedValue typedValue = (TypedValue) this.cache;
        if (typedValue == null) {
            typedValue = new TypedValue();
            this.cache = typedValue;
        }
        Context context = (Context) this.context;
        ThreadLocal localTypedValue = FontLoader.LOCAL_TYPED_VALUE;
        // a restricted context cannot load fonts
        if (context.isRestricted()) {
            return null;
        }
        return FontLoader.loadFont(context, resourceId, typedValue, style, textViewFontCallback, true, false);
    }

    /**
     * The low two bits of metadata.flags cache the answer, so only the first call for a given
     * metadata copies the text and asks Paint.hasGlyph; later calls just read the bits. For
     * example, flags 4 with a glyph become 4 | 2 = 6, and 6 & 3 == 2 returns true.
     */
    public boolean hasGlyphFor(CharSequence charSequence, int start, int end, EmojiMetadata metadata) {
        if ((metadata.flags & 3) == 0) {
            EmojiPaintHelper emojiPaintHelper = (EmojiPaintHelper) this.cache;
            BufferTable table = metadata.getMetadataItem();
            int fieldOffset = table.offset(8);
            boolean hasGlyph = false;
            if (fieldOffset != 0) {
                ((ByteBuffer) table.buffer).getShort(fieldOffset + table.position);
            }
            emojiPaintHelper.getClass();
            ThreadLocal threadLocal = EmojiPaintHelper.STRING_BUILDER;
            if (threadLocal.get() == null) {
                threadLocal.set(new StringBuilder());
            }
            StringBuilder sb = (StringBuilder) threadLocal.get();
            sb.setLength(0);
            // Copies chars start through end-1, the exact sequence whose glyph is checked.
            int i = start;
            while (i < end) {
                sb.append(charSequence.charAt(i));
                i++;
            }
            Paint paint = emojiPaintHelper.paint;
            String text = sb.toString();
            int version = EmojiConstants.VERSION;
            if (paint.hasGlyph(text)) {
                hasGlyph = true;
            }
            // keep bit 4, store 2 when the font has the glyph and 1 when it has not
            metadata.flags = (metadata.flags & 4) | (hasGlyph ? 2 : 1);
        }
        return (metadata.flags & 3) == 2;
    }

    /**
     * Walks input from start to end against the EmojiConfig trie and reports each complete match
     * to callback. It stops when maxEmojis have been reported or handleEmoji returns false, then
     * returns callback.getResult(). With customizeEmoji false, a match the paint already renders
     * is skipped. Trace: if the trie holds A then B with metadata on B, input A B C enters A at
     * depth 1 and B at depth 2, finds no child for C, reports A B as one emoji, then restarts at
     * C.
     */
    public Object processEmojis(CharSequence input, int start, int end, int maxEmojis, boolean customizeEmoji, SpanCallback callback) {
        EmojiStateMachine emojiStateMachine = new EmojiStateMachine((TrieNode) ((EmojiConfig) this.source).rootNode);
        int offset = start;
        int codePoint = Character.codePointAt(input, offset);
        int emojiCount = 0;
        boolean keepGoing = true;
        nextEmoji: while (true) {
            int emojiStart = offset;
            while (offset < end && emojiCount < maxEmojis && keepGoing) {
                TrieNode trieNode = (TrieNode) emojiStateMachine.currentNode.children.get(codePoint);
                // 1: no match, restart after emojiStart; 2: keep walking; 3: emoji found before offset
                int action;
                // Outside a match, a code point with a child starts one at depth 1, and anything
                // else is no match.
                if (emojiStateMachine.state != 2) {
                    if (trieNode == null) {
                        emojiStateMachine.reset();
                        action = 1;
                    } else {
                        emojiStateMachine.state = 2;
                        emojiStateMachine.currentNode = trieNode;
                        emojiStateMachine.currentDepth = 1;
                        action = 2;
                    }
                } else if (trieNode != null) {
                    emojiStateMachine.currentNode = trieNode;
                    emojiStateMachine.currentDepth++;
                    action = 2;
                } else if (codePoint == 65038) {
                    emojiStateMachine.reset();
                    action = 1;
                } else if (codePoint != 65039) {
                    TrieNode currentNode = emojiStateMachine.currentNode;
                    // A node with metadata ends a complete sequence; a one-code-point match is
                    // kept only when isEmojiStyle() holds.
                    if (currentNode.metadata != null) {
                        if (emojiStateMachine.currentDepth == 1) {
                            if (!emojiStateMachine.isEmojiStyle()) {
                                emojiStateMachine.reset();
                                action = 1;
                            } else {
                                emojiStateMachine.flushNode = emojiStateMachine.currentNode;
                                emojiStateMachine.reset();
                                action = 3;
                            }
                        } else {
                            emojiStateMachine.flushNode = currentNode;
                            emojiStateMachine.reset();
                            action = 3;
                        }
                    } else {
                        emojiStateMachine.reset();
                        action = 1;
                    }
                } else {
                    action = 2;
                }
                // Recorded after every step, whatever the action.
                emojiStateMachine.lastCodepoint = codePoint;
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue;
                        }
                        // Action 3 leaves offset on the code point that ended the match, so that
                        // code point is examined again as the start of the next emoji.
                        if (!customizeEmoji && hasGlyphFor(input, emojiStart, offset, emojiStateMachine.flushNode.metadata)) {
                            continue nextEmoji;
                        }
                        // The callback decides whether scanning continues; returning false ends
                        // the loop after this count.
                        keepGoing = callback.handleEmoji(input, emojiStart, offset, emojiStateMachine.flushNode.metadata);
                        emojiCount++;
                        continue nextEmoji;
                    }
                    offset = Character.charCount(codePoint) + offset;
                    if (offset < end) {
                        codePoint = Character.codePointAt(input, offset);
                    }
                    continue;
                }
                // No match: the scan restarts one code point after emojiStart, so a failed prefix
                // of several code points is rescanned from its second one.
                offset = Character.charCount(Character.codePointAt(input, emojiStart)) + emojiStart;
                if (offset < end) {
                    codePoint = Character.codePointAt(input, offset);
                }
                continue nextEmoji;
            }
            // A match still open when the range ends is reported under the same rules as inside
            // the loop, but only while the limit and the callback allow it.
            if (emojiStateMachine.state == 2 && emojiStateMachine.currentNode.metadata != null
                    && (emojiStateMachine.currentDepth > 1 || emojiStateMachine.isEmojiStyle())
                    && emojiCount < maxEmojis && keepGoing
                    && (customizeEmoji || !hasGlyphFor(input, emojiStart, offset, emojiStateMachine.currentNode.metadata))) {
                callback.handleEmoji(input, emojiStart, offset, emojiStateMachine.currentNode.metadata);
            }
            return callback.getResult();
        }
    }

    /**
     * Valid only for helpers made by obtain or the Context constructor, since source is cast to
     * TypedArray; the getters must not be used afterwards.
     */
    public void recycle() {
        ((TypedArray) this.source).recycle();
    }

    /**
     * Wraps key in a LookupKey whose other four parts are null and binds it to the database. The
     * same binding is given to all three objects stored in the fields.
     */
    public EmojiEditHelper(CityDatabase database, String key) {
        LookupDefaults defaults = LookupDefaults.DEFAULT;
        LookupKey lookupKey = new LookupKey(key, null, null, null, null);
        LookupBinding binding = new LookupBinding(database, lookupKey);
        this.context = new LookupTask(8, binding);
        this.source = new LookupHandler(5, binding);
        this.cache = new LookupResult(binding);
    }
}
