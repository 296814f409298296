/*
 * Builds a ColorStateList from a selector XML resource. createFromXml skips to the first start
 * tag, then createFromXmlInner reads each item child. For each item it resolves a color, which may
 * come from a nested color resource, plus an optional alpha and lStar, and collects the item's
 * state attributes. When lStar is set, it searches CAM16 lightness and chroma for a color of that
 * tone at the original hue. Colors and state specs go into parallel arrays that grow as needed and
 * are trimmed to the item count at the end.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ColorStateListInflater {
    /**
     * One TypedValue per thread is reused across items and nested calls, so no instance is shared
     * between threads and none is allocated per item.
     */
    public static final ThreadLocal typedValueCache = new ThreadLocal<>();

    /**
     * Entry point; the parser must be positioned before the root element, and the theme may be
     * null.
     */
    public static ColorStateList createFromXml(Resources resources, XmlPullParser parser, Resources.Theme theme) throws XmlPullParserException, IOException {
        AttributeSet asAttributeSet = Xml.asAttributeSet(parser);
        int next;
        while (true) {
            // Event 2 is START_TAG and 1 is END_DOCUMENT, so this skips whitespace, comments and
            // the document start until the root tag or the end.
            next = parser.next();
            if (next == 2 || next == 1) {
                break;
            }
        }
        // Reaching END_DOCUMENT first means the input had no element at all.
        if (next != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        return createFromXmlInner(resources, parser, asAttributeSet, theme);
    }

    /**
     * Expects the parser on the root tag; anything other than selector is rejected with the parser
     * position in the message.
     */
    public static ColorStateList createFromXmlInner(Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
        String name = parser.getName();
        if (!name.equals("selector")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
        }
        // Items are direct children, one level deeper than the selector.
        int innerDepth = parser.getDepth() + 1;
        // Parallel arrays start with room for 20 items; entry i of stateSpecs matches colors[i].
        int[][] stateSpecs = new int[20][];
        int[] colors = new int[20];
        int count = 0;
        while (true) {
            int next = parser.next();
            // END_DOCUMENT ends the loop even if the selector was never closed.
            if (next == 1) {
                break;
            }
            int depth = parser.getDepth();
            // An END_TAG above item depth is the selector's own closing tag, which ends the list.
            if (depth < innerDepth && next == 3) {
                break;
            }
            // Only item start tags at child depth are read; other tags and deeper nested elements
            // are skipped.
            if (next == 2 && depth <= innerDepth && parser.getName().equals("item")) {
                int[] styleable = Styleables.ColorStateListItem;
                // With no theme, attributes resolve from resources alone, so theme attribute
                // references are not resolved.
                TypedArray obtainAttributes = theme == null ? resources.obtainAttributes(attrs, styleable) : theme.obtainStyledAttributes(attrs, styleable, 0, 0);
                int colorIndex = Styleables.ColorStateListItem_android_color;
                // -1 means the color attribute is not a resource reference, such as a literal
                // color value.
                int resourceId = obtainAttributes.getResourceId(colorIndex, -1);
                int color;
                if (resourceId != -1) {
                    ThreadLocal threadLocal = typedValueCache;
                    TypedValue typedValue = (TypedValue) threadLocal.get();
                    if (typedValue == null) {
                        typedValue = new TypedValue();
                        threadLocal.set(typedValue);
                    }
                    // The final argument resolves reference chains, so typedValue holds the end
                    // value of the resource.
                    resources.getValue(resourceId, typedValue, true);
                    int valueType = typedValue.type;
                    // Types 28 to 31 are the TypedValue color-int range; any other type is tried
                    // as a nested color state list file.
                    if (valueType < 28 || valueType > 31) {
                        try {
                            XmlResourceParser nestedParser = resources.getXml(resourceId);
                            try {
                                // A nested selector contributes only its default color; the parser
                                // is closed even if inflation throws.
                                color = createFromXml(resources, nestedParser, theme).getDefaultColor();
                            } finally {
                                nestedParser.close();
                            }
                        } catch (Exception e) {
                            // If the resource cannot be read as a selector, the plain color lookup
                            // is used with the same fallback default.
                            color = obtainAttributes.getColor(Styleables.ColorStateListItem_android_color, -65281);
                        }
                    } else {
                        color = obtainAttributes.getColor(colorIndex, -65281);
                    }
                } else {
                    color = obtainAttributes.getColor(colorIndex, -65281);
                }
                int alphaIndex = Styleables.ColorStateListItem_android_alpha;
                // android:alpha takes precedence over the app alpha attribute; with neither set
                // the multiplier is 1.0 and alpha stays unchanged.
                float alphaMod = obtainAttributes.hasValue(alphaIndex) ? obtainAttributes.getFloat(alphaIndex, 1.0f) : obtainAttributes.hasValue(Styleables.ColorStateListItem_alpha) ? obtainAttributes.getFloat(Styleables.ColorStateListItem_alpha, 1.0f) : 1.0f;
                // On API 31 and later android:lStar is preferred and the app lStar is the
                // fallback; below 31 only the app attribute is read. -1 marks it as unset.
                float lStar = Build.VERSION.SDK_INT >= 31 ? obtainAttributes.hasValue(Styleables.ColorStateListItem_android_lStar) ? obtainAttributes.getFloat(Styleables.ColorStateListItem_android_lStar, -1.0f) : obtainAttributes.getFloat(Styleables.ColorStateListItem_lStar, -1.0f) : obtainAttributes.getFloat(Styleables.ColorStateListItem_lStar, -1.0f);
                // The TypedArray is recycled once every styled value has been read; later steps
                // use the raw AttributeSet.
                obtainAttributes.recycle();
                int attributeCount = attrs.getAttributeCount();
                int[] stateSpec = new int[attributeCount];
                int stateCount = 0;
                for (int index = 0; index < attributeCount; index++) {
                    int attributeNameResource = attrs.getAttributeNameResource(index);
                    // Color, alpha and lStar attributes are values, not states; every other
                    // attribute on the item is treated as a state.
                    if (attributeNameResource != android.R.attr.color && attributeNameResource != android.R.attr.alpha
                            && attributeNameResource != ThemeAttrs.alpha && attributeNameResource != ThemeAttrs.lStar) {
                        int nextStateCount = stateCount + 1;
                        // A state set to false is stored as its negated resource id, so
                        // state_pressed="false" becomes minus the state_pressed id.
                        if (!attrs.getAttributeBooleanValue(index, false)) {
                            attributeNameResource = -attributeNameResource;
                        }
                        stateSpec[stateCount] = attributeNameResource;
                        stateCount = nextStateCount;
                    }
                }
                // Drops the unused tail of stateSpec, which was sized for every attribute,
                // including the skipped ones.
                int[] trimStateSet = StateSet.trimStateSet(stateSpec, stateCount);
                // An lStar outside 0 to 100, including the -1 default, leaves the tone untouched.
                boolean hasLStar = lStar >= 0.0f && lStar <= 100.0f;
                if (alphaMod != 1.0f || hasLStar) {
                    // Scales the color's own alpha and rounds it: 255 with alphaMod 0.5 gives
                    // (int)(127.5 + 0.5) = 128, then clamped to 0..255.
                    int alpha = Ranges.clamp((int) ((Color.alpha(color) * alphaMod) + 0.5f), 0, 255);
                    lStarSearch:
                    if (hasLStar) {
                        Cam16Color cam = Cam16Color.fromColor(color);
                        float hue = cam.hue;
                        float maxChroma = cam.chroma;
                        CamViewingConditions conditions = CamViewingConditions.DEFAULT;
                        // Colors with chroma below 1, or targets that round to 0 or 100, skip the
                        // search and use the gray tone for lStar.
                        if (!(maxChroma < 1.0) && !(Math.round(lStar) <= 0.0) && !(Math.round(lStar) >= 100.0)) {
                            float clampedHue;
                            if (hue < 0.0f) {
                                clampedHue = 0.0f;
                            } else {
                                // Hue is clamped into 0..360 before colors are built from it.
                                clampedHue = Math.min(360.0f, hue);
                            }
                            float minChroma = 0.0f;
                            float chroma = maxChroma;
                            boolean firstPass = true;
                            // best keeps the most recent in-tolerance match found at a bisected
                            // chroma.
                            Cam16Color best = null;
                            // Bisect the chroma, and for each chroma bisect the lightness until the tone matches lStar.
                            while (Math.abs(minChroma - maxChroma) >= 0.4f) {
                                float bestDelta = 1000.0f;
                                float high = 100.0f;
                                float low = 0.0f;
                                float bestDistance = 1000.0f;
                                Cam16Color found = null;
                                // Inner bisection over CAM16 lightness J between 0 and 100,
                                // stopping once the interval is narrower than 0.01.
                                while (Math.abs(low - high) > 0.01f) {
                                    float mid = ((high - low) / 2.0f) + low;
                                    // Builds a candidate ARGB color from lightness mid, the
                                    // current chroma and the hue.
                                    int candidate = Cam16Color.fromJch(mid, chroma, clampedHue).viewed(CamViewingConditions.DEFAULT);
                                    float linearRed = CamMath.linearized(Color.red(candidate));
                                    float linearGreen = CamMath.linearized(Color.green(candidate));
                                    float linearBlue = CamMath.linearized(Color.blue(candidate));
                                    // Relative luminance Y is the dot product of linear RGB with
                                    // the Y row of the sRGB-to-XYZ matrix, scaled to 0..1.
                                    float[] yRow = CamMath.SRGB_TO_XYZ[1];
                                    float redPart = linearRed * yRow[0];
                                    float redGreenPart = linearGreen * yRow[1] + redPart;
                                    float y = (linearBlue * yRow[2] + redGreenPart) / 100.0f;
                                    float candidateLStar;
                                    // CIE L* from Y: the linear segment below the 0.008856
                                    // threshold, else 116 times the cube root of Y minus 16, so Y
                                    // = 1 gives L* 100.
                                    if (y <= 0.008856452f) {
                                        candidateLStar = y * 903.2963f;
                                    } else {
                                        candidateLStar = (float) Math.cbrt(y) * 116.0f - 16.0f;
                                    }
                                    float delta = Math.abs(lStar - candidateLStar);
                                    // Tone must be within 0.2 of the target before hue fidelity is
                                    // checked.
                                    if (delta < 0.2f) {
                                        Cam16Color candidateCam = Cam16Color.fromColor(candidate);
                                        Cam16Color reference = Cam16Color.fromJch(candidateCam.lightness, candidateCam.chroma, clampedHue);
                                        float deltaJ = candidateCam.jStar - reference.jStar;
                                        float deltaA = candidateCam.aStar - reference.aStar;
                                        float deltaB = candidateCam.bStar - reference.bStar;
                                        // CAM16-UCS color difference, 1.41 times the distance
                                        // raised to 0.63, between the candidate and a color
                                        // rebuilt at the requested hue.
                                        float distance = (float) (Math.pow(Math.sqrt(deltaB * deltaB + (deltaA * deltaA + deltaJ * deltaJ)), 0.63) * 1.41);
                                        // Each candidate with a distance of at most 1 replaces the
                                        // previous one as found, together with its delta and
                                        // distance.
                                        if (distance <= 1.0f) {
                                            bestDistance = distance;
                                            bestDelta = delta;
                                            found = candidateCam;
                                        }
                                    }
                                    // Exits the bisection early only on an exact match of both
                                    // tone and distance.
                                    if (bestDelta == 0.0f && bestDistance == 0.0f) {
                                        break;
                                    }
                                    // A candidate that is too dark raises the lower bound;
                                    // otherwise the upper bound drops.
                                    if (candidateLStar < lStar) {
                                        low = mid;
                                    } else {
                                        high = mid;
                                    }
                                }
                                // The first pass tries the color's own chroma; a match there is
                                // used at once without reducing chroma.
                                if (firstPass) {
                                    if (found != null) {
                                        color = found.viewed(conditions);
                                        break lStarSearch;
                                    }
                                    // With no match at full chroma, bisection starts halfway
                                    // between 0 and the original chroma.
                                    chroma = ((maxChroma - minChroma) / 2.0f) + minChroma;
                                    firstPass = false;
                                } else {
                                    // No match means the chroma is too high, so the upper bound
                                    // drops; a match is recorded and the lower bound rises to look
                                    // for more chroma.
                                    if (found == null) {
                                        maxChroma = chroma;
                                    } else {
                                        best = found;
                                        minChroma = chroma;
                                    }
                                    chroma = ((maxChroma - minChroma) / 2.0f) + minChroma;
                                }
                            }
                            // If no chroma gave a match, the gray tone for lStar is used.
                            if (best == null) {
                                color = CamMath.colorFromLStar(lStar);
                            } else {
                                color = best.viewed(conditions);
                            }
                        } else {
                            color = CamMath.colorFromLStar(lStar);
                        }
                    }
                    // Replaces the alpha byte with the computed alpha, so an lStar result keeps
                    // the item's scaled alpha.
                    color = (color & 0xffffff) | (alpha << 24);
                }
                int newCount = count + 1;
                if (newCount > colors.length) {
                    // Growth rule: up to 4 items grows to 8, otherwise doubles; with the initial
                    // 20 slots the first growth happens at the 21st item, to 40.
                    int[] grownColors = new int[count <= 4 ? 8 : count * 2];
                    System.arraycopy(colors, 0, grownColors, 0, count);
                    colors = grownColors;
                }
                colors[count] = color;
                if (newCount > stateSpecs.length) {
                    int size;
                    if (count <= 4) {
                        size = 8;
                    } else {
                        size = count * 2;
                    }
                    // Creates an int[][] of the new size by reflection on the component type
                    // int[], then copies the existing specs.
                    Object[] grownSpecs = (Object[]) Array.newInstance(stateSpecs.getClass().getComponentType(), size);
                    System.arraycopy(stateSpecs, 0, grownSpecs, 0, count);
                    stateSpecs = (int[][]) grownSpecs;
                }
                stateSpecs[count] = trimStateSet;
                count = newCount;
            }
        }
        // Copies into arrays exactly count long, because ColorStateList takes the arrays' length
        // as the item count.
        int[] colorList = new int[count];
        int[][] stateSpecList = new int[count][];
        System.arraycopy(colors, 0, colorList, 0, count);
        System.arraycopy(stateSpecs, 0, stateSpecList, 0, count);
        return new ColorStateList(stateSpecList, colorList);
    }
}
