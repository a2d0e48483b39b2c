/*
 * Builds a fixed 500 by 500 widget that shows the values of a BFacets in labelled text fields plus
 * a button, all named by entries of encodedStrings. One layout applies when a text facet matches
 * either of two strings case-insensitively and an enum range facet is present: a single-select
 * list of ordinal and tag pairs sits at the top, and a ListSubscriber is subscribed to it.
 * Otherwise two numeric facets, formatted by getFacetValue, fill the top rows instead. The list
 * stays reachable through the package-level getList and stays null in the second layout. The
 * static initializer builds every string and loads TYPE when the class is loaded.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.list.BList;

/**
 * BFacetsViewer.java Widget that shows the values of a BFacets instance in
 * labelled text fields, adding a list of ordinals and tags when the facets
 * carry a BEnumRange.
 *
 */

public class BFacetsViewer extends BWidget {


    public BFacetsViewer(BFacets facets) {
   
	  	  // Clears the list first so that getList returns null unless the enum branch below builds
	  	  // one.
	  	  resetList();

	  	  final BLabel defaultsLabel = new BLabel(encodedStrings[6], BHalign.left);
	        final BLabel enumEditorLabel = new BLabel(encodedStrings[24], BHalign.left);
	        final BLabel precisionLabel = new BLabel(encodedStrings[20], BHalign.left);
	        final BLabel lastFacetLabel = new BLabel(encodedStrings[23], BHalign.left);
	        BTextField defaults = null;

	        String str = null;
	        try {
	            // A missing key makes get return null and toString throw, which is caught here,
	            // leaving str null so the fallback text is shown.
	            str = facets.get(encodedStrings[5]).toString();
	        } catch (Exception e) {
	        }

	        if (str == null)
	            defaults = new BTextField(encodedStrings[13], 100, false);
	        else
	            defaults = new BTextField(str, 100, false);

	        // Later lookups read this copy, which lacks the key already shown in the defaults
	        // field.
	        BFacets realFacets = BFacets.makeRemove(facets, encodedStrings[5]);

	        // These two lookups have no fallback, so the facets must hold both keys.
	        final BTextField enumEditor = new BTextField(realFacets.get(encodedStrings[25]).toString(), 100, false);
	        final BTextField precision = new BTextField(getFacetValue(realFacets, encodedStrings[12]), 100, false);
	        final BTextField lastFacetField = new BTextField(realFacets.get(encodedStrings[16]).toString(), 100, false);


	        final BButton button = new BButton(encodedStrings[28]);

	        this.setSize(500.0D, 500.0D);
	        
	        add(encodedStrings[19], defaultsLabel);
	        add(encodedStrings[22], enumEditorLabel);
	        add(encodedStrings[18], precisionLabel);
	        add(encodedStrings[33], lastFacetLabel);
	        add(encodedStrings[14], defaults);
	        add(encodedStrings[21], enumEditor);
	        add(encodedStrings[2], precision);
	        add(encodedStrings[26], lastFacetField);
	        add(encodedStrings[4], button);
	        
	        // Both the text match and the presence of the range facet are needed; either one alone
	        // selects the plain layout.
	        if ((enumEditor.getText().equalsIgnoreCase(encodedStrings[9]) || 
	            enumEditor.getText().equalsIgnoreCase(encodedStrings[1])) && 
	            realFacets.get(encodedStrings[8]) != null) {
	            final BLabel listLabel = new BLabel(encodedStrings[17], BHalign.left);
	            // The cast requires the range facet to be a BEnumRange.
	            BEnumRange range = (BEnumRange)realFacets.get(encodedStrings[8]);

	           
	            StringBuffer text = new StringBuffer("");

	            list = new BList();
	            int[] keys = range.getOrdinals();
	        
	            for (int i = 0; i < keys.length; i++) {
	            		// Each item joins an ordinal, a separator and the tag the range gives for
	            		// that ordinal, in the order getOrdinals returns them.
	            		list.addItem(keys[i] + encodedStrings[27] + range.get(keys[i]));
	            }

	            add(encodedStrings[3], listLabel);
	            add(encodedStrings[10], list);
	        
	            list.setMultipleSelection(false);
	        
	            // Labels sit at x 10 with width 75 and fields at x 80 with width 290. The list is
	            // 75 high at y 10, so rows start at 93 and step by 25 (20 high plus a 5 gap): 93,
	            // 118, 143, 168, with the button at 200.
	            listLabel.setBounds(10.0D, 10.0D, 75.0D, 20.0D);
	        
	            defaultsLabel.setBounds(10.0D, 93.0D, 75.0D, 20.0D);
	        
	            enumEditorLabel.setBounds(10.0D, 118.0D, 75.0D, 20.0D);
	        
	            precisionLabel.setBounds(10.0D, 143.0D, 75.0D, 20.0D);
	        
	            lastFacetLabel.setBounds(10.0D, 168.0D, 75.0D, 20.0D);
	        
	            list.setBounds(80.0D, 10.0D, 290.0D, 75.0D);
	        
	            defaults.setBounds(80.0D, 93.0D, 290.0D, 20.0D);
	        
	            enumEditor.setBounds(80.0D, 118.0D, 290.0D, 20.0D);
	        
	            precision.setBounds(80.0D, 143.0D, 290.0D, 20.0D);
	        
	            lastFacetField.setBounds(80.0D, 168.0D, 290.0D, 20.0D);
	        
	            button.setBounds(175.0D, 200.0D, 50.0D, 20.0D);
	        
	            // Subscription happens after the list is filled and added as a child.
	            new ListSubscriber(this).subscribe(list); 
	            
	            } else {
	           
	            // The top rows hold two numeric facets instead of the list.
	            final BLabel firstValueLabel = new BLabel(encodedStrings[30], BHalign.left);
	            final BLabel secondValueLabel = new BLabel(encodedStrings[7], BHalign.left);
	        
	            final BTextField firstValueField = new BTextField(getFacetValue(realFacets, encodedStrings[29]), 100, false);
	        
	            final BTextField secondValueField = new BTextField(getFacetValue(realFacets, encodedStrings[0]), 100, false);

	            add(encodedStrings[11], firstValueLabel);
	            add(encodedStrings[31], secondValueLabel);
	            add(encodedStrings[32], firstValueField);
	            add(encodedStrings[15], secondValueField);
	        
	            // Rows step by 25 from y 10: 10, 35, 60, 85, 110, 135, with the button below at
	            // 175.
	            firstValueLabel.setBounds(10.0D, 10.0D, 75.0D, 20.0D);
	        
	            secondValueLabel.setBounds(10.0D, 35.0D, 75.0D, 20.0D);
	        
	            defaultsLabel.setBounds(10.0D, 60.0D, 75.0D, 20.0D);
	        
	            enumEditorLabel.setBounds(10.0D, 85.0D, 75.0D, 20.0D);
	        
	            precisionLabel.setBounds(10.0D, 110.0D, 75.0D, 20.0D);
	        
	            lastFacetLabel.setBounds(10.0D, 135.0D, 75.0D, 20.0D);
	        
	            firstValueField.setBounds(80.0D, 10.0D, 290.0D, 20.0D);
	        
	            secondValueField.setBounds(80.0D, 35.0D, 290.0D, 20.0D);
	        
	            defaults.setBounds(80.0D, 60.0D, 290.0D, 20.0D);
	        
	            enumEditor.setBounds(80.0D, 85.0D, 290.0D, 20.0D);
	        
	            precision.setBounds(80.0D, 110.0D, 290.0D, 20.0D);
	        
	            lastFacetField.setBounds(80.0D, 135.0D, 290.0D, 20.0D);
	        
	            button.setBounds(175.0D, 175.0D, 50.0D, 20.0D);
	       }
   }
    /**
     * Returns the facet as the text of a double. A BString is parsed directly. A BNumber is
     * formatted with the facets as context and parsed back, so any rounding that formatting
     * applies is kept. Any other value leaves dblVal null when getDouble is called.
     */
    private final String getFacetValue(BFacets facets, String key)
    {
    	BObject  ans  =  facets.get(key);
        BDouble dblVal  =  null; // The facet value, which may be a BString or a BNumber
        if  (ans  instanceof  BString) 
        {
          dblVal = BDouble.make(ans.toString());
        }
        else  if  (ans  instanceof  BNumber)
       {
           double  dAns  =  facets.getd(key,  0.0D);
           String  dblStr  =  BDouble.toString(dAns,  facets);
           dblVal  =  BDouble.make(dblStr);
        }
    
        return  String.valueOf(dblVal.getDouble());
    }
    
