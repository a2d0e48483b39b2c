/*
 * Reads two XML descriptions of network variables, one of mandatory NVs and one of fixed NVs, and
 * answers queries about them or builds NVI, NVO and NCI objects from them. Each file is found
 * through an ord path given to a constructor, parsed on first use and cached in an instance field
 * that most query methods share, so whichever method runs first pays for the parse. Lookups
 * descend from the cached root into the FIXED_NV or MANDATORY_NV child, then into each NV element,
 * its attributes and its field container. generateFixedNV takes each fixed NV element, picks
 * createNVI, createNVO or createNCI by its type attribute, and adds each result to a points folder
 * under a unique escaped name. The creators build objects through BNVManager and then register
 * memory and units with the resource manager, so that manager must be supplied through the
 * three-argument constructor before anything is created.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.IValidator;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BNVManager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BNvUnitsParser;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNci;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNvi;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNvo;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.util.BUniqueNameGenerator;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;

import java.io.InputStream;

import javax.baja.file.BIFile;
import javax.baja.lonworks.enums.BLonServiceType;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.enums.BHalign;
import javax.baja.util.Array;
import javax.baja.xml.XElem;
import javax.baja.xml.XException;
import javax.baja.xml.XParser;

/**
 * Utility class to create the fixed type nv objects (NVI, NVO and NCI).
 */
public class BFixedNvGenerator extends BComponent{

	
	/**
	 * Assigned in the static initializer from the class that selfClass names, so it exists before
	 * any instance does; getType hands it to the framework.
	 */
	public static final Type TYPE;
	
	public Type getType() 
	{
		  return TYPE;
	}
	
	/**
	 * Names of the top-level children the XML lookups descend into; filled once by the static
	 * initializer. ALARM_INHIBIT is only returned as an NV name by getAlarmInhibitNVName.
	 */
	public static final String ALARM_INHIBIT;
	public static final String MANDATORY_NV;
	public static final String CUSTOM_NV;
	public static final String FIXED_NV;
	/**
	 * Holds 48 element names, attribute names, attribute values and log prefixes, filled by the
	 * static initializer and used by index throughout. Index 7 is the type attribute, and entries
	 * 17, 6, 16 and 42 are the type values that generateFixedNV and getMandatoryNvTypeList match
	 * it against.
	 */
	private static final String[] strings = new String[48];
	/**
	 * Parsed root of the mandatory-NV file, or null until a method first parses it; a failed parse
	 * leaves it null, so the next call tries again.
	 */
	private XElem mandatoryNvXml;
	/**
	 * Parsed root of the fixed-NV file, loaded lazily like mandatoryNvXml; generateFixedNV and
	 * every fixed-NV query reuse this one tree.
	 */
	private XElem fixedNvXml;
	/**
	 * Shared by both loaders; it holds the stream of whichever file was opened last.
	 */
	private InputStream xmlStream;
	/**
	 * Ord strings resolved with BOrd.make(...).get() and cast to BIFile; both are set only by the
	 * constructors.
	 */
	private String mandatoryNvPath;
	String fixedNvPath;
	/**
	 * Maps a unit name to its unit category for each field; fetched from BUtilityClass on first
	 * need by generateFixedNV or a creator.
	 */
	BNvUnitsParser unitsParser;
	/**
	 * Set only by the three-argument constructor. generateFixedNV and the three creators
	 * dereference it, so instances built with the two-argument constructor can answer queries but
	 * cannot create NVs.
	 */
	BIResourceManager resourceManager;
	
	/**
	 * Counts the direct children of FIXED_NV. Any failure, such as an unreadable file or a parse
	 * error, is printed and 0 is returned, so 0 can mean either "none" or "could not read".
	 */
	public int getNumberOfFixedNVs()
	{
		int number_of_fixedNvs = 0;
		try{
			if(fixedNvXml == null){
				BIFile fixedNVFile = (BIFile)BOrd.make(fixedNvPath).get();
				xmlStream = fixedNVFile.getInputStream();
				fixedNvXml = XParser.make(xmlStream).parse();
			}
			XElem[] fixedNVList = fixedNvXml.elem(FIXED_NV).elems();
			number_of_fixedNvs = fixedNVList.length;
		}catch(Exception e){
			e.printStackTrace();
		}
		return number_of_fixedNvs;
	}
	
	/**
	 * Counts the direct children of MANDATORY_NV; a failure is printed and reported as 0, as in
	 * getNumberOfFixedNVs.
	 */
	public int getNumberOfMandatoryNVs()
	{
		int number_of_mandatoryNvs = 0;
		try{
			if(mandatoryNvXml == null){
				BIFile mandatoryNVFile = (BIFile)BOrd.make(mandatoryNvPath).get();
				xmlStream = mandatoryNVFile.getInputStream();
				mandatoryNvXml = XParser.make(xmlStream).parse();
			}
			XElem[] mandatoryNVList = mandatoryNvXml.elem(MANDATORY_NV).elems();
			number_of_mandatoryNvs = mandatoryNVList.length;
		}catch(Exception e){
			e.printStackTrace();
		}
		return number_of_mandatoryNvs;
	}
	
	/**
	 * True only when FIXED_NV has a direct child whose element name equals nvName exactly. A
	 * failure is logged with prefix strings[9] and reported as false.
	 */
	public boolean isFixedNV(String nvName)
	{
		boolean fixedNV = false;
		try{
			if(fixedNvXml == null){
				BIFile fixedNVFile = (BIFile)BOrd.make(fixedNvPath).get();
				xmlStream = fixedNVFile.getInputStream();
				fixedNvXml = XParser.make(xmlStream).parse();
			}
			if(fixedNvXml.elem(FIXED_NV).elem(nvName) != null){
				fixedNV = true;
			}
		}catch(Exception e){
			BUtilityClass.LOG.trace(strings[9] + e);
		}
		return fixedNV;
	}
	
	/**
	 * Looks for a fixed NV that has any field whose strings[40] attribute equals pvid in
	 * hexadecimal. Integer.toHexString gives lower case with no prefix or padding, for example
	 * 6699 gives "1a2b" and -1 gives "ffffffff". The match ignores case, so "1A2B" in the file
	 * matches, but "01a2b" does not.
	 */
	public boolean isFixedNV(int pvid)
	{
		boolean fixedNV = false;
		XElem fixedParamListXml = null;
		XElem[] nvListXml;
		XElem[] nvFieldsXml;
		String hexPVID;
		
		try
		{
			hexPVID = Integer.toHexString( pvid);
			BUtilityClass.LOG.trace(strings[43] + hexPVID);
			
			if( fixedNvXml == null)
			{
				BIFile fixedNVFile = (BIFile)BOrd.make( fixedNvPath).get();
				xmlStream= fixedNVFile.getInputStream();
				fixedNvXml= XParser.make( xmlStream).parse();
			}
			
			fixedParamListXml= fixedNvXml.elem( FIXED_NV);
			nvListXml= fixedParamListXml.elems();
			
			for( int i= 0; i< nvListXml.length; i++)
			{
				// Each NV element keeps its fields inside the child named strings[2]; the
				// attribute strings[40] of each field holds the id being compared.
				nvFieldsXml= nvListXml[i].elem( strings[2]).elems();
				
				for( int j= 0; j < nvFieldsXml.length; j++)
				{
					if( nvFieldsXml[j].get( strings[40]).compareToIgnoreCase( hexPVID) == 0)
					{
						BUtilityClass.LOG.trace(strings[39]);
						fixedNV= true;
						break;
					}
				}
				// Stops the outer scan too, so the first matching field in document order decides
				// the result.
				if( fixedNV)
					break;
			}
		}
		catch( Exception e)
		{
			BUtilityClass.LOG.trace( strings[9] + e);
		}
		return( fixedNV);
	}
	
