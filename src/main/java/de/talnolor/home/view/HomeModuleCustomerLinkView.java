package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.talnolor.app.TalnolorActivityHost;

import es.treenovum.desktop_app.ui.R;

/**
 * Module: Show a customer link
 */
public class HomeModuleCustomerLinkView extends HomeModuleView {

	private TalnolorActivityHost app;

	public HomeModuleCustomerLinkView(Context context) {
		super(context);
		init();
	}

	public HomeModuleCustomerLinkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HomeModuleCustomerLinkView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Relies on inflateLayout having set contentView. The click listener receives this view, whose
	 * app stays null until setApp is called.
	 */
	private void init() {
		inflateLayout(R.layout.haf_view_home_module_customerlink);

		View v = contentView.findViewById(R.id.home_module_customerlink_view);
		if (v != null) {
			v.setOnClickListener(new CustomerLinkClickListener(this));
		}
	}

	public void setApp(TalnolorActivityHost app) {
		this.app = app;
	}


}
