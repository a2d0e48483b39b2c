package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Set;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * Implements IValidator functionality
 */
public class BValidator extends BComponent implements IValidator {

  String modelName;
  String applicationType;
  BIMacro macro;
  String modelName2;
  public BXL10NextGenParser objModelParser;
  public BXL10NextGenParser objSelectedParser;
  public BNvUnitsParser objUnitsParser;
  Set componentSet;
  int actualFloatUsage;
  int actualByteUsage;
  int actualFlashUsage;
  int actualNVRAMUsage;
  int floatErrorCount;
  int usageCount;
  IValidator parentValidator;
  Class componentClass;
  BIResourceManager resourceManager;
  PrintWriter outWriter;
  PrintWriter logWriter;
  Lexicon lexicon;

  ////////////////////////////////////////////////////////////////
  // Property
  ////////////////////////////////////////////////////////////////

  public int getActualFloatUsage() { return getInt(ActualFloatUsage); }
  public void setActualFloatUsage(int v) { setInt(ActualFloatUsage, v, null); }
  /** Slot for the {@code ActualFloatUsage} property.
   */
  public static final Property ActualFloatUsage = newProperty(0, 0, null);

  public int getActualByteUsage() { return getInt(ActualByteUsage); }
  public void setActualByteUsage(int v) { setInt(ActualByteUsage, v, null); }
  /** Slot for the {@code ActualByteUsage} property.
   */
  public static final Property ActualByteUsage = newProperty(0, 0, null);

  public int getActualFlashUsage() { return getInt(ActualFlashUsage); }
  public void setActualFlashUsage(int v) { setInt(ActualFlashUsage, v, null); }
  /** Slot for the {@code ActualFlashUsage} property.
   */
  public static final Property ActualFlashUsage = newProperty(0, 0, null);

  public int getActualNVRAMUsage() { return getInt(ActualNVRAMUsage); }
  public void setActualNVRAMUsage(int v) { setInt(ActualNVRAMUsage, v, null); }
  /** Slot for the {@code ActualNVRAMUsage} property.
   */
  public static final Property ActualNVRAMUsage = newProperty(0, 0, null);

  public int getActualLoopStaticUsage() { return getInt(ActualLoopStaticUsage); }
  public void setActualLoopStaticUsage(int v) { setInt(ActualLoopStaticUsage, v, null); }
  /** Slot for the {@code ActualLoopStaticUsage} property.
   */
  public static final Property ActualLoopStaticUsage = newProperty(0, 0, null);

  public int getPotentialFloatUsage() { return getInt(PotentialFloatUsage); }
  public void setPotentialFloatUsage(int v) { setInt(PotentialFloatUsage, v, null); }
  /** Slot for the {@code PotentialFloatUsage} property.
   */
  public static final Property PotentialFloatUsage = newProperty(0, 0, null);

  public int getPotentialByteUsage() { return getInt(PotentialByteUsage); }
  public void setPotentialByteUsage(int v) { setInt(PotentialByteUsage, v, null); }
  /** Slot for the {@code PotentialByteUsage} property.
   */
  public static final Property PotentialByteUsage = newProperty(0, 0, null);

  public int getPotentialFlashUsage() { return getInt(PotentialFlashUsage); }
  public void setPotentialFlashUsage(int v) { setInt(PotentialFlashUsage, v, null); }
  /** Slot for the {@code PotentialFlashUsage} property.
   */
  public static final Property PotentialFlashUsage = newProperty(0, 0, null);

  public int getPotentialNVRAMUsage() { return getInt(PotentialNVRAMUsage); }
  public void setPotentialNVRAMUsage(int v) { setInt(PotentialNVRAMUsage, v, null); }
  /** Slot for the {@code PotentialNVRAMUsage} property.
   */
  public static final Property PotentialNVRAMUsage = newProperty(0, 0, null);

  public int getPotentialLoopStaticUsage() { return getInt(PotentialLoopStaticUsage); }
  public void setPotentialLoopStaticUsage(int v) { setInt(PotentialLoopStaticUsage, v, null); }
  /** Slot for the {@code PotentialLoopStaticUsage} property.
   */
  public static final Property PotentialLoopStaticUsage = newProperty(0, 0, null);

