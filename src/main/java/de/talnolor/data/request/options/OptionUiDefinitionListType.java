/*
 * Captures the generic type List<OptionUiDefinition> so an adapter can be registered for it.
 */
package de.talnolor.data.request.options;

import de.talnolor.data.request.options.ui.OptionUiDefinition;
import de.talnolor.gson.reflect.TypeToken;

import java.util.List;

class OptionUiDefinitionListType extends TypeToken<List<OptionUiDefinition>> {}
