package com.dravevo.ultiferrago.SlimeChunkFinder.Utils;

import com.dravevo.ultiferrago.SlimeChunkFinder.SlimeChunkFinder;

import java.io.File;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

/**
 * Static logging helper. The first use of any member runs the static initialisers, which read
 * SlimeChunkFinder.SCF, so that field must already be set by then.
 */
public class CqLogger {

	/**
	 * Logger object for logging.
	 */
    private static Logger log = SlimeChunkFinder.SCF.getLogger();

    /**
     * File for the physical log.
     */
    private static File logFile = new File(SlimeChunkFinder.SCF.getDataFolder().toString() + File.separator + "Log.txt");

    /**
     * PrintWriter used for the physical log.
     */
    private static PrintWriter writer;
    
    /**
     * Date display format.
     */
    private static DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    
    /**
     * Enable or disable logging.
     */
    private static boolean loggingEnabled;
    
    /**
     * Enable or disable debug logging.
     */
    private static boolean debugEnabled;
    
	/**
	 * PrintWriter(File) truncates an existing file, so both branches start Log.txt empty on every
	 * class load.
	 */
	static
	{
        try {
            if (!logFile.exists()) {
            	logFile.createNewFile();
                writer = new PrintWriter(logFile);
            }
            else {
                writer = new PrintWriter(logFile);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // By default the file log is on and console debug output is off.
        loggingEnabled = true;
        debugEnabled = false;
	}
	
	/**
	 * After close, PrintWriter ignores further println calls without throwing, so later log calls
	 * still reach the console but no longer the file.
	 */
	public static void saveLog()
	{
		writer.flush();
		writer.close();
	}

    /**
     * Information type logging.
     */
    private static final String INFO = ChatColor.WHITE + "[" + ChatColor.GREEN + "Info" + ChatColor.WHITE
            + "]";
    
    /**
     * Debug type logging.
     */
    private static final String DEBUG = ChatColor.WHITE + "[" + ChatColor.DARK_AQUA + "Debug" + ChatColor.WHITE
            + "]";

    /**
     * Severe type logging.
     */
    private static final String SEVERE = ChatColor.WHITE + "[" + ChatColor.DARK_RED + "Severe"
            + ChatColor.WHITE + "]";
    
    /**
     * Warning type logging.
     */
    private static final String WARNING = ChatColor.WHITE + "[" + ChatColor.RED + "Warning" + ChatColor.WHITE
            + "]";

    /**
     * Title for the plugin when console logging.
     */
    public static final String PLUGIN_TITLE = ChatColor.YELLOW + "[" + ChatColor.BLUE + "SlimeChunkFinder"
            + ChatColor.YELLOW + "]";
    
    public static enum LogLevel
    {
    	Debug,
    	Info,
    	Severe,
    	Warning;
    }

    /**
     * Send logging message.
     *
     * @param level The level of logging to use.
     * @param message The message to log.
     */
    public static void log(LogLevel level, String message)
    {
    	// There is no default branch, and a null level throws NullPointerException at the switch.
    	switch(level)
    	{
    		case Debug:
    			debug(message);
    			break;
    		case Info:
    			info(message);
    			break;
    		case Severe:
    			severe(message);
    			break;
    		case Warning:
    			warning(message);
    			break;
    	}
    }
    
    /**
     * Send info logging message.
     *
     * @param logMsg The message to log.
     */
    public static void info(String logMsg) {
        // With a console sender the message gets the coloured prefixes. Otherwise it goes to the
        // plugin logger as plain text.
        if (Bukkit.getConsoleSender() != null) {
            Bukkit.getConsoleSender().sendMessage(PLUGIN_TITLE + INFO + logMsg);
        }
        else {
            log.info(logMsg);
        }
        
        // The file copy is written whichever console branch ran.
        physicalLog("[Info]" + logMsg);
    }
    
    /**
     * Send debug logging message.
     *
     * @param logMessage The message to log.
     */
    public static void debug(String logMessage) {
        // Debug output has no logger fallback. It reaches the console only when debugEnabled is
        // set, but the file gets it whenever loggingEnabled is true.
        if ((Bukkit.getConsoleSender() != null) && debugEnabled) {
            Bukkit.getConsoleSender().sendMessage(PLUGIN_TITLE + DEBUG + logMessage);
        }
        
        physicalLog("[Debug]" + logMessage);
    }
    
    /**
     * Send severe logging message.
     *
     * @param logMessage The message to log.
     */
    public static void severe(String logMessage) {
        if (Bukkit.getConsoleSender() != null) {
            Bukkit.getConsoleSender().sendMessage(PLUGIN_TITLE + SEVERE + logMessage);
        }
        else {
            log.severe(logMessage);
        }
        
        physicalLog("[Severe]" + logMessage);
    }
    
    /**
     * Send warning logging message.
     *
     * @param logMessage The message to log.
     */
    public static void warning(String logMessage) {
        if (Bukkit.getConsoleSender() != null) {
            Bukkit.getConsoleSender().sendMessage(PLUGIN_TITLE + WARNING + logMessage);
        }
        else {
            log.warning(logMessage);
        }
        
        physicalLog("[Warning]" + logMessage);
    }
    
    /**
     * Set logging enable state.
     *
     * @param enabled If true, logging will be enabled.
     */
    public static void setLoggingEnabled(boolean enabled) {
    	// This flag gates only the file log. Console output is unaffected.
    	loggingEnabled = enabled;
    }
    
    /**
     * Set debug logging enable state.
     * 
     * @param enabled If true, debug logging will be enabled.
     */
    public static void setDebugEnabled(boolean enabled) {
    	debugEnabled = enabled;
    }
    
    /**
     * Send message to physical log file.
     * 
     * @param message Message to send to log.
     */
    private static void physicalLog(String message) {
    	// Each line looks like "[MM/dd/yyyy HH:mm:ss][Info]message" in 24-hour time. Flushing per
    	// line puts it on disk without waiting for saveLog.
    	if (loggingEnabled) {
            Date date = new Date();
    		writer.println("[" + dateFormat.format(date) + "]" + message);
    		writer.flush();
    	}
    }
}
