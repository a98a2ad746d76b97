/*
 * Fills the module's container with a fragment whose class is looked up by name at runtime and
 * built through its public no-argument constructor. The new fragment replaces whatever the
 * container held, and the transaction is executed at once.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;

import es.treenovum.desktop_app.ui.R;

/**
 * Shows the EOS tickets fragment
 */
public class HomeModuleEosTicketsView extends HomeModuleView implements FragmentAttachable {

	public HomeModuleEosTicketsView(Context context) {
		super(context);
		init();
	}

	public HomeModuleEosTicketsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HomeModuleEosTicketsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		inflateLayout(R.layout.haf_view_home_module_eos_tickets);
	}

	@Override
	public void attachFragmentManager(FragmentManager fragmentManager) {
		try {
			// Any exception from the lookup, the construction, the cast or the transaction is
			// caught and not rethrown. If the lookup or construction fails, no fragment is added
			// and the module stays empty.
			Class<?> fragmentClass = Class.forName("de.rendavia.mticket.q.a");
			fragmentManager.beginTransaction()
					.replace(R.id.home_module_eos_tickets_fragment,
							(Fragment) fragmentClass.getConstructor().newInstance())
					.commitAllowingStateLoss();
			fragmentManager.executePendingTransactions();
		} catch (Exception e) {
			e.getMessage();
		}
	}
}
