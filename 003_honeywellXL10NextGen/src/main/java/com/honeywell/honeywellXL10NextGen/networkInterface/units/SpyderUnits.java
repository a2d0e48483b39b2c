package com.honeywell.honeywellXL10NextGen.networkInterface.units;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.baja.file.BIFile;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.ModuleNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;
import javax.baja.units.UnitException;
import javax.baja.util.Array;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/** 
 * This class is a holder for unit definitions loaded from the units XML file. 
 */
public class SpyderUnits
{
		/**
		 * reference to this singleton class
		 * */
	    private static SpyderUnits instance = null;
	    /**
		 * holds snvt index with respective to the snvt name
		 * Type  : Map
		 * */	
	    private static Map snvtIndexByName = null;
	    /**
		 * holds snvt name with respective to the snvt index
		 * Type  : Map
		 * */
	    private static Map snvtNameByIndex = null;
	    /**
		 * holds Category values with respective to the category name
		 * Type  : Map
		 * */
	    private static Map categoriesByName = null;
	    /**
		 * holds Category values with respective to the category display-name
		 * Type  : Map
		 * */
	    private static Map categoriesByDisplayName = null;
	    /**
		 * holds linearization data values with respective to the linearization table name
		 * Type  : Map
		 * */
	    private static Map linearizationTables = null;
	    /**
		 * holds sensor values with respective to the name
		 * Type  : Map
		 * */
	    private static Map sensorUnitsByName = null;
	    /**
		 * holds Category values with respect to the unit name
		 * Type  : Map
		 * */
	    private static Map categoriesByUnitName = null;
	    /**
		 * holds Category values with respect to the unit display name
		 * Type  : Map
		 * */
	    private static Map categoriesByUnitDisplayName = null;
	    /**
		 * logger
		 * Type  : Log
		 * */
	    private static Log log = Log.getLog(decodeString(decryptChars("")));
	    /**
		 * reference to the default instance of the class category
		 * Type  : Category
		 * */
	    private Category defaultCategory;
	    
	    /**
		 * element class of the array returned by getSensorNames, looked up once
		 * */
	    static Class arrayType = null;
	    /**
		 * control flag consulted by the lookup methods
		 * */
	    public static int matchCount;