	/**
	 * Runs the same hex search as isFixedNV(int) but returns the element name of the first
	 * matching field, or null when no field matches or reading fails.
	 */
	public String getFixedNVFieldNamefromPVID(int pvid)
	{
		String fixedNVFieldName = null;
		XElem fixedParamListXml = null;
		XElem[] nvListXml;
		XElem[] nvFieldsXml;
		String hexPVID;
		
		try
		{
			hexPVID = Integer.toHexString( pvid);
			if( fixedNvXml == null)
			{
				BIFile fixedNVFile = (BIFile)BOrd.make( fixedNvPath).get();
				xmlStream= fixedNVFile.getInputStream();
				fixedNvXml= XParser.make( xmlStream).parse();
			}
			
			fixedParamListXml= fixedNvXml.elem( FIXED_NV);
			nvListXml= fixedParamListXml.elems();
			
			for( int i= 0; i< nvListXml.length; i++)
			{
				nvFieldsXml= nvListXml[i].elem( strings[2]).elems();
				
				for( int j= 0; j < nvFieldsXml.length; j++)
				{
					if( nvFieldsXml[j].get(strings[40]).compareToIgnoreCase(hexPVID) == 0)
					{
						BUtilityClass.LOG.trace(strings[39]);
						fixedNVFieldName = nvFieldsXml[j].name();
						break;
					}
				}
				if( fixedNVFieldName != null)
					break;
			}
		}
		catch( Exception e)
		{
			BUtilityClass.LOG.trace( strings[9] + e);
		}
		return fixedNVFieldName;
	}
	
	/**
	 * True only when MANDATORY_NV has a child named exactly nvName; failures are logged with
	 * prefix strings[14] and give false.
	 */
	public boolean isMandatoryNV(String nvName)
	{
		boolean mandatoryNV = false;
		try{
			if(mandatoryNvXml == null){
				BIFile mandatoryNVFile = (BIFile)BOrd.make(mandatoryNvPath).get();
				xmlStream = mandatoryNVFile.getInputStream();
				mandatoryNvXml = XParser.make(xmlStream).parse();
			}
			if(mandatoryNvXml.elem(MANDATORY_NV).elem(nvName) != null){
				mandatoryNV = true;
			}
		}catch(Exception e){
			BUtilityClass.LOG.trace(strings[14] + e);
		}
		return mandatoryNV;
	}
	
	/**
	 * Builds one short for each mandatory NV, in document order, from the value of its strings[41]
	 * child parsed as hexadecimal, so "1F" gives 31. Short.parseShort rejects values above 7FFF,
	 * so "8000" throws. Because the array is already assigned when the loop runs, a failure
	 * returns it partly filled, with zeros after the failing NV.
	 */
	public short[] getMandatorySnvtStructData()
	{
		short[] cfgSnvtData = null;
		try{
			if(mandatoryNvXml == null){
				BIFile mandatoryNVFile = (BIFile)BOrd.make(mandatoryNvPath).get();
				xmlStream = mandatoryNVFile.getInputStream();
				mandatoryNvXml = XParser.make(xmlStream).parse();
			}
			XElem[] mandatoryNVList = mandatoryNvXml.elem(MANDATORY_NV).elems();
			cfgSnvtData = new short[mandatoryNVList.length];
			if(cfgSnvtData.length != 0){
				for(int cnt = 0; cnt < cfgSnvtData.length; cnt++){
					cfgSnvtData[cnt] = Short.parseShort(mandatoryNVList[cnt].elem(strings[41]).get(""),16);
				}
			}
		}catch(Exception e){
			BUtilityClass.LOG.trace(strings[14] + e);
		}
		return cfgSnvtData;
	}
	
	/**
	 * Returns one row for each mandatory NV, holding its strings[37] child's children parsed as
	 * hexadecimal shorts. Rows can differ in length. When parsing fails the partly built array is
	 * returned, and the rows not yet reached stay null.
	 */
	public short[][] getMandatoryExtRecData()
	{
		short[][] extRecData = null;
		try{
			if(mandatoryNvXml == null){
				BIFile mandatoryNVFile = (BIFile)BOrd.make(mandatoryNvPath).get();
				xmlStream = mandatoryNVFile.getInputStream();
				mandatoryNvXml = XParser.make(xmlStream).parse();
			}
			XElem[] mandatoryNVList = mandatoryNvXml.elem(MANDATORY_NV).elems();
			extRecData = new short[mandatoryNVList.length][];
			for(int cnt = 0; cnt < mandatoryNVList.length; cnt++){
				XElem[] mandatoryExtDataList = mandatoryNVList[cnt].elem(strings[37]).elems();
				extRecData[cnt] = new short[mandatoryExtDataList.length];
				for(int nextCnt  = 0; nextCnt < mandatoryExtDataList.length; nextCnt++){
					extRecData[cnt][nextCnt] = Short.parseShort(mandatoryExtDataList[nextCnt].get(""),16);
				}
			}
		}catch(Exception e){
			BUtilityClass.LOG.trace(strings[36] + e);
		}
		return extRecData;
	}
	
	/**
	 * Finds the first fixed NV whose strings[38] attribute parses to 1 and returns its name, then
	 * its first field's unit name (strings[5]) and type (strings[3]). Integer.parseInt throws on a
	 * missing or non-numeric attribute, which ends the scan and returns null. It also returns null
	 * when no NV qualifies.
	 */
	public String[] getManualModeNVDetails()
	{
		String manualModeNVDetails[] = new String[3];
		try{
			if(fixedNvXml == null){
				BIFile fixedNVFile = (BIFile)BOrd.make(fixedNvPath).get();
				xmlStream = fixedNVFile.getInputStream();
				fixedNvXml = XParser.make(xmlStream).parse();
			}
			XElem[] fixedNVList = fixedNvXml.elem(FIXED_NV).elems();
			for(int cnt = 0; cnt < fixedNVList.length; cnt++){
				if(1 == Integer.parseInt(fixedNVList[cnt].get(strings[38]))){
					manualModeNVDetails[0] = fixedNVList[cnt].name();
					XElem[] nvFieldList = fixedNVList[cnt].elem(strings[2]).elems();
					manualModeNVDetails[1] = nvFieldList[0].get(strings[5]);
					manualModeNVDetails[2] = nvFieldList[0].get(strings[3]);
					return manualModeNVDetails;
				}else{
					continue;
				}
			}
		}catch(Exception e){
			BUtilityClass.LOG.trace(strings[9] + e);
		}
		return null;
	}

	/**
	 * Like getManualModeNVDetails, but the flag is strings[8] and the NV's type must also equal
	 * strings[17], the value that generateFixedNV sends to createNVI. The first NV that meets both
	 * tests wins.
	 */
	public String[] getTimeSetDetails()
	{
		String timeSetDetails[] = new String[3];
		try{
			if(fixedNvXml == null){
				BIFile fixedNVFile = (BIFile)BOrd.make(fixedNvPath).get();
				xmlStream = fixedNVFile.getInputStream();
				fixedNvXml = XParser.make(xmlStream).parse();
			}
			XElem[] fixedNVList = fixedNvXml.elem(FIXED_NV).elems();
			for(int cnt = 0; cnt < fixedNVList.length; cnt++){
				if(1 == Integer.parseInt(fixedNVList[cnt].get(strings[8]))){
					if(fixedNVList[cnt].get(strings[7]).compareToIgnoreCase(strings[17]) == 0){
						timeSetDetails[0] = fixedNVList[cnt].name();
						XElem[] nvFieldList = fixedNVList[cnt].elem(strings[2]).elems();
						timeSetDetails[1] = nvFieldList[0].get(strings[5]);
						timeSetDetails[2] = nvFieldList[0].get(strings[3]);
						return timeSetDetails;
					}
				}else{
					continue;
				}
			}
		}catch(Exception e){
			BUtilityClass.LOG.trace(strings[9] + e);
		}
		return null;
	}

