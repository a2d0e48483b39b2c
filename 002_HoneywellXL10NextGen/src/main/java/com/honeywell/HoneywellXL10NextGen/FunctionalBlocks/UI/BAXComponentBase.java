/*
 * Base widget for functional-block UI panes that carries load, unload, save and reset down through
 * its child widgets and then announces each step on the axPaneAction topic. Each lifecycle method
 * first recurses into every child that is also a BAXComponentBase, then fires a BPaneEvents
 * holding a step code and this widget. It then checks whether raiseException was called before the
 * fire returned, clearing the flag and turning the message into a thrown exception. Because
 * children run first, a child's exception ends the walk before the parent fires its own event. The
 * fw hook also takes grid and hatching settings, and the drag-and-drop callbacks do nothing.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BPaneEvents;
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

/**
 * Represents the base implementation of UI components of functional block
 * 
 */
public class BAXComponentBase extends BTransferWidget implements UndoManager.Scope {
  
	private boolean gridEnabled;
   private boolean hatchEnabled;
   /**
    * Created on the first fw call that enables the grid and reused afterwards; disabling the grid
    * clears gridEnabled but keeps this object.
    */
   private GraphPaper graphPaper;
   private Hatching hatching;
   /**
    * Held only through the getter and setter; nothing else in this class reads it.
    */
   private javax.baja.ui.UndoManager installedUndoManager;
   XElem xmlElement;
   /**
    * exceptionMessage and exceptionRaised are set together by raiseException, then read and
    * cleared by the lifecycle methods right after their event fires.
    */
   String exceptionMessage;
   boolean exceptionRaised;
   /**
    * Set by raiseError and reset only by clearFields.
    */
   String errorMessage;
   boolean errorRaised;
   private BIcon axIcon;
   /**
    * The lifecycle methods check exceptionRaised immediately after this call, so a listener's
    * raiseException counts only if it happens before this returns.
    */
   public void fireAxPaneAction(BPaneEvents event) {
        fire(axPaneAction, event, null);
     }

 /**
  * Topic slot used for every lifecycle notification; the event's numeric code tells listeners
  * which step is running.
  */
 public static final Topic axPaneAction  = newTopic(0, null); 

   public Type getType() {
      return TYPE;
   }
   
   public javax.baja.ui.UndoManager getInstalledUndoManager() {
      return this.installedUndoManager;
   }

   public void setInstalledUndoManager(javax.baja.ui.UndoManager newUndoManager) {
      this.installedUndoManager = newUndoManager;
   }
   
   
   /**
    * Step code 4. The flag is cleared before throwing, so the next call starts clean and does not
    * rethrow the old failure.
    */
   public void load() throws StepContainerException {
      BWidget[] childWidgets = this.getChildWidgets();

      int exception;
      for(exception = 0; exception < childWidgets.length; ++exception) {
         if (childWidgets[exception] instanceof BAXComponentBase) {
            ((BAXComponentBase)childWidgets[exception]).load();
         }
      }

      this.fireAxPaneAction(new BPaneEvents(4, this));
      if (this.exceptionRaised) {
         this.exceptionRaised = false;
         throw new StepContainerException(this.exceptionMessage);
      }
   }

   /**
    * Same walk as load with step code 5, also reported as StepContainerException.
    */
   public void unload() throws StepContainerException {
      BWidget[] childWidgets = this.getChildWidgets();

      int i;
      for(i = 0; i < childWidgets.length; ++i) {
         if (childWidgets[i] instanceof BAXComponentBase) {
            ((BAXComponentBase)childWidgets[i]).unload();
         }
      }

      this.fireAxPaneAction(new BPaneEvents(5, this));
      if (this.exceptionRaised) {
         this.exceptionRaised = false;
         throw new StepContainerException(this.exceptionMessage);
      }
   }

   /**
    * Step code 3; unlike load and unload, a raised exception comes out as a plain Exception.
    */
   public void save() throws Exception {
      BWidget[] childWidgets = this.getChildWidgets();

      int i;
      for(i = 0; i < childWidgets.length; ++i) {
         if (childWidgets[i] instanceof BAXComponentBase) {
            ((BAXComponentBase)childWidgets[i]).save();
         }
      }

      this.fireAxPaneAction(new BPaneEvents(3, this));
      if (this.exceptionRaised) {
         this.exceptionRaised = false;
         throw new Exception(this.exceptionMessage);
      }
   }

   /**
    * Step code 6, reported as a plain Exception.
    */
   public void reset() throws Exception {
      BWidget[] childWidgets = this.getChildWidgets();

      int i;
      for(i = 0; i < childWidgets.length; ++i) {
         if (childWidgets[i] instanceof BAXComponentBase) {
            ((BAXComponentBase)childWidgets[i]).reset();
         }
      }

      this.fireAxPaneAction(new BPaneEvents(6, this));
      if (this.exceptionRaised) {
         this.exceptionRaised = false;
         throw new Exception(this.exceptionMessage);
      }
   }

