/*
 * Image field that shows the picture for a resource identifier and coordinates with other image
 * fields through FieldEvents. In a finished field group, suspend announces this field's own
 * "resource_identifier" with IMAGE_CHANGED, and resume withdraws it with IMAGE_REMOVED. Otherwise
 * the field listens to its group and to RenteroSdk downloads, tracks the announcing fields in two
 * parallel lists, and shows the most recently announced identifier, falling back to its own. The
 * image is decoded from RenteroSdk.openResourceStream or from a downloaded file.
 */
package de.rendavia.mticket.view.field2;

import de.rendavia.mticket.view.field.NullFieldView;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonPrimitive;
import de.rendavia.mticket.DownloadListener;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.model.resource.Resource;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.view.FieldEvent;
import de.rendavia.mticket.view.FieldEventListener;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field.FieldView;
import de.rentero.mobile.android.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

public class ImageFieldView extends FormField implements DownloadListener, FieldEventListener {

    private static final String TAG = "bv";
    /**
     * The action strings and the extra key carry the class name as prefix; IDENT is the extra key
     * that holds the announced identifier.
     */
    public static final String IMAGE_CHANGED = ImageFieldView.class.getName() + ".IMAGE_CHANGED";
    public static final String IMAGE_REMOVED = ImageFieldView.class.getName() + ".IMAGE_REMOVED";
    public static final String IDENT = ImageFieldView.class.getName() + ".IDENT";

    /**
     * Identifier the field is trying to show. It is set by suspend, replaced by each reloadImage,
     * and compared against downloaded resources.
     */
    private String currentIdentifier;
    /**
     * identifiers and imageFields are parallel lists: index i holds the identifier announced by
     * the field at index i. Both are created only in the unfinished-group branch of suspend, so
     * onFieldEvent and reloadImage rely on that call having run.
     */
    private ArrayList<String> identifiers;
    private ArrayList<FormField> imageFields;
    private ImageView imageView;
    /**
     * Identifier of the last successfully decoded image; it stays null until an image loads.
     */
    private String loadedIdentifier;

    public ImageFieldView(LayoutField hostView) {
        super(hostView, false);
    }

    @Override
    protected final FieldView createWidget(LayoutInflater layoutInflater, de.rendavia.mticket.model.cart.LayoutField layoutField) {
        final View fieldView = layoutInflater.inflate(R.layout.rentero_layoutfield_image, getHostView(), false);
        imageView = (ImageView) fieldView.findViewById(R.id.imageview);
        // The wrapper has no input; the image view is kept in imageView and updated directly.
        return new NullFieldView((ViewGroup) fieldView);
    }

    @Override
    public final void suspend() {
        super.suspend();
        // Recorded before the branch, so the finished-group announcement and the later
        // IMAGE_REMOVED carry this field's own identifier. The other branch overwrites it through
        // reloadImage.
        this.currentIdentifier = getIdentifier();
        if (getFieldGroup().isFinished()) {
            FieldEvent e = new FieldEvent(ImageFieldView.IMAGE_CHANGED);
            e.ensureExtras().putString(ImageFieldView.IDENT, currentIdentifier);
            dispatchEvent(e);
        } else {
            getFieldGroup().addListener(this);
            RenteroSdk.addTicketListener(this);
            imageFields = new ArrayList<>();
            identifiers = new ArrayList<>();
            reloadImage();
        }
    }

    @Override
    public final void resume() {
        // Mirrors suspend: finished groups withdraw their announcement, and other groups
        // unregister the listeners added there.
        if (getFieldGroup().isFinished()) {
            FieldEvent e = new FieldEvent(IMAGE_REMOVED);
            e.ensureExtras().putString(IDENT, currentIdentifier);
            dispatchEvent(e);
        } else {
            RenteroSdk.removeTicketListener(this);
            getFieldGroup().removeListener(this);
        }
        super.resume();
    }

