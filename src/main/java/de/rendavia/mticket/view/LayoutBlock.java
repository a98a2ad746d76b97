package de.rendavia.mticket.view;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.rendavia.mticket.RenteroFragment;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.device.ResourceHelper;
import de.rendavia.mticket.view.field2.Verifiable;
import de.rentero.mobile.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * The view for one LayoutBlock element. This block is a simple layout for grouped form fields with
 * an optional headline.
 */
public class LayoutBlock extends LinearLayout {

    /**
     * The type is a LinearLayout whose only direct child is the inflated block layout. Fields,
     * hint and headline go into that layout, not into this view.
     */
    private static final String LOG_TAG = "i";
    /** A reference to the session. */
    private RenteroFragment session;
    private de.rendavia.mticket.model.cart.LayoutBlock blockModel;
    private final LinearLayout inflationArea;
    /** List of the field views for the blockModel. These views can hold the data. */
    private ArrayList<LayoutField> fieldViews = null;
    /** The container of the headline of the layout block. */
    private FrameLayout headLine;

    /**
     * The verifiable field of this block, if any.
     */
    private Verifiable summaryField = null;

    /**
     * Creates a LayoutBlock and inflates its layout, either the backend specific one or the default one.
     * 
     * @param context
     *            The context (the parent view).
     * @param model
     *            The model of the block, the information and the fields to display.
     * @param session
     *            The current session.
     * @param noBackground
     *            Whether to use the layout without background.
     */
    public LayoutBlock(final Context context, final de.rendavia.mticket.model.cart.LayoutBlock model, RenteroFragment session,
            final boolean noBackground) {
        super(context);
        this.blockModel = model;

        this.session = session;

        // A view built a line earlier normally carries no layout params yet, so this falls back to
        // new ones. Width and height are forced below either way.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        setLayoutParams(layoutParams);
        setClipToPadding(false);

        // Both branches look up a backend-specific layout by name and fall back to the default
        // layout when the lookup gives 0.
        if (noBackground) {
            final String name = BackendManager.getActiveBackend().getLayoutBlockName();
            int resId = ResourceHelper.getResourceId(getResources(), name + "_no_bg", "layout");
            if (resId == 0) {
                resId = ResourceHelper.getResourceId(getResources(), "rentero_layoutblock_default_no_bg", "layout");
            }
            // In this mode the inflated root itself receives the fields, the hint and the
            // headline.
            inflationArea = (LinearLayout) LayoutInflater.from(context).inflate(resId, null, false);
            headLine = (FrameLayout) inflationArea.findViewById(R.id.rentero_layoutblock_headLine);
            // The no-background layout must contain the headline frame, or this throws. Because
            // the frame is GONE, a headline added later stays hidden in this mode.
            headLine.setVisibility(View.GONE);

            addView(inflationArea);
        }
        else {
            final String name = BackendManager.getActiveBackend().getLayoutBlockName();
            int resource = ResourceHelper.getResourceId(getResources(), name, "layout");
            if (resource == 0) {
                resource = ResourceHelper.getResourceId(getResources(), "rentero_layoutblock_default", "layout");
            }
            final LinearLayout givenArea =
                    (LinearLayout) LayoutInflater.from(context).inflate(resource, null, false);
            // The layout must provide the inflation area, since fields and the hint are added to
            // it. The headline frame may be missing here; that case is handled when the headline
            // is added.
            inflationArea = (LinearLayout) givenArea.findViewById(R.id.rentero_layoutblock_inflation_area);
            headLine = (FrameLayout) givenArea.findViewById(R.id.rentero_layoutblock_headLine);

            addView(givenArea);
        }

        // Build the different field views.
        this.createFields(context, blockModel);

        // This runs after createFields, so the hint appears below the fields. The active-field
        // check below also needs the field list to exist.
        final String hintText = blockModel.getHintText();
        if (blockModel.hasHintText()) {
            final TextView hintView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.rentero_layoutblock_default_hint, this, false);
            hintView.setText(hintText);
            inflationArea.addView(hintView);
        }

