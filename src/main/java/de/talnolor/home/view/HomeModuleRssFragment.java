/*
 * Puts an already built RSS module view into a fragment so it can be placed on the screen stack;
 * the fragment has no layout of its own and returns the same view instance each time.
 */
package de.talnolor.home.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;

/** Fragment that shows a {@link HomeModuleRssView}. */
public class HomeModuleRssFragment extends TalnolorFragment {
    private HomeModuleRssView rssView;

    public HomeModuleRssView getRssView() {
        return rssView;
    }

    public HomeModuleRssFragment(TalnolorActivityHost host, HomeModuleRssView rssView) {
        super(host);
        this.rssView = rssView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view can have only one parent, so it is detached from any earlier container before it
        // is returned again, for example when the fragment's view is created a second time.
        if (rssView.getParent() != null) {
            ((ViewGroup) rssView.getParent()).removeView(rssView);
        }
        return rssView;
    }

    @Override
    public void applyPendingUi() {
        super.applyPendingUi();
        rssView.onHide();
    }

    @Override
    public void resetReady() {
        super.resetReady();
        rssView.onShow();
    }
}