	/**
	 * Same search as getTimeSetDetails, except that the type must equal strings[6], the value that
	 * generateFixedNV sends to createNVO.
	 */
	public String[] getTimeDetails()
	{
		String timeSetDetails[] = new String[3];
		try{
			if(fixedNvXml == null){
				BIFile fixedNVFile = (BIFile)BOrd.make(fixedNvPath).get();
				xmlStream = fixedNVFile.getInputStream();
				fixedNvXml = XParser.make(xmlStream).parse();
			}
			XElem[] fixedNVList = fixedNvXml.elem(FIXED_NV).elems();
			for(int cnt = 0; cnt < fixedNVList.length; cnt++){
				if(1 == Integer.parseInt(fixedNVList[cnt].get(strings[8]))){
					if(fixedNVList[cnt].get(strings[7]).compareToIgnoreCase(strings[6]) == 0){
						timeSetDetails[0] = fixedNVList[cnt].name();
						XElem[] nvFieldList = fixedNVList[cnt].elem(strings[2]).elems();
						timeSetDetails[1] = nvFieldList[0].get(strings[5]);
						timeSetDetails[2] = nvFieldList[0].get(strings[3]);
						return timeSetDetails;
					}
				}else{
					continue;
				}
			}
		}catch(Exception e){
			BUtilityClass.LOG.trace(strings[9] + e);
		}
		return null;
	}
	
	public String getAlarmInhibitNVName()
	{
		return(ALARM_INHIBIT);
	}

	/**
	 * Creates an object for each fixed NV in the file and adds it to pointsFolder. A parse failure
	 * is only logged; if the tree is still null afterwards, nothing is added. Only XException is
	 * caught in the main loop, so exceptions thrown inside the creators, such as
	 * NumberFormatException from a bad number attribute, reach the caller.
	 */
	public void generateFixedNV(BComponent pointsFolder)
	{
		BXL10NextGenNvi nvi = null;
		BXL10NextGenNvo nvo = null;
		BXL10NextGenNci nci = null;
		XElem[] fixedNvList = null;
		try{
			if(fixedNvXml == null){
				BIFile fixedNviFile = (BIFile)BOrd.make(fixedNvPath).get();
				xmlStream = fixedNviFile.getInputStream();
				fixedNvXml = XParser.make(xmlStream).parse();
			}
		}catch (Exception e){
			BUtilityClass.LOG.trace(strings[9] + e);
		}
		// Fetched here as well as in the creators, so that every creator called below finds it
		// already set.
		unitsParser = BUtilityClass.getXMLUnitsParserObject();
		XElem[] nvListXml = null;
		int idx = 0;
		boolean fixedParamFound = false;
		try {
			if(fixedNvXml != null){
				nvListXml = fixedNvXml.elems();
				for(idx = 0; idx < nvListXml.length; idx++){
					// Finds FIXED_NV by scanning the root's children and ignoring case, whereas
					// the query methods use elem(FIXED_NV) and need the exact name.
					if(nvListXml[idx].name().equalsIgnoreCase(FIXED_NV)){
						fixedParamFound = true;
						break;
					}
				}
				if(fixedParamFound){
					fixedNvList = nvListXml[idx].elems();
					for(int nviListIdx = 0; nviListIdx < fixedNvList.length; nviListIdx++){
						String nviType = fixedNvList[nviListIdx].get(strings[7]);
						// A fresh generator for each element, built with false.
						BUniqueNameGenerator uniqueNameGenerator = new BUniqueNameGenerator(false);
						// The type attribute picks the creator: strings[17] gives an NVI,
						// strings[6] an NVO and strings[16] an NCI. An element of any other type
						// is skipped, and so is one whose creator returns null.
						if(nviType.compareToIgnoreCase(strings[17]) == 0){
							nvi = createNVI(fixedNvList[nviListIdx]);
							if(nvi != null){
								String nviNameWoInstance = fixedNvList[nviListIdx].name();
								// The existing NV names are read again from the application for
								// each element, taking the element name as the base. The first
								// generated name is escaped with SlotPath.escape so that it can
								// serve as a slot name.
								pointsFolder.add(SlotPath.escape((String)(uniqueNameGenerator.generateUniqueName(((BIApplication)((BComponent)resourceManager).getParent()).getAllMandatoryFixedAndCustomNvNames(),nviNameWoInstance)).get(0)),nvi,4,null);
							}
						}else if(nviType.compareToIgnoreCase(strings[6]) == 0){
							nvo = createNVO(fixedNvList[nviListIdx]);
							if(nvo != null){
								String nvoNameWoInstance = fixedNvList[nviListIdx].name();
								pointsFolder.add(SlotPath.escape((String)(uniqueNameGenerator.generateUniqueName(((BIApplication)((BComponent)resourceManager).getParent()).getAllMandatoryFixedAndCustomNvNames(),nvoNameWoInstance)).get(0)),nvo,4,null);
							}
						}else if(nviType.compareToIgnoreCase(strings[16]) == 0){
							nci = createNCI(fixedNvList[nviListIdx]);
							if(nci != null){
								String nciNameWoInstance = fixedNvList[nviListIdx].name();
								pointsFolder.add(SlotPath.escape((String)(uniqueNameGenerator.generateUniqueName(((BIApplication)((BComponent)resourceManager).getParent()).getAllMandatoryFixedAndCustomNvNames(),nciNameWoInstance)).get(0)),nci,4,null);
							}
						}
					}
				}
			}
		} catch (XException e) {
			BUtilityClass.LOG.trace(strings[10] + e);
		}
	}

	/**
	 * Returns the fixed NV element names in document order, or null if reading fails; an empty
	 * FIXED_NV gives an empty array.
	 */
	public String[] getFixedNVList()
	{
		String[] fixedNVList = null;
		try{
			if(fixedNvXml == null){
				BIFile fixedNVFile = (BIFile)BOrd.make(fixedNvPath).get();
				xmlStream = fixedNVFile.getInputStream();
				fixedNvXml = XParser.make(xmlStream).parse();
			}
			XElem[] fixedNvsElem = fixedNvXml.elem(FIXED_NV).elems();
			fixedNVList = new String[fixedNvsElem.length]; 
			for(int idx = 0; idx < fixedNVList.length; idx++){
				fixedNVList[idx] = fixedNvsElem[idx].name();
			}
		}catch(Exception e){
			BUtilityClass.LOG.trace(strings[9] + e);
			e.printStackTrace();
		}
		return fixedNVList;
	}
	
	/**
	 * Returns the FIXED_NV child named exactly nviName, or null when none exists or reading fails;
	 * the name is logged at trace level before the lookup.
	 */
	public XElem getFixedXElem( String nviName)
	{
		XElem nviXelem = null;
		try{
			if( fixedNvXml == null){
				BIFile fixedNVFile = (BIFile)BOrd.make( fixedNvPath).get();
				xmlStream= fixedNVFile.getInputStream();
				fixedNvXml= XParser.make( xmlStream).parse();
				
			}
			XElem fixedNVXelem = fixedNvXml.elem( FIXED_NV);
			BUtilityClass.LOG.trace(strings[15] + nviName);
			nviXelem= fixedNVXelem.elem( nviName);
		}catch( Exception e){
			BUtilityClass.LOG.trace(strings[9] + e);
			e.printStackTrace();
		}
		return nviXelem;
	}
	
