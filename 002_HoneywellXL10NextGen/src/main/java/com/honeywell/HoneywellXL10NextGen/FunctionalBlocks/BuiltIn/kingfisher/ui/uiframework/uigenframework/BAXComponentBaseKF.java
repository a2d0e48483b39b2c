/*
 * Base widget for a tree of nested panes that runs load, unload, save and reset depth-first. Each
 * of these calls first recurses into child widgets of the same class, then fires the axPaneAction
 * topic with a BPaneEventsKF that carries an event code and this widget. A listener may call
 * raiseException during that fire; the flag is checked right after it, cleared, and turned into a
 * thrown exception. The fw override for code 304 captures grid and hatching settings, and the
 * transfer and drag-and-drop hooks return null or 0.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.uigenframework;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.StepContainerException;
import com.tridium.gx.GraphPaper;
import com.tridium.gx.GxEnv;
import com.tridium.gx.Hatching;

import javax.baja.gx.BColor;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.UndoManager;
import javax.baja.ui.transfer.BTransferWidget;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.ui.transfer.TransferEnvelope;
import javax.baja.xml.XElem;

public class BAXComponentBaseKF extends BTransferWidget
  implements UndoManager.Scope
{
  private boolean gridEnabled;
  private boolean hatchingEnabled;
  /**
   * Created lazily by fw on the first 304 call with the grid enabled and then reused, so later
   * size and color updates go to the same instance.
   */
  private GraphPaper graphPaper;
  private Hatching hatching;
  private UndoManager undoManager;
  XElem xElem;
  String exceptionMessage;
  /**
   * Set by raiseException and cleared by whichever lifecycle method throws for it; if it is raised
   * outside any lifecycle method, the next load, unload, save or reset throws with that message.
   */
  boolean exceptionRaised;
  String errorMessage;
  boolean errorRaised;
  private BIcon axIcon;
  /**
   * Fired by every lifecycle method with a code: 3 for save, 4 for load, 5 for unload and 6 for
   * reset.
   */
  public static final Topic axPaneAction;
  public static final Type TYPE;
  static Class typeClass;

  public void fireAxPaneAction(BPaneEventsKF paramBPaneEventsKF)
  {
    fire(axPaneAction, paramBPaneEventsKF, null);
  }

  public Type getType()
  {
    return TYPE;
  }

  public UndoManager getInstalledUndoManager()
  {
    return this.undoManager;
  }

  public void setInstalledUndoManager(UndoManager paramUndoManager)
  {
    this.undoManager = paramUndoManager;
  }

  public void load()
    throws StepContainerException
  {
    // Children go first, so a child's exception propagates out of this loop and this widget's own
    // event is never fired.
    BWidget[] arrayOfBWidget = getChildWidgets();
    for (int j = 0; j < arrayOfBWidget.length; ++j)
    {
      if (arrayOfBWidget[j] instanceof BAXComponentBaseKF)
        ((BAXComponentBaseKF)arrayOfBWidget[j]).load();
    }
    fireAxPaneAction(new BPaneEventsKF(4, this));
    // Checked only after the fire, so a listener's raiseException call during the load event fails
    // this load.
    if (this.exceptionRaised)
    {
      // Cleared before throwing so a retried call is not failed by the stale flag.
      this.exceptionRaised = false;
      throw new StepContainerException(this.exceptionMessage);
    }
  }

  public void unload()
    throws StepContainerException
  {
    BWidget[] arrayOfBWidget = getChildWidgets();
    for (int i = 0; i < arrayOfBWidget.length; ++i)
    {
      if (arrayOfBWidget[i] instanceof BAXComponentBaseKF)
        ((BAXComponentBaseKF)arrayOfBWidget[i]).unload();
    }
    fireAxPaneAction(new BPaneEventsKF(5, this));
    if (this.exceptionRaised)
    {
      this.exceptionRaised = false;
      throw new StepContainerException(this.exceptionMessage);
    }
  }

  public void save()
    throws Exception
  {
    BWidget[] arrayOfBWidget = getChildWidgets();
    for (int i = 0; i < arrayOfBWidget.length; ++i)
    {
      if (arrayOfBWidget[i] instanceof BAXComponentBaseKF)
        ((BAXComponentBaseKF)arrayOfBWidget[i]).save();
    }
    // Unlike load and unload, save and reset report a raised exception as a plain Exception rather
    // than StepContainerException.
    fireAxPaneAction(new BPaneEventsKF(3, this));
    if (this.exceptionRaised)
    {
      this.exceptionRaised = false;
      throw new Exception(this.exceptionMessage);
    }
  }

  public void reset()
    throws Exception
  {
    BWidget[] arrayOfBWidget = getChildWidgets();
    for (int i = 0; i < arrayOfBWidget.length; ++i)
    {
      if (arrayOfBWidget[i] instanceof BAXComponentBaseKF)
        ((BAXComponentBaseKF)arrayOfBWidget[i]).reset();
    }
    fireAxPaneAction(new BPaneEventsKF(6, this));
    if (this.exceptionRaised)
    {
      this.exceptionRaised = false;
      throw new Exception(this.exceptionMessage);
    }
  }

  public void raiseError(String paramString)
  {
    // Nothing in this class reads errorRaised or errorMessage; unlike raiseException, this never
    // makes a lifecycle method throw.
    this.errorRaised = true;
    this.errorMessage = paramString;
  }

  public void raiseException(String paramString)
  {
    this.exceptionRaised = true;
    this.exceptionMessage = paramString;
  }

  public TransferEnvelope getTransferData()
    throws Exception
  {
    // Transfer is not supported; null is returned for every request.
    return null;
  }

  public CommandArtifact insertTransferData(TransferContext paramTransferContext)
    throws Exception
  {
    return null;
  }

  public CommandArtifact removeTransferData(TransferContext paramTransferContext)
    throws Exception
  {
    return null;
  }

  public void setBorderSelected()
  {
  }

  public void setBorderDesign()
  {
  }

  public Object fw(int paramInt, Object paramObject1, Object paramObject2, Object paramObject3, Object paramObject4)
  {
    // For code 304, paramObject1 must be an Object[] {Boolean, Integer, BColor} for the grid and
    // paramObject2 an Object[] {Boolean, BColor} for hatching; for example {true, 10, color}
    // enables a grid of size 10.
    if (paramInt == 304)
    {
      Object[] arrayOfObject = (Object[])paramObject1;
      this.gridEnabled = ((Boolean)arrayOfObject[0]).booleanValue();
      // When disabled, an existing graphPaper is kept with its last size and color and only the
      // flag changes.
      if (this.gridEnabled)
      {
        if (this.graphPaper == null)
          this.graphPaper = GxEnv.get().makeGraphPaper();
        this.graphPaper.setSize(((Integer)arrayOfObject[1]).intValue());
        this.graphPaper.setColor((BColor)arrayOfObject[2]);
      }
      arrayOfObject = (Object[])paramObject2;
      this.hatchingEnabled = ((Boolean)arrayOfObject[0]).booleanValue();
      if (this.hatchingEnabled)
      {
        if (this.hatching == null)
          this.hatching = GxEnv.get().makeHatching();
        this.hatching.setColor((BColor)arrayOfObject[1]);
      }
    }
    // Every code, including 304, is still passed on to the superclass.
    return super.fw(paramInt, paramObject1, paramObject2, paramObject3, paramObject4);
  }

  public int dragOver(TransferContext paramTransferContext)
  {
    // 0 is returned for every drag.
    return 0;
  }

  public CommandArtifact drop(TransferContext paramTransferContext)
    throws Exception
  {
    return null;
  }

  public BIcon getAxIcon()
  {
    return this.axIcon;
  }

  public void setAxIcon(BIcon paramBIcon)
  {
    this.axIcon = paramBIcon;
  }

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
      // Rethrown as an Error because a checked exception cannot escape the static initializer that
      // calls this.
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }

  static
  {
    // The topic is created before TYPE is loaded.
    axPaneAction = newTopic(0, null);
    Class localClass = typeClass;
    if (localClass == null)
    {
      // the class name is stored XOR-encoded
      char[] arrayOfChar = "".toCharArray();
      // Each char is XORed with a key that cycles over five values by position.
      for (int i = 0; i < arrayOfChar.length; ++i)
      {
        int key;
        switch (i % 5)
        {
        case 0:
          key = 76;
          break;
        case 1:
          key = 29;
          break;
        case 2:
          key = 94;
          break;
        case 3:
          key = 54;
          break;
        default:
          key = 115;
        }
        arrayOfChar[i] = (char)(arrayOfChar[i] ^ key);
      }
      // Passing false makes the decoded name count as an array class name, and its component type
      // becomes the class loaded as TYPE.
      localClass = classForName(new String(arrayOfChar).intern(), false);
      typeClass = localClass;
    }
    TYPE = Sys.loadType(localClass);
  }
}
