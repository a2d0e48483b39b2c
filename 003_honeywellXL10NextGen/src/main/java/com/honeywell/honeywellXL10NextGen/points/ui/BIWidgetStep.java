package com.honeywell.honeywellXL10NextGen.points.ui;

import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;

import java.util.Map;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * BIWidgetStep
 *
 */
public interface BIWidgetStep
{

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BIWidgetStep.class);

  public AdvDlgValidationError save();
  public void load();
  public BIOPointInterface getBean();
  public String getHelpFile();

  public BWidget getContent();

  /**
   * Returns the title of the specific tab.
   */
  public String getTitle();

  /**
   * Updates the field values on the tab from the given bean.
   */
  public void resetValues(BIOPointInterface bean);

  /**
   * Updates the given bean map.
   */
  public void updateBeanMap(Map beans);

  /**
   * Returns the screen width for this tab.
   */
  public int getScreenWidth();
}
