package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BAXUtil;
import com.honeywell.HoneywellXL10NextGen.common.station.BPiranhaMode;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaModeEnum;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaStateEnum;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import javax.baja.lonworks.BDynamicDevice;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BUuid;
import javax.baja.util.Lexicon;

public class BLonSpyder extends BDynamicDevice implements BILibItem
{
  public static final String SPYDER = decodeString(toKeyedCharArray(""));
  public static final String ACTIONS_SLOT_NAME = decodeString(toKeyedCharArray(""));
  public static final String COMFORTPOINT = decodeString(toKeyedCharArray(""));
  public static final String BROWSER = decodeString(toKeyedCharArray(""));
  public static final String VYKON = decodeString(toKeyedCharArray(""));

  // String table used throughout the class; filled before the slots below are created.
  private static final String strings[] = new String[317];

  static Class booleanClass;

  static
  {
    strings[0] = decodeString(toKeyedCharArray(
        ""));
    strings[1] = decodeString(toKeyedCharArray(
        ""));
    strings[2] = decodeString(toKeyedCharArray(
        ""));
    strings[3] = decodeString(toKeyedCharArray(
        ""));
    strings[4] = decodeString(toKeyedCharArray(
        ""));
    strings[5] = decodeString(toKeyedCharArray(
        ""));
    strings[6] = decodeString(toKeyedCharArray(
        ""));
    strings[7] = decodeString(toKeyedCharArray(
        ""));
    strings[8] = decodeString(toKeyedCharArray(
        ""));
    strings[9] = decodeString(toKeyedCharArray(
        ""));
    strings[10] = decodeString(toKeyedCharArray(
        ""));
    strings[11] = decodeString(toKeyedCharArray(
        ""));
    strings[12] = decodeString(toKeyedCharArray(
        ""));
    strings[13] = decodeString(toKeyedCharArray(
        ""));
    strings[14] = decodeString(toKeyedCharArray(
        ""));
    strings[15] = decodeString(toKeyedCharArray(
        ""));
    strings[16] = decodeString(toKeyedCharArray(
        ""));
    strings[17] = decodeString(toKeyedCharArray(
        ""));
    strings[18] = decodeString(toKeyedCharArray(
        ""));
    strings[19] = decodeString(toKeyedCharArray(
        ""));
    strings[20] = decodeString(toKeyedCharArray(
        ""));
    strings[21] = decodeString(toKeyedCharArray(
        ""));
    strings[22] = decodeString(toKeyedCharArray(
        ""));
    strings[23] = decodeString(toKeyedCharArray(
        ""));
    strings[24] = decodeString(toKeyedCharArray(
        ""));
    strings[25] = decodeString(toKeyedCharArray(
        ""));
    strings[26] = decodeString(toKeyedCharArray(
        ""));
    strings[27] = decodeString(toKeyedCharArray(
        ""));
    strings[28] = decodeString(toKeyedCharArray(
        ""));
    strings[29] = decodeString(toKeyedCharArray(
        ""));
    strings[30] = decodeString(toKeyedCharArray(
        ""));
    strings[31] = decodeString(toKeyedCharArray(
        ""));
    strings[32] = decodeString(toKeyedCharArray(
        ""));
    strings[33] = decodeString(toKeyedCharArray(
        ""));
    strings[34] = decodeString(toKeyedCharArray(
        ""));
    strings[35] = decodeString(toKeyedCharArray(
        ""));
    strings[36] = decodeString(toKeyedCharArray(
        ""));
    strings[37] = decodeString(toKeyedCharArray(
        ""));
    strings[38] = decodeString(toKeyedCharArray(
        ""));
    strings[39] = decodeString(toKeyedCharArray(
        ""));
    strings[40] = decodeString(toKeyedCharArray(
        ""));
    strings[41] = decodeString(toKeyedCharArray(
        ""));
    strings[42] = decodeString(toKeyedCharArray(
        ""));
    strings[43] = decodeString(toKeyedCharArray(
        ""));
    strings[44] = decodeString(toKeyedCharArray(
        ""));
    strings[45] = decodeString(toKeyedCharArray(
        ""));
    strings[46] = decodeString(toKeyedCharArray(
        ""));
    strings[47] = decodeString(toKeyedCharArray(
        ""));
    strings[48] = decodeString(toKeyedCharArray(
        ""));
    strings[49] = decodeString(toKeyedCharArray(
        ""));
    strings[50] = decodeString(toKeyedCharArray(
        ""));
    strings[51] = decodeString(toKeyedCharArray(
        ""));
    strings[52] = decodeString(toKeyedCharArray(
        ""));
    strings[53] = decodeString(toKeyedCharArray(
        ""));
    strings[54] = decodeString(toKeyedCharArray(
        ""));
    strings[55] = decodeString(toKeyedCharArray(
        ""));
    strings[56] = decodeString(toKeyedCharArray(
        ""));
    strings[57] = decodeString(toKeyedCharArray(
        ""));
    strings[58] = decodeString(toKeyedCharArray(
        ""));
    strings[59] = decodeString(toKeyedCharArray(
        ""));
    strings[60] = decodeString(toKeyedCharArray(
        ""));
    strings[61] = decodeString(toKeyedCharArray(
        ""));
    strings[62] = decodeString(toKeyedCharArray(
        ""));
    strings[63] = decodeString(toKeyedCharArray(
        ""));
    strings[64] = decodeString(toKeyedCharArray(
        ""));
    strings[65] = decodeString(toKeyedCharArray(
        ""));
    strings[66] = decodeString(toKeyedCharArray(
        ""));
    strings[67] = decodeString(toKeyedCharArray(
        ""));
    strings[68] = decodeString(toKeyedCharArray(
        ""));
    strings[69] = decodeString(toKeyedCharArray(
        ""));
    strings[70] = decodeString(toKeyedCharArray(
        ""));
    strings[71] = decodeString(toKeyedCharArray(
        ""));
    strings[72] = decodeString(toKeyedCharArray(
        ""));
    strings[73] = decodeString(toKeyedCharArray(
        ""));
    strings[74] = decodeString(toKeyedCharArray(
        ""));
    strings[75] = decodeString(toKeyedCharArray(
        ""));
    strings[76] = decodeString(toKeyedCharArray(
        ""));
    strings[77] = decodeString(toKeyedCharArray(
        ""));
    strings[78] = decodeString(toKeyedCharArray(
        ""));
    strings[79] = decodeString(toKeyedCharArray(
        ""));
    strings[80] = decodeString(toKeyedCharArray(
        ""));
    strings[81] = decodeString(toKeyedCharArray(
        ""));
    strings[82] = decodeString(toKeyedCharArray(
        ""));
    strings[83] = decodeString(toKeyedCharArray(
        ""));
    strings[84] = decodeString(toKeyedCharArray(
        ""));
    strings[85] = decodeString(toKeyedCharArray(
        ""));
    strings[86] = decodeString(toKeyedCharArray(
        ""));
    strings[87] = decodeString(toKeyedCharArray(
        ""));
    strings[88] = decodeString(toKeyedCharArray(
        ""));
    strings[89] = decodeString(toKeyedCharArray(
        ""));
    strings[90] = decodeString(toKeyedCharArray(
        ""));
    strings[91] = decodeString(toKeyedCharArray(
        ""));
    strings[92] = decodeString(toKeyedCharArray(
        ""));
    strings[93] = decodeString(toKeyedCharArray(
        ""));
    strings[94] = decodeString(toKeyedCharArray(
        ""));
    strings[95] = decodeString(toKeyedCharArray(
        ""));
    strings[96] = decodeString(toKeyedCharArray(
        ""));
    strings[97] = decodeString(toKeyedCharArray(
        ""));
    strings[98] = decodeString(toKeyedCharArray(
        ""));
    strings[99] = decodeString(toKeyedCharArray(
        ""));
    strings[100] = decodeString(toKeyedCharArray(
        ""));
    strings[101] = decodeString(toKeyedCharArray(
        ""));
    strings[102] = decodeString(toKeyedCharArray(
        ""));
    strings[103] = decodeString(toKeyedCharArray(
        ""));
    strings[104] = decodeString(toKeyedCharArray(
        ""));
    strings[105] = decodeString(toKeyedCharArray(
        ""));
    strings[106] = decodeString(toKeyedCharArray(
        ""));
    strings[107] = decodeString(toKeyedCharArray(
        ""));
    strings[108] = decodeString(toKeyedCharArray(
        ""));
    strings[109] = decodeString(toKeyedCharArray(
        ""));
    strings[110] = decodeString(toKeyedCharArray(
        ""));
    strings[111] = decodeString(toKeyedCharArray(
        ""));
    strings[112] = decodeString(toKeyedCharArray(
        ""));
    strings[113] = decodeString(toKeyedCharArray(
        ""));
    strings[114] = decodeString(toKeyedCharArray(
        ""));
    strings[115] = decodeString(toKeyedCharArray(
        ""));
    strings[116] = decodeString(toKeyedCharArray(
        ""));
    strings[117] = decodeString(toKeyedCharArray(
        ""));
    strings[118] = decodeString(toKeyedCharArray(
        ""));
    strings[119] = decodeString(toKeyedCharArray(
        ""));
    strings[120] = decodeString(toKeyedCharArray(
        ""));
    strings[121] = decodeString(toKeyedCharArray(
        ""));
    strings[122] = decodeString(toKeyedCharArray(
        ""));
    strings[123] = decodeString(toKeyedCharArray(
        ""));
    strings[124] = decodeString(toKeyedCharArray(
        ""));
    strings[125] = decodeString(toKeyedCharArray(
        ""));
    strings[126] = decodeString(toKeyedCharArray(
        ""));
    strings[127] = decodeString(toKeyedCharArray(
        ""));
    strings[128] = decodeString(toKeyedCharArray(
        ""));
    strings[129] = decodeString(toKeyedCharArray(
        ""));
    strings[130] = decodeString(toKeyedCharArray(
        ""));
    strings[131] = decodeString(toKeyedCharArray(
        ""));
    strings[132] = decodeString(toKeyedCharArray(
        ""));
    strings[133] = decodeString(toKeyedCharArray(
        ""));
    strings[134] = decodeString(toKeyedCharArray(
        ""));
    strings[135] = decodeString(toKeyedCharArray(
        ""));
    strings[136] = decodeString(toKeyedCharArray(
        ""));
    strings[137] = decodeString(toKeyedCharArray(
        ""));
    strings[138] = decodeString(toKeyedCharArray(
        ""));
    strings[139] = decodeString(toKeyedCharArray(
        ""));
    strings[140] = decodeString(toKeyedCharArray(
        ""));
    strings[141] = decodeString(toKeyedCharArray(
        ""));
    strings[142] = decodeString(toKeyedCharArray(
        ""));
    strings[143] = decodeString(toKeyedCharArray(
        ""));
    strings[144] = decodeString(toKeyedCharArray(
        ""));
    strings[145] = decodeString(toKeyedCharArray(
        ""));
    strings[146] = decodeString(toKeyedCharArray(
        ""));
    strings[147] = decodeString(toKeyedCharArray(
        ""));
    strings[148] = decodeString(toKeyedCharArray(
        ""));
    strings[149] = decodeString(toKeyedCharArray(
        ""));
    strings[150] = decodeString(toKeyedCharArray(
        ""));
    strings[151] = decodeString(toKeyedCharArray(
        ""));
    strings[152] = decodeString(toKeyedCharArray(
        ""));
    strings[153] = decodeString(toKeyedCharArray(
        ""));
    strings[154] = decodeString(toKeyedCharArray(
        ""));
    strings[155] = decodeString(toKeyedCharArray(
        ""));
    strings[156] = decodeString(toKeyedCharArray(
        ""));
    strings[157] = decodeString(toKeyedCharArray(
        ""));
    strings[158] = decodeString(toKeyedCharArray(
        ""));
    strings[159] = decodeString(toKeyedCharArray(
        ""));
    strings[160] = decodeString(toKeyedCharArray(
        ""));
    strings[161] = decodeString(toKeyedCharArray(
        ""));
    strings[162] = decodeString(toKeyedCharArray(
        ""));
    strings[163] = decodeString(toKeyedCharArray(
        ""));
    strings[164] = decodeString(toKeyedCharArray(
        ""));
    strings[165] = decodeString(toKeyedCharArray(
        ""));
    strings[166] = decodeString(toKeyedCharArray(
        ""));
    strings[167] = decodeString(toKeyedCharArray(
        ""));
    strings[168] = decodeString(toKeyedCharArray(
        ""));
    strings[169] = decodeString(toKeyedCharArray(
        ""));
    strings[170] = decodeString(toKeyedCharArray(
        ""));
    strings[171] = decodeString(toKeyedCharArray(
        ""));
    strings[172] = decodeString(toKeyedCharArray(
        ""));
    strings[173] = decodeString(toKeyedCharArray(
        ""));
    strings[174] = decodeString(toKeyedCharArray(
        ""));
    strings[175] = decodeString(toKeyedCharArray(
        ""));
    strings[176] = decodeString(toKeyedCharArray(
        ""));
    strings[177] = decodeString(toKeyedCharArray(
        ""));
    strings[178] = decodeString(toKeyedCharArray(
        ""));
    strings[179] = decodeString(toKeyedCharArray(
        ""));
    strings[180] = decodeString(toKeyedCharArray(
        ""));
    strings[181] = decodeString(toKeyedCharArray(
        ""));
    strings[182] = decodeString(toKeyedCharArray(
        ""));
    strings[183] = decodeString(toKeyedCharArray(
        ""));
    strings[184] = decodeString(toKeyedCharArray(
        ""));
    strings[185] = decodeString(toKeyedCharArray(
        ""));
    strings[186] = decodeString(toKeyedCharArray(
        ""));
    strings[187] = decodeString(toKeyedCharArray(
        ""));
    strings[188] = decodeString(toKeyedCharArray(
        ""));
    strings[189] = decodeString(toKeyedCharArray(
        ""));
    strings[190] = decodeString(toKeyedCharArray(
        ""));
    strings[191] = decodeString(toKeyedCharArray(
        ""));
    strings[192] = decodeString(toKeyedCharArray(
        ""));
    strings[193] = decodeString(toKeyedCharArray(
        ""));
    strings[194] = decodeString(toKeyedCharArray(
        ""));
    strings[195] = decodeString(toKeyedCharArray(
        ""));
    strings[196] = decodeString(toKeyedCharArray(
        ""));
    strings[197] = decodeString(toKeyedCharArray(
        ""));
    strings[198] = decodeString(toKeyedCharArray(
        ""));
    strings[199] = decodeString(toKeyedCharArray(
        ""));
    strings[200] = decodeString(toKeyedCharArray(
        ""));
    strings[201] = decodeString(toKeyedCharArray(
        ""));
    strings[202] = decodeString(toKeyedCharArray(
        ""));
    strings[203] = decodeString(toKeyedCharArray(
        ""));
    strings[204] = decodeString(toKeyedCharArray(
        ""));
    strings[205] = decodeString(toKeyedCharArray(
        ""));
    strings[206] = decodeString(toKeyedCharArray(
        ""));
    strings[207] = decodeString(toKeyedCharArray(
        ""));
    strings[208] = decodeString(toKeyedCharArray(
        ""));
    strings[209] = decodeString(toKeyedCharArray(
        ""));
    strings[210] = decodeString(toKeyedCharArray(
        ""));
    strings[211] = decodeString(toKeyedCharArray(
        ""));
    strings[212] = decodeString(toKeyedCharArray(
        ""));
    strings[213] = decodeString(toKeyedCharArray(
        ""));
    strings[214] = decodeString(toKeyedCharArray(
        ""));
    strings[215] = decodeString(toKeyedCharArray(
        ""));
    strings[216] = decodeString(toKeyedCharArray(
        ""));
    strings[217] = decodeString(toKeyedCharArray(
        ""));
    strings[218] = decodeString(toKeyedCharArray(
        ""));
    strings[219] = decodeString(toKeyedCharArray(
        ""));
    strings[220] = decodeString(toKeyedCharArray(
        ""));
    strings[221] = decodeString(toKeyedCharArray(
        ""));
    strings[222] = decodeString(toKeyedCharArray(
        ""));
    strings[223] = decodeString(toKeyedCharArray(
        ""));
    strings[224] = decodeString(toKeyedCharArray(
        ""));
    strings[225] = decodeString(toKeyedCharArray(
        ""));
    strings[226] = decodeString(toKeyedCharArray(
        ""));
    strings[227] = decodeString(toKeyedCharArray(
        ""));
    strings[228] = decodeString(toKeyedCharArray(
        ""));
    strings[229] = decodeString(toKeyedCharArray(
        ""));
    strings[230] = decodeString(toKeyedCharArray(
        ""));
    strings[231] = decodeString(toKeyedCharArray(
        ""));
    strings[232] = decodeString(toKeyedCharArray(
        ""));
    strings[233] = decodeString(toKeyedCharArray(
        ""));
    strings[234] = decodeString(toKeyedCharArray(
        ""));
    strings[235] = decodeString(toKeyedCharArray(
        ""));
    strings[236] = decodeString(toKeyedCharArray(
        ""));
    strings[237] = decodeString(toKeyedCharArray(
        ""));
    strings[238] = decodeString(toKeyedCharArray(
        ""));
    strings[239] = decodeString(toKeyedCharArray(
        ""));
    strings[240] = decodeString(toKeyedCharArray(
        ""));
    strings[241] = decodeString(toKeyedCharArray(
        ""));
    strings[242] = decodeString(toKeyedCharArray(
        ""));
    strings[243] = decodeString(toKeyedCharArray(
        ""));
    strings[244] = decodeString(toKeyedCharArray(
        ""));
    strings[245] = decodeString(toKeyedCharArray(
        ""));
    strings[246] = decodeString(toKeyedCharArray(
        ""));
    strings[247] = decodeString(toKeyedCharArray(
        ""));
    strings[248] = decodeString(toKeyedCharArray(
        ""));
    strings[249] = decodeString(toKeyedCharArray(
        ""));
    strings[250] = decodeString(toKeyedCharArray(
        ""));
    strings[251] = decodeString(toKeyedCharArray(
        ""));
    strings[252] = decodeString(toKeyedCharArray(
        ""));
    strings[253] = decodeString(toKeyedCharArray(
        ""));
    strings[254] = decodeString(toKeyedCharArray(
        ""));
    strings[255] = decodeString(toKeyedCharArray(
        ""));
    strings[256] = decodeString(toKeyedCharArray(
        ""));
    strings[257] = decodeString(toKeyedCharArray(
        ""));
    strings[258] = decodeString(toKeyedCharArray(
        ""));
    strings[259] = decodeString(toKeyedCharArray(
        ""));
    strings[260] = decodeString(toKeyedCharArray(
        ""));
    strings[261] = decodeString(toKeyedCharArray(
        ""));
    strings[262] = decodeString(toKeyedCharArray(
        ""));
    strings[263] = decodeString(toKeyedCharArray(
        ""));
    strings[264] = decodeString(toKeyedCharArray(
        ""));
    strings[265] = decodeString(toKeyedCharArray(
        ""));
    strings[266] = decodeString(toKeyedCharArray(
        ""));
    strings[267] = decodeString(toKeyedCharArray(
        ""));
    strings[268] = decodeString(toKeyedCharArray(
        ""));
    strings[269] = decodeString(toKeyedCharArray(
        ""));
    strings[270] = decodeString(toKeyedCharArray(
        ""));
    strings[271] = decodeString(toKeyedCharArray(
        ""));
    strings[272] = decodeString(toKeyedCharArray(
        ""));
    strings[273] = decodeString(toKeyedCharArray(
        ""));
    strings[274] = decodeString(toKeyedCharArray(
        ""));
    strings[275] = decodeString(toKeyedCharArray(
        ""));
    strings[276] = decodeString(toKeyedCharArray(
        ""));
    strings[277] = decodeString(toKeyedCharArray(
        ""));
    strings[278] = decodeString(toKeyedCharArray(
        ""));
    strings[279] = decodeString(toKeyedCharArray(
        ""));
    strings[280] = decodeString(toKeyedCharArray(
        ""));
    strings[281] = decodeString(toKeyedCharArray(
        ""));
    strings[282] = decodeString(toKeyedCharArray(
        ""));
    strings[283] = decodeString(toKeyedCharArray(
        ""));
    strings[284] = decodeString(toKeyedCharArray(
        ""));
    strings[285] = decodeString(toKeyedCharArray(
        ""));
    strings[286] = decodeString(toKeyedCharArray(
        ""));
    strings[287] = decodeString(toKeyedCharArray(
        ""));
    strings[288] = decodeString(toKeyedCharArray(
        ""));
    strings[289] = decodeString(toKeyedCharArray(
        ""));
    strings[290] = decodeString(toKeyedCharArray(
        ""));
    strings[291] = decodeString(toKeyedCharArray(
        ""));
    strings[292] = decodeString(toKeyedCharArray(
        ""));
    strings[293] = decodeString(toKeyedCharArray(
        ""));
    strings[294] = decodeString(toKeyedCharArray(
        ""));
    strings[295] = decodeString(toKeyedCharArray(
        ""));
    strings[296] = decodeString(toKeyedCharArray(
        ""));
    strings[297] = decodeString(toKeyedCharArray(
        ""));
    strings[298] = decodeString(toKeyedCharArray(
        ""));
    strings[299] = decodeString(toKeyedCharArray(
        ""));
    strings[300] = decodeString(toKeyedCharArray(
        ""));
    strings[301] = decodeString(toKeyedCharArray(
        ""));
    strings[302] = decodeString(toKeyedCharArray(
        ""));
    strings[303] = decodeString(toKeyedCharArray(
        ""));
    strings[304] = decodeString(toKeyedCharArray(
        ""));
    strings[305] = decodeString(toKeyedCharArray(
        ""));
    strings[306] = decodeString(toKeyedCharArray(
        ""));
    strings[307] = decodeString(toKeyedCharArray(
        ""));
    strings[308] = decodeString(toKeyedCharArray(
        ""));
    strings[309] = decodeString(toKeyedCharArray(
        ""));
    strings[310] = decodeString(toKeyedCharArray(
        ""));
    strings[311] = decodeString(toKeyedCharArray(
        ""));
    strings[312] = decodeString(toKeyedCharArray(
        ""));
    strings[313] = decodeString(toKeyedCharArray(
        ""));
    strings[314] = decodeString(toKeyedCharArray(
        ""));
    strings[315] = decodeString(toKeyedCharArray(
        ""));
    strings[316] = decodeString(toKeyedCharArray(
        ""));
  }

