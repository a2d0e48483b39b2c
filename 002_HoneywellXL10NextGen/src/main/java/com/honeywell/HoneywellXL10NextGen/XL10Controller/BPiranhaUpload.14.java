/*
 * Supports an upload from a controller by renaming IO point components whose names contain dots,
 * reading descriptor properties from a configuration store, and building facets by passing a
 * descriptor's data type and element count on to typedFacets. The renaming walks the IO point
 * components under applicationLogic and, around each rename, takes a placeholder slot off
 * lonSpyder and then puts it back. The constructor sets the shared numeric result codes and
 * offsets once, through initFields. Log text and lookup keys come from the strings table by
 * number, and two static helpers transform character arrays by XOR.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFieldDescriptor;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvConfigurationDescriptor;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvConfigurationDescriptorStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvPerFieldConfigurationDescriptor;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BStructuredDataTypeFieldConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.IShortStack;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;

/**
 * Extends BUpload; most fields are plain int codes whose values are set in initFields rather than
 * where they are declared.
 */
public class BPiranhaUpload extends BUpload

{

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
       public BNvConfigurationDescriptorStore objNvConfigDescStore;
       public BStructuredDataTypeFieldConfigurationStore objFieldConfigStore;
       BApplicationLogic applicationLogic;
       BIResourceManager resourceManager2;
       BLonSpyder lonSpyder;
       BNvUnitsParser nvUnitsParser;
       IShortStack shortStack;
       int failResult;
       int baseIndex;
       int errorValue;
       int resultCodeTwo;
       int resultCodeThree;
       int resultCodeZero;
       int controllerIndex;
       int resultCodeFive;
       int inputTypeCode;
       int outputTypeCode;
       int nciTypeCode;
       int byteOffset;
       int bitOffset;
       int fieldStartValue;
       int firstMemoryStart;
       int firstMemoryEnd;
       int secondMemoryStart;
       int secondMemoryEnd;
       int bypassMin;
       int bypassMax;
       int fourthMemoryStart;
       int fourthMemoryEnd;
       int firstFileEnd;
       int secondFileEnd;
       int skipCount;
       boolean firstStateFlag;
       String resolvedName;
       boolean secondStateFlag;
       /**
        * Subtracted from the caller's index in lookupDescriptorValue; initFields does not set it,
        * so it stays 0 and the index is used as given unless something else assigns it.
        */
       protected int descriptorIndexOffset;

		/**
		 * Returns errorValue (-2) when the component list or any entry in it is null, and
		 * successResult otherwise; an exception during the walk is printed and still ends in
		 * successResult, and points renamed before it stay renamed.
		 */
		public int ReplacePointNames() {
				//get all the point components
				try {
					BComponent[] componentList = BUtilityClass.getAllChildComponentOfInstance(applicationLogic, BIOPointInterface.TYPE);
					if(componentList == null) {
						BUtilityClass.LOG.trace(strings[535]);
						return errorValue;
					}
					BUtilityClass.LOG.trace(strings[530] + componentList.length);
					if(componentList.length == 0) {
            BUtilityClass.LOG.trace(strings[529]);
            return successResult;
					}
					
					for(int i= 0; i< componentList.length; i++) {
					  
						BComponent pointInterface = componentList[i];
						if(pointInterface==null)
							return errorValue;
					  // The name is unescaped first so the dot test sees the real characters, then
					  // escaped again after the swap; for example Zone.Temp becomes Zone_Temp.
					  String pointName = SlotPath.unescape(pointInterface.getName());
						BUtilityClass.LOG.trace(strings[533] + pointName);
					  if (pointName.indexOf(".") != -1) 
							{
							  String s = SlotPath.escape(pointName.replace('.', '_'));
							  BUtilityClass.LOG.trace(strings[411] + s);
							  BUtilityClass.LOG.trace(strings[534] + s);
							  BComponent pointInterfaceParent = (BComponent) pointInterface.getParent();
							  
							  // remove the placeholder slot before renaming and add it again afterwards
							  if(lonSpyder.get(strings[528])!=null)
								{
								  BUtilityClass.LOG.trace(strings[532]);
								  lonSpyder.remove(strings[528]);
								}
							
							  try {
							  // The finally block adds a fresh placeholder with flags 4 even if
							  // the rename throws, so a failed rename does not leave lonSpyder
							  // without that slot.
							  pointInterfaceParent.rename(pointInterface.getPropertyInParent(), s);
							  } finally {

							  BComponent objComponent = new BComponent();
							  if(lonSpyder.get(strings[528])==null)
								{
								 lonSpyder.add(strings[528],objComponent,4);
								}
							  }

							  // This lookup by the new name serves only to trace the renamed
							  // component.
							  BComponent objComponent1 = (BComponent) pointInterfaceParent.get(s);
							  BUtilityClass.LOG.trace(strings[531]+objComponent1);
							}
					}

				}
				catch (Exception e) {
					e.printStackTrace();
				}

				return successResult;
		}

