/*
 * Loads the options screen's JSON description from a raw resource and turns it into an
 * OptionStructure. getOptionStructure drives the flow: getResourceId looks up the main name and
 * then the fallback name among the raw resources, readFile reads the text as UTF-8, and a Gson
 * instance maps it. Gson uses a BaseOptionItemDeserializer for item entries, and the context and
 * fragment handed to the constructor go to that deserializer. Each parsed group then gets its
 * display name resolved from string resources. A missing file, a null parse result or a JSON
 * syntax error gives an empty OptionStructure instead of an exception.
 */
package de.rendavia.mticket.options;

import android.content.Context;
import android.content.res.Resources;

import de.rendavia.gson.Gson;
import de.rendavia.gson.GsonBuilder;
import de.rendavia.gson.JsonSyntaxException;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.device.ResourceHelper;
import de.rendavia.mticket.options.items.BaseOptionItem;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OptionFileReader {

    private final static String ENCODING = "UTF-8";
    private final static String TAG = OptionFileReader.class.getSimpleName();

    private String mFilename;
    private String mFallbackFilename;
    private Context mContext;
    private BaseOptionFragment mFragment;

    public OptionFileReader(Context context, String filename, String fallbackFilename, BaseOptionFragment fragment) {
        mContext = context;
        mFilename = filename;
        mFallbackFilename = fallbackFilename;
        mFragment = fragment;
    }


    /**
     * load file with option file as String
     *
     *
     * @return String containing the contents of the file
     */
    private String readFile(int resId) {
        // Stays empty if the resource can't be read, and Gson maps an empty string to null, which
        // getOptionStructure replaces with an empty structure.
        String returnString = "";

        try {
            InputStream in = mContext.getResources().openRawResource(resId);
            InputStreamReader inputreader = new InputStreamReader(in, ENCODING);
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line;

            // Lines are joined without their line breaks, which JSON tolerates because whitespace
            // between tokens is optional.
            while ((line = buffreader.readLine()) != null) {
                returnString += line;
            }
            buffreader.close();
            inputreader.close();
            in.close();
        } catch (FileNotFoundException e) {
            LogCat.e(TAG, "ResourceId " + resId + " not found: " + e.getMessage());
        } catch (IOException e) {
            LogCat.e(TAG, "IOException: " + e.getMessage());
        }
        return returnString;
    }


    /**
     * get available resource id of the option file
     * @return id of resource file or fallback id if file could not be found
     *         0 if no file could be found
     */
    private int getResourceId() {
        Resources r = mContext.getResources();
        int resId = ResourceHelper.getResourceId(r, mFilename, "raw");
        // A result of 0 means no resource by that name; only then is the fallback name tried, and
        // if that also gives 0, the 0 is returned to the caller.
        if (resId == 0) {
            LogCat.e(TAG, "resource file " + mFilename + " not found");
            resId = ResourceHelper.getResourceId(r, mFallbackFilename, "raw");
            if (resId == 0) {
                LogCat.e(TAG, "fallback resource file " + mFallbackFilename + " found");
            } else {
                LogCat.e(TAG, "using fallback resource file " + mFallbackFilename);
            }
        }
        return resId;
    }


    /**
     * get name of resource of defined resourceId
     */
    private String getResourceName(int resourceId) {
        String resourceName;
        try {
            // An id of 0, meaning no file was found, lands in the catch and yields the placeholder
            // name, which is used only in the log line.
            resourceName = mContext.getResources().getResourceEntryName(resourceId);
        } catch (Resources.NotFoundException e) {
            LogCat.e(TAG, "No Resource found machting the resid " + resourceId + ": " + e.getMessage());
            resourceName = "ResourceNotFound";
        }
        return resourceName;
    }


    /**
     * read json file and create a list of option groups with belonging option items
     *
     * @return option structure representation of the json file
     */
    public OptionStructure getOptionStructure() {

        // Items are declared as the abstract BaseOptionItem, so Gson needs this deserializer to
        // build the concrete item types; it gets the context and fragment that some items keep.
        Gson gson = new GsonBuilder().registerTypeAdapter(BaseOptionItem.class, new BaseOptionItemDeserializer(mContext, mFragment)).create();
        OptionStructure optionStructure;

        try {
            int resId = getResourceId();
            // When no resource was found, an empty object is parsed, so the parse path still runs
            // and yields an OptionStructure with none of its JSON fields set.
            String json = "{}";
            if (resId != 0) {
                // if available get content of option file
                json = readFile(resId);
            }

            optionStructure = gson.fromJson(json, OptionStructure.class);
            if (optionStructure != null) {
                LogCat.d(TAG, "Read option structure from \"" + getResourceName(resId) + "\" VU: " + optionStructure.getVU() + " INSTANCE: "
                        + optionStructure.getInstance() + " LANG: " + optionStructure.getLanguage() + " finished");

                // Group names in the file are string-resource names, and resolveName swaps in the
                // localized text; null entries in the group array are skipped.
                for (OptionGroup optionGroup : optionStructure.getOptionGroups()) {
                    if (optionGroup != null) {
                        optionGroup.resolveName(mContext.getResources());
                    }
                }

            } else {
                optionStructure = new OptionStructure();
            }

        } catch (JsonSyntaxException e) {
            optionStructure = new OptionStructure();
            LogCat.e(TAG, "JsonSyntaxException while reading file " + mFilename + ": " + e.getMessage());
        }

        return optionStructure;
    }
}
