/*
 * Builds and keeps the drawables a MaterialCardView uses for its card shape, content shape, ripple
 * and checked icon, and keeps their insets matched to the card's shape and state. The constructor
 * reads the corner radius and motion values from the style, then pushes one ShapeAppearanceModel
 * into every shape through setShapeAppearance. updateForeground uses the ripple-and-icon layer
 * when the card, or the ancestor whose state it duplicates, is clickable, and the plain content
 * shape otherwise. wrapForeground insets whichever drawable is chosen. setChecked moves
 * checkedProgress toward 0 or 1, and updateLayerInsets places the icon once the layer exists.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.focus.FocusRingDrawable;

/**
 * Delegate to set and hold state classes for MaterialCardView.
 */
public final class CardForegroundHelper {
  /**
   * On API 28 and below this is a transparent ColorDrawable, and on newer releases it is null.
   * setCheckedIcon falls back to it when given a null icon, so every card shares this one instance
   * there.
   */
  public static final ColorDrawable COMPAT_FOREGROUND =
          (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) ? new ColorDrawable() : null;
  /**
   * About 0.7071. A rounded corner of radius r is inset by (1 - 0.7071) * r, so r = 16 gives about
   * 4.69.
   */
  public static final double COS_45_DEGREES = Math.cos(Math.toRadians(45));
  /**
   * Only read here: updateCardBackground adds the computed padding to each side before passing the
   * four values to cardView.h.
   */
  public final Rect foregroundBounds = new Rect();

  public final MaterialCardView cardView;
  /**
   * Used as the foreground when nothing is clickable, and as the middle layer of checkedLayer.
   */
  public final MaterialShapeDrawable contentShape;
  /**
   * Built from the card's attributes. Its corner sizes feed getMaxCornerInset, and its isRoundRect
   * result decides clipContent and the padding rules.
   */
  public final MaterialShapeDrawable cardShape;

  /**
   * The model last given to setShapeAppearance. Its getCorners drives getMaxCornerInset, and it
   * seeds rippleShape.
   */
  public ShapeAppearanceModel shapeAppearanceModel;
  public ColorStateList rippleColor;
  public Drawable foregroundDrawable;

  public RippleDrawable rippleDrawable;
  /**
   * Null until getCheckedLayer first runs, and only after that does setShapeAppearance update it.
   */
  public MaterialShapeDrawable rippleShape;

  public Drawable checkedIcon;
  public ColorStateList checkedIconTint;

  /**
   * Stays -1 unless the style sets cardCornerRadius. When it does, the constructor stores that
   * dimension and applies it to all four corners.
   */
  public float cornerRadius = -1.0F;

  /**
   * At most one animator is held: setChecked cancels and drops the old one before starting the
   * next.
   */
  public ValueAnimator checkedAnimator;
  public final TimeInterpolator motionInterpolator;
  public final int checkedDurationIn;
  public final int checkedDurationOut;

  /**
   * Built once by getCheckedLayer with the ripple, contentShape and checked icon as layers 0, 1
   * and 2. Layer 2 carries the checked-layer id, so the icon can be swapped in place.
   */
  public LayerDrawable checkedLayer;
  public ColorStateList strokeColor;
  /**
   * Read by refreshForeground. setChecked does not change it.
   */
  public boolean isChecked = false;
  public boolean hasPendingUpdate;
  public int gravity;

  public int contentPaddingLeft;
  public int contentPaddingTop;
  public int contentPaddingRight;
  /**
   * Icon progress from 0 to 1. setChecked without animation jumps it to the end value; with
   * animation it is the animator's start value.
   */
  public float checkedProgress = 0F;

