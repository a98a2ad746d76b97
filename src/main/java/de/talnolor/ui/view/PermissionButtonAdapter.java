/*
 * Turns a list of system permission names into ShowPermissionButtonModel rows for a RecyclerView,
 * each with a name, icon, description and granted state. The models are built once, in the
 * constructor: recognised permissions get a model, unknown ones are dropped, read and write
 * storage share one row, and the last row is flagged. Binding sets the model on the row's data
 * binding and installs a click listener that forwards to the PermissionButtonListener given to
 * setListener. refreshPermissionStates checks granted state again for the existing models.
 */
package de.talnolor.ui.view;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.talnolor.android.databinding.HafViewShowPermissionButtonBinding;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to bind ShowPermissionButtonModel list to recyclerview
 * facilitate communication through PermissionButtonListeners
 **/
public class PermissionButtonAdapter extends RecyclerView.Adapter<PermissionButtonViewHolder> {

    private Context context;
    private List<ShowPermissionButtonModel> models;
    /**
     * Package-private so PermissionButtonClickListener reads it at click time; it may be null, and
     * then clicks do nothing.
     */
    PermissionButtonListener listener;
    /**
     * Set by the first storage permission seen, so the other storage permission gets no second
     * model; it is never reset.
     */
    private boolean storagePermissionAdded = false;

    public PermissionButtonAdapter(List<String> systemPermissions, Context context) {
        this.context = context;
        // buildModels reads context and storagePermissionAdded, so context must be assigned first.
        models = buildModels(systemPermissions);
    }

    @NonNull
    @Override
    public PermissionButtonViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        HafViewShowPermissionButtonBinding binding = HafViewShowPermissionButtonBinding.inflate(
                LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new PermissionButtonViewHolder(this, binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PermissionButtonViewHolder viewHolder, int i) {
        HafViewShowPermissionButtonBinding binding = viewHolder.getBinding();
        ShowPermissionButtonModel model = models.get(i);
        binding.setVariable(42, model);
        // A new click listener is attached on each bind, so a recycled row acts on the model it
        // now shows.
        viewHolder.itemView
                .setOnClickListener(new PermissionButtonClickListener(this, model));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public void setListener(PermissionButtonListener listener) {
        this.listener = listener;
    }

    /**
     * Updates each model's on/off flag and colour in place; it does not notify the adapter itself.
     */
    public void refreshPermissionStates() {
        for (ShowPermissionButtonModel model : models) {
            applyPermissionState(model, de.talnolor.utils.AppInfo
                    .hasPermission(context, model.getSystemPermissionName()));
        }
    }

    /**
     * Output order follows the input; e.g. READ_CONTACTS, an unknown name and CAMERA give two
     * models, and the camera one is marked last.
     */
    private List<ShowPermissionButtonModel> buildModels(List<String> systemPermissions) {
        List<ShowPermissionButtonModel> models = new ArrayList<>();
        for (String permission : systemPermissions) {
            ShowPermissionButtonModel model = createModel(permission);
            if (model != null) {
                // The stored name is the one that created the model, so for storage, later
                // permission checks look only at the first of read or write seen.
                model.setSystemPermissionName(permission);
                applyPermissionState(model,
                        de.talnolor.utils.AppInfo.hasPermission(context, model.getSystemPermissionName()));
                models.add(model);
            }
        }
        // The last model kept after filtering is the one marked; an empty result marks nothing.
        if (!models.isEmpty()) {
            models.get(models.size() - 1).setLastEntry(true);
        }

        return models;
    }

    /**
     * A null model is ignored. Granted selects the on colour resource, otherwise the off colour,
     * and the model gets the context to resolve it.
     */
    private void applyPermissionState(ShowPermissionButtonModel model, boolean granted) {
        if (model != null) {
            model.setOnOff(granted);
            model.setOnOffColor(granted ? R.color.haf_permission_on : R.color.haf_permission_off,
                    context);
        }
    }

    /**
     * Returns null for any permission not handled below, and for the second storage permission.
     */
    private ShowPermissionButtonModel createModel(String systemPermissionName) {
        ShowPermissionButtonModel model = null;
        if (Manifest.permission.READ_CONTACTS.equals(systemPermissionName)) {
            model = new ShowPermissionButtonModel(
                    context.getString(R.string.haf_settings_permissions_name_contacts),
                    ContextCompat.getDrawable(context, R.drawable.haf_ic_contacts),
                    context.getString(R.string.haf_settings_permissions_contacts_descr),
                    "permission-contacts");
        }
        else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(systemPermissionName)) {
            model = new ShowPermissionButtonModel(
                    context.getString(R.string.haf_settings_permissions_name_location),
                    ContextCompat.getDrawable(context, R.drawable.haf_ic_location),
                    context.getString(R.string.haf_settings_permissions_location_descr),
                    "permission-location");
        }
        // read and write storage share a single entry
        else if ((Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(systemPermissionName)
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(systemPermissionName))
                && !storagePermissionAdded) {
            // Set before the model is built, so a later read or write storage name skips this
            // branch and falls through to null.
            storagePermissionAdded = true;
            model = new ShowPermissionButtonModel(
                    context.getString(R.string.haf_settings_permissions_name_storage),
                    ContextCompat.getDrawable(context, R.drawable.haf_ic_storage),
                    context.getString(R.string.haf_settings_permissions_storage_descr),
                    "permission-storage");
        } else if (Manifest.permission.CAMERA.equals(systemPermissionName)) {
            model = new ShowPermissionButtonModel(
                    context.getString(R.string.haf_settings_permissions_name_camera),
                    ContextCompat.getDrawable(context, R.drawable.haf_ic_camera),
                    context.getString(R.string.haf_settings_permissions_camera_descr),
                    "permission-camera");
        } else if (Manifest.permission.READ_PHONE_STATE.equals(systemPermissionName)) {
            model = new ShowPermissionButtonModel(
                    context.getString(R.string.haf_settings_permissions_name_phone_state),
                    ContextCompat.getDrawable(context, R.drawable.haf_ic_phone),
                    context.getString(R.string.haf_settings_permissions_phone_state_descr),
                    "permission-phonestate");
        } else if (Manifest.permission.READ_CALENDAR.equals(systemPermissionName)) {
            model = new ShowPermissionButtonModel(
                    context.getString(R.string.haf_settings_permissions_name_calendar),
                    ContextCompat.getDrawable(context, R.drawable.haf_ic_calendar),
                    context.getString(R.string.haf_settings_permissions_calendar_descr),
                    "permission-calendar");
        }

        return model;
    }
}
