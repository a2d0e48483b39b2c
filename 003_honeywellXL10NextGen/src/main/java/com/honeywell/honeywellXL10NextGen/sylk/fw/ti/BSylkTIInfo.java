package com.honeywell.honeywellXL10NextGen.sylk.fw.ti;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;

import java.util.HashMap;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.TextUtil;

/**
 * 通用的TI的模板类
 * TI的field（field的type是BSylkTIField）
 */
public class BSylkTIInfo extends BComponent {

  /* 此字符串用于在BSylkTIField的facets里存储该field值是否被用户修改过 */
  public static final String SYLK_TI_FIELD_FACETS_MODIFIED_FLAG =  charsToString(xorDecodeChars(""));
  /* 此字符串用于在BSylkTIField的facets里存储该field的用途 */
  public static final String SYLK_TI_FIELD_FACETS_PURPOSE =  charsToString(xorDecodeChars(""));
  public static final String SYLK_TI_FIELD_FACETS_LABEL =  charsToString(xorDecodeChars(""));
  public static final String SYLK_TI_FIELD_REF_ON_DEVICE =  charsToString(xorDecodeChars(""));
  /* 此字符串用于在BSylkTIField的facets里存储该field所依赖的路径 */
  public static final String SYLK_TI_FIELD_DEPENDS_ON =  charsToString(xorDecodeChars(""));
  public static final String PVID =  charsToString(xorDecodeChars(""));
  public static final String ENABLE_COV =  charsToString(xorDecodeChars(""));
  public static final String INTERVAL =  charsToString(xorDecodeChars(""));
  public static final String ENABLE_FAIL_DETECT =  charsToString(xorDecodeChars(""));
	public static final int TR4X_TEMP_SENSOR_PVID = 512;
	public static final int TR4X_HUMIDITY_SENSOR_PVID = 513;
	public static final int TR4X_TEMP_SENSOR_OFFSET_PVID = 1024;
	public static final int TR4X_HUMIDITY_SENSOR_OFFSET_PVID = 1025;
	public static final int TR4X_SEND_INTERVAL = 60;
	
  public Type getType() { return TYPE; }

  public void checkAdd(String name, BValue value, int flags, BFacets facets, Context cx) 
  {
		if (value instanceof BSylkTIField || (!Sys.isStationStarted())) 
    {
			super.checkAdd(name, value, flags, facets, cx);	                                          
			if (!BSylkTIDevice.addAllowed) return;
		} 
		throw new LocalizableRuntimeException(
			TYPE.getModule().getModuleName(), strings[28].concat(value.toString()));
	}
  
  /**
   * Create facets for a generic sylk NCI field.
   */
  public static final BFacets makeFacetsForSylkNciCompilation(int PVIDNum)
  {
    return 
		BFacets.make
		(
			BFacets.make(
			PVID, BInteger.make(PVIDNum),
			ENABLE_COV, BString.make(strings[15])
			)
			,
			BFacets.make(
			INTERVAL, BInteger.make(TR4X_SEND_INTERVAL),
			ENABLE_FAIL_DETECT, BString.make(strings[14])
			)
		);    
  }
  
  /**
   * Create facets for a generic sylk NVO field.
   */
  public static final BFacets makeFacetsForSylkNvoCompilation(int PVIDNum)
  {
	  return 
		BFacets.make
		(
			BFacets.make(
			PVID, BInteger.make(PVIDNum),
			ENABLE_COV, BString.make(strings[14])
			)
			,
			BFacets.make(
			INTERVAL, BInteger.make(TR4X_SEND_INTERVAL),
			ENABLE_FAIL_DETECT, BString.make(strings[14])
			)
		);   
  }
  
// ----------------------------------------------------------------
// addSimpleField
// null for the purpose --- set to default
// ----------------------------------------------------------------  
  
  /**
   * Add a field to this TI component.
   */
  private final void addField(String name, BSimple simple, BFacets facets)
  {
    BSylkTIField field = new BSylkTIField();
    //set the value & facets
    field.setValue(simple);
    field.setFacets(facets);
    //add the field to the TI
    this.add(name, field, 1);    
  }
  
  /**
   * Merge the input facets with the facets of the specified field.
   */
  private final void mergeFacets(String name, BFacets facets)
  {
    BSylkTIField field = (BSylkTIField)get(name);
    if (field == null) return;
    field.setFacets(BFacets.make(field.getFacets(), facets));
    set(name, field);
  }

// ----------------------------------------------------------------
// addEnumField
// ----------------------------------------------------------------

