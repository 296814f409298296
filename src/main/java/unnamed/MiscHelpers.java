/*
 * Gathers independent static helpers: header name and value checks with a flat header list, digit
 * parsing over chars packed into 16-bit lanes of longs, TLV encoding and decoding, a binary search
 * over sorted lines, a deadline heap, resume dispatch, renderer loading, and Android view,
 * drawable, icon and date utilities. Shared state lives in two places: the static renderer fields
 * that initRenderer writes, and the Pooled heap, where scheduleWatchdog inserts entries by
 * absolute deadline and signals the condition that takeNextWatchdog waits on. The header helpers
 * form a cycle: addHeaderLine fills a builder, buildHeaders snapshots it, nameAt and valueAt read
 * even and odd slots, and toHeaderBuilder copies a snapshot back into a builder.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.IconCompat;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.material.appbar.AppBarLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPOutputStream;

public abstract class MiscHelpers {
   public static final AcknowledgeParams baggageKey = new AcknowledgeParams("opentelemetry-baggage-key",1);
   public static final AcknowledgeParams undefinedMarker = new AcknowledgeParams("UNDEFINED",3);
   public static final AcknowledgeParams _reusableClaimed = new AcknowledgeParams("REUSABLE_CLAIMED",3);
   public static final boolean[] flags = new boolean[3];
   /**
    * Set by initRenderer after the creator's services are published; while it is true, later calls
    * skip loading and return 0.
    */
   public static boolean rendererLoaded = false;
   public static int rendererType = 1; // 1 = LEGACY, 2 = LATEST
   public static final int[] stateListAnimatorAttrs = new int[]{android.R.attr.stateListAnimator};

   /**
    * Formats with the month-and-day skeleton through UtcDateHelper, so the locale picks field
    * order and separators; formatDate and formatDateRange use it when the year can be left out.
    */
   public static String formatMonthDay(long utcTimeMillis, Locale locale) {
      return UtcDateHelper.getFormat("MMMd", locale).format(new Date(utcTimeMillis));
   }

   /**
    * Same as formatMonthDay with the year included, for dates outside the current year or for the
    * end of a range in another year.
    */
   public static String formatYearMonthDay(long utcTimeMillis, Locale locale) {
      return UtcDateHelper.getFormat("yMMMd", locale).format(new Date(utcTimeMillis));
   }

   /**
    * Accepts only chars 33 to 126, so space, control chars, DEL and non-ASCII all fail with the
    * char in hex, its index and the whole name; an empty name fails through throwIllegalArgument.
    */
   public static final void checkHeaderName(String name) {
      // Forces a NullPointerException on a null name before any check runs.
      name.getClass();
      if (name.length() > 0) {
         int length = name.length();

         for(int index = 0; index < length; ++index) {
            char ch = name.charAt(index);
            if (33 > ch || ch >= 127) {
               StringBuilder builder = new StringBuilder("Unexpected char 0x");
               CharChecks.checkRadix(16);
               String hex = Integer.toString(ch, 16);
               hex.getClass();
               // Pads a one-digit hex value to two, so char 0x7 prints as 07 while 0x7f stays 7f.
               String message = builder.append(hex.length() < 2 ? "0".concat(hex) : hex).append(" at ").append(index)
                       .append(" in header name: ").append(name).toString();
               throw new IllegalArgumentException(message.toString());
            }
         }

      } else {
         EnumValueParser.throwIllegalArgument("name is empty");
      }
   }

   /**
    * Like checkHeaderName, but an empty value passes, space is valid and tab is allowed, so the
    * accepted set is tab plus 32 to 126.
    */
   public static final void checkHeaderValue(String value, String name) {
      value.getClass();
      name.getClass();
      int length = value.length();

      int index;
      for(index = 0; index < length; ++index) {
         char ch = value.charAt(index);
         if (ch != '\t' && (' ' > ch || ch >= 127)) {
            StringBuilder builder = new StringBuilder("Unexpected char 0x");
            CharChecks.checkRadix(16);
            String hex = Integer.toString(ch, 16);
            hex.getClass();
            // The failing value is appended after the name only when CommonUtil.isBlank(name) is
            // false, giving messages such as Unexpected char 0x0a at 3 in X value: followed by the
            // value.
            String message = builder.append(hex.length() < 2 ? "0".concat(hex) : hex).append(" at ").append(index)
                    .append(" in ").append(name).append(" value").append(CommonUtil.isBlank(name) ? "" : ": ".concat(value))
                    .toString();
            throw new IllegalArgumentException(message.toString());
         }
      }

   }

   /**
    * Loads the renderer creator at most once under the class lock and returns 0, or returns the
    * error code carried by a ServiceStatusException from CreatorLoader.load; in that case
    * rendererLoaded stays false, so the next call tries again.
    */
   public static synchronized int initRenderer(Context context) {
      RendererCreator creator;
      Checks.checkNotNull(context, "Context is null");
      // The preferred renderer is logged as the literal null on every call, loaded or not.
      Log.d("lp3", "preferredRenderer: ".concat("null"));

      if (!rendererLoaded) {
         RendererDelegate delegate;

         try {
            creator = CreatorLoader.load(context);
         } catch (ServiceStatusException statusException) {
            return statusException.errorCode;
         }

         try {
            // The primary service and delegate are published to static fields before
            // rendererLoaded is set; a RemoteException here is rethrown as ParcelOverreadException
            // and leaves rendererLoaded false. A LogHelper.delegate that is already set is kept.
            PrimaryService service = creator.getPrimaryService();
            Checks.checkNotNull(service);
            InsetsControllerImpl2.service = service;
            delegate = creator.getDelegate();
            if (LogHelper.delegate == null) {
               Checks.checkNotNull(delegate, "delegate must not be null");
               LogHelper.delegate = delegate;
            }

         } catch (RemoteException remoteException) {
            throw new ParcelOverreadException(remoteException);
         }
         // Marked loaded before the type query, so a RemoteException from the two transactions
         // below is only logged and doesn't cause a reload on the next call.
         rendererLoaded = true;

         try {
            // Transaction 9 with an empty data parcel answers one int; only the value 2 switches
            // rendererType, and any other reply keeps the default of 1. The reply parcel is
            // recycled right after the read.
            Parcel reply = creator.transact(creator.obtainData(), 9);
            int loadedType = reply.readInt();
            reply.recycle();
            if (loadedType == 2) {
               rendererType = 2;
            }

            // Sends a BinderHelper built from the context, followed by an int 0, as one-way
            // transaction 10, so no reply parcel comes back.
            BinderHelper binder = new BinderHelper(context);
            Parcel data = creator.obtainData();
            ParcelWriter.writeBinder(data, binder);
            data.writeInt(0);
            creator.transactOneway(data, 10);
         } catch (RemoteException remoteException) {
            Log.e("lp3", "Failed to retrieve renderer type or log initialization.", remoteException);
         }

         String rendererStr;
         // The null label is reached only if rendererType holds something other than 1 or 2.
         if (rendererType == 1) {
            rendererStr = "LEGACY";
         } else if (rendererType == 2) {
            rendererStr = "LATEST";
         } else {
            rendererStr = "null";
         }

         Log.d("lp3", "loadedRenderer: " + rendererStr);
      }

      return 0;
   }

   /**
    * Turns the entry's relative timeout and optional deadline into an absolute nanoTime in
    * lastUsedNanos, then pushes the entry onto the shared heap that takeNextWatchdog drains. The
    * first call also creates poolHead and starts the watchdog thread, so both exist before any
    * entry is queued.
    */
   public static void scheduleWatchdog(Pooled pooled) {
      if (Pooled.poolHead == null) {
         Pooled.poolHead = new Pooled();
         Thread watchdog = new WatchdogThread("Okio Watchdog");
         // Daemon, so the watchdog thread doesn't keep the JVM running on its own.
         watchdog.setDaemon(true);
         watchdog.start();
      }

      long now = System.nanoTime();
      long timeout = pooled.timeoutNanos;
      boolean hasDeadline = pooled.hasDeadline;
      // With both set, the earlier one wins: now 1000, timeout 500 and deadline 1200 give 1000 +
      // min(500, 200) = 1200. Timeout alone gives now + timeout, deadline alone gives the
      // deadline, and neither throws AssertionError, so callers must set at least one.
      if (timeout != 0L && hasDeadline) {
         pooled.lastUsedNanos = Math.min(timeout, pooled.deadlineNanos() - now) + now;
      } else if (timeout != 0L) {
         pooled.lastUsedNanos = now + timeout;
      } else {
         if (!hasDeadline) {
            throw new AssertionError();
         }

         pooled.lastUsedNanos = pooled.deadlineNanos();
      }

      // The heap is 1-based; grow its backing array when the next slot runs past the end.
      PriorityHeap heap = Pooled.pool;
      int newSize = heap.size + 1;
      heap.size = newSize;
      Pooled[] items = (Pooled[]) heap.items;
      if (newSize == items.length) {
         // Doubling the array keeps inserts amortized constant time as the heap grows.
         Pooled[] grown = new Pooled[newSize * 2];
         ArrayOps.copyInto(0, 0, 14, items, grown);
         heap.items = grown;
      }
      heap.insert(newSize, pooled);

      // When poolIndex reads 1 after insert, the entry is the new head, so a thread waiting in
      // takeNextWatchdog is woken to recompute how long to sleep.
      if (pooled.poolIndex == 1) {
         Pooled.poolNotEmpty.signal();
      }
   }

   /**
    * Subtraction in char wraps below zero, so one unsigned compare rejects both sides: '7' gives 7
    * and passes, '/' gives 0xFFFF and fails, ':' gives 10 and fails.
    */
   public static boolean isDigit(char c) {
      return (char) (c - '0') < '\n';
   }

   /**
    * Returns true only when all eight chars from offset are '0' to '9'; it reads offset through
    * offset+7, so a shorter array throws. Each char fills one 16-bit lane, so four chars are
    * tested per arithmetic step.
    */
   public static boolean isAsciiBlock(int offset, char[] bytes) {
      long chunk1 = bytes[offset] | (long)bytes[offset + 1] << 16 | (long)bytes[offset + 2] << 32 | (long)bytes[offset + 3] << 48;
      long chunk2 = bytes[offset + 4] | (long)bytes[offset + 5] << 16 | (long)bytes[offset + 6] << 32 | (long)bytes[offset + 7] << 48;

      // Each 16-bit lane must hold a char between '0' and '9'.
      long m = 0x0046_0046_0046_0046L;
      long zero = 0x0030_0030_0030_0030L;
      // Adding 0x46 pushes any lane above '9' to 0x80 or more ('9' is 0x39 and gives 0x7F, ':'
      // gives 0x80), and subtracting 0x30 makes any lane below '0' borrow into its high bits;
      // masking bits 7 to 15 of each lane catches either case, and also any char of 0x80 or above.
      return ((chunk2 + m | chunk2 - zero | (chunk1 + m | chunk1 - zero)) & 0xFF80_FF80_FF80_FF80L) == 0L;
   }

   /**
    * True only when all eight chars from offset are '0', compared against four packed '0' lanes
    * per long.
    */
   public static boolean isZeroBlock(int offset, char[] bytes) {
      long chunk1 = bytes[offset] | (long)bytes[offset + 1] << 16| (long)bytes[offset + 2] << 32 | (long)bytes[offset + 3] << 48;
      long chunk2 = bytes[offset + 4] | (long)bytes[offset + 5] << 16 | (long)bytes[offset + 6] << 32 | (long)bytes[offset + 7] << 48;
      return chunk1 == 0x0030_0030_0030_0030L && chunk2 == 0x0030_0030_0030_0030L;
   }

   /**
    * Walks a big-endian table directory to the meta table, then that table's entry list to the
    * first matching entry, and returns an EmptyView placed on the entry's little-endian root;
    * every failure path logs the same message and returns null.
    */
   public static EmptyView readMetadata(MappedByteBuffer mapBuff) {
      // Works on a duplicate so the caller's buffer keeps its position and byte order; this
      // duplicate is the buffer that later becomes EmptyView.data.
      ByteBuffer bb = mapBuff.duplicate();
      bb.order(ByteOrder.BIG_ENDIAN);
      // Skip the 4-byte version field, then read the table count.
      bb.position(bb.position() + 4);
      int segments = bb.getShort() & 0xFFFF;
      // More than 100 tables is treated as a bad header and rejected before the directory loop.
      if (segments > 100) {
         ErrorLogger.logError("Cannot read metadata.");
         return null;
      }
      // Skips the rest of the header so the position sits on the first 16-byte directory record.
      bb.position(bb.position() + 6);

      long mdBlkFlag = -1;

      for (int i = 0; i < segments; i++) {
         // Each record is a tag, 4 skipped bytes, an unsigned 32-bit offset and 4 more skipped
         // bytes; only the tag and offset are used.
         int sa = bb.getInt();
         bb.position(bb.position() + 4);
         long loc = bb.getInt() & 0xFFFF_FFFFL;
         bb.position(bb.position() + 4);

         if (1835365473 == sa) { // "meta" table tag
            mdBlkFlag = loc;
            break;
         }
      }

      if (mdBlkFlag != -1) {
         // The offset is absolute within the buffer: subtracting the current position and adding
         // it back lands exactly on it, so offset 300 seen from position 44 moves forward 256.
         final int mdOffset = (int) (mdBlkFlag - bb.position());
         bb.position(bb.position() + mdOffset);
         // Skips 12 bytes of the table header to reach the 32-bit entry count.
         bb.position(bb.position() + 12);

         final long entryCount = bb.getInt() & 0xFFFF_FFFFL;

         // Each entry is 12 bytes: a tag, an offset from the table start, and a length that is
         // read only to advance.
         for (int i = 0; i < entryCount; i++) {
            int entryFlag = bb.getInt();
            long loc1 =  bb.getInt() & 0xFFFF_FFFFL;

            bb.getInt();

            if ((1164798569 == entryFlag) || (1701669481 == entryFlag)) { // "Emji" or "emji" tag
               // Entry offsets are relative to the meta table, so the table's own offset is added
               // back.
               bb.position((int)(loc1 + mdBlkFlag));
               EmptyView t = new EmptyView();
               // From here reads are little-endian and absolute: the int at the entry start is the
               // distance to the root, and the int at the root is subtracted to reach the vtable,
               // whose first short is its size. For example, 12 read at 1000 puts the root at
               // 1012, and 8 read there puts the vtable at 1004.
               bb.order(ByteOrder.LITTLE_ENDIAN);
               int next1 = bb.getInt(bb.position());
               int m = bb.position() + next1;
               t.data = bb;
               t.start = m;
               int vtable = t.vtableStart = m - bb.getInt(m);
               t.vtableSize = ((ByteBuffer) t.data).getShort(vtable);
               return t;
            }
         }
      }

      ErrorLogger.logError("Cannot read metadata.");
      return null;
   }

   /**
    * Resumes a continuation with object, which is either a plain value or a failure detected
    * through ResultHelper.exceptionOrNull. A DispatchedResume is handed to its dispatcher, queued
    * on the thread's loop, or run inline; any other target is resumed directly.
    */
   public static final void dispatchResume(ResumeTarget target, Object object) {
      if (target instanceof DispatchedResume) {
         DispatchedResume resume = (DispatchedResume) target;
         AbstractDispatcher dispatcher = resume.dispatcher;
         ContinuationDelegate delegate = resume.continuation;
         Throwable failure = ResultHelper.exceptionOrNull(object);
         Object state;
         if (failure == null) {
            state = object;
         } else {
            // Failures are wrapped in FailedState so pendingState holds one object for both
            // outcomes when the resume is handed off.
            state = new FailedState(failure, false);
         }

         BuilderStep context = delegate.getContext();
         boolean needsDispatch;

         try {
            // A throw from canHandle surfaces as DispatchException with the dispatcher and
            // context, the same wrapping executeDispatch applies to dispatch.
            needsDispatch = dispatcher.canHandle(context);
         } catch (Throwable error) {
            throw new DispatchException(error, dispatcher, context);
         }

         if (needsDispatch) {
            // Pending state and mode 1 are stored before dispatching, since the dispatched resume
            // runs later from these fields rather than from object.
            resume.pendingState = state;
            resume.resumeMode = 1;
            executeDispatch(dispatcher, delegate.getContext(), resume);
            return;
         }

         LoopDispatcher loop = LoopProvider.current();
         // A use count of 2^32 or more sends the resume to the loop's unconfined queue instead of
         // running it on the current stack; the queue is created on first use.
         if (loop.useCount >= 4294967296L) {
            resume.pendingState = state;
            resume.resumeMode = 1;
            TaskDeque queue = loop.unconfinedQueue;
            if (queue == null) {
               queue = new TaskDeque();
               loop.unconfinedQueue = queue;
            }

            queue.addLast(resume);
         } else {
            // Inline path: the count raised here is lowered on every exit below, including when
            // handleFatalException itself throws.
            loop.incrementUseCount(true);

            try {
               JobHandle job = (JobHandle) delegate.getContext().getElement(PriorityConfigProvider.instanceZero);
               // A job that is no longer active turns the resume into a failure carrying its
               // CancellationException, and object is not delivered.
               if (job != null && !job.isActive()) {
                  CancellationException cause = job.getCancellationException();
                  cause.getClass();
                  resume.resumeWith(new FailureResult(cause));
               } else {
                  Object countOrElement = resume.countOrElement;
                  BuilderStep resumeContext = delegate.getContext();
                  // Installs countOrElement in the thread context for the duration of resumeWith;
                  // the old value is restored in finally unless an UndispatchedMarker exists and
                  // its clearThreadContext returns false.
                  Object oldValue = ParcelReader.updateContext(resumeContext, countOrElement);
                  UndispatchedMarker undispatched;
                  if (oldValue != ParcelReader.undefined) {
                     undispatched = CharChecks.updateUndispatched(delegate, resumeContext, oldValue);
                  } else {
                     undispatched = null;
                  }

                  try {
                     delegate.resumeWith(object);
                  } finally {
                     if (undispatched == null || undispatched.clearThreadContext()) {
                        ParcelReader.restoreContext(resumeContext, oldValue);
                     }
                  }
               }

               // Drain the queued unconfined tasks.
               while (loop.processNextUnconfined()) {}
            } catch (Throwable error) {
               try {
                  // Errors from the resume or from draining the queue go to handleFatalException;
                  // if that throws too, the count is lowered before the rethrow so the loop is not
                  // left raised.
                  resume.handleFatalException(error);
               } catch (Throwable fatal) {
                  loop.decrementUseCount(true);
                  throw fatal;
               }
            }

            loop.decrementUseCount(true);
         }
         return;
      }

      // Targets that are not a DispatchedResume have no dispatcher to ask and are resumed on the
      // caller's thread.
      target.resumeWith(object);
   }

   /**
    * Any throwable from dispatch, errors included, is rethrown as DispatchException carrying the
    * dispatcher and context.
    */
   public static final void executeDispatch(AbstractDispatcher dispatcher, BuilderStep context, Runnable runnable) {
      try {
         dispatcher.dispatch(context, runnable);
      } catch (Throwable error) {
         throw new DispatchException(error, dispatcher, context);
      }
   }

   /**
    * A StateListAnimator matches states in the order they were added, so liftable-but-not-lifted
    * is tested before plain enabled: such a bar animates to 0 elevation, other enabled bars to
    * withElevation, and the empty catch-all jumps to 0 with zero duration. The minus sign on
    * state_lifted means that state must be absent.
    */
   public static void setElevationStateAnimator(AppBarLayout layout, float withElevation) {
      // Both animated transitions share the duration read from this integer resource.
      final int duration = layout.getResources().getInteger(IntegerResources.app_bar_elevation_anim_duration);

      StateListAnimator appBarAnimator = new StateListAnimator();
      appBarAnimator.addState(new int[]{android.R.attr.state_enabled, MotionAttrs.state_liftable, -MotionAttrs.state_lifted},
              ObjectAnimator.ofFloat(layout, "elevation", 0f).setDuration(duration));
      appBarAnimator.addState(new int[]{android.R.attr.state_enabled},
              ObjectAnimator.ofFloat(layout, "elevation", withElevation).setDuration(duration));
      appBarAnimator.addState(new int[]{},
              ObjectAnimator.ofFloat(layout, "elevation", 0f).setDuration(0));
      layout.setStateListAnimator(appBarAnimator);
   }

   /**
    * Stores the elevation and the CardView's compat-padding and corner-overlap flags in the
    * background, rebuilding the path and redrawing only when one of the three changed; padding is
    * recomputed on every call because it also depends on the radius.
    */
   public static void setCardElevation(CardDelegateHolder cardView, float elevation) {
      RoundRectBackground background = (RoundRectBackground) cardView.handle;
      CardView view = (CardView) cardView.delegate;
      boolean compatPadding = view.mCompatPadding;
      boolean preventCornerOverlap = view.mPreventCornerOverlap;
      if (elevation != background.padding || background.insetForPadding != compatPadding || background.insetForRadius != preventCornerOverlap) {
         background.padding = elevation;
         background.insetForPadding = compatPadding;
         background.insetForRadius = preventCornerOverlap;
         background.updatePath(null);
         background.invalidateSelf();
      }

      updateCardPadding(cardView);
   }

   /**
    * Sets the outline path as far as the API level allows: 30 and up accept any path; 29 tries the
    * convex setter and drops the IllegalArgumentException it may throw; below 29 the path is
    * checked with isConvex first, and a non-convex path leaves the outline unchanged.
    */
   public static void setConvexPath(Outline outline, Path path) {
      final int versionSdkInt = Build.VERSION.SDK_INT;
      if (versionSdkInt >= 30) {
         OutlineCompat.setOutlinePath(outline, path);
         return;
      }
      if (versionSdkInt >= 29) {
         try {
            OutlineUtils.setConvexPath(outline, path);
         } catch (IllegalArgumentException ignored) {}
         return;
      }
      if (path.isConvex()) {
         OutlineUtils.setConvexPath(outline, path);
      }
   }

   /**
    * Converts an IconCompat to a platform Icon according to mType: bitmap, resource, data bytes,
    * content URI, adaptive bitmap, or adaptive bitmap read from a URI. Type -1 means mObj1 already
    * holds an Icon, which is returned without tint; unknown types fail through
    * throwIllegalArgument.
    */
   public static Icon toPlatformIcon(IconCompat icon, Context context) {
      int type = icon.mType;
      String resPackage = null;
      Icon platformIcon;
      switch (type) {
         case -1:
            return (Icon) icon.mObj1;
         case 1:
            platformIcon = Icon.createWithBitmap((Bitmap) icon.mObj1);
            break;
         case 2:
            if (type == -1) {
               Object obj = icon.mObj1;
               if (Build.VERSION.SDK_INT >= 28) {
                  resPackage = IconPackages.getResPackage(obj);
               } else {
                  try {
                     resPackage = (String) obj.getClass().getMethod("getResPackage").invoke(obj);
                  } catch (IllegalAccessException e) {
                     Log.e("IconCompat", "Unable to get icon package", e);
                  } catch (InvocationTargetException e) {
                     Log.e("IconCompat", "Unable to get icon package", e);
                  } catch (NoSuchMethodException e) {
                     Log.e("IconCompat", "Unable to get icon package", e);
                  }
               }
            } else {
               if (type != 2) {
                  EnumParser2.failIllegalState(icon, "called getResPackage() on ");
                  return null;
               }
               // The resource package is mString1 when it is non-empty, otherwise the text of
               // mObj1 before the first colon, so pkg:drawable/icon yields pkg.
               String string1 = icon.mString1;
               resPackage = string1 != null && !TextUtils.isEmpty(string1)
                       ? icon.mString1 : ((String) icon.mObj1).split(":", -1)[0];
            }

            // mInt1 is passed as the resource id within that package.
            platformIcon = Icon.createWithResource(resPackage, icon.mInt1);
            break;
         case 3:
            // mInt1 and mInt2 are passed as the offset and length into the byte array.
            platformIcon = Icon.createWithData((byte[]) icon.mObj1, icon.mInt1, icon.mInt2);
            break;
         case 4:
            platformIcon = Icon.createWithContentUri((String) icon.mObj1);
            break;
         case 5:
            platformIcon = Icon.createWithAdaptiveBitmap((Bitmap) icon.mObj1);
            break;
         case 6:
            // From API 30 the platform builds the adaptive icon from the URI; older levels decode
            // the bitmap here and fail without a context.
            if (Build.VERSION.SDK_INT >= 30) {
               platformIcon = AdaptiveIcons.fromUri(icon.getUri());
               break;
            }
            if (context != null) {
               Uri uri2 = icon.getUri();
               String scheme = uri2.getScheme();
               InputStream inputStream = null;
               // Only the content and file schemes go through the ContentResolver; any other
               // scheme treats mObj1 as a plain file path. Open failures are logged and leave the
               // stream null.
               if (!"content".equals(scheme) && !"file".equals(scheme)) {
                  try {
                     inputStream = new FileInputStream(new File((String) icon.mObj1));
                  } catch (FileNotFoundException e) {
                     Log.w("IconCompat", "Unable to load image from path: " + uri2, e);
                  }
               } else {
                  try {
                     inputStream = context.getContentResolver().openInputStream(uri2);
                  } catch (Exception e) {
                     Log.w("IconCompat", "Unable to load image from URI: " + uri2, e);
                  }
               }
               if (inputStream != null) {
                  // The stream is closed in finally whether decoding succeeds or throws, and
                  // errors from close are ignored.
                  try {
                     platformIcon = Icon.createWithAdaptiveBitmap(BitmapFactory.decodeStream(inputStream));
                  } finally {
                     try {
                        inputStream.close();
                     } catch (IOException ignored) {}
                  }
                  break;
               }
               // Reached when neither way of opening the URI produced a stream.
               EnumMapper.failState(icon.getUri(), "Cannot load adaptive icon from uri: ");
               return null;
            }
            UriErrors.fail(icon.getUri(), "Context is required to resolve the file uri of the icon: ");
            return null;
         default:
            EnumValueParser.throwIllegalArgument("Unknown type");
            return null;
      }

      // The tint list is copied only when set, and the mode only when it differs from IconCompat's
      // default, so the platform defaults stay otherwise.
      ColorStateList tintList = icon.mTintList;
      if (tintList != null) {
         platformIcon.setTintList(tintList);
      }
      PorterDuff.Mode tintMode = icon.mTintMode;
      if (tintMode != IconCompat.DEFAULT_TINT_MODE) {
         platformIcon.setTintMode(tintMode);
      }
      return platformIcon;
   }

   /**
    * Reads the chars at index through index+7 into two longs of four 16-bit lanes each and parses
    * them as one eight-digit number.
    */
   public static int parseDigits8(int index, final CharSequence text) {
      long chunk1 = text.charAt(index) | (long)text.charAt(index + 1) << 16 | (long)text.charAt(index + 2) << 32 | (long)text.charAt(index + 3) << 48;
      long chunk2 = text.charAt(index + 4) | (long)text.charAt(index + 5) << 16 | (long)text.charAt(index + 6) << 32 | (long)text.charAt(index + 7) << 48;
      return parseDigits8Pair(chunk1, chunk2);
   }

   /**
    * Returns 0 to 99999999, or -1 if any of the eight lanes is not '0' to '9', using the same test
    * as isAsciiBlock. The first long holds the high four digits, so "12345678" gives 1234 * 10000
    * + 5678.
    */
   public static int parseDigits8Pair(long chunk1, long chunk2) {
      long a = chunk1 - 0x0030_0030_0030_0030L;
      long b = chunk2 - 0x0030_0030_0030_0030L;

      long m = 0x0046_0046_0046_0046L;
      if (((chunk1 + m | a | (chunk2 + m | b)) & 0xFF80_FF80_FF80_FF80L) != 0L) {
         return -1;
      }

      // Combines the four 16-bit digit lanes into one decimal number.
      int a_val = (int)((a * 281475406208040961L) >>> 48);
      int b_val = (int)((b * 281475406208040961L) >>> 48);

      return a_val * 10000 + b_val;
   }

   /**
    * Takes eight chars packed as in parseDigits8, two longs of four 16-bit lanes each, and returns
    * -1 if any lane has a nonzero high byte or if the packed bytes fail the combined range test
    * below; otherwise the result fits in 32 bits.
    */
   public static long parseHexBytes(long a, long b) {
      if (((a | b) & ~0x00FF_00FF_00FF_00FFL) != 0L) {
         return -1L;
      }

      // Multiplying by 65792, which is 2^16 + 2^8, adds copies of each value shifted by 8 and 16
      // bits; the masks and shifts below then pick bytes from these sums into p.
      long spreadA = a * 65792L;
      long spreadB = 65792L * b;

      long p = (spreadB & 0xFFFF_0000L) >>> 16
              | ((spreadA & 0xFFFF_0000L) << 16 | spreadA & 0xFFFF_0000_0000_0000L | (0xFFFF_0000_0000_0000L & spreadB) >>> 32);

      long x = 5063812098665367110L + p;
      long ascii_mask = x & 0x8080_8080_8080_8080L;

      long y = p | 0x2020_2020_2020_2020L;
      long shifted = y - 3472328296227680304L;

      if (((p - 3472328296227680304L | x) & 0x8080_8080_8080_8080L)
              != ((y - -2242545357980376863L) & 0x8080_8080_8080_8080L & (y - 7451037802321897319L))) {
         return -1L;
      }

      // Each byte flagged in ascii_mask expands to 0xFF, so merged holds shifted minus 0x27 in
      // flagged bytes and shifted itself in the others.
      long a1 = (ascii_mask >>> 7) * 0xFFL;
      long merged = (~a1 & shifted) | (shifted - (a1 & 0x2727_2727_2727_2727L));

      // The mask keeps bytes 0, 2, 4 and 6 of the folded value, and nibbles | nibbles >>> 8 joins
      // neighbouring kept bytes into 16-bit groups; the return keeps bits 0 to 15 and moves bits
      // 32 to 47 down to 16 to 31.
      long nibbles = (merged | merged >>> 4) & 0x00FF_00FF_00FF_00FFL;
      long packed = nibbles | nibbles >>> 8;

      return (packed & 0xFFFFL) | ((packed >>> 16) & 0xFFFF_0000L);
   }

   /**
    * Parses the four chars at i through i+3 as a number from 0 to 9999, or returns -1 if any of
    * them is not a decimal digit.
    */
   public static int parseDigits4(int i, char[] segment) {
      long chunk = segment[i] | (long)segment[i + 1] << 16 | (long)segment[i + 2] << 32 | (long)segment[i + 3] << 48;
      return parseDigits8Packed(chunk);
   }

   /**
    * Single-long form of the parseDigits8Pair test and combine, covering exactly four 16-bit
    * lanes.
    */
   public static int parseDigits8Packed(long chunk) {
      final long a = chunk - 0x0030_0030_0030_0030L;
      long m = 0x0046_0046_0046_0046L;
      if (((chunk + m | a) & 0xFF80_FF80_FF80_FF80L) != 0L) {
         return -1;
      }
      return (int)((a * 281475406208040961L) >>> 48);
   }

   /**
    * Parses text from from up to to as decimal without leaving early: every char is folded in, and
    * a single non-digit clears bad so the result becomes -1. '12a' gives -1, an empty range gives
    * 0, and chars below '0' wrap to large values and fail. Results past Integer.MAX_VALUE wrap, so
    * only up to nine digits are exact.
    */
   public static int parseDecimalRange(final CharSequence text, int from, final int to) {
      int result = 0;
      int bad = 1;
      for (int i = from; i < to; i++) {
         final char c = (char) (text.charAt(i) - '0');
         bad &= (c < 10) ? 1 : 0;
         result = result * 10 + c;
      }
      return bad != 0 ? result : -1;
   }

   /**
    * Decodes exactly one TLV from the whole array: leftover bytes fail through
    * throwIllegalArgument, and a different tag throws TlvFormatException with both tags as
    * two-digit hex, such as Expected tag: 04, got 30.
    */
   public static byte[] unwrapTaggedBytes(byte[] bytes, int tag) throws TlvFormatException {
      ByteBuffer buffer = ByteBuffer.wrap(bytes, 0, bytes.length);
      Tlv entry = Tlv.decode(buffer);
      int currTag = entry.tag;
      if (buffer.hasRemaining()) {
         EnumValueParser.throwIllegalArgument("Extra data remaining");
         return null;
      } else if (currTag == tag) {
         return entry.value();
      } else {
         throw new TlvFormatException(String.format("Expected tag: %02x, got %02x", tag, currTag));
      }
   }

   /**
    * Without compat padding the card gets zero padding. Otherwise horizontal padding is the
    * background padding and vertical padding is 1.5 times it, each plus (1 - ShadowMath.cos45) *
    * radius when corner overlap is prevented, and each rounded up: padding 3.3 without that term
    * gives 4 horizontally and ceil(4.95) = 5 vertically.
    */
   public static void updateCardPadding(CardDelegateHolder cardView) {
      CardView view = (CardView) cardView.delegate;
      if (!view.mCompatPadding) {
         cardView.setCardPadding(0, 0, 0, 0);
         return;
      }

      RoundRectBackground background = (RoundRectBackground) cardView.handle;
      float currentPadding = background.padding;
      float radius = background.radius;
      float horizontal;
      if (view.mPreventCornerOverlap) {
         horizontal = (float) ((1.0 - ShadowMath.cos45) * radius + currentPadding);
      } else {
         int flag = ShadowMath.initFlag;
         horizontal = currentPadding;
      }

      int horizontalPadding = (int) Math.ceil(horizontal);
      // The vertical shadow is 1.5 times the elevation.
      int verticalPadding = (int) Math.ceil(((CardView) cardView.delegate).mPreventCornerOverlap
              ? (float) ((1.0 - ShadowMath.cos45) * radius + currentPadding * 1.5F) : currentPadding * 1.5F);
      cardView.setCardPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
   }

   /**
    * Only a call on the main looper's thread passes; any other thread, including one with no
    * looper, goes to ErrorReporter.reportError.
    */
   public static void checkMainThread() {
      if (Looper.getMainLooper() == Looper.myLooper()) {
         return;
      }
      ErrorReporter.reportError("Must be called from the main thread.");
   }

   /**
    * Writes the map as a JSON-like object in HashMap iteration order, so key order can vary; keys
    * and values go verbatim between quotes, and a null value is written as bare null. Every key
    * and value must be a String, or the cast throws.
    */
   public static void appendJsonMap(StringBuilder text, HashMap map) {
      text.append("{");
      boolean first = true;
      for(Iterator keys = map.keySet().iterator(); keys.hasNext(); first = false) {
         String key = (String)keys.next();
         if (!first) {
            text.append(",");
         }

         String item = (String) map.get(key);
         text.append("\""+key+"\":");
         if (item == null) {
            text.append("null");
         } else {
            text.append("\"").append(item).append("\"");
         }
      }

      text.append("}");
   }

   /**
    * Fills %s placeholders from left to right and lists extra arguments in brackets: ("a %s b", 1,
    * 2) gives a 1 b [2], while ("%s %s", 1) gives 1 %s. Arguments are converted in place, so the
    * caller's array ends up holding strings.
    */
   public static String lenientFormat(String template, Object... args) {
      for (int i = 0; i < args.length; i++) {
         final Object object = args[i];
         args[i] = (object == null) ? "null" : lenientToString(object);
      }

      // Presizes the builder for about 16 chars per argument to limit regrowth.
      StringBuilder builder = new StringBuilder(template.length() + (16 * args.length));
      int start = 0;
      int argNo = 0;
      int index;
      while (argNo < args.length && (index = template.indexOf("%s", start)) != -1) {
         builder.append(template, start, index).append(args[argNo]);
         argNo++;
         start = index + 2; // "%s".length();
      }
      builder.append(template, start, template.length());

      if (argNo < args.length) {
         builder.append(" [").append(args[argNo]);
         for (int i = argNo + 1; i < args.length; i++) {
            builder.append(", ").append(args[i]);
         }
         builder.append(']');
      }

      return builder.toString();
   }

   /**
    * A toString that throws an Exception is replaced by a marker like <Type@1a2b threw
    * RuntimeException> and logged at WARNING, so formatting carries on; an Error still propagates.
    */
   private static String lenientToString(Object object) {
      try {
         final String result = object.toString();
         return result;
      } catch (Exception e) {
         String objectToString = MessageFormatter.concat(object.getClass().getName(), "@",
                 Integer.toHexString(System.identityHashCode(object)));

         Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings",
                 "lenientToString", "Exception during lenientFormat for ".concat(objectToString), e);

         return "<" + objectToString + " threw " + e.getClass().getName() + ">";
      }
   }

   /**
    * Returns the head entry once it is due, null when the caller should call again, or poolHead
    * once the heap has stayed empty for maxWaitNanos.
    */
   public static Pooled takeNextWatchdog() throws InterruptedException {
      PriorityHeap heap = Pooled.pool;
      // Slot 1 holds the entry with the earliest timeout.
      Pooled first = ((Pooled[]) heap.items)[1];
      // On an empty heap it waits up to maxWaitMillis; if the heap is still empty after at least
      // maxWaitNanos, it reports idle by returning poolHead, while an earlier wakeup returns null
      // so the caller retries.
      if (first == null) {
         long start = System.nanoTime();
         Pooled.poolNotEmpty.await(Pooled.maxWaitMillis, TimeUnit.MILLISECONDS);
         if (((Pooled[]) heap.items)[1] == null && System.nanoTime() - start >= Pooled.maxWaitNanos) {
            return Pooled.poolHead;
         }
         return null;
      }

      long now = System.nanoTime();
      // A head that isn't due yet makes the thread wait for the remaining time, or until a signal
      // from scheduleWatchdog, and then return null so the head is read again.
      long remaining = first.lastUsedNanos - now;
      if (remaining > 0L) {
         Pooled.poolNotEmpty.await(remaining, TimeUnit.NANOSECONDS);
         return null;
      }

      // A due entry leaves the heap before it is returned and gets enterCount 2.
      heap.remove(first);
      first.enterCount = 2;
      return first;
   }

   /**
    * Copy-on-write merge: an empty source returns destination as is. An immutable destination is
    * never written; it is replaced by a new map when empty, or by a mutable copy, before source's
    * entries are put, and source wins on duplicate keys.
    */
   public static final LiteMap mergeHeaders(Object destination, Object source) {
      LiteMap merged = (LiteMap) destination;
      AbstractMap other = (LiteMap) source;
      if (!other.isEmpty()) {
         if (!merged.mutable) {
            if (merged.isEmpty()) {
               merged = new LiteMap();
            } else {
               merged = new LiteMap(merged);
               merged.mutable = true;
            }
         }

         merged.ensureMutable();
         if (!other.isEmpty()) {
            merged.putAll(other);
         }
      }

      return merged;
   }

   // Binary search over newline-separated sorted entries for the one matching the joined segments.
   public static String indexOfSegments(ByteSequence data, ByteSequence[] segments, int from) {
      // The search runs over byte offsets, so data must be sorted lines each ending in a newline
      // (byte 10) and none empty, since the end scan starts one byte past the line start. The
      // segments from index from onward are compared as if joined with dots.
      int high = data.size();
      int low = 0;
      while (low < high) {
         int mid;
         // Backs up from the middle to the previous newline, or to -1 for the first line, so
         // lineStart lands on the start of a line.
         for (mid = (low + high) / 2; mid > -1 && data.byteAt(mid) != 10; mid--) {}

         int lineStart = mid + 1;
         int lineLength = 1;
         int lineEnd;
         while (true) {
            lineEnd = lineStart + lineLength;
            if (data.byteAt(lineEnd) == 10) {
               break;
            }
            lineLength++;
         }

         int lineSize = lineEnd - lineStart;
         // Walks both byte sequences in step and inserts a dot (46) between segments; byteIndex is
         // set to -1 after a segment ends, so the increment after the dot brings it back to 0.
         int segment = from;
         int expectDot = 0;
         int byteIndex = 0;
         int matched = 0;
         int compare;
         while (true) {
            int segmentByte;
            if (expectDot != 0) {
               segmentByte = 46;
               expectDot = 0;
            } else {
               byte value = segments[segment].byteAt(byteIndex);
               byte[] hexDigits = CommonUtil.hexDigits;
               segmentByte = value & 0xff;
            }

            byte lineByte = data.byteAt(lineStart + matched);
            byte[] hexDigits = CommonUtil.hexDigits;
            compare = segmentByte - (lineByte & 0xff);
            if (compare != 0) {
               break;
            }

            matched++;
            byteIndex++;
            if (matched == lineSize) {
               break;
            }

            if (segments[segment].size() != byteIndex) {
               continue;
            }

            if (segment == segments.length - 1) {
               break;
            }

            segment++;
            byteIndex = -1;
            expectDot = 1;
         }

         // A positive compare means the key sorts after this line, so the search continues past
         // its end; a negative one narrows to below mid.
         if (compare >= 0) {
            if (compare > 0) {
               low = lineEnd + 1;
               continue;
            }

            // When all compared bytes are equal, the remaining lengths decide: more key bytes left
            // than line bytes means the key is greater, fewer means it is smaller, and an equal
            // count is an exact match whose line is returned decoded, so segments a and b match
            // the line a.b.
            int lineRemaining = lineSize - matched;
            int labelRemaining = segments[segment].size() - byteIndex;
            segment++;
            int count = segments.length;
            for (; segment < count; segment++) {
               labelRemaining += segments[segment].size();
            }

            if (labelRemaining >= lineRemaining) {
               if (labelRemaining <= lineRemaining) {
                  return data.substring(lineStart, lineSize + lineStart).decode(TextCharsets.defaultCharset);
               }
               low = lineEnd + 1;
               continue;
            }
         }

         high = mid;
      }

      return null;
   }

   /**
    * Retries compareAndSet while the field still holds expected, which covers spurious failures;
    * once it holds anything else, the method returns false without writing.
    */
   public static boolean casLoop(AtomicReferenceFieldUpdater updater, AtomicHolder holder, Object expected, Object newVal) {
      do {
         if (updater.compareAndSet(holder, expected, newVal)) {
            return true;
         }
      } while (updater.get(holder) == expected || updater.get(holder) == expected);

      return false;
   }

   /**
    * Each byte from from up to to becomes two lowercase hex digits and a space, the last one
    * included; Formatter treats a negative byte as unsigned, so -1 prints as ff.
    */
   public static String toHexString(byte[] bs, int from, int to) {
      StringBuilder sb = new StringBuilder();
      for (int index = from; index < to; index++) {
         sb.append(String.format("%02x ", bs[index]));
      }
      return sb.toString();
   }

   /**
    * Resolves MATCH_PARENT children directly instead of through solver equations: for each axis
    * where the container isn't WRAP_CONTENT and the child matches its parent, both edge anchors
    * get fixed solver values and the child's position and size are set. Both resolutions start at
    * -1 and become 2 for each axis resolved here.
    */
   public static void applyMatchConstraints(ConstraintContainer container, EquationSystem system,
                                     Node2 child) {
      child.horizontalResolution = -1;
      final AnchorPoint layerGoneMarginAnchor = child.baseline;
      final AnchorPoint layerGoneMarginAnchor2 = child.bottom;
      final AnchorPoint layerGoneMarginAnchor3 = child.top;
      final AnchorPoint layerGoneMarginAnchor4 = child.right;
      final AnchorPoint layerGoneMarginAnchor5 = child.left;
      child.verticalResolution = -1;
      if (container.behaviours[0] != SizeBehaviour.WRAP_CONTENT) {
         if (child.behaviours[0] == SizeBehaviour.MATCH_PARENT) {
            final int n4 = layerGoneMarginAnchor5.margin;
            // The right edge is the container width minus the right margin: width 100 with margins
            // 8 and 12 gives x 8 and width 80, raised to minWidth if that is larger.
            final int n5 = container.getWidth() - layerGoneMarginAnchor4.margin;
            layerGoneMarginAnchor5.solverVariable = system.createVariable(layerGoneMarginAnchor5);
            layerGoneMarginAnchor4.solverVariable = system.createVariable(layerGoneMarginAnchor4);
            system.setValue(layerGoneMarginAnchor5.solverVariable, n4);
            system.setValue(layerGoneMarginAnchor4.solverVariable, n5);
            child.horizontalResolution = 2;
            child.x = n4;
            child.width = n5 - n4;
            final int c0 = child.minWidth;
            if (child.width < c0) {
               child.width = c0;
            }
         }
      }
      if (container.behaviours[1] != SizeBehaviour.WRAP_CONTENT) {
         if (child.behaviours[1] == SizeBehaviour.MATCH_PARENT) {
            final int n6 = layerGoneMarginAnchor3.margin;
            final int n7 = container.getHeight() - layerGoneMarginAnchor2.margin;
            layerGoneMarginAnchor3.solverVariable = system.createVariable(layerGoneMarginAnchor3);
            layerGoneMarginAnchor2.solverVariable = system.createVariable(layerGoneMarginAnchor2);
            system.setValue(layerGoneMarginAnchor3.solverVariable, n6);
            system.setValue(layerGoneMarginAnchor2.solverVariable, n7);
            // With no baseline and a visibility other than 8, the vertical pass ends here;
            // otherwise a baseline variable is also pinned at top plus baselineDistance before the
            // same size assignment.
            if (child.baselineDistance <= 0) {
               if (child.visibility != 8) {
                  child.verticalResolution = 2;
                  child.y = n6;
                  child.height = n7 - n6;
                  final int d0 = child.minHeight;
                  if (child.height < d0) {
                     child.height = d0;
                  }
                  return;
               }
            }
            layerGoneMarginAnchor.solverVariable = system.createVariable(layerGoneMarginAnchor);
            system.setValue(layerGoneMarginAnchor.solverVariable, n6 + child.baselineDistance);
            child.verticalResolution = 2;
            child.y = n6;
            child.height = n7 - n6;
            final int d0 = child.minHeight;
            if (child.height < d0) {
               child.height = d0;
            }
         }
      }
   }

   /**
    * Bounds outside 0 to size throw IndexOutOfBoundsException before order is checked; fromIndex
    * greater than toIndex then fails through throwIllegalArgument. Equal indexes form an empty
    * range and pass.
    */
   public static void checkRangeBounds(int fromIndex, int toIndex, int size) {
      if (fromIndex < 0 || toIndex > size) {
         throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
      } else {
         if (fromIndex > toIndex) {
            EnumValueParser.throwIllegalArgument(MessageFormatter.formatPair(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
         }
      }
   }

   /**
    * Names and values share one flat list in alternating order, which nameAt and valueAt rely on;
    * the name is kept as given and only the value is trimmed.
    */
   public static final void addHeaderLine(HeaderListBuilder sb, String first, String second) {
      first.getClass();
      second.getClass();
      ArrayList namesAndValues = sb.namesAndValues;
      namesAndValues.add(first);
      namesAndValues.add(StringUtils2.trimmed(second).toString());
   }

   /**
    * Snapshots the list into a String array, so later additions to the builder don't reach the
    * returned headers.
    */
   public static final FirstValue buildHeaders(HeaderListBuilder sb) {
      sb.getClass();
      return new FirstValue((String[]) sb.namesAndValues.toArray(new String[0]));
   }

   /**
    * Names sit at even slots, so index 2 reads entries[4]; when elementAtOrNull gives null, an
    * IndexOutOfBoundsException names name[2].
    */
   public static final String nameAt(FirstValue uq, int index) {
      uq.getClass();
      String name = (String)ArrayOps.elementAtOrNull(index * 2, uq.entries);
      if (name == null) {
         throw new IndexOutOfBoundsException("name[" + index + ']');
      } else {
         return name;
      }
   }

   /**
    * Copies the entries into a new builder's list, so edits to the builder leave the original
    * array untouched.
    */
   public static final HeaderListBuilder toHeaderBuilder(FirstValue uq) {
      HeaderListBuilder builder = new HeaderListBuilder(1);
      ArrayList namesAndValues = builder.namesAndValues;
      String[] entries = uq.entries;
      entries.getClass();
      List entryList = Arrays.asList(entries);
      entryList.getClass();
      namesAndValues.addAll(entryList);
      return builder;
   }

   /**
    * Values sit at odd slots, so index 2 reads entries[5], with the same null check as nameAt.
    */
   public static final String valueAt(FirstValue uq, int index) {
      uq.getClass();
      String value = (String)ArrayOps.elementAtOrNull(index * 2 + 1, uq.entries);
      if (value == null) {
         throw new IndexOutOfBoundsException("value[" + index + ']');
      } else {
         return value;
      }
   }

   /**
    * Layers icon centered over base; a null on either side returns the other unchanged. A size of
    * -1 falls back to the icon's intrinsic size and then to base's, and a size larger than base is
    * shrunk to fit while keeping its aspect ratio.
    */
   public static Drawable combineDrawables(final Drawable base, final Drawable icon, int width, int height) {
      if (base == null) return icon;
      if (icon == null) return base;

      if (width == -1) width = icon.getIntrinsicWidth();
      if (width == -1) width = base.getIntrinsicWidth();

      if (height == -1) height = icon.getIntrinsicHeight();
      if (height == -1) height = base.getIntrinsicHeight();

      // Fits by the tighter side: base 48x48 and size 96x64 give a ratio of 1.5 against 1, so
      // width becomes 48 and height 32.
      if ((width > base.getIntrinsicWidth()) || (height > base.getIntrinsicHeight())) {
         final float ratio = (float) width / height;
         final float bratio = (float) base.getIntrinsicWidth() / base.getIntrinsicHeight();
         if (ratio >= bratio) {
            width = base.getIntrinsicWidth();
            height = (int) (width / ratio);
         } else {
            height = base.getIntrinsicHeight();
            width = (int) (height * ratio);
         }
      }

      final Drawable[] layers = {base, icon};
      final LayerDrawable layerDrawable = new LayerDrawable(layers);
      layerDrawable.setLayerSize(1, width, height);
      layerDrawable.setLayerGravity(1, Gravity.CENTER);
      return layerDrawable;
   }

   /**
    * Takes the first spec of each kind and ignores later ones of the same kind, then builds six
    * adapters in a fixed order: raw icon, call, quirks, string set, signature and origin, using a
    * default for any kind not given.
    */
   public static SerializationAdapter[] createAdapters(AdapterSpec[] adapters) {
      RawIconSpec rawIconAdapter = null;
      QuirksSpec quirksAdapter = null;
      CallSpec calladapter = null;
      OriginSpec originAdapter = null;
      SignatureSpec packageSignatureAdapter = null;
      StringSetSpec setOfStringConverter = null;
      for(AdapterSpec adapter : adapters) {
         if (quirksAdapter == null && adapter instanceof QuirksSpec) {
            quirksAdapter = (QuirksSpec) adapter;
         } else if (originAdapter == null && adapter instanceof OriginSpec) {
            originAdapter = (OriginSpec) adapter;
         } else if (packageSignatureAdapter == null && adapter instanceof SignatureSpec) {
            packageSignatureAdapter = (SignatureSpec) adapter;
         } else if (calladapter == null && adapter instanceof CallSpec) {
            calladapter = (CallSpec) adapter;
         } else if (rawIconAdapter == null && adapter instanceof RawIconSpec) {
            rawIconAdapter = (RawIconSpec) adapter;
         } else if (setOfStringConverter == null && adapter instanceof StringSetSpec) {
            setOfStringConverter = (StringSetSpec) adapter;
         }
      }

      ArrayList<SerializationAdapter> adap = new ArrayList<>();
      // Use defaults when no matching spec was provided.
      adap.add(rawIconAdapter != null ? new RawIconAdapter(rawIconAdapter) : new RawIconAdapter(null));
      adap.add(calladapter != null ? new CallAdapter(calladapter) : new CallAdapter());

      QuirksAdapter quirks;
      if (quirksAdapter != null) {
         quirks = new QuirksAdapter(quirksAdapter);
      } else {
         HashMap defaultBooleans = new HashMap<>();
         // The default quirks spec has an empty map and the flag true.
         QuirksSpec defaultQuirks = new QuirksSpec(defaultBooleans, true);
         quirks = new QuirksAdapter(defaultQuirks);
      }
      adap.add(quirks);

      StringSetConverter converter;
      if (setOfStringConverter != null) {
         converter = new StringSetConverter();
      } else {
         new HashMap<>();
         new HashMap<>();
         converter = new StringSetConverter();
      }
      adap.add(converter);
      adap.add(packageSignatureAdapter != null ? new SignatureAdapter(packageSignatureAdapter) : new SignatureAdapter(null));
      adap.add(originAdapter != null ? new OriginAdapter(originAdapter) : new OriginAdapter(null));
      return adap.toArray(new SerializationAdapter[0]);
   }

   /**
    * Maps exact, case-sensitive DOM exception type strings with this androidx.credentials prefix
    * to specific error objects, which createException pairs with data; any other type, including a
    * suffix without the prefix, ends in GenericCredentialException carrying the raw type and data.
    */
   public static CredentialException exceptionFromName(String type, String data) {
      try {
         DomCredentialError errCode = new DomCredentialError(new GeneralDomError(6), null);
         if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_ABORT_ERROR")) {
            return (CredentialException)
                   InsetsControllerImpl2.createException(new GeneralDomError(0), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_CONSTRAINT_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new DataDomError(0), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_DATA_CLONE_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new DocumentDomError(0), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_DATA_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new DataDomError(1), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_ENCODING_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new DataDomError(2), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_HIERARCHY_REQUEST_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new CredentialTypeError(0), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_IN_USE_ATTRIBUTE_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new TypeInUseAttributeError(), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_CHARACTER_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new InvalidCharacterError(), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_MODIFICATION_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new InvalidModificationError(), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_NODE_TYPE_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new CredentialTypeError(1), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_STATE_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new CredentialErrorException(0), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NAMESPACE_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new CredentialErrorException(1), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NETWORK_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new GeneralDomError(1), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NO_MODIFICATION_ALLOWED_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new CredentialErrorType(0), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_ALLOWED_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new GeneralDomError(2), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_FOUND_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new NotFoundError(), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_READABLE_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new NotReadableError(), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_SUPPORTED_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new NotSupportedError(), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_OPERATION_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new CredentialErrorType(1), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_OPT_OUT_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new GeneralDomError(3), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_QUOTA_EXCEEDED_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new GeneralDomError(4), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_READ_ONLY_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new TimingDomError(0), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_SECURITY_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new GeneralDomError(5), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_SYNTAX_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new CredentialTypeError(2), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_TIMEOUT_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new TimingDomError(1), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_TRANSACTION_INACTIVE_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new CredentialErrorType(2), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_UNKNOWN_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new GeneralDomError(6), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_VERSION_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new DocumentDomError(1), data, errCode);
         } else if (type.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_WRONG_DOCUMENT_ERROR")) {
            return (CredentialException)
                    InsetsControllerImpl2.createException(new DocumentDomError(2), data, errCode);
         } else {
            throw new UnmatchedTypeException();
         }
      } catch (UnmatchedTypeException unmatched) {
         return new GenericCredentialException(type, data);
      }
   }

   /**
    * Returns null for a null drawable. With a color, the drawable is mutated first so tint changes
    * don't spread to drawables sharing its constant state, and the mode is set when given; without
    * a color the drawable comes back as is.
    */
   public static Drawable tintDrawable(Drawable drawable, ColorStateList color, PorterDuff.Mode mode) {
      if (drawable == null) {
         return null;
      }
      if (color != null) {
         drawable = drawable.mutate();
         if (mode != null) {
            drawable.setTintMode(mode);
         }
      }
      return drawable;
   }

   /**
    * Decodes TLVs back to back until the buffer is used up; an empty array gives an empty list.
    */
   public static ArrayList decodeTlvList(byte[] bin) {
      ByteBuffer buffer = ByteBuffer.wrap(bin);
      ArrayList<Tlv> ret = new ArrayList<Tlv>();
      while (buffer.hasRemaining()) {
         ret.add(Tlv.decode(buffer));
      }
      return ret;
   }

   /**
    * Keeps tags in first-seen order; a repeated tag keeps its first position but takes the later
    * value.
    */
   public static LinkedHashMap decodeTlvMap(byte[] bin) {
      ByteBuffer buffer = ByteBuffer.wrap(bin);
      LinkedHashMap<Integer, byte[]> ret = new LinkedHashMap<>();
      while (buffer.hasRemaining()) {
         Tlv tlv = Tlv.decode(buffer);
         ret.put(tlv.tag, tlv.value());
      }
      return ret;
   }

   /**
    * Rewinds to 0 after unmarshall, which leaves the position at the end, so createFromParcel
    * reads from the start; the parcel is recycled once the object is built.
    */
   public static SafeParcelable unmarshallParcelable(byte[] bytes, Parcelable.Creator creator) {
      Checks.checkNotNull(creator);
      final Parcel parcel = Parcel.obtain();
      parcel.unmarshall(bytes, 0, bytes.length);
      parcel.setDataPosition(0);
      SafeParcelable safeParcelable = (SafeParcelable) creator.createFromParcel(parcel);
      parcel.recycle();
      return safeParcelable;
   }

   /**
    * True when every bit of mask is set in flag: flag 6 with mask 4 is true, flag 6 with mask 3 is
    * false, and mask 0 is always true.
    */
   public static final boolean hasFlag(int flag, int mask) {
      return (flag & mask) == mask ? true : false;
   }

   /**
    * Concatenates each Tlv's encoding in list order; an empty list gives an empty array.
    */
   public static byte[] encodeTlvList(List list) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      Iterator iterator = list.iterator();
      while (iterator.hasNext()) {
         byte[] encoded = ((Tlv) iterator.next()).encode();
         stream.write(encoded, 0, encoded.length);
      }
      return stream.toByteArray();
   }

   /**
    * Map entries become Tlvs in the map's iteration order, so decodeTlvMap on the result restores
    * the same order.
    */
   public static byte[] encodeTlvMap(LinkedHashMap map) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
         int tag = (Integer) entry.getKey();
         byte[] value = (byte[]) entry.getValue();
         byte[] encoded = new Tlv(value, tag).encode();
         stream.write(encoded, 0, encoded.length);
      }
      return stream.toByteArray();
   }

   /**
    * Unwraps ContextWrapper layers until an Activity appears; returns null once the chain reaches
    * a context that isn't a wrapper.
    */
   public static Activity findActivity(Context context) {
      for (; context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
         if (context instanceof Activity) {
            return (Activity) context;
         }
      }
      return null;
   }

   // Puts state_checked into the first free (zero) slot, or appends it.
   public static int[] withCheckedState(int[] states) {
      // The scan stops at the first zero: [a, 0, 0] becomes a copy [a, checked, 0], and a checked
      // state after that zero isn't seen. The input itself is returned only when it already has
      // state_checked before any zero; every other result is a new array.
      for (int i = 0; i < states.length; i++) {
         int state = states[i];
         if (state == android.R.attr.state_checked) {
            return states;
         }
         if (state == 0) {
            int[] copy = (int[]) states.clone();
            copy[i] = android.R.attr.state_checked;
            return copy;
         }
      }
      int[] extended = Arrays.copyOf(states, states.length + 1);
      extended[states.length] = android.R.attr.state_checked;
      return extended;
   }

   /**
    * A ColorDrawable gives a single-color list, a ColorStateListDrawable is checked only from API
    * 29, and anything else, null included, gives null.
    */
   public static ColorStateList colorStateListOf(Drawable drawable) {
      if (drawable instanceof ColorDrawable) {
         return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
      }
      if (Build.VERSION.SDK_INT >= 29 && drawable instanceof ColorStateListDrawable) {
         return ((ColorStateListDrawable) drawable).getColorStateList();
      }
      return null;
   }

   /**
    * Nulls pass through, and a lone date is formatted by formatDate. For two dates the year is
    * shown only where needed: same year as each other and as today drops it from both, same year
    * but not today's shows it on the end only, and different years show it on both.
    */
   public static StringPair formatDateRange(Long start, Long end) {
      if (start == null && end == null) {
         return new StringPair(null, null);
      }
      if (start == null) {
         String endText = formatDate(end);
         return new StringPair(null, endText);
      }
      if (end == null) {
         String startText = formatDate(start);
         return new StringPair(startText, null);
      }
      // Both dates are read in a UTC calendar, so years are compared in UTC.
      Calendar today = UtcDateHelper.todayCalendar();
      Calendar startCalendar = UtcDateHelper.utcCalendar(null);
      startCalendar.setTimeInMillis(start);
      Calendar endCalendar = UtcDateHelper.utcCalendar(null);
      endCalendar.setTimeInMillis(end);
      if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) {
         if (startCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            String startText = formatMonthDay(start, Locale.getDefault());
            String endText = formatMonthDay(end, Locale.getDefault());
            return new StringPair(startText, endText);
         }
         String startText = formatMonthDay(start, Locale.getDefault());
         String endText = formatYearMonthDay(end, Locale.getDefault());
         return new StringPair(startText, endText);
      }
      String startText = formatYearMonthDay(start, Locale.getDefault());
      String endText = formatYearMonthDay(end, Locale.getDefault());
      return new StringPair(startText, endText);
   }

   /**
    * A date in the current year, judged by UtcDateHelper.todayCalendar, drops the year; any other
    * year keeps it.
    */
   public static String formatDate(long utcTimeMillis) {
      Calendar today = UtcDateHelper.todayCalendar();
      Calendar calendar = UtcDateHelper.utcCalendar(null);
      calendar.setTimeInMillis(utcTimeMillis);
      if (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
         return formatMonthDay(utcTimeMillis, Locale.getDefault());
      }
      return formatYearMonthDay(utcTimeMillis, Locale.getDefault());
   }
}
