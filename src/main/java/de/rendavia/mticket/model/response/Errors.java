/*
 * Wraps a list of validation errors; hasErrors is false when the list is null or empty.
 */
package de.rendavia.mticket.model.response;

import de.rendavia.mticket.model.validation.ValidationError;

import java.util.List;

public class Errors{

        private List<ValidationError> errors;

        public final List<ValidationError> getErrors(){
            return errors;
        }

        public final boolean hasErrors(){
            return (errors != null && errors.size() > 0);
        }

}
