package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Element types of the values held in the controller's file stores. The tag of each constant is
 * the lower case type name that facets and TI descriptions carry; the ordinals group the one byte
 * types (c8, s8, u8, e8, b8, sb, eb, ub, bb), the two and four byte numbers (s16, u16, s32, f32)
 * and the others (st, na).
 */
public final class BCustomeElementType extends BFrozenEnum
{
  public static final int C8 = 0;
  public static final int S8 = 1;
  public static final int U8 = 2;
  public static final int S16 = 3;
  public static final int U16 = 4;
  public static final int S32 = 5;
  public static final int E8 = 6;
  public static final int B8 = 7;
  public static final int F32 = 8;
  public static final int SB = 9;
  public static final int ST = 10;
  public static final int EB = 11;
  public static final int UB = 12;
  public static final int BB = 13;
  public static final int NA = 14;

  public static final BCustomeElementType c8 = new BCustomeElementType(C8);
  public static final BCustomeElementType s8 = new BCustomeElementType(S8);
  public static final BCustomeElementType u8 = new BCustomeElementType(U8);
  public static final BCustomeElementType s16 = new BCustomeElementType(S16);
  public static final BCustomeElementType u16 = new BCustomeElementType(U16);
  public static final BCustomeElementType s32 = new BCustomeElementType(S32);
  public static final BCustomeElementType e8 = new BCustomeElementType(E8);
  public static final BCustomeElementType b8 = new BCustomeElementType(B8);
  public static final BCustomeElementType f32 = new BCustomeElementType(F32);
  public static final BCustomeElementType sb = new BCustomeElementType(SB);
  public static final BCustomeElementType st = new BCustomeElementType(ST);
  public static final BCustomeElementType eb = new BCustomeElementType(EB);
  public static final BCustomeElementType ub = new BCustomeElementType(UB);
  public static final BCustomeElementType bb = new BCustomeElementType(BB);
  public static final BCustomeElementType na = new BCustomeElementType(NA);

  /** Run flags read (and counted up) by the alarm and wall module stores. */
  public static int branchFlag;
  public static int flowFlag;

  public static final Type TYPE = Sys.loadType(BCustomeElementType.class);

  public Type getType() { return TYPE; }

  private BCustomeElementType(int ordinal) { super(ordinal); }
}
