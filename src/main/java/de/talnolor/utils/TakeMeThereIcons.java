package de.talnolor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import es.treenovum.desktop_app.ui.R;
import de.talnolor.data.takemethere.TakeMeThereItem;

import java.util.Hashtable;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Encapsulates the icons, which can be used to annotate products / stations.
 * The mapping from an icon identifier (a simple string) to an actual drawable is stored in a resource file.
 */
public class TakeMeThereIcons {

    /**
     * Shared by all instances and keyed by both emoji strings and item keys, so an emoji and a key
     * with equal text share one entry.
     */
    private static Map<String, Drawable> iconCache;

    final Context context;
    final Resources resources;
    final String[] iconIds;
    private final int emojiWidth, emojiHeight;
    private final float emojiScale;


    /**
     * Create a new (stateful) instance of this class.
     *
     * @param context the context, which will be used to obtain the {@link Resources}.
     */
    public TakeMeThereIcons(@NonNull Context context) {
        this.context = context;
        this.resources = context.getResources();

        this.iconIds = this.resources.getStringArray(R.array.haf_takemethere_icon_ids);

        Drawable emojiPlaceholderDrawable = ContextCompat.getDrawable(context, R.drawable.haf_emoji_home);
        emojiWidth = emojiPlaceholderDrawable.getMinimumWidth();
        emojiHeight = emojiPlaceholderDrawable.getMinimumHeight();

        TypedValue emojiScaleValue = new TypedValue();
        // The dimen must be declared as a plain float; getFloat reads the raw value without
        // checking its type.
        resources.getValue(R.dimen.haf_takemethere_emoji_scale, emojiScaleValue, true);
        emojiScale = emojiScaleValue.getFloat();
    }

    /**
     * Returns the icon that is associated with the given {@link TakeMeThereItem item}.
     * The method makes use of four steps to determine the {@link Drawable icon}:
     *
     * <ol>
     *     <li>Render an emoji, based on {@link TakeMeThereItem#getIconId()}.</li>
     *     <li>Replace the icon by the corresponding resource, based on {@link TakeMeThereItem#getIconId()}.</li>
     *     <li>Use the bitmap carried by the item</li>
     *     <li>Use the key as an input for a bitmap, which will be drawn inside a mask resource.</li>
     * </ol>
     *
     * @param item the item which should be annotated.
     * @return the drawable, which can be used to annotate the item. {@code null} if no mechanism was successful.
     */
    public Drawable getIcon(@NonNull TakeMeThereItem item) {
        // First non-null wins: emoji or resource by icon id, then the item's bitmap, then the key
        // drawn on a mask. Null only if all three fail.
        Drawable result = getIconByName(item.getIconId());
        if (result == null) {
            result = getIconFromBitmap(item);
        }
        if (result == null) {
            result = getIconForKey(item.getKey());
        }
        return result;
    }


    /**
     * Returns the {@link Drawable}, which can be used to annotate an item with the corresponding icon.
     * The icon is determined, based on the identifier.
     *
     * @param icon the identifier, which will be used to determine the resource.
     * @return the {@link Drawable}, which can be used to annotate it. Can be {@code null} if the identifier is {@code null} or cannot be mapped.
     */
    @Nullable
    public Drawable getIconByName(@Nullable String icon) {
        // An emoji entry at this index takes precedence over the drawable entry at the same index.
        int iconIndex = indexOfIcon(icon);
        if (iconIndex < 0) {
            return null;
        }

        String emoji = emojiForIndex(iconIndex);
        if (emoji != null) {
            return createDrawable(emoji);
        } else {
            // The icon id, emoji, icon and text arrays are parallel: index i of each belongs to
            // the same icon id.
            final TypedArray typedArray = resources.obtainTypedArray(R.array.haf_takemethere_icons);
            // 0 means no drawable is configured at this index, so null is returned.
            int resId = typedArray.getResourceId(iconIndex, 0);
            Drawable result = null;
            if (resId != 0) {
                result = ContextCompat.getDrawable(context, resId);
            }
            // The typed array must be recycled once read; the drawable has already been resolved.
            typedArray.recycle();
            return result;
        }
    }

    /**
     * Determines a drawable, which can be used to annotate the item.
     * The icon will be constructed based on the {@link TakeMeThereItem#getBitmap() bitmap} inside the item.
     *
     * @param item the item where an icon should be determined.
     * @return the {@link Drawable}, which encapsulates the bitmap inside {@link TakeMeThereItem#getBitmap()}. May be {@code null} if the item does not contain a bitmap.
     */
    @Nullable
    public Drawable getIconFromBitmap(@NonNull TakeMeThereItem item) {
        if (item.getBitmap() == null) {
            return null;
        } else {
            return new BitmapDrawable(this.resources, item.getBitmap());
        }
    }

