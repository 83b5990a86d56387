// Stand-in for the application server's message registry.
package jeus.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ErrorMsgManager {
	private static final List<String> messages = new ArrayList<String>();

	public static synchronized void init(Class<?> messageClass) {
		try {
			for (Field field : messageClass.getFields()) {
				if (field.getType() == int.class && field.getName().matches("_\\d+")) {
					field.setInt(null, messages.size());
					messages.add((String) messageClass.getField(field.getName() + "_MSG").get(null));
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getMessage(int id) {
		return messages.get(id);
	}
}