  /**
   * Add a E8 (unsigned 8 bit) enum field. 
   * @param range 枚举值，其范围也写入facets
   * @param purpose field的用途，null时使用others
   * @param dependsOn 该field所依赖的路径，以'/'分隔
   * @param label This field's label.
   */
  public void addE8Field(String name, BEnum range, BSylkTIFieldPurposeEnum purpose, String dependsOn, String label)
  {
		boolean addAllowed = BSylkTIDevice.addAllowed;	
	    if (null == purpose) {purpose = BSylkTIFieldPurposeEnum.others;  }

		BDynamicEnum purposeEnum = BDynamicEnum.make(purpose);
		  
		HashMap hashMap = new HashMap();		  
		hashMap.put (	strings[0]	,	range.getRange()	); 
		hashMap.put (	strings[10]	,	BUnit.NULL	); 
		hashMap.put (	strings[1]	,	BInteger.make(0));
		hashMap.put (	strings[7]	,	BInteger.make(255));
		hashMap.put (	strings[13]	,	BDynamicEnum.make(range)	);	              
		hashMap.put (	strings[5]	,	BString.make(strings[2]));
		hashMap.put (	strings[3]	, 	BString.make(BCustomeElementType.e8.getTag())); 
		hashMap.put (	strings[8]	,	BString.make(""));
		hashMap.put (	strings[9]	,	BInteger.make(""));
		hashMap.put (	strings[11]	,	BInteger.make(strings[6]));
		hashMap.put (	strings[12]	,	BInteger.make(0));
		hashMap.put (	strings[4]	,	BString.make(""));

		//put the shortcuts for slot
		hashMap.put (	SYLK_TI_FIELD_FACETS_PURPOSE	, 	purposeEnum	); 
		if (null != dependsOn)
			hashMap.put (	SYLK_TI_FIELD_DEPENDS_ON	, 	BString.make(dependsOn)	); 
		if (null != label)
			hashMap.put (	SYLK_TI_FIELD_FACETS_LABEL	, 	BString.make(label)		); 
		addField(name, range,  BFacets.make(hashMap	));//add the field to the TI

		if(BUtilityClass.dispatchFlag != 0)
		{
			BSylkTIDevice.addAllowed = !addAllowed;
		}
	}
  
// ----------------------------------------------------------------
// addIntegerField
// unsigned，范围 [0 255]
// ----------------------------------------------------------------
  
  /**
   * Add a U8 (unsigned 8 bit) integer field. The field's min and max limits are 0 and 255.
   * @param setpoint 给其的初始值
   * @param units The units for the field, or null for no units.
   * @param purpose field的用途，null时使用others
   * @param dependsOn 该field所依赖的路径，以'/'分隔
   * @param label This field's label.
   */
  public void addU8Field(String name, int setpoint, BUnit units, BSylkTIFieldPurposeEnum purpose, String dependsOn, String label)
  {
	if (null == purpose) {purpose = BSylkTIFieldPurposeEnum.others;  }

	BDynamicEnum purposeEnum = BDynamicEnum.make(purpose);
	BSimple setpointSimple = BInteger.make(setpoint);
	if (null == units) {units = BUnit.NULL;  }	
	HashMap hashMap = new HashMap();		
	hashMap.put (	strings[10]	, 	units	);  		
	hashMap.put (	strings[1]	,	BInteger.make(0));
	hashMap.put (	strings[7]	,	BInteger.make(255));
	hashMap.put (	strings[13]	, 	setpointSimple	);  				
	hashMap.put (	strings[5]	,	BString.make(strings[2]));
	hashMap.put (	strings[3]	, 	BString.make(BCustomeElementType.u8.getTag()));		
	hashMap.put (	strings[8]	,	BString.make(""));
	hashMap.put (	strings[9]	,	BInteger.make(""));
	hashMap.put (	strings[11]	,	BInteger.make(strings[6]));
	hashMap.put (	strings[12]	,	BInteger.make(0));
	hashMap.put (	strings[4]	,	BString.make(""));
	
	//put the shortcuts for slot
	hashMap.put (	SYLK_TI_FIELD_FACETS_PURPOSE	, 	purposeEnum	); 

	if (null != dependsOn)
		hashMap.put (	SYLK_TI_FIELD_DEPENDS_ON	, 	BString.make(dependsOn)	); 
	if (null != label)
		hashMap.put (	SYLK_TI_FIELD_FACETS_LABEL	, 	BString.make(label)		); 
	addField(name, setpointSimple, BFacets.make(hashMap	));//add the field to the TI
  }
  // full call
  public void addU8Field(String name, int setpoint, BUnit units, BSylkTIFieldPurposeEnum purpose, String dependsOn, String label,
		  	String	H_integerNamesOfVarTIFieldMin, String   H_integerNamesOfVarTIFieldMax, String   H_integerNamesOfVarTIFieldType, String	H_integerNamesOfVarTIFieldFullRangeByte)
  {
	  addU8Field(name, setpoint, units, purpose, dependsOn, label);
	  
	    HashMap hashMap = new HashMap();		
	    hashMap.put (	strings[1]	, BInteger.make(H_integerNamesOfVarTIFieldMin));
	    hashMap.put (	strings[7]	, BInteger.make(H_integerNamesOfVarTIFieldMax));
	    hashMap.put (	strings[5]	, BString.make(H_integerNamesOfVarTIFieldType));   	    
	    hashMap.put (	strings[12]	, BInteger.make(H_integerNamesOfVarTIFieldFullRangeByte));
	    this.mergeFacets(name, BFacets.make(hashMap	));
  }
  
// ----------------------------------------------------------------
// addBooleanField
// ----------------------------------------------------------------  
  