  public int getPoolCount() { return getInt(PoolCount); }
  public void setPoolCount(int v) { setInt(PoolCount, v, null); }
  /** Slot for the {@code PoolCount} property.
   */
  public static final Property PoolCount = newProperty(0, 0, null);

  public int getLoopStaticCount() { return getInt(LoopStaticCount); }
  public void setLoopStaticCount(int v) { setInt(LoopStaticCount, v, null); }
  /** Slot for the {@code LoopStaticCount} property.
   */
  public static final Property LoopStaticCount = newProperty(0, 0, null);

  public int getFDCount() { return getInt(FDCount); }
  public void setFDCount(int v) { setInt(FDCount, v, null); }
  /** Slot for the {@code FDCount} property.
   */
  public static final Property FDCount = newProperty(0, 0, null);

  public int getGPRefreshCount() { return getInt(GPRefreshCount); }
  public void setGPRefreshCount(int v) { setInt(GPRefreshCount, v, null); }
  /** Slot for the {@code GPRefreshCount} property.
   */
  public static final Property GPRefreshCount = newProperty(0, 0, null);

  public int getSnapShotCount() { return getInt(SnapShotCount); }
  public void setSnapShotCount(int v) { setInt(SnapShotCount, v, null); }
  /** Slot for the {@code SnapShotCount} property.
   */
  public static final Property SnapShotCount = newProperty(0, 0, null);

  public int getMTONvCount() { return getInt(MTONvCount); }
  public void setMTONvCount(int v) { setInt(MTONvCount, v, null); }
  /** Slot for the {@code MTONvCount} property.
   */
  public static final Property MTONvCount = newProperty(0, 0, null);

  public int getPwmCount() { return getInt(PwmCount); }
  public void setPwmCount(int v) { setInt(PwmCount, v, null); }
  /** Slot for the {@code PwmCount} property.
   */
  public static final Property PwmCount = newProperty(0, 0, null);

  public int getFloatingMotorCount() { return getInt(FloatingMotorCount); }
  public void setFloatingMotorCount(int v) { setInt(FloatingMotorCount, v, null); }
  /** Slot for the {@code FloatingMotorCount} property.
   */
  public static final Property FloatingMotorCount = newProperty(0, 0, null);

  public String getOldModel() { return getString(OldModel); }
  public void setOldModel(String v) { setString(OldModel, v, null); }
  /** Slot for the {@code OldModel} property.
   */
  public static final Property OldModel = newProperty(0, "", null);

  public int getValidationError() { return getInt(validationError); }
  public void setValidationError(int v) { setInt(validationError, v, null); }
  /** Slot for the {@code validationError} property.
   */
  public static final Property validationError = newProperty(0, 0, null);

  public BLonSpyderLogger getLogger() { return (BLonSpyderLogger)get(logger); }
  public void setLogger(BLonSpyderLogger v) { set(logger, v, null); }
  /** Slot for the {@code logger} property.
   */
  public static final Property logger = newProperty(0, new BLonSpyderLogger(), null);

      ////////////////////////////////////////////////////////////////
      // Action
      ////////////////////////////////////////////////////////////////

  public BBoolean validateNetworkVariable(BComponent component) { return (BBoolean)invoke(validateNetworkVariable, component, null); }
  public void deleteNetworkVariable(BComponent component) { invoke(deleteNetworkVariable, component, null); }
  /** Slot for the {@code validateNetworkVariable} action.
   */
  public static final Action validateNetworkVariable = newAction(4, new BXL10NextGenNvi(), null);

  /** Slot for the {@code deleteNetworkVariable} action.
   */
  public static final Action deleteNetworkVariable = newAction(4, new BXL10NextGenNvi(), null);

  public BBoolean validateModulatingInput(BComponent component) { return (BBoolean)invoke(validateModulatingInput, component, null); }
  public void deleteModulatingInput(BComponent component) { invoke(deleteModulatingInput, component, null); }
  /** Slot for the {@code validateModulatingInput} action.
   */
  public static final Action validateModulatingInput = newAction(4, new BComponent(), null);