	    private final static String[] encodedStrings = 
	    {
			decodeString(decryptChars("")), 
			decodeString(decryptChars("")), 
			decodeString(decryptChars("")), 
			decodeString(decryptChars("")), 
			decodeString(decryptChars("")), 
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars("")),
			decodeString(decryptChars(""))
	    };


	    /**
	     * This method is used to return instance of the singleton class
	     */
	    public static SpyderUnits getInstance()
	    {
	        if(instance == null)
	        {
	            instance = new SpyderUnits();
	            instance.loadUnitTables();
	        }
	        return instance;
	    }

	    /**
	     * This method is used to extract units xml to respective units maps
	     */
	    private final void loadUnitTables()
	    {
	    	String spyder_unit_xml_path = encodedStrings[26];
	    	
	    	if(checkIfConfigurableSpyderSupportIsThere())
	    	{
	    		/**Configurable Spyder support is present, taking the units file for it**/
	    		spyder_unit_xml_path = encodedStrings[28];
	    	}
	    	
	        InputStream is = null;
	        try
	        {
	        	is = ((BIFile)BOrd.make(spyder_unit_xml_path).get()).getInputStream();
	        	XElem  xElem = XParser.make(is).parse();
	        	
	        	loadSnvts(xElem.elem(encodedStrings[29]));
	        	loadCategories(xElem.elem(encodedStrings[23]));
	        	loadLinearizationTables(xElem.elem(encodedStrings[30]));
	        	loadSensorUnits(xElem.elem(encodedStrings[25])); 
	        	
	        	xElem = null;           
	        	is.close();
	        }
	         catch(IOException io)
	         {
	        	 log.trace(encodedStrings[27], io);
	        	 throw new RuntimeException(io);
	         }
	         catch(Exception exception)
	        {
	        	 log.trace(encodedStrings[27], exception);
	        	 throw new RuntimeException(exception);
	        }
	    }
	    
	    /**
	     * This method is used to extract and set all snvts values 
	     * to the snvtIndexByName Map
	     *  
	     *  @param spyder_snvts_xml_node
	     */
	    private final void loadSnvts(XElem spyder_snvts_xml_node)
	    {
	    	XElem[] snvtNodes = spyder_snvts_xml_node.elems();
	    	
	    	if(snvtNodes.length > 0)
	    	{
	    		snvtIndexByName = new LinkedHashMap();
	    		snvtNameByIndex = new LinkedHashMap();
	    		for(int i=0; snvtNodes != null && i<snvtNodes.length; i++)
	    		{
	    			snvtIndexByName.put(snvtNodes[i].get(encodedStrings[32]), new Integer(snvtNodes[i].geti(encodedStrings[9])));
	    			snvtNameByIndex.put(new Integer(snvtNodes[i].geti(encodedStrings[9])), snvtNodes[i].get(encodedStrings[32]));
	    		}
	    	}
	    }
	    
	   /**
	    * This method is used to extract category values
	    * and setting it to categoriesByName Map
	    * 
	    * @param spyder_categories_xml_node
	    */
	    private final void loadCategories(XElem spyder_categories_xml_node)
		{
	        XElem[] categoryNodes = spyder_categories_xml_node.elems();
	        if(categoryNodes.length > 0)
	        {
	            categoriesByName = new LinkedHashMap();
	            categoriesByDisplayName = new LinkedHashMap();
	            categoriesByUnitName = new LinkedHashMap();
	            categoriesByUnitDisplayName = new LinkedHashMap();

	            for(int ctr = 0; categoryNodes != null && ctr < categoryNodes.length; ctr++)
	            {
	                XElem category = categoryNodes[ctr];
	                XElem[] unitNodes = category.elems(); 
	               
	                Map units = new LinkedHashMap();
	                Map unitsDispName = new LinkedHashMap();
	                Category newCategory = new Category(category.get(""), category.get(encodedStrings[4]), (short)category.geti(encodedStrings[13], -1));

	                for(int tempCtr = 0; unitNodes != null && tempCtr < unitNodes.length; tempCtr++)
	                {
	                	boolean isBacnetValueOfIndex0 = false;
	                	if(-1 != unitNodes[tempCtr].get("").indexOf(encodedStrings[2]))
	                	{	
	                		isBacnetValueOfIndex0 = true;
	                	}
	                	
	                	Units newUnits = new Units(
	                    		unitNodes[tempCtr].get(""), 
		    					unitNodes[tempCtr].get(encodedStrings[4]), 
		    					(short)unitNodes[tempCtr].geti(encodedStrings[3], 0),
		    					unitNodes[tempCtr].get("", null), 
		    					unitNodes[tempCtr].getf(encodedStrings[11]), 
		    					unitNodes[tempCtr].getf(encodedStrings[1]),
		    					unitNodes[tempCtr].getf(encodedStrings[6]), 
		    					unitNodes[tempCtr].getf(encodedStrings[10]),
		    					(short)unitNodes[tempCtr].geti(encodedStrings[12]), 
		    					unitNodes[tempCtr].get(encodedStrings[0]), 
		    					unitNodes[tempCtr].getf(encodedStrings[5]), 
		    					(short)unitNodes[tempCtr].geti(encodedStrings[8]),
		    					(short)unitNodes[tempCtr].geti(encodedStrings[9]),
		    					unitNodes[tempCtr].get(encodedStrings[7], null), 
		    					unitNodes[tempCtr].get(encodedStrings[14], null),
		    					(short)unitNodes[tempCtr].geti(encodedStrings[13], 0),
		    					isBacnetValueOfIndex0
		    			);
	                	
	                	if(tempCtr == 0)
	                	{
	                		/**Setting 1st Value as default value for the category**/
	                		newCategory.setDefaultUnit(newUnits);
	                	}
	                	units.put(unitNodes[tempCtr].get(""), newUnits);
	                	unitsDispName.put(unitNodes[tempCtr].get(encodedStrings[4]), newUnits);
	                	categoriesByUnitName.put(unitNodes[tempCtr].get(""), newCategory);
	                	categoriesByUnitDisplayName.put(unitNodes[tempCtr].get(encodedStrings[4]), newCategory);
	                }
	                
	                if(ctr == 0)
	                	defaultCategory = newCategory;
	                
	                newCategory.setUnitsByName(units);
	                newCategory.setUnitsByDisplayName(unitsDispName);
	                categoriesByName.put(category.get(""), newCategory);
	                categoriesByDisplayName.put(category.get(encodedStrings[4]), newCategory);
	            }
	        }
		}

	    /**
	     * This method is used to load all linearization table name and its
	     * respective values 
	     * 
	     * @param spyder_linearization_tables_xml_node
	     */
	    private final void loadLinearizationTables(XElem spyder_linearization_tables_xml_node)
	    {
	        XElem[] tableNodes = spyder_linearization_tables_xml_node.elems();

	        if(tableNodes.length > 0)
	        {
	            linearizationTables = new LinkedHashMap();
	            for(int ctr = 0; tableNodes != null && ctr < tableNodes.length; ctr++)
	            {
	                XElem[] dataNodes = tableNodes[ctr].elems();//LinearizationData
	                LinearizationData linearizationData[] = new LinearizationData[dataNodes.length];
	                for(int tempCtr = 0; dataNodes != null && tempCtr < dataNodes.length; tempCtr++)
	                {
	                    XElem elem = dataNodes[tempCtr];

	                    linearizationData[tempCtr] = new LinearizationData(
	                    		Float.parseFloat(elem.elem(encodedStrings[20]).get("")),
	                    		Integer.parseInt(elem.elem(encodedStrings[19]).get("")),
	                    		Integer.parseInt(elem.elem(encodedStrings[21]).get(""))
	                    );

	                }

	                linearizationTables.put(tableNodes[ctr].name(), linearizationData);
	            }
	        }
	    }

	    /**
	     * This method is used to load all unit name and its
	     * respective values 
	     * 
	     * @param spyder_sensor_units_xml_node
	     */   
	    private final void loadSensorUnits(XElem spyder_sensor_units_xml_node)
	    {
	        XElem[] sensorNodes = spyder_sensor_units_xml_node.elems();

	        if(sensorNodes.length > 0)
	        {
	            sensorUnitsByName = new LinkedHashMap();
	    
	            for(int ctr=0; sensorNodes != null && ctr<sensorNodes.length; ctr++)
	            {
	                   sensorUnitsByName.put(sensorNodes[ctr].name(), new SensorUnits(
	                    	sensorNodes[ctr].elem(encodedStrings[15]).getf("", 0.0f),
	                    	sensorNodes[ctr].elem(encodedStrings[16]).getf("", 0.0f),
	                    	sensorNodes[ctr].elem(encodedStrings[18]).getf("", 0.0f),
	                    	sensorNodes[ctr].elem(encodedStrings[17]).getf("", 0.0f)
	                    ));

	            }
	        }
	    }

	    /** 
	     * This method returns the snvt index map keyed by snvt name
	     * */
	    public Map getSnvts()
	    {
	        return snvtIndexByName;
	    }
	    
	    /**
	     * This method is used to get snvt index with respect to 
	     * snvt-name
	     * 
	     * @param snvt_name 
	     * 			indicates snvt name
	     * */
	    public int getSnvtIndex(String snvt_name)
	    {
	        return Integer.parseInt(snvtIndexByName.get(snvt_name).toString());
	    }
	    
	    /**
	     * This method is used to get snvt name with respect to 
	     * snvt-index
	     * 
	     * @param snvt_index 
	     * 			indicates snvt index 
	     * */
	  public String getSnvtName(int snvt_index)
	  {
	      return (String)snvtNameByIndex.get(new Integer(snvt_index));
	  }
	  
	  /**
	   * This method is used to get Category object reference 
	   * with respect to the category name
	   * 
	   * @param name 
	   * 		indicates category name to view
	   * */
	  public Category getCategoryByName(String name)
	  {
	      return (Category)categoriesByName.get(name);
	  }
	  
	  /**
	   * This method returns all categories present 
	   * */
	  public Set getCategoriesList()
	  {
	      return categoriesByName.keySet();
	  }
	  
	  /**
	   * This method is used to get Category object reference with
	   * respect to unit name
	   * 
	   * @param name 
	   * 		indicates unit name to view 
	   * */
	  public Category getCategoryByUnitName(String name)
	  {
	      return (Category)categoriesByUnitName.get(name);
	  }
	  
	  /**
	     * This method is used to get Category object reference with
	     * respect to unit display name
	     * 
	     * @param name 
	     * 		indicates unit display name to view 
	     * */
	    public Category getCategoryByUnitDisplayName(String name)
	    {
	        return (Category)categoriesByUnitDisplayName.get(name);
	    }
	  
	  /**
	   * This method is used to get Linearization table data,
	   * with respective to its lineatization table name 
	   * 
	   * @param name 
	   * 		indicates Linearization table name to view
	   * */
	    public LinearizationData[] getLinearizationTableData(String name)
	    {
            LinearizationData[] linearizationData = (LinearizationData[])linearizationTables.get(name);
	        return linearizationData;
	    }
	    
	    /**
	     * This method is used to get Sensor Units object
	     * with respect to the sensor units name
	     * 
	     * @param name
	     * 		indicates sensor units name to view
	     * */
	    public SensorUnits getSensorUnit(String name)
	    {
	    	return (SensorUnits)sensorUnitsByName.get(name);
	    }
	    
	    /**
	     * This method gets the sensors name
	     * */
	    public String[] getSensorNames()
	    {
	    	int i = 0;
	    	Iterator iterator = sensorUnitsByName.keySet().iterator();
	    	if(arrayType == null)
	    		arrayType = classForName(encodedStrings[33],false);
	    	Array array = new Array(arrayType);
	    	for(boolean flag = matchCount == 0; !flag || iterator.hasNext(); flag = true)
	    	{
	    		flag = false;
	    		array.add((String)iterator.next());
	    		i++;
	    	}

	    	return (String[])array.trim();
	    }
	    
	    /**
	     * This method is used to get unit object with respect to the 
	     * given bacnet index and returns the respective Units value
	     * 
	     * @param bacnet_index 
	     * 			indicates bacnet index to use
	     * */
	  public Units getUnitByBacnetIndex(int bacnet_index)
	  {
	      Units unit = null;
	      int ctr = 0;
	      for(Iterator itr = categoriesByName.values().iterator(); itr.hasNext();)
	      {
	          Category category = (Category)itr.next();
	          unit = category.getUnitByBacnetIndex(bacnet_index);
	        
	          if(unit != null)
	              break;

	          ctr++;
	      }

	      return unit;
	  }   
	  
	  /**
	   * This method is used to get snvt index with respect to the 
	   * category and unit names
	   * 
	   * @param category_name
	   * 		indicates category name to use
	   * @param unit_name
	   * 		indicates unit name to use
	   * */
	  public int getSnvtIndex(String category_name, String unit_name)
	  {
	      return ((Category)categoriesByDisplayName.get(category_name)).getUnitByName(unit_name).getIndex();
	  }
	  
	  /**
	   * This method is used to get unit with respect to the category 
	   * and unit names
	   * 
	   * @param category_name 
	   * 		indicates category name to use
	   * @param unit_name 
	   * 		indicates unit name to use
	   * */
	  public BUnit getUnit(String category_name, String unit_name)
	  {
		  Object categoryDefault = null;
		  Units unitDefault = null;
		  categoryDefault = getCategoryByName(category_name);  //Check with name
		  if(categoryDefault==null) 
		  {
			  categoryDefault = getCategoryByDisplayName(category_name); //Check with display name
			  unitDefault = ((Category)categoryDefault).getUnitByDisplayName(unit_name); //Check with display name
			  if(matchCount!=0)
			  {
				  unitDefault = ((Category)categoryDefault).getUnitByName(unit_name); //Check with name
			  }
		  }
		  else 
		  {
			  unitDefault = ((Category)categoryDefault).getUnitByName(unit_name); //Check with name
		  }
		  String sym = unitDefault.getSymbol();
		  BUnit baseUnit = null;
		  try
		  {
			  baseUnit = UnitDatabase.getUnit(unit_name);
		  }
		  catch(UnitException ue)
		  {
			  baseUnit = BUnit.make(unit_name, sym, BDimension.DEFAULT);
		  }
		  return baseUnit;
	  }
	  
	  /**
	   * This method is used to get unit facets with respect to the given 
	   * unit
	   * 
	   * @param unit_name
	   * 		indicates unit name to use
	   * */
	  public BUnit getUnit(String unit_name)
	  {
		  return  BUtilityClass.getUnit(unit_name);
	  }
	  
	  /**
	   * This method is used to get matching Snvt index value
	   * with respect to the category and unit names
	   * 
	   * @param category_name 
	   * 		indicates the category name to use
	   * @param unit_name
	   * 		indicates the unit name to use
	   * */
	  public int getMatchingSnvtIndex(String category_name, String unit_name)
	  {
	      Category category = (Category)categoriesByName.get(category_name);
	      int default_snvt_index = category.getSnvtIndex();
	      Units unit = category.getUnitByName(unit_name);
	      if(unit.getIndex()==0)
	      {
	          int unit_snvt_index = unit.getSnvtIndex();
	          if(unit_snvt_index>0)
	          {
                  default_snvt_index = unit_snvt_index;
	          }
	      }

	      return default_snvt_index;
	  }
	  
	  /**
	   * This method is used to get range of the given unit in spyder, if some facets 
	   * exist we do some calculations to get the range of the unit
	   * 
	   * @param facets 
	   * 		indicates facets of the given unit
	   * @param spyder_units_name
	   * 		indicates unit name on spyder
	   * */
	  public static float[] getRange(BFacets facets, String spyder_units_name)
	  {
		  String spider_name = facets.get(encodedStrings[22]).toString();
		  float[] range = new float[2];
		  try
		  { 
			  float fc_min = 0f, fc_max = 0f, sp_min = 0f, sp_max = 0f; 
			  /**
				fc_min, fc_max : limits of the unit named spyder_units_name
				sp_min, sp_max : limits of the unit named by the facet, converted to spyder_units_name when a unit facet is present
				The resulting range is the intersection of both.
		  	  **/
			  SpyderUnits spyder_units = SpyderUnits.getInstance();
			 
			  Units fc_base_unit = (Units)spyder_units.getCategoryByUnitName(spyder_units_name).getUnitByName(spyder_units_name);
			  fc_min = Float.parseFloat(String.valueOf(fc_base_unit.getMin()));
			  fc_max = Float.parseFloat(String.valueOf(fc_base_unit.getMax()));
			  
			  Units sp_base_unit = (Units)spyder_units.getCategoryByUnitName(spyder_units_name).getUnitByName(spider_name);
			  sp_min = Float.parseFloat(String.valueOf(sp_base_unit.getMin()));
			  sp_max = Float.parseFloat(String.valueOf(sp_base_unit.getMax()));
			  BObject fc_baseUnit = null;
			  double min = 0;
			  double max  = 0;
			  try
			  {
				  fc_baseUnit = facets.getFacet(encodedStrings[23]);
				  if(fc_baseUnit != null)
				  {
					  BUtilityClass utility = new BUtilityClass();
					  String unit = ((BUnit)fc_baseUnit).getUnitName();
					  min = utility.convertUnit(unit, spyder_units_name, sp_min);
					  max = utility.convertUnit(unit, spyder_units_name, sp_max);
					  sp_min = (float)min;
					  sp_max = (float)max;
				  }
			  }
			  catch(UnitException ue){}
			  //min range of unit
			  if(fc_min > sp_min)
			  {
				  range[0] = fc_min;
			  }
			  else if(sp_min > fc_min)
			  {
				  range[0] = sp_min;
			  }
			  else if(sp_min == fc_min) //both are equal
			  {
				  range[0] = sp_min;
			  }
			  
			  //max range of unit
			  if(fc_max < sp_max)
			  {
				  range[1] = fc_max;
			  }  
			  else if(sp_max < fc_max)
			  {
				  range[1] = sp_max;
			  }
			  else if (sp_max == fc_max)
			  {
				  range[1] = sp_max;
			  } 
		  }
		  catch(Exception e)
		  {
			  
		  }
		  return range;
	  }
	  
	  /**
	   * This method returns the matching unit name with respect to the
	   * given snvt min, max, deadband, default and offset values
	   * 
	   * @param category_name 
	   * 		indicates the category name to use
	   * @param bacnet_display_name
	   * 		indicates the unit display name to use
	   * @param snvt_min 
	   * 		indicates the snvt min value to use
	   * @param snvt_max 
	   * 		indicates the snvt max value to use
	   * @param snvt_deadband 
	   * 		indicates the snvt deadband value to use
	   * @param snvt_default 
	   * 		indicates the snvt default value to use
	   * @param snvt_offset 
	   * 		indicates the snvt offset value to use
	   * */
	  public String getMatchingUnitsName(String category_name, String bacnet_display_name, float snvt_min, float snvt_max, float snvt_deadband, float snvt_default, float snvt_offset)
	  {
		  BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[24]).append(category_name)).append(' ').append(bacnet_display_name).append(' ').append(snvt_min).append(' ').append(snvt_max).append(' ').append(snvt_deadband).append(' ').append(snvt_default).append(' ').append(snvt_offset).toString());
	      String unit_name = null;
	      Category category = null;
	      if(category_name == null)
	      {
	    	  /*** Read all categories units ***/
	          Iterator iterator = categoriesByName.values().iterator();
	          int ctr = 0;
	          for(boolean flag = matchCount == 0; !flag || iterator.hasNext(); flag = true)
	          {
	        	  category = (Category)iterator.next();
	        	  Units unit = category.searchForUnit(bacnet_display_name, snvt_min, snvt_max, snvt_deadband, snvt_default, snvt_offset,true);
	        	  if(unit == null)
	        	  {
	        		  /** Retrying the search with the last flag off **/
	        		  unit = category.searchForUnit(bacnet_display_name, snvt_min, snvt_max, snvt_deadband, snvt_default, snvt_offset,false);
	        	  }
	        	  if(unit != null)
	        	  {
	        		  unit_name = unit.getName();
	        		  break;
	        	  }
	        	  ctr++;
	          }
	      }
	      else
	      {
	    	  /*##1. Category name can be either category display name or category name**/
	    	  category = (Category)categoriesByDisplayName.get(category_name);
	    	  if(category == null)
	    	  {
	    		  /**Taking actual name as the display name is not matched **/
	    		  category = (Category)categoriesByName.get(category_name);
	    	  }
	    	  Units unit = category.searchForUnit(bacnet_display_name, snvt_min, snvt_max, snvt_deadband, snvt_default, snvt_offset,true);
	    	  if(unit == null)
        	  {
        		  /** Retrying the search with the last flag off **/
        		  unit = category.searchForUnit(bacnet_display_name, snvt_min, snvt_max, snvt_deadband, snvt_default, snvt_offset,false);
        	  }
        	  if(unit != null)
        	  {
        		  unit_name = unit.getName();
        	  }
	      }
	      
	      /** matchCount is read by the lookup methods above **/
	      if(BUtilityClass.matchFlag!=0)
	      {
	    	  matchCount = matchCount+1;
	      }
	      
	      return unit_name;
	  }
	  
	  public Category getDefaultCategory()
	  {
	      return defaultCategory;
	  }
	  
	  public void setDefaultCategory(Category defaultCategoryType)
	  {
		  this.defaultCategory = defaultCategoryType;
	  }
	  
	  public Category getCategoryByDisplayName(String name)
	  {
	      return (Category)categoriesByDisplayName.get(name);
	  }
	  
	  
	  /**
	   * This method checks if the configurable Spyder support module is present
	   * 
	   * returns true if the module is present else it returns false
	   * */
	  public boolean checkIfConfigurableSpyderSupportIsThere()
	  {
		  try
		  {
			  if(Sys.getRegistry().getModule(encodedStrings[31]) == null)
			  {
				  return false;
			  }
			  else
			  {
				  return true;
			  }
		  }
		  catch(ModuleNotFoundException mnfe){}
		  
		  return false;
	  }
