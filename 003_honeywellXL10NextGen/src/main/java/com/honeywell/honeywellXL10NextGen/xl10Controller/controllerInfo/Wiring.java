package com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo;

import java.util.Iterator;
import java.util.Map;

/**
 * The on-board IO of a controller model: its physical points by IO type and how many inputs and
 * outputs of each kind can be configured.
 */
public class Wiring {

	private final Map physicalPoints;
	private final int maxConfigurableAIs;
	private final int maxConfigurableDIs;
	private final int maxConfigurableAOs;
	private final int maxConfigurableDOs;

	public Wiring(final Map physicalPoints, final int maxAIs, final int maxDIs, final int maxAOs, final int maxDOs) {
		this.physicalPoints = physicalPoints;
		this.maxConfigurableAIs = maxAIs;
		this.maxConfigurableDIs = maxDIs;
		this.maxConfigurableAOs = maxAOs;
		this.maxConfigurableDOs = maxDOs;
	}

	public PhysicalPoint getPhysicalPoint(final short ioType) {
		return (PhysicalPoint) physicalPoints.get(Short.valueOf(ioType));
	}

	/** The label of the terminal with the given pin number, or null when the model has none. */
	public String getPinLabel(final int pinNo) {
		for (Iterator it = physicalPoints.values().iterator(); it.hasNext();) {
			Terminal[] terminals = ((PhysicalPoint) it.next()).getTerminals();
			for (int i = 0; terminals != null && i < terminals.length; i++) {
				if (terminals[i].getPinNo() == pinNo) {
					return terminals[i].getLabel();
				}
			}
		}
		return null;
	}

	public boolean isPinPresent(final int pinNo) {
		for (Iterator it = physicalPoints.values().iterator(); it.hasNext();) {
			Terminal[] terminals = ((PhysicalPoint) it.next()).getTerminals();
			for (int i = 0; terminals != null && i < terminals.length; i++) {
				if (terminals[i].getPinNo() == pinNo) {
					return true;
				}
			}
		}
		return false;
	}

	/** The detail of the order-th terminal of the given IO type, or -1 when there is none. */
	public short getPinDetails(final short ioType, final int order, final short detail) {
		PhysicalPoint point = getPhysicalPoint(ioType);
		if (point == null || point.getTerminals() == null || order < 0 || order >= point.getTerminals().length) {
			return -1;
		}
		return point.getTerminals()[order].getDetail(detail);
	}

	public int getMaxConfigurableAIs() {
		return maxConfigurableAIs;
	}

	public int getMaxConfigurableDIs() {
		return maxConfigurableDIs;
	}

	public int getMaxConfigurableAOs() {
		return maxConfigurableAOs;
	}

	public int getMaxConfigurableDOs() {
		return maxConfigurableDOs;
	}
}
