/*
 * Runs one of six UI tasks against a target object, picked by the kind given at construction; the
 * target must be of the type that kind casts to. Kinds 0 to 4 refresh an activity's options menu,
 * hide a progress bar, load an emoji font, update an OtpActivity, and focus a view of a SearchView
 * with the keyboard shown. Any other kind starts a panel animation.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.search.SearchView;
import com.yubico.yubikit.android.ui.OtpActivity;
import com.yubico.yubikit.android.ui.YubiKeyPromptActivity;

import java.nio.MappedByteBuffer;
import java.util.List;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((ComponentActivity) obj).invalidateOptionsMenu();
                break;
            case 1: {
                ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) obj;
                int ignored = ContentLoadingProgressBar.j;
                // 8 is View.GONE, so the bar is removed from layout as well as hidden.
                contentLoadingProgressBar.setVisibility(8);
                break;
            }
            case 2: {
                FontRequestLoader loader = (FontRequestLoader) obj;
                Object lock = loader.lock;
                synchronized (lock) {
                    // If no callback is registered when the task starts, no font is fetched at
                    // all.
                    if (loader.callback == null) {
                        return;
                    }
                }
                Throwable failure;
                try {
                    FontInfo fontInfo = loader.fetchFont();
                    int resultCode = fontInfo.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.lock) {
                        }
                    }
                    // Any result code other than 0 becomes an exception reported through onFailed.
                    // For example, code 3 yields "fetchFonts result is not OK. (3)".
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    EmojiConfig emojiConfig;
                    try {
                        int traceFlag = TraceConfig.flag;
                        // Trace sections nest here. The endSection calls close the sections opened
                        // above on the throwing path as well as the normal one, so the sections
                        // stay balanced on this thread whether building the typeface or reading
                        // the metadata fails.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = loader.context;
                        FontInfo[] fontInfos = {fontInfo};
                        AnimationListenerBase typefaceImpl = TypefaceFactory.impl;
                        TraceUtil.beginSection("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = TypefaceFactory.impl.createFromFontInfo(context, fontInfos, 0);
                        } catch (Throwable th) {
                            Trace.endSection();
                            throw th;
                        }
                        Trace.endSection();
                        MappedByteBuffer mappedByteBuffer = Checks.mapFile(loader.context, fontInfo.uri);
                        // Both the typeface and the mapped font file are needed to build the
                        // EmojiConfig, so a missing one of either is treated as a failure.
                        if (mappedByteBuffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            emojiConfig = new EmojiConfig(typeface, MiscHelpers.readMetadata(mappedByteBuffer));
                        } catch (Throwable th) {
                            int traceFlagOnError = TraceConfig.flag;
                            Trace.endSection();
                            throw th;
                        }
                        Trace.endSection();
                    } catch (Throwable th) {
                        int traceFlagOnError = TraceConfig.flag;
                        Trace.endSection();
                        throw th;
                    }
                    Trace.endSection();
                    // The callback is read and called while holding the lock. A callback cleared
                    // before this point is skipped, on both the success and the failure path.
                    synchronized (loader.lock) {
                        AnimationListenerBase callback = loader.callback;
                        if (callback != null) {
                            callback.onLoaded(emojiConfig);
                        }
                    }
                    // release runs after the callback on both paths, but not when the early return
                    // at the start found no callback.
                    loader.release();
                    return;
                } catch (Throwable th) {
                    failure = th;
                }
                synchronized (loader.lock) {
                    AnimationListenerBase callback = loader.callback;
                    if (callback != null) {
                        callback.onFailed(failure);
                    }
                }
                loader.release();
                return;
            }
            case 3: {
                YubiKeyPromptActivity yubiKeyPromptActivity = (OtpActivity) obj;
                int ignored = OtpActivity.t;
                yubiKeyPromptActivity.n.setText(StringRes.yubikit_otp_touch);
                break;
            }
            case 4: {
                SearchView searchView = (SearchView) obj;
                int ignored = SearchView.N;
                View view = searchView.r;
                // Accessibility event 8 is TYPE_VIEW_FOCUSED, and it is sent only when the focus
                // request succeeds.
                if (view.requestFocus()) {
                    view.sendAccessibilityEvent(8);
                }
                InsetsControllerHelper insetsController;
                // When H is set and an insets controller is available, the keyboard is shown
                // through that controller. Otherwise InputMethodManager.showSoftInput is used with
                // flag 1, SHOW_IMPLICIT.
                if (searchView.H && (insetsController = ViewAnimations.getInsetsController(view)) != null) {
                    insetsController.impl.showIme();
                } else {
                    view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, 1);
                }
                break;
            }
            default: {
                AlphaHolder alphaHolder = (AlphaHolder) obj;
                alphaHolder.getClass();
                AnimatorGroup animatorGroup = new AnimatorGroup();
                AnimatedPanel animatedPanel = alphaHolder.panel;
                AnimatorSet panelAnimator = animatedPanel.createAnimator(true);
                // When overlay is null, extra animators from addOverlayAnimators run together with
                // the panel animator for 300 ms with the standard interpolator. Otherwise the
                // panel animator runs alone.
                if (alphaHolder.overlay == null) {
                    AnimatorSet animatorSet = new AnimatorSet();
                    alphaHolder.addOverlayAnimators(animatorSet);
                    animatorSet.setDuration(300L);
                    animatorSet.setInterpolator(InterpolatorUtils.resolve(true, Interpolator2.standard));
                    panelAnimator.playTogether(animatorSet);
                }
                animatorGroup.animators.add(panelAnimator);
                // Every child view the panel reports becomes a target of the group before the
                // group starts.
                for (Position position : (List<Position>) animatedPanel.getChildViews(true)) {
                    animatorGroup.targets.add(position);
                }
                PanelAnimationEndListener endListener = new PanelAnimationEndListener(alphaHolder, animatorGroup);
                animatorGroup.endListeners.add(endListener);
                animatorGroup.start();
                // The group is stored only after start, so runningAnimation refers to an animation
                // that is already running.
                alphaHolder.runningAnimation = animatorGroup;
                break;
            }
        }
    }
}
