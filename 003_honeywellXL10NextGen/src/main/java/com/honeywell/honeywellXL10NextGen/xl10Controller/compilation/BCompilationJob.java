package com.honeywell.honeywellXL10NextGen.xl10Controller.compilation;

import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BDeviceModeActions;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.command.ObjectSubscriber;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.BSpyderValidateUtility;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.ISpyderValidate;

import javax.baja.job.BJobState;
import javax.baja.job.BSimpleJob;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Class that handles the compilation process.
 */
public class BCompilationJob extends BSimpleJob {

 /**
  * Slot for the {@code hasErrors} property.
  *
  * @see BCompilationJob#getHasErrors
  * @see BCompilationJob#setHasErrors
  */

 public static final Property hasErrors = newProperty(0, false, null);

 public static final Type TYPE;
 private ISpyderCompile compilation;
 /**
  * Set when the compilation failed.
  */
 boolean             failed;
 private boolean forceCompile;
 static Class typeClass;
 // Masked string table, decoded when the class is loaded
 private static final String[] TEXTS = {decode(toChars("")),
   decode(toChars("")),
   decode(toChars("")),
   decode(toChars("")),
   decode(toChars("")),
   decode(toChars("")), decode(toChars("")),
   decode(toChars(""))};

 static {
  Class cls = typeClass;
  if (cls == null) {
   cls = loadClass(decode(toChars("")), false);
   typeClass = cls;
  }
  TYPE = Sys.loadType(cls);
 }

 /**
  * Instantiates a new BCompilationJob.
  */
 public BCompilationJob() {

  reset();
 }

 /**
  * Instantiates a new BCompilationJob with a reference to the component which needs to be compiled and force compile.
  */
 public BCompilationJob(ISpyderCompile compilation, boolean forceCompile) {
  reset();
  this.compilation = compilation;
  this.forceCompile = forceCompile;
 }

 @Override
 public Type getType() {
  return TYPE;
 }

 /**
  * Reset.
  */
 private final void reset() {
  this.compilation = null;
  this.failed = false;
  this.forceCompile = false;
 }

 /**
  * Run.
  *
  * @param cx the cx
  */
 public void run(Context cx) throws Exception {
  log().message(new StringBuffer(TEXTS[7]).append(((BComponent) this.compilation).getName()).toString());
  compile(-1);
 }

 /**
  * Compile.
  */
 public void compile() throws Exception {
  compile(-1);
 }

 /**
  * Compile.
  *
  * @param eventType the event type
  */
 public void compile(int eventType) throws Exception
 {
  try {
      // Verify incompatible applications for this specific device.
      BUtilityClass.verifyApplication((ISpyderDevice) this.compilation);
  } catch (Exception e) {
      log().failed(e.getMessage());
      this.failed = true;
      return;
  }

 try {
  try {
      BUtilityClass.addDownloadUploadProperty((BComponent) this.compilation, BUtilityClass.lx.get(TEXTS[1]));
      ISpyderValidate val = (ISpyderValidate) this.compilation;
      BSpyderValidateUtility util = new BSpyderValidateUtility(val);
      if (util.isValidationRequired()) {
          BSpyderValidateUtility.validate(val, false, this, 1);
      }
      if (((ISpyderDevice) this.compilation).stopDownloadOnValidationError()
              && 5 == getJobState().getOrdinal()) {

          setHasErrors(true);
          this.failed = true;
          log().failed(BUtilityClass.lx.get(TEXTS[0]));
          return;
      }
  } catch (LocalizableRuntimeException e) {
      setHasErrors(true);
      this.failed = true;
      log().failed(BUtilityClass.lx.get(TEXTS[0]));
      return;
  }
  /*
   * Mark the compile status as forced when the compilation was requested as forced.
   */
  if(this.forceCompile)
   ((ISpyderDevice) this.compilation).setCompileStatusFlag(3);


  if(!this.compilation.isCompileRequired() && !this.forceCompile) {
   log().success(TEXTS[3]);
   return;
  }
  progress(30);
  try {
   BDeviceModeActions.loadControlProgram((ISpyderDevice) this.compilation, false);
  } catch (LocalizableRuntimeException e) {
   String errorMsg = e.getLocalizedMessage();
   log().failed(errorMsg);
   this.failed = true;
   return;
  }
  BApplicationLogic logic = (BApplicationLogic) ((BComponent) this.compilation).get(TEXTS[5]);
  ObjectSubscriber subscriber = new ObjectSubscriber();
  subscriber.subscribe(logic, 0);
  try
  {
   ((ISpyderDevice) this.compilation).getSpyderDataManager().clearAllBinaryInfo();
   this.compilation.beginCompile(this, eventType, this.forceCompile);
  } catch (Exception e) {
   log().failed(e.getMessage());
   this.failed = true;
  }
  finally
  {
   if(!this.failed)
   {
    log().message(new StringBuffer(TEXTS[2]).append(((BComponent) this.compilation).getName()).toString());
    if(BCompilation.debugMode== true) {
     log().failed(new StringBuffer(TEXTS[4]).append(((BComponent) this.compilation).getName()).toString());
    }
   }
   else
   {
    log().failed(new StringBuffer(TEXTS[4]).append(((BComponent) this.compilation).getName()).toString());
   }
   subscriber.unsubscribeAll();
   ((ISpyderDevice) this.compilation).releaseTempSubscription();
  }
  setProgress(100);
 } finally {
  BUtilityClass.removeDownloadUploadProperty((BComponent) this.compilation);
 }
 }

 /**
  * Overrides the super class as if the object has been cancelled, complete it as CANCEL
  * otherwise if the compilation failed, complete it as FAILED state
  *
  */
  public void success() {
  if(getJobState() == BJobState.canceling)
  {
   log().failed(TEXTS[6]);
   complete(BJobState.canceled);
  }
  else if(this.failed)
   complete(BJobState.failed);
  else
   super.success();
 }

 /**
  * Gets the the has errors property.
  */
 public boolean getHasErrors()
 { 
return getBoolean(hasErrors); 
}
 
 /**
  * Sets the the has errors property.
  */
 public void setHasErrors(boolean v)
 { 
setBoolean(hasErrors, v, null); 
}

 /**
  * Loads a class by name; unless {@code exact} is set, its component type is returned.
  */
 static Class loadClass(String name, boolean exact) {
  try {
   Class cls = Class.forName(name);
   if (!exact) {
    cls = cls.getComponentType();
   }
   return cls;
  } catch (ClassNotFoundException e) {
   String message = e.getMessage();
   throw new NoClassDefFoundError(message);
  }
 }

 /**
  * First step of decoding a string table entry: a single character entry gets its character unmasked.
  * An empty entry never returns.
  */
 private static char[] toChars(String text) {
  char[] chars = text.toCharArray();
  if (chars.length >= 2) {
   return chars;
  }
  while (chars.length == 0) {
   // spins forever on an empty entry
  }
  chars[0] ^= 0x35;
  return chars;
 }

 /**
  * Second step of decoding a string table entry: every character is unmasked with a five character key.
  */
 private static String decode(char[] chars) {
  int index = 0;
  do {
   int key;
   switch (index % 5) {
    case 0:
     key = 7;
     break;
    case 1:
     key = 113;
     break;
    case 2:
     key = 65;
     break;
    case 3:
     key = 11;
     break;
    default:
     key = 53;
     break;
   }
   chars[index] = (char) (chars[index] ^ key);
   index++;
  } while (index < chars.length);
  return new String(chars).intern();
 }
}
