// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.util;

import java.util.HashMap;
import java.util.Map;
import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;

/**
 * The standard network variable types (SNVTs), by index, as network-variable data. This
 * stand-in knows the types in its table below (element name, element type and either the
 * resolution of a numeric element or the ordinals and tags of an enum); other indexes fail.
 */
public final class SnvtUtil
{
  private static final Map<Integer, String> TABLE = new HashMap<>();

  static
  {
    TABLE.put(1, "value:s16:0.1");                    // amp
    TABLE.put(8, "value:u16:1");                      // count
    TABLE.put(9, "value:s16:1");                      // count_inc
    TABLE.put(15, "value:u16:1");                     // flow
    TABLE.put(21, "value:u8:0.5");                    // lev_cont
    TABLE.put(22, "value:e8:-1 ST_NUL,0 ST_OFF,1 ST_LOW,2 ST_MED,3 ST_HIGH,4 ST_ON");  // lev_disc
    TABLE.put(44, "value:s16:0.1");                   // volt
    TABLE.put(81, "value:s16:0.005");                 // lev_percent
    TABLE.put(95, "value:u8:0.5;state:s8:1");         // switch
    TABLE.put(103, "value:e8:-1 EMERG_NUL,0 EMERG_NORMAL,1 EMERG_PRESSURIZE,2 EMERG_DEPRESSURIZE,3 EMERG_PURGE,"
      + "4 EMERG_SHUTDOWN,5 EMERG_FIRE");              // hvac_emerg
    TABLE.put(105, "value:s16:0.01");                 // temp_p
    TABLE.put(106, "occupied_cool:s16:0.01;standby_cool:s16:0.01;unoccupied_cool:s16:0.01;"
      + "occupied_heat:s16:0.01;standby_heat:s16:0.01;unoccupied_heat:s16:0.01");  // temp_setpt
    TABLE.put(107, "value:u16:0.1");                  // time_sec
    TABLE.put(108, "value:e8:-1 HVAC_NUL,0 HVAC_AUTO,1 HVAC_HEAT,2 HVAC_MRNG_WRMUP,3 HVAC_COOL,"
      + "4 HVAC_NIGHT_PURGE,5 HVAC_PRE_COOL,6 HVAC_OFF,7 HVAC_TEST,8 HVAC_EMERG_HEAT,9 HVAC_FAN_ONLY");  // hvac_mode
    TABLE.put(109, "value:e8:-1 OC_NUL,0 OC_OCCUPIED,1 OC_UNOCCUPIED,2 OC_BYPASS,3 OC_STANDBY");  // occupancy
    TABLE.put(113, "value:s16:1");                    // press_p
  }

  private SnvtUtil() {}

  /** New data of the standard type with the given index, its elements at their defaults. */
  public static BLonData getLonData(int snvtIndex)
  {
    String spec = TABLE.get(snvtIndex);
    if (spec == null)
      throw new IllegalArgumentException("standard type " + snvtIndex + " is not in this table");
    BLonData data = new BLonData();
    for (String element : spec.split(";"))
    {
      String[] e = element.split(":");
      BLonElementType t = typeOf(e[1]);
      if (t == BLonElementType.e8)
      {
        String[] items = e[2].split(",");
        int[] ordinals = new int[items.length];
        String[] tags = new String[items.length];
        for (int i = 0; i < items.length; i++)
        {
          String[] item = items[i].split(" ");
          ordinals[i] = Integer.parseInt(item[0]);
          tags[i] = item[1];
        }
        BEnumRange range = BEnumRange.make(ordinals, tags);
        data.add(e[0], BLonEnum.make(BDynamicEnum.make(ordinals[0], range)), 0, LonFacetsUtil.makeFacets(t, null), null);
      }
      else
      {
        BFacets f = LonFacetsUtil.makeFacets(t, Float.NaN, Float.NaN, Float.parseFloat(e[2]), null);
        data.add(e[0], BLonFloat.DEFAULT, 0, f, null);
      }
    }
    return data;
  }

  private static BLonElementType typeOf(String tag)
  {
    BLonElementType t = BLonElementType.forTag(tag);
    if (t == null)
      throw new IllegalStateException("no element type " + tag);
    return t;
  }
}
