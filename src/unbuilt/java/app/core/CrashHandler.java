/*
 * Installs itself as the default handler for uncaught exceptions unless Engine.exceptionHandling
 * is 0, and stores its class name in the sun.awt.exception.handler property. On a crash it sends a
 * "gexcept" report of message and stack trace to Engine.reportError and Engine.writeLog.
 */
package app.core;

public final class CrashHandler implements java.lang.Thread.UncaughtExceptionHandler
{
    /**
     * Sets this class as the default handler for uncaught exceptions.
     */
	
	public static void install() 
	{
		try {
            if( Engine.exceptionHandling == 0 ) return;
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
            Engine.setProperty("sun.awt.exception.handler", CrashHandler.class.getName());

		} catch(Throwable e) { }


	}

	
	
	@Override
	public final void uncaughtException(Thread t, Throwable e)
	{
		// Each step catches Throwable, so building or sending the report never throws out of the
		// handler; a null Throwable gives empty parts.
		try {
			String emsg =  "";
			try {
				emsg =  e != null ? e.getMessage() : "";
			} catch (Throwable ee) { emsg = ""; }
			String texc = "";
			try {
				texc =  e != null ? Engine.stackTrace(e) : "";
			} catch (Throwable ee) {}
			String report = "gexcept " + (emsg != null ? emsg : "null") + " " + texc;
			
			Engine.reportError(report);
			Engine.writeLog(report);
			
		} catch (Throwable ee) {}

	}

}
