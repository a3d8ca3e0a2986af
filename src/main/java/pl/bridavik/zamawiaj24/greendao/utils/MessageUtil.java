/*
 * Both checks allow editing or deleting a message only while it is not yet on the remote server.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import pl.bridavik.zamawiaj24.greendao.model.Message;

public class MessageUtil {
	public static boolean editableMessage(Message message) {
		return !message.getOnRemoteServer();
	}

	public static boolean canDelete(Message message) {
		return !message.getOnRemoteServer();
	}
}
