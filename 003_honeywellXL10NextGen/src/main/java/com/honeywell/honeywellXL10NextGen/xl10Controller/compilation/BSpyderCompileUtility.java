package com.honeywell.honeywellXL10NextGen.xl10Controller.compilation;

import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BISylkDevice;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceInfo;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkDeviceModel;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkModelInfo;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkUtility;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BCRCGenerator;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BChecksumGenerator;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IChecksumCRCGenerator;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.SpyderModels;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.download.ISpyderDownload;

import java.util.Iterator;
import java.util.Set;

import javax.baja.driver.BDevice;
import javax.baja.sys.BBlob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BBitSet;
import javax.baja.util.BUuid;

/**
  Provides various support methods for logic container compile.
*/

public class BSpyderCompileUtility extends BObject
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BSpyderCompileUtility.class);

  /* The type reference to the logic container for which this class
     provides various compile support methods. */
  ISpyderCompile spyderCompile;
  
  private final void clearSpyderCompile() { spyderCompile = null; }

  /**
    This method provides various logic container specific compilation
    steps and then calls the compiler object to compile the
    logic container.
    
    @param compiler
    	The interface to logic container compilers.
    @param stage
    	0 and 1 represents the first and the second stage compilation.
    @param export
    	Indicates whether the control will be compiled for export or not.
    @throws Exception
    	This catches any exceptions or errors generated during logic
    	container compile, performs any cleanup operations required and
    	then throws the exception again.
  */
