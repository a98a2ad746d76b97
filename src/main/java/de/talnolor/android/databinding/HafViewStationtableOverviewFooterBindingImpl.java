/*
 * Binds a FooterViewModel to the station board footer views. setVariable stores any value by its
 * id, marks the single dirty bit and schedules a rebind. executeBindings later reads the model
 * back under BaseDataBindingAdapter.VARIABLE_MODEL and looks each view up by id on every pass
 * rather than holding it in a field. The model is registered as observed field 0, so its own
 * change notifications also set the dirty bit through onFieldChange.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.talnolor.location.stationtable.entries.FooterViewModel;
import de.talnolor.ui.adapter.base.BaseDataBindingAdapter;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.utils.ViewUtils;
import es.treenovum.desktop_app.ui.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Binding of the haf_view_stationtable_overview_footer layout. The end of the board: the button for later departures
 * (or arrivals), the legend, the messages and notes of the board, and the print buttons, as the
 * FooterViewModel offers them.
 */
public class HafViewStationtableOverviewFooterBindingImpl extends HafViewStationtableOverviewFooterBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    /** The variables that were set, by their property ids. */
    private final Map<Integer, Object> variables = new HashMap<>();
    /**
     * Bit 0 is the only flag used, and any nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;
    /**
     * Created on the first bind and then reused for every later pass.
     */
    private FooterPrint2WebClickListener mModelOnPrint2Web;

    public HafViewStationtableOverviewFooterBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private HafViewStationtableOverviewFooterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0, which executeBindings fills with the current model.
        super(bindingComponent, root, 1
        );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is stored and true is returned even for ids the layout never reads; only
        // VARIABLE_MODEL is used.
        variables.put(variableId, variable);
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(variableId);
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // a LiveData or an observable model that the views show changed
        synchronized(this) {
            // Returning true tells the base class the change matters, so it schedules a rebind.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock lets a change that arrives during binding set
            // the flag again and cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Object model = variables.get(BaseDataBindingAdapter.VARIABLE_MODEL);
        // For null or another type, dropping registration 0 stops observing the previous model,
        // and the views keep what they last showed.
        if (!(model instanceof FooterViewModel)) {
            updateRegistration(0, null);
            return;
        }
        FooterViewModel footer = (FooterViewModel) model;
        updateRegistration(0, footer);
        View root = getRoot();
        Button later = root.findViewById(R.id.button_stationtable_later);
        later.setText(footer.getScrollButtonText());
        later.setOnClickListener(footer::onLaterButtonClick);
        ViewUtils.setVisible(later, footer.isScrollButtonVisible());
        TextView legend = root.findViewById(R.id.text_stationtable_legend);
        legend.setText(footer.getLegendText());
        ViewUtils.setVisible(legend, footer.isLegendTextVisible());
        CustomListView messages = root.findViewById(R.id.list_stationtable_footer_messages);
        // The adapter is only set when a different instance comes, so binding the same adapter
        // again does not set it anew.
        if (messages.getListAdapter() != footer.getMessageAdapter()) {
            messages.setAdapter(footer.getMessageAdapter());
        }
        messages.setOnItemClickListener(footer.getMessageClickListener());
        TextView note = root.findViewById(R.id.text_stationtable_note);
        note.setText(footer.getNoteText());
        // Visibility follows the text after setText, so a note with no characters hides the view.
        ViewUtils.setVisible(note, note.getText().length() > 0);
        if (mModelOnPrint2Web == null) {
            mModelOnPrint2Web = new FooterPrint2WebClickListener();
        }
        View update = root.findViewById(R.id.button_stationtable_print2web_update);
        View download = root.findViewById(R.id.button_stationtable_print2web_download);
        // Both print buttons get their listener from the same reused object, set up with the
        // current model.
        update.setOnClickListener(mModelOnPrint2Web.setViewModel(footer));
        download.setOnClickListener(mModelOnPrint2Web.setViewModel(footer));
        ViewUtils.setVisible(update, footer.isPrint2WebUpdateVisible());
        ViewUtils.setVisible(download, footer.isPrint2WebDownloadVisible());
        // One model flag enables or disables both buttons together.
        update.setEnabled(footer.isPrint2WebButtonsEnabled());
        download.setEnabled(footer.isPrint2WebButtonsEnabled());
    }
}
