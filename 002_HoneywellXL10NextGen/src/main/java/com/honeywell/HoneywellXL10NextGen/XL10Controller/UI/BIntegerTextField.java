/*
 * Text field that keeps its content a parseable integer and can check it against an inclusive
 * range. keyTyped lets the base field insert each key, then parses the whole text and removes the
 * new character with a Backspace command when parsing fails. The typing flag stops getText from
 * rewriting the text while keyTyped reads it. setLimitCheck stores the bounds; validateRange
 * throws StepContainerException with a message built from the strings table, while isWithinRange
 * only logs and returns a boolean. Paste is turned off in every constructor.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.text.commands.Backspace;
import javax.baja.util.Lexicon;

/*
 *  Note:
 *  Text field that accepts only integer input,
 *  with an optional range check.
 */

public class BIntegerTextField
    extends BTextField
{
   /**
    * Inclusive bounds, used only while limitCheckEnabled is true.
    */
   int maxValue;
   int minValue;
   boolean limitCheckEnabled;
   boolean focusLostLcEnabled;
   int step;
   String label;
   int digits;
   /**
    * True only while keyTyped is checking a keystroke.
    */
   boolean typing;
   /**
    * Message fragments decoded once at class load through xorChars and xorToString; the range
    * messages pick them by index.
    */
   private static final String[] strings = {
      xorToString(xorChars("")),
      xorToString(xorChars("")),
      xorToString(xorChars("")),
      xorToString(xorChars("")),
      xorToString(xorChars("")),
      xorToString(xorChars("")),
      xorToString(xorChars("")),
      xorToString(xorChars("")),
      xorToString(xorChars("")),
      xorToString(xorChars("")),
      xorToString(xorChars("")),
      xorToString(xorChars("")),
      xorToString(xorChars(""))
   };

   public String getText() {
      String text = super.getText();
      // Outside a keystroke the text is normalized and written back through setText, even when it
      // is unchanged.
      if (typing == false)
      {
         if (text.equalsIgnoreCase("")) {
            text = "";
         }
         else if (text.equalsIgnoreCase("")) {
            text = strings[12];
         }
         else if (text.trim().equalsIgnoreCase("")) {
            text = "";
         }

         setText(text);
      }
      return text;
   }

   public void keyTyped(BKeyEvent event)
   {
      super.keyTyped(event);

      // Set before getText is called so the normalizing branch there is skipped.
      typing = true;
      char key = event.getKeyChar();
      try
      {
         // A single-character text is let through for a sign key, since Integer.valueOf would
         // reject a lone sign.
         if ((key== '-') &&  getText().length()==1){
            typing = false;
            return;
         }

         if ((key== '+') &&  getText().length()==1){
            typing = false;
            return;
         }

         if ((key== '\b')){  // allow backspace
            typing = false;
            return;
         }

         // These keys are removed at once, before any parsing.
         if ((key== 'l') || (key == 'L') || (key == ' ')){
            new Backspace(this).invoke();
            typing = false;
            return;
         }
         // throws when the text is not a valid integer
         Integer value=Integer.valueOf(getText());
         String.valueOf(value);
      }
      catch(Exception ex)
      {
         typing = false;
         new Backspace(this).invoke();
      }
      typing = false;
   }

   /**
    * Returning null makes paste produce no command, so pasted text never bypasses the keystroke
    * check.
    */
   public CommandArtifact doPaste() throws Exception{

      return null;
   }


   public void focusLost(BFocusEvent e){
      super.focusLost(e);
   }

   public void setLimitCheck(int min, int max, String l){
      // The text is seeded with min before min is clamped, so setLimitCheck(10, 5, l) shows 10
      // while the lower bound becomes 5.
      if (getText().trim().compareToIgnoreCase("") == 0){
         setText(String.valueOf(min));
      }
      label = l;
      limitCheckEnabled=true;
      // An inverted range collapses to the single value max.
      if (min > max){
         min = max;
      }
      maxValue=max;
      minValue=min;
   }

   public void clearLimitCheck(){
      limitCheckEnabled=false;
   }

   public void setFocusLostLCEnabled(boolean enable){
      focusLostLcEnabled = enable;
   }


   /**
    * Returns true whenever it returns; an out-of-range value throws instead, after focus returns
    * to the field. Text that is not an integer throws NumberFormatException from parseInt rather
    * than StepContainerException. With checking off it only logs a trace.
    */
   public boolean validateRange()
      throws StepContainerException{


        boolean result = true;
        if (limitCheckEnabled)
        {
            String sValue = getText().trim();
            float value=Integer.parseInt(sValue);
            if ((value > maxValue))
            {
                requestFocus();
                throw new StepContainerException(label+strings[3]+sValue+strings[8]+String.valueOf(maxValue)+strings[0]+String.valueOf(minValue)+strings[6]+String.valueOf(maxValue)+strings[2]);
            }
            if ((value < minValue))
            {
                requestFocus();
                throw new StepContainerException(label+strings[3]+sValue+strings[5]+String.valueOf(minValue)+strings[0]+String.valueOf(minValue)+strings[6]+String.valueOf(maxValue)+strings[2]);
            }
        }
        else
        {
                BUtilityClass.LOG.trace(""+strings[10]+label+strings[7]+getType()+strings[4]);
        }
        return result;
   }
   
   /**
    * Works like validateRange but takes the label and extra message text from the lexicon when it
    * has entries for them. The localized label replaces the label field, so it persists for later
    * calls.
    */
   public boolean validateRange(Lexicon lx)
   throws StepContainerException{


     boolean result = true;
     if (limitCheckEnabled)
     {
         String sValue = getText().trim();
         float value=Integer.parseInt(sValue);
         String lexiconText = strings[9];
         String minUnits = null;
         if(lx != null)
         {
            //Localized label
            String lSc = lx.get(label);
            if(lSc != null)
               label = lSc;
            
            //localized text for the key
            String localizedText = lx.get(lexiconText);
            if(localizedText != null)
               lexiconText = localizedText;
         }
         
         if ((value > maxValue))
         {
             requestFocus();
             throw new StepContainerException(label+strings[3]+sValue+strings[8]+String.valueOf(maxValue)+'.'+lexiconText+strings[11]+String.valueOf(minValue)+strings[6]+String.valueOf(maxValue)+strings[2]);
         }
         if ((value < minValue))
         {
             requestFocus();
             throw new StepContainerException(label+strings[3]+sValue+strings[5]+String.valueOf(minValue)+'.'+lexiconText+strings[11]+String.valueOf(minValue)+strings[6]+String.valueOf(maxValue)+strings[2]);
         }
     }
     else
     {
             BUtilityClass.LOG.trace(""+strings[10]+label+strings[7]+getType()+strings[4]);
     }
     return result;
}

   /**
    * Returns true only when checking is on and the value lies inside the bounds; with the defaults
    * 0 and 1, text "2" gives false, and with checking off the result is false too.
    */
   public boolean isWithinRange(){
     if (limitCheckEnabled)
     {

        String sValue = getText().trim();   
        float value=Integer.parseInt(sValue);
        boolean result = true;
        
        if ((value > maxValue))
        {
            BUtilityClass.LOG.trace(""+label+strings[3]+sValue+strings[8]+String.valueOf(maxValue)+strings[0]+String.valueOf(minValue)+strings[6]+String.valueOf(maxValue)+strings[2]);
            result = false;
        }
        else if ((value < minValue))
        {
            BUtilityClass.LOG.trace(""+label+strings[3]+sValue+strings[5]+String.valueOf(minValue)+strings[0]+String.valueOf(minValue)+strings[6]+String.valueOf(maxValue)+strings[2]);
            result = false;
        }
        return result;
     }
     else
     {
         BUtilityClass.LOG.trace(""+strings[1]+label+strings[7]+getType()+strings[4]);
     }
     return false;
   }

   ////////////////////////////////////////////////////////////////
   // Construction
   ////////////////////////////////////////////////////////////////

   private final void initDefaults( )
   {
      // Default range is 0 to 1 until setLimitCheck is called.
      maxValue=1;
      minValue=0;
      limitCheckEnabled=false;
      focusLostLcEnabled=true;
      step=1;
      label=null;
      digits=1;
      typing=false;
   }

   /**
    * Constructor.
    */
   public BIntegerTextField(String text, int columns, boolean multiline){

      super(text, columns, multiline);

      this.initDefaults();
      setPasteEnabled(false);
   }


   /**
    * Constructor.
    */
   public BIntegerTextField(String text, int columns){

      super(text, columns);

      this.initDefaults();
      setPasteEnabled(false);
   }



   /**
    * Constructor.
    */
   public BIntegerTextField(String text){

      super(text);

      this.initDefaults();
      setPasteEnabled(false);
   }


   /**
    * Constructor.
    */
   public BIntegerTextField(){

      this.initDefaults();
      setPasteEnabled(false);
   }

   public BIntegerTextField(float verticalAlignment, float stickyColumn, String text){

      this.initDefaults();
      setPasteEnabled(false);

   }
  
   /**
    * Returns arrays of two or more characters unchanged and masks a single character with one
    * fixed key.
    */
   private static char[] xorChars(String ch)
   {
      char[] ret = ch.toCharArray();
      int length;
      do
      {
         length = ret.length;
         if (length >= 2)
            return ret;
      } while (length == 0);
      // a single character is masked on its own
      ret[0] ^= 'J';
      return ret;
   }

   /**
    * Masks each character in place with one of five keys chosen by its position modulo 5, then
    * returns the interned string.
    */
   private static String xorToString(char[] ret)
   {
      for(int x = 0;x < ret.length;++x)
      {
         switch(x % 5)  
         {
            case 0:
               ret[x] = (char)(ret[x] ^ 'Y');
               break;
            case 1:
               ret[x] = (char)(ret[x] ^ '9');
               break;
            case 2:
               ret[x] = (char)(ret[x] ^ '/');
               break;
            case 3:
               ret[x] = (char)(ret[x] ^ '\004');
               break;
            default:
               ret[x] = (char)(ret[x] ^ 'J');
         }
      }
      return new String(ret).intern();
   }
   
public Type getType() { return TYPE; }

   /**
    * Registers the class with the framework's type system; getType returns this.
    */
   public static final Type TYPE = Sys.loadType(BIntegerTextField.class);
}
