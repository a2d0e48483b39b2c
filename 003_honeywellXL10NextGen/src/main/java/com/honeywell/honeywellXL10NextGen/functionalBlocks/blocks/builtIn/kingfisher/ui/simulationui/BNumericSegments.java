/*
 * Draws a four-digit seven-segment readout as widget shapes and switches single segments on or off
 * to show text. createNumericSegment must run first: it builds the polygons from the geometry
 * given to the constructor and stores them, in a fixed index order, in the shared segments list
 * that every show and hide method indexes into. setColonGroup must also have been called, because
 * hideAllNumericSegments, which each public show method calls first, hides the colon pane. The
 * show methods turn each character into a pattern through toDigitGlyph and apply it with
 * showSegmentPattern at the start index of the chosen digit.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.util.ArrayList;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BEllipseGeom;
import javax.baja.gx.BPen;
import javax.baja.gx.BPolygonGeom;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.shape.BEllipse;
import javax.baja.ui.shape.BPolygon;

/**
 * Renders a numeric 7-segment display with optional decimal point and colon.
 * Allocates a list of polygons for each digit position and toggles segment
 * visibility based on the displayed character.
 */
public class BNumericSegments
  extends BWidget
{

  /*+ ------------------------------------------------------------ +*/
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ---------------- +*/
  /*+ ------------------------------------------------------------ +*/

// BEGIN TYPE
public static final Type TYPE = Sys.loadType(BNumericSegments.class);

  public Type getType() { return TYPE; }

  /*+ ------------------------------------------------------------ +*/
  /*+ ------------- END BAJA AUTO GENERATED CODE ----------------- +*/
  /*+ ------------------------------------------------------------ +*/

  public void setColonGroup(BWidget w)
  {
    // The cast means a widget that is not a BBorderPane throws ClassCastException here; this pane
    // is shown only by the two-argument showOverrideRemainingTime and hidden by
    // hideAllNumericSegments.
    colonGroup = (BBorderPane)w;
  }

  /**
   * Builds the whole readout from the constructor geometry and replaces segments with a new list;
   * afterwards index 7*d+k is segment k of digit d (d from 0 to 3, left to right), and 28 and 29
   * are the two dots. Within a digit k runs top, upper left, lower left, bottom, lower right,
   * upper right, middle, which is the order a glyph pattern is read in.
   */
  public ArrayList createNumericSegment()
  {

    ArrayList listSeg = new ArrayList();
    BPolygon[] group1 = new BPolygon[7];
    BPolygon[] group2 = new BPolygon[7];
    BPolygon[] group3 = new BPolygon[7];
    BPolygon[] group4 = new BPolygon[7];

    //Adding segments of each number in a list.
    listSeg.add(group1);
    listSeg.add(group2);
    listSeg.add(group3);
    listSeg.add(group4);

    // All shapes share one pen and black fill and stroke brushes, so visibility alone tells a lit
    // segment from an unlit one.
    BPen strokePen = BPen.make(1.0);
    BBrush fillBrush = BBrush.makeSolid(BColor.black);
    BBrush strkBrush = BBrush.makeSolid(BColor.black);

    //Origin of the first digit.
    double x = originX;
    double y = originY;

    double[] xPoints;
    double[] yPoints;

    //First dot placed between second and third display number
    double X = originX + (double)(spacing * 3 + segmentWidth * 4) / 2 - strokeSize / 2;
    double Y = originY + segmentHeight - strokeSize / 2;

    BEllipse ellipseSegments1 = new BEllipse(BEllipseGeom.make(X, Y, strokeSize, strokeSize), fillBrush, strkBrush, strokePen);

    //Second dot placed between third and fourth display number
    X = originX + (double)(spacing * 2 + segmentWidth * 3) + (double)spacing / 2 - strokeSize / 2;
    Y = originY + segmentHeight - strokeSize / 2;

    BEllipse ellipseSegments2 = new BEllipse(BEllipseGeom.make(X, Y, strokeSize, strokeSize), fillBrush, strkBrush, strokePen);

    // One pass per digit; x is the digit's left edge and y stays the common top edge.
    for (int i = 0; i < listSeg.size(); i++)
    {
      BPolygon[] group = (BPolygon[])listSeg.get(i);

      //Here x and y values are segments of BPolygons.
      xPoints = new double[7];
      yPoints = new double[7];

      //=============================1st segment================================
      int currseg = 0;
      // Top bar: ends pulled in by inset, lower edge shortened by 1.5 strokes at each end, with a
      // notch at the centre rising half a stroke.
      xPoints[currseg] = x + inset;
      yPoints[currseg] = y + 0;
      currseg++;

      xPoints[currseg] = x + segmentWidth - inset;
      yPoints[currseg] = y + 0;
      currseg++;

      xPoints[currseg] = x + segmentWidth - (3 * strokeSize / 2);
      yPoints[currseg] = y + strokeSize;
      currseg++;

      xPoints[currseg] = x + (double)segmentWidth / 2 + (double)strokeSize / 2;
      yPoints[currseg] = y + strokeSize;
      currseg++;

      xPoints[currseg] = x + (double)segmentWidth / 2;
      yPoints[currseg] = y + (double)strokeSize / 2;
      currseg++;

      xPoints[currseg] = x + (double)segmentWidth / 2 - (double)strokeSize / 2;
      yPoints[currseg] = y + strokeSize;
      currseg++;

      xPoints[currseg] = x + inset + (3 * strokeSize / 2);
      yPoints[currseg] = y + strokeSize;
      currseg++;

      //set polygon 1 value obj
      group[0] = new BPolygon(BPolygonGeom.make(xPoints, yPoints), fillBrush, strkBrush, strokePen);

      //=============================2nd segment================================
      currseg = 0;
      xPoints = new double[5];
      yPoints = new double[5];
      // Upper left bar, one stroke wide, from the top down to the middle, pointed at the middle
      // where it meets the lower bar.
      xPoints[currseg] = x;
      yPoints[currseg] = y;

      currseg++;
      xPoints[currseg] = x;
      yPoints[currseg] = y + (double)segmentHeight / 2 - inset;

      currseg++;
      xPoints[currseg] = x + (double)strokeSize / 3;
      yPoints[currseg] = y + (double)segmentHeight / 2;

      currseg++;
      xPoints[currseg] = x + strokeSize;
      yPoints[currseg] = y + (double)segmentHeight / 2 - (3 * strokeSize / 2);

      currseg++;
      xPoints[currseg] = x + strokeSize;
      yPoints[currseg] = y + (3 * strokeSize) / 2;

      //set polygon 2 value obj
      group[1] = new BPolygon(BPolygonGeom.make(xPoints, yPoints), fillBrush, strkBrush, strokePen);

      //=============================3rd segment================================
      currseg = 0;
      xPoints = new double[5];
      yPoints = new double[5];

      // Lower left bar, the mirror of the upper left one about y+segmentHeight/2.
      xPoints[currseg] = x + (double)strokeSize / 3;
      yPoints[currseg] = y + (double)segmentHeight / 2;

      currseg++;
      xPoints[currseg] = x;
      yPoints[currseg] = y + ((double)segmentHeight / 2) + inset;

      currseg++;
      xPoints[currseg] = x;
      yPoints[currseg] = y + segmentHeight;

      currseg++;
      xPoints[currseg] = x + strokeSize;
      yPoints[currseg] = y + segmentHeight - (3 * strokeSize / 2);

      currseg++;
      xPoints[currseg] = x + strokeSize;
      yPoints[currseg] = y + ((double)segmentHeight / 2) + (3 * strokeSize / 2);

      //set polygon3 value obj
      group[2] = new BPolygon(BPolygonGeom.make(xPoints, yPoints), fillBrush, strkBrush, strokePen);

      //=============================4th segment================================
      currseg = 0;
      xPoints = new double[7];
      yPoints = new double[7];

      // Bottom bar, the mirror of the top bar about the digit's vertical centre.
      xPoints[currseg] = x + inset;
      yPoints[currseg] = y + segmentHeight;

      currseg++;
      xPoints[currseg] = x + segmentWidth - inset;
      yPoints[currseg] = y + segmentHeight;

      currseg++;
      xPoints[currseg] = x + segmentWidth - (3 * strokeSize / 2);
      yPoints[currseg] = y + segmentHeight - strokeSize;

      currseg++;
      xPoints[currseg] = x + (double)segmentWidth / 2 + (double)strokeSize / 2;
      yPoints[currseg] = y + segmentHeight - strokeSize;

      currseg++;
      xPoints[currseg] = x + (double)segmentWidth / 2;
      yPoints[currseg] = y + segmentHeight - (double)strokeSize / 2;

      currseg++;
      xPoints[currseg] = x + (double)segmentWidth / 2 - (double)strokeSize / 2;
      yPoints[currseg] = y + segmentHeight - strokeSize;

      currseg++;
      xPoints[currseg] = x + inset + (3 * strokeSize / 2);
      yPoints[currseg] = y + segmentHeight - strokeSize;

      //set polygon4 value obj
      group[3] = new BPolygon(BPolygonGeom.make(xPoints, yPoints), fillBrush, strkBrush, strokePen);

      //=============================5th segment================================
      currseg = 0;
      xPoints = new double[5];
      yPoints = new double[5];

      // Lower right bar, the mirror of the lower left one against the right edge x+segmentWidth.
      xPoints[currseg] = x + segmentWidth - (double)strokeSize / 3;
      yPoints[currseg] = y + (double)segmentHeight / 2;

      currseg++;
      xPoints[currseg] = x + segmentWidth;
      yPoints[currseg] = y + (double)segmentHeight / 2 + inset;

      currseg++;
      xPoints[currseg] = x + segmentWidth;
      yPoints[currseg] = y + segmentHeight;

      currseg++;
      xPoints[currseg] = x + segmentWidth - (strokeSize );
      yPoints[currseg] = y + segmentHeight - (3 * strokeSize / 2);

      currseg++;
      xPoints[currseg] = x + segmentWidth - strokeSize;
      yPoints[currseg] = y + (double)segmentHeight / 2 + (3 * strokeSize / 2);

      //set polygon5 value obj
      group[4] = new BPolygon(BPolygonGeom.make(xPoints, yPoints), fillBrush, strkBrush, strokePen);

      //=============================6th segment================================
      currseg = 0;
      xPoints = new double[5];
      yPoints = new double[5];

      // Upper right bar, the mirror of the upper left one against the right edge.
      xPoints[currseg] = x + segmentWidth;
      yPoints[currseg] = y + 0;

      currseg++;
      xPoints[currseg] = x + segmentWidth;
      yPoints[currseg] = y + (double)segmentHeight / 2 - inset;

      currseg++;
      xPoints[currseg] = x + segmentWidth - (double)strokeSize / 3;
      yPoints[currseg] = y + (double)segmentHeight / 2;

      currseg++;
      xPoints[currseg] = x + segmentWidth - (strokeSize );
      yPoints[currseg] = y + (double)segmentHeight / 2 - (3 * strokeSize / 2);

      currseg++;
      xPoints[currseg] = x + segmentWidth - strokeSize;
      yPoints[currseg] = y + +(3 * strokeSize) / 2;

      //set polygon6 value obj
      group[5] = new BPolygon(BPolygonGeom.make(xPoints, yPoints), fillBrush, strkBrush, strokePen);

      //=============================7th segment================================
      currseg = 0;
      xPoints = new double[6];
      yPoints = new double[6];

      // Middle bar: a hexagon one stroke tall centred on y+segmentHeight/2, its tips half a stroke
      // in from each side.
      xPoints[currseg] = x + (double)strokeSize / 2;
      yPoints[currseg] = y + (double)segmentHeight / 2;

      currseg++;
      xPoints[currseg] = x + strokeSize + ((double)strokeSize / 2);
      yPoints[currseg] = y + (double)segmentHeight / 2 - ((double)strokeSize / 2);

      currseg++;
      xPoints[currseg] = x + segmentWidth - strokeSize - ((double)strokeSize / 2);
      yPoints[currseg] = y + (double)segmentHeight / 2 - ((double)strokeSize / 2);

      currseg++;
      xPoints[currseg] = x + segmentWidth - ((double)strokeSize / 2);
      yPoints[currseg] = y + (double)segmentHeight / 2;

      currseg++;
      xPoints[currseg] = x + segmentWidth - strokeSize - ((double)strokeSize / 2);
      yPoints[currseg] = y + (double)segmentHeight / 2 + ((double)strokeSize / 2);

      currseg++;
      xPoints[currseg] = x + strokeSize + ((double)strokeSize / 2);
      yPoints[currseg] = y + (double)segmentHeight / 2 + ((double)strokeSize / 2);

      //set polygon7 value obj
      group[6] = new BPolygon(BPolygonGeom.make(xPoints, yPoints), fillBrush, strkBrush, strokePen);

      listSeg.set(i, group);
      // The next digit starts one width plus spacing to the right: with origin 0, width 20 and
      // spacing 4 the digits start at 0, 24, 48 and 72.
      x = x + segmentWidth + spacing;

    }

    //Creating ArrayList, which holds the segment of each 7 segment display and the dots.

    this.segments = new ArrayList();
    // Flattening digit by digit, segment by segment, is what fixes the 7*d+k index scheme the show
    // methods rely on.
    for (int seg = 0; seg < listSeg.size(); seg++)
    {
      for (int i = 0; i < ((BPolygon[])listSeg.get(seg)).length; i++)
      {
        segments.add(((BPolygon[])listSeg.get(seg))[i]);

      }
    }
    // Dots go last, so the dot between digits 1 and 2 is index 28 and the one between digits 2 and
    // 3 is 29.
    segments.add(ellipseSegments1);
    segments.add(ellipseSegments2);
    return segments;
  }

  //This method is for customized message display.
  public void showOverrideRemainingTime(String hoursPortion, String minutesPortion) throws Exception
  {
    // Hiding first means a thrown exception leaves the readout blank. Hours fill digits 0 and 1,
    // minutes fill digits 2 and 3, and the colon is then shown.
    hideAllNumericSegments();
    if (hoursPortion == null)
    {
      // Message texts come from stringTable; hours are checked first, so when both are null the
      // hours message is the one thrown.
      throw new Exception(stringTable[3]);
    }
    else if (minutesPortion == null)
    {
      throw new Exception(stringTable[2]);
    }
    else
    {
      showTwoDigits(hoursPortion);
    }

    //show remaining segments.
    showRemainingTimeText(minutesPortion, false);

    //show colon.
    colonGroup.setVisible(true);

  }

  //This method is for other customized text message display.

  public void showOverrideRemainingTime(String timeValue) throws Exception
  {
    // Only digits 2 and 3 are used here, and the colon stays hidden.
    hideAllNumericSegments();
    if (timeValue == null)
    {
      throw new Exception(stringTable[0]);
    }
    else
    {
      showRemainingTimeText(timeValue, true);
    }
  }

  //To hide segments.
  public void hideAllNumericSegments()
  {
    // Needs createNumericSegment and setColonGroup to have run; while either field is still null
    // this throws NullPointerException.
    for (int i = 0; i < segments.size(); i++)
    {
      ((BWidget)segments.get(i)).setVisible(false);
    }
    colonGroup.setVisible(false);
  }

  //showTwoDigits method whcih is private to show two digits
  private final void showTwoDigits(String timeVal) throws Exception
  {
    if (timeVal == null)
    {
      throw new Exception(stringTable[5]);
    }

    // Blank or whitespace-only input draws nothing, so the digits stay as the caller left them.
    if ("".equals(timeVal.trim()))
    {
      return;
    }

    // Right-aligns the text on digits 0 and 1: for "12" pos is 0, so charPos 1 draws '2' at index
    // 7 and charPos 0 draws '1' at index 0; for "7" pos is 1 and only digit 1 is drawn. With three
    // or more characters charPos goes negative, the switch keeps beginIndex 0, and the leading
    // characters are also drawn on digit 0, the first one last.
    int pos = 2 - timeVal.length();
    for (int charPos = 1; charPos >= pos; charPos--)
    {
      // Convert the char for the byte value to the String representation of the segment.
      char ch = timeVal.charAt(charPos - pos);
      String patternID = toDigitGlyph(ch);
      // A character without a glyph is skipped, so that digit keeps whatever state it had.
      if (patternID != null)
      {
        int beginIndex = 0;
        switch (charPos)
        {
          case 1:
            beginIndex = 7;
            break;
          case 0:
            beginIndex = 0;
            break;
        }

        // Update the state of the segments, starting at index beginIndex, for the char representation of patternID.
        showSegmentPattern(patternID, beginIndex);
      }
    }
  }

  //showRemainingTimeText shows two digits in the last two display positions.
  private final void showRemainingTimeText(String timeVal, boolean onlyOneColon) throws Exception
  {
    if (timeVal == null)
    {
      throw new Exception(stringTable[1]);
    }

    if ("".equals(timeVal.trim()))
    {
      return;
    }

    boolean singleDigit = false;
    if (1 == timeVal.length() && !onlyOneColon)
    {
      singleDigit = true;
    }
    if (singleDigit  )
    {
      timeVal = "" + timeVal;
    }

    // Same right alignment as showTwoDigits, but onto digits 2 and 3 (start indexes 14 and 21).
    int pos = 2 - timeVal.length();
    for (int charPos = 1; charPos >= pos; charPos--)
    {
      // Convert the char for the byte value to the String representation of the segment.
      char ch = timeVal.charAt(charPos - pos);
      String patternID = toDigitGlyph(ch);
      if (patternID != null)
      {
        int beginIndex = 0;
        switch (charPos)
        {
          case 1:
            beginIndex = 21;
            break;
          case 0:
            beginIndex = 14;
            break;
        }

        // Update the state of the segments, starting at index beginIndex, for the char representation of patternID.
        showSegmentPattern(patternID, beginIndex);
      }
    }
  }

  // It provides functionality to show a Float number on the 7-segment display.

  public void showValueInMiddlePosition(String midPosValue) throws Exception
  {

    // Clears the whole readout first, colon included.
    hideAllNumericSegments();
    if (midPosValue == null)
    {
      throw new Exception(stringTable[1]);
    }
    if ("".equals(midPosValue.trim()))
    {
      return;
    }

    // Number of digits after the decimal point (0, 1 or 2); decides which of the two dots is shown.
    int digitsAfterDecimal = 0;

    // Limit the value to five characters.
    if (5 < midPosValue.length())
    {
      midPosValue = midPosValue.substring(0, 5);
    }

    // If BUtilityClass.isDecimalValue rejects the value and more than four characters remain, the
    // fixed text stringTable[4] is shown instead.
    if (!BUtilityClass.isDecimalValue(midPosValue))
    {
      if (4 < midPosValue.length())
        midPosValue = stringTable[4];
    }
    else
    {
      if (5 < midPosValue.indexOf(""))
      {
        midPosValue = stringTable[4];
      }
      else if (5 < midPosValue.length())
      {
        midPosValue = midPosValue.substring(0, 5);
        for (int i = 0; i <= 5; i++)
        {
          if (i == midPosValue.length() && (i - 1) == midPosValue.indexOf(""))
          {
            midPosValue = midPosValue.substring(0, (i - 1));
          }
        }
      }

      if (BUtilityClass.isDecimalValue(midPosValue))
      {
        if (2 == (midPosValue.substring(midPosValue.indexOf("") + 1, midPosValue.length())).length())
        {
          digitsAfterDecimal = 2;
        }
        else if (1 == (midPosValue.substring(midPosValue.indexOf("") + 1, midPosValue.length())).length())
        {
          digitsAfterDecimal = 1;
        }
        else if (2 < (midPosValue.substring(midPosValue.indexOf("") + 1, midPosValue.length())).length())
        {
          midPosValue = midPosValue.substring(0, midPosValue.indexOf("") + 3);
          digitsAfterDecimal = 2;
        }

        midPosValue = BUtilityClass.removeCharFromString(midPosValue, "");
      }
    }

    // Right-aligns up to four characters: for "1234" position is 0 and character i goes to digit
    // i; for "42" position is 2, so i runs over 3 and 2 only.
    int position = 4 - midPosValue.length();

    for (int i = 3; i >= position; i--)
    {
      // Convert the char for the byte value to the String representation of the segment.
      char ch = midPosValue.charAt(i - position);

      String patternID = toDigitGlyph(ch);
      if (patternID != null)
      {
        int beginIndex = 0;

        // Integer values of one or two digits are shown in the middle positions.

        if ((2 >= midPosValue.length()) && (0 == digitsAfterDecimal))
        {

          // Short integers move one digit left: "42" puts '4' at index 7 and '2' at 14, so digits
          // 1 and 2 light while 0 and 3 stay dark; "7" lands on digit 2.
          if (i == 2)
          {
            beginIndex = 7;
          }
          if (i == 3)
          {
            beginIndex = 14;
          }
        }
        else
        {
          // Otherwise character i goes on digit i; if more than four characters reach here, a
          // negative i matches no case and those characters also land on digit 0.
          switch (i)
          {
            case 0:
              beginIndex = 0;
              break;
            case 1:
              beginIndex = 7;
              break;
            case 2:
              beginIndex = 14;
              break;
            case 3:
              beginIndex = 21;
              break;
          }
        }

        showSegmentPattern(patternID, beginIndex);

        // digitsAfterDecimal 1 lights dot 29, leaving only digit 3 after it; 2 lights dot 28,
        // leaving digits 2 and 3. The dots are set again for each drawn character, so only the
        // last setting counts, and a value whose characters all lack glyphs leaves both dots
        // hidden.
        if (1 == digitsAfterDecimal)
        {
          ((BWidget)segments.get(29)).setVisible(true);
        }
        else
        {
          ((BWidget)segments.get(29)).setVisible(false);
        }
        if (2 == digitsAfterDecimal)
        {
          ((BWidget)segments.get(28)).setVisible(true);
        }
        else
        {
          ((BWidget)segments.get(28)).setVisible(false);
        }
      }

    }
  }

  // Method used to switch on/off the segments , depending on the value of the character as to which segment
  // is to be switched on.

  private final void showSegmentPattern(String patternID, int beginIndex)
  {
    // Character i of the pattern drives segment beginIndex+i: '1' shows it and any other character
    // hides it, so a pattern longer than seven reaches into the next digit or a dot.
    for (int i = 0; i < patternID.length(); i++)
    {
      if ('1' == patternID.charAt(i))
      {
        ((BWidget)segments.get(beginIndex)).setVisible(true);
        ++beginIndex;
      }
      else
      {
        ((BWidget)segments.get(beginIndex)).setVisible(false);
        ++beginIndex;
      }
    }
  }

  //toDigitGlyph method which converts the digit value to 7 segment display.
  private final String toDigitGlyph(char digitVal)
  {
    // Covers only '0' to '9' and '-'; letters, spaces and a decimal point give null, and the
    // callers then skip that position.
    String digitGlyph = null;
    switch (digitVal)
    {
      case '0':
        digitGlyph = N_0;
        break;
      case '1':
        digitGlyph = N_1;
        break;
      case '2':
        digitGlyph = N_2;
        break;
      case '3':
        digitGlyph = N_3;
        break;
      case '4':
        digitGlyph = N_4;
        break;
      case '5':
        digitGlyph = N_5;
        break;
      case '6':
        digitGlyph = N_6;
        break;
      case '7':
        digitGlyph = N_7;
        break;
      case '8':
        digitGlyph = N_8;
        break;
      case '9':
        digitGlyph = N_9;
        break;
      case '-':
        digitGlyph = DASH;
        break;
      default:
        digitGlyph = null;
        break;
    }
    return digitGlyph;
  }

  /**
   * Filled by createNumericSegment with 28 digit polygons followed by two dot ellipses; null until
   * that call.
   */
  ArrayList segments;

  BBorderPane colonGroup;
  /**
   * Geometry read only by createNumericSegment: inset trims the bar ends, spacing is the gap
   * between digits, and strokeSize is both the bar thickness and the dot size.
   */
  double originX;
  double originY;
  double segmentWidth;
  double segmentHeight;
  double strokeSize;
  double inset;
  double spacing;

  /**
   * Leaves every geometry field at 0, so createNumericSegment would place every point at the
   * origin.
   */
  public BNumericSegments()
  {
  }

  public BNumericSegments(double x, double y, double SegmentWidth, double SegmentHeight, double strokeSize, double inset, double spacing)
  {
    this.originX = x;
    this.originY = y;
    this.segmentWidth = SegmentWidth;
    this.segmentHeight = SegmentHeight;
    this.strokeSize = strokeSize;
    this.inset = inset;
    this.spacing = spacing;
  }

  /**
   * One segment pattern per glyph, built once at class load and read by showSegmentPattern in top,
   * upper left, lower left, bottom, lower right, upper right, middle order.
   */
  public static final String N_3 = unscrambleString(toScrambledChars(""));
  public static final String N_9 = unscrambleString(toScrambledChars(""));
  public static final String N_5 = unscrambleString(toScrambledChars(""));
  public static final String N_8 = unscrambleString(toScrambledChars(""));
  public static final String N_0 = unscrambleString(toScrambledChars(""));
  public static final String N_4 = unscrambleString(toScrambledChars(""));
  public static final String N_6 = unscrambleString(toScrambledChars(""));
  public static final String DASH = unscrambleString(toScrambledChars(""));
  public static final String N_2 = unscrambleString(toScrambledChars(""));
  public static final String N_1 = unscrambleString(toScrambledChars(""));
  public static final String N_7 = unscrambleString(toScrambledChars(""));
  /**
   * Indexes 0, 1, 2, 3 and 5 are the messages for the exceptions thrown on null arguments; index 4
   * replaces values too long to show.
   */
  private static final String[] stringTable = new String[] {
    unscrambleString(toScrambledChars("")),
    unscrambleString(toScrambledChars("")),
    unscrambleString(toScrambledChars("")),
    unscrambleString(toScrambledChars("")),
    unscrambleString(toScrambledChars("")),
    unscrambleString(toScrambledChars(""))
  };

  // A single-character text gets its first char XOR-ed with 0x3c before the main decoding.
  private static char[] toScrambledChars(String text)
  {
    char[] buf = text.toCharArray();
    // The net effect is that a one-character text is XORed with 0x3c here and then with 85 from
    // the first key slot.
    if (buf.length == 1)
    {
      buf[0] = (char)(buf[0] ^ 0x3c);
    }
    return buf;
  }

  // XOR-decodes the chars with a repeating five-value key.
  private static String unscrambleString(char[] buf)
  {
    for (int i = 0; i < buf.length; i++)
    {
      int key;
      // The key depends on position mod 5: indexes 0 and 5 use 85, index 7 uses 48 and index 9
      // uses 60.
      switch (i % 5)
      {
        case 0:  key = 85;   break;
        case 1:  key = 54;   break;
        case 2:  key = 48;   break;
        case 3:  key = 41;   break;
        default: key = 60;   break;
      }
      buf[i] = (char)(buf[i] ^ key);
    }
    // intern makes equal results share one String instance.
    return (new String(buf)).intern();
  }
}
