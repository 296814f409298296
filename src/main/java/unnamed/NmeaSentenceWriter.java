/*
 * Drives several unrelated jobs from one class, chosen by how an instance is built: a
 * swipe-dismiss action, menu callback forwarding, value providers, a location sink, a link opener,
 * a scope stack, a cached loader for a remote sign-in button creator, and the expand and collapse
 * animations between a search bar and its toolbar. Each method casts the shared target field to
 * the type it needs, so an instance only works for the methods that match the object it was given.
 * The animation methods all read and write views held by one AlphaHolder target. Spring animations
 * from createSpringAnimation feed createToolbarAnimation, createTextAnimation and getChildViews.
 */
package unnamed;

import android.accounts.AccountManager;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.torreza.lite.gps.logger.position.AdvLocation;
import com.google.android.gms.common.internal.zaaa;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.search.SearchBar;

import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The kind field is read only by get, where 7 builds a backend builder. The constructors set 10
 * with an AccountManager target and 15 with a scope stack.
 */
public final class NmeaSentenceWriter implements ViewCommand, MenuCallback, InstanceConstructor, ActionCallback, ValueProvider2, AnimatedPanel, LocationCallback, ClickCallback {
    /**
     * Built with kind 0 and a null target, so the first loadSignInButtonCreator call through it
     * fills target and later calls reuse the loaded creator.
     */
    public static final NmeaSentenceWriter INSTANCE;
    public final int kind;
    /**
     * Its runtime type depends on the constructor used and on which interface methods the caller
     * invokes; a mismatch fails with ClassCastException at the cast.
     */
    public Object target;

    static {
        INSTANCE = new NmeaSentenceWriter(0);
    }

    public NmeaSentenceWriter(int kind) {
        this.kind = kind;
    }

    public NmeaSentenceWriter(Context context) {
        this.kind = 10;
        AccountManager accountManager = AccountManager.get(context);
        // Calling getClass on the result throws NullPointerException if AccountManager.get
        // returned null, so target is never stored as null here.
        accountManager.getClass();
        this.target = accountManager;
    }

    public NmeaSentenceWriter(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    public NmeaSentenceWriter() {
        this.kind = 15;
        // The deque is used as a stack of Long scope values; peekScope, expectScope and
        // checkStackComplete read it.
        this.target = new ArrayDeque(16);
    }

    /**
     * True gives an animator running from 0 to 1 and false one from 1 to 0, whatever the parameter
     * name suggests.
     */
    public static ValueAnimator createFadeAnimator(boolean fromAlpha) {
        if (fromAlpha) {
            return ValueAnimator.ofFloat(0.0f, 1.0f);
        }
        return ValueAnimator.ofFloat(1.0f, 0.0f);
    }

    /**
     * Returns null for a null binder; returns the same-process interface when queryLocalInterface
     * finds one of the proxy type, otherwise wraps the binder in a new proxy.
     */
    public static SignInButtonCreatorProxy asSignInButtonCreator(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.ISignInButtonCreator");
        if (queryLocalInterface instanceof SignInButtonCreatorProxy) {
            return (SignInButtonCreatorProxy) queryLocalInterface;
        }
        return new SignInButtonCreatorProxy(binder, "com.google.android.gms.common.internal.ISignInButtonCreator", 0);
    }

    /**
     * Any failure, including a CreatorException from loading, is rethrown as a CreatorException
     * that names the size and color.
     */
    public static View createSignInButton(Context context, int size, int color) throws CreatorException {
        NmeaSentenceWriter nmeaSentenceWriter = INSTANCE;
        try {
            zaaa config = new zaaa(1, size, color, null);
            BinderHelper wrappedContext = new BinderHelper(context);
            return (View) BinderHelper.unwrap(((SignInButtonCreatorProxy) nmeaSentenceWriter.loadSignInButtonCreator(context)).newButton(wrappedContext, config));
        } catch (Exception e) {
            // The 42 is the length of the two literal parts (31 plus 11), so size 1 and color 2
            // give capacity 44, exactly the message length.
            StringBuilder sb = new StringBuilder(String.valueOf(size).length() + 42 + String.valueOf(color).length());
            sb.append("Could not get button with size ");
            sb.append(size);
            sb.append(" and color ");
            sb.append(color);
            throw new CreatorException(sb.toString(), e);
        }
    }

    /**
     * Shifts the view by its full width and makes it transparent only when behavior.w accepts the
     * view; otherwise nothing changes and false is returned.
     */
    @Override
    public boolean perform(View view) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.target;
        boolean canDismiss = behavior.w(view);
        int rtl = 0;
        if (canDismiss) {
            if (view.getLayoutDirection() == 1) {
                rtl = 1;
            }
            int direction = behavior.k;
            // Offset is minus the width when k is 0 in a right-to-left layout or k is 1 in a
            // left-to-right one, and plus the width otherwise; a 200 px view with k 0 in
            // left-to-right moves +200.
            int offset = direction == 0 && rtl != 0 || direction == 1 && rtl == 0 ? -view.getWidth() : view.getWidth();
            WeakHashMap viewMap = ViewUtil.viewMap;
            view.offsetLeftAndRight(offset);
            view.setAlpha(0.0f);
            return true;
        }
        return false;
    }

