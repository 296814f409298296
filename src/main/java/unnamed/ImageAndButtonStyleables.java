/*
 * Attribute arrays for two styleable views, plus each attribute's position in its array; the index
 * constants must match the order used in the static block, for example imageAspectRatio sits at 1.
 */
package unnamed;

public abstract class ImageAndButtonStyleables {
	public static final int[] LoadingImageView;
	public static final int LoadingImageView_circleCrop = 0;
	public static final int LoadingImageView_imageAspectRatio = 1;
	public static final int LoadingImageView_imageAspectRatioAdjust = 2;
	public static final int[] SignInButton;
	public static final int SignInButton_buttonSize = 0;
	public static final int SignInButton_colorScheme = 1;
	public static final int SignInButton_scopeUris = 2;

	static {
		int[] iArr = {R.attr.circleCrop, R.attr.imageAspectRatio, R.attr.imageAspectRatioAdjust};
		LoadingImageView = iArr;
		int[] iArr2 = {R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris};
		SignInButton = iArr2;
	}
}