    @Override
    public final void onFieldEvent(FieldEvent event) {
        if (IMAGE_CHANGED.equals(event.getAction())) {
            // Removing the sender first moves a repeated announcement to the end instead of
            // listing it twice. Example: A then B announce, giving lists [a, b] and showing b. A
            // announces again, giving [b, a] and showing a. A then sends IMAGE_REMOVED, leaving
            // [b] and showing b.
            removeField(event.getTarget());
            identifiers.add(event.getExtras().getString(IDENT));
            imageFields.add(event.getTarget());
            // The lists are updated either way, but the view is reloaded only while isPaused()
            // returns true.
            if (isPaused()) {
                reloadImage();
            }
        } else if (IMAGE_REMOVED.equals(event.getAction())) {
            removeField(event.getTarget());
            if (isPaused()) {
                reloadImage();
            }
        }
    }

    private void removeField(FormField formField) {
        // indexOf compares with equals. Removing the same index from both lists keeps them
        // aligned, and a sender that was never recorded is ignored.
        int index = imageFields.indexOf(formField);
        if (index >= 0) {
            imageFields.remove(index);
            identifiers.remove(index);
        }
    }

    @Override
    public final void onFileReceived(Resource res, File file) {
        LogCat.v(TAG, "onResourceDownloaded resource=" + res + " file=" + file);
        // Files for any other identifier, including one announced earlier, are ignored.
        if (currentIdentifier == null || !currentIdentifier.equals(res.getIdentifier())) {
            return;
        }

        if (file != null) {
            try {
                // A missing file is only printed as a stack trace, and the view keeps its current
                // image.
                loadImageFromStream(currentIdentifier, new FileInputStream(file));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onConnectionChanged(boolean downloadFinished) {
        LogCat.v(TAG, "onResourceDownloadFinished success=" + downloadFinished);
        // Only a finished download triggers a retry, and only while nothing has loaded yet. Once
        // an image is shown, later completions do not reload it.
        if (downloadFinished && loadedIdentifier == null) {
            reloadImage();
        }
    }

    @Nullable
    private String getIdentifier() {
        JsonElement content = getFieldModel().getContent().get("resource_identifier");
        // Only a JSON primitive counts; a missing key, JSON null, an object or an array all give
        // null.
        if (content instanceof JsonPrimitive) {
            return content.getAsString();
        }
        return null;
    }

    private void reloadImage() {
        currentIdentifier = resolveIdentifier();
        if (currentIdentifier == null) {
            // With no identifier, the view is hidden only if an image had been loaded before.
            if (loadedIdentifier != null) {
                imageView.setImageDrawable(null);
                imageView.setVisibility(View.GONE);
            }
        } else {
            InputStream is = RenteroSdk.openResourceStream(getContext(), currentIdentifier);
            // A null stream changes nothing here; onFileReceived or onConnectionChanged can load
            // the image later.
            if (is != null) {
                loadImageFromStream(currentIdentifier, is);
            }
        }
    }

    private String resolveIdentifier() {
        String resolved;
        if (identifiers.size() > 0) {
            resolved = identifiers.get(identifiers.size() - 1);
        } else {
            resolved = getIdentifier();
        }
        return resolved;
    }

    private void loadImageFromStream(String ident, InputStream is) {
        LogCat.v(TAG, "loadImageFromStream ident=" + ident + " stream=" + is);
        TypedValue value = new TypedValue();
        // Density 0 is TypedValue.DENSITY_DEFAULT, and no Resources are passed to the decoder.
        value.density = 0;
        Drawable drawable = Drawable.createFromResourceStream(null, value, is, null);
        // A stream that cannot be decoded leaves both the view and loadedIdentifier unchanged.
        if (drawable == null) {
            return;
        }
        LogCat.v(TAG, "drawable.getIntrinsicHeight()=" + drawable.getIntrinsicHeight());
        imageView.setImageDrawable(drawable);
        imageView.setVisibility(View.VISIBLE);
        loadedIdentifier = ident;
    }

    @Override
    protected final void bindWidget(FieldView w) {

    }

    @Override
    public final void fillRequest(JsonObject json, boolean ignoreLocalErrors, boolean saveFavourites) {

    }
}
