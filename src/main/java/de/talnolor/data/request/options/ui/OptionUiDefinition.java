package de.talnolor.data.request.options.ui;

public class OptionUiDefinition {
}