  public static final Property compileFlag = newProperty(4, 0, null);
  public static final Property daylightSavings = newProperty(4, new BDayLightSavings(), null);
  public static final Property flowCalibrationFlag = newProperty(4, 0, null);
  public static final Property EffectiveMode = newProperty(0, BPiranhaModeEnum.EngineeringMode, null);
  public static final Property RequestedMode = newProperty(0, BPiranhaModeEnum.EngineeringMode, null);

  public static final Property EffectiveState = newProperty(0, BPiranhaStateEnum.Stopped, null);
  public static final Property RequestedState = newProperty(0, BPiranhaStateEnum.Stopped, null);
  public static final Property sErrorStatus = newProperty(0, new String(strings[316]), null);
  public static final Property busyFlag = newProperty(0, false, null);
  public static final Property objPiranhaMode = newProperty(4, new BPiranhaMode(), null);

  public static final Property majorVersion = newProperty(4, 1, null);
  public static final Property minorVersion = newProperty(4, 6, null);
  public static final Property PointsChanged = newProperty(4, new String(strings[315]), null);
  public static final Property xmlFile = newProperty(0, BOrd.make(decodeString(toKeyedCharArray(""))), null);
  public static final Property UUID = newProperty(0, new String(""), null);
  public static final Property version = newProperty(0, new String(""), null);
  public static final Property ModifiedFlag = newProperty(0, 0, null);
  public static final Property attachment = newProperty(5, new BComponent(), null);
  public static final Property loaded = newProperty(5, false, null);
  public static final Property description = newProperty(0, new String(""), null);
  public static final Property virtualFileName = newProperty(5, BUuid.NULL, null);
  public static final Property workbenchLicenseType = newProperty(7, new String(""), null);
  public static final Property stationLicenseType = newProperty(7, new String(""), null);
  public static final Property productFeature = newProperty(7, false, null);
  public static final Property firmwareCheckEnabled = newProperty(7, true, null);
  public static final Property virtualLoad = newProperty(7, false, null);