    /**
     * Resets the field only; a list already subscribed is not unsubscribed.
     */
    private final void resetList() { list = null; }

    /**
     * Package-level accessor for the list built in the enum branch; it is null otherwise.
     */
    static BList getList(BFacetsViewer viewer)
    {
    return viewer.list;
    }
  private BList list;

/**
 * Returns the Type loaded once in the static initializer.
 */
public Type getType() { return TYPE; }
  public static final Type TYPE;


     /**
      * Caches the class passed to Sys.loadType, so loadClass runs only while this is null.
      */
     static Class classRef;
     
/**
 * Built once at class initialization, each entry passes through decodeString and then xorChars.
 * Entries serve as facet keys, label and button texts, child names and the list item separator.
 */
private static final String[] encodedStrings = {
    xorChars(decodeString("")), xorChars(decodeString("")), xorChars(decodeString("")), xorChars(decodeString("")),
    xorChars(decodeString("")), xorChars(decodeString("")), xorChars(decodeString("")), xorChars(decodeString("")),
    xorChars(decodeString("")), xorChars(decodeString("")), xorChars(decodeString("")), xorChars(decodeString("")),
    xorChars(decodeString("")), xorChars(decodeString("")), xorChars(decodeString("")), xorChars(decodeString("")),
    xorChars(decodeString("")), xorChars(decodeString("")), xorChars(decodeString("")), xorChars(decodeString("")),
    xorChars(decodeString("")), xorChars(decodeString("")), xorChars(decodeString("")), xorChars(decodeString("")),
    xorChars(decodeString("")), xorChars(decodeString("")), xorChars(decodeString("")), xorChars(decodeString("")),
    xorChars(decodeString("")), xorChars(decodeString("")), xorChars(decodeString("")), xorChars(decodeString("")),
    xorChars(decodeString("")), xorChars(decodeString(""))};
     
  
static {
    Class c = classRef;
    // Passing false makes loadClass return the component type of the named array class rather than
    // the class itself.
    if (c == null) c = classRef = loadClass(xorChars(decodeString("")),  false);
    TYPE = Sys.loadType(c);
  }
/**
 * Only a one-character string is changed, by XOR with 95; longer strings come back unchanged.
 * toCharArray yields a fresh array, so xorChars may modify it in place.
 */
private static char[] decodeString(String s)
{
    char[] c = s.toCharArray();
    if (c.length == 1) 
    { 
     c[0]  = (char) (c[0]  ^ 95);
    }
    return c;
}
/**
 * A missing class surfaces as NoClassDefFoundError carrying the original message.
 */
static Class loadClass(String className, boolean exactType)
{
 try {
   Class cls = Class.forName(className);
   // Without exactType the element type of the named array class is returned
   if (!exactType)
     cls = cls.getComponentType();
   return cls; } catch (ClassNotFoundException e) {
   String str = e.getMessage();
   throw new NoClassDefFoundError(str);
 }
}
private static String xorChars(char[] cs)
{
for (int j = 0; j < cs.length; j++) {
  // The XOR key cycles by position modulo 5 through 115, 35, 46, 30, 95; for example, index 7
  // gives 7 % 5 = 2, so key 46. Applying the same step twice restores the input.
  cs[j] = (char) (cs[j] ^ (j % 5  == 0  ?  115:  j % 5  == 1  ?  35:  j % 5  == 2  ?  46:  j % 5  ==  3  ?  30:  95));
}
 // Interning makes equal results share one String instance.
 String  resultStr  =  new String(cs).intern();
 return  resultStr;
}
};