        if (blockModel.hasHeadline() || hasActiveField()) {
            if (blockModel.hasHeadline()) {
                final String backendName = BackendManager.getActiveBackend().getLayoutBlockName();
                int headlineViewId = ResourceHelper.getResourceId(getResources(), backendName + "_headline", "layout");
                if (headlineViewId == 0) {
                    headlineViewId =
                            ResourceHelper.getResourceId(getResources(), "rentero_layoutblock_default_headline",
                                    "layout");
                }

                AppCompatTextView headlineView =
                        (AppCompatTextView) LayoutInflater.from(context).inflate(headlineViewId, null, false);
                headlineView.setText(blockModel.getHeadline());

                if (headLine != null) {
                    // Index 0 puts the headline before anything already there. Without a headline
                    // frame it goes into the inflation area above the fields.
                    headLine.addView(headlineView, 0);
                }
                else {
                    inflationArea.addView(headlineView, 0);
                }
            }
            // getMarginEnd needs API 17. The cast holds because LinearLayout params were set
            // above. Example: a margin end of 16 px gives a bottom margin of 8 px. Older versions
            // keep the margin unchanged.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                LinearLayout.LayoutParams lp = (LayoutParams) getLayoutParams();
                // Make lower bottom margin to prohibit too much space between two blocks
                lp.bottomMargin = lp.getMarginEnd() / 2;
                setLayoutParams(lp);
            }
        }
        // refresh all field views
        this.bindFields();
    }

    /**
     * @return whether there are fields to show
     */
    public final boolean hasActiveField() {
        // fieldViews is null until createFields has run. Only fields that have a view and whose
        // condition is met count.
        if (fieldViews == null) {
            return false;
        }

        for (final LayoutField field : fieldViews) {
            if (field.hasView() && field.getViewType().isConditionMet()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Creates all field views and add them.
     * 
     * @param context
     *            the context of the field views.
     * @param blockModel
     *            list of all fields.
     */
    private void createFields(final Context context, final de.rendavia.mticket.model.cart.LayoutBlock blockModel) {

        // The capacity is the model count. Null entries are skipped, and fields that do not allow
        // submit are neither kept nor shown.
        this.fieldViews = new ArrayList<>(blockModel.getFields().size());

        for (final de.rendavia.mticket.model.cart.LayoutField fieldModel : this.blockModel.getFields()) {
            if (fieldModel != null) {

                final LayoutField layoutField = new LayoutField(context, this.session, fieldModel, this);

                if (layoutField.getViewType().allowsSubmit()) {
                    this.fieldViews.add(layoutField);
                    this.inflationArea.addView(layoutField);
                }
                // This is checked for every non-null field, kept or not. When several fields are
                // Verifiable, the last one wins.
                if (layoutField.getViewType() instanceof Verifiable) {
                    this.summaryField = (Verifiable) layoutField.getViewType();
                }
            }
        }

        /*
         * process the divider at the end of the block (bottom)
         * search from end to start:
         *  - skip fields that are not visible, read only or never visible
         *  - on the first other field, hide its divider line if it has one
         */
        ListIterator<LayoutField> iter = this.fieldViews.listIterator(this.fieldViews.size());
        // This pass must follow the loop above, because isReadOnly reads the block's summary
        // field, which is only final once all fields exist. Only the last visible, editable field
        // that is not "never" visible loses its divider; earlier fields keep theirs.
        LayoutField viewField = null;
        View divider = null;
        while (iter.hasPrevious()) {
            viewField = iter.previous();
            if (viewField.getVisibility() != View.VISIBLE
                    || viewField.isReadOnly()
                    || "never".equals(viewField.getModel().getVisibleIfType())) {
                continue;
            }
            divider = viewField.findViewById(R.id.rentero_layout_field_divider);
            if (divider != null) {
                // INVISIBLE keeps the divider's space in the layout, unlike GONE.
                divider.setVisibility(INVISIBLE);
                divider.setBackgroundResource(R.drawable.fallback_pixel);
            }
            break;
        }

    }

    public final de.rendavia.mticket.model.cart.LayoutBlock getBlockModel() {
        return blockModel;
    }

    public final RenteroFragment getSession() {
        return session;
    }

    public final List<LayoutField> getFieldViews() {
        return this.fieldViews;
    }

    public final List<LayoutField> getFields() {
        return getFieldViews();
    }

    /**
     * The fragment that shows the form of this block.
     */
    public final RenteroFragment getFragment() {
        return session;
    }

    /**
     * Relies on createFields having run. Each kept field is refreshed once, after the block is
     * fully built.
     */
    private void bindFields() {
        for (final LayoutField field : this.fieldViews) {
            field.getViewType().refresh();
        }
    }

    public final void setFieldsEditable(final boolean isEditable) {
        // Does nothing before the fields exist.
        if (fieldViews == null) {
            return;
        }

        for (final LayoutField field : fieldViews) {
            field.getViewType().setLocked(!isEditable);
        }
    }

    public final Verifiable getSummaryField() {
        return summaryField;
    }

    /**
     * Searches only the kept fields and returns the first whose model name matches, or null. name
     * must not be null whenever a field has a model.
     */
    public final LayoutField findField(final String name) {
        final ArrayList<LayoutField> fields = fieldViews;
        for (int i = 0, m = fields.size(); i < m; i++) {
            final LayoutField buffer = fields.get(i);
            if (buffer != null && buffer.getModel() != null && name.equals(buffer.getModel().getName())) {
                return buffer;
            }
        }

        return null;
    }
}