  /**
   * Add a BB (packed boolean) field.
   * @param setpoint 给其的初始值
   * @param purpose field的用途，null时使用others
   * @param dependsOn 该field所依赖的路径，以'/'分隔
   * @param label This field's label.
   */
  public void addBBField(String name, boolean setpoint, BSylkTIFieldPurposeEnum purpose, String dependsOn, String label,
		  int MaxJump, int MSlopeMax, int MSlopeMin)
  {
	boolean addAllowed = BSylkTIDevice.addAllowed;	
	if (null == purpose) {purpose = BSylkTIFieldPurposeEnum.others;  }
	BDynamicEnum purposeEnum = BDynamicEnum.make(purpose);
	BSimple setpointSimple = BBoolean.make(setpoint);
	HashMap hashMap = new HashMap();		
	hashMap.put (	strings[1]	, BInteger.make(0));
	hashMap.put (	strings[7]	, BInteger.make(255));
	hashMap.put (	strings[13]	, setpointSimple	);  				
	hashMap.put (	strings[5]	, BString.make(strings[2]));
	hashMap.put (	strings[3]	, BString.make(BCustomeElementType.bb.getTag()));
	hashMap.put (	strings[20]	, BInteger.make(	MaxJump		));
	hashMap.put (	strings[19]	, BInteger.make(	MSlopeMax	));
	hashMap.put (	strings[18]	, BInteger.make(	MSlopeMin	));		
	hashMap.put (	strings[8]	, BString.make(""));
	hashMap.put (	strings[9]	, BInteger.make(""));
	hashMap.put (	strings[11]	, BInteger.make(strings[6]));
	hashMap.put (	strings[12]	, BInteger.make(0));
	hashMap.put (	strings[4]	, BString.make(""));
	
	//put the shortcuts for slot
	hashMap.put (	SYLK_TI_FIELD_FACETS_PURPOSE	, 	purposeEnum	); 

	if (null != dependsOn)
		hashMap.put (	SYLK_TI_FIELD_DEPENDS_ON	, 	BString.make(dependsOn)	); 
	if (null != label)
		hashMap.put (	SYLK_TI_FIELD_FACETS_LABEL	, 	BString.make(label)		); 
	addField(name, setpointSimple, BFacets.make(hashMap	));//add the field to the TI
		  
	if(addAllowed)
	{
		BUtilityClass.dispatchFlag++;
	}
}
  
  /**
   * Add a B8 (packed boolean) field.
   * @param setpoint 给其的初始值
   * @param purpose field的用途，null时使用others
   * @param dependsOn 该field所依赖的路径，以'/'分隔
   * @param label This field's label.
   */
  public void addB8Field(String name, boolean setpoint, BSylkTIFieldPurposeEnum purpose, String dependsOn, String label)
  {
	if (null == purpose) {purpose = BSylkTIFieldPurposeEnum.others;  }

		BDynamicEnum purposeEnum = BDynamicEnum.make(purpose);
		BSimple setpointSimple = BBoolean.make(setpoint);
		HashMap hashMap = new HashMap();		
		hashMap.put (	strings[1]	, BInteger.make(0));
		hashMap.put (	strings[7]	, BInteger.make(255));
		hashMap.put (	strings[13]	, setpointSimple	);  				
		hashMap.put (	strings[5]	, BString.make(strings[2]));
		hashMap.put (	strings[3]	, BString.make(BCustomeElementType.b8.getTag()));		
		hashMap.put (	strings[8]	, BString.make(""));
		hashMap.put (	strings[9]	, BInteger.make(""));
		hashMap.put (	strings[11]	, BInteger.make(strings[6]));
		hashMap.put (	strings[12]	, BInteger.make(0));
		hashMap.put (	strings[4]	, BString.make(""));
		
		//put the shortcuts for slot
		hashMap.put (	SYLK_TI_FIELD_FACETS_PURPOSE	, 	purposeEnum	); 

		if (null != dependsOn)
			hashMap.put (	SYLK_TI_FIELD_DEPENDS_ON	, 	BString.make(dependsOn)	); 
		if (null != label)
			hashMap.put (	SYLK_TI_FIELD_FACETS_LABEL	, 	BString.make(label)		); 
		addField(name, setpointSimple, BFacets.make(hashMap	));//add the field to the TI
  }
  
// ----------------------------------------------------------------
// addIntegerField
// signed，范围 [-128 127]
// ----------------------------------------------------------------
    
