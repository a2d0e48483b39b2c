/*
 * Shows a facets set as labelled text fields with fixed positions in a 500 by 500 widget. The
 * constructor reads one facet into the first field, falling back to a default text when that read
 * fails. It then drops that key and fills three more fields from the rest. If the second field's
 * text matches a set value, an enum range is listed as ordinal/tag rows in a single-selection list
 * that a FacetsListObserver subscribes to, and construction ends there unless
 * FunctionalBlockUIUtil.flag is nonzero. Otherwise two more numeric rows are added and every row
 * is repositioned in a taller, list-free layout.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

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

public class BFacetsViewer
extends BWidget
{
  private BList list;
  static Class typeClass;
  
  public Type getType() { return TYPE; }
  public static final Type TYPE;
  
  /**
   * Called first in the constructor, so list stays null unless the enum branch creates one.
   */
  private final void resetList()
  {
    list = null;
  }
  
  /**
   * Static accessor that returns the viewer's current list field, which is null when the enum
   * branch did not run.
   */
  static BList getList(BFacetsViewer paramBFacetsViewer)
  {
    return paramBFacetsViewer.list;
  }
  
  /**
   * A BString value is parsed as a double. A BNumber is first formatted using the facets
   * themselves and then parsed back. Either way, the result is printed with String.valueOf, so the
   * text is plain Java double form such as "2.5".
   */
  private final String getFacetValue(BFacets paramBFacets, String paramString)
  {
    BObject localObject1 = paramBFacets.get(paramString);
    BDouble localBDouble = null;
    if ((localObject1 instanceof BString)) {
      localBDouble = BDouble.make(localObject1.toString());
    } else if ((localObject1 instanceof BNumber)) {
      localBDouble = BDouble
        .make(BDouble.toString(paramBFacets.getd(paramString, 0.0D), paramBFacets));
    }
    return String.valueOf(localBDouble.getDouble());
  }
  
  static Class loadClass(String paramString, boolean paramBoolean)
  {
    try
    {
      Class localClass = Class.forName(paramString);
      if (!paramBoolean) {
        localClass = localClass.getComponentType();
      }
      return localClass;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new NoClassDefFoundError(localClassNotFoundException
        .getMessage());
    }
  }
  
  public BFacetsViewer(BFacets paramBFacets)
  {
    int flag = FunctionalBlockUIUtil.flag;
    resetList();

    BLabel localBLabel1 = new BLabel(strings[22], BHalign.left);
    BLabel localBLabel2 = new BLabel(strings[27], BHalign.left);
    BLabel localBLabel3 = new BLabel(strings[18], BHalign.left);
    BLabel localBLabel4 = new BLabel(strings[4], BHalign.left);

    String str1 = null;
    
    // Any exception while reading or converting this facet leaves str1 null, so the default text
    // from strings[23] is shown instead.
    try
    {
      str1 = paramBFacets.get(strings[32]).toString();
    }
    catch (Exception localException) {}
    BTextField localBTextField1;
    if (str1 == null)
    {
       localBTextField1 = new BTextField(strings[23], 100, false);
    }
    else
    {
       localBTextField1 = new BTextField(str1, 100, false);
    }
    // Later lookups use this copy without the key just shown, so that key is not read again below.
    BFacets localBFacets = BFacets.makeRemove(paramBFacets, strings[32]);
    BTextField localBTextField2 = new BTextField(localBFacets.get(strings[6])
      .toString(), 100, false);
    BTextField localBTextField3 = new BTextField(
      getFacetValue(localBFacets, strings[15]), 100, false);
    BTextField localBTextField4 = new BTextField(localBFacets.get(strings[24])
      .toString(), 100, false);
    BButton localBButton = new BButton(strings[12]);
    
    setSize(500.0D, 500.0D);
    add(strings[9], localBLabel1);
    add(strings[29], localBLabel2);
    add(strings[14], localBLabel3);
    add(strings[2], localBLabel4);
    add(strings[7], localBTextField1);
    add(strings[13], localBTextField2);
    add(strings[30], localBTextField3);
    add(strings[0], localBTextField4);
    add(strings[19], localBButton);
    // The comparison ignores case; only when it matches does the enum range list get built.
    if (localBTextField2.getText().equalsIgnoreCase(
      strings[16]))
    {
      BLabel localBLabel5 = new BLabel(strings[21], BHalign.left);
      BEnumRange localBEnumRange = (BEnumRange)localBFacets.get(strings[11]);
      new StringBuffer("");
      this.list = new BList();
      int[] arrayOfInt = localBEnumRange.getOrdinals();
      // with the flag set, the first ordinal is added before the bounds check
      for (int k = 0; (flag != 0 && k == 0) || k < arrayOfInt.length; k++) {
        // Each row is the ordinal, then the separator strings[17], then the tag for that ordinal;
        // for example, ordinal 3 gives "3" followed by the separator and that ordinal's tag.
        this.list.addItem(new StringBuffer().append(arrayOfInt[k]).append(strings[17])
          .append(localBEnumRange.get(arrayOfInt[k])).toString());
      }
      add(strings[10], localBLabel5);
      add(strings[26], this.list);
      this.list.setMultipleSelection(false);
      // In this layout the list occupies y 10 to 85, the four shared rows sit 25 apart at y 93,
      // 118, 143 and 168, and the button sits below them at y 200.
      localBLabel5.setBounds(10.0D, 10.0D, 75.0D, 20.0D);
      localBLabel1.setBounds(10.0D, 93.0D, 75.0D, 20.0D);
      localBLabel2.setBounds(10.0D, 118.0D, 75.0D, 20.0D);
      localBLabel3.setBounds(10.0D, 143.0D, 75.0D, 20.0D);
      localBLabel4.setBounds(10.0D, 168.0D, 75.0D, 20.0D);
      this.list.setBounds(80.0D, 10.0D, 290.0D, 75.0D);
      localBTextField1.setBounds(80.0D, 93.0D, 290.0D, 20.0D);
      localBTextField2.setBounds(80.0D, 118.0D, 290.0D, 20.0D);
      localBTextField3.setBounds(80.0D, 143.0D, 290.0D, 20.0D);
      localBTextField4.setBounds(80.0D, 168.0D, 290.0D, 20.0D);
      localBButton.setBounds(175.0D, 200.0D, 50.0D, 20.0D);
      
      // The observer is subscribed only after the list is filled and added.
      new FacetsListObserver(this).subscribe(this.list);
      // With the flag set, execution falls through, and the setBounds calls below move the shared
      // labels, fields and button to the other layout.
      if (flag == 0)
      {
        return;
      }
    }

    BLabel localBLabel7 = new BLabel(strings[28], BHalign.left);
    BLabel localBLabel6 = new BLabel(strings[31], BHalign.left);
    BTextField localBTextField5 = new BTextField(
      getFacetValue(localBFacets, strings[3]), 100, false);
    BTextField localBTextField6 = new BTextField(
      getFacetValue(localBFacets, strings[8]), 100, false);
    
    add(strings[5], localBLabel7);
    add(strings[25], localBLabel6);
    add(strings[1], localBTextField5);
    add(strings[20], localBTextField6);
    
    // Rows are placed 25 apart from y 10 to 135, labels at x 10 and fields at x 80, with the
    // button at y 175.
    localBLabel7.setBounds(10.0D, 10.0D, 75.0D, 20.0D);
    localBLabel6.setBounds(10.0D, 35.0D, 75.0D, 20.0D);
    localBLabel1.setBounds(10.0D, 60.0D, 75.0D, 20.0D);
    localBLabel2.setBounds(10.0D, 85.0D, 75.0D, 20.0D);
    localBLabel3.setBounds(10.0D, 110.0D, 75.0D, 20.0D);
    localBLabel4.setBounds(10.0D, 135.0D, 75.0D, 20.0D);
    localBTextField5.setBounds(80.0D, 10.0D, 290.0D, 20.0D);
    localBTextField6.setBounds(80.0D, 35.0D, 290.0D, 20.0D);
    localBTextField1.setBounds(80.0D, 60.0D, 290.0D, 20.0D);
    localBTextField2.setBounds(80.0D, 85.0D, 290.0D, 20.0D);
    localBTextField3.setBounds(80.0D, 110.0D, 290.0D, 20.0D);
    localBTextField4.setBounds(80.0D, 135.0D, 290.0D, 20.0D);
    localBButton.setBounds(175.0D, 175.0D, 50.0D, 20.0D);
  }
  
  /**
   * Arrays of two or more chars are returned as they are; a single char is XORed with the space
   * character.
   */
  private static char[] decryptChars(String paramString)
  {
    char[] cs = paramString.toCharArray();
    int length;
    do
    {
      length = cs.length;
      if (length >= 2) {
        return cs;
      }
    } while (length == 0);
    cs[0] = ((char)(cs[0] ^ ' '));
    return cs;
  }
  
  /**
   * Each char is XORed with a key picked by index mod 5 from the five cases below; for example,
   * index 6 gives 6 % 5 = 1 and key 'o'.
   */
  private static String decryptString(char[] paramArrayOfChar)
  {
    int k = 0;
    do
    {
      int j;
      switch (k % 5)
      {
      case 0: 
        j = '>';
        break;
      case 1: 
        j = 'o';
        break;
      case 2: 
        j = '*';
        break;
      case 3: 
        j = '\n';
        break;
      default: 
        j = ' ';
        break;
      }
      paramArrayOfChar[k] = ((char)(paramArrayOfChar[k] ^ j));
      k++;
    } while (k < paramArrayOfChar.length);
    String str = new String(paramArrayOfChar);
    return str.intern();
  }
  
  private static final String[] strings = {
    decryptString(decryptChars("")), decryptString(decryptChars("")), 
    decryptString(decryptChars("")), decryptString(decryptChars("")), 
    decryptString(decryptChars("")), decryptString(decryptChars("")), 
    decryptString(decryptChars("")), decryptString(decryptChars("")), 
    decryptString(decryptChars("")), decryptString(decryptChars("")), 
    decryptString(decryptChars("")), decryptString(decryptChars("")), 
    decryptString(decryptChars("")), decryptString(decryptChars("")), 
    decryptString(decryptChars("")), decryptString(decryptChars("")), 
    decryptString(decryptChars("")), decryptString(decryptChars("")), 
    decryptString(decryptChars("")), decryptString(decryptChars("")), 
    decryptString(decryptChars("")), decryptString(decryptChars("")), 
    decryptString(decryptChars("")), decryptString(decryptChars("")), 
    decryptString(decryptChars("")), decryptString(decryptChars("")), 
    decryptString(decryptChars("")), decryptString(decryptChars("")), 
    decryptString(decryptChars("")), decryptString(decryptChars("")), 
    decryptString(decryptChars("")), decryptString(decryptChars("")), 
    decryptString(decryptChars("")) };
  
  /**
   * Placed after the strings initializer, so strings is already filled when this block runs; it
   * resolves the class for TYPE through loadClass.
   */
  static
  {
    Class typeClass = BFacetsViewer.typeClass;
    if (typeClass == null)
    {
      String str = decryptString(decryptChars(""));
      typeClass = loadClass(str, false);
      BFacetsViewer.typeClass = typeClass;
    }
    TYPE = Sys.loadType(typeClass);
  }
}
