/*
 * Computes 16-bit checks over byte arrays: a bitwise CRC with polynomial 0x1021 and start value
 * 0xFFFF, a static table-driven CRC with a complemented result, and helpers that format bytes as
 * lowercase hex. BLogicModifiedEnum.toggled is read at each call; it changes how the loops are
 * entered and, in the bitwise CRC, adds a shift. The static initializer resolves the class behind
 * TYPE through the Baja type system and fills crcTable, which only the table-driven method reads.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCRCGenerator extends BObject implements IChecksumCRCGenerator
{
  public static final Type TYPE;

	private static BIMacro macro = null;

  static int[] crcTable;
  public static final short POLYNOMIAL = 4129;

  public static final char INITIAL_CRC_VAL = 65535;

  public static final char CRC_HIGH_BIT = 32768;

  static Class typeClass;

  public Type getType()
  {
    return TYPE;
  }

	public char calculateCRCChecksum(byte[] bytesToCalculate, int length) {
	boolean flag = BLogicModifiedEnum.toggled;
    byte arrayWithChecksum[] = new byte[2];
    char checksum = INITIAL_CRC_VAL;
    int counter = 0;
    // while the flag is set, the first pass of each loop runs before its condition is tested
    for (boolean check = !flag; !check || length != 0; check = true)
    {
      // The byte goes into the high half of the 16-bit value. Sign bits from the byte's int
      // promotion fall above bit 15 and are dropped by the char conversion.
      checksum ^= bytesToCalculate[(counter++)] << 8;

      int j = 0;
      for (boolean checkBit = !flag; !checkBit || j != 8; checkBit = true)
      {

        // Handles one bit per pass, most significant first. If the top bit is set, the value
        // shifts left and is XORed with the polynomial (shift binds tighter than ^); otherwise it
        // just shifts.
        if ((checksum & CRC_HIGH_BIT) != 0) {
          checksum = (char)(0xFFFF & (checksum << '\001' ^ POLYNOMIAL));

          if (flag)
          {
            checksum = (char)(checksum << '\001');
          }
        }
        else
        {
          checksum = (char)(checksum << '\001');
        }

        j++;
      }

      length--;
    }
    arrayWithChecksum[0] = ((byte)(0xFF & (char)(checksum >>> 8)));
    arrayWithChecksum[1] = ((byte)(0xFF & checksum));

    // Returns the 16-bit register as it stands, with no final XOR or complement.
    return checksum;
  }

  public static char calculateCRCChecksumForBOAC(byte[] bytesToCalculate, int length) {
	boolean flag = BLogicModifiedEnum.toggled;
    char crc = INITIAL_CRC_VAL;
    int counter = 0;

    for (boolean check = !flag; !check || length != 0; check = true) {
      // & binds tighter than ^, so this is the byte XOR the low 8 bits of crc. A negative byte
      // makes the index negative, and adding 256 brings it into 0..255: byte -1 with low byte 0xFF
      // gives -256, then 0.
      int index = bytesToCalculate[(counter++)] ^ crc & 0xFF;
      if (index < 0)
      {
        index += 256;
      }
      // Reflected update: the register shifts right by one byte and the table entry for index is
      // XORed in.
      crc = (char)((char)(crc >> 8) ^ crcTable[index]);

      length--;
    }

    char result = (char)~crc;
    if (result < 0)
    {
      result = (char)(65536 + result);
    }

    return result;
  }

  public static String bytesToHex(byte[] data)
  {
    boolean flag = BLogicModifiedEnum.toggled;
    StringBuffer buffer = new StringBuffer();
    int i = 0;
    for (boolean check = !flag; !check || i < data.length; check = true)
    {
      buffer.append(byteToHex(data[i]));
      i++;
    }
    return buffer.toString();
  }

  public static String byteToHex(byte data)
  {
    StringBuffer buffer = new StringBuffer();
    // The byte is sign-extended to int before >>>, so the 0x0F mask is what isolates the high
    // nibble; (byte)0xA5 gives "a5".
    buffer.append(toHexChar(data >>> 4 & 0x0F));
    buffer.append(toHexChar(data & 0x0F));
    return buffer.toString();
  }

  public static char toHexChar(int value)
  {
    // byteToHex passes only masked values 0..15; 10 to 15 become a to f.
    if (value >= 0 && value <= 9)
    {
      return (char)('0' + value);
    }
    return (char)('a' + (value - 10));
  }

  public void computeCRCChecksum()
  {
  }

  /**
   * With keepArray false, the component type of the loaded class is returned, so className names
   * an array class. A missing class is rethrown as NoClassDefFoundError carrying the same message.
   */
  static Class classForName(String className, boolean keepArray)
  {
    try
    {
      Class cls = Class.forName(className);
      if (!keepArray)
      {
        cls = cls.getComponentType();
      }
      return cls;
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

  static
  {
    // typeClass caches the resolved class, so it is looked up only while still null. Sys.loadType
    // then maps it to the Baja Type that getType returns.
    Class loadedClass = typeClass;
    if (loadedClass == null)
    {
      // decode the name of the class to load
      char[] chars = "".toCharArray();
      int length = chars.length;
      int i = 0;
      do
      {
        int key;
        switch (i % 5)
        {
          case 0:
            key = 115;
            break;
          case 1:
            key = 35;
            break;
          case 2:
            key = 102;
            break;
          case 3:
            key = 67;
            break;
          default:
            key = 13;
            break;
        }
        chars[i] = (char)(chars[i] ^ key);
        i++;
      }
      while (i < length);

      loadedClass = classForName(new String(chars).intern(), false);
      typeClass = loadedClass;
    }
    TYPE = Sys.loadType(loadedClass);

    crcTable = new int[] { 0, 4489, 8978, 12955, 17956, 22445, 25910, 29887, 35912, 40385, 44890, 48851, 51820, 56293, 59774, 63735, 4225, 264, 13203, 8730, 22181, 18220, 30135, 25662, 40137, 36160, 49115, 44626, 56045, 52068, 63999, 59510, 8450, 12427, 528, 5017, 26406, 30383, 17460, 21949, 44362, 48323, 36440, 40913, 60270, 64231, 51324, 55797, 12675, 8202, 4753, 792, 30631, 26158, 21685, 17724, 48587, 44098, 40665, 36688, 64495, 60006, 55549, 51572, 16900, 21389, 24854, 28831, 1056, 5545, 10034, 14011, 52812, 57285, 60766, 64727, 34920, 39393, 43898, 47859, 21125, 17164, 29079, 24606, 5281, 1320, 14259, 9786, 57037, 53060, 64991, 60502, 39145, 35168, 48123, 43634, 25350, 29327, 16404, 20893, 9506, 13483, 1584, 6073, 61262, 65223, 52316, 56789, 43370, 47331, 35448, 39921, 29575, 25102, 20629, 16668, 13731, 9258, 5809, 1848, 65487, 60998, 56541, 52564, 47595, 43106, 39673, 35696, 33800, 38273, 42778, 46739, 49708, 54181, 57662, 61623, 2112, 6601, 11090, 15067, 20068, 24557, 28022, 31999, 38025, 34048, 47003, 42514, 53933, 49956, 61887, 57398, 6337, 2376, 15315, 10842, 24293, 20332, 32247, 27774, 42250, 46211, 34328, 38801, 58158, 62119, 49212, 53685, 10562, 14539, 2640, 7129, 28518, 32495, 19572, 24061, 46475, 41986, 38553, 34576, 62383, 57894, 53437, 49460, 14787, 10314, 6865, 2904, 32743, 28270, 23797, 19836, 50700, 55173, 58654, 62615, 32808, 37281, 41786, 45747, 19012, 23501, 26966, 30943, 3168, 7657, 12146, 16123, 54925, 50948, 62879, 58390, 37033, 33056, 46011, 41522, 23237, 19276, 31191, 26718, 7393, 3432, 16371, 11898, 59150, 63111, 50204, 54677, 41258, 45219, 33336, 37809, 27462, 31439, 18516, 23005, 11618, 15595, 3696, 8185, 63375, 58886, 54429, 50452, 45483, 40994, 37561, 33584, 31687, 27214, 22741, 18780, 15843, 11370, 7921, 3960 };
  }
}