  /**
   * Add a S8 (signed 8 bit) integer field. The field's min and max limits are -128 and 127.
   * @param setpoint 给其的初始值
   * @param units The units for the field, or null for no units.
   * @param purpose field的用途，null时使用others
   * @param dependsOn 该field所依赖的路径，以'/'分隔
   * @param label This field's label.
   */  
  public void addS8Field(String name, int setpoint, BUnit units, BSylkTIFieldPurposeEnum purpose, String dependsOn, String label)
  {
	if (null == purpose) {purpose = BSylkTIFieldPurposeEnum.others;  }
	BDynamicEnum purposeEnum = BDynamicEnum.make(purpose);
	BSimple setpointSimple = BInteger.make(setpoint);
	if (null == units) {units = BUnit.NULL;  }	
	HashMap hashMap = new HashMap();
	hashMap.put (	strings[10]	, units 	); 
	hashMap.put (	strings[1]	,	BInteger.make(-128));
	hashMap.put (	strings[7]	,	BInteger.make(127));
	hashMap.put (	strings[13]	,	setpointSimple);
	hashMap.put (	strings[5]	,	BString.make(strings[27]));
	hashMap.put (	strings[3]	, 	BString.make(BCustomeElementType.s8.getTag())); 
	hashMap.put (	strings[8]	,	BString.make(""));
	hashMap.put (	strings[9]	,	BInteger.make(strings[26]));
	hashMap.put (	strings[11]	,	BInteger.make(strings[25]));
	hashMap.put (	strings[12]	,	BInteger.make(0));
	hashMap.put (	strings[4]	,	BString.make(""));    		
    	
    //put the shortcuts for slot
	hashMap.put (	SYLK_TI_FIELD_FACETS_PURPOSE	, 	purposeEnum		); 

	if (null != dependsOn)
		hashMap.put (	SYLK_TI_FIELD_DEPENDS_ON	, 	BString.make(dependsOn)	); 
	if (null != label)
		hashMap.put (	SYLK_TI_FIELD_FACETS_LABEL	, 	BString.make(label)		); 
	this.addField(name, setpointSimple,	BFacets.make(hashMap));
    
  }
  
  // full call
  public void addS8Field(String name, int setpoint, BUnit units, BSylkTIFieldPurposeEnum purpose, String dependsOn, String label,
		  	String	H_integerNamesOfVarTIFieldMin, String   H_integerNamesOfVarTIFieldMax, String   H_integerNamesOfVarTIFieldType, String	H_integerNamesOfVarTIFieldFullRangeByte)
  {
	  this.addS8Field(name, setpoint, units, purpose, dependsOn, label);
	  
	    HashMap hashMap = new HashMap();		
	    hashMap.put (	strings[1]	, BInteger.make(H_integerNamesOfVarTIFieldMin));
	    hashMap.put (	strings[7]	, BInteger.make(H_integerNamesOfVarTIFieldMax));
	    hashMap.put (	strings[5]	, BString.make(H_integerNamesOfVarTIFieldType));   	    
	    hashMap.put (	strings[12]	, BInteger.make(H_integerNamesOfVarTIFieldFullRangeByte));
	    this.mergeFacets(name,BFacets.make(hashMap));
  }
  
// ----------------------------------------------------------------
// addIntegerField
// unsigned 16 bit
// ----------------------------------------------------------------  
  
  /**
   * Add a U16 (unsigned 16 bit) integer field. The field's min and max limits are 0 and 0xffff.
   * @param setpoint 给其的初始值
   * @param units The units for the field, or null for no units.
   * @param purpose field的用途，null时使用others
   * @param dependsOn 该field所依赖的路径，以'/'分隔
   * @param label This field's label.
   */
  public void addU16Field(String name, int setpoint, BUnit units, BSylkTIFieldPurposeEnum purpose, String dependsOn, String label)
  {
	  this.addU16Field(name, setpoint, units, purpose, dependsOn, label, 0, (char)0xffff);
  }  
  
  //full call
  public void addU16Field(String name, int setpoint, BUnit units, BSylkTIFieldPurposeEnum purpose, String dependsOn, String label,
		String	H_integerNamesOfVarTIFieldMin, String   H_integerNamesOfVarTIFieldMax, String   H_integerNamesOfVarTIFieldType, String	H_integerNamesOfVarTIFieldFullRangeByte)
  {
	  this.addU16Field(name, setpoint, units, purpose, dependsOn, label);
	  
	    HashMap hashMap = new HashMap();		
	    hashMap.put (	strings[1]	, BInteger.make(H_integerNamesOfVarTIFieldMin));
	    hashMap.put (	strings[7]	, BInteger.make(H_integerNamesOfVarTIFieldMax));
	    hashMap.put (	strings[5]	, BString.make(H_integerNamesOfVarTIFieldType));   	    
	    hashMap.put (	strings[12]	, BInteger.make(H_integerNamesOfVarTIFieldFullRangeByte));
	    this.mergeFacets(name,BFacets.make(hashMap));
  }
  