  /** Slot for the {@code deleteModulatingInput} action.
   */
  public static final Action deleteModulatingInput = newAction(4, new BComponent(), null);

  public BBoolean validateModulatingOutput(BComponent component) { return (BBoolean)invoke(validateModulatingOutput, component, null); }
  public void deleteModulatingOutput(BComponent component) { invoke(deleteModulatingOutput, component, null); }
  /** Slot for the {@code validateModulatingOutput} action.
   */
  public static final Action validateModulatingOutput = newAction(4, new BComponent(), null);

  /** Slot for the {@code deleteModulatingOutput} action.
   */
  public static final Action deleteModulatingOutput = newAction(4, new BComponent(), null);

  public BValidator validateLogic(BComponent component) { return (BValidator)invoke(validateLogic, component, null); }
  /** Slot for the {@code validateLogic} action.
   */
  public static final Action validateLogic = newAction(4, new BComponent(), null);

  public BComponent getUnitsValidatorAction() { return (BComponent)invoke(getUnitsValidatorAction, null, null); }
  /** Slot for the {@code getUnitsValidatorAction} action.
   */
  public static final Action getUnitsValidatorAction = newAction(0, null);

  public void setUnitsValidatorAction(BComponent component) { invoke(setUnitsValidatorAction, component, null); }
  /** Slot for the {@code setUnitsValidatorAction} action.
   */
  public static final Action setUnitsValidatorAction = newAction(4, new BComponent(), null);

      //////////////////////////////////////////////////////////////
      // Type
      ////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValidator.class);

