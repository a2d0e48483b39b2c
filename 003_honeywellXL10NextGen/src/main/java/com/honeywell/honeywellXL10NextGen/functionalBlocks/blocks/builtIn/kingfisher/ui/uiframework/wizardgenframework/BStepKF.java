/*
 * Holds one wizard step as a Baja component: an integer id, a widget, a name, a description and an
 * icon. The constructor sets all five and final getters read them. The widget is required. A null
 * name, description or icon becomes an empty string or BIcon.DEFAULT unless
 * BWizardFrame.debugEnabled is set. Changes to a step are announced by firing the stepModified
 * topic with a BStepModifiedEvent, and a static initializer loads the Baja TYPE when the class
 * loads.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.wizardgenframework;

import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BStepKF extends BComponent
{
    /**
     * Being private, this no-argument constructor keeps outside callers on the five-argument one,
     * so each step they build carries a widget.
     */
    private BStepKF()
    {
    }

    public BStepKF (int stepID, String name, String description, BWidget widget, BIcon icon)
    {
        // The widget is the only required argument; a null one throws at once, with the message
        // held in nullWidgetMessage.
        if (widget == null)
        {
            throw new NullPointerException(nullWidgetMessage);
        }

        this.stepId = stepID;
        this.widget = widget;
        if (name == null)
        {
            this.stepName = "";
            if (BWizardFrame.debugEnabled) this.stepName = name;
        }
        else this.stepName = name;
        if (description == null)
        {
            this.stepDesc = "";
            if (BWizardFrame.debugEnabled) this.stepDesc = description;
        }
        else this.stepDesc = description;
        if (icon == null)
        {
            this.stepIcon = BIcon.DEFAULT;
            if (BWizardFrame.debugEnabled) this.stepIcon = icon;
        }
        else this.stepIcon = icon;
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
     * Sends the event to every subscriber of the stepModified topic; the trailing null is the
     * context argument of BComponent.fire.
     */
    public void fireStepModified(BStepModifiedEvent event)
    {
        fire(stepModified, event, null);
    }
    
     public Type getType() { return TYPE; }
  /**
   * Declared with zero flags and no facets; fireStepModified is the method here that fires it.
   */
  public static final Topic stepModified = newTopic(0, null);

    
     public static final Type TYPE;    
     static  Class typeClass;
  
      static
      { 
// Resolves this class and loads its Baja type.
          if (typeClass == null)typeClass = classFor(decodeChars(toXoredChars("")), false); 
          TYPE = Sys.loadType(typeClass); 
      }

  
      /**
       * ClassNotFoundException is rethrown as NoClassDefFoundError because the static initializer
       * that calls this cannot throw a checked exception.
       */
      static Class classFor(String className, boolean onlyIfComponent)
      {
          try 
          
          { 
              Class c = Class.forName(className); 
              if(!onlyIfComponent)c = c.getComponentType(); 
              return c; 
          } 
          
          catch(ClassNotFoundException x) 
          
          { 
              throw new NoClassDefFoundError(x.getMessage()); 
          } 
      }
      /**
       * Built once when the class loads, so the constructor's null check reuses the same string.
       */
      static private final String nullWidgetMessage = decodeChars(toXoredChars(""));

      // First step of decoding an obfuscated string constant.
      private static char[] toXoredChars(String s)
      {
          char[] chars = s.toCharArray();
          if (chars.length < 2) chars[0] ^= 7;
          return chars;
      }

      // Decodes an obfuscated string constant with a repeating five-value XOR key.
      private static String decodeChars(char[] chars)
      {
          // The array is changed in place, and each char's key depends on its position modulo 5:
          // for example, index 7 gives 7 % 5 = 2, so key 110.
          for (int i = 0; i < chars.length; i++)
          {
              int key;
              switch (i % 5)
              {
                  case 0:
                      key = 104;
                      break;
                  case 1:
                      key = 28;
                      break;
                  case 2:
                      key = 110;
                      break;
                  case 3:
                      key = 91;
                      break;
                  default:
                      key = 7;
                      break;
              }
              chars[i] = (char) (chars[i] ^ key);
          }
          // Interning returns the pooled instance, so equal results from separate calls share one
          // object.
          return new String(chars).intern();
      }
      
    /**
     * These fields are assigned only in the public constructor, and there are no setters, so a
     * step's data is fixed once built.
     */
    private int stepId;
    private BWidget widget;
    private String stepName;
    private String stepDesc;
    private BIcon stepIcon;
}
