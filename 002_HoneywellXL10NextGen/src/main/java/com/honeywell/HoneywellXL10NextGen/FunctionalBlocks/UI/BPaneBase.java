/*
 * Base pane widget for functional-block editors. Layout settings (pane name, view size, scale
 * mode, alignment, background and a vertical scroll bar) are component slots, while device, parent
 * container, lexicon, XML path, description, design-mode flag and selected widget are plain Java
 * fields. Hit testing and coordinate translation go through scaleTransform: points entering from
 * the pane are mapped through its inverse before reaching children, and child points are mapped
 * forward on the way out. Drag and drop hands out the selected widget as a Mark and, on drop,
 * moves the carried widget to the drop point, but drops are accepted only while designMode is set.
 * The static initializer creates the slot properties and TYPE before any instance exists, and both
 * constructors begin with resetState.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.gx.BBrush;
import javax.baja.gx.BSize;
import javax.baja.gx.BTransform;
import javax.baja.gx.Point;
import javax.baja.lonworks.BDynamicDevice;
import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BScrollBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.UndoManager;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BScaleMode;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BMouseWheelEvent;
import javax.baja.ui.event.BScrollEvent;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.ui.transfer.TransferEnvelope;
import javax.baja.ui.transfer.TransferFormat;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;
import javax.baja.xml.XElem;

/**
 * Base class, which all the 'Pane' classes for functional blocks will be derived from.
 */