  public void createFiles(int p)
  {
    try
    {
      String Path=Sys.getBajaHome().getAbsolutePath().concat(encodedStrings[424]);
      String parentname="";
      if(((BComponent)macro).getParent() != null)
      {
        parentname=((BComponent)macro).getParent().getName();
      }
      else
        parentname=encodedStrings[150];
      File f=new File(Path);
      if(!f.isDirectory())
      {
        f.mkdir();
      }
      if (p==0)
      {
        File file=new File(f,encodedStrings[429]);
        if(file.isFile())
        {
          file.delete();
        }
        file.createNewFile();
        outWriter=new PrintWriter(new FileWriter(file));
        outWriter.println(new StringBuffer(encodedStrings[428]).append(parentname).append(encodedStrings[426]).append(BAbsTime.now()).toString());
      }
      else if (p==1)
      {
        File file=new File(f,encodedStrings[425]);
        if(file.isFile())
          file.delete();
        file.createNewFile();
        logWriter=new PrintWriter(new FileWriter(file));
        logWriter.println(new StringBuffer(encodedStrings[427]).append(parentname).append(encodedStrings[426]).append(BAbsTime.now()).toString());
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  public void closeFiles(int p)
  {
    if (p==0)
      outWriter.close();
    else
      if (p==1)
        logWriter.close();
  }

  public void setDataMembers(BIMacro macro,String modelname)
  {
    objModelParser = BXL10NextGenParser.getInstance();
    objSelectedParser = BXL10NextGenParser.getInstance();
    this.macro=macro;
    modelName2=modelname;
    resourceManager=macro .getResourceManagerObject();
    objUnitsParser = BUtilityClass.getXMLUnitsParserObject();
    lexicon=this.getLexicon();

    String parentname="";
    if(((BComponent)macro).getParent()!=null)
      parentname=((BComponent)macro).getParent().getName();
    else
      parentname=encodedStrings[150];
    if(parentname==null)
      parentname=encodedStrings[150];
    getLogger().setDeviceName(parentname);

    String devModel = objModelParser.getModelDisplayName(modelname);

    getLogger().setDeviceModel(devModel);
  }

  private final void loadModel(BIMacro macro,String modelname)
  {
    try
    {
      setDataMembers(macro,modelname);

      modelName=new StringBuffer(
          encodedStrings[370])
          .append(modelname).append(encodedStrings[372]).toString();
      String componentStr = objSelectedParser.getModelUtilityClassName(
          modelname, encodedStrings[369]);

      int colonPos = componentStr.indexOf("");
      String moduleName = componentStr.substring(0, colonPos);
      String className = componentStr.substring(colonPos + 1,
          componentStr.length());

      componentClass = Sys.loadClass(moduleName, className);
      Class[] interfaceClass = componentClass.getInterfaces();
      boolean isAssignable = false;
      for (int i = 0; i < interfaceClass.length; ++i)
      {
        // the model's utility class must implement this interface
        Class requiredInterface = Class.forName(encodedStrings[371]);
        if (interfaceClass[i] == requiredInterface)
        {
          isAssignable = true;
          break;
        }
      }

      if (isAssignable == false)
        throw new LocalizableRuntimeException(
            this.getType().getModule().getModuleName(),
            encodedStrings[368]);

      parentValidator =(IValidator)componentClass.newInstance();
      if(get(encodedStrings[259])!=null)
        remove(encodedStrings[259]);
      add(encodedStrings[259], (BValue)parentValidator);
      parentValidator= (IValidator)get(encodedStrings[259]);
      parentValidator.setDataMembers(macro,modelname);
      parentValidator.setValidationError(0);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public BOrd validateLogic(BIMacro macro,String modelname,ValidationHandler vHandler)
  {
    setOldModel(modelname);

    BSpyderValidationJob Job=new BSpyderValidationJob(macro,this,vHandler);

    Job.submit(null);
    return Job.getSlotPathOrd();

  }

  public IValidator validateLogic(BIMacro macro,String modelname)
  {
    setOldModel(modelname);
    return validateLogic((BComponent)macro );
  }
  public BValidator doValidateLogic(BComponent component) {
    BIMacro macro=(BIMacro)component;
    if(((BComponent)macro).getComponentSpace()==null)
    {
      BComponent bcomp=null;
      bcomp=(BComponent)((BComponent)getParent()).getParent();
      while(bcomp.getParent() instanceof BIMacro)
        bcomp=(BComponent)bcomp.getParent();
      macro=(BIMacro)bcomp;
    }
    String oldModel=getOldModel();

    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[263]).append(oldModel).toString());
    loadModel(macro,oldModel);
    BNvUnitsParser oldUnitsParser=null;
    BUnitsValidator oldValidator=null;
    BUnitsValidator newValidator=null;
    boolean flag=true;
    if (macro instanceof BIApplication)
    {
      parentValidator.setUnitsValidator(getNewUnitsValidator());

      try
      {
        ((BUnitsValidator)((BComponent)parentValidator).get(encodedStrings[138])).initialize(((BValidator)parentValidator).macro,oldModel);
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
    }
    try {

      FunctionalBlockUIUtil.LOG.message(encodedStrings[261]);

      flag = parentValidator.validateLinksAndKnobs(macro);
      FunctionalBlockUIUtil.LOG.message(encodedStrings[258]);
      FunctionalBlockUIUtil.LOG.message(encodedStrings[265]);
      flag&=parentValidator.validateMemoryUsage();
      FunctionalBlockUIUtil.LOG.message(encodedStrings[264]);
      FunctionalBlockUIUtil.LOG.message(encodedStrings[257]);
      BComponent[] components=macro.getListOfFunctionBlocks();
      if(components!=null)
        flag&=parentValidator.validateFunctionBlocks();
      FunctionalBlockUIUtil.LOG.message(encodedStrings[264]);
      if (macro instanceof BIApplication)
      {
        FunctionalBlockUIUtil.LOG.message(encodedStrings[262]);
        BComponent[] comps=((BIApplication)macro).getListOfNvs();
        if(comps!=null)
          flag&=parentValidator.validateNetworkVariables();
        FunctionalBlockUIUtil.LOG.message(encodedStrings[264]);
        FunctionalBlockUIUtil.LOG.message(encodedStrings[254]);
        if(((BIApplication)macro).getListOfInputsAndOutputs()!=null)
          flag&=parentValidator.validateInputsAndOutputs(applicationType);
        if ((comps!=null) || (components!=null))
        {
          FunctionalBlockUIUtil.LOG.trace(encodedStrings[260]);
          flag&=parentValidator.validateAlarms();
        }
        FunctionalBlockUIUtil.LOG.message(encodedStrings[264]);
        BComponent st=(BComponent)(((BComponent)((BComponent)macro).getParent()).get(encodedStrings[255]));
        Action action=(Action)st.getAction(encodedStrings[256]);
        BVector vector=new BVector();
        for(int i=0;i<comps.length;i++)
          vector.add(comps[i].getName(),comps[i].newCopy());
        BBoolean result=(BBoolean)st.invoke(action,vector);
        if(!(result.getBoolean()))
        {
          BVector messages=(BVector)(st.get(encodedStrings[266]));
          SlotCursor cursor=messages.getProperties();
          while(cursor.next())
          {
            String msg=(cursor.get()).toString();
            parentValidator.getSpyderLogger().logError(msg,lexicon.get(encodedStrings[253]));
            flag&=result.getBoolean();             }
        }
        if(parentValidator.listInvalidPoints((BIApplication)macro).length>0)
        {
          flag=false;
          parentValidator.setValidationError(parentValidator.getValidationError()|4);
        }
      }
      if((parentValidator.listUnusedBlocks(macro)).length>0)
      {
        parentValidator.setValidationError(parentValidator.getValidationError()|64);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    remove(encodedStrings[259]);
    if(!(flag))
    {
      if(parentValidator.getValidationError()==0 || parentValidator.getValidationError()==64 )
        parentValidator.setValidationError( (char)0xFFFF);
    }
    return (BValidator)parentValidator;
  }

  public boolean validateMemoryUsage(BIMacro macro,String modelname)
  {
    boolean flag=false;
    try
    {
      loadModel(macro,modelname);
      flag=parentValidator.validateMemoryUsage();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      return false;
    }
    return flag;
  }


  public boolean validateMemoryUsage()
  {
    boolean flag=true;
    macro.getControllerModel();
    try
    {
      resetCounters();
      BXL10NextGenParser objParser=null;

      int floatCount	=0;
      int fdRamStaticCount=0;
      int nvRamSize	=0;
      int maxLoopStaticRam=0;
      int maxFloatRam;
      objParser=objSelectedParser;
      maxFloatRam=Integer.parseInt(objParser.getMemoryDetails(modelName2,encodedStrings[205])[1]);
      floatCount=Integer.parseInt(objParser.getMemoryDetails(modelName2,encodedStrings[206])[1]);
      fdRamStaticCount=Integer.parseInt(objParser.getMemoryDetails(modelName2,encodedStrings[208])[1]);
      nvRamSize=Integer.parseInt(objParser.getMemoryDetails(modelName2,encodedStrings[209])[1]);
      maxLoopStaticRam=Integer.parseInt(objParser.getMemoryDetails(modelName2,encodedStrings[210])[1]);
      if (floatErrorCount > maxLoopStaticRam)
      {
        flag = false;
        getLogger().logError(lexicon.getText(encodedStrings[207]),lexicon.getText(encodedStrings[200]));
      }

      if (actualFloatUsage > maxFloatRam)
      {
        flag = false;

        getLogger().logError( lexicon.getText(encodedStrings[203]), lexicon.getText(encodedStrings[211]));
      }

      if (actualByteUsage > floatCount)
      {
        flag = false;

        getLogger().logError( lexicon.getText(encodedStrings[204]), lexicon.getText(encodedStrings[202]));
      }

      if(actualFlashUsage > fdRamStaticCount)
      {
        flag = false;

        getLogger().logError(lexicon.getText(encodedStrings[201]),  lexicon.getText(encodedStrings[197]));
      }

      if(actualNVRAMUsage > nvRamSize)
      {
        flag = false;

        getLogger().logError(  lexicon.getText(encodedStrings[199]),   lexicon.getText(encodedStrings[198]));
      }

    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    if(!flag)
    {
      setValidationError(getValidationError()|1);
    }
    return flag;
  }

  public boolean validateFunctionBlocks(BIMacro macro,String modelname)
  {
    boolean flag=false;
    try
    {
      loadModel(macro, modelname);
      flag=parentValidator.validateFunctionBlocks();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      return false;
    }
    return flag;

  }


}
