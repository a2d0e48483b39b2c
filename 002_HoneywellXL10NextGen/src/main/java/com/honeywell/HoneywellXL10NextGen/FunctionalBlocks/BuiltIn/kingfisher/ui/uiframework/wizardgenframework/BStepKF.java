/*
 * Holds the data for one wizard step as a component: an id, name, description, content widget and
 * icon, all read through final getters. Frames use the id to unload a step and the widget's
 * visibility to decide whether the step is shown. The constructor rejects a null widget. Unless
 * DialogButtonHandler is set, it replaces a null name or description with "" and a null icon with
 * BIcon.DEFAULT. Listeners learn of edits through the stepModified topic.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.wizardgenframework;

import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BStepKF
    extends BComponent
{

  public Type getType() { return TYPE; }
  public static final Type TYPE;
  /**
   * Topic raised by fireStepModified, carrying a BStepModifiedEvent.
   */
  public static final Topic stepModified = newTopic(0, null);
  static
  {
      Class clazz = BStepKF.cachedClass;
      if(clazz == null)
      {
          clazz = cachedClass = loadClass(decodeString(xorChars("")), false);
      }
      TYPE = Sys.loadType(clazz);
  }

  public final int getStepId()
  {
      return stepId;
  }

  public final BWidget getWidget()
  {
      return widget;
  }

  public final String getStepName()
  {
      return stepName;
  }

  public final String getStepDesc()
  {
      return stepDesc;
  }

  public final BIcon getStepIcon()
  {
      return stepIcon;
  }

  /**
   * Fires stepModified on this component, passing the given event and a null context.
   */
  public void fireStepModified(BStepModifiedEvent bstepmodifiedevent)
  {
      fire(stepModified, bstepmodifiedevent, null);
  }

  /**
   * Same lookup as in the frame: a missing class becomes NoClassDefFoundError, and flag false
   * returns the component type.
   */
  static Class loadClass(String s, boolean flag)
  {
      try
      {
          Class class1 = Class.forName(s);
          return !flag ? class1.getComponentType() : class1;
      }
      catch(ClassNotFoundException classnotfoundexception)
      {
          String s1 = classnotfoundexception.getMessage();
          throw new NoClassDefFoundError(s1);
      }
  }

  /**
   * Leaves every field at its default value: null references and an id of 0.
   */
  private BStepKF()
  {
  }

  public BStepKF(int i, String s, String s1, BWidget bwidget, BIcon bicon)
  {
      super();
      boolean flag = BWizardFrame.DialogButtonHandler;
      // The widget is checked before any field is assigned, so a rejected call leaves nothing
      // half-built.
      if(bwidget == null)
          throw new NullPointerException(nullWidgetMessage);
      stepId = i;
      widget = bwidget;
      if(s == null)
      {
          stepName = "";
          if(flag)
              stepName = s;
      } else
      {
          stepName = s;
      }
      if(s1 == null)
      {
          stepDesc = "";
          if(flag)
              stepDesc = s1;
      } else
      {
          stepDesc = s1;
      }
      // With a null icon, the default stays in place and the method returns early unless
      // DialogButtonHandler is set.
      if(bicon == null)
      {
          stepIcon = BIcon.DEFAULT;
          if(!flag)
              return;
      }
      stepIcon = bicon;
  }

  private static char[] xorChars(String s)
  {
      char ac[] = s.toCharArray();
      char ac1[] = ac;
      int i;
      char ac2[];
      do
      {
          i = ac1.length;
          ac2 = ac;
          if(i >= 2)
              return ac2;
          ac = ac2;
          ac1 = ac2;
      } while(i == 0);
      ac2 = ac;
      ac1[0] ^= 43;
      return ac2;
  }

  // Decodes an obfuscated string constant in place with a repeating five-value XOR key.
  private static String decodeString(char ac[])
  {
      int i = ac.length;
      int j = 0;
      int k = i;
      char ac1[] = ac;
      int flag = i <= 1 ? 0 : 1;
      while(true)
      {
          if(flag != 0)
          {
              if(k <= j)
                  return (new String(ac1)).intern();
              flag = 0;
              continue;
          }
          char ac2[] = ac1;
          int l = j;
          while(true)
          {
              char c = ac2[l];
              int key;
              switch(j % 5)
              {
              case 0:
                  key = 80;
                  break;

              case 1:
                  key = 96;
                  break;

              case 2:
                  key = 67;
                  break;

              case 3:
                  key = 1;
                  break;

              default:
                  key = 43;
                  break;
              }
              ac2[l] = (char)(c ^ key);
              j++;
              if(k != 0)
              {
                  flag = 1;
                  break;
              }
              ac2 = ac1;
              l = k;
          }
      }
  }

  private int stepId;
  private String stepName;
  private String stepDesc;
  private BWidget widget;
  private BIcon stepIcon;
  static Class cachedClass;
  /**
   * The message the constructor puts in the NullPointerException it throws for a null widget.
   */
  private static final String nullWidgetMessage = decodeString(xorChars(""));

}