   public void raiseError(String err) {
      this.errorRaised = true;
      this.errorMessage = err;
   }

   /**
    * A second call before the lifecycle check overwrites the message, so only the last one is
    * thrown.
    */
   public void raiseException(String except) {
      this.exceptionRaised = true;
      this.exceptionMessage = except;
   }

   /**
    * The transfer hooks return null, so the widget supplies and accepts no transfer data.
    */
   public TransferEnvelope getTransferData() throws Exception {
      return null;
   }

   public CommandArtifact insertTransferData(TransferContext cx) throws Exception {
      return null;
   }

   public CommandArtifact removeTransferData(TransferContext cx) throws Exception {
      return null;
   }

   /**
    * Empty hooks that a subclass may override.
    */
   public void setBorderSelected() {
   }

   public void setBorderDesign() {
   }
   
   /**
    * For code 304, a is {Boolean enabled, Integer size, BColor color} for the grid and b is
    * {Boolean enabled, BColor color} for hatching. Size and color are read only when enabled is
    * true. Every code, including 304, still goes on to super.fw.
    */
   public Object fw(int code, Object a, Object b, Object c, Object d) {
      // 304 carries the grid (graph paper) and hatching settings
      if (code == 304) {
         // A different array shape or element type fails here with a ClassCastException before any
         // state changes.
         Object[] pair = (Object[])((Object[])a);
         this.gridEnabled = ((Boolean)pair[0]).booleanValue();
         if (this.gridEnabled) {
            if (this.graphPaper == null) {
               this.graphPaper = GxEnv.get().makeGraphPaper();
            }

            this.graphPaper.setSize(((Integer)pair[1]).intValue());
            this.graphPaper.setColor((BColor)pair[2]);
         }

         pair = (Object[])((Object[])b);
         this.hatchEnabled = ((Boolean)pair[0]).booleanValue();
         if (this.hatchEnabled) {
            if (this.hatching == null) {
               this.hatching = GxEnv.get().makeHatching();
            }

            this.hatching.setColor((BColor)pair[1]);
         }
      }

      return super.fw(code, a, b, c, d);
   }

   /**
    * Returns 0 for every drag context.
    */
   public int dragOver(TransferContext cx) {
      return 0;
   }

   public CommandArtifact drop(TransferContext cx) throws Exception {
      return null;
   }

   public BIcon getAxIcon() {
      return this.axIcon;
   }

   public void setAxIcon(BIcon v) {
      this.axIcon = v;
   }
   

 /**
  * Resets every reference and flag to its default; the grid and hatching fields are left at their
  * Java defaults.
  */
 private final void clearFields() 
 {
 	  installedUndoManager = null;
 	  xmlElement = null;
 	  exceptionMessage = null;
 	  exceptionRaised = false;
 	  errorMessage = null;
 	  errorRaised = false;
 	  axIcon = null;
 	  
 }

 /**
  * Caches the class resolved by the static initializer so it is loaded at most once.
  */
 static Class g_baseClass; 


 // loads the named class; unless isPrimitive is set, its component type is returned
 static Class loadClass(String s, boolean isPrimitive)
 {
   // With isPrimitive false, the result is the component type, so the name must denote an array
   // class; a non-array name yields null. The checked ClassNotFoundException becomes an unchecked
   // NoClassDefFoundError with the same message, so static initializers can call this.
   try
   {
     Class result = Class.forName(s);
     if (!isPrimitive) result = result.getComponentType();
     return result;
   }
   catch (ClassNotFoundException ex)
   {
     String msg = ex.getMessage();
     throw new NoClassDefFoundError(msg);
   }
 }


 /**
  * Runs clearFields so a new widget starts with no pending error or exception.
  */
 public BAXComponentBase()
 {
   clearFields();
 }


 /**
  * Returned by getType and set once by the static block from the class that loadClass resolves.
  */
 public static final Type TYPE;    
 static
 {
   // Resolves the class name through decodeString, takes its component type through loadClass, and
   // registers it with Sys.loadType.
   if (g_baseClass == null)
     g_baseClass =

     loadClass(decodeString("".toCharArray()), false); TYPE = Sys.loadType(g_baseClass);
   }


/** Decodes an obfuscated string by XOR with a cycle of five keys. */
private static String decodeString(char[] chars)
{
 // Works in place on the given array: each char is XORed with a key picked by its index mod 5, so
 // index 7 uses 7 mod 5 = 2 and key 42. An empty array is returned unchanged as an empty string.
 for (int i = 0; i < chars.length; i++)
 {
	  int key;
	   switch(i % 5)
	   {
	   case 0: key = 44; break;
	   case 1: key = 101; break;
	   case 2: key = 42; break;
	   case 3: key = 46; break;
	   default: key = 61; break;
	   }
     chars[i] ^= key;
 }
 // Interning makes equal results share one String instance.
 return new String(chars).intern();
}

}