	/**
	 * Returns the element names of the fields of the first fixed NV named nviName, ignoring case.
	 * The result is null when the file lacks FIXED_NV, the NV is missing or the NV has no
	 * strings[2] container, and an empty array when the container has no children. Parse errors
	 * and other failures are logged with different prefixes, and the second kind is also printed.
	 */
	public String[] getFixedNvFieldsNMameList(String nviName)
	{
		XElem[] fixedNvList = null;
		XElem[] nviFieldsXml = null;
		String[] fieldName = null;
		XElem[] nviListXml = null;
		
		int idx = 0;
		boolean fixedParamFound = false;
		boolean nviFound = false;
		try 
		{
			if(fixedNvXml == null)
			{
				BIFile fixedNVFile = (BIFile)BOrd.make(fixedNvPath).get();
				xmlStream = fixedNVFile.getInputStream();
				fixedNvXml = XParser.make(xmlStream).parse();
			}
			nviListXml = fixedNvXml.elems();
			for(idx = 0; idx< nviListXml.length; idx++)
			{
				if(nviListXml[idx].name().equalsIgnoreCase(FIXED_NV))
				{
					fixedParamFound = true;
					break;
				}
			}
			if(fixedParamFound)
			{
				fixedNvList = nviListXml[idx].elems();
				for(idx = 0; idx< fixedNvList.length; idx++)
				{
					if(fixedNvList[idx].name().equalsIgnoreCase(nviName))
					{
						nviFound = true;
						nviFieldsXml = fixedNvList[idx].elems();
						break;
					}
				}
				if(nviFound)
				{
					for(idx = 0; idx< nviFieldsXml.length; idx++ )
					{
						// Only the first child named strings[2] is read; any other children of the
						// NV element are passed over.
						if(nviFieldsXml[idx].name().equalsIgnoreCase(strings[2]))
						{
							XElem[] nviPointsXml = nviFieldsXml[idx].elems();
							fieldName = new String[nviPointsXml.length];
							for(int j = 0; j < nviPointsXml.length; j++)
							{
								fieldName[j] = nviPointsXml[j].name();
								FunctionalBlockUIUtil.LOG.trace(strings[11] + fieldName[j]);
							}
							break;
						}
					}
					
				}
			}
		} catch (XException e) {
			BUtilityClass.LOG.trace(strings[10] + e);
		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(strings[12] + e);
			e.printStackTrace();
		}
		return fieldName;
	}
	
	/**
	 * Returns the type attribute (strings[7]) of the first fixed NV named nvName, ignoring case,
	 * or null. A failure while loading the file is swallowed here, leaving the tree null; the
	 * elems() call below then throws, and the outer catch logs it.
	 */
	public String getFixedNvType(String nvName)
	{
		XElem[] fixedNvList = null;
		XElem[] nviListXml = null;
		
		int idx = 0;
		boolean fixedParamFound = false;
		
		String nviType = null;
		
		try 
		{
			if(fixedNvXml == null)
			{
				try{
					BIFile fixedNVFile = (BIFile)BOrd.make(fixedNvPath).get();
					xmlStream = fixedNVFile.getInputStream();
					fixedNvXml = XParser.make(xmlStream).parse();
				}catch(Exception e){
					
				}
			}
			nviListXml = fixedNvXml.elems();
			for(idx = 0; idx< nviListXml.length; idx++)
			{
				if(nviListXml[idx].name().equalsIgnoreCase(FIXED_NV))
				{
					fixedParamFound = true;
					break;
				}
			}
			if(fixedParamFound)
			{
				fixedNvList = nviListXml[idx].elems();
				for(idx = 0; idx< fixedNvList.length; idx++)
				{
					if(fixedNvList[idx].name().equalsIgnoreCase(nvName))
					{
						return fixedNvList[idx].get(strings[7]);
					}
				}
			}
		} catch (XException e) {
			BUtilityClass.LOG.trace(strings[10] + e);
		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(strings[12] + e);
			e.printStackTrace();
		}
		return nviType;
	}
	
