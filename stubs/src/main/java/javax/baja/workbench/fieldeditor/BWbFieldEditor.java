// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.workbench.fieldeditor;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.BTime;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.workbench.CannotSaveException;

import com.tridium.workbench.fieldeditors.BAbsTimeFE;
import com.tridium.workbench.fieldeditors.BTimeFE;

/**
 * An editor widget for one value: it is loaded with a value and saves the value it holds.
 */
public abstract class BWbFieldEditor
  extends BWidget
{
  public static final Type TYPE = Sys.loadType(BWbFieldEditor.class);

  private BObject value;
  private boolean readonly;

  public Type getType() { return TYPE; }

  /** The editor for a value of the given kind, loaded with it. */
  public static BWbFieldEditor makeFor(BObject value)
  {
    BWbFieldEditor editor;
    if (value instanceof BAbsTime)
      editor = new BAbsTimeFE();
    else if (value instanceof BTime)
      editor = new BTimeFE();
    else
      throw new IllegalArgumentException("No field editor for " + value.getType());
    editor.loadValue(value);
    return editor;
  }

  public void loadValue(BObject value)
  {
    loadValue(value, null);
  }

  public void loadValue(BObject value, Context cx)
  {
    this.value = value;
  }

  public BObject saveValue()
    throws CannotSaveException, Exception
  {
    return saveValue(value, null);
  }

  /** The value the editor holds. */
  public BObject saveValue(BObject value, Context cx)
    throws CannotSaveException, Exception
  {
    if (this.value == null)
      throw new CannotSaveException("No value loaded");
    return this.value;
  }

  public void setReadonly(boolean readonly)
  {
    this.readonly = readonly;
  }
}