    /**
     * Returns the drawable, which should be used to annotate the item with the given key.
     * The drawable is taken from the {@link #iconCache}. If there is no match, the key is drawn
     * onto a mask bitmap at runtime and the result is cached.
     *
     * @param key the key of the station / product, which should be rendered.
     * @return the {@link Drawable}, which is either pulled from cache or rendered from a bitmap,
     * where the key has been drawn onto.
     * May return {@code null} if the key is {@code null} or empty.
     */
    @Nullable
    public Drawable getIconForKey(String key) {
        // Null or empty keys get no icon and nothing is cached for them.
        if (key == null || key.length() == 0) {
            return null;
        }
        if (getCache().containsKey(key)) {
            return getCache().get(key);
        }

        // The mask is decoded again on every cache miss and the key text drawn onto it.
        Bitmap indicatorIBIS = BitmapUtils.createTextBitmap(
                context,
                key,
                BitmapFactory.decodeResource(resources, R.drawable.haf_emoji_mask, null));

        BitmapDrawable iconDrawable = new BitmapDrawable(resources, indicatorIBIS);
        getCache().put(key, iconDrawable);

        return iconDrawable;
    }


    /**
     * Clears the supplied {@link String} and attempts to create an abbreviation.
     * This is done by combining the capital letters in the text.
     * If there is no capital letter present, then the initials will be returned in upper case.
     * If there is no text present, then a {@literal ?} symbol will be returned.
     *
     * @param text the text which should be abbreviated
     * @param maxLength the maximum length of the text that should be returned.
     * @return the abbreviated text, in upper case, with all non-text characters removed.
     */
    @NonNull
    public static String abbreviate(@NonNull String text, int maxLength) {
        // Text that already fits is only upper-cased, e.g. ("ab", 2) gives "AB". Empty text goes
        // on to the pattern and ends as "?".
        if (text.length() > 0 && text.length() <= maxLength) {
            return text.toUpperCase();
        }
        // Matches the first character of the text and of each word after a single space; the space
        // is part of the match, hence the trim.
        Pattern p = Pattern.compile("((^| )[\\w" +
                "ÄÁÀÂÅÆÉÈÊÎÖÓÒÔØÜÚÙÛ" +
                "äáàâåæéèêîöóòôøüúùû" +
                "])");
        Matcher m = p.matcher(text);

        String fallback = "";
        String result = "";
        // Stops once result holds maxLength capitals; fallback keeps initials of any case, also
        // capped at maxLength. Example: ("Hauptbahnhof Berlin Mitte", 2) gives "HB", ("am see", 2)
        // gives "AS".
        while (m.find() && result.length() < maxLength) {
            String group = m.group().trim();
            if (fallback.length() < maxLength) {
                fallback += group;
            }
            if (Character.isUpperCase(group.charAt(0))) {
                result += group;
            }
        }

        // Capital initials win even when fewer than maxLength: ("bahnhof Zoo", 2) gives "Z", not
        // "BZ".
        if (result.length() > 0) {
            return result;
        } else if (fallback.length() > 0) {
            return fallback.toUpperCase();
        } else {
            return "?";
        }
    }

    /**
     * Creates an abbreviation for the supplied text,
     * with a {@literal maxLenght} of {@literal 2}. Note that this
     * function simply delegates to {@link #abbreviate(String, int)}, but the
     * name presents the use-case in a clearer way.
     *
     * @param text the text to initialize.
     * @return the abbreviated text, with a maximum length of 2.
     */
    @NonNull
    public static String getInitials(@NonNull String text) {
        return TakeMeThereIcons.abbreviate(text, 2);
    }

    /**
     * Returns the text, which should be used by the {@link TakeMeThereItem} with the corresponding icon.
     * This is determined by looking up the text in a string resource, as indicated by the fields
     * {@code haf_takemethere_icon_ids} and {@code haf_takemethere_texts}. If the supplied
     * {@code icon} cannot be mapped to a corresponding text element, then {@code null} is
     * returned.
     *
     * @param icon the identifier of the icon that should be mapped to a text.
     *
     * @return the first text in the resource, which is associated with the given value in the {@code haf_takemethere_icon_ids}
     * resource, {@code null} if the value cannot be mapped.
     */
    public String getText(@Nullable String icon) {
        int iconIndex = indexOfIcon(icon);
        if (iconIndex < 0) {
            return null;
        }
        // A texts array shorter than the icon ids yields null for the indices it lacks.
        final String[] texts = this.resources.getStringArray(R.array.haf_takemethere_texts);

        if (iconIndex >= 0 && iconIndex < texts.length) {
            return texts[iconIndex];
        } else {
            return null;
        }
    }


