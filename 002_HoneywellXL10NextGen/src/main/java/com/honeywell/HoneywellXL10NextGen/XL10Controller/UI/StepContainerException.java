/*
 * Checked exception for the step container methods. The public constructor takes a caller's
 * message, while the private no-argument one uses a default message decoded once in the static
 * block.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

/**
    StepContainerException is thrown by the IConfigurationStepContainer methods.
*/
public class StepContainerException extends Exception
{
  private static final String defaultMessage;

  // Decodes the stored default message
  static 
  {
    char[] chars = "".toCharArray();
    int cnt = 0;
    int maxcnt = chars.length;
    boolean flag = maxcnt > 1;
    while (true){
    	if (flag){
    		if (maxcnt <= cnt){
    		    break;
    		}
    		flag = false;
    	}
        int key;
        
        switch (cnt % 5)
        {
        case 0:
        	key=  46;
        	break;

        case 1:
        	key = 67;
        	break;

        case 2:
        	key = 69;
        	break;

        case 3:
        	key = 91;
        	break;

      	default:
      		key = 106;
      		break;
      	}
      	// Each char is XORed with a key that cycles every five positions.
      	chars[cnt] ^= key;
      	cnt++;
      
      	flag = maxcnt != 0;
    }
    defaultMessage = new String(chars).intern();
  }

  /**
   * Private, so only this class can raise the exception with the default message.
   */
  private StepContainerException(){
	    super(defaultMessage);
  }
  
  
  public StepContainerException(String message){
	  super(message);
  }
  
  
}
