/*
 * Opens option info links as in-app UrlPage screens after expanding the base URL placeholder and
 * localizing the URL. The current top of the fragment's screen stack serves both as the new page's
 * parent and as the screen it replaces.
 */
package de.talnolor.ui.details;

import de.talnolor.app.AppConfig;
import de.talnolor.app.ScreenStackManager;
import de.talnolor.fragment.UrlPage;
import de.talnolor.push.UrlBuilder;
import de.talnolor.ui.adapter.OptionsLinkListener;

class OptionsLinkHandler implements OptionsLinkListener {

    final AbstractOptionsFragment fragment;

    OptionsLinkHandler(AbstractOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void openLinkPage(String url, String title) {
        String ivBaseUrl = AppConfig.getInstance().getString("CONN_OPTIONS_IV_HEADER_BASE_URL", "");
        // A url such as "<BASE_URL>faq" with configured base B becomes "Bfaq"; urls without the
        // placeholder pass through unchanged.
        url = url.replace("<BASE_URL>", ivBaseUrl);
        url = UrlBuilder.localize(fragment.getContext(), url);
        ScreenStackManager navi = fragment.getViewNavigator();
        navi.replaceScreen(new UrlPage(navi.peekScreen(true), url, title, false), navi.peekScreen(true), 7);
    }

}