	protected String lookupDescriptorValue(int i) {
		Object obj = null;
		i -= descriptorIndexOffset;
		// Example: with descriptorIndexOffset 2, an index of 5 looks up the key made of
		// strings[24] followed by 3; if that key is missing, obj is null and the next line throws
		// a NullPointerException.
		obj = (BNvConfigurationDescriptor) objNvConfigDescStore.get(strings[24] + i);
		return ((BNvConfigurationDescriptor) obj).get(strings[283]).toString();
	}
	protected BFacets perFieldFacets(BNvPerFieldConfigurationDescriptor opfcdescriptor, BFacets bfacets)
	{
		// Passes typedFacets the descriptor's data type and the text of its strings[79] property,
		// with an element count of 0 and -1 as the last argument.
		int i = opfcdescriptor.getIDataType().getInt();
		String s = opfcdescriptor.get(strings[79]).toString();
		BUtilityClass.LOG.trace(strings[78]);
		 BUtilityClass.LOG.trace(strings[80]);
		 return typedFacets(i, 0, s, bfacets, -1);
	}
	protected BFacets fieldFacets(BFieldDescriptor bfielddescriptor, BFacets bfacets)
	{
		// Unlike perFieldFacets, this passes on the field's element count and no string.
		int i = bfielddescriptor.getDataType().getInt();
		int j = bfielddescriptor.getNumElements().getInt();
		 BUtilityClass.LOG.trace(strings[112]);
		 return typedFacets(i, j, null, bfacets, -1);
	}
	protected BFacets typeFacets(int i, BFacets bfacets)
	{
		 // Only the type code is known here, so typedFacets gets a count of 0 and a null string.
		 BUtilityClass.LOG.trace(strings[486]);
		 return typedFacets(i, 0, null, bfacets, -1);
	}
	protected BFacets passThroughFacets(BNvPerFieldConfigurationDescriptor opfcdescriptor,BFacets bfacets,int i)
	{
		// Returns the incoming facets unchanged and never reads the descriptor or the index.
		return bfacets;
	}	
    static Class loadComponentClass(String s, boolean flag)
    {
        try
        {
            // With flag false, the class's component type is returned instead, which Java gives as
            // null when the name is not an array class; a class that cannot be found surfaces as a
            // NoClassDefFoundError with the same message.
            Class class1 = Class.forName(s);
            if(!flag)
                class1 = class1.getComponentType();
            return class1;
        }
        catch(ClassNotFoundException _ex)
        {
            String s2 = _ex.getMessage();
            throw new NoClassDefFoundError(s2);
        }
    }	
    
////////////////////////////////////////////////////////////////
// initFields
////////////////////////////////////////////////////////////////
    private final void initFields()
    {
        // Sets the shared result codes (failResult -1, errorValue -2, others 0, 2, 3 and 5,
        // controllerIndex 4), the type codes 0 to 2 and bitOffset 8; memory ranges, counts and
        // flags start at zero, false or null.
        objFieldConfigStore =null;
  		resourceManager2=null;
  		shortStack=null;
  		failResult=-1;
  		baseIndex=1;

		errorValue = -2;
		resultCodeTwo = 2;
		resultCodeThree = 3;
		resultCodeZero = 0;
		controllerIndex = 4;
		resultCodeFive = 5;

		inputTypeCode = 0;
		outputTypeCode = 1;
		nciTypeCode = 2;

		byteOffset = 0;
		bitOffset = 8;

		fieldStartValue = 0;
		firstMemoryStart = 0;
		firstMemoryEnd = 0;
		secondMemoryStart = 0;
		secondMemoryEnd = 0;
		bypassMin = 0;
		bypassMax = 0;
		fourthMemoryStart = 0;
		fourthMemoryEnd = 0;
		firstFileEnd = 0;
		secondFileEnd = 0;
		skipCount = 0;
		firstStateFlag = false;
		resolvedName = null;
		secondStateFlag = false;
	}

////////////////////////////////////////////////////////////////
// Construtor
////////////////////////////////////////////////////////////////
    public BPiranhaUpload()
    {
        // Every field default comes from initFields, so it runs before any method can read these
        // codes.
        initFields();
    }
////////////////////////////////////////////////////////////////
// XOR string decoding
////////////////////////////////////////////////////////////////
     private static char[] xorStringToChars(String s)
     {
         // An array of two or more characters comes back unchanged, while a one-character array
         // has that character XORed with 0x7b.
         char ac[] = s.toCharArray();
         int i;
         do
         {
             i = ac.length;
             if(i >= 2)
                 return ac;
         }
         while(i == 0);
         ac[0] ^= 0x7b;
         return ac;
     }

      private static String xorCharsToString(char ac[])
      {
          int i = ac.length;
          int j = 0;
          boolean flag = i > 1;
          while(true)
          {
              // A one-element array still has its character transformed, because flag starts false
              // and the exit test is skipped on the first pass.
              if(flag && i <= j)
                  return new String(ac).intern();
              int key;
              // The keys repeat every five positions: index 7 gives 7 % 5 = 2 and so key 81, while
              // index 10 gives 0 and key 88.
              switch(j % 5)
              {
                  case 0:
                      key = 88;
                      break;
                  case 1:
                      key = 1;
                      break;
                  case 2:
                      key = 81;
                      break;
                  case 3:
                      key = 114;
                      break;
                  default:
                      key = 123;
                      break;
              }
              ac[j] = (char) (ac[j] ^ key);
              j++;
              flag = true;
          }
      }

 } // BPiranhaUpload
