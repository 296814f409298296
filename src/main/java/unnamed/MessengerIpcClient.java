/*
 * Holds two untyped slots, first and second, whose contents depend on which constructor ran, and
 * each method casts them back to the types that constructor stored. The binder constructor stores
 * a platform or compat messenger. The int constructor pairs the barcode-extension decoders used by
 * decodeRow, or a Choreographer with the current Looper. The Canvas constructor pairs a canvas
 * with a paint for the drawing methods. A method works only on an instance whose slots hold the
 * types it casts to; otherwise the cast fails.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Choreographer;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.torreza.lite.gps.logger.FileSelect;
import com.google.android.gms.iid.MessengerCompat;

import java.util.AbstractMap;
import java.util.EnumMap;

public final class MessengerIpcClient implements SourcedItem, CancelListener {
  public Object first;
  public Object second;

  /**
   * Exactly one slot is filled and the other set to null, so a caller can tell the messenger kind
   * by which slot is non-null. Any other descriptor is logged and rejected with RemoteException.
   */
  public MessengerIpcClient(IBinder iBinder) throws RemoteException {
    String interfaceDescriptor = iBinder.getInterfaceDescriptor();
    if ("android.os.IMessenger".equals(interfaceDescriptor)) {
      this.first = new Messenger(iBinder);
      this.second = null;
    } else if ("com.google.android.gms.iid.IMessengerCompat".equals(interfaceDescriptor)) {
      this.second = new MessengerCompat(iBinder);
      this.first = null;
    } else {
      String valueOf = String.valueOf(interfaceDescriptor);
      Log.w("MessengerIpcClient", valueOf.length() != 0 ? "Invalid interface descriptor: ".concat(valueOf) : new String("Invalid interface descriptor: "));
      throw new RemoteException();
    }
  }

  @Override
  public ResultHandle getResult() {
    return (MessengerHandle) first;
  }

  public static final int[] GUARD_PATTERN = {1, 1, 2};

  /**
   * Finds the 1-1-2 start guard from offset i2 and first tries the KindHolder decoder in second.
   * When that throws ExtensionException, it reads the digits with the TypeNames buffer and
   * counters held in first.
   */
  public Result decodeRow(int rowNumber, int i2, BitVector row) throws DecodeException {
    int[] iArr = new int[3];
    int[] iArr2 = OneDReaderBase.findGuardPattern(row, i2, false, GUARD_PATTERN, iArr);
    try {
      return ((KindHolder) this.second).decodeExtension(rowNumber, row, iArr2);
    } catch (ExtensionException e) {
      // Falls back to reading a two-digit extension.
      TypeNames copy = (TypeNames) this.first;
      StringBuilder sb = (StringBuilder) copy.buffer;
      // The buffer and the four counters are shared across calls, so they are reset before each
      // fallback read.
      sb.setLength(0);
      int[] iArr3 = (int[]) copy.counters;
      iArr3[0] = 0;
      iArr3[1] = 0;
      iArr3[2] = 0;
      iArr3[3] = 0;
      int size = row.size;
      int nextSetBitQuiet = iArr2[1];
      int i9 = 0;
      // Reads at most two digits and stops early if the offset passes the row end; a short read
      // then fails the length check below.
      for (int i10 = 0; i10 < 2 && nextSetBitQuiet < size; i10++) {
        int a2 = OneDReaderBase.decodeDigit(row, iArr3, nextSetBitQuiet, OneDReaderBase.L_AND_G_PATTERNS);
        sb.append((char) ((a2 % 10) + 48));
        for (int i3 : iArr3) {
          nextSetBitQuiet += i3;
        }
        if (a2 >= 10) {
          // A digit decoded from a G pattern has a value of 10 or more and sets a parity bit: bit
          // 1 for the first digit and bit 0 for the second. For example, G then L gives 2.
          i9 |= 1 << (1 - i10);
        }
        if (i10 != 1) {
          // Skips the separator between the two digits by finding the next bar and moving past its
          // end.
          nextSetBitQuiet = row.nextClearBit(row.nextSetBitQuiet(nextSetBitQuiet));
        }
      }
      if (sb.length() != 2) {
        throw DecodeException.getNotFoundInstance();
      } else if (Integer.parseInt(sb.toString()) % 4 != i9) {
        throw DecodeException.getNotFoundInstance();
      } else {
        String sb2 = sb.toString();
        EnumMap enumMap = null;
        if (sb2.length() == 2) {
          enumMap = new EnumMap(ResultMetadataType.class);
          ((AbstractMap) enumMap).put((Object) ResultMetadataType.ISSUE_NUMBER, (Object) Integer.valueOf(sb2));
        }
        Point2[] pointArr = new Point2[2];
        // The two result points are the middle of the start guard and the end of the last digit on
        // this row. For example, a guard spanning 10..14 gives x = 12.
        float f2 = (iArr2[0] + iArr2[1]) / 2.0f;
        float f3 = (float) rowNumber;
        pointArr[0] = new Point2(f2, f3);
        pointArr[1] = new Point2((float) nextSetBitQuiet, f3);
        Result result = new Result(sb2, null, pointArr, BarcodeFormat.UPC_EAN_EXTENSION);
        if (enumMap != null) {
          result.putAllMetadata(enumMap);
        }
        return result;
      }
    }
  }

  /**
   * For bitmaps whose config matches ALPHA_CONFIG, the whole canvas is first replaced with
   * transparent pixels (SRC mode), so only this bitmap remains.
   */
  public void drawBitmap2(MarkerIcon icon, int x, int y) {
    Bitmap bitmap = icon.bitmap;
    if (BitmapPool2.ALPHA_CONFIG.equals(bitmap.getConfig())) {
      ((Canvas) first).drawColor(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC);
    }
    ((Canvas) first).drawBitmap(bitmap, x, y, ((Paint) second));
  }

  /**
   * Draws with the Matrix held in mx.target and the shared paint in second.
   */
  public void drawBitmapWithMatrix(MarkerIcon icon, ResourceConnector mx) {
    ((Paint) this.second).getAlpha();
    ((Canvas) first).drawBitmap(icon.bitmap, (Matrix) mx.target, (Paint) second);
  }

  /**
   * The paint in second gets anti-aliasing and bitmap filtering, so scaled or rotated bitmaps are
   * smoothed.
   */
  public MessengerIpcClient(Canvas canvas) {
    this.second = new Paint();
    Paint paint1 = new Paint();
    new Matrix();
    this.first = canvas;
    ((Paint) second).setAntiAlias(true);
    ((Paint) second).setFilterBitmap(true);
    paint1.setAntiAlias(true);
    paint1.setFilterBitmap(true);
  }

  public void drawCircle2(int i2, int i3, int i4, PaintState paintState) {
    // A transparent paint would draw nothing, so the call is skipped.
    if (paintState.isTransparent()) {
      return;
    }
    ((Canvas) first).drawCircle(i2, i3, i4, paintState.paint);
  }

  public void drawLine2(int i2, int i3, int i4, int i5, PaintState paintState) {
    if (paintState.isTransparent()) {
      return;
    }
    ((Canvas) first).drawLine(i2, i3, i4, i5, paintState.paint);
  }

  @Override
  public Source getSource() {
    return (CompatMessenger) this.second;
  }

  @Override
  public void onCancel() {

  }

  /**
   * Builds one array for Canvas.drawLines, which takes x0,y0,x1,y1 per segment. A path of n points
   * adds n-1 segments of four floats each; for example, 3 points give 8 floats. Paths with fewer
   * than two points add nothing. The array is sized from the unshifted lengths, so a non-zero
   * offset f relies on parallelPath keeping the point count.
   */
  public void drawPaths(GeoPoint[][] paths, float f, PaintState p) {
    if (p.isTransparent()) {
      return;
    }

    int size = 0;
    for (GeoPoint[] aD : paths) {
      if (aD.length >= 2) {
        size += (aD.length - 1) * 2 * 2;
      }
    }

    float[] pts = new float[size];

    int j = 0;
    for (GeoPoint[] aD : paths) {
      if (f != 0) {
        aD = PathUtils.parallelPath(aD, f);
      }
      if (aD.length < 2) {
        continue;
      }
      pts[j] = (float) aD[0].x;
      pts[j+1] = (float) aD[0].y;
      pts[j+2] = (float) aD[1].x;
      pts[j+3] = (float) aD[1].y;
      j += 4;
      for (int i = 1; i < aD.length-1; i++) {
        // Each later segment starts at the previous segment's end, copied from the last two floats
        // written.
        pts[j] = pts[j-2];
        pts[j+1] = pts[j-1];
        pts[j+2] = (float) aD[i+1].x;
        pts[j+3] = (float) aD[i+1].y;
        j += 4;
      }
    }
    ((Canvas) first).drawLines(pts, p.paint);
  }

  public void drawText2(String charSequence, int x, int y, PaintState paintState) {
    // Null, blank or whitespace-only text, or a transparent paint, draws nothing.
    if (charSequence == null || charSequence.trim().isEmpty() || paintState.isTransparent()) {
      return;
    }
    ((Canvas) first).drawText(charSequence, x, y, paintState.paint);
  }

  /**
   * A colour with zero alpha clears the canvas, for example 0x00FFFFFF. Any other colour is
   * blended with SRC_OVER, for example alpha 128 from 0x80000000.
   */
  public void fillBackground(int i) {
    ((Canvas) first).drawColor(i, (i >> 24 & 255) == 0 ? PorterDuff.Mode.CLEAR : PorterDuff.Mode.SRC_OVER);
  }

  public InputFilter[] getFilters(InputFilter[] inputFilterArr) {
    return ((LogHelper) ((EmojiDelegate) this.second).helper).getFilters(inputFilterArr);
  }

  /**
   * emojiCompatEnabled defaults to true when the attribute is absent. The TypedArray is recycled
   * in finally so it is released even if reading throws.
   */
  public void applyEmojiAttributes(AttributeSet attributeSet, int defStyleAttr) {
    boolean z = true;
    boolean value;
    Context context = ((TextView) this.first).getContext();
    TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, CompoundButtonAttrs.AppCompatTextView, defStyleAttr, 0);
    try {
      if (!obtainStyledAttributes.hasValue(CompoundButtonAttrs.AppCompatTextView_emojiCompatEnabled)) {
        value = z;
      } else {
        value = obtainStyledAttributes.getBoolean(CompoundButtonAttrs.AppCompatTextView_emojiCompatEnabled, z);
      }
    } finally {
      obtainStyledAttributes.recycle();
    }
    updateEmojiEnabled(value);
  }

  /**
   * Stores the insets as the card's shadow bounds, then passes the insets plus the content padding
   * to CardView.a. For example, an inset of 4 with padding 8 gives 12 on that side.
   */
  public void setCardPadding(int i2, int i3, int i4, int i5) {
    CardView cardView = (CardView) this.second;
    cardView.mShadowBounds.set(i2, i3, i4, i5);
    Rect rect = cardView.mContentPadding;
    CardView.a(cardView, i2 + rect.left, i3 + rect.top, i4 + rect.right, i5 + rect.bottom);
  }

  public void updateEmojiEnabled(boolean enabled) {
    ((LogHelper) ((EmojiDelegate) this.second).helper).setEnabled(enabled);
  }

  public void setEmojiEnabled(boolean enabled) {
    ((LogHelper) ((EmojiDelegate) this.second).helper).setEnabled(enabled);
  }

  /**
   * Keeps the menu in first and a PopupMenuHelper anchored to view in second, with a callback and
   * a dismiss listener attached.
   */
  public MessengerIpcClient(Context context, View view, int i4) {
    MenuBuilder menuBuilder = new MenuBuilder(context);
    this.first = menuBuilder;
    menuBuilder.mCallback = new Zero();
    PopupMenuHelper popupMenuHelper = new PopupMenuHelper(0, i4, menuBuilder, context, view, false);
    this.second = popupMenuHelper;
    popupMenuHelper.gravity = 17;
    popupMenuHelper.dismissListener = new PopupDismissListener();
  }

  public MessengerIpcClient(TextView view) {
    this.first = view;
    this.second = new EmojiDelegate(view);
  }

  /**
   * Case 2 captures the Choreographer and the Looper of the calling thread. Any other value builds
   * the TypeNames/KindHolder pair that decodeRow casts to.
   */
  public MessengerIpcClient(int i) {
    switch (i) {
      case 2:
        this.first = Choreographer.getInstance();
        this.second = Looper.myLooper();
        return;
      default:
        this.first = new TypeNames(6);
        this.second = new KindHolder(0);
        return;
    }
  }

  /**
   * Stores any two values as given, for methods that cast the slots to other types.
   */
  public MessengerIpcClient(Comparable comparable, Object obj) {
    this.first = comparable;
    this.second = obj;
  }

  public MessengerIpcClient() {

  }
}
