/*
 * Frozen enumeration of wall module languages, with ordinals 0 and 1 for English and
 * international, and English as the default.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumLanguage extends BFrozenEnum
{

  public static final int ENGLISH = 0;
  public static final int INTERNATIONAL = 1;

  public static final BEnumLanguage english = new BEnumLanguage(ENGLISH);
  public static final BEnumLanguage international = new BEnumLanguage(INTERNATIONAL);

  public static final Type TYPE = Sys.loadType(BEnumLanguage.class);
  public static final BEnumLanguage DEFAULT = english;

  @Override
  public Type getType()
  {
    return TYPE;
  }

  /**
   * Resolves the ordinal through the range reached from english, returning one of the two shared
   * constants.
   */
  public static BEnumLanguage make(int ordinal)
  {
    return (BEnumLanguage) english.getRange().get(ordinal, false);
  }

  /**
   * Looks up a constant by its tag in the same range.
   */
  public static BEnumLanguage make(String tag)
  {
    return (BEnumLanguage) english.getRange().get(tag);
  }

  private BEnumLanguage(int ordinal)
  {
    super(ordinal);
  }

}