public class BPaneBase extends BAXComponentBase
{
////////////////////////////////////////////////////////////////
// BPaneBase
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code paneName} property.
     * @see #getPaneName
     * @see #setPaneName
     */
    public static final Property paneName;

    /**
     * Get the {@code paneName} property.
     * @see #paneName
     */
    public String getPaneName() {


        return getString(paneName);
    }

    /**
     * Set the {@code paneName} property.
     * @see #paneName
     */
    public void setPaneName(String v) {
        setString(paneName, v, null);
    }

    /**
     * Slot for the {@code viewSize} property.
     * @see #getViewSize
     * @see #setViewSize
     */
    public static final Property viewSize;

    /**
     * Get the {@code viewSize} property.
     * @see #viewSize
     */
    public BSize getViewSize() {
        BSize retVal = (BSize)get(viewSize);
        return retVal;
    }

    /**
     * Set the {@code viewSize} property.
     * @see #viewSize
     */
    public void setViewSize(BSize v) {
        set(viewSize, v, null);
    }

    /**
     * Slot for the {@code scale} property.
     * @see #getScale
     * @see #setScale
     */
    public static final Property scale;

    /**
     * Get the {@code scale} property.
     * @see #scale
     */
    public BScaleMode getScale() {
        return (BScaleMode)get(scale);
    }

    /**
     * Set the {@code scale} property.
     * @see #scale
     */
    public void setScale(BScaleMode v) {
        set(scale, v, null);
    }

    /**
     * Slot for the {@code halign} property.
     * @see #getHalign
     * @see #setHalign
     */
    public static final Property halign;

    /**
     * Get the {@code halign} property.
     * @see #halign
     */
    public BHalign getHalign() {
        return (BHalign) get(halign);
    }

    /**
     * Set the {@code halign} property.
     * @see #halign
     */
    public void setHalign(BHalign v) {
        set(halign, v, null);
    }

    /**
     * Slot for the {@code valign} property.
     * @see #getValign
     * @see #setValign
     */
    public static final Property valign;

    /**
     * Get the {@code valign} property.
     * @see #valign
     */
    public BValign getValign() {
        return (BValign) get(valign);
    }

    /**
     * Set the {@code valign} property.
     * @see #valign
     */
    public void setValign(BValign v) {
        set(valign, v, null);
    }

    /**
     * Slot for the {@code background} property.
     * @see #getBackground
     * @see #setBackground
     */
    public static final Property background;

    /**
     * Get the {@code background} property.
     * @see #background
     */
    public BBrush getBackground() {
        return (BBrush)get(background);
    }

    /**
     * Set the {@code background} property.
     * @see #background
     */
    public void setBackground(BBrush v) {
        set(background, v, null);
    }

    /**
     * Slot for the {@code vscrollBar} property.
     * @see #getVscrollBar
     * @see #setVscrollBar
     */
    public static final Property vscrollBar;

    /**
     * Get the {@code vscrollBar} property.
     * @see #vscrollBar
     */
    public BScrollBar getVscrollBar() {
        return (BScrollBar)get(vscrollBar);
    }

    /**
     * Set the {@code vscrollBar} property.
     * @see #vscrollBar
     */
    public void setVscrollBar(BScrollBar v) {
        set(vscrollBar, v, null);
    }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

    public Type getType() { return TYPE; }
    /**
     * Filled once in the static block with Sys.loadType on the class that loadClass5 resolves, so
     * getType returns the same Type for every instance.
     */
    public static final Type TYPE;
      /**
       * Assigned by setXmlPath or the one-argument constructor; resetState clears it to null.
       */
      String xmlPath;
      String paneDescription;
      /**
       * Read by dragOver to decide whether drops are accepted; false after resetState until
       * enableDesignMode(true) is called.
       */
      boolean designMode;
      /**
       * Public field assigned by setDevice; resetState does not clear it, so it keeps whatever was
       * set.
       */
      public  BDynamicDevice device;
      /**
       * Plain Java field rather than a component slot, so it is not part of the component's saved
       * properties.
       */
      public BComponent parentContainer;
      public BComponent getParentContainer() {
		return parentContainer;
	}
	public void setParentContainer(BComponent parentContainer) {
		this.parentContainer = parentContainer;
	}

	Lexicon lexicon;
      /**
       * One icon shared by every instance through getIcon; built once in the static block.
       */
      private static final BIcon defaultIcon;

      /**
       * Maps child space to pane space: childAt, childrenAt and translateToChild apply its
       * inverse, translateFromChild applies it forward. resetState sets it to BTransform.DEFAULT
       * and getScaleTransform exposes it.
       */
      private BTransform scaleTransform;
      /**
       * Held only for callers through getInstalledUndoManager and setInstalledUndoManager;
       * resetState sets it to null.
       */
      private        UndoManager installedUndoManager2;
      XElem xmlElement2;
      /**
       * Returned by getSelectedWidget, which getTransferData goes through; resetState sets it to
       * null.
       */
      BWidget selectedWidget;
      
      public  UndoManager getInstalledUndoManager() {return installedUndoManager2;}
      public  void setInstalledUndoManager(UndoManager v) {installedUndoManager2 = v;}

      /**
       * Any property change, whichever slot it was, triggers a full relayout.
       */
      public  void changed(Property property, Context context)
      {
        relayout();
      }

      /**
       * Reports the pane's current width and height as its preferred size, so layout keeps the
       * size the pane already has.
       */
      public  void computePreferredSize()
      {
        setPreferredSize(getWidth(), getHeight());
      }

      public  BWidget childAt(Point point)
      {
        // Mapped through the inverse of scaleTransform so the base class hit-tests in the unscaled
        // space where child bounds live.
        return super.childAt(scaleTransform.getInverse().transform(point, null));
      }
      /**
       * Collects every child under the point, not just the first one, and returns them topmost
       * first because the loop runs from the last child down to the first.
       */
      public  BWidget[] childrenAt(Point point)
      {
        // When controlFlag is nonzero, hidden children are hit-tested too; when it is zero, only
        // visible ones are.
        int flag = FunctionalBlockUIUtil.controlFlag;
        point = scaleTransform.getInverse().transform(point, null);
        // Element class resolved once and cached in widgetClass; loadClass5 with false returns the
        // component type of the named class, which becomes the element type of the Array.
        if (widgetClass == null)
        {
            widgetClass = loadClass5(decodedStrings[6], false);
        }
        Array tmparray = new Array(widgetClass);
        BWidget[] obj = getChildWidgets();
        int i = ((int)(obj.length - 1));
 	    for(; i >= 0; i--)
 	    {
 	    	BWidget obj2 = obj[i];
 	    	if(obj2.isVisible() || flag != 0)
 	    	{
             // contains works in the child's own coordinates, so the child's origin is subtracted
             // first: a child at (10,20) and a point at (15,25) tests (5,5).
             if(obj2.contains(point.x - obj2.getX(), point.y - obj2.getY()))
 	    	    tmparray.add(obj2);
 	    	}
 	    }
 	    // An empty hit list yields null, not a zero-length array, so callers must check for null.
 	    if(tmparray.size() == 0)
 	    	return null;

        // trim gives an array sized to the number of hits collected.
        return ((BWidget[]) tmparray.trim());
      }

          public  Point translateToChild(BWidget child, Point point) {
            // Removes the pane's scaling before the base class maps into the child, the reverse of
            // translateFromChild, which adds the child's offset and then scales.
            return super.translateToChild(child, scaleTransform.getInverse().transform(point, point));
          }

          public  Point translateFromChild(BWidget child, Point point){
            
            // Adds the child's origin to move from child space to unscaled pane space, so a child
            // at (10,20) turns (5,5) into (15,25) before scaleTransform is applied; the caller's
            // Point is changed in place.
            point.x += child.getX();
            point.y += child.getY();
            

            return scaleTransform.transform(point, point);
          }


		/**
		 * Cache for the class behind TYPE, filled on first use in the static block.
		 */
		static Class paneTypeClass;
      
      /**
       * Resolves a class by name; with flag false it returns the component type instead, which
       * Java gives as null when the named class is not an array. A ClassNotFoundException becomes
       * a NoClassDefFoundError with the same message, so a failure during static initialization
       * surfaces as a linkage error.
       */
      static Class loadClass5(String decodedString, boolean flag)
      {
          {
			try
			{
			  Class class1 = Class.forName(decodedString);
			  if(!flag)
			  {
			      class1 = class1.getComponentType();
			  }
			  return class1;
			} catch(ClassNotFoundException classnotfoundexception)
			{
			    String s = classnotfoundexception.getMessage();
			    throw new NoClassDefFoundError(s);
			}
          }
      }
        /**
         * Scroll events only trigger a repaint; no layout change happens here.
         */
        public  void doVscroll(BScrollEvent event)
        {
          repaint() ;
        }
          /**
           * Returning true lets the pane take keyboard focus. The focus, key and mouse handlers
           * below are empty, so those events do nothing here unless a subclass overrides them.
           */
          public  boolean isFocusTraversable()
          {
            return true;
          }

          public  void focusGained(BFocusEvent event)
          {
          }

          public  void focusLost(BFocusEvent event)
          {
          }

          public  void keyPressed(BKeyEvent event)
          {
          }

          public  void keyReleased(BKeyEvent event)
          {
          }

          public  void keyTyped(BKeyEvent event)
          {
          }

          public  void mousePressed(BMouseEvent event)
          {
          }

          public  void mouseReleased(BMouseEvent event)
          {
          }

          public  void mouseEntered(BMouseEvent event)
          {
          }

          public  void mouseExited(BMouseEvent event)
          {
          }

          public  void mouseMoved(BMouseEvent event)
          {
          }

          public  void mouseDragged(BMouseEvent event)
          {
          }

          public  void mousePulsed(BMouseEvent event)
          {
          }

          public  void mouseWheel(BMouseWheelEvent event)
          {
          }
          /**
           * Element class cache used by childrenAt.
           */
          static Class widgetClass;
          
          /**
           * Returns null when no widget is selected, which gives the transfer nothing to carry;
           * otherwise it wraps the selected widget in a Mark that drop later unpacks.
           */
          public  TransferEnvelope getTransferData()
            throws Exception
       {
		  BUtilityClass.LOG.trace(decodedStrings[3]);
		    
		  BWidget[] obj = getChildWidgets();
		    
		  if(getSelectedWidget() == null)
		  {
		      BUtilityClass.LOG.trace(decodedStrings[4]);
		      return null;
		  } else
		  {
		      BUtilityClass.LOG.trace((new StringBuffer(decodedStrings[2])).append(getSelectedWidget().getName()).toString());
		      return TransferEnvelope.make(new Mark(getSelectedWidget()));
		  }
       }
        /**
         * Only logs a trace message; no data is inserted and the null return gives no undoable
         * artifact.
         */
        public  CommandArtifact insertTransferData(TransferContext transfercontext)
            throws Exception
          {
        	BUtilityClass.LOG.trace(decodedStrings[5]);
        	return null;
          }
        /**
         * Only logs a trace message; nothing is removed and there is no undoable artifact.
         */
        public  CommandArtifact removeTransferData(TransferContext transfercontext)
            throws Exception
        {
        	BUtilityClass.LOG.trace(decodedStrings[0]);
        	return null;
        }
        
        /**
         * Accepts drops only while the pane is in design mode.
         */
        public  int dragOver(TransferContext transfercontext)
        {
              return designMode?32:0;
        }

        /**
         * Places the dropped widget at the drop location and makes it visible.
         */
        public  CommandArtifact drop(TransferContext transfercontext)
          throws Exception
          {
              // Expects the envelope to hold a Mark in mark format whose first value is a BWidget,
              // the same shape getTransferData produces.
              TransferEnvelope transferenvelope = transfercontext.getEnvelope();
              Mark mark = (Mark)transferenvelope.getData(TransferFormat.mark);
              BWidget wd = (BWidget) mark.getValue(0);
              // Keeps the widget's own width and height and moves only its origin to the drop
              // coordinates.
              wd.setBounds(transfercontext.getX(),transfercontext.getY(),wd.getWidth(),wd.getHeight());
              // Forces the widget visible, so a hidden widget that is dropped reappears.
              wd.setVisible(true);
              BUtilityClass.LOG.trace((new StringBuffer(decodedStrings[7])).append(String.valueOf(wd)).toString());
              return null;
          }
        
        public void doResize(String a, double size)
        {
        	if(a.compareToIgnoreCase("") == 0)
        	{
        		getSelectedWidget().setSize(getSelectedWidget().getWidth() + size, getSelectedWidget().getHeight());
        		if(FunctionalBlockUIUtil.controlFlag == 0)
        			return;
        	}
        	if(a.compareToIgnoreCase("") == 0)
        		getSelectedWidget().setSize(getSelectedWidget().getWidth(), getSelectedWidget().getHeight() + size);
        }
        public void setSelectedWidget(BWidget widget)
        {
        }
        public BWidget getSelectedWidget()
        {
        	return selectedWidget;
        }
        public void makeStaticReferences(BWidget widget)
        {
        	BUtilityClass.LOG.trace(decodedStrings[1]);
        }
        /**
         * Sets the public device field directly; nothing else in the class reads it.
         */
        public void setDevice(BDynamicDevice device2) {
			this.device = device2;
		}
        
        public void startValidations()
        {
        	
        }
        
        public void setXmlPath(String path)
        {
        	xmlPath = path;
        }
        
        /**
         * The only setter for designMode, and it decides whether dragOver accepts drops.
         */
        public void enableDesignMode(boolean enable)
        {
        	designMode = enable;
        }
        
        public String getPaneDescription()
        {
            return paneDescription;
        }
        public void setPaneDescription(String desc)
        {
            paneDescription = desc;
        }
        /**
         * Sets lexicon for this pane
         */
        public void setLexicon(Lexicon lexicon){
        	this.lexicon = lexicon;
        }
        /**
         * This method was overridden to return one common icon for all types of blocks
         * @return BIcon
         */
        public BIcon getIcon() {
          return defaultIcon;
         }

    	 /**
    	 * returns scaleTransform
    	 * @return BTransform
    	 */
        public BTransform getScaleTransform()
        {
        	return scaleTransform;
        }

        /**
         * Gives the per-instance fields their starting values. Both constructors call it first;
         * device, parentContainer and lexicon are left alone.
         */
        private final void resetState()
        {
          scaleTransform = BTransform.DEFAULT;
          installedUndoManager2 = null;
          xmlElement2 = null;
          selectedWidget = null;
          xmlPath = null;
          paneDescription = null;
          designMode = false;
        }

        public BPaneBase()
        {
          resetState();
        }
        public BPaneBase(String xmlPath)
        {

          resetState();
          // Assigned after resetState because resetState sets xmlPath to null; in the reverse
          // order the argument would be lost.
          this.xmlPath = xmlPath;
        }

    /**
     * Static initializers run in source order, so this array is filled before the static block
     * below reads entries from it; declaring it after that block would leave it null there.
     */
    private static final String[] decodedStrings = new String[] {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))
    };
    
    static
    {
        // The paneName slot takes its default text from entry 8 of decodedStrings, copied into a
        // new String.
        paneName = newProperty(0,new String(decodedStrings[8]), null);
        viewSize = newProperty(0, BSize.make(100, 100), null);
        scale = newProperty(0, BScaleMode.none, null);
        halign = newProperty(0, BHalign.center, null);
        valign = newProperty(0, BValign.center, null);
        background = newProperty(0, BBrush.NULL, null);
        vscrollBar = newProperty(7, new BScrollBar(BOrientation.vertical), null);
        // Reuses paneTypeClass if it is already set; otherwise resolves the class through
        // loadClass5 and caches it before loading TYPE.
        Class class1 = paneTypeClass;
        if(class1 == null)
        {
            class1 = loadClass5(decodeString(decodeChars("")), false);
            paneTypeClass = class1;
        }
        TYPE = Sys.loadType(class1);
        defaultIcon = BIcon.std(decodeString(decodeChars("")));
    }
    
    	/**
    	 * An array of two or more characters is returned unchanged; a single-character array has
    	 * that character XORed with a fixed value.
    	 */
    	private static char[] decodeChars(String s)
        {
            char ac[] = s.toCharArray();
            char ac1[] = ac;
            int i;
            do
            {
                i = ac1.length;
                if(i >= 2)
                    return ac;
                ac = ac1;
                ac1 = ac;
            } while(i == 0);
            ac = ac1;
            ac1[0] ^= 0x46;
            return ac;
        }

        /**
         * Alternates two steps: XOR the next character with a key character, then check whether
         * every index has been processed, and once done return the interned string.
         */
        private static String decodeString(char ac[])
        {
            int i = ac.length;
            int j = 0;
            int k = i;
            char ac1[] = ac;
            int l;
            if(i <= 1)
                l = 0;
            else
                l = 1;
            do
            {
                if(l == 0)
                {
                    char ac2[] = ac1;
                    int i1 = j;
                    do
                    {
                        char c = ac2[i1];
                        char c1;
                        // The key character depends on the index modulo 5, so the same five keys
                        // repeat every five characters.
                        switch(j % 5)
                        {
                        case 0: // '\0'
                            c1 = '~';
                            break;

                        case 1: // '\001'
                            c1 = 'H';
                            break;

                        case 2: // '\002'
                            c1 = 'B';
                            break;

                        case 3: // '\003'
                            c1 = '\t';
                            break;

                        default:
                            c1 = 'F';
                            break;
                        }
                        ac2[i1] = c1 ^= c;
                        j++;
                    } while((k = k) == 0);
                    l = 1;
                } else
                {
                    if((k = k) <= j)
                    {
                        String s = new String(ac1);
                        // Interning makes equal results share one String instance.
                        return s.intern();
                    }
                    l = 0;
                }
            } while(true);
        }
        
   
}
