/*
 * Display field that shows a label and text like its parent, plus an icon loaded asynchronously.
 * createWidget reads the content key "icon_resource_identifier". When that key holds a non-null
 * value, the resource is requested from RenteroSdk with this field as StreamCallback, and
 * onStreamReady later decodes the stream into the icon view. onAttached removes this field's
 * pending RenteroSdk callbacks before the parent handles attaching.
 */
package de.rendavia.mticket.view.field2;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.rendavia.gson.JsonElement;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.facade.StreamCallback;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field.FieldView;
import de.rentero.mobile.android.R;

import java.io.InputStream;

public final class IconFieldView extends TextFieldView implements StreamCallback {

    private ImageView iconView;

    public IconFieldView(LayoutField hostView) {
        super(hostView);
    }

    @Override
    protected final FieldView createWidget(final LayoutInflater layoutInflater, final de.rendavia.mticket.model.cart.LayoutField model) {
        final JsonElement override = getFieldModel().getContent().get("icon_resource_identifier");
        ViewGroup fieldView = (ViewGroup) layoutInflater.inflate(R.layout.rentero_layoutfield_display_icon, getHostView(), false);

        // iconView is assigned before the request is made, because onStreamReady writes to it.
        iconView = (ImageView) fieldView.findViewById(R.id.img_icon);
        if (!GsonProvider.isJsonNull(override)) {
            String resource = override.getAsString();
            RenteroSdk.requestResource(getContext(), this, resource, this);
        } else {
            // A missing or JSON null key clears the icon and makes no request.
            iconView.setImageDrawable(null);
        }

        de.rendavia.mticket.view.field.TextFieldView widget = new de.rendavia.mticket.view.field.TextFieldView(fieldView);
        populate(widget, model);
        return widget;
    }

    @Override
    public final void onAttached() {
        RenteroSdk.removePendingCallbacks(this);
        super.onAttached();
    }

    @Override
    public final void onStreamReady(@Nullable InputStream inputStream) {
        // A null stream leaves the current icon unchanged.
        if (inputStream != null) {
            Drawable icon = Drawable.createFromStream(inputStream, "");
            iconView.setImageDrawable(icon);
        }
    }
}
