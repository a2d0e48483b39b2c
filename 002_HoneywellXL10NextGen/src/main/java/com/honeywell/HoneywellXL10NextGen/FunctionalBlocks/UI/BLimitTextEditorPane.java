/*
 * Builds a scrollable text editor pane whose constructors all chain into the no-argument one. That
 * constructor makes both scroll bars snap to unit increments and installs a BLimitTextEditor as
 * the default content; the other constructors then swap in a given editor or set the visible row
 * and column counts. Each constructor writes trace messages from a string table that a static
 * block fills once, at class load, through decodeChars and decodeString.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;


import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BStringTextField;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.pane.BTextEditorPane;
import javax.baja.ui.text.BTextEditor;

public class BLimitTextEditorPane
        extends BTextEditorPane {

    ////////////////////////////////////////////////////////////////
    //// Type
    ////////////////////////////////////////////////////////////////

    public Type getType() { return TYPE; }

    public static final Type TYPE = Sys.loadType(BLimitTextEditorPane.class);

    /**
     * Wraps infoText in a BStringTextField and passes it on as the content editor; num becomes the
     * visible rows and num2 the visible columns.
     */
    public BLimitTextEditorPane(String infoText, int num,int num2,boolean scrollVisible)
    {
        this( new BStringTextField(infoText), num, num2);
        BUtilityClass.LOG.trace(encodedStrings[4]);
    }
    public BLimitTextEditorPane(int num, int num2)
    {
        this();
        setVisibleRows( num);
        setVisibleColumns( num2);
        BUtilityClass.LOG.trace(encodedStrings[5]);
    }
    public BLimitTextEditorPane(BTextEditor text,int num,int num2)
    {
        this();
        setContent(text);
        setVisibleRows( num);
        setVisibleColumns( num2);
        BUtilityClass.LOG.trace(encodedStrings[0]);
    }

    public BLimitTextEditorPane(BTextEditor text)
    {
        this();
        setContent(text);
        BUtilityClass.LOG.trace(encodedStrings[3]);
    }
    /**
     * Snap settings and the default editor are applied first, so content set afterwards by a
     * chaining constructor replaces the BLimitTextEditor.
     */
    public BLimitTextEditorPane()
    {
        BUtilityClass.LOG.trace(encodedStrings[1]);
        getHscrollBar().setSnapToUnitIncrement(true);
        getVscrollBar().setSnapToUnitIncrement(true);
        setContent(new BLimitTextEditor());
        BUtilityClass.LOG.trace(encodedStrings[2]);
    }

private static final String encodedStrings[];

   static {
      /** Initialize array of decoded strings */
      encodedStrings = new String[] 
         {
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         };
   }
/**
 * Empty input and input of two or more characters come back unchanged; only a single character has
 * its first char XORed with 0x25.
 */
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
            chars[0] ^= 0x25;
            return chars;
         }
      }
   }
/**
 * XORs each char in place with one of five keys picked by index modulo 5, e.g. index 7 gives 7 % 5
 * = 2 and key 0x53, then returns the interned string.
 */
private static String decodeString(char[] c)
   {
      for(int i=0;i < c.length;i++)
      {
         switch(i % 5)
         {
            case 0:
               c[i] ^=  0x7B;
               break;
            case 1:
               c[i] ^=  0x7E;
               break;
            case 2:
               c[i] ^=  0x53;
               break;
            case 3:
               c[i] ^=  0x62;
               break;
            default:
               c[i] ^=  0x25;
               break;
         }
      }
      return new String(c).intern();
   }
}
