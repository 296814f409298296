/*
 * On click, updates the held object: sets X enabled from j().u(), toggles V, and flips K (1
 * becomes 0, anything else becomes 1). It then calls n and o with V, and finally m.
 */
package unnamed;

import android.view.View;

public final class InputModeToggleListener implements View.OnClickListener {
public final com.google.android.material.datepicker.h picker;

public InputModeToggleListener(com.google.android.material.datepicker.h hVar) {
this.picker = hVar;
}

@Override // android.view.View.OnClickListener
public final void onClick(View view) {
com.google.android.material.datepicker.h hVar = this.picker;
hVar.X.setEnabled(hVar.j().u());
hVar.V.toggle();
hVar.K = hVar.K == 1 ? 0 : 1;
hVar.n(hVar.V);
hVar.o(hVar.V);
hVar.m();
}
}
