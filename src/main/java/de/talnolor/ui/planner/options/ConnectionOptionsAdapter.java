/*
 * Builds the connection-request options screen. It handles via, anti-via and line filter options
 * itself and passes every other option type to OptionsAdapter. Each of these views is inflated in
 * addDefinition and then kept in step with the request by an observer on requestData tied to the
 * lifecycle owner, so each new request value rebinds names, delete buttons, durations and the
 * line-filter summary. Clicks on via, duration and anti-via slots are forwarded by index to
 * listeners set from outside. The delete buttons use ViaClearClickListener and
 * ViaRemoveClickListener, which edit the request and hand it back through setConnection.
 */
package de.talnolor.ui.planner.options;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestProvider;
import de.talnolor.data.request.options.ui.OptionUiDefinition;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.ui.adapter.OptionsAdapter;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.ui.view.ViaListView;
import de.talnolor.utils.optiondescriptions.LineFilterDescription;

import es.treenovum.desktop_app.ui.R;

public class ConnectionOptionsAdapter extends OptionsAdapter<ConnectionRequest> implements ConnectionRequestProvider {
    private ViaClickListener antiViaListener;
    private ViaClickListener durationListener;
    private View.OnClickListener lineFilterClickListener;
    private ViaClickListener viaListener;

    /**
     * The stored request is a new ConnectionRequest built from req, not req itself.
     */
    public ConnectionOptionsAdapter(Context ctx, ConnectionRequest req, LifecycleOwner lifeCycleOwner, OptionUiGroup optionUi) {
        super(ctx, lifeCycleOwner, optionUi);
        this.requestData.setValue(new ConnectionRequest(req));
    }

    /**
     * getRequest and setConnection serve ConnectionRequestProvider by delegating to the base class
     * item accessors.
     */
    @Override
    public ConnectionRequest getRequest() {
        return getItem();
    }

    @Override
    public void setConnection(ConnectionRequest connection) {
        setItem(connection);
    }

    /**
     * The via, duration and anti-via listeners are read at click time, so they can be set before
     * or after the views are inflated; while a listener is null, its clicks are dropped.
     */
    public void setViaListener(ViaClickListener viaListener) {
        this.viaListener = viaListener;
    }

    public void setDurationListener(ViaClickListener durationListener) {
        this.durationListener = durationListener;
    }

    public void setAntiViaListener(ViaClickListener antiViaListener) {
        this.antiViaListener = antiViaListener;
    }

    /**
     * Read once, when the line-filter button is inflated. It must therefore be set before
     * addDefinition handles LINE_FILTER; a later call does not reach an existing button.
     */
    public void setLineFilterClickListener(View.OnClickListener lineFilterClickListener) {
        this.lineFilterClickListener = lineFilterClickListener;
    }

    /**
     * Resetting these three types empties the matching lists on the request; all other types use
     * the base reset.
     */
    @Override
    protected void resetOption(@NonNull OptionUiDefinition def, ConnectionRequest request) {
        switch (def.getType()) {
            case VIA:
                request.clearVias();
                return;
            case ANTI_VIA:
                request.clearAntiVias();
                return;
            case LINE_FILTER:
                request.clearLineFilter();
                return;
            default:
                super.resetOption(def, request);
                return;
        }
    }

    @Override
    protected void addDefinition(@NonNull ViewGroup bindTo, @NonNull OptionUiDefinition optionUi) {
        switch (optionUi.getType()) {
            case VIA:
                inflateViaList(bindTo);
                return;
            case ANTI_VIA:
                inflateAntiViaList(bindTo);
                return;
            case LINE_FILTER:
                inflateLineFilter(bindTo);
                return;
            default:
                super.addDefinition(bindTo, optionUi);
                return;
        }
    }

