package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNci;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BApplVerNew;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import java.util.Map;
import javax.baja.control.BControlPoint;
import javax.baja.license.FeatureNotLicensedException;
import javax.baja.license.LicenseDatabaseException;
import javax.baja.lonworks.BDynamicDevice;
import javax.baja.lonworks.BLonComponent;
import javax.baja.lonworks.BNetworkConfig;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.LonException;
import javax.baja.lonworks.londata.BLonBoolean;
import javax.baja.lonworks.londata.BLonByteArray;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.proxy.BLonProxyExt;
import javax.baja.lonworks.util.LonFile;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.IllegalNameException;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Type;
import javax.baja.util.BUuid;
import javax.baja.util.ByteArrayUtil;

/** BLonSpyder	Spyder XL Based Controller Class. */

public class
BLonSpyder extends BDynamicDevice
	implements BILibItem
{
	//////////////////////////////////////////////////////////////////////////////////
	//
	//method	:	readFirmwareVersion
	//
	/**
	 *
	 * This method reads the firmware version of the controller as major.minor.build
	 *
	//////////////////////////////////////////////////////////////////////////////////
	**/
	public void readFirmwareVersion()
	{
		try
		{
			String strNvName    = strings[5];
			String strMajorName = strings[164];
			String strMinorName = strings[163];
			String strBuildName = strings[161];

			BLonComponent nv = (BNetworkVariable)getNv(BString.make(strNvName));
			BLonFloat major = (BLonFloat)nv.get(strMajorName);
			BLonFloat minor = (BLonFloat)nv.get(strMinorName);
			BLonFloat build = (BLonFloat)nv.get(strBuildName);

			// Each float field is taken as an int, for example 4.0, 2.0 and 17.0 give "4.2.17".
			// validateFunctionBlocksAgainstFirmware reads this field, so it must be set first.
			strFirmwareVersion = major.getInt() + "." + minor.getInt() + "." + build.getInt();
FunctionalBlockUIUtil.LOG.trace(strings[162] + strFirmwareVersion);
		}
		catch (Exception e)
		{
			// On failure the previous version string is kept.
			e.printStackTrace();
		}
	}

	//////////////////////////////////////////////////////////////////////////////////
	//
	//method	:	doDisableProxies
	//
	/**
	 *
	 * This method disables all the proxies of the component so they don't poll
	 *
	//////////////////////////////////////////////////////////////////////////////////
*/
	public void doDisableProxies(BString strFuncBlockName)
	{
		try
		{
FunctionalBlockUIUtil.LOG.trace(strings[250] + strFuncBlockName.getString());
			BLonComponent comp = (BLonComponent)get(strFuncBlockName.getString());

FunctionalBlockUIUtil.LOG.trace(strings[249]);
FunctionalBlockUIUtil.LOG.trace(strings[253]);
// Get all my proxies.
			BControlPoint[] proxies = comp.getProxies(false);
FunctionalBlockUIUtil.LOG.trace(strings[166] + comp);
FunctionalBlockUIUtil.LOG.trace(strings[247] + proxies);

			// With no proxies the method returns before the closing trace.
			if (proxies == null) // No proxies.
			{
				return;
			}
FunctionalBlockUIUtil.LOG.trace(strings[252] + proxies.length);

// Disable them all.
			for (int i = 0; i < proxies.length; i++)
			{
// Each proxy extension must be a BLonProxyExt. A failed cast stops the loop, and proxies already
// handled stay disabled.
FunctionalBlockUIUtil.LOG.trace(strings[251] + ((BLonProxyExt)proxies[i].getProxyExt() ).getName());
				((BLonProxyExt)proxies[i].getProxyExt() ).setEnabled(false);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

FunctionalBlockUIUtil.LOG.trace(strings[248]);

		return;
	}


	//////////////////////////////////////////////////////////////////////////////////
	//
	//method	:	doEnableProxies
	//
	/**
	 *
	 * This method enables all the proxies of the component for polling.
	 *
	//////////////////////////////////////////////////////////////////////////////////
*/
	public void doEnableProxies(BString strFuncBlockName)
	{
		try {
			// A missing child makes comp null. The failure is only printed, and the closing trace
			// still runs.
			BLonComponent comp = (BLonComponent)get(strFuncBlockName.getString());
FunctionalBlockUIUtil.LOG.trace(strings[269]);

// Get all my proxies.
			BControlPoint[] proxies = comp.getProxies(false);

			if (proxies == null) // No proxies.
			{
				return;
			}

// enable them all.
			for (int i = 0; i < proxies.length; i++)
			{
				((BLonProxyExt)proxies[i].getProxyExt() ).setEnabled(true);
			}

		}
		catch (Exception e)
{
		e.printStackTrace();

    }

FunctionalBlockUIUtil.LOG.trace(strings[270]);
    return;
	}

	//////////////////////////////////////////////////////////////////////////////////
	//
	//method	:	updateNetworkConfigValues
	//
	//@param:
	//
	/**
	 *
	 * This update NCI values for network configs.
	 *
	 *
	//////////////////////////////////////////////////////////////////////////////////
	**/

	public void updateNetworkConfigValues(boolean boolodemode)
	{
		BNetworkConfig boolconfig = null;
		// gets all children of the config class in this device, loading the class once
		Class configClass = networkConfigClass;
		if (configClass == null)
		{
			configClass = loadClass(strings[23], false);
			networkConfigClass = configClass;
		}
		Object[] descendants = getChildren(configClass);
		// get the BApplicationLogic component in the device
		applicationLogic = (BApplicationLogic)get(strings[17]);

		applicationLogic.getListOfNvs();
		Map mapNameToNci = BUtilityClass.getNetworkVariableMap(applicationLogic);

		for( int i = 0; i < descendants.length; i++ )
		{
			// Cast as a config
			boolconfig = (BNetworkConfig)descendants[i];
			String strconfigName = boolconfig.getName();
FunctionalBlockUIUtil.LOG.trace(strings[20] + strconfigName);

//Checking the nci name in the nci map
			BXL10NextGenNci nextgennci = (BXL10NextGenNci)mapNameToNci.get(strconfigName);
FunctionalBlockUIUtil.LOG.trace(strings[24] + nextgennci);
			if (nextgennci != null)
			{
FunctionalBlockUIUtil.LOG.trace(strings[22] + strconfigName);
				if (strconfigName != null)
				{
					if (boolodemode)
					{
						try
						{
							// look up the network config through getNv
							boolconfig = (BNetworkConfig)getNv(BString.make(strconfigName));
						}
						catch (Exception exc)
						{

							boolconfig = (BNetworkConfig)get(strconfigName);
						}
					}
					else
					{
						boolconfig = (BNetworkConfig)get(strconfigName);
					}
					if (boolconfig != null)
					{
						// The properties always come from the local child with this name, even
						// when boolconfig was fetched through getNv.
						Property[] arrayOfProperties = ((BNetworkConfig)get(((BNetworkConfig)descendants[i]).getName())).getPropertiesArray();

						Map tempMapNameToNci = mapNameToNci;
						String strpropName = "";
						for( int j = 0; j < arrayOfProperties.length; j++ )
						{
							// check the property type
						if ((arrayOfProperties[j].getType().getTypeName().equalsIgnoreCase(strings[18])) ||
								(arrayOfProperties[j].getType().getTypeName().equalsIgnoreCase(strings[25] )) ||
								(arrayOfProperties[j].getType().getSuperType().getTypeName().equalsIgnoreCase(strings[16])) )
							{
					// get the name of the property
								strpropName = arrayOfProperties[j].getName();
								BValue boolval = null;
								// get the value of the property
								boolval = nextgennci.get(strpropName);
								if (boolval!= null) // NCI field has a configured value
								{
									BIOPointInterface hpoint = null;

									// Handle BOrd link, or direct settings
									if (boolval instanceof BOrd)
									{
										// An ORD field is resolved against this station's
										// component space. The target must implement
										// BIOPointInterface.
										hpoint = (BIOPointInterface)((BOrd)boolval).resolve(getComponentSpace()).get();
									}
									else
										if (boolval instanceof BIOPointInterface)
									{
											hpoint =  ( BIOPointInterface)boolval;
									}
										else
											throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),strings[21]);

									updateNCIField((BNetworkConfig)boolconfig, strpropName, hpoint, tempMapNameToNci);
                                 }
								else
								{
FunctionalBlockUIUtil.LOG.trace(strpropName + strings[19] + strconfigName);
                                }
							}
						}
					}
				}
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////////
	//
	//method	:	updateNCIField
	//
	//@param:
	//
	/**
	 *
	 * This updates the facets of a Point from an NCI field
	 *
	 *
	//////////////////////////////////////////////////////////////////////////////////
	**/

	public void updateNCIField(BNetworkConfig bconfig, String stfieldname,  BIOPointInterface hpoint, Map nciMap)
	{
		String strNewValue = "";
		BValue val = bconfig.get(stfieldname);

		if (val != null)
		{
			if (val instanceof BLonFloat)
			{
				FunctionalBlockUIUtil.LOG.trace(strings[2]);
				strNewValue = val.toString();
			}
			else if (val instanceof BLonEnum)
			{
				FunctionalBlockUIUtil.LOG.trace(strings[0]);
				// Enums are stored by ordinal, for example the third enum value gives "2".
				strNewValue = Integer.toString(((BLonEnum)val).getEnum().getOrdinal());
			}
			else {
					// Field types other than float and enum leave the point untouched.
					return;
			}

			FunctionalBlockUIUtil.LOG.trace(strings[4] + strNewValue );
			BFacets pointFacets = hpoint.getFacets(false);
			// The point must already carry this facet. The original value is kept so the change
			// test below compares it with the converted value, not with the raw NCI value.
			String strPointUnits = pointFacets.get(strings[3]).toString();

			// reset the facets for the point
			hpoint.setFacets(false, BFacets.make(pointFacets, BFacets.make(strings[3], strNewValue)) );

			// The raw NCI value is written first so the conversion reads it from the point. The
			// result replaces it in the same facet.
			strNewValue =  BUtilityClass.convertToInternalUnit(hpoint);
			FunctionalBlockUIUtil.LOG.trace(strings[1] + strNewValue );
			// reset the facets for the point
			hpoint.setFacets(false, BFacets.make(hpoint.getFacets(false), BFacets.make(strings[3], strNewValue)) );

			// The units were changed
			if (strPointUnits.equalsIgnoreCase(strNewValue) == false)
			{
				if (nciMap != null)
				{
					// Now set the ncimodified flag
					BXL10NextGenNci ngnci =  ( BXL10NextGenNci)nciMap.get(bconfig.getName());
					// The NCI is flagged modified only when the point's unit facet actually
					// changed.
					if (ngnci != null) ngnci.setBNciModified(BLonBoolean.make(true));
				}
			}
		}
	}


	//	Enforce that the application logic component can't be renamed
	//

	 public void checkRename(Property p, String newName, Context cx)
	 {
		// The match ignores case and uses the same child name that the application logic is
		// fetched by.
		if (p.getName().equalsIgnoreCase(strings[17]))
		{
			throw new IllegalNameException(TYPE.getModule().getModuleName(),strings[264], null, null);
		}
	 }


	///////////////////////////////////////////////////////////////////////////////
	//
	//Method	:	validateFunctionBlocksAgainstFirmware
	//
	//@param	:	None
	//
	/**
	 * @return	:	boolean
	 * 					true  - if functionblocks match the firmware
	 * 					false - if fb are not supported in the firmware
	 *
	//////////////////////////////////////////////////////////////////////////////
	*/
	public boolean validateFunctionBlocksAgainstFirmware()
	{
		try
		{
			int indexOfFb       = 0;
			String strFBName    = null;

			// A new logger is created on every call.
			logger = new BLonSpyderLogger();

			applicationLogic = (BApplicationLogic)get(strings[17]);
			BComponent[] listOfFb = applicationLogic.getListOfFunctionBlocks();
			BXL10NextGenParser theParser = BXL10NextGenParser.getInstance();


			// Validation stops at the first failing block. Null entries are skipped, and an empty
			// list passes.
			for (indexOfFb = 0; indexOfFb < listOfFb.length; indexOfFb++)
			{
				if(listOfFb[indexOfFb] != null)
				{
					strFBName	= BUtilityClass.trimSpaces(listOfFb[indexOfFb].toString());
					// A null result means the block name is unknown. The result must parse as an
					// int: "-1" means this firmware does not support the block, and a non-numeric
					// result ends in the catch below and returns false.
					String strCheck = theParser.getFBID(strFBName,strFirmwareVersion, getFirmwareCheckEnabled());

					if (strCheck == null)
					{
FunctionalBlockUIUtil.LOG.error(strings[32]+strFBName);
						logger.logError(listOfFb[indexOfFb].getName() + ' ' + getLexicon().getText(strings[30]), getLexicon().getText(strings[33]));

						return false;
					}
					int id = Integer.parseInt(strCheck);

					if(-1 == id)
					{
FunctionalBlockUIUtil.LOG.error(strings[35]+strFBName);
						logger.logError(getLexicon().getText(strings[31]) + strFirmwareVersion +
										getLexicon().getText(strings[34]) + ' ' +listOfFb[indexOfFb].getName(), getLexicon().getText(strings[33]));

						return false;
					}
				}
			}

			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	// Compares the application on the controller with the local one and
	// flags the local one for compiling when they differ.
	private final void synchronizeApplication(BIApplication app)
	{
		String strAppUUID;

		try
		{

FunctionalBlockUIUtil.LOG.trace(strings[302]);
			// Both flags are cleared first, so an exception leaves neither one set.
			applicationUnchanged = false;
			applicationChanged = false;
// Type cast into BILibItem
			BILibItem libItem = (BILibItem) app;

			BXL10NextGenParser applicationParser = BXL10NextGenParser.getInstance();

// Check the UUID
			if(app.getUUID().compareTo("") == 0 )
				app.setUUID(BUuid.make().toString());
		strApplicationUUID = app.getUUID();

		  // Begin reading information
			int nFileElement = Integer.parseInt(applicationParser.getFileVariableDetails(app.getControllerModel(), strings[105])[3]);
			int nSize = Integer.parseInt(applicationParser.getFileVariableDetails(app.getControllerModel(), strings[105])[1]);

			LonFile file = LonFile.createFile(this);
			file.open(2, true, true);


			// The offset and length come from entries 3 and 1 of the file details for this
			// controller model. Four bytes beyond that length are read, and the whole buffer is
			// handed to BApplVerNew.
			byte[] data   = file.read(nFileElement, nSize + 4);
			file.close();


			BApplVerNew applVerNew = new BApplVerNew();
			applVerNew.fromNetBytes(data);

// Get the GUID
			BLonByteArray lba = applVerNew.getGuID();
         // Get the Revision Number
			nRevisionNumber = applVerNew.getRevisionNumber().getInt();

FunctionalBlockUIUtil.LOG.trace(strings[306] + lba);
			strAppUUID = ByteArrayUtil.toHexString(lba.getBytes());
FunctionalBlockUIUtil.LOG.trace(strings[299] + strAppUUID);

// Bring them to the same level

strApplicationUUID = new StringBuffer(strApplicationUUID).deleteCharAt(8).deleteCharAt(12).
	deleteCharAt(16).deleteCharAt(20).toString();

FunctionalBlockUIUtil.LOG.trace(strings[307] + strApplicationUUID);

	boolean boolGuidMatches = false;
	boolean boolcheckCompileError = false;

	if (strAppUUID.compareTo(strApplicationUUID) == 0)
		boolGuidMatches = true;


		if (((BApplicationLogic)app).getCompileStatus() == -1) boolcheckCompileError = true;

// If the Guids match and there are no Compile Errors and no dirty flag
	if ((boolGuidMatches == true) && (boolcheckCompileError == false) && (dirtyFlag == false))
	{
		if ((2 == ((BApplicationLogic)app).getCompileStatus()) || (3 == ((BApplicationLogic)app).getCompileStatus()) ||
				(-1 ==	((BApplicationLogic)app).getCompileStatus()))
		{

			GenerateNvs();
			setCompileFlag(0);
		}

		if (app.getModifiedFlag() == 1)
		{
FunctionalBlockUIUtil.LOG.trace(strings[300]);



			libItem.updateItemState();
			strApplicationUUID = app.getUUID();
FunctionalBlockUIUtil.LOG.trace(strings[303] + strApplicationUUID);
strApplicationUUID = new StringBuffer(strApplicationUUID).deleteCharAt(8).deleteCharAt(12).
	 deleteCharAt(16).deleteCharAt(20).toString();
			applicationChanged = true;
			applicationUnchanged=false;
		}
		else
		{
FunctionalBlockUIUtil.LOG.trace(strings[298]);
			applicationUnchanged=true;
			applicationChanged= false;
		}
	}
	else // Guids dont match, compile error or dirty flag
	{
FunctionalBlockUIUtil.LOG.trace(strings[301]);
			applicationChanged = true;
			applicationUnchanged=false;

			// The GUID is compared case-sensitively and without any normalising, so a letter-case
			// difference counts as a mismatch. A dirty flag alone skips this block and only marks
			// the NV RAM modified.
			if	((boolGuidMatches == false) || (boolcheckCompileError == true) || (configErrorFlag))
			{
FunctionalBlockUIUtil.LOG.trace(strings[308]);
			((BApplicationLogic)app).setCompileStatus(3);

			// Enable shortstack regeneration
			((BApplicationLogic)app).setShortStackFlag(true);

			// Clear the config error flag.
			configErrorFlag = false;
	   	}

			// Mark the NV RAM as modified.
			BUtilityClass.setControlNvRamModified(((BApplicationLogic)app), true);

		if (app.getModifiedFlag() == 1)
		{
                          // Notify that the application has been now changed.
			libItem.updateItemState();
			strApplicationUUID = app.getUUID();
FunctionalBlockUIUtil.LOG.trace(strings[303] + strApplicationUUID);
strApplicationUUID = new StringBuffer(strApplicationUUID).deleteCharAt(8).deleteCharAt(12).
	deleteCharAt(16).deleteCharAt(20).toString();
		}
  }
		FunctionalBlockUIUtil.LOG.trace(strings[305] + strApplicationUUID);
	}
	catch (LocalizableRuntimeException pe)
{
	    FunctionalBlockUIUtil.LOG.error(strings[304]);
    pe.printStackTrace();
	throw new LocalizableRuntimeException(getType().getModule().getModuleName(),pe.getMessage());

    }
	catch(Exception e)
		{
		e.printStackTrace();
		throw new LocalizableRuntimeException(getType().getModule().getModuleName(),e.getMessage());

		}
	}

	//////////////////////////////////////////////////////////////////////////////////
	//
	//method	:	doCheckBrandID
	//
	//@param:       fileName -> passed on to readDeviceBrand
	//
	/**
	 *
	 * Checks the Brand ID of the device against the Brand ID of the license.
	 * Depending on the device Brand ID it either returns, flags the
	 * application as dirty, or resets the license settings and throws.
	 *
	//////////////////////////////////////////////////////////////////////////////////
*/
	public void doCheckBrandID(BString fileName)
	{
BUtilityClass.LOG.trace(strings[74] + fileName);
		try
{
			  int varbrand;
	String strText;

			strText = getLicenseType();

BUtilityClass.LOG.trace(strings[65] + strText);

			if (strText.equalsIgnoreCase((strings[58])))
			{
				varbrand = 1;
			}
			else if (strText.equalsIgnoreCase((strings[62])))
			{
				varbrand = 2;
			}
			else if (strText.equalsIgnoreCase((strings[70])))
			{
				varbrand = 3;
			}
			else if (strText.equalsIgnoreCase((strings[67])))
			{
				varbrand = 4;
			}
			else if (strText.equalsIgnoreCase((strings[72])))
			{
				varbrand = 1;
			}
			else // Default this
			{
				varbrand = -1;
			}
FunctionalBlockUIUtil.LOG.trace(strings[59] + varbrand);

			nBrandID = varbrand;
			BUtilityClass.LOG.trace(strings[63] + nBrandID);
			// retrieving device BrandID
			nBrandID  = readDeviceBrand(fileName.getString());
BUtilityClass.LOG.trace(strings[73] + nBrandID);



			if(1 == nBrandID)
				 return;

BUtilityClass.LOG.trace(strings[69]);
			if (nBrandID == 0)
				return; // Default

BUtilityClass.LOG.trace(strings[60]);
			// Brands 1 and 0 have already returned. Any other value outside 2, 3 and 4 (for
			// example -1) marks the application dirty with a config error, which makes
			// synchronizeApplication set compile status 3 and request shortstack regeneration.
			// Brands 2, 3 and 4 leave the try block and reach the rejection at the end.
			if((4 != nBrandID) && (2  != nBrandID) && (3 != nBrandID))
			{
BUtilityClass.LOG.trace(strings[71]);
				this.dirtyFlag       = true;
				this.configErrorFlag = true;
				return;
			}
	}
	catch(FeatureNotLicensedException pe)
	{
		FunctionalBlockUIUtil.LOG.error(strings[64]);
    	pe.printStackTrace();

		if(pe.getMessage() !=null)
		{
			// Every failure path clears both license types and the product feature before
			// rethrowing, with the module name as the lexicon key.
			setWorkbenchLicenseType("");
			setStationLicenseType("");
			setProductFeature(false);
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(),pe.getMessage());
		}
		else
		{
			setWorkbenchLicenseType("");
			setStationLicenseType("");
			setProductFeature(false);
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(),strings[61]);
		}
	}
	catch( LicenseDatabaseException pe )
	{
		FunctionalBlockUIUtil.LOG.error(strings[64]);
		pe.printStackTrace();
		if(pe.getMessage() !=null)
		{
			setWorkbenchLicenseType("");
			setStationLicenseType("");
			setProductFeature(false);
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(),pe.getMessage());
		}
		else
		{
			setWorkbenchLicenseType("");
			setStationLicenseType("");
			setProductFeature(false);
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(),strings[61]);
		}
	}
	catch ( LocalizableRuntimeException pe)
	{
		FunctionalBlockUIUtil.LOG.error(strings[64]);
    	pe.printStackTrace();
		setWorkbenchLicenseType("");
		setStationLicenseType("");
		setProductFeature(false);
		throw new LocalizableRuntimeException(getType().getModule().getModuleName(),strings[68]);
	}
		catch(LonException fnle )
		{
				FunctionalBlockUIUtil.LOG.error(strings[64]);
				fnle.printStackTrace();
				setWorkbenchLicenseType("");
				setStationLicenseType("");
				setProductFeature(false);
				throw new LocalizableRuntimeException(getType().getModule().getModuleName(),strings[66]);
		}
		catch(Exception pe)
		{
			FunctionalBlockUIUtil.LOG.error(strings[64]);
			pe.printStackTrace();
			if(pe.getMessage() !=null)
			{
				setWorkbenchLicenseType("");
				setStationLicenseType("");
				setProductFeature(false);
				throw new LocalizableRuntimeException(getType().getModule().getModuleName(),pe.getMessage());
			}
			else
			{
				setWorkbenchLicenseType("");
				setStationLicenseType("");
				setProductFeature(false);
				throw new LocalizableRuntimeException(getType().getModule().getModuleName(),strings[61]);
			}
		}

		// The remaining device brands are rejected.
		setWorkbenchLicenseType("");
		setStationLicenseType("");
		setProductFeature(false);
		// This throw sits outside the try, so none of the catches above handle it.
		throw new LocalizableRuntimeException(getType().getModule().getModuleName(),strings[57]);
  }


	/*-------------------------------------------------------------
	 							Properties
	 --------------------------------------------------------------*/
	public String 				strFirmwareVersion;

	/*-------------------------------------------------------------
	 							Actions
	 --------------------------------------------------------------*/
	public static final Action getNv;
	public static final Action GenerateNvs;

	/*-------------------------------------------------------------
	 							Fields
	 --------------------------------------------------------------*/
	BApplicationLogic applicationLogic;

// Reference to Spyder Compiler

	ICompiler compiler;

// Keeping track of the UUID of the controller/Application


	public String strApplicationUUID;
	boolean initialized;
	public int       nBrandID;
	boolean applicationUnchanged;
	boolean applicationChanged;
	boolean dirtyFlag;
	boolean configErrorFlag;
	public int       nRevisionNumber;
	
	ISpyderLogger logger;

	static Class applicationLogicClass;
	static Class networkConfigClass;

	/**
	 * Names, type names and message keys are looked up by index here. Changing an index changes
	 * which name is used.
	 */
	private static final String[] strings;

	/*-------------------------------------------------------------
	 							Gui
	 --------------------------------------------------------------*/

	public static final Type TYPE;
	private static final BIcon icon;

}
