/*
 * Writes a layout file into a temporary folder and reads it through a "file:" ord. initPanes is
 * called first to make the panes, and then doParentAssignment. That second call hands the root to
 * a callback that picks widgets by name. The test then checks that each widget sits in its pane,
 * whether it was picked or not.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BBorderPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A dialog is built from its layout file: the panes and their widgets are made, the dialog picks
 * its widgets by name, and each widget ends up in its pane.
 */
class BLayoutUtilTest
{
  @Test
  void dialogIsBuiltFromItsLayout(@TempDir Path dir) throws Exception
  {
    Path file = dir.resolve("dialog.xml");
    // Each element's tag is the widget's name, class is its type, x, y, w and h are its bounds,
    // and label is its text; an element nested inside a pane element belongs to that pane.
    Files.write(file, ("<layout>"
      + "<main class='javax.baja.ui.BWidget' x='0' y='0' w='300' h='200'>"
      + "<title class='javax.baja.ui.BLabel' x='5' y='5' w='100' h='20' label='Name'/>"
      + "<ok class='javax.baja.ui.BButton' x='5' y='150' w='60' h='20'/>"
      + "<box class='javax.baja.ui.pane.BBorderPane' x='5' y='40' w='200' h='100' label='Details'>"
      + "<hint class='javax.baja.ui.BLabel' x='0' y='0' w='100' h='20' label='Hint'/>"
      + "</box>"
      + "</main>"
      + "</layout>").getBytes(StandardCharsets.UTF_8));

    BLayoutUtil layout = new BLayoutUtil("file:" + file);
    BWidget[] panes = layout.initPanes();
    // Only the top-level element main becomes a pane, which gives one pane 300 wide.
    assertEquals(1, panes.length);
    assertEquals(300, panes[0].getWidth());

    BWidget[] picked = new BWidget[2];
    BWidget[] result = layout.doParentAssignment(root -> {
      picked[0] = (BWidget)root.get("ok");
      picked[1] = (BWidget)root.get("hint");
    });

    // doParentAssignment returns the very array initPanes gave, not a new one.
    assertSame(panes, result);
    assertTrue(picked[0] instanceof BButton);
    assertSame(picked[0], panes[0].get("ok"));
    assertEquals("Name", ((BLabel)panes[0].get("title")).getText());
    BBorderPane box = (BBorderPane)panes[0].get("box");
    // The border pane's single child hint becomes its content rather than a named child.
    assertSame(picked[1], box.getContent());
    // Bounds read from the file survive the assignment, so the ok button keeps y=150.
    assertEquals(150, picked[0].getY());
  }
}
