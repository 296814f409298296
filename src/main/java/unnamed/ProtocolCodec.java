/*
 * Bundles unrelated helpers behind the shared INSTANCE. Protocol lists become names and then
 * length-prefixed bytes, and date validators are checked against a time. A BitmapFactory sample
 * size is picked for a request, get returns a new single-thread executor wrapper, and the WebView
 * boundary getters always throw.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.webkit.WebView;

import com.google.android.material.datepicker.CalendarConstraints$DateValidator;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class ProtocolCodec implements WebViewFactory, ComponentProvider, DateValidatorFlag, ValueProvider2 {
	public static final ProtocolCodec INSTANCE = new ProtocolCodec();
	public static final String[] EMPTY_STRINGS = new String[0];

	/**
	 * The first pass keeps every protocol except HTTP_1_0 in list order, and the second maps each
	 * kept one to its protocol string, so [HTTP_1_0, X] yields only X's name; an empty list gives
	 * an empty result.
	 */
	public static ArrayList toProtocolNames(List list) {
		ArrayList list1 = new ArrayList();
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			Object next = iterator.next();
			if ((Protocol) next != Protocol.HTTP_1_0) {
				list1.add(next);
			}
		}
		ArrayList list2 = new ArrayList(CollectionHelper.sizeOrDefault(list1, 10));
		Iterator iterator2 = list1.iterator();
		while (iterator2.hasNext()) {
			Object next2 = iterator2.next();
			list2.add(((Protocol) next2).protocol);
		}
		return list2;
	}

	/**
	 * Writes each name as one byte holding its String length followed by its UTF-8 text, so a
	 * two-character name becomes the byte 2 and then its characters; every buffered byte is then
	 * read back as the result.
	 */
	public static byte[] encodeProtocols(List list) throws EOFException {
		Buffer2 buffer = new Buffer2();
		Iterator iterator = toProtocolNames(list).iterator();
		while (iterator.hasNext()) {
			Object next = iterator.next();
			String str = (String) next;
			buffer.writeByte(str.length());
			buffer.writeUtf8(str);
		}
		return buffer.readByteArray(buffer.size);
	}

	@Override
	public String[] getEmptyStrings() {
		return EMPTY_STRINGS;
	}

	@Override
	public boolean allDatesValid(ArrayList arrayList, long j) {
		Iterator it = arrayList.iterator();
		while (it.hasNext()) {
			Object next = it.next();
			CalendarConstraints$DateValidator dateValidator = (CalendarConstraints$DateValidator) next;
			if (dateValidator != null && !dateValidator.isValid(j)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public WebViewProviderBoundaryInterface createWebView(WebView webView) {
		throw new UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily");
	}

	/**
	 * Mode 1 keeps sample size 1, and mode 2 divides the image by the default size, rounding up.
	 * Any other mode derives a size from the target and then enlarges it until the image fits the
	 * default size. The result is written into the request's own options, which are returned.
	 */
	public BitmapFactory.Options calculateInSampleSize(ItemSize itemSize, SampleRequest sampleRequest) {
		int height = itemSize.height;
		int width = itemSize.width;
		int mode = sampleRequest.mode;
		int sampleSize = 1;
		if (mode != 1) {
			if (mode != 2) {
				ItemSize target = sampleRequest.target;
				// mode 3 restricts the sample size to powers of two
				boolean powerOfTwo = mode == 3;
				int scaleType = sampleRequest.scaleType;
				ItemSize defaultSize = SampleDefaults.defaultSize;
				int targetWidth = target.width;
				int targetHeight = target.height;
				int scaleKind = MessageFormatter.toScaleKind(scaleType);
				int computed;
				// Scale kind 0 stops once both halved dimensions are at most the target, scale
				// kind 1 once either is, and other kinds give 1.
				if (scaleKind != 0) {
					if (scaleKind != 1) {
						computed = 1;
					} else if (powerOfTwo) {
						int halfWidth = width / 2;
						int halfHeight = height / 2;
						// Example with a 4000 by 3000 image and a 1000 by 400 target: the halves
						// are 2000 and 1500. At 2 the width gives 1000, not above 1000, so this
						// loop stops at 2. The scale kind 0 loop carries on to 4 because 750 is
						// still above 400.
						for (computed = 1; halfWidth / computed > targetWidth && halfHeight / computed > targetHeight; computed *= 2) {
						}
					} else {
						// Without the power-of-two rule, the same example gives min(4, 7) = 4 here
						// and max(4, 7) = 7 in the scale kind 0 branch.
						computed = Math.min(width / targetWidth, height / targetHeight);
					}
				} else if (powerOfTwo) {
					int halfWidth = width / 2;
					int halfHeight = height / 2;
					for (computed = 1; halfWidth / computed > targetWidth || halfHeight / computed > targetHeight; computed *= 2) {
					}
				} else {
					computed = Math.max(width / targetWidth, height / targetHeight);
				}
				// A target larger than the image divides to 0, which is ignored so the size stays
				// 1.
				if (computed >= 1) {
					sampleSize = computed;
				}
				ItemSize maxSize = SampleDefaults.defaultSize;
				int maxWidth = maxSize.width;
				int maxHeight = maxSize.height;
				// The size then grows, doubling in mode 3 and stepping by 1 otherwise, until both
				// divided dimensions fit the default size.
				while (width / sampleSize > maxWidth || height / sampleSize > maxHeight) {
					if (powerOfTwo) {
						sampleSize *= 2;
						continue;
					}
					sampleSize++;
				}
			} else {
				ItemSize defaultSize = SampleDefaults.defaultSize;
				ItemSize maxSize = SampleDefaults.defaultSize;
				int maxWidth = maxSize.width;
				int maxHeight = maxSize.height;
				// With a 1000 by 1000 default size, a 4000 by 3000 image gives max(ceil(4.0),
				// ceil(3.0)) = 4.
				sampleSize = Math.max((int) Math.ceil((float) width / maxWidth), (int) Math.ceil((float) height / maxHeight));
			}
		}
		BitmapFactory.Options options = sampleRequest.options;
		options.inSampleSize = sampleSize;
		return options;
	}

	@Override
	public Object get() {
		return new ExecutorAdapter(Executors.newSingleThreadExecutor());
	}

	@Override
	public DropDataContentProviderBoundaryInterface getDropDataProvider() {
		throw new UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily");
	}

	@Override
	public int getId() {
		return 2;
	}

	@Override
	public StaticsBoundaryInterface getStatics() {
		throw new UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily");
	}
}