  public static final Action GenerateNvs = newAction(0, null);
  public static final Action getNv = newAction(5, BString.make(decodeString(toKeyedCharArray(""))), null);
  public static final Action modeChangeAction = newAction(5, BPiranhaModeEnum.EngineeringMode, null);
  public static final Action stateChangeAction = newAction(5, BPiranhaStateEnum.Stopped, null);
  public static final Action setBusyFlagAction = newAction(5, BBoolean.FALSE, null);
  public static final Action setNv = newAction(5, new BNetworkVariable(), null);
  public static final Action isCommissioned = newAction(5, null);
  public static final Action getApplVerDetails = newAction(5, BString.make(decodeString(toKeyedCharArray(""))), null);
  public static final Action GenerateXIF = newAction(0, null);
  public static final Action GenerateLnml = newAction(0, null);
  public static final Action licenseCheck = newAction(5, null);
  public static final Action disableProxies = newAction(5, BString.DEFAULT, null);
  public static final Action enableProxies = newAction(5, BString.DEFAULT, null);
  public static final Action download = newAction(0, new BLonSpyderDownloadParameters(), null);
  public static final Action checkBrandID = newAction(5, BString.make(decodeString(toKeyedCharArray(""))), null);
  public static final Action readAnalogInputStore = newAction(5, null);
  public static final Action readDigitalInputStore = newAction(5, null);
  public static final Action readAnalogOutputStore = newAction(5, null);
  public static final Action readDigitalOutputStore = newAction(5, null);
  public static final Action readFloatingMotorStore = newAction(5, null);
  public static final Action checkDeviceState = newAction(5, null);
  public static final Action trim = newAction(4, null);
  public static final Action disableAuthentication = newAction(4, null);
  public static final Action modelChange = newAction(4, new BVector(), null);
  public static final Action getStationLicenseInfo = newAction(4, null);
  public static final Action enablePolling = newAction(5, BBoolean.TRUE, null);

  public static final Type TYPE = Sys.loadType(booleanClass != null ? booleanClass : (booleanClass = loadClass(decodeString(toKeyedCharArray("")), false)));
  public static final Lexicon lx = BAXUtil.getLexicon(booleanClass != null ? booleanClass : (booleanClass = loadClass(decodeString(toKeyedCharArray("")), false)));

  private static final BIcon icon = BIcon.make(new StringBuffer(strings[314]).append(TYPE.getModule().getModuleName()).append(decodeString(toKeyedCharArray(""))).toString());


  public static int SUPPORTED_FIRMWARE_MAJOR_VERSION = 0;
  public static int SUPPORTED_FIRMWARE_MINOR_VERSION = 11;
  public static int SUPPORTED_FIRMWARE_BOOT_VERSION = 0;

  static String brandName = decodeString(toKeyedCharArray(""));
}