  /**
   * Add a U16 (unsigned 16 bit) integer field.
   * @param setpoint 给其的初始值
   * @param units The units for the field, or null for no units.
   * @param purpose field的用途，null时使用others
   * @param dependsOn 该field所依赖的路径，以'/'分隔
   * @param label This field's label.
   * @param min The minimum value for this field.
   * @param max The maximum value for this field.
   */  
  public void addU16Field(String name, int setpoint, BUnit units, BSylkTIFieldPurposeEnum purpose, String dependsOn, String label,
	  																										int min, int max)										
  {
	if (null == purpose) {purpose = BSylkTIFieldPurposeEnum.others;  }
	BDynamicEnum purposeEnum = BDynamicEnum.make(purpose);
	BSimple setpointSimple = BInteger.make(setpoint);
	if (null == units) {units = BUnit.NULL;  }	
	HashMap hashMap = new HashMap();		
	hashMap.put (	strings[10]	, units 	); 
	hashMap.put (	strings[1]	,	BInteger.make(min)); //配置低限值
	hashMap.put (	strings[7]	,	BInteger.make(max));//配置高限值
	hashMap.put (	strings[13]	, setpointSimple);
	hashMap.put (	strings[5]	, BString.make(strings[16]));
	hashMap.put (	strings[3]	, BString.make(BCustomeElementType.u16.getTag())); 
	hashMap.put (	strings[8]	, BString.make(""));
	hashMap.put (	strings[9]	, BInteger.make(min));
	hashMap.put (	strings[11]	, BInteger.make(max));
	hashMap.put (	strings[12]	, BInteger.make(0));
	hashMap.put (	strings[4]	, BString.make(""));    		
    	
    //put the shortcuts for slot
	hashMap.put (	SYLK_TI_FIELD_FACETS_PURPOSE	, 	purposeEnum		); 

	if (null != dependsOn)
		hashMap.put (	SYLK_TI_FIELD_DEPENDS_ON	, 	BString.make(dependsOn)	); 
	if (null != label)
		hashMap.put (	SYLK_TI_FIELD_FACETS_LABEL	, 	BString.make(label)		); 
	this.addField(name, setpointSimple,	BFacets.make(hashMap));
	
  }
  
  // ----------------------------------------------------------------
  // addIntegerField
  // signed 16 bit
  // ----------------------------------------------------------------
    
    /**
     * Add a S16 (signed 16 bit) integer field. The field's min and max limits are -32768 and 32767.
     * @param setpoint 给其的初始值
     * @param units The units for the field, or null for no units.
     * @param purpose field的用途，null时使用others
     * @param dependsOn 该field所依赖的路径，以'/'分隔
     * @param label This field's label.
     */  
    public void addS16Field(String name, int setpoint, BUnit units, BSylkTIFieldPurposeEnum purpose, String dependsOn, String label)
    {
		if (null == purpose) {purpose = BSylkTIFieldPurposeEnum.others;  }

		BDynamicEnum purposeEnum = BDynamicEnum.make(purpose);
		BSimple setpointSimple = BInteger.make(setpoint);
		if (null == units) {units = BUnit.NULL;  }	
		HashMap hashMap = new HashMap();		
		hashMap.put (	strings[10]	, units 	); 
		hashMap.put (	strings[1]	,	BInteger.make(-32768));
		hashMap.put (	strings[7]	,	BInteger.make(32767));
		hashMap.put (	strings[13]	, 	setpointSimple);
		hashMap.put (	strings[5]	,	BString.make(strings[16]));
		hashMap.put (	strings[3]	, 	BString.make(BCustomeElementType.s16.getTag())); 
		hashMap.put (	strings[8]	,	BString.make(""));
		hashMap.put (	strings[9]	,	BInteger.make(strings[21]));
		hashMap.put (	strings[11]	,	BInteger.make(strings[22]));
		hashMap.put (	strings[12]	,	BInteger.make(0));
		hashMap.put (	strings[4]	,	BString.make(""));    		
	    	
	    //put the shortcuts for slot
		hashMap.put (	SYLK_TI_FIELD_FACETS_PURPOSE	, 	purposeEnum		); 

		if (null != dependsOn)
			hashMap.put (	SYLK_TI_FIELD_DEPENDS_ON	, 	BString.make(dependsOn)	); 
		if (null != label)
			hashMap.put (	SYLK_TI_FIELD_FACETS_LABEL	, 	BString.make(label)		); 
		this.addField(name, setpointSimple,	BFacets.make(hashMap));
    }
    
