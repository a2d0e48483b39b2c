/*
 * Runs two independent checks. The first writes a small model IO file into a temporary folder,
 * reads it through SpyderIOModels and queries the resulting IOModelInfo by IO type. The second
 * builds a temperature Category by hand from two Units and finds them by display name with a
 * range, by BACnet index and by name.
 */
package com.honeywell.honeywellXL10NextGen.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.honeywell.honeywellXL10NextGen.networkInterface.units.Category;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.Units;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The IO a controller model supports, read from its model specific IO file, and the search of
 * the unit of a network variable.
 */
class IOModelFilesTest
{
  @Test
  void modelIoFileGivesSupportedAndFixedIo(@TempDir Path dir) throws Exception
  {
    Path file = dir.resolve("model.xml");
    Files.write(file, ("<ioModel>"
      + "<ioType name='ModulatingInput'>"
      + "<io name='SensorA' classification='Fixed' pins='1,2'/>"
      + "<io name='SensorB' classification='Custom'/>"
      + "<io name='Voltage' classification='Custom' reservedPins='3'/>"
      + "</ioType>"
      + "</ioModel>").getBytes(StandardCharsets.UTF_8));

    // The model file is given as a "file:" path.
    IOModelInfo info = SpyderIOModels.getIOModelSpecInfo("file:" + file);
    // Classifications come back once each, in order of first appearance, so Custom appears only
    // once although two IOs have it.
    assertArrayEquals(new String[] { "Fixed", "Custom" }, info.getIOClassfications("ModulatingInput"));
    // Only IOs whose classification is in the given array are listed, in file order.
    assertArrayEquals(new String[] { "SensorB", "Voltage" }, info.getSupportedIONames("ModulatingInput", new String[] { "Custom" }));
    assertArrayEquals(new String[] { "SensorA" }, info.getFixedIONames("ModulatingInput"));
    // The pins attribute is split at its commas into strings.
    assertArrayEquals(new String[] { "1", "2" }, info.getFixedIOPins("ModulatingInput", "SensorA"));
    // Pin 2 is among SensorA's fixed pins, so that name is returned. Pin 3 is only reserved by
    // Voltage, so it matches no fixed IO and the result is null.
    assertEquals("SensorA", info.getFixedTypeIO(new int[] { 2, -1 }, "ModulatingInput"));
    assertNull(info.getFixedTypeIO(new int[] { 3, -1 }, "ModulatingInput"));
    assertArrayEquals(new String[] { "3" }, info.getReservedIOAddresses("ModulatingInput", "Voltage"));
  }

  @Test
  void unitOfNetworkVariableIsFound()
  {
    // The two units share 105 and differ in name, in their -40..120 and 0..400 pairs and in 62
    // against 63; the lookups below tell them apart by these.
    Units celsius = new Units("celsius", "degC", (short)0, "degC", -40f, 120f, 0f, 0f, (short)1, "f32", 0.1f,
      (short)2, (short)62, "degrees-celsius", "Celsius", (short)105, false);
    Units kelvin = new Units("kelvin", "K", (short)0, "K", 0f, 400f, 0f, 0f, (short)1, "f32", 0.1f,
      (short)2, (short)63, "degrees-kelvin", "Kelvin", (short)105, false);
    // A LinkedHashMap keeps insertion order, so a search over it meets celsius before kelvin.
    Map byName = new LinkedHashMap();
    byName.put("celsius", celsius);
    byName.put("kelvin", kelvin);
    Category temperature = new Category("temperature", "Temperature", (short)105);
    temperature.setUnitsByName(byName);

    // -10..50 finds celsius. -100 is below the -40 celsius was built with, so with the last flag
    // true the search gives null. With the flag false the same range still finds celsius.
    assertEquals(celsius, temperature.searchForUnit("Celsius", -10f, 50f, 0.5f, 20f, 0f, true));
    assertNull(temperature.searchForUnit("Celsius", -100f, 50f, 0.5f, 20f, 0f, true));
    assertEquals(celsius, temperature.searchForUnit("Celsius", -100f, 50f, 0.5f, 20f, 0f, false));
    // Lookup by index 63 and lookup by map key both give kelvin.
    assertEquals(kelvin, temperature.getUnitByBacnetIndex(63));
    assertEquals(kelvin, temperature.getUnitByName("kelvin"));
  }
}
