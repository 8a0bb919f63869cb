package com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API;

public class MenuException extends Exception {
    private String logMessage;

    /**
     * The message is kept in logMessage and passed to Exception, so getMessage() returns it.
     */
    public MenuException(String message) {
        super(message);
        this.logMessage = message;
    }

}
