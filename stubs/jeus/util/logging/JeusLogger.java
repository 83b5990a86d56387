// Stand-in for the application server's logger.
package jeus.util.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

import jeus.util.ErrorMsgManager;

public class JeusLogger extends Logger {
	private JeusLogger(String name) {
		super(name, null);
		setParent(Logger.getLogger(""));
	}

	public static Logger getLogger(String name) {
		return new JeusLogger(name);
	}

	public void log(Level level, int id, Object... params) {
		log(level, ErrorMsgManager.getMessage(id), params);
	}
}