    public void addS16Field(String name, int setpoint, BUnit units, BSylkTIFieldPurposeEnum purpose, String dependsOn, String label,
			String	 H_integerNamesOfVarTIFieldMin, String   H_integerNamesOfVarTIFieldMax, String    H_integerNamesOfVarTIFieldType, String	 H_integerNamesOfVarTIFieldSlopeDeadZone )
    {
  	  this.addS16Field(name, setpoint, units, purpose, dependsOn, label);

  	    HashMap hashMap = new HashMap();		
  	    hashMap.put (	strings[1]	, BInteger.make(H_integerNamesOfVarTIFieldMin));
  	    hashMap.put (	strings[7]	, BInteger.make(H_integerNamesOfVarTIFieldMax));
  	    hashMap.put (	strings[5]	, BString.make(H_integerNamesOfVarTIFieldType));  	    
  	    hashMap.put (	strings[12]	, BInteger.make(H_integerNamesOfVarTIFieldSlopeDeadZone));  	    
    	  this.mergeFacets(name,BFacets.make(hashMap));
    }   
// ----------------------------------------------------------------
// addFloatField
// ---------------------------------------------------------------- 
    
	public void addF32Field(String name, float setpoint, BUnit units, BSylkTIFieldPurposeEnum purpose, String dependsOn, String label)
	{		
		addF32Field(name, setpoint, units, purpose, dependsOn, label, -9999.0f, 9999.0f);		
	}    	
	
	  	    //full call
	  	    public void addF32Field(String name, float setpoint, BUnit units, BSylkTIFieldPurposeEnum purpose, String dependsOn, String label, 
	  	  	float min, float max, String presentationType, int presentationPrecision,
	  	  	float softMinLimits, float softMaxLimits)
	  	    {
	  	    	//先加默认参数
	  	    	addF32Field(name, setpoint, units, purpose, dependsOn, label, min, max, softMinLimits, softMaxLimits);
	  	    	
	  	    	//然后修改
	  	  	    HashMap hashMap = new HashMap();		
	  	  	    hashMap.put (	strings[5]	, BString.make(presentationType));
	  	  	    hashMap.put (	strings[12]	, BInteger.make(presentationPrecision));
	  	  	    
	  	  	    this.mergeFacets(name,BFacets.make(hashMap));
	  	    }
	
  	/**
  	   * Add a F32 (32 bit floating point) field.
  	   * @param setpoint 给其的初始值
  	   * @param units The units for the field, or null for no units.
  	   * @param purpose field的用途，null时使用others
  	   * @param dependsOn 该field所依赖的路径，以'/'分隔
  	   * @param label This field's label.
  	   * @param min The minimum value for this field.
  	   * @param max The maximum value for this field.
  	   */ 	
  	    public void addF32Field(String name, float setpoint, BUnit units, BSylkTIFieldPurposeEnum purpose, String dependsOn, String label,
  	  	  	float min, float max)
  	    {
	  	    addF32Field(name, setpoint, units, purpose, dependsOn, label, min, max, min, max);
  	    }
	
  	    public void addF32Field(String name, float setpoint, BUnit units, BSylkTIFieldPurposeEnum purpose, String dependsOn, String label,
  	    	  	float min, float max, float softMinLimits, float softMaxLimits)
	  	    {
	  			if (null == purpose) {purpose = BSylkTIFieldPurposeEnum.others;  }

		  	 	BDynamicEnum purposeEnum = BDynamicEnum.make(purpose);
		  		BSimple setpointSimple = BFloat.make(setpoint);
		  		if (null == units) {units = BUnit.NULL;  }	
		  		HashMap hashMap = new HashMap();		
		  		hashMap.put (	strings[10]	, units 	); 
		  		hashMap.put (	strings[1]	,	BFloat.make(min)); //绝对最低值
		  		hashMap.put (	strings[7]	,	BFloat.make(max)); //绝对最高值
		  		hashMap.put (	strings[13]	, 	setpointSimple);
		  		hashMap.put (	strings[5]	,	BString.make(strings[24]));
		  		hashMap.put (	strings[3]	, 	BString.make(BCustomeElementType.f32.getTag())); 
		  		hashMap.put (	strings[8]	,	BString.make(""));
		  		hashMap.put (	strings[9]	,	BFloat.make(softMinLimits)); //允许设置的最低值
		  		hashMap.put (	strings[11]	,	BFloat.make(softMaxLimits)); //允许设置的最高值
		  		hashMap.put (	strings[12]	,	BInteger.make(6)); //表达精度
		  		hashMap.put (	strings[4]	,	BString.make(""));    		
		  	    	
		  	    //put the shortcuts for slot
		  		hashMap.put (	SYLK_TI_FIELD_FACETS_PURPOSE	, 	purposeEnum		); 

		  		if (null != dependsOn)
		  			hashMap.put (	SYLK_TI_FIELD_DEPENDS_ON	, 	BString.make(dependsOn)	); 
		  		if (null != label)
		  			hashMap.put (	SYLK_TI_FIELD_FACETS_LABEL	, 	BString.make(label)		); 
		  		this.addField(name, setpointSimple,	BFacets.make(hashMap));
	  	    }
	// ----------------------end of addTIFieldX-functions--------------------------------  

