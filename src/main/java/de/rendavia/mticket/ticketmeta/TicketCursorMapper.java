/*
 * Turns the current row of a template cursor into a TicketTemplate. The three plain columns are
 * copied as strings. The header, styles, images and pages columns hold JSON text, which the shared
 * Gson instance parses into a header object, two string maps and a string list. The cursor is read
 * only at its current position and is never moved or closed, so the caller owns positioning and
 * closing.
 */
package de.rendavia.mticket.ticketmeta;

import android.database.Cursor;

import de.rendavia.gson.Gson;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.ticket.TemplateContent;
import de.rendavia.mticket.model.ticket.TemplateHeader;
import de.rendavia.mticket.model.ticket.TicketTemplate;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class TicketCursorMapper {

    private static final String TAG = "f";
    public static final String TEMPLATE_ID_COLUMN = TemplateColumn.TICKET_TEMPLATE_ID.columnName;

    /**
     * Gson needs these reflected generic types, captured once through TypeToken subclasses,
     * because a class literal cannot carry the String type arguments.
     */
    private static final Type MAP_TYPE = new StringMapTypeToken().getType();
    private static final Type LIST_TYPE = new StringListTypeToken().getType();

    private TicketCursorMapper() {
    }

    public static TicketTemplate fromCursor(final Cursor cursor) {
        final TicketTemplate ticketTemplate = new TicketTemplate();
        // Columns are looked up by name on each call, so the query's projection must include every
        // column read here.
        ticketTemplate.setTemplateId(cursor.getString(cursor.getColumnIndex(TemplateColumn.TICKET_TEMPLATE_ID.columnName)));
        ticketTemplate.setPurchaseId(cursor.getString(cursor.getColumnIndex(TemplateColumn.PURCHASE_ID.columnName)));
        ticketTemplate.setBackendKey(cursor.getString(cursor.getColumnIndex(TemplateColumn.BACKEND_KEY.columnName)));

        final TemplateContent templateContent = new TemplateContent();
        String stringContent = cursor.getString(cursor.getColumnIndex(TemplateColumn.HEADER.columnName));
        Gson gson = GsonProvider.getGson();
        templateContent.setHeader(gson.fromJson(stringContent, TemplateHeader.class));
        stringContent = cursor.getString(cursor.getColumnIndex(TemplateColumn.STYLES.columnName));
        templateContent.setStyles((HashMap<String, String>) gson.fromJson(stringContent, MAP_TYPE));
        stringContent = cursor.getString(cursor.getColumnIndex(TemplateColumn.IMAGES.columnName));
        templateContent.setImages((HashMap<String, String>) gson.fromJson(stringContent, MAP_TYPE));
        stringContent = cursor.getString(cursor.getColumnIndex(TemplateColumn.PAGES.columnName));
        templateContent.setPages((List<String>) gson.fromJson(stringContent, LIST_TYPE));
        ticketTemplate.setContent(templateContent);
        return ticketTemplate;
    }
}
