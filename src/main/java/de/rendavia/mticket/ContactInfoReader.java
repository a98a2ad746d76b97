/*
 * Reads one device contact from the Contacts provider's Data table into a map of form-field
 * values, then offers static helpers that push parts of such a map into a FieldContainer.
 * readContactData runs separate queries, one per data kind (address, company, phones, e-mail,
 * name, birthday), each scoped to the contact id and closed in its own finally block. Only the
 * first row of each kind is used, except phones, where up to two rows are read. Absent values
 * leave their key out of the map instead of storing null. The source URI is added under EXTRA_URI
 * so setContactPhoto can later load the picture.
 */
package de.rendavia.mticket;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Data;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.model.validation.FieldIdentifiable;
import de.rendavia.mticket.view.FieldContainer;
import de.rendavia.mticket.view.FieldKey;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field2.ProfileImageField;

import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class ContactInfoReader
{
    private static final String logTag = "az";

    private final ContentResolver resolver;
    /**
     * Last path segment of the contact URI, bound as CONTACT_ID in every query; for a URI ending
     * in /contacts/42 it is "42".
     */
    private final String contactId;
    private final String uriString;
    /**
     * Set by the address query to whether a second address row exists; when true the company query
     * is skipped.
     */
    private boolean hasNextAddress = false;

    /**
     * Keys of the form fields that fillMobilePhone looks up in a FieldContainer.
     */
    private static final FieldIdentifiable phoneField = new FieldKey(null, "customer", "phone");
    private static final FieldIdentifiable mobilePhoneField = new FieldKey(null, "customer", "mobile_phone");

    /**
     * Map key for the contact URI string, prefixed with the class name so it does not clash with
     * the plain field-name keys.
     */
    public static final String EXTRA_URI = ContactInfoReader.class.getName() + ".URI";

    public ContactInfoReader(Uri uri, Context context)
    {
        this.resolver = context.getContentResolver();
        this.contactId = uri.getLastPathSegment();
        this.uriString = uri.toString();
    }

    /**
     * Collects values under street, street_number, postal_code, city, country, company, phone,
     * mobile_phone, email, email2, title, first_name, last_name and birthday. Each later query
     * runs even if an earlier one found nothing, and a provider exception escapes only after the
     * open cursor is closed.
     */
    public final HashMap<String, String> readContactData()
    {
        HashMap<String, String> result = new HashMap<>();
        Cursor cursor = null;
        try
        {
            // address
            cursor = queryData(CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
                    new String[]{
                            CommonDataKinds.StructuredPostal.CITY,
                            CommonDataKinds.StructuredPostal.STREET,
                            CommonDataKinds.StructuredPostal.POSTCODE,
                            CommonDataKinds.StructuredPostal.COUNTRY
                    },
                    CommonDataKinds.StructuredPostal.TYPE + " != " + CommonDataKinds.StructuredPostal.TYPE_HOME
            );
            // Only the first address row is read; a null cursor or an empty result leaves all
            // address keys out.
            if (cursor != null && cursor.moveToFirst())
            {
                // split street and street number
                String street = cursor.getString(cursor.getColumnIndex(CommonDataKinds.StructuredPostal.STREET));
                if (street != null)
                {
                    street = street.trim();

                    String number = "";
                    String separatorPattern = "\\s+";
                    // Splits the house number off the end. Worked: "Main St 12a" has its last
                    // space at 7, and the tail "12a" matches digits plus an optional letter,
                    // giving street "Main St" and number "12a". For "Main St 12 b" the tail "b" is
                    // a lone letter, so the split moves one space left and checks "12 b" against
                    // digits, whitespace, letter. Any other tail, as in "Main St", keeps the whole
                    // text as street with an empty number.
                    int separator = street.lastIndexOf(' ');
                    String tmpStreet = street;
                    String tmpNumber;

                    if (separator >= 0)
                    {
                        tmpStreet = street.substring(0, separator).trim();
                        tmpNumber = street.substring(separator + 1, street.length());

                        if (tmpNumber.matches("[0-9]+[a-zA-Z]?"))
                        {
                            // normal format
                            street = tmpStreet;
                            number = tmpNumber;
                        }
                        else if (tmpNumber.matches("[a-zA-Z]"))
                        {
                            // maybe with separated addon: street number addon
                            separator = tmpStreet.lastIndexOf(' ');
                            if (separator >= 0)
                            {
                                tmpStreet = tmpStreet.substring(0, separator).trim();
                                // The index was found in tmpStreet, which is a prefix of street
                                // because only trailing spaces were trimmed, so it points at the
                                // same character in street; for "Main St 12 b" it is 7 and the
                                // substring is "12 b".
                                tmpNumber = street.substring(separator + 1, street.length());

                                if (tmpNumber.matches("[0-9]+" + separatorPattern + "[a-zA-Z]"))
                                {
                                    street = tmpStreet;
                                    number = tmpNumber;
                                }
                            }
                        }
                    }

                    // Both keys are written whenever STREET is non-null, with an empty number when
                    // no split matched.
                    result.put("street", street);
                    result.put("street_number", number);
                }

                String postal = cursor.getString(cursor.getColumnIndex(CommonDataKinds.StructuredPostal.POSTCODE));
                if (postal != null)
                {
                    result.put("postal_code", postal);
                }

                String city = cursor.getString(cursor.getColumnIndex(CommonDataKinds.StructuredPostal.CITY));
                if (city != null)
                {
                    result.put("city", city);
                }

                String country = cursor.getString(cursor.getColumnIndex(CommonDataKinds.StructuredPostal.COUNTRY));
                if (country != null)
                {
                    result.put("country", country);
                }

                // Records whether the contact has more than one address row, which decides the
                // company lookup below.
                hasNextAddress = cursor.moveToNext();
            }

        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        // Company is looked up only when there was no second address row.
        if (!hasNextAddress)
        {
            try
            {
                // company
                cursor = queryData(CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
                        new String[]{
                                CommonDataKinds.Organization.COMPANY
                        },
                        null
                );
                if (cursor != null && cursor.moveToFirst())
                {

                    String company = cursor.getString(cursor.getColumnIndex(CommonDataKinds.Organization.COMPANY));
                    if (company != null)
                    {
                        result.put("company", company);
                    }
                }

            } finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }

        // Adds phone and/or mobile_phone, at most one of each.
        readPhones(result);

        try
        {
            // e-mail
            cursor = queryData(CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                    new String[]{
                            CommonDataKinds.Email.ADDRESS
                    },
                    CommonDataKinds.Email.TYPE + " != " + CommonDataKinds.Email.TYPE_HOME
            );
            if (cursor != null && cursor.moveToFirst())
            {
                String mail = cursor.getString(cursor.getColumnIndex(CommonDataKinds.Email.ADDRESS));
                if (mail != null)
                {
                    // The same address fills both email and email2.
                    result.put("email", mail);
                    result.put("email2", mail);
                }
            }

        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        try
        {
            // name
            cursor = queryData(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                    new String[]{
                            CommonDataKinds.StructuredName.PREFIX,
                            CommonDataKinds.StructuredName.FAMILY_NAME,
                            CommonDataKinds.StructuredName.GIVEN_NAME
                    },
                    null
            );
            if (cursor != null && cursor.moveToFirst())
            {
                String title = cursor.getString(cursor.getColumnIndex(CommonDataKinds.StructuredName.PREFIX));
                if (title != null)
                {
                    result.put("title", title);
                }

                String firstname = cursor.getString(cursor.getColumnIndex(CommonDataKinds.StructuredName.GIVEN_NAME));
                if (firstname != null)
                {
                    result.put("first_name", firstname);
                }

                String lastname = cursor.getString(cursor.getColumnIndex(CommonDataKinds.StructuredName.FAMILY_NAME));
                if (lastname != null)
                {
                    result.put("last_name", lastname);
                }
            }

        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        try
        {
            // birthday
            cursor = queryData(CommonDataKinds.Event.CONTENT_ITEM_TYPE,
                    new String[]{
                            CommonDataKinds.Event.START_DATE
                    },
                    null
            );
            if (cursor != null && cursor.moveToFirst())
            {
                String birthday = cursor.getString(cursor.getColumnIndex(CommonDataKinds.Event.START_DATE));
                if (birthday != null)
                {
                    // Stored as reformatted by formatBirthday, or unchanged if it does not parse
                    // as yyyy-MM-dd.
                    result.put("birthday", formatBirthday(birthday));
                }
            }

        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        // forward uri
        result.put(EXTRA_URI, this.uriString);

        // A new map is built on every call.
        return result;
    }

    /**
     * All contact data kinds share the Data table, so rows are picked by MIMETYPE and CONTACT_ID,
     * both bound as arguments. The StructuredPostal constants name these shared Data columns and
     * work for every kind. The result may be null, which every caller checks.
     */
    private Cursor queryData(String mimeType, String[] projection, String selection)
    {
        // Set up the selection criteria
        String mSelectionClause = CommonDataKinds.StructuredPostal.MIMETYPE + " = ? AND " + CommonDataKinds.StructuredPostal.CONTACT_ID + " = ?";
        String[] mSelectionArgs = {mimeType, this.contactId};

        return this.resolver.query(Data.CONTENT_URI, projection, mSelectionClause, mSelectionArgs, selection);
    }

    @TargetApi(value = Build.VERSION_CODES.JELLY_BEAN)
    private void readPhones(HashMap<String, String> result)
    {
        Cursor cursor = null;
        try
        {
            // phone
            final String[] projection;
            // NORMALIZED_NUMBER exists only from API 16, so older devices project just TYPE and
            // NUMBER.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                projection = new String[]{
                        CommonDataKinds.Phone.TYPE,
                        CommonDataKinds.Phone.NUMBER,
                        CommonDataKinds.Phone.NORMALIZED_NUMBER
                };
            } else
            {
                projection = new String[]{
                        CommonDataKinds.Phone.TYPE,
                        CommonDataKinds.Phone.NUMBER
                };
            }

            cursor = queryData(CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                    projection,
                    CommonDataKinds.Phone.TYPE + " NOT IN (" +
                            CommonDataKinds.Phone.TYPE_HOME + ", " +
                            CommonDataKinds.Phone.TYPE_MOBILE + ")"
            );
            if (cursor != null)
            {
                int lastType = -1;
                // Reads at most two rows. Worked: rows (mobile, work) store mobile_phone, then
                // phone. Rows (work, work) store phone from the first row and stop at the second,
                // since neither is mobile.
                for (int i = 0; i < 2; i++)
                {
                    if (cursor.moveToNext())
                    {
                        String number = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        {
                            number = cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.NORMALIZED_NUMBER));
                        }
                        // Prefers the normalized number and falls back to the raw NUMBER when it
                        // is null or the API level is too old.
                        if (number == null)
                        {
                            number = cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER));
                        }
                        // A row without any number is skipped but still uses up one of the two
                        // iterations, and lastType is not updated.
                        if (number == null)
                        {
                            continue;
                        }

                        final int type = cursor.getInt(cursor.getColumnIndex(CommonDataKinds.Phone.TYPE));

                        // The second row is accepted only when its mobile status differs from the
                        // first, so each key is written at most once. lastType of -1 counts as not
                        // mobile, so after a skipped first row a non-mobile second row is dropped.
                        if (i > 0)
                        {
                            boolean lastIsMobile = (lastType == CommonDataKinds.Phone.TYPE_MOBILE);
                            boolean isMobile = (type == CommonDataKinds.Phone.TYPE_MOBILE);

                            if (lastIsMobile == isMobile)
                            {
                                // both mobiles or none mobile
                                break;
                            }
                        }

                        if (type == CommonDataKinds.Phone.TYPE_MOBILE)
                        {
                            result.put("mobile_phone", number);
                        } else
                        {
                            result.put("phone", number);
                        }

                        lastType = type;
                    } else
                    {
                        break;
                    }
                }
            }

        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    /**
     * Parses yyyy-MM-dd in the default time zone and renders it with a time of day: "1990-05-17"
     * becomes "1990-05-17 00:00:00". On ParseException the error is logged and the input is
     * returned as is.
     */
    private static String formatBirthday(String birthday)
    {
        try
        {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date birthDate = simpleDateFormat.parse(birthday);
            Calendar result = Calendar.getInstance();
            result.setTime(birthDate);

            return String.format("%tY-%tm-%td %tT", result, result, result, result);

        } catch (ParseException e)
        {
            LogCat.stackTrace(logTag, e.getMessage(), e);
        }
        return birthday;
    }

    /*
     * Utility functions
     */
    public static ProfileImageField getContactFragment(final FieldContainer fieldContainer, final FieldIdentifiable field)
    {
        // Returns the field's view as a ProfileImageField, or null when the container has no such
        // field; a view of another type throws ClassCastException.
        final LayoutField fld = fieldContainer.findField(field);
        if (fld != null)
        {
            return (ProfileImageField) fld.getViewType();
        }

        return null;
    }

    /**
     * Loads the contact photo from the URI stored under EXTRA_URI into the profile image field.
     * Nothing happens when the field or the URI is absent, and a FileNotFoundException from the
     * load is swallowed.
     */
    public static void setContactPhoto(HashMap<String, String> data, final FieldContainer fieldContainer, final FieldIdentifiable field)
    {
        final LayoutField fld = fieldContainer.findField(field);
        if (fld != null)
        {
            final String uriString = data.get(ContactInfoReader.EXTRA_URI);
            final ProfileImageField prfl = (ProfileImageField) fld.getViewType();

            if (uriString != null)
            {
                final Uri uri = Uri.parse(uriString);

                // preload contact image
                boolean ok = false;
                try
                {
                    prfl.loadContactPhoto(uri);
                    ok = true;
                } catch (FileNotFoundException ex)
                {
                    // ignore
                }

                if (ok)
                {
                    // clear the image again if the check passes
                    if (prfl.validateAndCollect(false, null))
                    {
                        prfl.clearImage();
                    }
                }
            }
        }
    }

    /**
     * Works on the map from readContactData, where absent keys are missing rather than empty.
     * Worked: a map with only mobile_phone, and a container with a phone field but no mobile
     * field, sets the phone field to the mobile number. In every other case the container is left
     * unchanged.
     */
    public static void fillMobilePhone(HashMap<String, String> values, FieldContainer fieldContainer)
    {
        final String phone = values.get("phone");
        final String mobile = values.get("mobile_phone");
        // if there is no phone but a mobile phone, use it as the phone
        if (phone == null && mobile != null)
        {
            final LayoutField phoneFld = fieldContainer.findField(phoneField);
            final LayoutField mobileFld = fieldContainer.findField(mobilePhoneField);

            // copy the mobile phone value only if there is also no mobile phone field
            if (phoneFld != null && mobileFld == null)
            {
                phoneFld.getViewType().setValue(mobile);
            }
        }
    }
}
