/*
 * Builds a step-based configuration container from a pane layout descriptor. The BPaneLayoutUtil
 * creates the panes, and each pane is wrapped in a BStep at the same index, so panes and steps
 * stay parallel arrays. Load, unload, save and reset calls are passed to the BPaneBase widget held
 * by each step, and each has an empty final hook that runs afterwards. The optional device is
 * handed to every pane. Pane events go out through the axContainerAction topic.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BPaneBase;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.IStaticReferenceCallback;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.lonworks.BDynamicDevice;
import javax.baja.lonworks.BLonDevice;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.util.Lexicon;

/**
 * Configuration step container that builds its panes from a pane layout descriptor
 * and wraps each pane in a step.
 */
public class BAXContainer
  extends BComponent
  implements IConfigurationStepContainer, IStaticReferenceCallback
{

  /**
   * Holds the Class resolved by classForName. The TYPE and lx initializers share it, so whichever
   * runs first performs the lookup and the other reuses the result.
   */
  static Class containerClass;

  ////////////////////////////////////////////////////////////////
  // Topics
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>axContainerAction</code> topic.
   */
  public static final Topic axContainerAction = newTopic( 0, null );

  /**
   * Fire the <code>axContainerAction</code> topic.
   * 
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BAXContainer#axContainerAction
   */
  public void fireAxContainerAction( BPaneEvents x )
  {
    // Listeners of axContainerAction receive x as the event argument, with a null context.
    fire( axContainerAction, x, null );
  }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType()
  {
    return TYPE;
  }

  /**
   * TYPE is initialized before lx, so lx normally finds containerClass already set.
   */
  public static final Type TYPE = Sys.loadType( ( containerClass == null ) ? ( containerClass = classForName(
    decodeToString( decodeToChars( "" ) ), false ) ) : containerClass );

  public static Lexicon lx = BAXUtil.getLexicon( ( containerClass == null ) ? ( containerClass = classForName(
    decodeToString( decodeToChars( "" ) ), false ) ) : containerClass );

  /**
   * Index of the step most recently passed to load.
   */
  int currentStep;
  boolean readOnly;
  BWidget widget;
  BPaneBase[] panes;
  BStep[] steps;
  String layoutName;
  BLonDevice device;

  /**
   * Clears the per-instance flags before the constructors assign them. Panes, steps and device are
   * not touched here.
   */
  private final void resetState()
  {
    currentStep = 0;
    widget = null;
    readOnly = false;
    layoutName = null;
  }

  /**
   * Builds the panes and steps without a device. Every pane gets its parent container before
   * startValidations runs across all of them.
   */
  public BAXContainer( boolean readOnly, String xmlPaneDescriptor, Lexicon l )
  {
    resetState();
    this.readOnly = readOnly;
    layoutName = xmlPaneDescriptor;
    BPaneLayoutUtil layoutUtil = new BPaneLayoutUtil( readOnly, xmlPaneDescriptor, l );
    // reads the definition
    panes = layoutUtil.initPanes();
    layoutUtil.doParentAssignment( this );
    // creates the step controllers
    steps = new BStep[panes.length];
    for( int i = 0; i < steps.length; i++ )
    {
      // The step id equals the array index. saveAll relies on this when it passes getStepId back
      // to unload.
      steps[i] = new BStep( i, l.getText( panes[i].getPaneName() ), l.getText( panes[i].getPaneDescription() ), panes[i],
        panes[i].getAxIcon() );
      panes[i].setParentContainer( this );
    }

    startValidations();
  }

  /**
   * Associate a device with this step container
   */
  public BAXContainer( boolean readOnly, String xmlPaneDescriptor, BObject dev, Lexicon l )
  {
    resetState();
    this.readOnly = readOnly;
    layoutName = xmlPaneDescriptor;
    // The same dev is cast to BLonDevice here and to BDynamicDevice for each pane, so it must
    // satisfy both casts or a ClassCastException is thrown.
    device = (BLonDevice)dev;
    BPaneLayoutUtil layoutUtil = new BPaneLayoutUtil( readOnly, xmlPaneDescriptor, l );
    // reads the definition
    panes = layoutUtil.initPanes();
    layoutUtil.doParentAssignment( this );
    // creates the step controllers
    steps = new BStep[panes.length];
    for( int i = 0; i < steps.length; i++ )
    {
      panes[i].setDevice( (BDynamicDevice)dev );
      steps[i] = new BStep( i, l.getText( panes[i].getPaneName() ), l.getText( panes[i].getPaneDescription() ), panes[i],
        panes[i].getAxIcon() );
      panes[i].setParentContainer( this );
    }
    startValidations();
  }

  /**
   * Compares the pane's raw name key, not the lexicon text, ignoring case, so "setup" matches a
   * pane named "Setup". Returns the first match, or null if none matches.
   */
  public BStep getStep( String shortName )
  {
    for( int i = 0; i < steps.length; i++ )
    {
      if( panes[i].getPaneName().compareToIgnoreCase( shortName ) == 0 )
        return steps[i];
    }
    return null;
  }

  public void makeStaticReferences( BWidget w )
  {
    for( int i = 0; i < panes.length; i++ )
    {
      panes[i].makeStaticReferences( w );
    }
  }

  public void startValidations()
  {
    for( int i = 0; i < panes.length; i++ )
    {
      panes[i].startValidations();
    }
  }

  public BStep[] getSteps()
  {
    return steps;
  }

  public void load( int stepID ) throws StepContainerException
  {
    // currentStep is updated before the pane loads, so it changes even if the pane's load throws.
    currentStep = stepID;
    ( (BPaneBase)steps[stepID].getWidget() ).load();
  }

  public void finalLoad()
  {
  }

  /**
   * Saves the panes in step order, then calls finalSave. Any exception stops the loop, skips the
   * remaining panes and finalSave, and is logged with logMessages[1] instead of propagating.
   */
  public void save()
  {
    try
    {
      for( int i = 0; i < steps.length; i++ )
      {
        ( (BPaneBase)steps[i].getWidget() ).save();
      }
      finalSave();
    }
    catch( Exception e )
    {
      e.printStackTrace();
      BUtilityClass.LOG.trace( logMessages[1] + e.getMessage() );
    }
  }

  public void finalSave()
  {
  }

  public void unload( int stepID ) throws StepContainerException
  {
    ( (BPaneBase)steps[stepID].getWidget() ).unload();
    // finalUnload runs only if the pane's unload did not throw.
    finalUnload();
  }

  public void finalUnload()
  {
  }

  /**
   * On a failure, the early return skips finalReset, and panes after the failing one are not
   * reset.
   */
  public void reset()
  {
    try
    {
      for( int i = 0; i < steps.length; i++ )
      {
        ( (BPaneBase)steps[i].getWidget() ).reset();
      }
    }
    catch( Exception e )
    {
      e.printStackTrace();
      BUtilityClass.LOG.trace( logMessages[0] + e.getMessage() );
      return;
    }
    finalReset();
  }

  public void finalReset()
  {
  }

  public BComponent[] getPanes()
  {
    return panes;
  }

  protected void showError( String msg )
  {
    BDialog.open( null, logMessages[2], msg, 1, BDialog.ERROR_ICON );
  }

  /**
   * Turns a StepContainerException into an error dialog and a false result, so callers can stop.
   */
  private final boolean unloadStep( int idx )
  {
    try
    {
      unload( idx );
    }
    catch( StepContainerException e1 )
    {
      e1.printStackTrace();
      showError( e1.getMessage() );
      return false;
    }
    return true;
  }

  /**
   * Unloads every step first. The first failure aborts before save, so no pane is saved and later
   * steps are not unloaded.
   */
  public void saveAll()
  {
    for( int i = 0; i < steps.length; i++ )
    {
      if( unloadStep( steps[i].getStepId() ) == false )
        return;
    }
    save();
  }

  /**
   * When keepArray is false the component type is returned, so className must name an array class.
   * For example, "[Ljava.lang.String;" yields String, and a non-array name yields null. A missing
   * class is rethrown as NoClassDefFoundError with the same message.
   */
  static Class classForName( String className, boolean keepArray )
  {
    Class c = null;
    try
    {
      c = Class.forName( className );
      if( keepArray == false )
        c = c.getComponentType();
    }
    catch( ClassNotFoundException e )
    {
      String err = e.getMessage();
      throw new NoClassDefFoundError( err );
    }
    return c;
  }

  // first decoding pass of an obfuscated string literal
  private static char[] decodeToChars( String s )
  {
    char[] arr = s.toCharArray();
    if( arr.length < 2 )
    {
      arr[0] ^= 0x2b;
    }
    return arr;
  }

  // second decoding pass: xor with a five character key
  private static String decodeToString( char[] arr )
  {
    // The key cycles with the index modulo 5. For example, index 7 gives 7 % 5 = 2, so the
    // character is XORed with 122. The result is interned.
    for( int ix = 0; ix < arr.length; ix++ )
    {
      int key;
      switch( ix % 5 )
      {
        case 0:
          key = 75;
          break;
        case 1:
          key = 118;
          break;
        case 2:
          key = 122;
          break;
        case 3:
          key = 39;
          break;
        default:
          key = 43;
          break;
      }
      arr[ix] = (char)( arr[ix] ^ key );
    }
    return new String( arr ).intern();
  }

  /**
   * Index 0 prefixes the reset failure log, index 1 prefixes the save failure log, and index 2 is
   * the second argument passed to BDialog.open in showError.
   */
  private static final String[] logMessages = { decodeToString( decodeToChars( "" ) ),
    decodeToString( decodeToChars( "" ) ),
    decodeToString( decodeToChars( "" ) ) };

}
