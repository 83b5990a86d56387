/*
 * Declares this module's log messages: each entry pairs an int id field, a logging Level and a
 * pattern whose {0}, {1}, {2} placeholders take call arguments, and the static block registers the
 * class with ErrorMsgManager when it is first loaded.
 */
package com.renmeno.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage;

public class JeusMessage_KubeSupport extends JeusMessage {
	public static final String moduleName = "JeusKubeProvider";

	public static int _000;
	public static final Level _000_LEVEL = Level.INFO;
	/**
	 * The bare pattern logs its single argument as is; KubeProvider passes an exception message
	 * through it.
	 */
	public static final String _000_MSG = "{0}";

	public static int _001;
	public static final Level _001_LEVEL = Level.INFO;
	public static final String _001_MSG = "JSON is not a map: {0}";

	public static int _002;
	public static final Level _002_LEVEL = Level.INFO;
	public static final String _002_MSG = "JSON object is missing property \"items\": {0}";

	public static int _003;
	public static final Level _003_LEVEL = Level.INFO;
	public static final String _003_MSG = "\"Skipping pod {0} since it has no IP or it \"";

	public static int _004;
	public static final Level _004_LEVEL = Level.INFO;
	public static final String _004_MSG = "\"Skipping pod {0} since it is not RUNNING\"";

	public static int _005;
	public static final Level _005_LEVEL = Level.INFO;
	public static final String _005_MSG = "getPods({0}, {1}) = {2}";

	static {
		ErrorMsgManager.init(JeusMessage_KubeSupport.class);
	}
}
