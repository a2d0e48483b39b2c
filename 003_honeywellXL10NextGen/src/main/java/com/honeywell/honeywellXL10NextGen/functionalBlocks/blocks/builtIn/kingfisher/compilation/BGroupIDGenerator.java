package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation;

import java.util.ArrayList;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BGroupIDGenerator extends BObject {

    
    ////////////////////////////////////////////////////////////////
    // Attributes
    ////////////////////////////////////////////////////////////////
    private int usageCounts[];
    private int groupIds[];
    private int groupCount;
    private boolean inUse[];
    private ArrayList pollFrequencies;
    static Class typeClass; 

  public static final Type TYPE;  

  /**
   * @see javax.baja.sys.BObject#getType()
   */
  public Type getType() { return TYPE; }
  /**
   * Default Constructor
   */
  public BGroupIDGenerator()
  {
  }
  
  /**
   * Required argument constructor
   * @param int number of slots in group list
   * This should be equal to number of engines
   */
  public BGroupIDGenerator(int engineCount)
  {
    pollFrequencies = new ArrayList();
    this.groupCount = engineCount;
    inUse = new boolean[engineCount];
    
    usageCounts = new int[3];
    for(int i =0;i<usageCounts.length;i++)
    {
    usageCounts[i] = 0;
    }
    
    groupIds = new int[3];
    for(int i =0;i<engineCount;i++)
    {
      inUse[i] = false;
    }
  }
  /**
   * @param int
   * @return int
   * Recompute groupID
   */
  public   int generateGID(int typeOfPoint)
  {
    //check if already allocated
      if(this.usageCounts[typeOfPoint]== 0 || usageCounts[typeOfPoint]> 5)
      {
        //if not allocated increment its uisage count
        usageCounts[typeOfPoint] = 1;
        //look for a free index in it
        int i = allocateSlot();
        if(i == -1)
        return i;
        //if free index exists for this point type         
        groupIds[typeOfPoint] = i; 
    	switch(typeOfPoint)
        {
              case 0:
                  pollFrequencies.add(new Integer(5));
                  break;
              case 1:
                  pollFrequencies.add(new Integer(60));  
                  break;
              case 2:
                  pollFrequencies.add(new Integer(0)); 
                  break;
        }          
      } else 
      {
        usageCounts[typeOfPoint]++;
      }
      
    //return groupID
    return groupIds[typeOfPoint];
   }

   /**
   * Check for and allocate a free slot
   */
   private final int allocateSlot()
   {
     //look for a free index in it
    	   for(int gridx =0;gridx<this.groupCount;gridx++)
           {
             if(!inUse[gridx])
             {
               inUse[gridx] = true;
               return gridx;
             }
           }
       return -1;
  }
  
  /**
   * return the array of requested poll frequencies
   */
  public ArrayList getPollFrequencies()
  {
    return pollFrequencies;
  }
  
  static Class loadClass(String s, boolean component)
  {
    Class c;       
    try
    {  
    c = Class.forName(s);
    if(!component)
    c = c.getComponentType();
    } 
    catch(ClassNotFoundException clsnotfoundexception)
    {
      throw new NoClassDefFoundError(clsnotfoundexception.getMessage());
    }
    return c;
  }
  static
  {
   Class tclass = typeClass;
      if(tclass == null)
      {
      String classOfThis = "";
      char classArr[] = classOfThis.toCharArray();
      // decode the class name with a repeating five-value XOR key
      for(int xorBase = 0; xorBase < classArr.length; xorBase++)
      {
          int key;
          switch(xorBase % 5)
          {
              case 0:
                  key = 35;
                  break;
              case 1:
                  key = 124;
                  break;
              case 2:
                  key = 110;
                  break;
              case 3:
                  key = 91;
                  break;
              default:
                  key = 55;
                  break;
          }
          classArr[xorBase] = (char)(classArr[xorBase] ^ key);
      }
      classOfThis = new String(classArr).intern();
      tclass = loadClass(classOfThis, false);
      typeClass = tclass;
      }
      TYPE = Sys.loadType(tclass);
  }
}
