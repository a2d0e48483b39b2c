/*
 * Step container that builds its panes from a named layout through BLayoutUtilKF, wraps each pane
 * in a BStep with an icon taken from stepIconStrArr, and registers itself as each pane's
 * container. load and unload act on one step index, while save, reset and saveAll walk every step
 * in order. They forward only to widgets whose registered type instance is a BKFPaneBase, then
 * call the empty final hooks. saveAll unloads every step first and saves only if all unloads
 * succeed. doConvertXml rewrites one attribute across the layout XML using nameMap or
 * reverseNameMap, and the static initializer sets up TYPE, the lexicon and the icon names.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.uigenframework;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.BKFPaneBase;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.common.BLayoutUtilKF;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.IStaticReferenceCallback;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BStep;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.IConfigurationStepContainer;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.StepContainerException;

import java.util.HashMap;
import java.util.Iterator;

import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.util.Lexicon;
import javax.baja.xml.XElem;

/**
 *
 * Step container whose panes are built from a layout.
 *
 **/
public class BAXContainerKF
  extends BComponent
  implements IConfigurationStepContainer, IStaticReferenceCallback
{
 /**
  * Index last passed to load; doResize targets this step.
  */
 int m_nCurrentStep;
 boolean m_bLayoutFlag ;
 BWidget m_CurrentWidget;

///////////////////////////////////////////////////////////////
// Constructors
///////////////////////////////////////////////////////////////

 public BAXContainerKF(boolean paramboolean, String paramString, Lexicon lexicon)
{
	m_nCurrentStep = 0;
	m_bLayoutFlag = false;
	m_CurrentWidget = null;
	m_strLayoutName = null;
    m_bLayoutFlag = paramboolean;
    m_strLayoutName = paramString;
    // The same flag, layout name and lexicon pick the layout; initPanes supplies the panes, and
    // doParentAssignment is then handed this container.
    BLayoutUtilKF layoutUtilKF = new BLayoutUtilKF(paramboolean, paramString, lexicon);

    m_arrayPanes = layoutUtilKF.initPanes();
    layoutUtilKF.doParentAssignment(this);

    // One step per pane at the same index, so steps[i].getWidget() is m_arrayPanes[i]; getStep
    // relies on this pairing.
    steps = new BStep[m_arrayPanes.length];
    for (int i = 0; i < steps.length; i++)
    {
      // The icon path is encodedStrings[6] plus the module name plus stepIconStrArr[i], so the
      // layout may yield at most seven panes, and the cast requires every pane to be a
      // BKFPaneBase.
      steps[i] = new BStep(i, m_arrayPanes[i].getName(), null, m_arrayPanes[i], BIcon.make(encodedStrings[6] +TYPE.getModule().getModuleName() +stepIconStrArr[i]));
      ((BKFPaneBase)m_arrayPanes[i]).setContainer(this);
    }
}

/**
 * Unlike the other constructor, this one stores the device and titles each step with the lexicon
 * text for the pane name instead of getName.
 */
public BAXContainerKF(boolean paramboolean, String paramString, BObject paramBObject, Lexicon lexicon)
{
	m_nCurrentStep = 0;
	m_bLayoutFlag = false;
	m_CurrentWidget = null;
	m_strLayoutName = null;
    m_bLayoutFlag = paramboolean;
    m_strLayoutName = paramString;
    m_Device = (BComponent)paramBObject;

    System.out.println(encodedStrings[7]);
    BLayoutUtilKF layoutUtilKF = new BLayoutUtilKF(paramboolean, paramString, lexicon);

    m_arrayPanes = layoutUtilKF.initPanes();
    layoutUtilKF.doParentAssignment(this);

    steps = new BStep[m_arrayPanes.length];
    for (int i = 0; i < steps.length; i++)
    {
     BUtilityClass bUtilityClass = new  BUtilityClass();
      steps[i] = new BStep(i, bUtilityClass.getTextFromLexicon(((BKFPaneBase)m_arrayPanes[i]).getPaneName()), null, m_arrayPanes[i], BIcon.make(encodedStrings[6] +TYPE.getModule().getModuleName() +stepIconStrArr[i]));
      ((BKFPaneBase)m_arrayPanes[i]).setContainer(this);
    }
}

///////////////////////////////////////////////////////////////
// IConfigurationStepContainer interface
///////////////////////////////////////////////////////////////

  public BStep[] getSteps()
  {
    return steps;
  }

  /**
   * The index is recorded before loading, so doResize targets this step even if the pane's load
   * throws.
   */
  public void load(int paramInt)
    throws StepContainerException
  {
    m_nCurrentStep = paramInt;
    // The test uses the instance of the widget's registered type, not the widget object itself.
    if ((steps[paramInt].getWidget().getType().getInstance() instanceof BKFPaneBase))
    {
      ((BKFPaneBase)steps[paramInt].getWidget()).load();
    }
    // Reached only when the pane load did not throw.
    finalLoad();
  }

  public void finalLoad()
  {
  }

  public void save()
  {
    // A failing pane stops the later panes and finalSave; the exception is only printed, so
    // saveAll and other callers cannot tell that saving failed.
    try
    {
      for (int i = 0; i < steps.length; i++)
      {
        if ((steps[i].getWidget().getType().getInstance() instanceof BKFPaneBase))
        {
          ((BKFPaneBase)steps[i].getWidget()).save();
        }
      }
      finalSave();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      System.out.println(encodedStrings[3] + localException.getMessage());
    }
  }

  public void finalSave()
  {
  }

  /**
    * unloads the pane of the given step
    * @param paramInt int
    * @throws StepContainerException
    */
  public void unload(int paramInt)
    throws StepContainerException
  {
    // Unlike load, this neither updates m_nCurrentStep nor calls finalUnload.
    if ((steps[paramInt].getWidget().getType().getInstance() instanceof BKFPaneBase))
    {
      ((BKFPaneBase)steps[paramInt].getWidget()).unload();
    }
  }

  public void finalUnload()
    throws StepContainerException
  {
  }

public void reset()
{
	// Declared outside the loop so the catch knows which step failed and can parent the error
	// dialog on that pane.
	int i = 0;
	try {
		for (i = 0; (i < steps.length) ; i++)
		{
		if ((steps[i].getWidget().getType().getInstance() instanceof BKFPaneBase))
		{
		((BKFPaneBase)steps[i].getWidget()).reset();
		}
		}
	}
	catch (Exception e)
	{
		e.printStackTrace();
		int nRetVal = BDialog.open((BKFPaneBase)steps[i].getWidget(), encodedStrings[4],
												e.getMessage(), 1, BDialog.ERROR_ICON);
		System.out.println(encodedStrings[5] + e.getMessage());
		// Returning here skips finalReset after any failure.
		return;
	}
	finalReset();
}

public void finalReset()
{
}

  /**
    * returns all pane child widgets
    * @return BComponent[]
    */
  public BComponent[] getPanes()
  {
    return m_arrayPanes;
  }

  /**
    * shows error in popup message
    * @param paramString String
    */
  protected void showError(String paramString)
  {
    BDialog.open(null, encodedStrings[8], paramString, 1, BDialog.ERROR_ICON);
  }

  /**
   * Turns an unload failure into an error dialog and a false result.
   */
  private final boolean unloadStep(int paramInt)
  {
    try
    {
      unload(paramInt);
      return true;
    }
    catch (StepContainerException localStepContainerException)
    {
      localStepContainerException.printStackTrace();
      showError(localStepContainerException.getMessage());
    }
    return false;
  }

  /**
    * unloads all steps and then saves them;
    * stops without saving if a step fails to unload
    */
  public void saveAll()
  {
    for (int i = 0; i < steps.length; i++)
    {
      // getStepId equals the array index, because both constructors pass i as the step id.
      if (unloadStep(steps[i].getStepId()) == false)
      {
        return;
      }
    }
    // Reached only after every step unloaded without error.
    save();
  }

  public BComponent getDevice()
  {
    return m_Device;
  }

  public void setDevice(BComponent paramBComponent)
  {
    m_Device = paramBComponent;
  }

/////////////////////////////////////////////////////////////////
  HashMap nameMap;
  HashMap reverseNameMap;
  XElem xmlRoot;
  public BStep[] steps;
  String m_strLayoutName;
  BWidget[] m_arrayPanes;
  BComponent m_Device;

  /**
   * true selects reverseNameMap keys unless the static disabled flag is set, and false selects
   * nameMap keys; each key is applied to every top-level element and replaceAttr recurses into its
   * children.
   */
  public final void doConvertXml(boolean paramboolean)
  {
    // A fresh layout util is built on each call, and its xRoot replaces xmlRoot.
    BLayoutUtilKF layoutUtilKF = new BLayoutUtilKF(m_bLayoutFlag, m_strLayoutName, lx);
        xmlRoot = layoutUtilKF.xRoot;

    XElem[] arrayOfXElem = xmlRoot.elems();
    for (int i = 0 ; i < arrayOfXElem.length; i++) {
      try
      {
        Iterator iterator = null;
        if (paramboolean)
        {
          iterator = reverseNameMap.keySet().iterator();
          // With true and disabled set, keys come from nameMap but replaceAttr still looks values
          // up in reverseNameMap because it receives the same flag.
          if (disabled)
            iterator = nameMap.keySet().iterator();
        } else {
          iterator = nameMap.keySet().iterator();
        }
    while (iterator.hasNext()) {
          String name = iterator.next().toString();
          replaceAttr(arrayOfXElem[i], name, paramboolean);
    }
      }
      catch (Exception e)
      {
        // A failure on one element skips its remaining keys, and the loop goes on to the next
        // element.
        System.out.println(encodedStrings[0]);
        System.out.println(encodedStrings[2] + arrayOfXElem[i].get(encodedStrings[1]));
        e.printStackTrace();
      }
    }
  }

  public final void doWriteToXml() {
    BLayoutUtilKF layoutUtilKF = new BLayoutUtilKF(m_bLayoutFlag, m_strLayoutName, lx);
    System.out.println(encodedStrings[9]);
  }

  public final void doResize(String paramString, double paramDouble) {
    try {
      // Only BPaneBaseKF panes are resized, and any exception is reduced to a printed message.
      if ((steps[m_nCurrentStep].getWidget().getType().getInstance() instanceof BPaneBaseKF))
        ((BPaneBaseKF)steps[m_nCurrentStep].getWidget()).doResize(paramString, paramDouble);
    }
    catch (Exception e)
    {
      System.out.println(encodedStrings[10]);
    }
  }

  public final void doRestoreLayout() {
    // A new util built from the stored flag and layout name performs the restore.
    BLayoutUtilKF layoutUtilKF = new BLayoutUtilKF(m_bLayoutFlag, m_strLayoutName, lx);
    layoutUtilKF.restore();
  }

  private final void replaceAttr(XElem element, Object name, boolean flag) {
    Object object = name;
    // The match ignores case: with key "a" mapped to "b", an attribute value "A" becomes "b". A
    // key with no mapping makes toString throw, which doConvertXml catches.
    if (element.get(encodedStrings[1]).equalsIgnoreCase(name.toString())) {
      Object object1;
      if (flag)
        object1 = reverseNameMap.get(name);
      else
        object1 = nameMap.get(name);

      element.setAttr(encodedStrings[1], object1.toString());
    }
    // Children are visited whether or not this element matched, using the original key.
    if (element.elems().length > 0) {
      XElem aelement[] = element.elems();
    for (int i = 0; i < aelement.length; i++)
        replaceAttr(aelement[i], object, flag);

    }
  }

  public BStep getStep(String strStepName)
  {
    for (int i = 0; i < steps.length; i++)
    {
      // Returns the first step whose pane is a BKFPaneBase with a case-insensitively equal pane
      // name, or null if none matches.
      if ((!(m_arrayPanes[i].getType().getInstance() instanceof BKFPaneBase)) ||
          (((BKFPaneBase)m_arrayPanes[i]).getPaneName().compareToIgnoreCase(strStepName) != 0))
        continue;
      return steps[i];
    }
    return null;
  }

  public void makeStaticReferences(BWidget bWidget)
  {
    // Every pane must implement IStaticReferenceCallback, or the cast throws.
    for (int i = 0; i < m_arrayPanes.length; i++)
          ((IStaticReferenceCallback)m_arrayPanes[i]).makeStaticReferences(bWidget);
  }

  ////////////////////////////////////////////////////////////////
// String
////////////////////////////////////////////////////////////////

  private static final String[] encodedStrings = {
    decryptString(toXorChars("")), // 0
    decryptString(toXorChars("")), // 1
    decryptString(toXorChars("")), // 2
    decryptString(toXorChars("")), // 3
    decryptString(toXorChars("")), // 4
    decryptString(toXorChars("")), // 5
    decryptString(toXorChars("")), // 6
    decryptString(toXorChars("")), // 7
    decryptString(toXorChars("")), // 8
    decryptString(toXorChars("")) // 9
    ,
    decryptString(toXorChars(""))
   };

  /**
   * Indexed by step position when the constructors build step icons.
   */
  public static String[] stepIconStrArr;

  ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  public static final Type TYPE;
  static Class classRef;
  /**
   * When set, doConvertXml with true takes its keys from nameMap instead of reverseNameMap.
   */
  public static boolean disabled;
  public Type getType() { return TYPE; }


////////////////////////////////////////////////////////////////
// Class

  /**
    * loads the named class; unless paramBoolean is set, the name is
    * taken as an array class and its component type is returned
    */
  static Class classForName(String paramString, boolean paramBoolean)
  {
    try
    {
      Class localClass = Class.forName(paramString);
      if (!paramBoolean)
        localClass = localClass.getComponentType();
      return localClass;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }

  private static final char[] toXorChars(String paramString)
  {
    // toCharArray gives a new array, which decryptString then changes in place; only
    // single-character input is altered here.
    char[] arrayOfChar = paramString.toCharArray();

    if (arrayOfChar.length < 2)
      arrayOfChar[0] = (char)(arrayOfChar[0] ^ 0x69);

    return arrayOfChar;
  }

  private static final String decryptString(char[] paramArrayOfChar) {
    // Each char is XORed with a key that cycles over five values by position.
    for (int i = 0; i < paramArrayOfChar.length; i++) {
      switch (i % 5)
      {
      case 0:
        paramArrayOfChar[i] = (char)(paramArrayOfChar[i] ^ 120);
        break;
      case 1:
        paramArrayOfChar[i] = (char)(paramArrayOfChar[i] ^ 70);
        break;
      case 2:
        paramArrayOfChar[i] = (char)(paramArrayOfChar[i] ^ 64);
        break;
      case 3:
        paramArrayOfChar[i] = (char)(paramArrayOfChar[i] ^ 97);
        break;
      case 4:
        paramArrayOfChar[i] = (char)(paramArrayOfChar[i] ^ 105);
      }
    }

    String named = new String(paramArrayOfChar);
    // Interned so equal results share one instance.
    return named.intern();
  }

  /**
   * Shared by doConvertXml, doWriteToXml and doRestoreLayout when they build a layout util.
   */
  public static Lexicon lx;

static {
    Class localClass = classRef;
    if (localClass == null) {
      localClass = classForName(decryptString(toXorChars("")), false);
      classRef = localClass;
    }
    // TYPE and stepIconStrArr are ready before any constructor runs, because the constructors read
    // the module name from TYPE and the icon names from this array.
    TYPE = Sys.loadType(localClass);
    // classRef was set just above, so this null check fails and the lexicon is looked up from the
    // same class that TYPE was loaded from.
    Class lexiconClass = classRef;
    if (lexiconClass == null) {
      lexiconClass = classForName(decryptString(toXorChars("")), false);
      classRef = lexiconClass;
    }
    lx = BAXUtilKF.getLexicon(lexiconClass);
    // Seven icon names, one per step position.
    stepIconStrArr = new String[] {
      decryptString(toXorChars("")),
      decryptString(toXorChars("")),
      decryptString(toXorChars("")),
      decryptString(toXorChars("")),
      decryptString(toXorChars("")),
      decryptString(toXorChars("")),
      decryptString(toXorChars(""))
    };
}
}
