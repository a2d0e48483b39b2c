package com.honeywell.honeywellXL10NextGen.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.baja.sys.LocalizableRuntimeException;

/**
 *
 * EULAUtil.java
 * <p>
 * This utility has methods that help track if the user has 
 * agreed to the EULA of various modules
 */
public class EULAUtil {                         

	/**
	 * Get the file which holds the EULA status info, creating it if needed
	 * @param eulaDir - directory containing the EULA status file
	 * @param moduleName - name of the module to check status for
	 * @return File
	 */
	private static final File getEulaFile(String eulaDir, String moduleName)
	{
		File dumbFile = new File(eulaDir, strings[1]);
		if (!dumbFile.exists())
			dumbFile.mkdir();

		String filename = moduleName + strings[2];
		File file = new File(dumbFile, filename);
		
		try
		{
			if(!file.exists())
			{
				file.createNewFile();
			}
		}
		catch (SecurityException e)
		{
			throw new LocalizableRuntimeException(strings[3], BUtilityClass.lx.getText(strings[4]));
		}
		catch (IOException e)
		{
			BUtilityClass.LOG.trace(e.getMessage(), e);
		} 
		
		return file;
	}
	
	/**
	 * Gets the EULA status for a given module
	 * @param eulaDir - directory containing the EULA status file
	 * @param moduleName - Name of the module for which we want to check EULA status for
	 * @return the EULA status of a given module
	 */	 	
	public static boolean getEULAStatus(String eulaDir, String moduleName)
	{
		File dir = new File(eulaDir, strings[1]);
		String filename = moduleName.toUpperCase() + strings[2];
		File dumbFile = new File(dir, filename);
		
		if(dumbFile.exists())
		{
		  	Properties props = new Properties();
		  	FileInputStream fis;
		  	try
		  	{		  		
		  		fis = new FileInputStream(dumbFile);
				props.load(fis);
				fis.close();
			}
			catch (IOException e)
			{
			}

			String eulaStatus = props.getProperty(moduleName.toUpperCase());

			if(eulaStatus != null)
				return new Boolean(eulaStatus).booleanValue();
		}
		return false;
	}
	
	/**
	 * Sets the EULA status 
	 * @param eulaDir - directory containing the EULA status file
	 * @param moduleName - name of the module for which agree status is being set
	 * @param status - should be either 'true' or 'false' to indicate if user accepted the EULA
	 */
	public static void setEULAStatus(String eulaDir, String moduleName, String status)
	{
	
		File file = getEulaFile(eulaDir, moduleName.toUpperCase());
							
		try
		{
			FileOutputStream fos = new FileOutputStream(file);
			
			Properties props = new Properties();
			props.setProperty(moduleName.toUpperCase(), status);
			
			String comments = strings[0];
			props.store(fos, comments);
		
			fos.close();
		}
		catch (FileNotFoundException e)
		{
			BUtilityClass.LOG.trace(e.getMessage(), e);
		}
		catch (IOException e)
		{
			BUtilityClass.LOG.trace(e.getMessage(), e);
		}
	}
	
	
    private static final String[] strings = {
         xorCharsToString("".toCharArray()),
	xorCharsToString("".toCharArray()),
	xorCharsToString("".toCharArray()),
	xorCharsToString("".toCharArray()),
	xorCharsToString("".toCharArray())};



    private static String xorCharsToString(char xorBuf[])
    {
        for (int j = 0; j < xorBuf.length; j ++)
            switch (j % 5)
            {
                case 0:
                    xorBuf[j] ^= 2;
                    break;

                case 1:
                    xorBuf[j] ^= 95;
                    break;

                case 2:
                    xorBuf[j] ^= 102;
                    break;

                case 3:
                    xorBuf[j] ^= 109;
                    break;

                default:
                    xorBuf[j] ^= 8;
                    break;
            }

        return (new String(xorBuf)).intern();
    }

   
 
}
