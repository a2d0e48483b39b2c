/*
 * Read-only widget that shows a value read from the raw facets and, beside it, a network value
 * truncated to a multiple of a precision facet, with an OK button below. The constructor converts
 * the value with BUtilityClass.convertToNetworkUnit and reads the precision through getFacetValue.
 * It then lays the five children out at fixed pixel bounds. Facet keys and labels come from a
 * string table filled once at class load.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.sys.BDouble;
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

public class BNetworkValueViewer
        extends BWidget {

    ////////////////////////////////////////////////////////////////
    //// Type
    ////////////////////////////////////////////////////////////////

    public Type getType() { return TYPE; }

    public static final Type TYPE = Sys.loadType(BNetworkValueViewer.class);
    /**
     * Public so callers can react to the button; initButton creates it before the constructor adds
     * it as a child.
     */
    public BButton btnOK;
   private static final String encodedStrings[];
   static
   {
      /** Initialize array of decoded strings*/
      encodedStrings = new String[] 
         {
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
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
   }
 
 private static char[] decodeChars(String inputStr)
   {
      char chars[] = inputStr.toCharArray();
      if(chars.length >= 2)
      {
         return chars;
      }
      else
      {
         if(chars.length == 0)
         {
            return chars;
         }
         else
         {
            chars[0] ^= 0x32;
            return chars;
         }
      }
   }
/**
 * Keys cycle by index modulo 5 through 0x4F, 0x11, 0x22, 0x46 and 0x32, e.g. index 6 uses 6 % 5 =
 * 1 and key 0x11.
 */
private static String decodeString(char[] c)
   {
      for(int i=0;i < c.length;i++)
      {
         switch(i % 5)
         {
            case 0:
               c[i] ^=  0x4F;
               break;
            case 1:
               c[i] ^=  0x11;
               break;
            case 2:
               c[i] ^=  0x22;
               break;
            case 3:
               c[i] ^=  0x46;
               break;
            default:
               c[i] ^=  0x32;
               break;
         }
      }
      return new String(c).intern();
   }
    /**
     * Reads the named facet as a number, formatted with the remaining facets,
     * and returns it as a string.
     */
    private final String getFacetValue(BFacets facet, String facetType) {
        // Drops one key from the facets before the lookup, so a numeric value is formatted with
        // the other facets only.
        BFacets facet1 = BFacets.makeRemove(facet, encodedStrings[9]);
        BObject obj = facet1.get(facetType);
        BDouble decimalFormat = null;
        // A string facet is parsed directly, and a numeric one is formatted with the remaining
        // facets and parsed back. Any other type, or an absent key, leaves decimalFormat null, so
        // getDouble below throws.
        if (obj instanceof BString) {
            decimalFormat = BDouble.make(obj.toString());
        } else if (obj instanceof BNumber) {
            String format = BDouble.toString(facet1.getd(facetType, 0.0), facet1);
            decimalFormat = BDouble.make(format);
        }
        return String.valueOf(decimalFormat.getDouble());
    }

    private final void initButton() {
        btnOK = new BButton(encodedStrings[10]);
    }

    /**
     * Shows the facets and the network value truncated to a multiple of the precision.
     */
    public BNetworkValueViewer(BFacets facet, BFacets rawFacet) {
        initButton();

        // Both strings must parse as floats, otherwise NumberFormatException escapes the
        // constructor.
        float updatedval = Float.parseFloat(BUtilityClass.convertToNetworkUnit(facet, rawFacet));
        float precision = Float.parseFloat(getFacetValue(rawFacet, encodedStrings[5]));
        // The int cast truncates toward zero: 7.3 with precision 0.5 gives 14.6, then 14, then
        // 7.0, and -7.3 gives -7.0. A precision of 0 yields 0.0, since 7.3 / 0 is Infinity, which
        // casts to Integer.MAX_VALUE, and that times 0 is 0.
        updatedval = (int) (updatedval / precision) * precision;
        String updatedvalue = rawFacet.get(encodedStrings[8]).toString();
        BLabel lable = new BLabel(encodedStrings[1], BHalign.left);
        BLabel precisionlabel = new BLabel(encodedStrings[6], BHalign.left);
        BTextField textavlueControl = new BTextField(updatedvalue);
        BTextField txtprecisionfactor = new BTextField(String.valueOf(updatedval));
        textavlueControl.setEditable(false);
        txtprecisionfactor.setEditable(false);

        add(encodedStrings[2], lable);
        add(encodedStrings[3], textavlueControl);
        add(encodedStrings[0], precisionlabel);
        add(encodedStrings[4], txtprecisionfactor);
        add(encodedStrings[7], btnOK);

        // Bounds are absolute pixels: labels sit at x 10 and fields at x 100 with width 200, the
        // two rows are 25 apart, and the button sits at y 60.
        lable.setBounds(10, 10, 85, 20);
        textavlueControl.setBounds(100, 10, 200, 20);
        precisionlabel.setBounds(10, 35, 85, 20);
        txtprecisionfactor.setBounds(100, 35, 200, 20);
        btnOK.setBounds(135, 60, 50, 20);
    }
}
