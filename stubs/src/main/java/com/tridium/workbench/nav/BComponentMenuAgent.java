// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.workbench.nav;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * Makes the popup menu of a component: an "actions" sub-menu with one command per action of
 * the component, which invokes it with the action's default argument.
 */
public class BComponentMenuAgent
  extends BObject
{
  public static final Type TYPE = Sys.loadType(BComponentMenuAgent.class);

  public Type getType() { return TYPE; }

  public BMenu doMakeMenu(BWidget widget, BObject obj, Context cx)
  {
    BMenu menu = new BMenu();
    if (obj instanceof BComponent)
    {
      BComponent component = (BComponent)obj;
      Action[] actions = component.getActionsArray();
      if (actions.length > 0)
      {
        BMenu sub = new BMenu();
        for (Action a : actions)
          sub.add(a.getName(), new InvokeCommand(widget, component, a));
        menu.add("actions", sub);
      }
    }
    return menu;
  }

  private static final class InvokeCommand
    extends Command
  {
    private final BComponent component;
    private final Action action;

    InvokeCommand(BWidget owner, BComponent component, Action action)
    {
      super(owner, action.getName());
      this.component = component;
      this.action = action;
    }

    public CommandArtifact doInvoke()
    {
      component.invoke(action, action.getParameterDefault(), null);
      return null;
    }
  }
}