    @Override
    public Object construct() {
        // Always throws, using target as the message, so target must be a String for this kind.
        throw new ConstructorException((String) this.target);
    }

    @Override
    public List getChildViews(boolean show) {
        AlphaHolder alphaHolder = (AlphaHolder) this.target;
        Toolbar toolbar = alphaHolder.toolbar;
        MaterialToolbar materialToolbar = alphaHolder.materialToolbar;
        Position createToolbarAnimation = createToolbarAnimation(show, materialToolbar);
        int computeStartOffset = computeStartOffset(materialToolbar);
        float f = show ? computeStartOffset : 0;
        float f2 = show ? 0 : computeStartOffset;
        ViewProperty translateX = Position.TRANSLATE_X;
        Position createSpringAnimation = createSpringAnimation(materialToolbar, translateX, f, f2);
        Position createToolbarAnimation2 = createToolbarAnimation(show, toolbar);
        int computeStartOffset2 = computeStartOffset(toolbar);
        Position createSpringAnimation2 = createSpringAnimation(toolbar, translateX, show ? computeStartOffset2 : 0, show ? 0 : computeStartOffset2);
        // The container moves by the gap between the tops of the search bar and the material
        // toolbar; tops of 300 and 100 give 200, so showing slides it from 200 to 0.
        int verticalOffset = alphaHolder.topOffset(alphaHolder.searchBar) - alphaHolder.topOffset(materialToolbar);
        Position createSpringAnimation3 = createSpringAnimation(alphaHolder.container, Position.TRANSLATE_Y, show ? verticalOffset : 0, show ? 0 : verticalOffset);
        Position createTextAnimation = createTextAnimation(alphaHolder.editText, show);
        Position createTextAnimation2 = createTextAnimation(alphaHolder.textView, show);
        return Arrays.asList(createToolbarAnimation, createSpringAnimation, createToolbarAnimation2, createSpringAnimation2, createSpringAnimation3, createTextAnimation, createTextAnimation2);
    }

    @Override
    public void setExpanded(boolean show) {
        AlphaHolder alphaHolder = (AlphaHolder) this.target;
        View view = alphaHolder.fadeView;
        if (show) {
            alphaHolder.setContentAlpha(1.0f);
            view.setAlpha(1.0f);
        } else {
            alphaHolder.setContentAlpha(0.0f);
            view.setAlpha(0.0f);
            // Only the hide path makes the search bar visible again (0).
            alphaHolder.searchBar.setVisibility(0);
        }
        alphaHolder.toolbar.setVisibility(4);
        View view2 = alphaHolder.textView;
        ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
        layoutParams.width = -2;
        view2.setLayoutParams(layoutParams);
    }

