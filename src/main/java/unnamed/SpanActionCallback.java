/*
 * Fills one of three roles, set by the constructor used and by what storage and items hold. As an
 * emoji span callback, markSpan lazily wraps the text in an EmojiSpannable and getResult returns
 * it. For action modes, storage is a DecodeState and items a SheetViewHolder. For sign-in,
 * getInstance builds a singleton whose storage is a SignInStorage and whose items is the saved
 * account, and clearSignInAccount wipes both.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

/**
 * Holds two values; serves as emoji span callback, action mode callback or saved sign-in
 * state holder, depending on how it was created.
 */
public final class SpanActionCallback implements SpanCallback {
    /**
     * Its type depends on the role, and each method casts it to the type that its role expects.
     */
    public Object storage;
    public Object items;
    /**
     * Created lazily by getInstance and read and written under the class monitor.
     */
    public static SpanActionCallback instance;

    public SpanActionCallback(final Object storage, final Object items) {
        this.storage = storage;
        this.items = items;
    }

    public SpanActionCallback() {
        this.storage = "";
        this.items = new ArrayList(4);
    }

    /**
     * The marker is ignored and both fields start null; getInstance fills them in.
     */
    public SpanActionCallback(int marker) {
    }

    /**
     * Returns the shared instance, populated with any sign in information saved on disk.
     */
    public static SpanActionCallback getInstance(Context context) {
        synchronized(SpanActionCallback.class) {
            // The application context keeps the long-lived storage from referencing a
            // shorter-lived caller context.
            context = context.getApplicationContext();
            synchronized(SpanActionCallback.class) {
                SpanActionCallback sc = instance;
                // Only the first call reads storage. Later calls return the same object, even when
                // they pass a different context.
                if(sc == null) {
                    sc = new SpanActionCallback(0);
                    final SignInStorage s = SignInStorage.getInstance(context);
                    sc.storage = s;
                    sc.items = s.getSavedAccount();
                    // The default account's value is combined with googleSignInOptions to build
                    // the key for that account's stored options.
                    final String signInOption = s.getValue("defaultGoogleSignInAccount");
                    if(!TextUtils.isEmpty(signInOption)) {
                        final String result = s.getValue(SignInStorage.buildKey("googleSignInOptions", signInOption));
                        if(result != null) {
                            try {
                                // A JSONException from parsing the stored options is swallowed, so
                                // a corrupt entry does not stop the singleton from being created.
                                GoogleSignInOptions.e0(result);
                            } catch(final JSONException ignored) {

                            }
                        }
                    }
                    instance = sc;
                }
                return sc;
            }
        }
    }

    @Override
    public boolean markSpan(final CharSequence str, final int start, final int end,
                                       final EmojiMetadata metadata) {
        // Metadata with bit 4 set in cache returns true without adding a span.
        if((metadata.cache & 4) > 0) {
            return true;
        }
        // The first span creates the EmojiSpannable. Spannable input is wrapped as it is, and
        // other text is first copied into a SpannableString.
        if((EmojiSpannable)storage == null) {
            storage = new EmojiSpannable(
                    ((str instanceof Spannable) ? (Spannable)str : new SpannableString(str)));
        }
        ((ResourceContext)items).getClass();
        // Flags 33 are Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the
        // range is not covered by the span.
        final EmojiSpan span = new EmojiSpan(metadata);
        ((EmojiSpannable)storage).setSpan(span, start, end, 33);
        return true;
    }

    /**
     * First tells the wrapped callback that the mode ended, passing the same wrapper form of the
     * mode, and then tears down the holder's popup and view.
     */
    public void destroyActionMode(final CompatActionMode mode) {
        final DecodeState decodeState = (DecodeState) storage;
        ((ActionMode.Callback)decodeState.callback).onDestroyActionMode(decodeState.wrapActionMode(mode));

        final SheetViewHolder holder = (SheetViewHolder) items;

        // Removes the pending show callback so that the popup does not appear after the mode has
        // ended.
        if (holder.actionModePopup != null) {
            holder.window.getDecorView().removeCallbacks(holder.showActionModePopup);
        }
        if (holder.actionModeView != null) {
            // Any running fade is cancelled before a new fade to alpha 0 starts. The new one is
            // kept in fadeAnimation so that a later call can cancel it in turn.
            ViewAnimation viewAnimation = holder.fadeAnimation;
            if (viewAnimation != null) {
                viewAnimation.cancel();
            }
            viewAnimation = ViewAnimations.animate(holder.actionModeView);
            viewAnimation.alpha(0.0F);
            holder.fadeAnimation = viewAnimation;
            viewAnimation.setListener(new PopupDismissAction(this));
        }

        // actionMode is cleared before insets are requested and the back callback state is
        // updated, so both see that no mode is active.
        holder.actionMode = null;
        ViewGroup g = holder.subDecor;
        WeakHashMap weakHashMap = ViewAnimations.animatorMap;
        InsetsCompat.requestApplyInsets(g);
        holder.updateBackCallbackState();
    }

    /**
     * Requests insets, then hands the wrapped callback a wrapped mode and a MenuWrapper for the
     * menu.
     */
    public boolean prepareActionMode(final CompatActionMode mode, final Menu menu) {
        ViewGroup g = ((SheetViewHolder) items).subDecor;
        WeakHashMap weakHashMap = ViewAnimations.animatorMap;
        InsetsCompat.requestApplyInsets(g);
        final DecodeState decodeState = (DecodeState) storage;
        final ActionMode.Callback v = (ActionMode.Callback) decodeState.callback;
        ActionModeWrapper wrapper = decodeState.wrapActionMode(mode);
        KeyValueMap menuCache = (KeyValueMap) decodeState.menuCache;
        Menu orDefault = (Menu) menuCache.get(menu);

        // Caches one MenuWrapper per framework menu, so repeated prepares for the same menu reuse
        // a single wrapper.
        if (orDefault == null) {
            orDefault = new MenuWrapper((Context)decodeState.context, (MenuBuilder) menu);
            menuCache.put(menu, orDefault);
        }

        return v.onPrepareActionMode(wrapper, orDefault);
    }

    /**
     * Clears every saved sign-in preference while holding the storage lock, then drops the cached
     * account held in items.
     */
    public synchronized void clearSignInAccount() {
        SignInStorage s = (SignInStorage) storage;
        ReentrantLock lock = s.lock;
        lock.lock();
        try {
            s.preferences.edit().clear().apply();
        } finally {
            lock.unlock();
        }
        items = null;
    }

    @Override
    public Object getResult() {
        // Returns the EmojiSpannable that markSpan built or that the constructor supplied.
        return (EmojiSpannable) storage;
    }
}