   /**
	 * Return the total byte size of all TI fields, counted by field type.
	 * @return 代表了所有字段的长度
	 */
	public int getSize ()
	{
		boolean addAllowed = BSylkTIDevice.addAllowed;

		int size = 0;
			
		Property[] props = getPropertiesArray();
		boolean first = addAllowed;
	//loop through all the properties on this TI
	for (int index = 0; first || index < props.length; index++) 
	{
		first = false;
		String tiType = getTIFieldFacets(props[index]).gets(strings[3], strings[23]);
	  	
	  	if (BCustomeElementType.f32.getTag().equals(tiType)) 	{ size+=4; 	if(!addAllowed) continue;	}
	  	
	  	if (BCustomeElementType.s16.getTag().equals(tiType)) 	{ size+=2; 	if(!addAllowed) continue;	} 	 
	  	
	  	if (BCustomeElementType.u16.getTag().equals(tiType)) 	{ size+=2; 	if(!addAllowed) continue;	} 
	  	
	  	if (BCustomeElementType.e8.getTag().equals(tiType)) 	{ size+=1; 	if(!addAllowed) continue;	} 
	  	
	  	if (BCustomeElementType.u8.getTag().equals(tiType)) 	{ size+=1; 	if(!addAllowed) continue;	} 
	  	
		if (BCustomeElementType.s8.getTag().equals(tiType)) 	{ size+=1;  	if(addAllowed) size+=4;	}
		else size+=4;
  	}
	return size;
	}	
   

  //////////////////////////////////////////////////////////////////////
  // Facets modifying function
  //////////////////////////////////////////////////////////////////////  
  
  /**
   * Set the "modified" flag of the specified field.
   */
  public void setFieldModified(String fieldName, boolean modified)
  {
    Slot slot = this.getSlot(fieldName);
    if (slot == null) return;
    
    this.setTIFieldFacets(slot,
      BFacets.make(getTIFieldFacets(slot), SYLK_TI_FIELD_FACETS_MODIFIED_FLAG, BBoolean.make(modified)));
  }
  
  /**
   * Return the "modified" flag (true/false) of the specified field.
   */
  public boolean isFieldModified(String fieldName)
  {
    Slot slot = this.getSlot(fieldName);
    if (slot == null) return false;

    return getTIFieldFacets(slot).getb(SYLK_TI_FIELD_FACETS_MODIFIED_FLAG, false);
  }  

  /**
   * Set the "purpose" flag of the specified field.
   */
  public void setFieldPurpose(String fieldName, BSylkTIFieldPurposeEnum purpose)
  {
    Slot slot = this.getSlot(fieldName);
    if (slot == null) return;
    
    this.setTIFieldFacets(slot,
      BFacets.make(getTIFieldFacets(slot), SYLK_TI_FIELD_FACETS_PURPOSE, BDynamicEnum.make(purpose)));
  }  
  
  /**
   * Return the "purpose" of the specified field.
   * If the specified field does not exist, BSylkTIFieldPurposeEnum.others is returned.
   */
  public String getFieldPurpose(String fieldName)
  {
    Slot slot = this.getSlot(fieldName);
    if (slot == null)
      return BSylkTIFieldPurposeEnum.others.getTag();
    else
    {
      return ((BEnum)getTIFieldFacets(slot).get(
        SYLK_TI_FIELD_FACETS_PURPOSE, BSylkTIFieldPurposeEnum.others)).getTag();
    }
  }  
  
  /**
   * Return the TI component that the current TI is dependent on
   * @param fieldSlotName 当前TI的field的名字
   * @return 返回的是fieldSlotName对应的TI的依赖TI，没有则返回null
   * 调用getDependentTiInfo时，利用的是当前TI存的field里的SYLK_TI_FIELD_DEPENDS_ON。
   */
  public BSylkTIInfo getDependentTiInfo(String fieldSlotName)
  {	  
	  boolean addAllowed = BSylkTIDevice.addAllowed;

	  Slot slot = this.getSlot(fieldSlotName);
	  if (slot == null) return null;
	    
	  String dependsOnPath = getTIFieldFacets(slot).gets(SYLK_TI_FIELD_DEPENDS_ON, strings[17]);
	  if(dependsOnPath.equals(strings[17])) return null;
	  
	  BComplex ti = getParent().getParent();
	  String[] dependantNameSection = TextUtil.split(dependsOnPath, '/');
	  boolean first = addAllowed;
	  for (int i = 0, n = dependantNameSection.length-1; first || i < n; i++)
		{
		  first = false;
		  ti = (BComplex)ti.get(dependantNameSection[i]);
		}
	  
	  return (BSylkTIInfo)ti;
  }
  
// ----------------------------------------------------------------
// TIField functions
// ----------------------------------------------------------------  
  
