// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.workbench.view;

import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;

/**
 * A workbench view: it shows one value (the current value) in its content widget.
 */
public abstract class BWbView
  extends BWidget
{
  public static final Property content = newProperty(0, new BNullWidget(), null);

  public static final Type TYPE = Sys.loadType(BWbView.class);

  private BObject currentValue;
  private boolean modified;

  public Type getType() { return TYPE; }

  public BWidget getContent() { return (BWidget)get(content); }

  public void setContent(BWidget v) { set(content, v, null); }

  public BWbShell getWbShell()
  {
    return BWbShell.getWbShell(this);
  }

  public BObject getCurrentValue()
  {
    return currentValue;
  }

  public void loadValue(BObject value)
  {
    loadValue(value, null);
  }

  public void loadValue(BObject value, Context cx)
  {
    try
    {
      doLoadValue(value, cx);
    }
    catch (Exception e)
    {
      throw new BajaRuntimeException(e);
    }
  }

  /** Makes the value the current value; views override it to build their content. */
  protected void doLoadValue(BObject value, Context cx)
    throws Exception
  {
    currentValue = value;
  }

  public boolean isModified()
  {
    return modified;
  }

  public void setModified()
  {
    modified = true;
  }

  public void clearModified()
  {
    modified = false;
  }

  /** Saves the view's changes: the current value becomes what doSaveValue gives. */
  public void saveValue()
    throws Exception
  {
    currentValue = doSaveValue(currentValue, null);
    clearModified();
  }

  /** Writes the view's changes to the value and gives the saved value. */
  protected BObject doSaveValue(BObject value, Context cx)
    throws Exception
  {
    return value;
  }

  /** The lexicon of the view's module. */
  public Lexicon getLexicon()
  {
    return Lexicon.make(getClass());
  }

  /** The view's own tool bar; null when it has none. */
  public BToolBar getViewToolBar()
  {
    return null;
  }
}
