package com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * The controller models a tool knows. Each model name maps to the firmware models (model id ->
 * ModelInfo) the models file describes for it.
 */
public abstract class SpyderModels {

	public abstract ModelInfo getDefaultControllerModel();

	public abstract ModelInfo getModelInfo(String name);

	public abstract Map getModels();

	/**
	 * Reads the models file at the given ord: one child element per firmware model of a
	 * controller model.
	 */
	protected void initializeModels(String modelsFile, Map models) {
		try {
			InputStream in = ((BIFile) BOrd.make(modelsFile).get()).getInputStream();
			try {
				XElem[] elems = XParser.make(in).parse().elems();
				for (int i = 0; i < elems.length; i++) {
					ModelInfo info = new ModelInfo(elems[i]);
					Map fwModels = (Map) models.get(info.getName());
					if (fwModels == null) {
						fwModels = new HashMap();
						models.put(info.getName(), fwModels);
					}
					fwModels.put(Integer.valueOf(info.getModelId()), info);
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read models file " + modelsFile, e);
		}
	}

	private Map getFwModels(String name) {
		Object fwModels = getModels().get(name);
		return fwModels instanceof Map ? (Map) fwModels : new HashMap();
	}

	/** The model info of the given firmware model, or of the latest one when fwModel is -1 or unknown. */
	public ModelInfo getModelInfo(String name, int fwModel) {
		Map fwModels = getFwModels(name);
		ModelInfo info = (ModelInfo) fwModels.get(Integer.valueOf(fwModel));
		return info != null ? info : (ModelInfo) fwModels.get(Integer.valueOf(getLatestModelId(name)));
	}

	public Set getAllModelId(String name) {
		return new TreeSet(getFwModels(name).keySet());
	}

	public int getLatestModelId(String name) {
		Set ids = getAllModelId(name);
		return ids.isEmpty() ? -1 : ((Integer) ((TreeSet) ids).last()).intValue();
	}

	public boolean hasMultipleFwModels(String name) {
		return getFwModels(name).size() > 1;
	}

	public List getListOfModels() {
		return new ArrayList(getModels().keySet());
	}

	public ModelInfo getModelInfoByDispName(String displayName) {
		for (Iterator it = getModels().keySet().iterator(); it.hasNext();) {
			ModelInfo info = getModelInfo((String) it.next(), -1);
			if (info != null && info.getDisplayName().equals(displayName)) {
				return info;
			}
		}
		return null;
	}
}