    @Override
    public void prepareViews() {
        AlphaHolder alphaHolder = (AlphaHolder) this.target;
        Toolbar toolbar = alphaHolder.toolbar;
        TextView searchText = alphaHolder.searchBar.d0;
        TextView textView = alphaHolder.textView;
        textView.setText(searchText.getText());
        textView.setHint(searchText.getHint());
        textView.setVisibility(0);
        if (alphaHolder.searchBar.getBackground() != null && alphaHolder.searchBar.getBackground().getConstantState() != null) {
            // A new drawable from the constant state gives the toolbar its own instance; the guard
            // skips copying when the bar has no background or it cannot be shared.
            toolbar.setBackground(alphaHolder.searchBar.getBackground().getConstantState().newDrawable());
        }
        MenuBuilder menuBuilder = toolbar.p();
        if (menuBuilder != null) {
            // The old menu is cleared first so re-inflating below does not add duplicate items.
            menuBuilder.clear();
        }
        if (alphaHolder.shouldInflateMenu()) {
            toolbar.t(alphaHolder.searchBar.s0);
            AlphaHolder.updateMenu(toolbar);
        }
    }

    @Override
    public void cancelAnimation() {
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 7: {
                ValueHolder valueHolder = (ValueHolder) this.target;
                Context context = (Context) valueHolder.value;
                EventPayload payload = new EventPayload();
                EventPriority priority = new EventPriority();
                BackendBuilder backendBuilder = new BackendBuilder();
                backendBuilder.backendName = context;
                backendBuilder.payload = payload;
                backendBuilder.priority = priority;
                return backendBuilder;
            }
            default: {
                String packageName = ((Context) ((ValueProvider2) this.target).get()).getPackageName();
                if (packageName == null) {
                    // A null package name is reported through Checks2.reportNull, and null is
                    // returned if that call returns normally.
                    Checks2.reportNull("Cannot return null from a non-@Nullable @Provides method");
                    packageName = null;
                }
                return packageName;
            }
        }
    }

    @Override
    public void notifyMenuChanged(MenuBuilder menuBuilder) {
        ActionMenuView actionMenuView = (ActionMenuView) this.target;
        MenuCallback callback = actionMenuView.C;
        if (callback != null) {
            callback.notifyMenuChanged(menuBuilder);
        }
    }

    @Override
    public boolean hasShowingActionItem(MenuBuilder menuBuilder, MenuItem menuItem) {
        ActionMenuView actionMenuView = (ActionMenuView) this.target;
        MenuItemClickListener clickListener = actionMenuView.H;
        if (clickListener == null) {
            return false;
        }
        // Iterating a CopyOnWriteArrayList walks a snapshot, so providers added or removed during
        // the loop do not affect this pass.
        Iterator it = ((CopyOnWriteArrayList<MenuProviderEntry>) ((Toolbar) ((ToolbarListener) clickListener).owner).N.providers).iterator();
        while (it.hasNext()) {
            if (((MenuProviderEntry) it.next()).provider.onSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites any previously cached location on the ticker; the location is stored as given.
     */
    @Override
    public void setLastLocation(Location location) {
        ((StopTrackLogTicker) this.target).cachedLocation = location;
    }

    /**
     * Opens the deletion page with a VIEW intent from the activity held in target; startActivity
     * throws ActivityNotFoundException if no app can handle it.
     */
    @Override
    public void openDataDeletionPage() {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://app.example/datadeletion"));
        ((Activity) this.target).startActivity(intent);
    }

    @Override
    public AnimatorSet createAnimator(boolean show) {
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator contentFade = createFadeAnimator(show);
        AlphaHolder alphaHolder = (AlphaHolder) this.target;
        View editText = alphaHolder.editText;
        int startDelay = alphaHolder.startDelay;
        TimeInterpolator hideInterpolator = alphaHolder.hideInterpolator;
        TimeInterpolator showInterpolator = alphaHolder.showInterpolator;
        int duration = alphaHolder.duration;
        contentFade.setDuration(duration);
        // The content fade waits startDelay only when hiding, while the view fade below waits only
        // when showing, and the two swap interpolators, so the views cross-fade rather than
        // overlap.
        contentFade.setStartDelay(show ? 0L : startDelay);
        contentFade.setInterpolator(show ? showInterpolator : hideInterpolator);
        contentFade.addUpdateListener(new FadeUpdateListener(this));
        ValueAnimator viewFade = createFadeAnimator(show);
        viewFade.setDuration(duration);
        viewFade.setStartDelay(show ? startDelay : 0L);
        viewFade.setInterpolator(show ? hideInterpolator : showInterpolator);
        viewFade.addUpdateListener(ViewUpdateListener.alpha(alphaHolder.fadeView));
        ValueAnimator alphaAnimator = createFadeAnimator(show);
        alphaAnimator.setDuration(duration);
        alphaAnimator.setInterpolator(show ? showInterpolator : hideInterpolator);
        alphaAnimator.addUpdateListener(new FloatAlphaUpdater(this));
        // The width animates from the search bar's text view to the edit text when showing and the
        // other way when hiding.
        View fromView = show ? alphaHolder.searchBar.d0 : editText;
        View toView = !show ? alphaHolder.searchBar.d0 : editText;
        ValueAnimator widthAnimator = ValueAnimator.ofInt(fromView.getWidth(), toView.getWidth());
        widthAnimator.setDuration(duration);
        widthAnimator.setInterpolator(show ? showInterpolator : hideInterpolator);
        widthAnimator.addUpdateListener(new WidthUpdateListener(2, this));
        ValueAnimator extraAnimator = alphaHolder.createExtraAnimator(show);
        AnimatorSet sideViewsSet = new AnimatorSet();
        View rootView = alphaHolder.searchBar.C();
        SearchBar searchBar = alphaHolder.searchBar;
        if (searchBar != null && rootView != null) {
            int leadingId = searchBar.B0;
            View trailingView = null;
            View leadingView;
            // An id of -1 means none is set, so the view is looked up from the parent Toolbar
            // instead, and stays null when the parent is not one.
            if (leadingId != -1) {
                leadingView = rootView.findViewById(leadingId);
            } else {
                ViewParent parent = searchBar.getParent();
                if (!(parent instanceof Toolbar)) {
                    leadingView = null;
                } else {
                    leadingView = InsetsControllerImpl2.leadingView((Toolbar) parent);
                }
            }
            SearchBar searchBar2 = alphaHolder.searchBar;
            int trailingId = searchBar2.C0;
            if (trailingId != -1) {
                trailingView = rootView.findViewById(trailingId);
            } else {
                ViewParent parent = searchBar2.getParent();
                if (parent instanceof Toolbar) {
                    trailingView = InsetsControllerImpl2.trailingView((Toolbar) parent);
                }
            }
            boolean rtl = LogHelper.isLayoutRtl(alphaHolder.searchBar);
            int width = rootView.getWidth();
            if (leadingView != null) {
                Rect bounds = LogHelper.relativeRect(rootView, leadingView);
                // The leading view slides off its own edge: in left-to-right, a right bound of 48
                // gives -48; in right-to-left on a 1080 wide root with left 1032, it gives +48.
                float f = rtl ? width - bounds.left : -bounds.right;
                ValueAnimator translateAnimator = ValueAnimator.ofFloat(show ? 0.0f : f, show ? f : 0.0f);
                translateAnimator.addUpdateListener(new ViewUpdateListener(new EnumParser(0), new View[]{leadingView}));
                sideViewsSet.playTogether(translateAnimator);
                // Side views fade opposite to show, so they disappear while the search view
                // appears.
                ValueAnimator fadeAnimator = createFadeAnimator(!show);
                fadeAnimator.addUpdateListener(ViewUpdateListener.alpha(leadingView));
                sideViewsSet.playTogether(fadeAnimator);
            }
            if (trailingView != null) {
                Rect bounds2 = LogHelper.relativeRect(rootView, trailingView);
                // Mirrors the leading case: the trailing view slides off the opposite edge for the
                // same layout direction.
                float f2 = rtl ? -bounds2.right : width - bounds2.left;
                ValueAnimator translateAnimator2 = ValueAnimator.ofFloat(show ? 0.0f : f2, show ? f2 : 0.0f);
                translateAnimator2.addUpdateListener(new ViewUpdateListener(new EnumParser(0), new View[]{trailingView}));
                sideViewsSet.playTogether(translateAnimator2);
                ValueAnimator fadeAnimator2 = createFadeAnimator(!show);
                fadeAnimator2.addUpdateListener(ViewUpdateListener.alpha(trailingView));
                sideViewsSet.playTogether(fadeAnimator2);
            }
            // Setting duration and interpolator on the inner set applies them to every side-view
            // animator added above.
            sideViewsSet.setDuration(duration);
            sideViewsSet.setInterpolator(Interpolator2.DEFAULT);
        }
        animatorSet.playTogether(contentFade, viewFade, alphaAnimator, widthAnimator, extraAnimator, sideViewsSet);
        return animatorSet;
    }

    @Override
    public void setAnimating(boolean show) {
        AlphaHolder alphaHolder = (AlphaHolder) this.target;
        View view = alphaHolder.fadeView;
        if (show) {
            alphaHolder.setContentAlpha(0.0f);
            alphaHolder.materialToolbar.setAlpha(0.0f);
            view.setAlpha(0.0f);
            alphaHolder.searchBar.setVisibility(4);
        } else {
            alphaHolder.setContentAlpha(1.0f);
            view.setAlpha(1.0f);
        }
        alphaHolder.toolbar.setVisibility(0);
    }

    /**
     * Throws when any scope is still on the stack; the message gives the stack size and the top
     * value.
     */
    public void checkStackComplete() throws IOException {
        ArrayDeque arrayDeque = (ArrayDeque) this.target;
        if (!arrayDeque.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append("data item not completed, stackSize: ");
            sb.append(arrayDeque.size());
            sb.append(" scope: ");
            sb.append(peekScope());
            throw new IOException(sb.toString());
        }
    }

    /**
     * Passes when the top equals expected; otherwise throws only if the top is -1 or -2, so with
     * expected 3 a top of 5 returns silently while a top of -1 throws.
     */
    public void expectScope(long expected) throws IOException {
        long scope = peekScope();
        if (scope != expected) {
            if (scope != -1) {
                if (scope != -2) {
                    return;
                }
                scope = -2;
            }
            throw new IOException("expected non-string scope or scope " + expected + " but found " + scope);
        }
    }

    /**
     * Returns 0 for an empty stack; any element must be a Long or the cast fails.
     */
    public long peekScope() {
        ArrayDeque arrayDeque = (ArrayDeque) this.target;
        if (arrayDeque.isEmpty()) {
            return 0L;
        }
        return ((Long) arrayDeque.peek()).longValue();
    }

    /**
     * Returns the cached creator when target already holds one, so the remote class is loaded at
     * most once per instance unless loading fails.
     */
    public Object loadSignInButtonCreator(Context context) throws CreatorException {
        Context context2;
        Object obj = (SignInButtonCreatorProxy) this.target;
        if (obj != null) {
            return obj;
        }
        Checks.checkNotNull(context);
        int i = PlayServicesUtil.versionCode;
        try {
            // Flags 3 combine CONTEXT_INCLUDE_CODE and CONTEXT_IGNORE_SECURITY, which the remote
            // context needs so its class loader can load the creator class; a missing package
            // becomes a null context.
            context2 = context.createPackageContext("com.google.android.gms", 3);
        } catch (PackageManager.NameNotFoundException unused) {
            context2 = null;
        }
        if (context2 == null) {
            throw new CreatorException("Could not get remote context.");
        }
        ClassLoader classLoader = context2.getClassLoader();
        try {
            SignInButtonCreatorProxy asSignInButtonCreator = asSignInButtonCreator((IBinder) classLoader.loadClass("com.google.android.gms.common.ui.SignInButtonCreatorImpl").newInstance());
            // Caching the proxy here is what lets later calls skip the package lookup and
            // reflection.
            this.target = asSignInButtonCreator;
            return asSignInButtonCreator;
        } catch (ClassNotFoundException e) {
            throw new CreatorException("Could not load creator class.", e);
        } catch (InstantiationException e2) {
            throw new CreatorException("Could not instantiate creator.", e2);
        } catch (IllegalAccessException e3) {
            throw new CreatorException("Could not access creator.", e3);
        }
    }

    /**
     * The spring comes from a theme attribute with a default style; the start value is set
     * explicitly and marked as set, and the spring's final position is endValue.
     */
    public Position createSpringAnimation(View view, AnimatableProperty property, float startValue, float endValue) {
        Position animation = new Position(view, property);
        AlphaHolder alphaHolder = (AlphaHolder) this.target;
        SpringAnimator springForce = animation.spring = CasHelper.loadSpring(alphaHolder.context, MotionAttrs.motionSpringFastSpatial, MotionStyles.Motion_Material3_Spring_Standard_Default_Spatial);
        animation.startValue = startValue;
        animation.startValueSet = true;
        springForce.finalPosition = endValue;
        return animation;
    }

    public Position createTextAnimation(View view, boolean show) {
        AlphaHolder alphaHolder = (AlphaHolder) this.target;
        TextView textView = alphaHolder.searchBar.e0;
        // The search bar's e0 text view is used only when hiding and it has text; otherwise d0 is
        // the reference.
        if (TextUtils.isEmpty(textView.getText()) || show) {
            textView = alphaHolder.searchBar.d0;
        }
        float offset = alphaHolder.textOffset(textView, view) - computeStartOffset(alphaHolder.materialToolbar);
        if (LogHelper.isLayoutRtl(alphaHolder.searchBar)) {
            // In right-to-left layouts the offset also includes the width difference, so a 300 px
            // reference and 200 px view add 100 to line up their right edges.
            offset += textView.getWidth() - view.getWidth();
        }
        float f = show ? offset : 0.0f;
        float f2 = show ? 0.0f : offset;
        ViewProperty translateX = Position.TRANSLATE_X;
        return createSpringAnimation(view, translateX, f, f2);
    }

    /**
     * In left-to-right, the result is the search bar's left offset minus the container's start
     * padding and the toolbar's start margin: 40 - 16 - 8 = 16.
     */
    public int computeStartOffset(Toolbar toolbar) {
        AlphaHolder alphaHolder = (AlphaHolder) this.target;
        int left = alphaHolder.leftOffset(alphaHolder.searchBar);
        View view = alphaHolder.container;
        int paddingStart = view.getPaddingStart();
        int marginStart = ((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams()).getMarginStart();
        if (LogHelper.isLayoutRtl(alphaHolder.searchBar)) {
            // In right-to-left the right edges are compared instead: width 1000, left 40,
            // container 1080, padding 16, margin 8 give 1040 - 1056 = -16.
            return alphaHolder.searchBar.getWidth() + left - (view.getWidth() - paddingStart - marginStart);
        }
        return left - paddingStart - marginStart;
    }

    /**
     * Springs the toolbar width between the search bar width and the container's inner width,
     * growing when showing and shrinking when hiding.
     */
    public Position createToolbarAnimation(boolean show, Toolbar toolbar) {
        AlphaHolder alphaHolder = (AlphaHolder) this.target;
        int width = alphaHolder.searchBar.getWidth();
        View view = alphaHolder.container;
        int width2 = view.getWidth();
        int paddingStart = view.getPaddingStart();
        int horizontalPadding = view.getPaddingEnd() + paddingStart;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) alphaHolder.materialToolbar.getLayoutParams();
        int marginStart = marginLayoutParams.getMarginStart();
        // Inner width is the container width minus both paddings and the material toolbar's start
        // and end margins, so 1080 - 32 - 16 = 1032.
        int innerWidth = width2 - horizontalPadding - (marginLayoutParams.getMarginEnd() + marginStart);
        Position createSpringAnimation = createSpringAnimation(toolbar, new WidthProperty(this), show ? width : innerWidth, show ? innerWidth : width);
        ToolbarEndListener endListener = new ToolbarEndListener(this, show, toolbar);
        ArrayList arrayList = createSpringAnimation.endListeners;
        // The end listener is added only if the list does not already contain an equal one.
        if (!arrayList.contains(endListener)) {
            arrayList.add(endListener);
        }
        return createSpringAnimation;
    }
}