    /**
     * Nothing is added when the configured maximum is 0. Otherwise the layout is inflated
     * unattached and added to bindTo last, after every slot is wired.
     */
    private void inflateViaList(ViewGroup bindTo) {
        int maxVias = AppConfig.getInstance().getMaxVias();
        if (maxVias == 0) {
            return;
        }
        ViewGroup viaLayout = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.haf_option_vialist, bindTo, false);
        final ViaListView viaListView = (ViaListView) viaLayout.findViewById(R.id.via_list);
        viaListView.setMaxVias(maxVias);
        // Each slot index gets three listeners. With maxVias 3, slots 0, 1 and 2 each forward via
        // clicks, duration clicks and deletes with their own index, captured in finalIndex.
        for (int index = 0; index < maxVias; index++) {
            final int finalIndex = index;
            viaListView.setViaClickListener(finalIndex, new View.OnClickListener() {
                public final void onClick(View view) {
                    onViaClicked(finalIndex, view);
                }
            });
            viaListView.setDurationClickListener(finalIndex, new View.OnClickListener() {
                public final void onClick(View view) {
                    onDurationClicked(finalIndex, view);
                }
            });
            viaListView.setViaDeleteListener(finalIndex, new ViaClearClickListener(this, finalIndex));
        }
        TextView addressInfo = (TextView) viaLayout.findViewById(R.id.text_via_address_info);
        // The address hint is shown only when its view exists and CONNECTION_OPTIONS_VIAS_TYPE is
        // anything but "STATION". The default is "STATION", so the hint stays hidden unless
        // configured.
        if (!(addressInfo == null || AppConfig.getInstance().getString("CONNECTION_OPTIONS_VIAS_TYPE", "STATION").compareTo("STATION") == 0)) {
            addressInfo.setVisibility(View.VISIBLE);
        }
        // Registered once per inflation and tied to lifecycleOwner; every new request value
        // rebinds all slots.
        this.requestData.observe(this.lifecycleOwner, request -> updateViaList(viaListView, request));
        bindTo.addView(viaLayout);
    }

    private void onViaClicked(int index, View v) {
        ViaClickListener viaClickListener = this.viaListener;
        if (viaClickListener != null) {
            viaClickListener.onViaIndexClicked(index);
        }
    }

    private void onDurationClicked(int index, View v) {
        ViaClickListener viaClickListener = this.durationListener;
        if (viaClickListener != null) {
            viaClickListener.onViaIndexClicked(index);
        }
    }

    /**
     * A null request leaves the list as it was.
     */
    private void updateViaList(ViaListView viaListView, ConnectionRequest request) {
        if (request != null) {
            bindViaList(viaListView, request);
        }
    }

    /**
     * The maximum is re-read from AppConfig on every bind. A filled slot shows its name, a delete
     * button, an enabled duration and the stored duration. An empty slot clears the text, hides
     * delete, disables the duration and shows 0.
     */
    private void bindViaList(@NonNull ViaListView viaListView, ConnectionRequest request) {
        for (int index = 0; index < AppConfig.getInstance().getMaxVias(); index++) {
            boolean exists = request.getVia(index) != null;
            viaListView.setViaInputText(index, exists ? request.getVia(index).getName() : null);
            viaListView.setViaDeleteVisibility(index, exists ? View.VISIBLE : View.GONE);
            viaListView.setDurationEnabled(index, exists);
            viaListView.setDurationValue(index, exists ? request.getViaDuration(index) : 0);
        }
    }

    /**
     * Same pattern as the via list but without durations; the inflated view is itself the
     * ViaListView, so there is no wrapper layout and no address hint.
     */
    private void inflateAntiViaList(ViewGroup bindTo) {
        int maxAntiVias = AppConfig.getInstance().getMaxAntiVias();
        if (maxAntiVias == 0) {
            return;
        }
        final ViaListView viaListView = (ViaListView) LayoutInflater.from(this.context).inflate(R.layout.haf_option_antivialist, bindTo, false);
        viaListView.setMaxVias(maxAntiVias);
        for (int index = 0; index < maxAntiVias; index++) {
            final int finalIndex = index;
            viaListView.setViaClickListener(finalIndex, new View.OnClickListener() {
                public final void onClick(View view) {
                    onAntiViaClicked(finalIndex, view);
                }
            });
            viaListView.setViaDeleteListener(finalIndex, new ViaRemoveClickListener(this, finalIndex));
        }
        this.requestData.observe(this.lifecycleOwner, request -> updateAntiViaList(viaListView, request));
        bindTo.addView(viaListView);
    }

    private void onAntiViaClicked(int index, View v) {
        ViaClickListener viaClickListener = this.antiViaListener;
        if (viaClickListener != null) {
            viaClickListener.onViaIndexClicked(index);
        }
    }

    private void updateAntiViaList(ViaListView viaListView, ConnectionRequest request) {
        if (request != null) {
            bindAntiViaList(viaListView, request);
        }
    }

    /**
     * Sets only the text and delete visibility of each slot; when no view is passed, binding is
     * skipped entirely.
     */
    private void bindAntiViaList(ViaListView viaListView, ConnectionRequest request) {
        String str;
        if (viaListView != null) {
            for (int index = 0; index < AppConfig.getInstance().getMaxAntiVias(); index++) {
                boolean exists = request.getAntiVia(index) != null;
                if (exists) {
                    str = request.getAntiVia(index).getName();
                } else {
                    str = null;
                }
                viaListView.setViaInputText(index, str);
                viaListView.setViaDeleteVisibility(index, exists ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Skipped entirely when line filters are disabled in AppConfig.
     */
    private void inflateLineFilter(ViewGroup bindTo) {
        if (AppConfig.getInstance().isLineFilterEnabled()) {
            final ComplexButton inflate = (ComplexButton) LayoutInflater.from(this.context).inflate(R.layout.haf_option_linefilter, bindTo, false);
            inflate.setOnClickListener(this.lineFilterClickListener);
            this.requestData.observe(this.lifecycleOwner, request -> updateLineFilterSummary(inflate, request));
            bindTo.addView(inflate);
        }
    }

    /**
     * A null request shows the default summary string instead of a LineFilterDescription.
     */
    private void updateLineFilterSummary(ComplexButton target, ConnectionRequest request) {
        target.setSummaryText(request != null ? new LineFilterDescription(this.context, request).getOptionsDescription() : this.context.getString(R.string.haf_option_line_filter_default));
    }
}
