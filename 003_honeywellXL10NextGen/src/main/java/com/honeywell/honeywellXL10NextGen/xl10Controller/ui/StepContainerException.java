package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

/**
 * Exception to be thrown whenever anything might be wrong with Step Container
 * 
 */
public class StepContainerException extends Exception
{

	private static final String defaultMessage;

	/* The default message is kept encoded and decoded when the class is loaded */
	static
	{
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 21;
					break;
				case 1:
					key = 89;
					break;
				case 2:
					key = 58;
					break;
				case 3:
					key = 16;
					break;
				default:
					key = 86;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		defaultMessage = new String(chars).intern();
	}

	private StepContainerException()
	{
		super(defaultMessage);
	}

	public StepContainerException(String message)
	{
		super(message);
	}
}
