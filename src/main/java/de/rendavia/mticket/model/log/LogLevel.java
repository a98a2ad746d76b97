/*
 * Lists eight severities, highest first; toString gives the lowercase word that GelfLog sends as
 * the level.
 */
package de.rendavia.mticket.model.log;

public enum LogLevel {
    LEVEL_EMERGENCY ("emergency"),
    LEVEL_ALERT     ("alert"),
    LEVEL_CRITICAL  ("critical"),
    LEVEL_ERROR     ("error"),
    LEVEL_WARNING   ("warning"),
    LEVEL_NOTICE    ("notice"),
    LEVEL_INFO      ("info"),
    LEVEL_DEBUG     ("debug");

    private String level;

    LogLevel(String level){
        this.level = level;
    }

    @Override
    public final String toString(){
        return level;
    }
}
