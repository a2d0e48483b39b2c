/*
 * Shares one instance and one map of controller models keyed by name; the first construction fills
 * a TreeMap through initializeModels with modelsKey, and later lookups read straight from that
 * map.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo;

import java.util.Map;
import java.util.TreeMap;

public class DefaultSpyderModel extends SpyderModels {

	private static SpyderModels instance = null;
	private static Map models = null;

	public static SpyderModels getInstance() {

		if (instance == null) {
			instance = new DefaultSpyderModel();
		}
		return instance;
	}

	@Override
	public ModelInfo getDefaultControllerModel() {
		return null;
	}

	@Override
	public ModelInfo getModelInfo(String name) {
		// A name that is not in the map gives null.
		return (ModelInfo) models.get(name);
	}

	@Override
	public Map getModels() {

		return models;
	}

	private DefaultSpyderModel() {
		if (models == null) {
			models = new TreeMap();
			initializeModels(modelsKey, models);
		}
	}

	private static final String modelsKey = ""
	;
}
