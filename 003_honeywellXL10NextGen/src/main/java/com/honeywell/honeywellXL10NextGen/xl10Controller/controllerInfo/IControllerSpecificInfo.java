package com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo;

import javax.baja.sys.Type;

public interface IControllerSpecificInfo 
{
	public void setFB_XMLFile(String XMLFile);
	
	public String getFb_xml();
	
	public  boolean getFbSupported(String model, String FBName);
	
	public  int getFBPropertiesCount(String model, String fbtype);

	public  String getFBDetails(String model, String property);
	
	public  String getFBClassDetails(String model,String functionBlock, String property);
	
	/**
	 * Returns the description of the property parameter
	 * 
	 * @param model Controller model
	 * @param fbClassName FB found by the class
	 * @param index of the FB for which property description is required
	 * 
	 * @return String containing property description
	 */
	public  String getPropDescription(String model, String fbClassName, int index);
	
	/**
	 * Returns the number of enums present
	 * 
	 * @param model Controller model
	 * @return enum count
	 */
	public  int getEnumCount(String model);
	
	/**
	 * Returns the details of the enums
	 * 
	 * @param model Controller model
	 * @param index Index of the enum for which detail type is required
	 * @param detailType String denoting the type of detail
	 * 
	 * @return String specifying the detailType
	 */
	public String getEnumDetail(String model, int index, String detailType);
	
	public  boolean checkComponentSupport(String  componentType, String  indexInfo); 
	
	/**
	 * Returns the name of functional block for the index specified
	 * 
	 * @param index index of the FB according to OMID
	 * 
	 * @return String specifying the FBName
	 */
	public String getFBNameFromIndex(int index);
	
	public String getFBNameFromIndex(String model, String functionBlockType, int index);
	
	public String getFBID(String FBName, String propId,boolean isUI, String model);
	
	public String getUploadClass(String model, String FBName, String detailType);
	
	/**
	 * Returns the value of a particular facet of xl10NextGen
	 * 
	 * @param model Controller model
	 * @param FBName String Name of the FB
	 * @param omId OmId String OMId of the property for which value of value facet boolean is required
	 * @param valueFacet  String valueFacet
	 * 
	 * @return String specifying the FB property
	 */
	public String getPropFacets(String model, String FBName, String omId, String valueFacet);
	
	public Type getDeviceClassType();
}