  /**
   * Reads the CardView style, builds cardShape and a shape model from it, then resolves the
   * interpolator and the two checked durations, passing 300 as the default duration argument.
   */
  public CardForegroundHelper(MaterialCardView card, AttributeSet attrs, int defStyle) {
    int defaultStyle = MaterialCardView.v;
    this.cardView = card;
    TypedArray array =
        cardView.getContext().obtainStyledAttributes(
                attrs,
                StyleableRes.CardView,
                defStyle,
                StyleRes.CardView);

    cardShape = new MaterialShapeDrawable(cardView.getContext(), attrs, defStyle, defaultStyle);
    cardShape.initialize(cardView.getContext());
    cardShape.prepare();
    ShapeAppearanceModelBuilder shapeAppearanceModelBuilder = cardShape.getShapeAppearanceModel().toBuilder();

    if (array.hasValue(StyleableRes.CardView_cardCornerRadius)) {
      cornerRadius = array.getDimension(StyleableRes.CardView_cardCornerRadius, 0);
      shapeAppearanceModelBuilder.setAllCornerSizes(cornerRadius);
    }

    // Must exist before setShapeAppearance runs, because that call writes the model into
    // contentShape too; if it ran first, contentShape would still be null.
    contentShape = new MaterialShapeDrawable();
    setShapeAppearance(shapeAppearanceModelBuilder.build());
    motionInterpolator =
        CasHelper.resolveInterpolator(
            cardView.getContext(),
            MotionAttrs.motionEasingLinearInterpolator,
            LinearInterpolatorHolder.LINEAR);
    checkedDurationIn =
        MotionDurations.resolveDuration(
            cardView.getContext(),
            MotionAttrs.motionDurationShort2,
            300);
    checkedDurationOut =
        MotionDurations.resolveDuration(
            cardView.getContext(),
            MotionAttrs.motionDurationShort1,
            300);

    // Recycling returns the TypedArray to the platform pool, so array must not be read after this.
    array.recycle();
  }

  // Returns the inset the given corner treatment needs for a corner of the given size.
  public static float getCornerInset(CornerTreatment cornerTreatment, float cornerRadius) {
    // A cut corner gives half its size, so 16 gives 8. Any other treatment, null included, falls
    // through to 0.
    if (cornerTreatment instanceof CutCornerTreatment) {
      return cornerRadius / 2;
    } else if (cornerTreatment instanceof RoundedCornerTreatment) {
      return (float) ((1 - COS_45_DEGREES) * cornerRadius);
    }
    return 0;
  }

  /**
   * Returns the largest inset over every non-null corners entry, pairing that entry's four
   * treatments with cardShape's four corner sizes. The bottom sizes come from
   * cardShape.cornerRadii when that array exists, and otherwise from the model resolved against
   * the shape's bounds. Returns 0 when there is no non-null entry.
   */
  public final float getMaxCornerInset() {
    float maxInset = 0;
    for (CornerTreatments corner : shapeAppearanceModel.getCorners()) {
      if (corner != null) {
        maxInset =
            Math.max(
                maxInset,
                Math.max(
                    Math.max(
                        getCornerInset(corner.topLeft, cardShape.getTopLeftCornerSize()),
                        getCornerInset(corner.topRight, cardShape.getTopRightCornerSize())),
                    Math.max(
                        getCornerInset(
                            corner.bottomRight,
                            cardShape.cornerRadii != null
                                ? cardShape.cornerRadii[1]
                                : cardShape.drawableState.shapeAppearanceModel.resolve()
                                    .bottomRightCornerSize.getCornerSize(cardShape.getBoundsAsRectF())),
                        getCornerInset(
                            corner.bottomLeft,
                            cardShape.cornerRadii != null
                                ? cardShape.cornerRadii[2]
                                : cardShape.drawableState.shapeAppearanceModel.resolve()
                                    .bottomLeftCornerSize.getCornerSize(cardShape.getBoundsAsRectF())))));
      }
    }
    return maxInset;
  }

