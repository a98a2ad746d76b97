package de.rendavia.mticket.model;

import java.util.HashMap;

/**
 * Values of a form as sent by the shop: names to values (text, numbers, nested forms, lists).
 */
public class FormData extends HashMap<String, Object> {
}
