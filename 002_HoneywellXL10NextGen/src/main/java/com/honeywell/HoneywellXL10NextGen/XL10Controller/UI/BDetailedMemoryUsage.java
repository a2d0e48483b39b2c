/*
 * Builds a two-tab memory usage dialog for a macro of control blocks. calculateMemoryUsage walks
 * the blocks in the macro's logic and puts software points, hardware points and control-loop
 * blocks into three maps of SettingsState entries keyed by slot path, each holding per-block
 * input, connection, binding and output counts. It also sums macro-wide counters into a
 * MemoryTotals. createDialog runs that calculation once and hands the result map to
 * buildDetailsTable for the per-block rows and to buildRamPoolPage for nine RAM pool counters. The
 * static seenFrequencies set is reset at the start of each calculation and shared with
 * countUniqueConfigs, so a frequency value is counted only once per macro.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Analog.BEncode;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BSchedule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingOutput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNVManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvo;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BXL10NextGenParser;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.baja.control.BNumericPoint;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BSize;
import javax.baja.gx.RectGeom;
import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.naming.BOrd;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BLink;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BAlign;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BExpandablePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BTabbedPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.util.Array;

/**
 * Class BDetailedMemoryUsage.
 */
public class BDetailedMemoryUsage
{

	/** The view width. */
	private static int viewWidth = 810;

	/** The view height. */
	private static int viewHeight = 511;

	/** Name of control loop. */
	public static String CONTROL_LOOPS = charsToString(toXoredChars(""));

	/** Name of SW Point. */
	public static String SWPOINTS = charsToString(toXoredChars(""));

	/** Name of HW Point. */
	public static String HWPOINTS = charsToString(toXoredChars(""));

	/** Name of total memory. */
	public static String TOTAL_MEMORY = charsToString(toXoredChars(""));

	/** Name of memory details. */
	public static String MEM_DETAILS = charsToString(toXoredChars(""));

	/** Name of RAM pool details. */
	public static String RAM_POOL_DETAILS = charsToString(toXoredChars(""));

	/** Set of frequency. */
	static Set seenFrequencies;

	/** Class lexiconClass. */
	static Class lexiconClass;

