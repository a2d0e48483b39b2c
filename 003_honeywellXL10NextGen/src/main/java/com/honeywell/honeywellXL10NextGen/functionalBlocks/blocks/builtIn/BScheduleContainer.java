/*
 * Provides the tabbed container that holds a schedule page and a holiday page for one BSchedule.
 * makeStaticReferences looks up both page widgets by key. reset gives each page the schedule and
 * the dialog, savePanes saves both pages, and load swaps which page is loaded, based on a
 * localized tab title. The page fields are set only in makeStaticReferences, so it has to run
 * before the other three instance methods touch the pages. Static helpers lay out widget arrays in
 * a BGridPaneEx, and getTextFromLexicon resolves prefixed keys in the BScheduleMenu lexicon.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BAXContainer;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BGridPaneEx;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.StepContainerException;

import javax.baja.gx.BInsets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;

public class BScheduleContainer extends BAXContainer
{
  public static final Type TYPE;

  public static final String schdPge;

  public static final String hldPge;

  private BSchedulePage schedulePage;
  private BHolidayPage  holidayPage;

  /**
   * This is the schedule passed to the constructor, and reset hands it to both pages.
   */
  private BSchedule schedule;

  static Class containerClass;
  private static final String lexiconPrefix;

  static
  {
    lexiconPrefix = decodeString(decodeChars(""));
    schdPge = decodeString(decodeChars(""));
    hldPge = decodeString(decodeChars(""));
    // containerClass has no initializer, so it is still null during class initialization and the
    // class is always resolved here before TYPE is loaded.
    Class cls = containerClass;
    if (cls == null)
    {
      containerClass = classForName(decodeString(decodeChars("")), false);
    }

    TYPE = Sys.loadType(containerClass);
  }

  public Type getType() {
    return TYPE; }

  /**
   * The base container resets first, and then each page gets the same schedule, dialog and
   * container, the schedule page before the holiday page.
   */
  public void reset(BScheduleDialog dialog)
  {
    super.reset();

    this.schedulePage.reset(this.schedule, dialog, this);
    this.holidayPage.reset(this.schedule, dialog, this);
  }

  public void savePanes()
  {
    this.schedulePage.save();
    this.holidayPage.save();
  }

  /**
   * The tab name is compared, ignoring case, with lexicon text for each page key. The page not
   * chosen is unloaded before the chosen one loads. After a schedule-title match the method
   * returns unless BWallModule.enableExtras is set, in which case it goes on to test the holiday
   * title as well.
   */
  public void load(String tabName) throws StepContainerException {
    if (tabName.equalsIgnoreCase(getTextFromLexicon(schdPge))) {
      this.holidayPage.unload();
      this.schedulePage.load();
      if (!BWallModule.enableExtras)
        return;
    }
    if (tabName.equalsIgnoreCase(getTextFromLexicon(hldPge))) {
      this.schedulePage.unload();
      this.holidayPage.load();
    }
  }

  public void makeStaticReferences(BWidget widget) {
    super.makeStaticReferences(widget);
    this.schedulePage = ((BSchedulePage)widget.get(schdPge));
    this.holidayPage = ((BHolidayPage)widget.get(hldPge));
  }

  /**
   * The flag loop acts as a counted loop over rows startRow to startRow + count - 1, and each
   * widget is wrapped in a BBorderPane with an inset of 2. For example, count 3, startRow 1 and
   * offset 4 put widgets 4, 5 and 6 in rows 1, 2 and 3 of the column. A count of zero or less
   * places nothing.
   */
  public static void addToGrid(int count, int startRow, int column, BGridPaneEx grid, BWidget[] widgets, int offset)
  {
    int checkBound = 1;
    int i=startRow;
	while (true)
    {
      if (checkBound != 0) {
        if (i >= startRow + count)
          return;
        checkBound = 0;
      } else { 

    grid.setWidget(new BBorderPane(widgets[(i - startRow + offset)], BInsets.make(0.0D, 0.0D, 0.0D, 2)), i, column);
    i++;
      checkBound = 1;
      }
    }
  }

  /**
   * This is the same column fill, with the rows starting at 0.
   */
  public static void addToGrid(int count, int column, BGridPaneEx grid, BWidget[] widgets, int offset) {
    addToGrid(count, 0, column, grid, widgets, offset);
  }

  /**
   * Every column of the row is filled from widgets[offset] onward, so the array needs at least
   * offset plus the column count entries. With 3 columns and offset 2, columns 0 to 2 get widgets
   * 2 to 4.
   */
  public static void addToGridHorizontal(BGridPaneEx grid, int row, int offset, BWidget[] widgets)
  {
    int checkBound = 1;
    int i=0;
	while (true)
    {
      if (checkBound != 0) {
        if (i >= grid.getColumnCount())
          return;
        checkBound = 0;
      } else {
    grid.setWidget(widgets[(i + offset)], row, i);
    i++;
      checkBound = 1;
      }
    }
  }

  public static String getTextFromLexicon(String key) {
    // The key gets lexiconPrefix in front before the lookup, so load and the dialog's tab titles
    // depend on entries stored under that prefix.
    return BScheduleMenu.lx.getText(new StringBuffer(lexiconPrefix).append(key).toString());
  }

  public static final BValign labelVALIGN = BValign.center;

  public static final BHalign HALIGN = BHalign.center;

  public static final BHalign labelHALIGN = BHalign.left;

  public static final int leftMarginInsets = 0;
  public static final int topMarginInsets = 5;
  public static final int columnGap = 10;
  public static final int rowGap = 10;
  public static final BValign VALIGN = BValign.center;

  /**
   * The base container receives the BScheduleMenu lexicon; the schedule is kept for later reset
   * calls.
   */
  public BScheduleContainer(boolean wizardMode, String name, BSchedule schedule)
  {
    super(wizardMode, name, BScheduleMenu.lx);
    this.schedule = schedule;
  }

  /**
   * With keepClass false this returns Class.getComponentType of the loaded class, which is
   * non-null only for array classes. A lookup failure is rethrown as NoClassDefFoundError with the
   * same message.
   */
  static Class classForName(String className, boolean keepClass) {
    try {
      Class cls = Class.forName(className);
      if (!keepClass) {
        cls = cls.getComponentType();
      }
      return cls;
    }
    catch (ClassNotFoundException e) {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

  // one-character strings also get their first character masked
  private static char[] decodeChars(String encoded) { char[] chars = encoded.toCharArray();
    // A one-element array is masked here and then again at position 0 by decodeString, so its
    // character passes through two XOR masks.
    while (chars.length < 2)
    {
      if (chars.length != 0)
      {
        chars[0] = ((char)(chars[0] ^ ']'));
        break;
      }
    }
    return chars; }

	// XOR-decodes the characters in place with a key cycling over five values
	private static String decodeString(char[] chars) 
	{
		int j = 0;
		do
		{
			char ch = chars[j];
			// The key slot is the position modulo 5, so position 5 reuses the first key and
			// position 7 uses the third.
			switch (j % 5) 
			{
			case 0:
				ch = (char)(ch ^ ')');
				break;
			case 1:
				ch = (char)(ch ^ 'c');
				break;
			case 2:
				ch = (char)(ch ^ 'F');
				break;
			case 3:
				ch = (char)(ch ^ '[');
				break;
			default:
				ch = (char)(ch ^ ']');
			}
			chars[j] = ch;
			j++;
		} while (j < chars.length);
		// Interning makes equal results share one String instance.
		return new String(chars).intern();
	}
}