public void compile( ICompiler compiler, int stage, boolean export ) throws Exception
  {
		try
		{
		// Get the Application Logic component from the device extn container
		BApplicationLogic objAppLogic = (BApplicationLogic)((BComponent)spyderCompile).get( strings[0] );
		
		//Cache the previous compile flag status.
		int nPrevCompileFlagStatus = spyderCompile.getCompileStatusFlag();
		
		// Generate the GUID on demand
		((ISpyderDevice)spyderCompile).generateGUID( objAppLogic );
		
		try
		{
			//Check the compile flags and if they require to regenerate network object, the do so
			if( ((ISpyderDownload)spyderCompile).checkGenerateNetObjFlagForDownload() || export )
			{
				if( ((BComponent)spyderCompile).get( strings[2] ) != null )
				{
					((BComponent)spyderCompile).remove( strings[2] );
				}
				
				boolean bFlag = ((ISpyderDevice)spyderCompile).checkForFlagsAndBackupBindings();
				
				try
				{
					generateNetworkObjects( compiler, stage );
				}
				finally
				{
				// restore the bindings backed up above, also when the generation failed
				if( bFlag )
				{
					((ISpyderDevice)spyderCompile).restoreBindings();
				}
				}
				
				// if flag is set then reset generateNetObj flag
				BUtilityClass.resetGenerateNetworkObjFlag((ISpyderDevice) spyderCompile);
			}
		}
		finally
		{
			//if NetworkObject has not been generated, add a blank one
			if( ((BComponent)spyderCompile).get( strings[2] ) == null )
			{
				((BComponent)spyderCompile).add(  strings[2],
												  new BComponent(),
												  4 );			
			}
		}
		
		//Call the compiler
		compiler.compile( (BDevice)spyderCompile, stage, export );
		
		//Update the device compile status based on the previous status
		if( nPrevCompileFlagStatus == 0 )
		{
			spyderCompile.setCompileStatusFlag( 0 );
			
			if( BCompilation.debugMode == true )
			{
				spyderCompile.setCompileStatusFlag( 4 );
			}
		}
		else
		{
			// The device previously had a compile status other than 0
			spyderCompile.setCompileStatusFlag( 4 );
		}

		//Reset the control NV RAM and NI change flags
		    BUtilityClass.setControlNvRamModified( objAppLogic, null, false );
		objAppLogic.setNIChangeFlag( null, false );
		}
		catch( Exception ex )
		{
			throw ex;
		}
		finally
		{
			//Clear the uploaded GUID property flag
			BUtilityClass.removeDownloadUploadProperty( (BComponent)spyderCompile );
		}
  }
  
  	/**
   	* Calls generateNetworkObjects() method of Compiler.
   	*
   	* @param	compiler The interface to logic container compilers.
   	* @param stage 0 and 1 represents the first and the second stage compilation.
   	*
   */
  public void generateNetworkObjects( ICompiler compiler, int stage ) throws Exception
  {
  		// Call base method of compiler
  		compiler.generateNetworkObjects( (ISpyderDevice)spyderCompile, stage );
  	
  		//get the default name of the control by calling getName( ) of the control
		String strControlName = ((BComponent)spyderCompile).getName(  );
		
		// Stick it to the dialog tag so that Navigation view would now show that name
		((BILibItem)spyderCompile).setItemName( strControlName );
  }
  
  	/**
   	* Finds out if the log container needs to be compiled or not.
   	*
   	* @return true if the logic container needs to be compiled; false otherwise.
   	*/
  public boolean checkCompileFlagStatus( )
  {
		//Check if the compile status flag is in error state or modified state
		if(		1 != spyderCompile.getCompileStatusFlag( )					&&
				3 != spyderCompile.getCompileStatusFlag( )					&&
				2 != spyderCompile.getCompileStatusFlag( )			&&
				-1 != spyderCompile.getCompileStatusFlag( )&&
				false == ((ISpyderDevice)spyderCompile).getNiChangeFlag( )						&&
				false == ((ISpyderDevice)spyderCompile).getControlNvRamFlag( )					&&
				1 != ((ISpyderDevice)spyderCompile).getAppModifiedFlag( )	&&
				-1 != ((ISpyderDevice)spyderCompile).getAppModifiedFlag( ) )
		{
			return false;
		}
		return true;
  }
  
  	/**
   	* Finds out if the log container has been compiled or not.
   	*
   	* @return true if the logic container has been compiled; false otherwise.
   	*/
  public static boolean isLogicCompiled( ISpyderDevice spyderDevice )
  {
		if( 4 != spyderDevice.getCompileStatusFlag( ) &&
				spyderDevice.getCompileStatusFlag( ) != 0 )
			{
				return false;
			}
		
		return true;
  }
  
  	/**
   	* Finds out if the log container needs to be compiled again.
   	*
   	* @return true if the logic container needs to be compiled; false otherwise.
   	*/
  public boolean checkCompile( ) throws Exception
  {
		if( !((ISpyderDevice)spyderCompile).getSpyderDataManager( ).isCompiledDataAvailable( ) || ( checkCompileFlagStatus( ) == true ) )
		{
			return ( true );
		}
		
		return ( false );
  }
  
    /**
    * Checks and generates GUID and updates the compile status.
    *
    * @param app The application logic to check.
    *
    */
  public void generateGUID( BIApplication app )
  {
		boolean bGUIMode = BCompilation.debugMode;
		
		try
		{
			//Cast the parent control to BILibItem. This is important
			BILibItem spyderLibItem = (BILibItem)app;
			
	   	 	// Check the GUID for application logic and if it's empty then create GUID
			if(app.getUUID( ).compareTo( new String("") ) == 0 )
			{
				app.setUUID( BUuid.make( ).toString( ) );
			} 
		
			// Check the guid for network folders
			BINIFolder[ ] objNIFolders = app.getNIFolders( );
			if( objNIFolders != null )
			{
				// in debug mode the first folder is checked before the bound
				for( int nCnt = 0; ( bGUIMode && nCnt == 0 ) || nCnt < objNIFolders.length; nCnt++ )
				{
					if( objNIFolders[nCnt].getNIuuid( ).compareToIgnoreCase( "" ) == 0 )
					{
						objNIFolders[nCnt].setNIuuid( BUuid.make( ).toString( ) );
					}
				}
 		}
			
		//Check the control compile status is return error, then set flag to modified
			boolean bStatus = false;
			if( -1 == ((BApplicationLogic)app).getCompileStatus( null ) )
			{
				bStatus = true; 
			}
			
		//Based on the flag value, set the Compile Flags.
			if( bStatus )
			{
				((BApplicationLogic)app).setCompileStatus( null, 3 );
				((BApplicationLogic)app).setNIChangeFlag( null, true );
				BUtilityClass.setControlNvRamModified( app, null, true );
			}
			
		
			/*If Application or Network Folder is modified or nicknames have been modified and needs compilaton, then
			  update the state of the parent control */
			if( 	 ( app.getModifiedFlag( ) == 1 ) 			|| 
					 ( app.getNIFolder( null ).getNIModifiedFlag( ) == 1 ) 	||
					 ( ((BApplicationLogic)app).getNIChangeFlag( null ) ) )
			{
				//To set the parent control state
				spyderLibItem.updateItemState( );
			}
		}
		catch( Exception ex )
		{
			throw new LocalizableRuntimeException( strings[1], ex.getMessage( ) );
		}
		return;		
  }
  
    /**
    * Compare the byte array's and update the bitmap if they differ
    *
    * @param binBlobWS The current blob in workspace
    * @param binBlobFW The device blob
    * @param nInstanceBitCount The bit to set in the bitmap
    * @param bBFInfo The bitmap
    *
    */
  public static BBitSet compareBytesAndUpdateFlag( BBlob binBlobWS, BBlob binBlobFW, int nInstanceBitCount,
																	  							BBitSet bBFInfo )
	{
			//Check if the workspace blob has been modified, if yes then set bit's in bitmap
			if( !( binBlobWS.equals( binBlobFW ) ) )
			{
					bBFInfo = BUtilityClass.makeBitSet( bBFInfo, nInstanceBitCount, true );
			}
			
			return bBFInfo;
	}
	
	/**
   	* Retrieves instance of specific checksum crc generator based on controller model
   	* 
   	*/
	public static IChecksumCRCGenerator getChecksumCRCGenerator(ISpyderCompile spyderCompile) {
		//getting current model type
		String currentControllerModel = ((ISpyderDevice)spyderCompile).getControllerModel();
		if(BUtilityClass.isSpyder1Model(currentControllerModel)) {
			return new BCRCGenerator();
		}
		else {
			return new BChecksumGenerator();
		}
	}
	
	
	/**
   	* Function to calculate the firmware model id that should be used for compile based on the in the controlled devices in configuration.
   	*/
	public int getFwModelAsPerConfiguration( ISpyderDevice spyderObj )
	{
		boolean debugMode = BCompilation.debugMode;

		SpyderModels models = spyderObj.getSpyderModels( );

		// If already upgraded completed then send back this
		int fwModel = models.getLatestModelId( spyderObj.getControllerModel( ) );
		if( fwModel == spyderObj.getCompiledFwModel( ) )
		{
			return fwModel;
		}

		// Get the Application Logic component from the device extn container
		BApplicationLogic objAppLogic = (BApplicationLogic)((BComponent)spyderObj).get( strings[0] );

		// Find the list of SYLK devices
		BISylkDevice[] sylkDevices = SylkUtility.getAllSylkDevices( objAppLogic );

		// Find the max device models supported in the configuration
		SylkModelInfo configuredDevices = new SylkModelInfo();

		// in debug mode the first device is read before the bound
		for( int i=0; ( debugMode && i == 0 ) || i<sylkDevices.length; i++ )
		{
			BISylkDevice sylkDevice = sylkDevices[ i ];
			//build sylk models
			BSylkDeviceInfo deviceInformation = sylkDevice.getDeviceInfo( );
			SylkDeviceModel deviceModel = new SylkDeviceModel();

			deviceModel.setSylkDeviceName( deviceInformation.getModel().getTag() );
			deviceModel.setMajorType( deviceInformation.getDeviceTypeMajor() );
			deviceModel.setMinorType( deviceInformation.getDeviceTypeMinor() );

			configuredDevices.addSylkDeviceModel( deviceModel );
		}
		configuredDevices.setMaxDevicesSupported( sylkDevices.length );

		// Check for supported model ids and find the lowest supported model id
		int modelId = -1;

		Set modelIDs = models.getAllModelId( spyderObj.getControllerModel( ) );
		for( Iterator iterator = modelIDs.iterator(); iterator.hasNext(); )
		{
			int nModelId = ((Integer)iterator.next()).intValue();
			SylkModelInfo sylkInfoForModel = objAppLogic.getModelInfo( objAppLogic.getControllerModel( ), nModelId ).getSylkModelInfo();
			boolean compatible  = false;
			if( sylkInfoForModel != null )
			{
				compatible = sylkInfoForModel.isCompatible( configuredDevices );
			}
			if( compatible && ( -1 == modelId || nModelId < modelId ) )
			{
				modelId = nModelId;
			}
		}

		return modelId;
	}
	
	/**
   	* Function to calculate the firmware model id that should be used for compile based on the in the controlled devices in configuration.
   	* Checks for compile status and the passed fw model
   	*/
	public int checkAndGetFwModel( ISpyderDevice spyderObj, int fwModel )
	{
		// if already compiled then return already compiled fw version
		if( 4 == spyderObj.getCompileStatusFlag( ) ||
			spyderObj.getCompileStatusFlag( ) == 0 )
			{
				return spyderObj.getCompiledFwModel( );
			}

		return (-1 == fwModel ) ? getFwModelAsPerConfiguration( spyderObj ) : fwModel;
		
	}

    /**
    * Constructor, instantiates the spyder compile reference member
    *
    * @param pSpyderCompile Reference to spyder compile object

    */
  public BSpyderCompileUtility( ISpyderCompile pSpyderCompile )
  {
		clearSpyderCompile( );
  		spyderCompile = pSpyderCompile;
  }

  private static char[] decodeChars( String s )
  {
		char[] cs = s.toCharArray( );
		// single character strings get an extra xor
		if( cs.length < 2 )
		{
			cs[0] ^= 0x22;
		}
		return cs;
  }

  private static String decodeString( char[] cs )
  {
		for( int i = 0; i < cs.length; i++ )
		{
			int key;
			switch( i % 5 )
			{
				case 0:
					key = 34;
					break;
				case 1:
					key = 45;
					break;
				case 2:
					key = 52;
					break;
				case 3:
					key = 93;
					break;
				default:
					key = 34;
					break;
			}
			cs[i] = (char)( cs[i] ^ key );
		}
		return new String( cs ).intern( );
  }
  
    // Private Strings
    private static final String[] strings = new String[]
{
//0
decodeString( decodeChars( "" ) ),
//1
decodeString( decodeChars( "" ) ),
//2
decodeString( decodeChars( "" ) )
};}