  public final void setShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
    this.shapeAppearanceModel = shapeAppearanceModel;
    cardShape.setShapeAppearanceModel(shapeAppearanceModel);
    contentShape.setShapeAppearanceModel(shapeAppearanceModel);
    if (rippleShape != null) {
      rippleShape.setShapeAppearanceModel(shapeAppearanceModel);
    }
    // clipContent is on only when cardShape is not a round rect.
    cardShape.clipContent = !cardShape.isRoundRect();
  }

  // Pads the content so that children stay clear of the corners.
  public final void updateCardBackground() {
    // && binds tighter than ||, so the corner inset applies when cardView.e holds and the shape is
    // not a round rect, or when shouldAddCornerPadding holds. The rounded inset of the radius in
    // cardView.l.d is then subtracted when e and d are both true. The int cast truncates, so 4.69
    // minus 0 gives 4.
    int padding =
        (int)
            ((cardView.e && !cardShape.isRoundRect() || shouldAddCornerPadding() ? getMaxCornerInset() : 0.0F)
                - (cardView.e && cardView.d
                    ? (float) ((1 - COS_45_DEGREES) * ((AbsoluteCornerSize) cardView.l.d).radius)
                    : 0.0F));
    // The same padding is added to all four sides before the call.
    cardView.h(
        foregroundBounds.left + padding,
        foregroundBounds.top + padding,
        foregroundBounds.right + padding,
        foregroundBounds.bottom + padding);
  }

  /**
   * True only when cardView.e and cardView.d both hold and cardShape is a round rect.
   */
  public final boolean shouldAddCornerPadding() {
    return cardView.e
        && cardShape.isRoundRect()
        && cardView.d;
  }

  public final LayerDrawable getCheckedLayer() {
    // The ripple is created once and reused.
    if (rippleDrawable == null) {
      rippleShape = new MaterialShapeDrawable(shapeAppearanceModel);
      // rippleShape is the ripple's mask, so the ripple stays inside the card's shape. rippleColor
      // is read only here, so later changes to the field don't reach an existing ripple.
      rippleDrawable = new RippleDrawable(
          rippleColor,
          /* content= */ null,
          rippleShape);
    }

    // Built on the first call from the drawables current at that moment. A later checkedIcon
    // reaches the layer only through setCheckedIcon's swap by id.
    if (checkedLayer == null) {
      Drawable[] layers = {rippleDrawable, contentShape, checkedIcon};
      checkedLayer = new LayerDrawable(layers);
      FocusRingDrawable.f(cardView.getContext(), checkedLayer, rippleShape);
      // Index 2 is the icon layer, the same index that updateLayerInsets insets.
      checkedLayer.setId(2, IdRes.mtrl_card_checked_layer_id);
    }
    return checkedLayer;
  }

  /**
   * Does nothing when no icon is set. Example: with checkedProgress at 0.4, checking animates from
   * 0.4 to 1 over 0.6 times checkedDurationIn, and unchecking animates from 0.4 to 0 over 0.4
   * times checkedDurationOut.
   */
  public final void setChecked(boolean checked, boolean animate) {
    Drawable checkedIcon = this.checkedIcon;
    if (checkedIcon != null) {
      if (animate) {
        float newCheckedProgress = checked ? 1F : 0F;
        // The duration is scaled by the part of the animation still to run.
        float oldCheckedProgress = checked ? (1 - checkedProgress) : checkedProgress;
        if (checkedAnimator != null) {
          // Cancelling first leaves only the new animator running, starting from the current
          // checkedProgress.
          checkedAnimator.cancel();
          checkedAnimator = null;
        }
        checkedAnimator = ValueAnimator.ofFloat(checkedProgress, newCheckedProgress);
        checkedAnimator.addUpdateListener(new ForegroundAnimatorListener(this));
        checkedAnimator.setInterpolator(motionInterpolator);
        int duration = checked ? checkedDurationIn : checkedDurationOut;
        checkedAnimator.setDuration((long) (duration * oldCheckedProgress));
        checkedAnimator.start();
      } else {
        // Without animation, alpha and progress jump straight to fully opaque or fully clear.
        checkedIcon.setAlpha(checked ? 255 : 0);
        checkedProgress = checked ? 1F : 0F;
      }
    }
  }

  /**
   * Each call wraps the drawables anew, so the insets follow the card's current state. cardView.i
   * is called only while isChecked is false.
   */
  public final void refreshForeground() {
    if (!isChecked) {
      cardView.i(wrapForeground(cardShape));
    }
    cardView.setForeground(wrapForeground(foregroundDrawable));
  }

  /**
   * Returns foreground inset by the padding from cardView.l.d, plus the corner inset when
   * shouldAddCornerPadding holds, rounded up. When cardView.d is false all insets are 0. Example:
   * padding 4 with no corner padding gives 4 horizontally and 6 vertically.
   */
  public final InsetForegroundDrawable wrapForeground(Drawable foreground) {
    int verticalInset = 0;
    int horizontalInset = 0;

    // With compat padding the foreground leaves room for the shadow, which needs more space vertically.
    if (cardView.d) {
      verticalInset =
          (int) Math.ceil(((AbsoluteCornerSize) cardView.l.d).padding * 1.5F
              + (shouldAddCornerPadding() ? getMaxCornerInset() : 0.0F));
      horizontalInset =
          (int) Math.ceil(((AbsoluteCornerSize) cardView.l.d).padding
              + (shouldAddCornerPadding() ? getMaxCornerInset() : 0.0F));
    }
    return new InsetForegroundDrawable(
        foreground, horizontalInset, verticalInset, horizontalInset, verticalInset);
  }

  /**
   * Places the checked icon layer inside the checked layer for the given foreground size,
   * following the gravity.
   */
  public final void updateLayerInsets(int foregroundWidth, int foregroundHeight) {
    // Nothing to place until getCheckedLayer has built the layer.
    if (checkedLayer == null) {
      return;
    }
    int checkedOffsetHorizontal = 0;
    int checkedOffsetVertical = 0;

    if (cardView.d) {
      // These offsets are twice the per-side insets of wrapForeground, doubled before rounding up:
      // a padding of 4 gives 12 vertically and 8 horizontally.
      checkedOffsetVertical =
          (int) Math.ceil((((AbsoluteCornerSize) cardView.l.d).padding * 1.5F
              + (shouldAddCornerPadding() ? getMaxCornerInset() : 0.0F)) * 2.0F);
      checkedOffsetHorizontal =
          (int) Math.ceil((((AbsoluteCornerSize) cardView.l.d).padding
              + (shouldAddCornerPadding() ? getMaxCornerInset() : 0.0F)) * 2.0F);
    }
    // Gravity.END combines the right bit with the relative-direction bit, so this test holds for
    // END but not for a plain RIGHT gravity.
    boolean isRightAligned = (gravity & Gravity.END) == Gravity.END;
    boolean isBottomAligned = (gravity & Gravity.BOTTOM) == Gravity.BOTTOM;

    int insetLeft = isRightAligned ? foregroundWidth - contentPaddingLeft - contentPaddingRight - checkedOffsetHorizontal : contentPaddingLeft;
    int insetTop = isBottomAligned ? foregroundHeight - contentPaddingLeft - contentPaddingRight - checkedOffsetVertical : contentPaddingLeft;
    int insetRight = isRightAligned ? contentPaddingLeft : foregroundWidth - contentPaddingLeft - contentPaddingRight - checkedOffsetHorizontal;
    int insetBottom = isBottomAligned ? contentPaddingLeft : foregroundHeight - contentPaddingLeft - contentPaddingRight - checkedOffsetVertical;

    // Mirror the horizontal insets for right-to-left layouts.
    if (cardView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
      int left = insetLeft;
      insetLeft = insetRight;
      insetRight = left;
    }

    // Layer 2 is the checked icon set up in getCheckedLayer.
    checkedLayer.setLayerInset(2, insetLeft, insetTop, insetRight, insetBottom);
  }

  public final void setCheckedIcon(Drawable checkedIcon) {
    if (checkedIcon != null) {
      // mutate gives this card its own drawable state, so the tint does not reach other users of
      // the same source. setChecked without animation then matches the icon's alpha to cardView.p.
      this.checkedIcon = checkedIcon.mutate();
      this.checkedIcon.setTintList(checkedIconTint);
      setChecked(cardView.p, false);
    } else {
      // From API 29 on this assigns null. This path skips setChecked.
      this.checkedIcon = COMPAT_FOREGROUND;
    }
    LayerDrawable checkedLayer = this.checkedLayer;
    // Swaps only when the layer already exists; otherwise getCheckedLayer picks up the new icon
    // when it first builds.
    if (checkedLayer != null) {
      checkedLayer.setDrawableByLayerId(IdRes.mtrl_card_checked_layer_id, this.checkedIcon);
    }
  }

  /** Checks if the View, or the ancestor whose state it duplicates, can be clicked. */
  public final boolean hasClickableTarget() {
    View view = cardView;
    if (view.isClickable()) {
      return true;
    }
    // Climbs while each view duplicates its parent's state and the parent is a View. Only the last
    // view reached decides the result.
    while (view.isDuplicateParentStateEnabled() && view.getParent() instanceof View) {
      view = (View) view.getParent();
    }
    return view.isClickable();
  }

  public final void updateForeground() {
    Drawable previousDrawable = foregroundDrawable;
    if (hasClickableTarget()) {
      foregroundDrawable = getCheckedLayer();
    } else {
      foregroundDrawable = contentShape;
    }
    // Acts only when the choice changed. If the foreground is already an InsetDrawable, its inner
    // drawable is replaced and its insets are kept; otherwise a fresh wrapForeground result is
    // installed.
    if (previousDrawable != foregroundDrawable) {
      if (cardView.getForeground() instanceof InsetDrawable) {
        ((InsetDrawable) cardView.getForeground()).setDrawable(foregroundDrawable);
      } else {
        cardView.setForeground(wrapForeground(foregroundDrawable));
      }
    }
  }
}
