/*
 * Runs three independent checks. A SylkLinkTable with three links is queried with criteria built
 * by makeCriteria. A BSylkFileZeroStore is encoded in both byte orders. A descriptor file in a
 * temporary folder is read through the SylkDeviceRegistry singleton, and its device info,
 * terminals, models and network interface fields are then checked.
 */
package com.honeywell.honeywellXL10NextGen.sylk;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkFileZeroStore;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkVersionInfo;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLink;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLinkTable;
import com.honeywell.honeywellXL10NextGen.sylkio.devices.SDDDeviceInfo;
import com.honeywell.honeywellXL10NextGen.sylkio.devices.SylkDeviceDescriptor;
import com.honeywell.honeywellXL10NextGen.sylkio.devices.SylkDeviceRegistry;
import com.honeywell.honeywellXL10NextGen.util.commUtil.ByteArrayConversionUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.SylkPin;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.naming.BOrd;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The files and links of the Sylk bus devices: the link table the compilers match and sort, file
 * zero as it is sent, and a device descriptor file.
 */
class SylkDeviceFilesTest
{
  @Test
  void linkTableFindsAndSortsLinks()
  {
    SylkLinkTable table = new SylkLinkTable();
    // The first argument is the Spyder PVID and the second the Sylk device PVID, as the sorts
    // below show; fan is a visible input with 7 and 1025.
    table.addLink(SylkLink.makeVisibleSylkInputLink(7, 1025, "fan"));
    SylkLink occupancy = SylkLink.makeHiddenSylkOutputLink(3, 513, "occupancy");
    table.addLink(occupancy);
    table.addLink(SylkLink.makeVisibleSylkOutputLink(5, 512, "temp"));
    // The flag is set after the link was added, and the failure-detect query below still finds the
    // link, so the change must reach the link the table holds.
    occupancy.setEnableSylkDevFailDetect(true);

    // makeCriteria takes key and value pairs, and a link must match every pair. The occupancy key
    // with output direction finds the link, while the same key with input direction finds none.
    assertEquals(occupancy, table.getLink(SylkLinkTable.makeCriteria(SylkLink.DIRECTION, SylkLink.DIRECTION_OUTPUT,
      SylkLink.KEY, "occupancy")));
    assertNull(table.getLink(SylkLinkTable.makeCriteria(SylkLink.DIRECTION, SylkLink.DIRECTION_INPUT,
      SylkLink.KEY, "occupancy")));

    // Both output links come back, hidden or not, ordered by Sylk device PVID: 512 then 513. They
    // were added the other way round, occupancy with 513 first.
    SylkLink[] outputs = table.getLinksSortBySylkDevPVID(SylkLinkTable.makeCriteria(SylkLink.DIRECTION, SylkLink.DIRECTION_OUTPUT));
    assertEquals(2, outputs.length);
    assertEquals(512, outputs[0].getSylkDevPVID());
    assertEquals(513, outputs[1].getSylkDevPVID());
    // Only the visible links temp and fan match, ordered by Spyder PVID 5 then 7, although fan was
    // added first.
    SylkLink[] bySpyder = table.getLinksSortBySpyderPVID(SylkLinkTable.makeCriteria(SylkLink.VISIBLE, "true"));
    assertEquals(5, bySpyder[0].getSpyderPVID());
    assertEquals(7, bySpyder[1].getSpyderPVID());
    // Only occupancy has device failure detection enabled.
    assertEquals(1, table.getLinks(SylkLinkTable.makeCriteria(SylkLink.SYLK_DEV_FAIL_DETECT, "true")).length);
  }

  @Test
  void fileZeroIsEncoded()
  {
    BSylkFileZeroStore store = new BSylkFileZeroStore();
    // The hardware information table is taken from the store itself, so the fields set on it
    // change what the store encodes.
    BSylkVersionInfo info = (BSylkVersionInfo)store.getHardwareInformationTable();
    info.setDeviceType(14);
    info.setDeviceTypeMinor(10);

    byte[] bytes = new ByteArrayConversionUtil().toByteArrayInBigEndianFormat(store);
    // The expected array fixes the whole file zero layout at fourteen bytes, and that length must
    // match the length the store reports.
    assertArrayEquals(new byte[] { (byte)0xFF, (byte)0xFF, 0, 10, 14, 0, 0, 0, 0, 0, 10, 0, 0, 0 }, bytes);
    assertEquals(store.getFileLengthInBytes(), bytes.length);

    store.setChecksum(0x1234);
    // In little-endian order the high byte 0x12 of the checksum lands at index 1, so the checksum
    // takes the first two bytes.
    assertEquals(0x12, new ByteArrayConversionUtil().toByteArrayInLittleEndianFormat(store)[1]);
  }

  @Test
  void descriptorFileIsRead(@TempDir Path dir) throws Exception
  {
    Path file = dir.resolve("sio.xml");
    // deviceInfo's attributes give the model, the FD time and the addresses as a comma list with
    // spaces. Its children give the type, the analog output ranges and the terminals with their
    // props. models and networkInterface sit beside deviceInfo.
    Files.write(file, ("<sylkDevice>"
      + "<deviceInfo model='IoModule1' compiler='x.Compiler' power='1.5' fdTime='30' cov='true' addresses='1, 2'>"
      + "<type name='Temperature' id='3' deviceType='sensor'/>"
      + "<analogOutput voltsLow='2' voltsHigh='10' mAmpsLow='4' mAmpsHigh='20'/>"
      + "<terminal name='AI1' pin='0' type='ANALOG_INPUT' valuePvid='256'><prop key='cov' default='0.5'/></terminal>"
      + "</deviceInfo>"
      + "<models><model name='ModelA' id='5'/></models>"
      + "<networkInterface><ti name='in' purpose='modulatingInput'><field name='AI1' type='f32' unit='celsius'/></ti></networkInterface>"
      + "</sylkDevice>").getBytes(StandardCharsets.UTF_8));

    // The registry is a singleton and is given the descriptor's location as an ord.
    SylkDeviceDescriptor sdd = SylkDeviceRegistry.getInstance().getSylkDeviceDescriptor(BOrd.make("file:" + file));
    SDDDeviceInfo info = sdd.getDeviceInfo();
    assertEquals("IoModule1", info.getModel());
    assertEquals(30, info.getFDTime());
    // "1, 2" is split at its commas, and each part is trimmed and turned into a short.
    assertArrayEquals(new short[] { 1, 2 }, info.getSupportedAdresses());
    assertEquals(3, info.getType().getId());
    assertEquals(4, info.getAnalogOutput().getmAmpsLow());
    // Each terminal yields a SylkPin that carries the terminal name as its display name, the type
    // attribute as a PinType constant, and valuePvid.
    SylkPin pin = info.getTerminals()[0].getSylkPin();
    assertEquals("AI1", pin.getDisplayName());
    assertEquals(SylkPin.PinType.ANALOG_INPUT, pin.getPinType());
    assertEquals(256, pin.getValuePvid());
    // Prop defaults stay strings, so "0.5" is compared as text.
    assertEquals("0.5", info.getTerminals()[0].getAdditionAditionalProps()[0].getDefaultValue());
    assertEquals(5, sdd.getSupportedSpyderModels()[0].getModelId());
    assertEquals("celsius", sdd.getNetworkInterfaceInfo().getTiInfo()[0].getTiFields()[0].getUnitName());
  }
}
