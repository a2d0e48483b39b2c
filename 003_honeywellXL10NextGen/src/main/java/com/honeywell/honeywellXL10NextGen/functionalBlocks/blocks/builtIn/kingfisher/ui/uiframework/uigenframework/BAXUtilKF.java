/*
 * Loads an XML document from the file that an ORD string points to and stores its root element.
 * Also offers static helpers for module lexicons, license feature checks and unit conversion. The
 * constructor parses right away, and initXML repeats the same parse. getEnumFromXml calls initXML
 * whenever root is still null, so a path that failed to load is tried again on each lookup. Any
 * exception while resolving or parsing leaves root null instead of being thrown.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.uigenframework;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.file.BIFile;
import javax.baja.license.Feature;
import javax.baja.license.LicenseDatabaseException;
import javax.baja.naming.BOrd;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BModule;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.Lexicon;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

public class BAXUtilKF extends BObject {
  public static final Type TYPE = Sys.loadType(BAXUtilKF.class);
  public static final String BROWSER = unmask(unmaskChars(""));
  String xmlPath;
  /**
   * Parsed document root; null until a parse succeeds, and it stays null when xmlPath is null.
   */
  public XElem root;

  private static final String valueKey = unmask(unmaskChars(""));

  public BAXUtilKF(String path) {
    xmlPath = path;
    if (xmlPath == null) {
      return;
    }
    try {

      BOrd ord = BOrd.make(xmlPath);
      // The ORD must resolve to a file object; any other target fails this cast, the catch absorbs
      // the failure, and root stays null.
      BIFile professionalFile = (BIFile) ord.get();

      XParser parser = XParser.make(professionalFile.getInputStream());
      root = parser.parse();

    } catch (Exception e) {
    }
  }

  public Type getType() {

    return TYPE;
  }

  public void initXML() {
    if (xmlPath == null) {
      return;
    }
    try {

      BOrd ord = BOrd.make(xmlPath);
      BIFile professionalFile = (BIFile) ord.get();

      XParser parser = XParser.make(professionalFile.getInputStream());
      root = parser.parse();

    } catch (Exception e) {
    }
  }

  public static Lexicon getLexicon(Class context) {

    // Takes the lexicon of the module that packages the given class, so callers choose the module
    // by passing one of its classes.
    BModule wrapperModule = Sys.getModuleForClass(context);
    javax.baja.util.Lexicon lexicon = wrapperModule.getLexicon();

    return lexicon;
  }

  public static boolean checkFeature(String featuress) {
    Feature featureListArr[];
    try {
      // Get the list of available features from the License Manager
      featureListArr = Sys.getLicenseManager().getFeatures();
    } catch (LicenseDatabaseException e) {
      BUtilityClass.LOG.trace(e.getMessage(), e);
      return false;
    }

    // If there are any features returned by License Manager then iterate
    // through
    // features to find whether the
    // desired feature is found or not.

    if (featureListArr != null) {
      for (int i = 0; i < featureListArr.length; i++) {
        // Check if the result string contains desired feature
        if (featuress.equals(featureListArr[i].getFeatureName())) {
          // Desired feature found
          return true;
        }
      }
    }

    return false;
  }

  public static double convertTo(BUnit from, BUnit to, double currentValue) {

    return from.convertTo(to, currentValue);
  }

  public static String getDisplaySymbol(String symbol) {

    // Looks the unit up by symbol and returns the symbol the found unit reports.
    BUnit unit = BUnit.getUnit(symbol);

    return unit.getSymbol();
  }

  public BEnum getEnumFromXml(String key) {

    if (root == null) {

      initXML();

      if (root == null) {
        return null;
      }
    }
    // Each child of the element named key becomes one enum entry: the child's tag name is the
    // entry's tag, and an integer attribute on the child supplies its ordinal.
    XElem xmlElementRange = root.elem(key);

    int outRangesSize = xmlElementRange.contentSize();
    String ranges[] = new String[outRangesSize];
    int[] ordinals = new int[outRangesSize];
    for (int rangeIndex = 0; rangeIndex < outRangesSize; rangeIndex++) {

      ranges[rangeIndex] = xmlElementRange.elem(rangeIndex).name();
      ordinals[rangeIndex] = xmlElementRange.elem(rangeIndex).geti("");

    }

    String currentValue = xmlElementRange.get(valueKey);

    // The attribute named by valueKey is taken as an ordinal, not a position. For children off
    // with ordinal 0 and on with ordinal 5, a value of 5 selects the on entry. A value that is not
    // a number throws NumberFormatException.
    int index = Integer.parseInt(currentValue);
    BEnumRange enumRange = BEnumRange.make(ordinals, ranges);
    BEnum currentRange = enumRange.get(index);

    return currentRange;

  }

  /**
   * Unmasks a single-character constant; longer constants are returned as is.
   */
  private static char[] unmaskChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x6c;
    }
    return chars;
  }

  /**
   * Unmasks the characters of a constant with a rotating five-value key.
   */
  private static String unmask(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 20;
          break;
        case 1:
          key = 46;
          break;
        case 2:
          key = 48;
          break;
        case 3:
          key = 71;
          break;
        default:
          key = 108;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