    /**
     * Returns all the known icon identifiers.
     *
     * @return all the icon identifiers, as provided by the {@code haf_takemethere_icon_ids} resource.
     */
    public String[] getIconIds() {
        return this.iconIds;
    }

    /**
     * Returns a template displaying a favorite for the given index. The index indicates the position of the template,
     * if all known templates are to be displayed in a sorted manner.
     *
     * @param index the index of the template, which should be returned.
     * @return a template, if the supplied index is not too large, {@code null} otherwise.
     */
    public TakeMeThereItem getTemplate(int index) {
        // Entries are indices into iconIds. The index must be non-negative; only the upper bound
        // is checked here.
        int[] templateIndices = resources.getIntArray(R.array.haf_takemethere_template_icons);
        if (index >= templateIndices.length) {
            return null;
        }

        String iconId = iconIds[templateIndices[index]];
        String text = getText(iconId);

        return new TakeMeThereItem(text, iconId, null, index);
    }

    /**
     * Returns the number of templates, which can be obtained by calling {@link #getTemplate(int) getTemplate}.
     *
     * @return the number of available templates.
     */
    public int getTemplateCount() {
        // Reads the same array as getTemplate, so valid indices are 0 up to this count minus one.
        return resources.getIntArray(R.array.haf_takemethere_template_icons).length;
    }



    /**
     * Linear search; if ids repeat, the first match wins. -1 for null or unknown ids.
     */
    private int indexOfIcon(@Nullable String icon) {
        if (icon == null) {
            return -1;
        }
        for (int i = 0; i < iconIds.length; i++) {
            if (icon.equals(iconIds[i])) {
                return i;
            }
        }
        return -1;
    }

    private String emojiForIndex(int idx) {
        int[] emojisForIcons = resources.getIntArray(R.array.haf_takemethere_emojis);

        // 0 means "no emoji" for this index, as does an index past the end; the drawable resource
        // is then used.
        if (idx < emojisForIcons.length && emojisForIcons[idx] != 0) {
            int codepoint = emojisForIcons[idx];
            String result;
            try {
                // toChars throws for invalid code points; that also falls back to the drawable
                // resource. Code points above U+FFFF become a surrogate pair.
                result = String.copyValueOf(Character.toChars(codepoint));
            } catch (Exception e) {
                result = null;
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Lazy creation is synchronized and Hashtable synchronizes each call. Hashtable rejects null
     * keys and values; the callers only store non-empty keys and non-null drawables.
     */
    private static synchronized Map<String, Drawable> getCache() {
        if (iconCache == null) {
            iconCache = new Hashtable<>();
        }
        return iconCache;
    }


    /**
     * Cached by emoji string, so the size and scale of the first instance that renders it apply to
     * all later instances.
     */
    private Drawable createDrawable(String emoji) {
        if (getCache().containsKey(emoji)) {
            return getCache().get(emoji);
        }
        Bitmap bitmap = renderEmoji(emoji);
        BitmapDrawable dw = new BitmapDrawable(resources, bitmap);
        getCache().put(emoji, dw);
        return dw;
    }

    private Bitmap renderEmoji(String emoji) {
        // createBitmap throws for a zero width or height, so the home placeholder needs a non-zero
        // minimum size.
        Bitmap bitmap = Bitmap.createBitmap(emojiWidth, emojiHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        // Measure at size 100, then scale so the line height (bottom - top) becomes emojiScale
        // times the bitmap height. Example: height 48, scale 0.8, line height 117 at size 100
        // gives 100*0.8*48/117 ≈ 32.8.
        paint.setTextSize(100);
        Paint.FontMetrics fm = paint.getFontMetrics();
        paint.setTextSize(100 * (emojiScale) * emojiHeight / (fm.bottom - fm.top));
        // Metrics are read again at the new size, because the position below depends on them.
        fm = paint.getFontMetrics();
        paint.setTextAlign(Paint.Align.CENTER);
        // Integer division: an odd width such as 47 centres at 23.
        float x = emojiWidth / 2;
        // The baseline sits at the same share of the bitmap height as the ascent has of the line
        // height; with emojiScale 1 the line box spans the bitmap exactly.
        float y = emojiHeight * (-fm.top) / (fm.bottom - fm.top);
        canvas.drawText(emoji, x, y, paint);

        return bitmap;
    }
}
