package com.honeywell.honeywellXL10NextGen.deviceModes.common.station;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BWaitObject class is used for making a thread to wait till something important
 * happens and then lets go of the thread,
 * BWaitObject has notify thread function and waitThread function, Call notify
 * thread to release thread, waitThread to hold thread
 */
public class BWaitObject extends BObject {
	public static final Type TYPE = Sys.loadType(BWaitObject.class);

	public Type getType() {
		return TYPE;
	}

	
	public synchronized void waitTillNotified(int waitDuration) {
		try {
			wait(waitDuration);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	
	public synchronized void notifyWaitObject() {
		notify();
	}

	
	public synchronized String getWaitMessage() {
		return waitMessage;
	}

	
	public synchronized void setWaitMessage(String waitMessage) {
		this.waitMessage = waitMessage;
	}

	private String waitMessage;

	
	public synchronized void waitThread() {
		try {
			super.wait();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public BWaitObject() {
		resetFields();
	}

	/** Reset fields by setting them to their initial value. */
	private final void resetFields() {
		waitMessage = new String(defaultWaitMessage);
	}

	// Encoded string declarations
	private static final String defaultWaitMessage = decodeString(toDecodedChars(""));

	// single-character strings get their first character XORed an extra time
	private static char[] toDecodedChars(String encryptedString) {
		char[] decryptedChars = encryptedString.toCharArray();
		char[] localencStrings = decryptedChars;
		while (localencStrings.length < 2) {
			decryptedChars = localencStrings;
			localencStrings = decryptedChars;
			if (localencStrings.length == 0) {
				break;
			}
			decryptedChars = localencStrings;
			char[] cArray = decryptedChars;
			cArray[0] = (char) (cArray[0]
					^ '_');
			break;
		}
		return decryptedChars;
	}

	private static String decodeString(char[] chars) {
		/* start decrypt code */
		int len;

		char[] localChars = chars;
		len = ((char[]) localChars).length;

		for (int i = 0; i < len; i++) {

			localChars = chars;
			for (int j = ((i % 5) == 0) ? '@'
					: ((i % 5) == 1) ? 'o' : ((i % 5) == 2) ? '\u000f' : ((i % 5) == 3) ? 'W' : '_';
 ; ) {
				
				char cX = localChars[i];
				int encryptionValue = j ^ cX;
				localChars[i] = (char) encryptionValue;

				len = localChars.length;

				break;
			}
		}

		String decryptedString = new String(localChars);
		
		return decryptedString.intern();
	}

	/* end decrypt code */
}
