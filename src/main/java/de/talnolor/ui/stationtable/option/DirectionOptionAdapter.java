/*
 * Options adapter for station board requests that adds a custom direction row to the generic
 * option list. The constructor seeds requestData with a new StationBoardRequest built from the
 * given one. The direction row observes requestData and redraws its text and delete button on each
 * change. The delete button clears the destinations and sets the item back, which triggers that
 * redraw. setDirectionClickListener has to be called before the rows are added, because the
 * listener is read only when the direction row is inflated.
 */
package de.talnolor.ui.stationtable.option;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.stationboard.RequestCallback;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.data.request.options.ui.OptionUiDefinition;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.ui.adapter.OptionsAdapter;

import es.treenovum.desktop_app.ui.R;

public class DirectionOptionAdapter extends OptionsAdapter<StationBoardRequest> implements RequestCallback {

    private View.OnClickListener clickListener;

    public DirectionOptionAdapter(Context context, StationBoardRequest stationBoardRequest, LifecycleOwner lifecycleOwner, OptionUiGroup optionUiGroup) {
        super(context, lifecycleOwner, optionUiGroup);
        requestData.setValue(new StationBoardRequest(stationBoardRequest));
    }

    public void setDirectionClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    protected void addDefinition(@NonNull ViewGroup parent, @NonNull OptionUiDefinition definition) {
        // Only DIRECTION definitions get the custom row; every other type uses the parent's
        // rendering.
        if (OptionUiDefinition.Type.DIRECTION.equals(definition.getType())) {
            addDirectionView(parent);
        } else {
            super.addDefinition(parent, definition);
        }
    }

    @Override
    protected void applyDefinitionToRequest(@NonNull OptionUiDefinition definition, StationBoardRequest item) {
        switch (definition.getType()) {
            case DIRECTION:
                // Applying a DIRECTION definition resets the destinations to null, and the cast
                // selects the GeoLocation[] overload.
                item.setDestinations((GeoLocation[]) null);
                break;
            default:
                super.applyDefinitionToRequest(definition, item);
                break;
        }
    }


    private void addDirectionView(ViewGroup parent) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.haf_option_direction, parent, false);
        // Either view may be absent from the layout, so each one is null-checked before a listener
        // is attached.
        TextView input = v.findViewById(R.id.input_direction);
        if (input != null && clickListener != null) {
            input.setOnClickListener(clickListener);
        }
        View delete = v.findViewById(R.id.button_direction_delete);
        if (delete != null) {
            delete.setOnClickListener(new DirectionDeleteClickListener(this));
        }
        DirectionOptionAdapter that = this;
        // The observer is tied to lifecycleOwner and fires for each new value. This keeps the text
        // and the delete button in step with the request, including after a clear done by the
        // delete button.
        requestData.observe(lifecycleOwner, sbr -> that.updateDirectionViews(input, delete, sbr));
        parent.addView(v);
    }

    private void updateDirectionViews(TextView input, View delete, StationBoardRequest item) {
        // A null value from requestData leaves both views as they are.
        if (item == null) {
            return;
        }

        GeoLocation[] destinations = item.getDestinations();
        if (input != null) {
            // Only the first destination is shown. For example, with two destinations the field
            // shows the first one's name and the delete button is visible.
            if (destinations != null && destinations.length > 0) {
                input.setText(destinations[0].getName());
                input.setContentDescription(context.getString(R.string.haf_descr_direction_text, destinations[0].getName()));

            } else {
                input.setText(null);
                input.setContentDescription(null);
            }
        }
        if (delete != null) {
            if (destinations != null && destinations.length > 0) {
                delete.setVisibility(View.VISIBLE);
            } else {
                // With no destinations, the delete button is hidden and the field's content
                // description is cleared.
                delete.setVisibility(View.GONE);
                if (input != null) {
                    input.setContentDescription(null);
                }
            }
        }
    }
}
