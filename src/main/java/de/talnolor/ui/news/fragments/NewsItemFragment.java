/*
 * Displays one RSS item, either as a full screen or as a modal dialog. Both paths build their
 * content with createView, which inflates a data binding bound to the item. Constructing the
 * fragment marks the item visited and saves its read state right away, before any view exists. The
 * screen's view is inflated once and reused on later onCreateView calls.
 */
package de.talnolor.ui.news.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.databinding.HafScreenNewsItemBinding;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.data.rss.RssItem;
import de.talnolor.fragment.TalnolorFragment;

import es.treenovum.desktop_app.ui.R;

public class NewsItemFragment extends TalnolorFragment {

    private final RssItem item;
    private View view;

    public NewsItemFragment(TalnolorActivityHost host, TalnolorFragment parent, RssItem item) {
        super(host);
        this.item = item;
        // Marks the item read as soon as the fragment is constructed, even if it is never shown.
        markVisitedAndSave(getContext(), item);
        setTitleText(item.getChannel().getTitle());
        addDefaultMenuActions();
        setOnBackTarget(parent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if (view != null) {
            return view;
        }

        // Inflate the layout for this fragment
        view = createView(inflater, item);
        return view;
    }

    private static View createView(LayoutInflater inflater, RssItem item) {
        HafScreenNewsItemBinding binding = HafScreenNewsItemBinding.inflate(inflater);
        binding.setModel(item);
        return binding.getRoot();
    }

    /**
     * Sets the in-memory visited flag and then writes the read state through a fresh
     * RssChannelStore; package-private, so other news fragments can call it.
     */
    static void markVisitedAndSave(Context context, RssItem item) {
        item.setVisited();
        new RssChannelStore(context).markItemRead(item);
    }

    /**
     * The dialog is not cancelable, so it can be closed only through the OK button. The dismiss
     * listener may be null.
     */
    public static void showDialog(Context c, RssItem item, @Nullable DialogInterface.OnDismissListener listener) {
        new AlertDialog.Builder(c)
                .setView(createView(LayoutInflater.from(c), item))
                .setPositiveButton(R.string.haf_ok, new NewsItemDialogClickListener(c, item))
                .setOnDismissListener(listener)
                .setCancelable(false)
                .create().show();
    }
}
