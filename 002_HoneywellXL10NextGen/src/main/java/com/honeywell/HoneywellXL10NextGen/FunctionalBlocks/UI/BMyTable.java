/*
 * Table that turns each drop into a new row. drop takes the first object of the dropped mark,
 * reads two of its properties as a component, and appends them with an empty third cell to the
 * model held in dtm. dtm is set only by the constructor that takes a model, and the property names
 * come from a string table built at class load.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.ui.transfer.TransferEnvelope;
import javax.baja.ui.transfer.TransferFormat;

public class BMyTable
        extends BTable {

    ////////////////////////////////////////////////////////////////
    //// Type
    ////////////////////////////////////////////////////////////////

    public Type getType() { return TYPE; }

    public static final Type TYPE = Sys.loadType(BMyTable.class);
    /**
     * With the no-argument constructor this stays null, so every drop fails inside the try of drop
     * and is only printed.
     */
    public DefaultTableModel dtm;
private static final String encodedStrings[];

   static {
      /** Initialize array of decoded strings */
      encodedStrings = new String[] 
         {
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         };
   }
/**
 * A single character has its first char XORed with 0x0A; any other input is returned unchanged
 * before decodeString applies its five-key cycle.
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
            chars[0] ^= 0x0A;
            return chars;
         }
      }
   }
private static String decodeString(char[] c)
   {
      for(int i=0;i < c.length;i++)
      {
         switch(i % 5)
         {
            case 0:
               c[i] ^=  0x37;
               break;
            case 1:
               c[i] ^=  0x23;
               break;
            case 2:
               c[i] ^=  0x6D;
               break;
            case 3:
               c[i] ^=  0x3A;
               break;
            default:
               c[i] ^=  0x0A;
               break;
         }
      }
      return new String(c).intern();
   }
      public BMyTable()
      {
         reset();
      }

      /**
       * reset runs after super and before the cast, so dtm ends up holding the given model; a
       * model that is not a DefaultTableModel throws ClassCastException here.
       */
      public BMyTable(TableModel tableModel)
      {
         super(tableModel);
         reset();
         dtm = (DefaultTableModel)tableModel;
      }

      private final void reset()
      {
         dtm = null;
      }
      /**
       * Returns the same constant for every context, without looking at what is being dragged.
       */
      public int dragOver(TransferContext paramTransferContext)
      {
         return 32;
      }
      public CommandArtifact drop(TransferContext paramTransferContext)
              throws Exception
      {
         try
         {
            TransferEnvelope localTransferEnvelope = paramTransferContext.getEnvelope();
            // Only the first object in the mark is used; a missing mark format, an empty mark or a
            // non-component value throws and lands in the catch below.
            Mark localMark = (Mark)localTransferEnvelope.getData(TransferFormat.mark);
            BObject localBValue = localMark.getValue(0);
            BComponent localBComponent = localBValue.asComponent();
            Object[] arrayOfObject = { localBComponent.get(encodedStrings[0]), localBComponent.get(encodedStrings[1]), "" };
            dtm.addRow(arrayOfObject);
         }
         catch (Exception localException)
         {
            localException.printStackTrace();
         }
         // Returns null whether or not a row was added.
         return null;
      }
}