	/**
	 * Works like getFixedNvType but returns the category attribute (strings[4]), the same value
	 * the creators pass to setNvCategory.
	 */
	public String getFixedNVCategory(String nvName)
	{
		XElem[] fixedNvList = null;
		XElem[] nviListXml = null;
		
		int idx = 0;
		boolean fixedParamFound = false;
		
		String nviCategory = null;
		
		try 
		{
			if(fixedNvXml == null)
			{
				try{
					BIFile	fixedNVFile = (BIFile)BOrd.make(fixedNvPath).get();
					xmlStream = fixedNVFile.getInputStream();
					fixedNvXml = XParser.make(xmlStream).parse();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			nviListXml = fixedNvXml.elems();
			for(idx = 0; idx< nviListXml.length; idx++)
			{
				if(nviListXml[idx].name().equalsIgnoreCase(FIXED_NV))
				{
					fixedParamFound = true;
					break;
				}
			}
			if(fixedParamFound)
			{
				fixedNvList = nviListXml[idx].elems();
				for(idx = 0; idx< fixedNvList.length; idx++)
				{
					if(fixedNvList[idx].name().equalsIgnoreCase(nvName))
					{
						return fixedNvList[idx].get(strings[4]);
					}
				}
			}
		} catch (XException e) {
			BUtilityClass.LOG.trace(strings[10] + e);
		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(strings[12] + e);
			e.printStackTrace();
		}
		return nviCategory;
	}
	
	/**
	 * Returns the element names of the MANDATORY_NV children in document order, or null when that
	 * element is missing. A load failure is printed and leaves the tree null; only XException is
	 * handled after that, so any other exception reaches the caller.
	 */
	public String[] getMandatoryNvList()
	{
		XElem[] mandatoryNvList = null;
		XElem[] mandatoryNviXelem = null;
		String[] mandatoryNvs = null;
		
		int idx = 0;
		boolean mandatoryNvParamFound = false;
		
		try 
		{
			if(mandatoryNvXml == null)
			{
				try{
					BIFile mandatoryNVFile = (BIFile)BOrd.make(mandatoryNvPath).get();
						xmlStream = mandatoryNVFile.getInputStream();
						mandatoryNvXml = XParser.make(xmlStream).parse();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			mandatoryNviXelem = mandatoryNvXml.elems();
			for(idx = 0; idx< mandatoryNviXelem.length; idx++)
			{
				if(mandatoryNviXelem[idx].name().equalsIgnoreCase(MANDATORY_NV))
				{
					mandatoryNvParamFound = true;
					break;
				}
			}
			if(mandatoryNvParamFound)
			{
				mandatoryNvList = mandatoryNviXelem[idx].elems();
				mandatoryNvs = new String[mandatoryNvList.length];
				for(int mandatoryNvsIdx = 0; mandatoryNvsIdx < mandatoryNvList.length; mandatoryNvsIdx++ )
				{
					mandatoryNvs[mandatoryNvsIdx] = mandatoryNvList[mandatoryNvsIdx].name();
				}
			}
		}
		catch(XException e)
		{
			BUtilityClass.LOG.trace(strings[10] + e);
		}
		return mandatoryNvs;
	}
	
	 /**
	  * Maps the type of each mandatory NV to a code: strings[17] gives 0, strings[6] gives 1,
	  * strings[16] gives 2 and strings[42] gives 3. An unmatched type keeps Java's default of 0,
	  * so the types [strings[16], unknown, strings[6]] give [2, 0, 1]. getNvTypeName uses the same
	  * codes, so both must change together.
	  */
	 public int[] getMandatoryNvTypeList()
	 {
		 XElem[] mandatoryNvList = null;
		 XElem[] mandatoryNviXelem = null;
		 
		 int[] mandatoryNvTypes = null;
		 
		 int idx = 0;
		 boolean mandatoryNvParamFound = false;

		 try 
		 {
			 if(mandatoryNvXml == null)
			 {
				 try{
					 BIFile mandatoryNVFile = (BIFile)BOrd.make(mandatoryNvPath).get();
						 xmlStream = mandatoryNVFile.getInputStream();
						 mandatoryNvXml = XParser.make(xmlStream).parse();
				 }catch(Exception e){
					 e.printStackTrace();
				 }
			 }
			 mandatoryNviXelem = mandatoryNvXml.elems();
			 for(idx = 0; idx< mandatoryNviXelem.length; idx++)
			 {
				 if(mandatoryNviXelem[idx].name().equalsIgnoreCase(MANDATORY_NV))
				 {
					 mandatoryNvParamFound = true;
					 break;
				 }
			 }
			 if(mandatoryNvParamFound)
			 {
				 mandatoryNvList = mandatoryNviXelem[idx].elems();
				 mandatoryNvTypes = new int[mandatoryNvList.length];
				 for(int mandatoryNvsIdx = 0; mandatoryNvsIdx < mandatoryNvList.length; mandatoryNvsIdx++ )
				 {
					 if(mandatoryNvList[mandatoryNvsIdx].get(strings[7]).equalsIgnoreCase(strings[17]))
					 {
						 mandatoryNvTypes[mandatoryNvsIdx] = 0;
					 }
					 else if(mandatoryNvList[mandatoryNvsIdx].get(strings[7]).equalsIgnoreCase(strings[6]))
					 {
						 mandatoryNvTypes[mandatoryNvsIdx] = 1;
					 }
					 else if(mandatoryNvList[mandatoryNvsIdx].get(strings[7]).equalsIgnoreCase(strings[16]))
					 {
						 mandatoryNvTypes[mandatoryNvsIdx] = 2;
					 }
					 else if(mandatoryNvList[mandatoryNvsIdx].get(strings[7]).equalsIgnoreCase(strings[42]))
					 {
						 mandatoryNvTypes[mandatoryNvsIdx] = 3;
					 }
				 }
			 }
		 }
		 catch(XException e)
		 {
			 BUtilityClass.LOG.trace(strings[10] + e);
		 }
		 return mandatoryNvTypes;
	 }
	 
	 /**
	  * Returns the name of the first fixed NV, in document order, that has a field named
	  * fieldName, ignoring case; otherwise it returns null. Each NV's field list is fetched
	  * through getFixedNvFieldsNMameList, so the cached tree is walked again for every NV. NVs
	  * without fields are logged as errors and skipped.
	  */
	 public String getFixedNvName(String fieldName)
	 {
		 String		fixedNvName= null;
		 String[]	fixedNVList= getFixedNVList();
		 
		 if( fixedNVList == null
			|| fixedNVList.length <= 0)
		 {
			 FunctionalBlockUIUtil.LOG.error( strings[ 45]);
			 return( null);
		 }
			 
		 for( int i= 0; i< fixedNVList.length; i++)
		 {
			 String[]	fixedNvFieldsMameList= getFixedNvFieldsNMameList( fixedNVList[ i]);
			 
			 if( fixedNvFieldsMameList == null
				|| fixedNvFieldsMameList.length <= 0)
				{
					 FunctionalBlockUIUtil.LOG.error( strings[ 47] + fixedNVList[ i]);
					 continue;
				}
				
				for( int j= 0; j< fixedNvFieldsMameList.length; j++)
				{
				 FunctionalBlockUIUtil.LOG.trace( strings[ 46] + fixedNvFieldsMameList[ j]);
					if( fixedNvFieldsMameList[ j].equalsIgnoreCase( fieldName))
					{
						fixedNvName= fixedNVList[ i];
						return( fixedNvName);
					}
				}
		 }
		 return( fixedNvName);
	 }
	 
	 /**
	  * Follows exact names from FIXED_NV to fixedNVName, then strings[2], then fieldName, and
	  * returns that field's strings[40] attribute exactly as the file writes it. Any missing step
	  * throws, which is logged, and null is returned. isFixedNV(int) compares this same attribute
	  * against Integer.toHexString.
	  */
	 public String getPVIDForFixedNv( String fixedNVName, String fieldName)
	 {
		 String	pvidStr= null;
		 
		 try
		 {
			 if( fixedNvXml == null)
			 {
					BIFile fixedNVFile = (BIFile)BOrd.make( fixedNvPath).get();
					xmlStream= fixedNVFile.getInputStream();
					fixedNvXml= XParser.make( xmlStream).parse();
				}

			 pvidStr= fixedNvXml.elem( FIXED_NV).elem( fixedNVName).elem( strings[2]).elem( fieldName).get( strings[40]);
		 }
		 catch( Exception e)
		 {
			 BUtilityClass.LOG.trace( strings[9] + e);
		 }
		 return( pvidStr);
	 }
	 
	/**
	 * Builds an NVI from one fixed NV element, whose children are read by position. The first
	 * child's strings[33] attribute sets read-only when it equals strings[29], and the second
	 * child holds the fields, so reordering those children in the XML changes the result. A
	 * non-numeric strings[34] attribute makes Integer.parseInt throw, and that exception is not
	 * caught here.
	 */
	public BXL10NextGenNvi createNVI(XElem fixedNviListXml)
	{
		if(unitsParser == null)
		 unitsParser = BUtilityClass.getXMLUnitsParserObject();
		BXL10NextGenNvi nvi = null;
		BOrd[] ordRef = null;
		String[] unitCategory = null;
		String[] unitName = null;
		String[] fieldName = null;
		String[] fieldType = null;
		XElem[] paramXmls = fixedNviListXml.elems();
		int configProperty = Integer.parseInt(fixedNviListXml.get(strings[34]));
		String nviName = fixedNviListXml.get(strings[1]);
		String nviCategory = fixedNviListXml.get(strings[4]);
		boolean readOnly = false;
		if(paramXmls[0].get(strings[33]).equalsIgnoreCase(strings[29]))
		{
			readOnly = true;
		}
		else
		{
			readOnly = false;
		}
		XElem[] nvsXml = paramXmls[1].elems();
		
		fieldName = new String[nvsXml.length];
		unitCategory = new String[nvsXml.length];
		unitName = new String[nvsXml.length];
		fieldType = new String[nvsXml.length];
		ordRef = new BOrd[nvsXml.length];
		
		// Four parallel arrays are filled, one entry per field: the name, the unit category looked
		// up from the unit name, the unit name and the type. Each ord reference stays null.
		for(int nvsXmlIdx = 0; nvsXmlIdx < nvsXml.length; nvsXmlIdx ++ )
		{
			fieldName[nvsXmlIdx] = nvsXml[nvsXmlIdx].name();
			unitCategory[nvsXmlIdx] = unitsParser.getUnitCategory(nvsXml[nvsXmlIdx].get(strings[5]));
			unitName[nvsXmlIdx] = nvsXml[nvsXmlIdx].get(strings[5]);
			fieldType[nvsXmlIdx] = nvsXml[nvsXmlIdx].get(strings[3]);
			ordRef[nvsXmlIdx] = null;
		}
		 // Loaded once and shared by all three creators; loadClass with false returns the
		 // component type of the array class named by strings[21].
		 if(arrayElementClass == null)
			 arrayElementClass = loadClass(strings[21], false);
		 nvi = BNVManager.createNviObject(fieldName,unitCategory,unitName,fieldType,ordRef,readOnly,configProperty,nviName,new Array(arrayElementClass));
		 if(nvi != null )
		 {
			 nvi.setNvCategory(nviCategory);
			 try
			 {
				// Only the element named strings[44] gets this fix-up: the point strings[20] gets
				// internal unit strings[26], and five more points get strings[23]. If a point is
				// missing or not a BIOPointInterface, the failure is logged and the NVI is still
				// registered and returned.
				if(fixedNviListXml.name().equalsIgnoreCase(strings[44])){
					BIOPointInterface tempPoint = null;
					tempPoint = (BIOPointInterface)nvi.get(strings[20]);
					tempPoint.setInternalUnitName(strings[26]);
					tempPoint = (BIOPointInterface)nvi.get(strings[30]);
					tempPoint.setInternalUnitName(strings[23]);
					tempPoint = (BIOPointInterface)nvi.get(strings[35]);
					tempPoint.setInternalUnitName(strings[23]);
					tempPoint = (BIOPointInterface)nvi.get(strings[31]);
					tempPoint.setInternalUnitName(strings[23]);
					tempPoint = (BIOPointInterface)nvi.get(strings[27]);
					tempPoint.setInternalUnitName(strings[23]);
					tempPoint = (BIOPointInterface)nvi.get(strings[25]);
					tempPoint.setInternalUnitName(strings[23]);
				}
			}catch(Exception e){
					BUtilityClass.LOG.trace(strings[24]);
					e.printStackTrace();
			}
			// Registration order shared by all three creators: compute the object's resource ids,
			// validate the edit, validate and then update the units store, and commit the memory.
			// Only the code returned by the commit is checked.
			int[] ids = resourceManager.calculateMemoryForTheObject(nvi);
			resourceManager.validateObjectEdit(null,ids);
			IValidator iValidator = resourceManager.getValidator();
			BComponent[] components = new BComponent[] { nvi };
			iValidator.validateUnitsStore(null,components);
			iValidator.updateUnitsStore(null,components);
			int valid =  resourceManager.updateMemoryForTheObject(null,ids);
			 
			 // A warning code is shown to the user as a left-aligned label with its own title; any
			 // other code raises nothing here, and the object is returned either way.
			 if(BNVManager.isErrorCodeWarning(valid))
			 {
				 BLabel label = new BLabel();
				 label.setText(BNVManager.getErrorString(valid));
				 label.setHalign(BHalign.left);
				 resourceManager.raiseNotification(label, null, 1,BNVManager.getErrorStringTitle(valid));
			 }
		 }
		 return nvi;
			  
	}
	
	/**
	 * Builds an NCI; unlike the NVI, its fields sit directly in the first child, and there is no
	 * read-only flag. Each field also supplies a default value from its strings[33] attribute.
	 * Registration and warnings follow the same steps as createNVI, but no unit fix-up is done.
	 */
	public BXL10NextGenNci createNCI(XElem fixedNciListXml)
	{
		
		if(unitsParser == null)
		 unitsParser = BUtilityClass.getXMLUnitsParserObject();
		 BXL10NextGenNci nci = null;
		 BOrd[] ordRef = null;
		 String[] unitCategory = null;
		 String[] unitName = null;
		 String[] fieldName = null;
		 String[] fieldType = null;
		 String[] fieldDefaultValue = null;
		 XElem[] paramXmls = fixedNciListXml.elems();
		 int configProperty = Integer.parseInt(fixedNciListXml.get(strings[34]));
		 String nciName = fixedNciListXml.get(strings[1]);
		 String nciCategory = fixedNciListXml.get(strings[4]);
		 XElem[] nvsXml = paramXmls[0].elems();
		 fieldName = new String[nvsXml.length];
		 unitCategory = new String[nvsXml.length];
		 unitName = new String[nvsXml.length];
		 fieldType = new String[nvsXml.length];
		 fieldDefaultValue = new String[nvsXml.length];
		 ordRef = new BOrd[nvsXml.length];
		 for(int nvsXmlIdx = 0; nvsXmlIdx < nvsXml.length; nvsXmlIdx ++ )
		 {
			 fieldName[nvsXmlIdx] = nvsXml[nvsXmlIdx].name();
			 unitCategory[nvsXmlIdx] = unitsParser.getUnitCategory(nvsXml[nvsXmlIdx].get(strings[5]));
			 unitName[nvsXmlIdx] = nvsXml[nvsXmlIdx].get(strings[5]);
			 fieldType[nvsXmlIdx] = nvsXml[nvsXmlIdx].get(strings[3]);
			 fieldDefaultValue[nvsXmlIdx] = nvsXml[nvsXmlIdx].get(strings[33]);
			 ordRef[nvsXmlIdx] = null;
		 }
		 if(arrayElementClass == null)
			 arrayElementClass = loadClass(strings[21], false);
		 nci = BNVManager.createNciObject(fieldName,unitCategory,unitName,fieldType,ordRef,fieldDefaultValue,configProperty,nciName,new Array(arrayElementClass));
		if(nci != null )
		{
			nci.setNvCategory(nciCategory);
			int[] ids = resourceManager.calculateMemoryForTheObject(nci);
			resourceManager.validateObjectEdit(null,ids);
			IValidator iValidator = resourceManager.getValidator();
			BComponent[] components = new BComponent[] { nci };
			iValidator.validateUnitsStore(null,components);
			iValidator.updateUnitsStore(null,components);
			int valid =  resourceManager.updateMemoryForTheObject(null,ids);
			 if( BNVManager.isErrorCodeWarning(valid))
			 {
				  BLabel label = new BLabel();
				  label.setText(BNVManager.getErrorString(valid));
				  label.setHalign(BHalign.left);
				  resourceManager.raiseNotification(label, null, 1,BNVManager.getErrorStringTitle(valid));
			 }
		}
		return nci;
			  
	}
	
	/**
	 * Builds an NVO from an element whose first four children are read by position: child 0 holds
	 * the flag that sets polled, child 1 the flag that sets authenticatable, child 2 the service
	 * type and child 3 the fields. A flag is true only when its strings[33] attribute equals
	 * strings[29].
	 */
	public BXL10NextGenNvo createNVO(XElem fixedNvoListXml)
	{
		// Read once on entry; when it is nonzero it forces both flags below to false. For example,
		// an instant value of strings[29] gives polled true with toggle 0 and false with toggle 1.
		int toggle = BXL10NextGenParser.toggle;
		if(unitsParser == null)
		 unitsParser = BUtilityClass.getXMLUnitsParserObject();
		 BXL10NextGenNvo nvo = null;
		 BOrd[] ordRef = null;
		 XElem[] paramXmls = fixedNvoListXml.elems();
		 String[] unitCategory = null;
		 String[] unitName = null;
		 String[] fieldName = null;
		 String[] fieldType = null;
		 String[] fieldDefaultValue = null;
		 BLonServiceType serviceType = BLonServiceType.unacked;
		 int configProperty = Integer.parseInt(fixedNvoListXml.get(strings[34]));
		 boolean polled = false;
		 boolean authenticatable = false;
		 String nvoName = fixedNvoListXml.get(strings[1]);
		 String nvoCategory = fixedNvoListXml.get(strings[4]);
		 BLonEnum sType = null;
		 String instant = paramXmls[0].get(strings[33]);
		 String periodic = paramXmls[1].get(strings[33]);
		 String serviceTypeStr = paramXmls[2].get(strings[33]);
		 if(instant.equalsIgnoreCase(strings[29])){
			 polled = true;
			 if(toggle != 0){
				 polled = false;
			 }
		 }else{
			 polled = false;
		 }
		 if(periodic.equalsIgnoreCase(strings[29])){
			 authenticatable = true;
			 if(toggle != 0){
				 authenticatable= false;
			 }
		 }else{
			 authenticatable = false;
		 }
		 
		 // strings[28] selects acked, strings[32] unacked and strings[22] unackedRpt. Only sType
		 // is passed on, so a value that matches none of these leaves sType null for
		 // createNvoObject, even though serviceType starts as unacked.
		 if(serviceTypeStr.compareToIgnoreCase(strings[28]) == 0)
		 {
			 serviceType = BLonServiceType.acked ;
			 sType = BLonEnum.make(serviceType);
		 }
		 else if(serviceTypeStr.compareToIgnoreCase(strings[32]) == 0)
		 {
			 serviceType = BLonServiceType.unacked;
			 sType = BLonEnum.make(serviceType);
		 }
		 else if(serviceTypeStr.compareToIgnoreCase(strings[22]) == 0)
		 {
			 serviceType = BLonServiceType.unackedRpt;
			 sType = BLonEnum.make(serviceType);
		 }
		 
		 XElem[] nvsXml = paramXmls[3].elems();
		 fieldName = new String[nvsXml.length];
		 unitCategory = new String[nvsXml.length];
		 unitName = new String[nvsXml.length];
		 fieldType = new String[nvsXml.length];
		 fieldDefaultValue = new String[nvsXml.length];
		 ordRef = new BOrd[nvsXml.length];
		  // the bound is checked before each field is read, whether or not toggle is set
		  for(int nvsXmlIdx = 0; nvsXmlIdx < nvsXml.length; nvsXmlIdx ++ )
		  {
			  fieldName[nvsXmlIdx] = nvsXml[nvsXmlIdx].name();
			  unitCategory[nvsXmlIdx] = unitsParser.getUnitCategory(nvsXml[nvsXmlIdx].get(strings[5]));
			  unitName[nvsXmlIdx] = nvsXml[nvsXmlIdx].get(strings[5]);
			  fieldType[nvsXmlIdx] = nvsXml[nvsXmlIdx].get(strings[3]);
			  // NVO fields take their default from strings[18], whereas NCI fields use
			  // strings[33].
			  fieldDefaultValue[nvsXmlIdx] = nvsXml[nvsXmlIdx].get(strings[18]);
			  ordRef[nvsXmlIdx] = null;
		  }
		 if(arrayElementClass == null)
			 arrayElementClass = loadClass(strings[21], false);
		 nvo = BNVManager.createNvoObject(fieldName,unitCategory,unitName,fieldType,ordRef,fieldDefaultValue,authenticatable,polled,sType,configProperty,nvoName,new Array(arrayElementClass));
		 if(nvo != null )
		 {
			 nvo.setNvCategory(nvoCategory);
			 try
			 {
				 // Same unit fix-up as in createNVI, but for the element named strings[19]; a
				 // failure is logged, and the NVO is still registered.
				 if(fixedNvoListXml.name().equalsIgnoreCase(strings[19])){
					BIOPointInterface tempPoint = null;
					tempPoint = (BIOPointInterface)nvo.get(strings[20]);
					tempPoint.setInternalUnitName(strings[26]);
					tempPoint = (BIOPointInterface)nvo.get(strings[30]);
					tempPoint.setInternalUnitName(strings[23]);
					tempPoint = (BIOPointInterface)nvo.get(strings[35]);
					tempPoint.setInternalUnitName(strings[23]);
					tempPoint = (BIOPointInterface)nvo.get(strings[31]);
					tempPoint.setInternalUnitName(strings[23]);
					tempPoint = (BIOPointInterface)nvo.get(strings[27]);
					tempPoint.setInternalUnitName(strings[23]);
					tempPoint = (BIOPointInterface)nvo.get(strings[25]);
					tempPoint.setInternalUnitName(strings[23]);
			 }
			 }catch(Exception e){
				BUtilityClass.LOG.trace(strings[24]);
				e.printStackTrace();
			 }
			 
			int[] ids = resourceManager.calculateMemoryForTheObject(nvo);
			resourceManager.validateObjectEdit(null,ids);
			IValidator iValidator = resourceManager.getValidator();
			BComponent[] components = new BComponent[] { nvo };
			iValidator.validateUnitsStore(null,components);
			iValidator.updateUnitsStore(null,components);
			int valid = resourceManager.updateMemoryForTheObject(null,ids);
			
			 if(BNVManager.isErrorCodeWarning(valid))
			 {
				 BLabel label = new BLabel();
				 label.setText(BNVManager.getErrorString(valid));
				 label.setHalign(BHalign.left);
				 resourceManager.raiseNotification(label, null, 1,BNVManager.getErrorStringTitle(valid));
			 }
		}
		return nvo;
			  
	}

	/**
	 * Unlike the other mandatory-file readers, this parses the file again on every call and
	 * replaces the cached tree. It reads the value at CUSTOM_NV, then strings[13], as a decimal
	 * integer; any failure gives 0.
	 */
	public int getNumberOfFailDetectNvisSupported()
	{
		int noOfFailDetectNvisSupport = 0;
		try{
			BIFile mandatoryNVFile = (BIFile)BOrd.make(mandatoryNvPath).get();
			xmlStream = mandatoryNVFile.getInputStream();
			mandatoryNvXml = XParser.make(xmlStream).parse();
			noOfFailDetectNvisSupport = Integer.parseInt(mandatoryNvXml.elem(CUSTOM_NV).elem(strings[13]).get(""));
		}catch(Exception e){
			BUtilityClass.LOG.trace(strings[14] + e);
		}
		return noOfFailDetectNvisSupport;
	}

	/**
	 * Compares two NV elements taken from any XML, not the cached trees. The strings[1], type and
	 * category attributes must match ignoring case, and when both elements are of type strings[6],
	 * strings[0] must match too. The field lists must then match by position in count, unit name
	 * and type; field names are not compared, so the same fields in a different order give false.
	 */
	public static boolean areFixedNvsIdentical( XElem fixedNv, XElem custmeNv)
	{
		XElem[] fixedNvsFields;
		XElem[] customNvsParamFields;
		boolean isMatched = true;
		
		if( fixedNv.get( strings[ 1]).equalsIgnoreCase( custmeNv.get( strings[ 1]))
				== false)
			return( false);
		if( fixedNv.get( strings[ 7]).equalsIgnoreCase( custmeNv.get( strings[ 7]))
				== false)
			return( false);
		if( fixedNv.get( strings[ 4]).equalsIgnoreCase( custmeNv.get( strings[ 4]))
				== false)
			return( false);
		
		if( fixedNv.get( strings[ 7]).equalsIgnoreCase( strings[ 6])
			&& custmeNv.get( strings[ 7]).equalsIgnoreCase( strings[ 6]))
		{
			if( fixedNv.get( strings[ 0]).equalsIgnoreCase( custmeNv.get( strings[ 0]))
					== false)
				return( false);
		}
		
		fixedNvsFields= fixedNv.elem(strings[2]).elems();
		customNvsParamFields= custmeNv.elem( strings[2]).elems();
		
		if( fixedNvsFields.length != customNvsParamFields.length)
			return( false);

		for( int i= 0; i < fixedNvsFields.length; i++)
		{
			if( fixedNvsFields[ i].get( strings[ 5]).compareToIgnoreCase(
					customNvsParamFields[ i].get( strings[ 5])) != 0)
				return( false);
			
			if( fixedNvsFields[ i].get( strings[ 3]).compareToIgnoreCase(
					customNvsParamFields[ i].get( strings[ 3])) != 0)
				return( false);
		}
		return( isMatched);
	}
	
	/**
	 * With array false the result is the component type of className, so the name must denote an
	 * array class; for example "[Ljava.lang.String;" yields String, while a non-array class yields
	 * null. ClassNotFoundException is rethrown as NoClassDefFoundError.
	 */
	static Class loadClass(String className, boolean array)
	{
		try
		{
			Class k = Class.forName(className);
			if(!array)
				k = k.getComponentType();
			return k;
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * Filled at most once: selfClass by the static initializer, and arrayElementClass by the first
	 * creator that runs.
	 */
	static Class selfClass;
	static Class arrayElementClass;
	
	/**
	 * Resets every instance field, so each constructor starts with nothing parsed and no parser or
	 * resource manager.
	 */
	private final void clearFields()
	{
		mandatoryNvXml = null;
		fixedNvXml = null;
		xmlStream = null;
		mandatoryNvPath = null;
		fixedNvPath = null;
		unitsParser = null;
		resourceManager = null;
	}
	
	/**
	 * Leaves resourceManager null, so this instance supports only the query methods.
	 */
	public BFixedNvGenerator(String mandatoryNvFilePath, String fixedNvFilePath)
	{
		clearFields();
		mandatoryNvPath = mandatoryNvFilePath;
		fixedNvPath = fixedNvFilePath;
	}

	public BFixedNvGenerator(String mandatoryNvFilePath, BIResourceManager resourceManager, String fixedNvFilePath)
    {
        clearFields();
        mandatoryNvPath = mandatoryNvFilePath;
        this.resourceManager = resourceManager;
        fixedNvPath = fixedNvFilePath;
    }
	
	/**
	 * Runs once when the class loads, in order: the four section names, the 48 table entries, then
	 * selfClass and TYPE. TYPE must come last because Sys.loadType needs the class.
	 */
	static 
	{
		ALARM_INHIBIT = fromScrambledChars( toScrambledChars(""));
		MANDATORY_NV = fromScrambledChars( toScrambledChars(""));
		CUSTOM_NV = fromScrambledChars( toScrambledChars(""));
		FIXED_NV = fromScrambledChars( toScrambledChars(""));

		strings[ 0]= fromScrambledChars( toScrambledChars(""));
		strings[ 1]= fromScrambledChars( toScrambledChars(""));
		strings[ 2]= fromScrambledChars( toScrambledChars(""));
		strings[ 3]= fromScrambledChars( toScrambledChars(""));
		strings[ 4]= fromScrambledChars( toScrambledChars(""));
		strings[ 5]= fromScrambledChars( toScrambledChars(""));
		strings[ 6]= fromScrambledChars( toScrambledChars(""));
		strings[ 7]= fromScrambledChars( toScrambledChars(""));
		strings[ 8]= fromScrambledChars( toScrambledChars(""));
		strings[ 9]= fromScrambledChars( toScrambledChars(""));
		strings[ 10]= fromScrambledChars( toScrambledChars(""));
		strings[ 11]= fromScrambledChars( toScrambledChars(""));
		strings[ 12]= fromScrambledChars( toScrambledChars(""));
		strings[ 13]= fromScrambledChars( toScrambledChars(""));
		strings[ 14]= fromScrambledChars( toScrambledChars(""));
		strings[ 15]= fromScrambledChars( toScrambledChars(""));
		strings[ 16]= fromScrambledChars( toScrambledChars(""));
		strings[ 17]= fromScrambledChars( toScrambledChars(""));
		strings[ 18]= fromScrambledChars( toScrambledChars(""));
		strings[ 19]= fromScrambledChars( toScrambledChars(""));
		strings[ 20]= fromScrambledChars( toScrambledChars(""));
		strings[ 21]= fromScrambledChars( toScrambledChars(""));
		strings[ 22]= fromScrambledChars( toScrambledChars(""));
		strings[ 23]= fromScrambledChars( toScrambledChars(""));
		strings[ 24]= fromScrambledChars( toScrambledChars(""));
		strings[ 25]= fromScrambledChars( toScrambledChars(""));
		strings[ 26]= fromScrambledChars( toScrambledChars(""));
		strings[ 27]= fromScrambledChars( toScrambledChars(""));
		strings[ 28]= fromScrambledChars( toScrambledChars(""));
		strings[ 29]= fromScrambledChars( toScrambledChars(""));
		strings[ 30]= fromScrambledChars( toScrambledChars(""));
		strings[ 31]= fromScrambledChars( toScrambledChars(""));
		strings[ 32]= fromScrambledChars( toScrambledChars(""));
		strings[ 33]= fromScrambledChars( toScrambledChars(""));
		strings[ 34]= fromScrambledChars( toScrambledChars(""));
		strings[ 35]= fromScrambledChars( toScrambledChars(""));
		strings[ 36]= fromScrambledChars( toScrambledChars(""));
		strings[ 37]= fromScrambledChars( toScrambledChars(""));
		strings[ 38]= fromScrambledChars( toScrambledChars(""));
		strings[ 39]= fromScrambledChars( toScrambledChars(""));
		strings[ 40]= fromScrambledChars( toScrambledChars(""));
		strings[ 41]= fromScrambledChars( toScrambledChars(""));
		strings[ 42]= fromScrambledChars( toScrambledChars(""));
		strings[ 43]= fromScrambledChars( toScrambledChars(""));
		strings[ 44]= fromScrambledChars( toScrambledChars(""));
		strings[ 45]= fromScrambledChars( toScrambledChars(""));
		strings[ 46]= fromScrambledChars( toScrambledChars(""));
		strings[ 47]= fromScrambledChars( toScrambledChars(""));

		if(selfClass == null)
			selfClass = loadClass(fromScrambledChars( toScrambledChars("")), false);
		TYPE = Sys.loadType(selfClass);
	}
	
	/**
	 * Returns arrays of two or more characters unchanged; its result always goes straight to
	 * fromScrambledChars.
	 */
	private static char[] toScrambledChars(String s)
	{
		char ac[] = s.toCharArray();
		int i;
		do {
			i = ac.length;
			if(i >= 2)
				return ac;
		} while(i == 0);
		// a single character only gets a fixed mask
		ac[0] ^= 0x13;
		return ac;
	}

	/**
	 * XORs each character in place with a key chosen by its index modulo five, so index 7 uses the
	 * case 2 key. The result is interned, so equal constants share one String instance.
	 */
	private static String fromScrambledChars(char ac[])
	{
		int i = ac.length;
		int j = 0;
		do {
			int key;
			switch(j % 5)
			{
			case 0:
				key = 93;
				break;
			case 1:
				key = 37;
				break;
			case 2:
				key = 13;
				break;
			case 3:
				key = 28;
				break;
			default:
				key = 19;
				break;
			}
			ac[j] = (char)(ac[j] ^ key);
			j++;
		} while(j < i);
		return String.valueOf(ac).intern();
	}

	/**
	 * The type the NV lists give a network variable of the kind getMandatoryNvTypeList reports
	 * (0 an NVI, 1 an NVO, 2 an NCI, 3 the fourth type), else null.
	 */
	public static String getNvTypeName(int kind)
	{
		// The codes must stay in step with those produced by getMandatoryNvTypeList.
		switch (kind)
		{
			case 0: return strings[17];
			case 1: return strings[6];
			case 2: return strings[16];
			case 3: return strings[42];
			default: return null;
		}
	}
}
