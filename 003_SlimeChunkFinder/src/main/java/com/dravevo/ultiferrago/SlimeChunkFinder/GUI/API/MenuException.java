package com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API;

public class MenuException extends Exception {
    private String logMessage;

    /**
     * The message is kept only in logMessage and is not passed to Exception, so getMessage()
     * returns null.
     */
    public MenuException(String message) {
        this.logMessage = message;
    }

}