  /**
   * 根据field的名字取出TI的field。
   */
  public BSylkTIField getTIField(String slotName)
  {
    return (BSylkTIField)get(slotName);
  }

  /**
   * 根据field的名字放置TI的field，这里直接放置
   */
  public void setTIField(String slotName, BSylkTIField field)
  {
    set(slotName, field);
  }  

  
// ----------------------------------------------------------------
// TIField Value functions
// ----------------------------------------------------------------
  
  /**
   * 根据field的名字取出TI的field的value，返回的是BValue（BSimple）
   * 调用者决定其的解析
   */
  public BValue getTIFieldValue(String slotName)
  {
    return getTIField(slotName).getValue();
  }
  
  /**
   * Set the value for the specified slot.
   */
  public void setTIFieldValue(String slotName, BValue value)
  {
    (getTIField(slotName)).setValue((BSimple)value);
  }
  
// ----------------------------------------------------------------
// TIField Facets functions
// ----------------------------------------------------------------  
  
  /**
   * Return the facets for the specified field slot.
   */
  public BFacets getTIFieldFacets(Slot fieldSlot)
  {
    return ((BSylkTIField)get((Property)fieldSlot)).getFacets();
  }
  
  /**
   * Set the facets for the specified field, merged with its current facets.
   */
  public void setTIFieldFacets(Slot fieldSlot, BFacets facets)
  {
	  BSylkTIField s = (BSylkTIField)get(fieldSlot.getName());
    s.setFacets(BFacets.make(s.getFacets(), facets));
  }  

  /** The facets of a TI field that hold its units, its lowest and its highest value. */
  public static String getUnitsFacetName() { return strings[10]; }
  public static String getMinFacetName() { return strings[1]; }
  public static String getMaxFacetName() { return strings[7]; }
  

  
  static Class loadClass(String name, boolean wantClass)
  {
    try
    {
      Class c = Class.forName(name);
      if (wantClass)
        return c;
      return c.getComponentType();
    }
    catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }

  /* 字符串解码第二步：按位置循环异或五个密钥 */
  private static String charsToString(char[] chars) {
    final int len = chars.length;
    int i = 0;
    do {
      final int s = i%5;
      char xor = (char)((s==4)?0x2a:(s==3)?0x4b:(s==2)?0x3:(s==1)?0x4b:0x63);
      chars[i] = (char)(chars[i] ^ xor);
      i++;
    } while (i < len);
    return new String(chars).intern();
  }

  /* 字符串解码第一步：只有单字符时改写首字符 */
  private static char[] xorDecodeChars(String str) {
    char[] chars =  str.toCharArray();
    int len;
    do {
      len = chars.length;
      if (len >= 2) return chars;
    } while (len == 0);
    chars[0] = (char)(chars[0] ^ 0x2a);
    return chars;
  }



  static Class typeClass=null;
  
  private static final String[] strings = {//0
		  charsToString(xorDecodeChars("")),
		 charsToString(xorDecodeChars("")),
	charsToString(	 xorDecodeChars("")),
	charsToString(	 xorDecodeChars("")),
	charsToString(	 xorDecodeChars("")),//4
	charsToString(	 xorDecodeChars("")),
	charsToString(	 xorDecodeChars("")),
	charsToString(	 xorDecodeChars("")),
	charsToString(	 xorDecodeChars("")),
	charsToString(	 xorDecodeChars("")),//9
	charsToString(	 xorDecodeChars("")),
	charsToString(	 xorDecodeChars("")),
	charsToString(	 xorDecodeChars("")),
	charsToString(	 xorDecodeChars("")),
	charsToString(	 xorDecodeChars("")),//14
	charsToString(	 xorDecodeChars("")),
	charsToString(	 xorDecodeChars("")),
	charsToString(	 xorDecodeChars("")),
	charsToString(	 xorDecodeChars("")),
	charsToString(	 xorDecodeChars("")),//19
	charsToString(	 xorDecodeChars("")),
	charsToString(	 xorDecodeChars("")),
	charsToString(	 xorDecodeChars("")),
	charsToString(	 xorDecodeChars("")),
	charsToString(	 xorDecodeChars("")),//24
	charsToString(	 xorDecodeChars("")),
	charsToString(	 xorDecodeChars("")),
	charsToString(	 xorDecodeChars("")),
	charsToString(	 xorDecodeChars("")),//28
	  };

  public static final Type TYPE;

  static
  {
    if (typeClass == null)
    {
      typeClass = loadClass(charsToString(xorDecodeChars("")), false);
    }
    TYPE = Sys.loadType(typeClass);
  }
}
