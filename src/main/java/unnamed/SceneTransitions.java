/*
 * Starts delayed transitions on scene roots. A root is marked pending, and the given transition or
 * the shared AutoTransition is cloned. Transitions already running on the root get z called,
 * current values are captured, and a TransitionStarter is hooked on for attach and pre-draw
 * events. getRunningTransitions supplies the per-thread map consulted here.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.transition.AutoTransition;
import androidx.transition.Transition;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class SceneTransitions {
	public static final AutoTransition DEFAULT_TRANSITION = new AutoTransition();
	public static final ThreadLocal runningTransitions = new ThreadLocal();
	public static final ArrayList pendingScenes = new ArrayList();

	public static void beginDelayedTransition(ViewGroup viewGroup, Transition transition) {
		ArrayList arrayList = pendingScenes;
		// A root already in pendingScenes or not yet laid out is left untouched, so a repeated
		// call for it does nothing.
		if (!arrayList.contains(viewGroup) && viewGroup.isLaidOut()) {
			arrayList.add(viewGroup);
			if (transition == null) {
				transition = DEFAULT_TRANSITION;
			}
			// Values are captured on the clone, leaving the passed or shared transition itself
			// unchanged.
			Transition clone = transition.clone();
			TransitionMap runningTransitions2 = getRunningTransitions();
			ArrayList arrayList2 = (ArrayList) runningTransitions2.get(viewGroup);
			if (arrayList2 != null && arrayList2.size() > 0) {
				Iterator it = arrayList2.iterator();
				while (it.hasNext()) {
					Object next = it.next();
					((Transition) next).z(viewGroup);
				}
			}
			clone.captureValues(viewGroup, true);
			int i = TransitionIds.transition_current_scene;
			// The starter is attached only when the root has no tag under this id; otherwise
			// SlideFactory.fail is called.
			if (viewGroup.getTag(i) == null) {
				viewGroup.setTag(i, null);
				TransitionStarter transitionStarter = new TransitionStarter();
				transitionStarter.transition = clone;
				transitionStarter.sceneRoot = viewGroup;
				viewGroup.addOnAttachStateChangeListener(transitionStarter);
				viewGroup.getViewTreeObserver().addOnPreDrawListener(transitionStarter);
				return;
			}
			SlideFactory.fail();
		}
	}

	public static TransitionMap getRunningTransitions() {
		TransitionMap transitionMap;
		ThreadLocal threadLocal = runningTransitions;
		WeakReference weakReference = (WeakReference) threadLocal.get();
		// The map sits behind a WeakReference, so once it is collected a fresh empty map replaces
		// it for this thread.
		if (weakReference != null && (transitionMap = (TransitionMap) weakReference.get()) != null) {
			return transitionMap;
		}
		TransitionMap transitionMap2 = new TransitionMap(0);
		threadLocal.set(new WeakReference(transitionMap2));
		return transitionMap2;
	}
}
