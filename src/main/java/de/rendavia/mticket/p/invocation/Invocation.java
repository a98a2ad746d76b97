/*
 * Records one call: when it happened, a numeric kind, the method name, its arguments and result as
 * JSON trees, and the stack trace of any thrown error as text. A record moves three ways: into
 * database values through putValues, back out through the Cursor constructor that fromCursor picks
 * from the stored type, and through a Parcel in a fixed field order. The describe methods turn it
 * into display text, where flag bit 1 asks for pretty-printed JSON and bit 2 for a short form.
 * getOutcomeCode grades the call as success, reported failure or exception.
 */
package de.rendavia.mticket.p.invocation;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.gson.GsonBuilder;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonParser;
import de.rendavia.gson.JsonPrimitive;
import de.rendavia.mticket.common.ParcelJson;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public class Invocation implements Parcelable {
    private static final String TAG = "a";

    private static final String COLUMN_ID = "_ID";
    private static final String COLUMN_TIME = "time";
    private static final String COLUMN_KIND = "kind";
    private static final String COLUMN_METHOD = "method";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_ARGS = "args";
    private static final String COLUMN_RESULT = "result";
    private static final String COLUMN_EXCEPTION = "exception";

    public static final Parcelable.Creator<Invocation> CREATOR = new InvocationCreator();

    /**
     * Holds -1 for a record built in memory; a record read from the database takes its _ID value.
     */
    private final long rowId;
    private final long time;
    private final int kind;
    private final String method;
    private final JsonElement args;
    private final JsonElement result;
    private final String exception;

    public Invocation(int kind, String method, Throwable exception, JsonElement args, JsonElement result) {
        this(System.currentTimeMillis(), kind, method, exception, args, result);
    }

    private Invocation(long time, int kind, String method, Throwable exception, JsonElement args, JsonElement result) {
        this.rowId = -1;
        this.time = time;
        this.kind = kind;
        this.method = method;
        // The throwable is flattened to its printed stack trace, so it can be stored and parcelled
        // as a plain string; a null throwable leaves exception null.
        if (exception != null) {
            final StringWriter output = new StringWriter();
            final PrintWriter writer = new PrintWriter(output);
            exception.printStackTrace(writer);
            writer.close();
            this.exception = output.toString();
        } else {
            this.exception = null;
        }
        this.args = args;
        this.result = result;
    }

    public static Invocation fromCursor(Cursor cursor) {
        // The type column selects the class: 0 gives Invocation and 1 gives ProductInvocation,
        // matching what getType wrote through putValues. Any other value throws.
        final int type = cursor.getInt(cursor.getColumnIndex(COLUMN_TYPE));
        switch (type) {
            case 0:
                return new Invocation(cursor);
            case 1:
                return new ProductInvocation(cursor);
            default:
                throw new UnsupportedOperationException("invalid type: " + type);
        }
    }

    public Invocation(Cursor cursor) {
        this.rowId = cursor.getLong(cursor.getColumnIndex(COLUMN_ID));
        this.time = cursor.getLong(cursor.getColumnIndex(COLUMN_TIME));
        this.kind = cursor.getInt(cursor.getColumnIndex(COLUMN_KIND));
        this.method = cursor.getString(cursor.getColumnIndex(COLUMN_METHOD));
        this.exception = cursor.getString(cursor.getColumnIndex(COLUMN_EXCEPTION));
        // A null column gives a null element, but a column holding the text null parses to a JSON
        // null element rather than Java null.
        this.args = parseJson(cursor.getString(cursor.getColumnIndex(COLUMN_ARGS)));
        this.result = parseJson(cursor.getString(cursor.getColumnIndex(COLUMN_RESULT)));
    }

    public final long getRowId() {
        return rowId;
    }

    public final long getTime() {
        return time;
    }

    public final int getKind() {
        return kind;
    }

    public final String getMethod() {
        return method;
    }

    public final JsonElement getArgs() {
        return args;
    }

    /**
     * Stored in the type column so fromCursor can rebuild the right class; subclasses return their
     * own code.
     */
    public int getType() {
        return 0;
    }

    public CharSequence describeArgs(int flags) {
        return "Arguments: " + toJsonString(args, flags);
    }

    private CharSequence describeResult(int flags) {
        return "Result: " + toJsonString(result, flags);
    }

    /**
     * Callers reach this only when hasException holds. With a null exception string, flag 2 would
     * fail at indexOf, and without it the text null would be printed.
     */
    private String describeException(int flags) {
        String details = exception;
        // flag 2: only the first line of the stack trace
        if ((flags & 2) == 2) {
            // For example "java.io.IOException: timeout\n\tat ..." becomes "Exception:
            // java.io.IOException: timeout".
            int i = details.indexOf("\n");
            if (i >= 0) {
                details = details.substring(0, i);
            }
        }
        return "Exception: " + details;
    }

    private boolean hasException() {
        return exception != null && exception.length() > 0;
    }

    public final CharSequence describeOutcome() {
        // Short form: the first stack trace line when an exception exists, otherwise the result as
        // compact JSON, since bit 1 is not set.
        return hasException() ? describeException(2) : describeResult(2);
    }

    public final void appendDetails(final StringBuilder details) {
        // Long form with pretty-printed JSON; the result line is written even when an exception
        // line follows it.
        details.append("Time: ").append(new Date(time));
        details.append("\nMethod: ").append(method);
        details.append("\n").append(describeArgs(1));
        details.append("\n").append(describeResult(1));
        if (hasException()) {
            details.append("\n").append(describeException(1));
        }
    }

    /**
     * @return 2 if an exception was recorded, 1 if the result signals failure, else 0
     */
    public final int getOutcomeCode() {
        if (hasException()) {
            return 2;
        }

        // A false boolean or the number 0 counts as failure, as does an object whose success field
        // is false. For example, 0 and {"success":false} give 1, while 5, a string or an object
        // without a boolean success give 0.
        if (result != null) {
            if (result.isJsonPrimitive()) {
                final JsonPrimitive primitive = result.getAsJsonPrimitive();
                if (primitive.isBoolean() && !primitive.getAsBoolean()) {
                    return 1;
                } else if (primitive.isNumber() && primitive.getAsInt() == 0) {
                    return 1;
                }
            } else if (result.isJsonObject()) {
                final JsonElement successElement = result.getAsJsonObject().get("success");
                if (successElement != null && successElement.isJsonPrimitive()) {
                    final JsonPrimitive successPrimitive = successElement.getAsJsonPrimitive();
                    if (successPrimitive.isBoolean()) {
                        return successPrimitive.getAsBoolean() ? 0 : 1;
                    }
                }
            }
        }
        return 0;
    }

    public final void putValues(final ContentValues values) {
        // rowId is not written, so the database assigns _ID. A null args or result is stored as
        // the text null, which parseJson later reads as a JSON null.
        values.put(COLUMN_TIME, time);
        values.put(COLUMN_TYPE, getType());
        values.put(COLUMN_KIND, kind);
        values.put(COLUMN_METHOD, method);
        values.put(COLUMN_EXCEPTION, exception);
        values.put(COLUMN_ARGS, toJsonString(args, 0));
        values.put(COLUMN_RESULT, toJsonString(result, 0));
    }

    private static JsonElement parseJson(String json) {
        if (json == null) {
            return null;
        }

        final JsonParser parser = new JsonParser();
        return parser.parse(json);
    }

    private static String toJsonString(
            final JsonElement json,
            final int flags
    ) {
        // A null tree prints as null without using Gson. A new GsonBuilder is made on each call,
        // so the pretty-printing choice does not carry over between calls.
        if (json == null) {
            return "null";
        }

        // flag 1: pretty printing
        final GsonBuilder gsonBuilder = new GsonBuilder();
        if ((flags & 1) == 1) {
            gsonBuilder.setPrettyPrinting();
        }

        return gsonBuilder.create().toJson(json);
    }

    public Invocation(Parcel parcel) {
        // Fields must be read in the exact order writeToParcel writes them: rowId, time, kind,
        // method, exception, args, result.
        this.rowId = parcel.readLong();
        this.time = parcel.readLong();
        this.kind = parcel.readInt();
        this.method = parcel.readString();
        this.exception = parcel.readString();
        this.args = ParcelJson.readJsonElement(parcel);
        this.result = ParcelJson.readJsonElement(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(rowId);
        parcel.writeLong(time);
        parcel.writeInt(kind);
        parcel.writeString(method);
        parcel.writeString(exception);
        ParcelJson.writeJsonElement(args, parcel);
        ParcelJson.writeJsonElement(result, parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
