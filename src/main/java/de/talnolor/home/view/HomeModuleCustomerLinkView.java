/*
 * A home module whose content view gets a CustomerLinkClickListener. openCustomerLink reads
 * URL_CUSTOMER_LINK from the app config, localizes it, and pushes a UrlPage with the customer
 * center title above the current screen.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.fragment.UrlPage;
import de.talnolor.push.UrlBuilder;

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

	private void init() {
		inflateLayout(R.layout.haf_view_home_module_customerlink);

		// The listener is attached only when the layout contains the link view; otherwise the
		// module does not react to clicks.
		View v = contentView.findViewById(R.id.home_module_customerlink_view);
		if (v != null) {
			v.setOnClickListener(new CustomerLinkClickListener(this));
		}
	}

	public void setApp(TalnolorActivityHost app) {
		this.app = app;
	}

	/**
	 * Opens the customer link (URL_CUSTOMER_LINK) in a web page above the current screen. Without
	 * an app or a link nothing happens.
	 */
	static void openCustomerLink(HomeModuleCustomerLinkView view) {
		// A missing config key falls back to the empty default, which the following check treats
		// as no link.
		String url = AppConfig.getInstance().getString("URL_CUSTOMER_LINK", "");
		if (view.app == null || TextUtils.isEmpty(url)) {
			return;
		}
		// The current screen is passed both as the page's parent and as the screen the page is
		// pushed above.
		TalnolorFragment current = view.app.getScreenStack().getCurrentScreen(true);
		UrlPage page = new UrlPage(current, UrlBuilder.localize(view.getContext(), url),
				view.getContext().getString(R.string.haf_pa_more_customercenter), false);
		view.app.getScreenStack().push(page, current, 7);
	}


}