	/** The Constant strings. */
	private static final String[] strings = {
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars("")), charsToString(toXoredChars("")),
			charsToString(toXoredChars("")), charsToString(toXoredChars(""))
	};

	/**
	 * Entry point for the dialog: returns an edge pane whose top holds a fixed-size canvas
	 * (viewWidth by viewHeight) that contains the tabbed pane.
	 */
	public static BWidget createDialog(BIMacro fb)
	{
		// The map is computed once here and both tabs read from this same map, so the two pages
		// always agree with each other.
		Map memoryDetailsMap = calculateMemoryUsage(fb);
		final BTabbedPane tabbedPane = new BTabbedPane(BAlign.top);
		BLabel detailsLabel = new BLabel(MEM_DETAILS);
		BLabel ramPoolLabel = new BLabel(RAM_POOL_DETAILS);

		// The details tab is added first, so it comes before the RAM pool tab in the tab order.
		tabbedPane.addPane(detailsLabel, buildDetailsTable(memoryDetailsMap));

		tabbedPane.addPane(ramPoolLabel, buildRamPoolPage(memoryDetailsMap));

		// The canvas fixes the visible area at 810 by 511; the tabbed pane is added as a named
		// child of it.
		BCanvasPane content = new BCanvasPane();
		content.setViewSize(BSize.make(viewWidth, viewHeight));
		content.add(strings[0], tabbedPane);

		// create the edge panel
		BEdgePane edgePane = new BEdgePane();
		edgePane.setTop(content);
		return edgePane;
	}

	/**
	 * Builds the per-block table from the three maps that calculateMemoryUsage stores under
	 * CONTROL_LOOPS, SWPOINTS and HWPOINTS. It shows a label instead when all three maps are
	 * empty, and wraps the result in a scrolling, bordered pane.
	 */
	private final static BWidget buildDetailsTable(Map memoryDetailsMap)
	{
		// There are eight columns; the values array filled for each row below must keep this same
		// order: name, category, inputs, connections, bindings, outputs, validity text and parent
		// path.
		String[] columnNames =
		{
			strings[9], strings[6], strings[12], strings[4], strings[11], strings[5], strings[13], strings[14]
		};
		final DefaultTableModel tableModel = new DefaultTableModel(columnNames);
		final BTable table = new BTable(tableModel);
		Object[] values = new Object[columnNames.length];

		// The casts rely on calculateMemoryUsage having stored a Map under each of these three
		// keys; a map from elsewhere without them would fail here.
		Map controlLoopsMap = (Map) memoryDetailsMap.get(CONTROL_LOOPS);
		Map swPointsMap = (Map) memoryDetailsMap.get(SWPOINTS);
		Map hwPointsMap = (Map) memoryDetailsMap.get(HWPOINTS);
		// Rows are grouped as control loops, then software points, then hardware points. Within a
		// group the order follows HashMap iteration, so it is not sorted.
		Iterator it = controlLoopsMap.keySet().iterator();

		// insert control loops
		while (it.hasNext())
		{
			// Each row gets its own array, so a later row never writes into an array that was
			// already passed to the model.
			values = new Object[columnNames.length];
			String slotPath = it.next().toString();
			String name = slotPath.substring(slotPath.lastIndexOf("") + 1);
			// Every key in these maps was put with a SettingsState value by calculateMemoryUsage,
			// so the cast holds for maps built there.
			SettingsState state = (SettingsState) controlLoopsMap.get(slotPath);
			values[0] = name;
			values[1] = state.category;
			values[2] = Integer.toString(state.inputCount);
			values[3] = Integer.toString(state.connectionCount);
			values[4] = Integer.toString(state.bindingCount);
			values[5] = Integer.toString(state.outputCount);
			// The validity column shows one of two fixed texts, chosen by the invalid flag that
			// calculateMemoryUsage sets for invalid digital inputs and invalid network inputs.
			values[6] = state.invalid ? strings[7] : strings[8];
			values[7] = slotPath.substring(0, slotPath.lastIndexOf(""));
			tableModel.addRow(values);
		}

		// insert software points
		it = swPointsMap.keySet().iterator();
		while (it.hasNext())
		{
			values = new Object[columnNames.length];
			String slotPath = it.next().toString();
			String name = slotPath.substring(slotPath.lastIndexOf("") + 1);
			SettingsState state = (SettingsState) swPointsMap.get(slotPath);
			values[0] = name;
			values[1] = state.category;
			values[2] = Integer.toString(state.inputCount);
			values[3] = Integer.toString(state.connectionCount);
			values[4] = Integer.toString(state.bindingCount);
			values[5] = Integer.toString(state.outputCount);
			values[6] = state.invalid ? strings[7] : strings[8];
			values[7] = slotPath.substring(0, slotPath.lastIndexOf(""));
			tableModel.addRow(values);
		}
		// insert hardware points
		it = hwPointsMap.keySet().iterator();
		while (it.hasNext())
		{
			values = new Object[columnNames.length];
			String slotPath = it.next().toString();
			String name = slotPath.substring(slotPath.lastIndexOf("") + 1);
			SettingsState state = (SettingsState) hwPointsMap.get(slotPath);
			values[0] = name;
			values[1] = state.category;
			values[2] = Integer.toString(state.inputCount);
			values[3] = Integer.toString(state.connectionCount);
			values[4] = Integer.toString(state.bindingCount);
			values[5] = Integer.toString(state.outputCount);
			values[6] = state.invalid ? strings[7] : strings[8];
			values[7] = slotPath.substring(0, slotPath.lastIndexOf(""));
			tableModel.addRow(values);
		}
		BWidget displayWidget;
		// Only when all three maps are empty is the empty-state label shown; if any map has an
		// entry, the table is shown, even if its counts are all zero.
		if (controlLoopsMap.size() <= 0 && hwPointsMap.size() <= 0 && swPointsMap.size() <= 0)
			displayWidget = new BLabel(strings[10]);
		else
			displayWidget = table;
		BGridPane gp = new BGridPane(1, new BWidget[]
		{
			displayWidget
		});

		gp.setHalign(BHalign.left);
		gp.setValign(BValign.top);
		// Scroll bars appear only when the grid outgrows the viewport, and the light grey viewport
		// background fills any space left around a short table.
		BScrollPane scrollPane = new BScrollPane(gp);
		scrollPane.setHpolicy(BScrollBarPolicy.asNeeded);
		scrollPane.setVpolicy(BScrollBarPolicy.asNeeded);
		scrollPane.setViewportBackground(BBrush.makeSolid(BColor.lightGrey));
		scrollPane.relayout();
		scrollPane.repaint();
		BBorderPane borderpane = new BBorderPane(scrollPane);
		// The border pane is placed 10 units in from the left and sized to the same 810 by 511
		// view as the dialog canvas.
		borderpane.setBounds(10.0D, 0.0D, viewWidth, viewHeight);
		BEdgePane edgePane = new BEdgePane();
		edgePane.setTop(borderpane);
		return edgePane;
	}

	/**
	 * Builds the RAM pool tab, stacked top to bottom: a bar chart of nine counters taken from the
	 * MemoryTotals in the map, a collapsed table of the same nine values, and a grey note panel
	 * whose text is assembled from nine lexicon entries.
	 */
	private final static BWidget buildRamPoolPage(Map memoryDetailsMap)
	{
		double barHeight = 24.0D;
		int spacing = 1;
		double labelSpace = 180.0D;
		BColor[] colors =
		{
				BColor.black, BColor.grey
		};

		// Nine bar labels; label i describes myRamCounters[i], so this order must match the index
		// order used below.
		BLabel[] descLabels =
		{ new BLabel(strings[41]), new BLabel(strings[43]), new BLabel(strings[50]), new BLabel(strings[61]),
				new BLabel(strings[59]), new BLabel(strings[54]), new BLabel(strings[35]),
				new BLabel(strings[42]), new BLabel(strings[45]) };

		BLabel titleLabels[] =
		{ new BLabel(strings[51]), new BLabel(strings[62]) };

		// Relies on calculateMemoryUsage having stored a MemoryTotals under TOTAL_MEMORY.
		MemoryTotals mt = (MemoryTotals) memoryDetailsMap.get(TOTAL_MEMORY);
		// The counter array must hold at least nine entries, because indexes 0 through 8 are
		// written below.
		double myRamCounters[] = new double[mt.getNumberOfRAMPoolCounters()];
		// Each input costs four units. Most other counters are rounded up to an even value by
		// adding the value mod 2: a connection count of 5 becomes 6, while 4 stays 4. Poll and
		// heartbeat counts are used unrounded. Each term matches a term of ramPoolTotal in
		// calculateMemoryUsage, so these nine values add up to that total.
		myRamCounters[0] = mt.inputCount * 4;
		myRamCounters[1] = mt.connectionCount + (mt.connectionCount % 2);
		myRamCounters[2] = mt.fbMemorySize + (mt.fbMemorySize % 2);
		myRamCounters[3] = mt.pollCount;
		myRamCounters[4] = mt.heartBeatCount;
		myRamCounters[5] = mt.failDetectCount + (mt.failDetectCount % 2);
		myRamCounters[6] = mt.nviCount + (mt.nviCount % 2);
		myRamCounters[7] = mt.gpRefreshCount + (mt.gpRefreshCount % 2);
		myRamCounters[8] = mt.nvSize + (mt.nvSize % 2);

		// Bars are built from myRamCounters with the two alternating colours and the nine
		// description labels; the chart is drawn and laid out before it is placed in the grid.
		BBarChart barChart = new BBarChart(1.0D, barHeight, spacing, labelSpace, myRamCounters, colors, null,
				descLabels, false);
		barChart.draw();
		barChart.doLayout(barChart.getChildWidgets());
		barChart.repaint();
		BWidget[] ws = { barChart };
		BGridPane gp = new BGridPane(1, ws);

		gp.setHalign(BHalign.left);
		gp.setValign(BValign.top);

		// The table has two columns: an empty-titled name column and a value column.
		String[] columnNames =
		{
		"", strings[34] };

		// Row i of the table pairs nodeNames[i] with myRamCounters[i], so these nine names must
		// stay in counter order.
		String[] nodeNames =
		{ strings[41], strings[43], strings[50], strings[33], strings[55],
				strings[47], strings[57], strings[39], strings[44] };
		final DefaultTableModel tableModel = new DefaultTableModel(columnNames);
		final BTable table = new BTable();
		table.setModel(tableModel);
		Object[] values = new Object[columnNames.length];

		for (int i = 0; i < nodeNames.length; i++)
		{
			values = new Object[columnNames.length];

			values[0] = nodeNames[i];
			// Values are stored boxed as Double so the table shows the same numbers that the chart
			// draws.
			values[1] = new Double(myRamCounters[i]);
			tableModel.addRow(values);
		}

		// The detail table starts collapsed under its summary label, so only the chart and the
		// note are visible at first.
		BExpandablePane ep = new BExpandablePane(new BLabel(strings[52]), table);
		ep.setExpanded(false);
		ep.setSummaryBackground(BBrush.makeSolid(BColor.lightGray));

		// The note starts with a single space. Nine lexicon texts are then appended, with the
		// separator strings[56] after each of the first eight, giving " t1 sep t2 sep ... t9".
		StringBuffer sb = new StringBuffer(" ");
		String name;
		Class c;
		// lexiconClass is loaded lazily: the first lookup loads it through loadClass and stores it
		// in the static field, and every later lookup, here and in later dialogs, reuses the
		// cached class.
		if (BDetailedMemoryUsage.lexiconClass != null)
			c = BDetailedMemoryUsage.lexiconClass;
		else
		{
			BDetailedMemoryUsage.lexiconClass = c = loadClass(BDetailedMemoryUsage.strings[60], false);
		}
		// The text is looked up in the lexicon of the module that owns lexiconClass, using the key
		// strings[46].
		name = Sys.getModuleForClass(c).getLexicon().getText(BDetailedMemoryUsage.strings[46]);
		String description = sb.append(name).toString();
		// A new buffer is started from the text so far, and the separator is added before the next
		// lexicon text.
		sb = new StringBuffer(description).append(BDetailedMemoryUsage.strings[56]);
		if (BDetailedMemoryUsage.lexiconClass != null)
			c = BDetailedMemoryUsage.lexiconClass;
		else
		{
			BDetailedMemoryUsage.lexiconClass = c = loadClass(BDetailedMemoryUsage.strings[60], false);
		}
		name = Sys.getModuleForClass(c).getLexicon().getText(BDetailedMemoryUsage.strings[48]);
		description = sb.append(name).toString();
		sb = new StringBuffer(description).append(BDetailedMemoryUsage.strings[56]);
		if (BDetailedMemoryUsage.lexiconClass != null)
			c = BDetailedMemoryUsage.lexiconClass;
		else
		{
			BDetailedMemoryUsage.lexiconClass = c = loadClass(BDetailedMemoryUsage.strings[60], false);
		}
		name = Sys.getModuleForClass(c).getLexicon().getText(BDetailedMemoryUsage.strings[58]);
		description = sb.append(name).toString();
		sb = new StringBuffer(description).append(BDetailedMemoryUsage.strings[56]);
		if (BDetailedMemoryUsage.lexiconClass != null)
			c = BDetailedMemoryUsage.lexiconClass;
		else
		{
			BDetailedMemoryUsage.lexiconClass = c = loadClass(BDetailedMemoryUsage.strings[60], false);
		}
		name = Sys.getModuleForClass(c).getLexicon().getText(BDetailedMemoryUsage.strings[36]);
		description = sb.append(name).toString();
		sb = new StringBuffer(description).append(BDetailedMemoryUsage.strings[56]);
		if (BDetailedMemoryUsage.lexiconClass != null)
			c = BDetailedMemoryUsage.lexiconClass;
		else
		{
			BDetailedMemoryUsage.lexiconClass = c = loadClass(BDetailedMemoryUsage.strings[60], false);
		}
		name = Sys.getModuleForClass(c).getLexicon().getText(BDetailedMemoryUsage.strings[53]);
		description = sb.append(name).toString();
		sb = new StringBuffer(description).append(BDetailedMemoryUsage.strings[56]);
		if (BDetailedMemoryUsage.lexiconClass != null)
			c = BDetailedMemoryUsage.lexiconClass;
		else
		{
			BDetailedMemoryUsage.lexiconClass = c = loadClass(BDetailedMemoryUsage.strings[60], false);
		}
		name = Sys.getModuleForClass(c).getLexicon().getText(BDetailedMemoryUsage.strings[38]);
		description = sb.append(name).toString();
		sb = new StringBuffer(description).append(BDetailedMemoryUsage.strings[56]);
		if (BDetailedMemoryUsage.lexiconClass != null)
			c = BDetailedMemoryUsage.lexiconClass;
		else
		{
			BDetailedMemoryUsage.lexiconClass = c = loadClass(BDetailedMemoryUsage.strings[60], false);
		}
		name = Sys.getModuleForClass(c).getLexicon().getText(BDetailedMemoryUsage.strings[49]);
		description = sb.append(name).toString();
		sb = new StringBuffer(description).append(BDetailedMemoryUsage.strings[56]);
		if (BDetailedMemoryUsage.lexiconClass != null)
			c = BDetailedMemoryUsage.lexiconClass;
		else
		{
			BDetailedMemoryUsage.lexiconClass = c = loadClass(BDetailedMemoryUsage.strings[60], false);
		}
		name = Sys.getModuleForClass(c).getLexicon().getText(BDetailedMemoryUsage.strings[37]);
		description = sb.append(name).toString();
		sb = new StringBuffer(description).append(BDetailedMemoryUsage.strings[56]);
		if (BDetailedMemoryUsage.lexiconClass != null)
			c = BDetailedMemoryUsage.lexiconClass;
		else
		{
			BDetailedMemoryUsage.lexiconClass = c = loadClass(BDetailedMemoryUsage.strings[60], false);
		}
		name = Sys.getModuleForClass(c).getLexicon().getText(BDetailedMemoryUsage.strings[32]);
		description = sb.append(name).toString();

		// The finished note, all nine texts, is shown in one left-aligned label.
		BLabel noteLabel = new BLabel(description);
		noteLabel.setHalign(BHalign.left);

		BCanvasPane canvasPane = new BCanvasPane();
		// The note panel is 40 units narrower than the view (770 wide) and 141 tall, with a light
		// grey background.
		canvasPane.setViewSize(BSize.make(viewWidth - 40, 141.0D));
		canvasPane.setBackground(BBrush.makeSolid(BColor.lightGray));
		canvasPane.add(strings[40], noteLabel);

		BWidget[] widgets =
		{ gp, ep, canvasPane };
		// The chart grid, the collapsible table and the note are stacked in a single column; this
		// reuses gp for the outer grid after the first grid is added to it.
		gp = new BGridPane(1, widgets);
		gp.setHalign(BHalign.left);
		gp.setValign(BValign.top);

		BScrollPane scrollPane = new BScrollPane(gp);
		scrollPane.setHpolicy(BScrollBarPolicy.asNeeded);
		scrollPane.setVpolicy(BScrollBarPolicy.asNeeded);
		// Asks the scroll pane to bring into view a rectangle starting at x 20, y 320, 795 wide
		// and 367 tall.
		scrollPane.scrollToVisible(new javax.baja.gx.RectGeom(20.0D, 320.0D, viewWidth - 15, 367.0D));
		scrollPane.relayout();
		scrollPane.repaint();

		BBorderPane borderpane = new BBorderPane(scrollPane);
		borderpane.setBounds(10.0D, 0.0D, viewWidth, viewHeight);
		BEdgePane edgePane = new BEdgePane();
		edgePane.setTop(borderpane);
		return edgePane;
	}

	/**
	 * Retrieves memory usage details for the macro.
	 * 
	 * @param fb
	 *            the fb
	 * @return Map with all the macro needed details
	 */
	public static Map calculateMemoryUsage(BIMacro fb)
	{
		// Running totals for the whole macro. Only some of them are copied into the MemoryTotals
		// at the end; the per-block figures are kept separately in the SettingsState entries.
		int _inputCount = 0;
		int _connectionCount = 0;
		int _bindingCount = 0;
		int _outputCount = 0;
		int _fbMemorySize = 0;
		int _inputPointCount = 0;
		int _connectionPointCount = 0;
		int _slotTypeCount = 0;
		int _outputPointCount = 0;
		int _fbMemoryTotal = 0;
		int _failDetectCount = 0;
		int _gpRefreshCount = 0;
		int _nvSize = 0;
		int _nviCount = 0;
		int _pollCount = 0;
		int _heartBeatCount = 0;
		int _configCount = 0;

		// The three maps are keyed by each block's slot path string, so two blocks with the same
		// slot path would share one entry.
		Map memoryDetailsMap = new HashMap();
		Map controlLoopsMap = new HashMap();
		Map swPointsMap = new HashMap();
		Map hwPointsMap = new HashMap();
		BXL10NextGenParser parser = BXL10NextGenParser.getInstance();
		BIResourceManager iResourceManager = fb.getResourceManagerObject();
		MemoryTotals myMemoryTotals = new MemoryTotals();

		BUtilityClass.customLease((BComponent) fb, 9);

		BComponent[] listOfComponents = fb.getListOfBlocksInLogic();

		// A fresh set is created for every calculation, so frequencies seen in an earlier dialog
		// never stop bindings from being counted now. countUniqueConfigs adds to this same set.
		seenFrequencies = new HashSet();
		for (int i = 0; i < listOfComponents.length; i++)
		{
			BComponent component = listOfComponents[i];
			BUtilityClass.customLease(component, 2);
			String fbName = component.getName();
			String typeName = component.getType().getTypeName();
			String superName = component.getType().getSuperType().getTypeName();
			String slotPath = component.getSlotPathOrd().toString();
			boolean isNvi = false;
			boolean isNci = false;
			boolean isNvo = false;
			boolean isAi = false;
			boolean isAo = false;
			boolean isDi = false;
			boolean isDo = false;
			boolean isInvalidIo = false;
			boolean isInvalidNv = false;
			// For point components, the internal point type sets exactly one of the seven kind
			// flags, or none of them. The two invalid flags then split point invalidity into a
			// hardware I/O case and a network variable case.
			if (component instanceof BIOPointInterface)
			{
				isNvi = (BXL10NextGenPointType.xl10_nvi == ((BIOPointInterface) component).getInternalTypeOfObject());
				isNci = (BXL10NextGenPointType.xl10_nci == ((BIOPointInterface) component).getInternalTypeOfObject());
				isNvo = (BXL10NextGenPointType.xl10_nvo == ((BIOPointInterface) component).getInternalTypeOfObject());
				isAi = (BXL10NextGenPointType.xl10_ai == ((BIOPointInterface) component).getInternalTypeOfObject());
				isAo = (BXL10NextGenPointType.xl10_ao == ((BIOPointInterface) component).getInternalTypeOfObject());
				isDi = (BXL10NextGenPointType.xl10_di == ((BIOPointInterface) component).getInternalTypeOfObject());
				isDo = (BXL10NextGenPointType.xl10_do == ((BIOPointInterface) component).getInternalTypeOfObject());

				isInvalidIo = ((BIOPointInterface) component).isPointInvalid() && (isAi || isAo || isDi || isDo);
				isInvalidNv = ((BIOPointInterface) component).isPointInvalid()
						&& (isNvi || isNci || isNvo);
			}

			// The branches are checked in this order and only the first match runs. A component
			// whose type name matches strings[93], strings[75] or strings[78] is therefore never
			// handled by the isNvi, isNci or control-loop branches, even if its flags are set.
			if (typeName.compareToIgnoreCase(strings[93]) == 0)
			{
				// A fail-detect flag is counted even when the input has no bound inputs.
				if (((BXL10NextGenNvi) component).getBFailDetect().getBoolean())
				{
					_failDetectCount++;
				}
				int indexCount = ((BXL10NextGenNvi) component).getNNumOfBoundInputs();

				// Inputs with no bound inputs get no table row and add nothing to the NV counts.
				if (indexCount > 0)
				{
					SettingsState state = new SettingsState();
					state.category = strings[81];
					swPointsMap.put(slotPath, state);
					// Each bound input adds three to the NV count; for example, two bound inputs
					// add 6.
					_nviCount = _nviCount + (indexCount * 3);
					// The bound point comes from the default value of the first field. It is
					// either an ord resolved in the macro's component space or the point itself;
					// any other value type throws, which stops the whole calculation.
					BValue value = ((BXL10NextGenNvi) component).getFields()[0].getDefaultValue();
					BIOPointInterface io;
					if (value instanceof BOrd)
					{
						io = (BIOPointInterface) ((BOrd) value).resolve(findComponentSpace((BComponent) fb)).get();
					}
					else if (value instanceof BIOPointInterface)
					{
						io = (BIOPointInterface) value;
					}
					else
					{
						throw new LocalizableRuntimeException(
								((BComponent) fb).getType().getModule().getModuleName(), strings[92]);
					}
					BFacets boundFacet = io.getFacets(false);
					String string = ((BString) boundFacet.get(strings[72])).getString();
					// The element type is found by looking up the lowercased facet string in the
					// LON element type range. Its ordinal decides whether this input counts as a
					// connection or as an input.
					BLonElementType elemType = (BLonElementType) BLonElementType.na.getRange().get(
							string.toLowerCase());
					switch (elemType.getOrdinal())
					{
						case 0:
						case 1:
						case 2:
						case 6:
						case 7:
						case 9:
						case 11:
						case 12:
						case 13:
						{
							// In this branch the connection or input is counted from the element
							// type alone, with no knob check, unlike the isNvi branch below.
							countConnections(swPointsMap, slotPath);
							_connectionPointCount++;
							_connectionCount++;
						}
							break;

						case 3:
						case 4:
						case 5:
						case 8:
						{
							countInputs(swPointsMap, slotPath);
							_inputPointCount++;
							_inputCount++;
						}
							break;

						default:
							break;
					}
				}
			}
			else if (typeName.compareToIgnoreCase(strings[75]) == 0)
			{
				// Output blocks get no table row; they only feed the GP refresh count and the NV
				// size total.
				if (((BXL10NextGenNvo) component).getBGPRefresh().getBoolean())
				{
					_gpRefreshCount++;
				}
				// NV size is added only when output refresh is off; calculateNVSize gets both the
				// output block and the macro.
				if (!((BXL10NextGenNvo) component).getBOutputRefresh().getBoolean())
				{
					BUtilityClass uc = new BUtilityClass();
					_nvSize += uc.calculateNVSize(((BXL10NextGenNvo) component), (BComponent) fb);
				}
			}
			else if (typeName.compareToIgnoreCase(strings[78]) == 0)
			{
				// Only the block with this exact name, compared without case, is counted: it gets
				// a row with six outputs, and other blocks of this type are skipped.
				if (fbName.compareToIgnoreCase(strings[80]) == 0)
				{
					SettingsState state = new SettingsState();
					state.category = strings[67];
					swPointsMap.put(slotPath, state);
					for (int j = 0; j < 6; j++)
					{
						countOutputs(swPointsMap, slotPath);
						_outputCount++;
						_outputPointCount++;
					}
				}
			}
			else if (isNvi)
			{
				// The entry is put before counting, because countConnections and countInputs below
				// look up this slot path and need it to be present.
				SettingsState state = new SettingsState();
				state.category = strings[88];
				swPointsMap.put(slotPath, state);
				BNumericPoint nodepoint = (BNumericPoint) component;

				BFacets boundFacet = ((BIOPointInterface) nodepoint).getFacets(false);
				String string = ((BString) boundFacet.get(strings[72])).getString();
				BLonElementType elemType = (BLonElementType) BLonElementType.na.getRange().get(string.toLowerCase());
				// These ordinal groups match the first switch above, except that ordinal 11 is
				// left out here, so an element of ordinal 11 counts toward neither connections nor
				// inputs in this branch.
				switch (elemType.getOrdinal())
				{
					case 0:
					case 1:
					case 2:
					case 6:
					case 7:
					case 9:
					case 12:
					case 13:
					{
						_connectionPointCount++;
						// Having a connection point is not enough. A connection is counted only
						// when at least one knob resolves, through the resource manager, to an
						// actual target component.
						if (nodepoint.getKnobCount() > 0)
						{
							boolean exists = false;

							Knob[] knobs = nodepoint.getKnobs();
							for (int j = 0; j < knobs.length; j++)
							{
								BComponent targetComponent = iResourceManager.getActualTargetComponent(knobs[j],
										nodepoint);
								if (targetComponent != null)
								{
									exists = true;
									break;
								}
							}

							if (exists)
							{
								countConnections(swPointsMap, slotPath);
								_connectionCount++;
							}
						}
					}
						break;

					case 3:
					case 4:
					case 5:
					case 8:
					{
						_inputPointCount++;
						if (nodepoint.getKnobCount() > 0)
						{
							boolean exists = false;

							Knob[] knobs = nodepoint.getKnobs();
							for (int j = 0; j < knobs.length; j++)
							{
								BComponent targetComponent = iResourceManager.getActualTargetComponent(knobs[j],
										nodepoint);
								if (targetComponent != null)
								{
									exists = true;
									break;
								}
							}

							if (exists)
							{
								countInputs(swPointsMap, slotPath);
								_inputCount++;
							}
						}
					}
						break;

					default:
						break;
				}
			}
			else if (isNci)
			{
				// The row is added before the check below, so a point that is skipped still
				// appears in the table with zero counts.
				SettingsState state = new SettingsState();
				state.category = strings[88];
				swPointsMap.put(slotPath, state);
				boolean exists = false;
				// If any corresponding NV, ignoring null entries, has the name strings[80], the
				// point is skipped entirely and adds nothing to the output totals.
				Array nvs = BNVManager.getCorrespondingNVs((BIOPointInterface) component);
				for (int k = 0; k < nvs.size(); k++)
				{
					BComponent obj = (BComponent) nvs.get(k);
					if (obj == null)
					{
						continue;
					}

					if (obj.getName().compareToIgnoreCase(strings[80]) == 0)
					{
						exists = true;
						break;
					}
				}

				if (exists)
				{
					// such a point is left out of the validity marking as well
					continue;
				}

				BNumericPoint nodepoint = (BNumericPoint) component;
				_outputPointCount++;
				// As with inputs, an output is counted only when some knob resolves to an actual
				// target component.
				if (nodepoint.getKnobCount() > 0)
				{
					boolean exists1 = false;

					Knob[] knobs = nodepoint.getKnobs();
					for (int j = 0; j < knobs.length; j++)
					{
						BComponent targetComponent = iResourceManager.getActualTargetComponent(knobs[j], nodepoint);
						if (targetComponent != null)
						{
							exists1 = true;
							break;
						}
					}

					if (exists1)
					{
						countOutputs(swPointsMap, slotPath);
						_outputCount++;
					}
				}
			}
			else if (superName.compareToIgnoreCase(strings[68]) == 0)// check for other function blocks.
			{
				// Any other component whose supertype matches strings[68] is treated as a
				// control-loop block. Its counts go into controlLoopsMap, and its memory size is
				// added at the end of this branch.
				SettingsState state = new SettingsState();
				state.category = strings[89];
				controlLoopsMap.put(slotPath, state);

				boolean isConnected = false;

				// isConnected is set only for blocks of type strings[86]: it becomes true when at
				// least one of the block's links resolves to an actual source component. When
				// true, it counts connections, inputs and outputs below even where no knob
				// resolves.
				if (typeName.compareToIgnoreCase(strings[86]) == 0)
				{
					BLink validBLinks[] = component.getLinks();
					int cnt = validBLinks.length;
					BLink[] validBLinksArray = new BLink[cnt];
					if (cnt != 0)
					{
						cnt = 0;
						for (int j = 0; j < validBLinks.length; j++)
						{
							BComponent sourceComp = iResourceManager.getActualSourceComponent(validBLinks[j], component,
									validBLinks[j].getTargetSlotName());
							if (sourceComp != null)
							{
								validBLinksArray[cnt++] = validBLinks[j];
							}
						}
					}
					if (cnt > 0)
					{
						isConnected = true;
					}
				}
				// Every control-loop block except schedules and wall modules adds one config.
				if (!(component instanceof BSchedule) && !(component instanceof BWallModule))
				{
					_configCount++;
				}
				boolean isUniqueConfig = false;
				// For type strings[87], bindings come from countUniqueConfigs. They are added to
				// this block's row but not to _bindingCount. isUniqueConfig also stops the
				// per-slot binding counting further down for this block.
				if (typeName.compareToIgnoreCase(strings[87]) == 0)
				{
					int numOfParams = countUniqueConfigs((BHoneywellComponent) component, iResourceManager);
					isUniqueConfig = true;
					for (int j = 0; j < numOfParams; j++)
					{
						countBindingsOf(controlLoopsMap, slotPath);
					}
				}

				// Each property slot is sorted by the direction facet strings[70]. Slots without
				// that facet are ignored.
				Slot[] slots = component.getSlotsArray();
				for (int j = 0; j < slots.length; j++)
				{

					Property property = slots[j].asProperty();

					if (slots[j] != null)
					{
						property.getType().getTypeName();

						BFacets facets = slots[j].getFacets();

						String direction = facets.gets(strings[70], null);

						if (direction != null)
						{
							// Direction 5 without the user-defined-2 flag is a connection point.
							// Direction 4 or 5 with that flag falls through to the output branch
							// below.
							if (direction.compareToIgnoreCase(Integer.toString(5)) == 0
									&& !Flags.isUserDefined2(component, slots[j]))
							{
								_connectionPointCount++;

								Knob[] knobs = component.getKnobs(slots[j]);
								if (knobs.length != 0)
								{
									boolean exists = false;
									for (int k = 0; k < knobs.length; k++)
									{
										BComponent targetComponent = iResourceManager.getActualTargetComponent(knobs[k],
												component);
										if (targetComponent == null)
										{
											continue;
										}

										exists = true;
										break;
									}

									// A connection is counted when a knob resolves or the block is
									// connected. The only exception is when both the block type
									// equals strings[63] and the property name equals strings[91].
									if ((exists || isConnected)
											&& ((typeName.compareToIgnoreCase(strings[63]) != 0)
													|| (property.getName().compareToIgnoreCase(strings[91]) != 0)))
									{
										countConnections(controlLoopsMap, slotPath);
										_connectionCount++;
									}
								}
								else
								{
									// A slot with no knobs still counts as a connection when the
									// block's links make it connected.
									if (isConnected)
									{
										countConnections(controlLoopsMap, slotPath);
										_connectionCount++;
									}
								}
							}
							else if (direction.compareToIgnoreCase(Integer.toString(4)) == 0
									&& !Flags.isUserDefined2(component, slots[j]))
							{

								_inputPointCount++;

								Knob[] knobs = component.getKnobs(slots[j]);
								if (knobs.length != 0)
								{
									boolean exists = false;
									for (int k = 0; k < knobs.length; k++)
									{
										BComponent targetComponent = iResourceManager.getActualTargetComponent(knobs[k],
												component);
										if (targetComponent == null)
										{
											continue;
										}

										exists = true;
										break;
									}

									if (exists || isConnected)
									{
										countInputs(controlLoopsMap, slotPath);
										_inputCount++;
									}
								}
								else
								{
									if (isConnected)
									{
										countInputs(controlLoopsMap, slotPath);
										_inputCount++;
									}
								}
							}
							else if (direction.compareToIgnoreCase(Integer.toString(-1)) == 0)
							{
								// Direction -1 counts as an input only when some knob resolves to
								// a target and no link resolves to a source.
								Knob[] knobs = component.getKnobs(slots[j]);
								boolean exists = false;
								BLink[] validBLinks = component.getLinks(slots[j]);
								boolean isExists = false;

								if (knobs.length != 0)
								{
									for (int k = 0; k < knobs.length; k++)
									{
										BComponent targetComponent = iResourceManager.getActualTargetComponent(knobs[k],
												component);
										if (targetComponent == null)
										{
											continue;
										}
										exists = true;
										break;
									}
								}
								if (validBLinks.length != 0)
								{
									for (int k = 0; k < validBLinks.length; k++)
									{
										BComponent sourceComp = iResourceManager.getActualSourceComponent(validBLinks[k],
												component, validBLinks[k].getTargetSlotName());
										if (sourceComp == null)
										{
											continue;
										}
										isExists = true;
										break;
									}
								}

								if (!isExists && exists)
								{
									countInputs(controlLoopsMap, slotPath);
									_inputCount++;
								}
							}
							else if (direction.compareToIgnoreCase(Integer.toString(6)) == 0
									|| direction.compareToIgnoreCase(Integer.toString(4)) == 0
									&& Flags.isUserDefined2(component, slots[j])
									|| direction.compareToIgnoreCase(Integer.toString(5)) == 0
									&& Flags.isUserDefined2(component, slots[j]))
							{
								// Because && binds tighter than ||, this branch takes direction 6,
								// and also direction 4 or 5 when the slot carries the
								// user-defined-2 flag. Each such slot adds one output, and a
								// second one when the block is connected.
								_outputPointCount++;
								_outputCount++;
								countOutputs(controlLoopsMap, slotPath);
								if (isConnected)
								{
									countOutputs(controlLoopsMap, slotPath);
									_outputCount++;
								}
							}
							else if (direction.compareToIgnoreCase(Integer.toString(3)) == 0
									|| direction.compareToIgnoreCase(Integer.toString(1)) == 0
									&& Flags.isUserDefined2(component, slots[j])
									|| direction.compareToIgnoreCase(Integer.toString(2)) == 0
									&& Flags.isUserDefined2(component, slots[j]))
							{

								// This branch takes direction 3, and also direction 1 or 2 with
								// the user-defined-2 flag. It is skipped for blocks whose bindings
								// were already counted by countUniqueConfigs.
								if (!isUniqueConfig)
								{
									_slotTypeCount++;

									boolean connected = false;
									// connected becomes true if any knob on any slot of the block
									// resolves to a target. The break only leaves the inner loop,
									// so the outer loop keeps scanning, but the result is the
									// same.
									for (int k = 0; k < slots.length; k++)
									{
										Knob[] knobs = component.getKnobs(slots[k]);
										for (int l = 0; l < knobs.length; l++)
										{
											BComponent targetComponent = iResourceManager.getActualTargetComponent(knobs[l],
													component);
											if (targetComponent == null)
											{
												continue;
											}

											connected = true;
											break;
										}
									}

									// The frequency is the float facet strings[25], or 0.0 when it
									// is missing. A binding is counted only for a value not yet in
									// seenFrequencies, and only when the block is connected; the
									// value is recorded only when it is counted.
									Float frequency = new Float(facets.getf(strings[25], 0.0F));
									if (seenFrequencies.size() == 0 || !seenFrequencies.contains(frequency))
									{
										if (connected || isConnected)
										{
											countBindingsOf(controlLoopsMap, slotPath);
											_bindingCount++;
											seenFrequencies.add(frequency);
										}
									}

								}
							}
						}
					}
				}

				if (typeName.compareToIgnoreCase(strings[69]) == 0)
				{
					// The parameter count is read from facet strings[25] on slot strings[73] and
					// narrowed to a short.
					short paramCount = (short) ((BDouble) component.getSlotFacets(component.getSlot(strings[73]))
							.get(strings[25])).getInt();
					// The block always adds one input point, one output and one output point. It
					// adds an input only when it has more than five parameters.
					if (paramCount > 5)
					{
						countInputs(controlLoopsMap, slotPath);
						_inputCount++;
					}
					_inputPointCount++;
					countOutputs(controlLoopsMap, slotPath);
					_outputCount++;
					_outputPointCount++;
					// one connection per started group of eight parameters
					int connectionBlocks = paramCount / 8 + (paramCount % 8 == 0 ? 0 : 1);
					// Worked example: with 13 parameters there are 13/8 = 1 full group plus a
					// partial one, so 2 connections. The 8 parameters beyond five make 1 config
					// block. With 20 parameters: 3 connections, and 15 extra parameters make 2
					// config blocks.
					int configBlocks = 0;
					if (paramCount > 5)
					{
						int extraParams = paramCount - 5;
						configBlocks = extraParams / 8;
						if (extraParams % 8 != 0)
						{
							configBlocks++;
						}
					}
					FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[82]).append(configBlocks).toString());
					_configCount += configBlocks;
					for (int j = 0; j < connectionBlocks; j++)
					{
						countConnections(controlLoopsMap, slotPath);
					}
					_connectionCount += connectionBlocks;
					_connectionPointCount += connectionBlocks;
					String trimmedName = BUtilityClass.trimSpaces(component.toString());
					// The class details string is split at the separator: the part before it is
					// the module name and the part after is the class name. That class is then
					// created reflectively as the block's config helper.
					String fbClassDetails = parser.getFBClassDetails(fb.getControllerModel(), trimmedName, strings[64]);
					int indexOf = fbClassDetails.indexOf("");
					String moduleName = fbClassDetails.substring(0, indexOf);
					String className = fbClassDetails.substring(indexOf + 1, fbClassDetails.length());
					try
					{
						IFunctionBlockConfig config = (IFunctionBlockConfig) Sys.loadClass(moduleName, className)
								.newInstance();
						// When the tag picked by getConfig1 in the enum range on slot strings[79]
						// equals strings[66], every parameter adds one output to the totals and to
						// the block's row.
						if (((BEnumRange) component.getSlotFacets(component.getSlot(strings[79])).get(strings[85]))
								.get(config.getConfig1((BHoneywellComponent) component))
								.getTag().compareToIgnoreCase(strings[66]) == 0)
						{
							_outputCount += paramCount;
							_outputPointCount += paramCount;
							for (int j = 0; j < paramCount; j++)
							{
								countOutputs(controlLoopsMap, slotPath);
							}
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}

				// strip the spaces from the type name
				try
				{
					// Each pass copies the current name and removes the first space (char 32)
					// found at or after from. The loop ends when no more spaces are found.
					int from = 0;
					int index = 0;
					while (index != -1)
					{
						StringBuffer buffer = new StringBuffer(typeName);
						index = typeName.indexOf(32, from);
						if (index != -1)
						{
							typeName = buffer.deleteCharAt(index).toString();
						}
						from = index + 1;
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// The block's memory size is looked up by its space-stripped type name.
				// Integer.parseInt throws NumberFormatException if the parser returns a
				// non-numeric value, which ends the calculation.
				_fbMemorySize += Integer.parseInt(parser.getFBDetails(typeName, strings[65]));
				_fbMemoryTotal += Integer.parseInt(parser.getFBDetails(typeName, strings[65]));
			}
			else if (isDi)
			{
				// A digital input first counts one connection point. Only the first knob on slot
				// strings[83] is checked, by resolving its target component and its target slot
				// name.
				SettingsState state = new SettingsState();
				state.category = strings[84];
				hwPointsMap.put(slotPath, state);
				_connectionPointCount++;
				Slot slot = component.getSlot(strings[83]);
				Knob[] knobs = component.getKnobs(slot);
				if (knobs.length != 0)
				{
					BComponent targetComponent = iResourceManager.getActualTargetComponent(knobs[0], component);
					String targetSlot = iResourceManager.getActualTargetSlotName(knobs[0], component);
					if (targetComponent != null)
					{
						String targetType = targetComponent.getType().getTypeName();
						boolean typeCheck = false;
						boolean slotCheck = false;
						if (targetType.compareToIgnoreCase(strings[63]) == 0)
						{
							typeCheck = true;
						}
						if (targetSlot.compareToIgnoreCase(strings[90]) == 0)
						{
							slotCheck = true;
						}
						// A connection is counted unless the target's type equals strings[63] and
						// its slot equals strings[90]. In that case the connection point counted
						// above is taken back, leaving the net count unchanged.
						if (!typeCheck || !slotCheck)
						{
							countConnections(hwPointsMap, slotPath);
							_connectionCount++;
						}
						else
						{
							_connectionPointCount--;
						}
					}
				}
			}
			else if (isAo)
			{
				// Analog outputs get no table row. Their default output type, found through a
				// model-specific IO parser, decides whether they add poll or heartbeat cost.
				String modelUtilityClassName = parser.getModelUtilityClassName(fb.getControllerModel(), strings[77]);
				ModelIOParser ioParser = new ModelIOParser(modelUtilityClassName);
				BIOComponent.CommonIOXmlParser.getIOEnumRangeFromXml(strings[94]);
				String defaultOutputType = ((BModulatingOutput) component.get(strings[74]))
						.getDefaultOutputType(ioParser);
				// Type strings[76] adds 4 to the poll count. Type strings[59] adds 6 to the
				// heartbeat count, but only when the float at strings[71] is nonzero as an int.
				if (defaultOutputType.compareToIgnoreCase(strings[76]) == 0)
				{
					_pollCount += 4;
				}
				else if (defaultOutputType.compareToIgnoreCase(strings[59]) == 0
						&& ((BFloat) ((BModulatingOutput) component.get(strings[74])).get(strings[71])).getInt() != 0)
				{
					_heartBeatCount += 6;
				}
			}

			// Only invalid digital inputs and invalid network inputs (not outputs) are marked.
			// Their map entry must already exist, because the state read here is written back with
			// invalid set.
			if (isInvalidIo && isDi)
			{
				SettingsState state = (SettingsState) hwPointsMap.get(slotPath);
				state.invalid = true;
				hwPointsMap.put(slotPath, state);
			}
			else if (isInvalidNv && !isNvo)
			{
				SettingsState state = (SettingsState) swPointsMap.get(slotPath);
				state.invalid = true;

				swPointsMap.put(slotPath, state);
			}
		}

		// Worked example: 3 inputs give 12; 5 connections round up to 6; an FB memory of 101
		// rounds up to 102; poll 4 and heartbeat 6 are added as they are; then the four other
		// even-rounded counts are added.
		int ramPoolTotal = _inputCount * 4 + (_connectionCount + _connectionCount % 2)
				+ (_fbMemorySize + _fbMemorySize % 2) + _pollCount + _heartBeatCount
				+ (_failDetectCount + _failDetectCount % 2) + (_nviCount + _nviCount % 2)
				+ (_gpRefreshCount + _gpRefreshCount % 2) + (_nvSize + _nvSize % 2);
		// fbMemory is a copy of _fbMemorySize, so the two MemoryTotals fields hold the same value.
		int fbMemory = _fbMemorySize;
		myMemoryTotals.inputCount = _inputCount;
		myMemoryTotals.connectionCount = _connectionCount;
		myMemoryTotals.bindingCount = _bindingCount;
		myMemoryTotals.outputCount = _outputCount;
		myMemoryTotals.fbMemorySize = _fbMemorySize;
		myMemoryTotals.ramPoolTotal = ramPoolTotal;
		myMemoryTotals.pollCount = _pollCount;
		myMemoryTotals.heartBeatCount = _heartBeatCount;
		myMemoryTotals.failDetectCount = _failDetectCount;
		myMemoryTotals.nviCount = _nviCount;
		myMemoryTotals.gpRefreshCount = _gpRefreshCount;
		myMemoryTotals.nvSize = _nvSize;
		myMemoryTotals.fbMemory = fbMemory;

		// These four keys are the only entries in the result; buildDetailsTable and
		// buildRamPoolPage read them back by the same constants.
		memoryDetailsMap.put(TOTAL_MEMORY, myMemoryTotals);
		memoryDetailsMap.put(CONTROL_LOOPS, controlLoopsMap);
		memoryDetailsMap.put(SWPOINTS, swPointsMap);
		memoryDetailsMap.put(HWPOINTS, hwPointsMap);

		return memoryDetailsMap;
	}

	/**
	 * Find component space.
	 * 
	 * @param component
	 *            the component
	 * @return the BComponentSpace
	 */
	private final static BComponentSpace findComponentSpace(BComponent component)
	{
		// Returns the macro's own component space when it has one. Otherwise it falls back to the
		// component space of the macro's parent.
		int count = 0;
		BComponentSpace componentSpace = component.getComponentSpace();
		while (componentSpace == null)
		{
			BComponent parentComponent = (BComponent) component.getParent();
			// A parent that is a LON network, or no parent at all, ends the search with an
			// exception instead of a space.
			if (parentComponent instanceof BLonNetwork)
			{
				FunctionalBlockUIUtil.LOG.trace(BDetailedMemoryUsage.strings[1]);
				throw new LocalizableRuntimeException(component.getType().getModule().getModuleName(),
						BDetailedMemoryUsage.strings[3]);
			}

			if (parentComponent == null)
			{
				throw new LocalizableRuntimeException(component.getType().getModule().getModuleName(),
						BDetailedMemoryUsage.strings[3]);
			}

			componentSpace = parentComponent.getComponentSpace();
			count++;

			// The counter caps the retries at ten, after which the search is logged and abandoned
			// with an exception.
			if (count == 10)
			{
				FunctionalBlockUIUtil.LOG.trace(BDetailedMemoryUsage.strings[2] + count);
				throw new LocalizableRuntimeException(component.getType().getModule().getModuleName(),
						BDetailedMemoryUsage.strings[3]);
			}
		}
		return componentSpace;
	}

	/**
	 * Count unique configs.
	 * 
	 * @param component
	 *            the component
	 * @param iResourceManager1
	 *            the i resource manager1
	 * @return the int
	 */
	private final static int countUniqueConfigs(BHoneywellComponent component, BIResourceManager iResourceManager1)
	{
		// Counts how many of five slot-name triples, each packed into one parameter value by
		// BEncode.getParamValue, give a value not yet in seenFrequencies. It adds each new value
		// to the set, so the result is between 0 and 5.
		FunctionalBlockUIUtil.LOG.trace(strings[31]);
		int uniqueValue = 0;

		Slot slots[] = component.getSlotsArray();

		// Each row is one triple of slot names. The integer facet strings[25] of each slot in a
		// row becomes the three arguments of getParamValue.
		String testSlotNames[][] =
		{
		{ strings[20], strings[26],
				strings[22] },
		{ strings[28], strings[23],
				strings[17] },
		{ strings[29], strings[30],
				strings[21] },
		{ strings[16], strings[19],
				strings[27] },
		{ strings[18], strings[24],
				strings[15] } };

		// The array is reused for every triple, and all three entries are overwritten before each
		// getParamValue call.
		int slotValue[] = new int[3];

		boolean connected = false;
		// The check is the same as in calculateMemoryUsage: any knob on any slot that resolves to
		// a target makes the block connected. An unconnected block returns 0 without touching
		// seenFrequencies.
		for (int i = 0; i < slots.length; i++)
		{
			Knob knobs[] = component.getKnobs(slots[i]);
			for (int j = 0; j < knobs.length; j++)
			{
				BComponent targetComponent = iResourceManager1.getActualTargetComponent(knobs[j], component);
				if (targetComponent == null)
				{
					continue;
				}
				connected = true;
				break;
			}
		}
		// if function block is connected then check for unique configs, else not required
		if (connected)
		{
			for (int i = 0; i < testSlotNames.length; i++)
			{
				for (int j = 0; j < testSlotNames[i].length; j++)
				{
					slotValue[j] = ((BDouble) component.getSlotFacets(component.getSlot(testSlotNames[i][j])).get(
							strings[25]))
							.getInt();
				}
				Float frequency = new Float(BEncode.getParamValue(slotValue[0], slotValue[1], slotValue[2]));
				// Because the set is shared with the per-slot binding count, a value already seen
				// in another block of the same macro is not counted again here.
				if (seenFrequencies.size() == 0 || !seenFrequencies.contains(frequency))
				{
					uniqueValue++;
					seenFrequencies.add(frequency);
				}
			}
		}
		return uniqueValue;
	}

	/**
	 * Count inputs.
	 * 
	 * @param map
	 *            the map
	 * @param slotName
	 *            the slot name
	 */
	private final static void countInputs(Map map, String slotName)
	{
		// The slot path must already have a SettingsState in the map. If it does not, the cast
		// yields null and the increment throws NullPointerException. The same holds for the three
		// helpers below.
		SettingsState state = (SettingsState) map.get(slotName);
		state.inputCount++;
		map.put(slotName, state);
	}

	/**
	 * Count connections.
	 * 
	 * @param map
	 *            the map
	 * @param slotName
	 *            the slot name
	 */
	private final static void countConnections(Map map, String slotName)
	{
		// Adds one connection to the block's entry; it is called once for each connection found.
		SettingsState state = (SettingsState) map.get(slotName);
		state.connectionCount++;
		map.put(slotName, state);
	}

	/**
	 * Count bindings of.
	 * 
	 * @param map
	 *            the map
	 * @param slotName
	 *            the slot name
	 */
	private final static void countBindingsOf(Map map, String slotName)
	{
		// Adds one binding to the block's entry; callers decide separately whether _bindingCount
		// also goes up.
		SettingsState state = (SettingsState) map.get(slotName);
		state.bindingCount++;
		map.put(slotName, state);
	}

	/**
	 * Count outputs.
	 * 
	 * @param map
	 *            the map
	 * @param slotName
	 *            the slot name
	 */
	private final static void countOutputs(Map map, String slotName)
	{
		// Adds one output to the block's entry; the block branches call it in loops for
		// multi-output blocks.
		SettingsState state = (SettingsState) map.get(slotName);
		state.outputCount++;
		map.put(slotName, state);
	}

	/**
	 * Loads a class by its full name. When moduleClass is false, the element type of the named
	 * array class is returned; for a name that is not an array class, getComponentType gives null.
	 */
	static Class loadClass(String cls, boolean moduleClass)
	{
		Class theClass = null;

		try
		{
			theClass = Class.forName(cls);
			if (!moduleClass)
				theClass = theClass.getComponentType();
		}
		catch (ClassNotFoundException e)
		{
			// ClassNotFoundException is rethrown as NoClassDefFoundError with the same message, so
			// callers need no checked-exception handling.
			String name = e.getMessage();
			throw new NoClassDefFoundError(name);
		}

		return theClass;
	}

	// first decoding step: a single-character string gets an extra XOR of its only character
	private static char[] toXoredChars(String s)
	{
		// Strings of two or more characters are returned unchanged; only a single character is
		// changed, by XOR with 0x51, before charsToString applies the rotating key.
		char[] cs = s.toCharArray();
		int length;
		do
		{
			length = cs.length;
			if (length >= 2)
			{
				return cs;
			}
		}
		while (length == 0);
		cs[0] ^= 0x51;
		return cs;
	}

	// second decoding step: XOR every character with a five-value rotating key
	private static String charsToString(char[] cs)
	{
		// The key repeats every five positions by i % 5. For example, index 7 gives 7 % 5 = 2 and
		// uses 65, and index 10 starts the cycle again with 50.
		int i = 0;
		do
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 50;
					break;
				case 1:
					key = 107;
					break;
				case 2:
					key = 65;
					break;
				case 3:
					key = 31;
					break;
				default:
					key = 81;
					break;
			}
			cs[i] ^= key;
			i++;
		}
		while (i < cs.length);
		// The decoded text is interned, so equal decoded strings share one String instance.
		return new String(cs).intern();
	}
}
