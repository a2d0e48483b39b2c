/*
 * A Baja component that holds one custom sensor's configuration as framework properties. These are
 * a BVector of beans, an integer sensor type, name, unit and data category strings, and input and
 * output low and high floats. Every property is declared with flags 0 and no facets. Each getter
 * and setter goes through the component's typed get and set calls, so changes travel through the
 * normal property machinery. compareTo serves as a match test against another instance and reports
 * only 0 or -1, never a positive value. TYPE comes from the same static resolution the package's
 * other components use.
 */
package com.honeywell.honeywellXL10NextGen.io;

import javax.baja.sys.BComponent;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCustomSensorConfigurationDetails
  extends BComponent implements Comparable
{

  @Override
  public Type getType() { return TYPE; }
  
/////////////////////////////////////////////////////////////////
// Fields
/////////////////////////////////////////////////////////////////
  
  /* <pre>
     {
       @ = "Lz Pt Bean vector"
       @ = [Lz Pt Bean vector]
     }
  </pre> */
  public static final Property lzPtBeanVector = newProperty(0, new BVector(), null); 
  /**
   * Casts the generic get result to BVector; until it is set, this is the empty BVector given at
   * declaration.
   */
  public BVector getLzPtBeanVector() { return (BVector) get(lzPtBeanVector); }
  public void setLzPtBeanVector(BVector v) { set(lzPtBeanVector, v, null); }
    

  /* <pre>
     {
       @ = "Sensor Type"
       @ = [Sensor Type]
     }
  </pre> */
  public static final Property sensorType = newProperty(0, 0, null); 
  public int getSensorType() { return getInt(sensorType); }
  /**
   * Like every setter here, it passes a null context, so the change goes through the plain
   * property path.
   */
  public void setSensorType(int v) { setInt(sensorType, v, null); }
    
  /* <pre>
     {
       @ = "Sensor Name"
       @ = [Sensor Type Name]
     }
  </pre> */
  public static final Property sensorName = newProperty(0, new String(""), null); 
  public String getSensorName() { return getString(sensorName); }
  /**
   * Stored like the other strings, but compareTo never looks at it.
   */
  public void setSensorName(String v) { setString(sensorName, v, null); }

  /* <pre>
     {
       @ = "Specification Unit Name"
       @ = [Specification Unit Name]
     }
  </pre> */
  public static final Property specificationUnitName = newProperty(0, new String(""), null); 
  public String getSpecificationUnitName() { return getString(specificationUnitName); }
  public void setSpecificationUnitName(String v) { setString(specificationUnitName, v, null); }

  /* <pre>
     {
       @ = "Data Category"
       @ = [Data Category]
     }
  </pre> */
  public static final Property dataCategory = newProperty(0, new String(""), null); 
  public String getDataCategory() { return getString(dataCategory); }
  public void setDataCategory(String v) { setString(dataCategory, v, null); }
  
  
  /* <pre>
     {
       @ = "Input Low"
       @ = [Input Low]
     }
  </pre> */
  public static final Property inputLow = newProperty(0, 0.0f, null); 
  /**
   * The four range floats all default to 0.0f, and the type is 0 and the strings are empty. Two
   * freshly built instances therefore return 0 from compareTo.
   */
  public float getInputLow() { return getFloat(inputLow); }
  public void setInputLow(float v) { setFloat(inputLow, v, null); }
    
  /* <pre>
     {
       @ = "Output Low"
       @ = [Output Low]
     }
  </pre> */
  public static final Property outputLow = newProperty(0, 0.0f, null); 
  public float getOutputLow() { return getFloat(outputLow); }
  public void setOutputLow(float v) { setFloat(outputLow, v, null); }
    

  /* <pre>
     {
       @ = "Input High"
       @ = [Input High]
     }
  </pre> */
  public static final Property inputHigh = newProperty(0, 0.0f, null); 
  public float getInputHigh() { return getFloat(inputHigh); }
  public void setInputHigh(float v) { setFloat(inputHigh, v, null); }
    

  /* <pre>
     {
       @ = "Output High"
       @ = [Output High]
     }
  </pre> */
  public static final Property outputHigh = newProperty(0, 0.0f, null); 
  public float getOutputHigh() { return getFloat(outputHigh); }
  public void setOutputHigh(float v) { setFloat(outputHigh, v, null); }

  public static final Type TYPE;
  /**
   * Static cache of the resolved class; the block below reads it first and rebuilds the name only
   * while it is null.
   */
  static Class typeClass;

  // Decodes the stored class name and resolves the class whose type is registered.
  static
  {
    Class typeClass = BCustomSensorConfigurationDetails.typeClass;
    if (typeClass == null)
    {
      char[] encoded = "".toCharArray();
      int length = encoded.length;
      int pos = 0;
      int limit = length;
      char[] buffer = encoded;
      int state;
      if (length <= 1)
      {
        state = 0;
      }
      else
      {
        state = 1;
      }
      while (true)
      {
        if (state == 0)
        {
          char[] target = buffer;
          int slot = pos;
          while (true)
          {
            char ch = target[slot];
            int key;
            switch (pos % 5)
            {
              case 0:
                key = 35;
                break;
              case 1:
                key = 16;
                break;
              case 2:
                key = 48;
                break;
              case 3:
                key = 33;
                break;
              default:
                key = 43;
                break;
            }
            target[slot] = (char) (ch ^ key);
            pos++;
            if ((limit = limit) != 0)
            {
              break;
            }
            target = buffer;
            slot = limit;
          }
          state = 1;
          continue;
        }
        if ((limit = limit) <= pos)
        {
          String className = new String(buffer).intern();
          int slot = limit;
          typeClass = classForName(className, false);
          BCustomSensorConfigurationDetails.typeClass = typeClass;
          break;
        }
        state = 0;
      }
    }
    TYPE = Sys.loadType(typeClass);
  }

  static Class classForName(String className, boolean exact)
  {
    try
    {
      Class found = Class.forName(className);
      if (!exact)
      {
        found = found.getComponentType();
      }
      return found;
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }
    
  
 // ************************************************************************************************* 
 // Constructors
 // ************************************************************************************************* 
  
  public BCustomSensorConfigurationDetails()
  {
	  
  }

  // ************************************************************************************************* 
  // Methods
  // ************************************************************************************************* 
  	//Returns 0 only when type, unit, category and all range values match; -1 otherwise.
    public int compareTo(Object arg0) {
    	// A null argument counts as a mismatch rather than throwing.
    	if(arg0==null){
    		return -1;
    	}
		// arg0 is cast for each comparison, so an argument of another class throws
		// ClassCastException on the first cast, here.
		if (this.getSensorType() != ((BCustomSensorConfigurationDetails)arg0).getSensorType()) {
			return -1;
		}
		// The strings compare with equals, so letter case and spaces matter: units that differ
		// only in case give -1.
		if (!this.getSpecificationUnitName().equals(((BCustomSensorConfigurationDetails)arg0).getSpecificationUnitName())) {
			return -1;
		}
		if (!this.getDataCategory().equals(((BCustomSensorConfigurationDetails)arg0).getDataCategory())) {
			return -1;
		}
		// The floats compare with !=, so 0.0f and -0.0f count as equal, while NaN on both sides
		// still gives -1 because NaN != NaN is true.
		if (this.getInputHigh() != ((BCustomSensorConfigurationDetails)arg0).getInputHigh()) {
			return -1;
		}
		if (this.getInputLow() != ((BCustomSensorConfigurationDetails)arg0).getInputLow()) {
			return -1;
		}
		if (this.getOutputHigh() != ((BCustomSensorConfigurationDetails)arg0).getOutputHigh()) {
			return -1;
		}
		if (this.getOutputLow() != ((BCustomSensorConfigurationDetails)arg0).getOutputLow()) {
			return -1;
		}
		// The sensor name and the bean vector are never checked, so two configurations that differ
		// only there return 0.
		return 0;
	}

}
