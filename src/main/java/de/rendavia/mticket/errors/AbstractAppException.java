/*
 * Checked exception base that only carries a message given by subclasses.
 */
package de.rendavia.mticket.errors;

public abstract class AbstractAppException extends Exception{
  public AbstractAppException(String message){
    super(message);
  }
  
  
}