/**
	     * Loads the named class, returning its component type unless flag is set
	     * @param s1
	     * @param flag
	     * @return
	     */
static Class classForName(String s1, boolean flag)
	{
		try	
		{
			Class class1 = Class.forName(s1);
			return flag ? class1 : class1.getComponentType();
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			String s2 = classnotfoundexception.getMessage();
			throw new NoClassDefFoundError(s2);
		}
	}
	  /**
	   * This method resets the default category
	   * */
	  private final void resetDefaultCategory() 
	  {
		  defaultCategory = null;
	  }
	  
	  /**
	     * Constructs this singleton instance
	     */

	    private SpyderUnits() 
	    {
	    	resetDefaultCategory();
	    }
	    
	    private static char[] decryptChars(String data) {
		char[] raw = data.toCharArray();
		if (raw.length == 1) {
			raw[0] = (char) (raw[0] ^ 0x4e);// 78
		}
		return raw;
	}

	private static String decodeString(char str[]) {
		char raw[] = str;
		int i = str.length;
		for (int j = 0; j < i; j++) {
			char c = str[j];
			switch (j % 5) {
			case 0:
				c = (char) (c ^ 0x3d);// 61
				break;
			case 1:
				c = (char) (c ^ 0x42);// 66
				break;
			case 2:
				c = (char) (c ^ 0x71);// 113
				break;
			case 3:
				c = (char) (c ^ 0x21);// 33
				break;
			default:
				c = (char) (c ^ 0x4e);// 78
				break;
			}
			str[j] = c;
		}
		return (new String(raw)).intern();
	}
}
