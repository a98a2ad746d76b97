/*
 * Exposes an operator's numeric id, name and code.
 */
package de.talnolor.data;

public interface Operator {

    int getOperatorId();

    String getOperatorName();

    String getOperatorCode();

}
