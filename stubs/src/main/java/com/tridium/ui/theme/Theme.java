// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.ui.theme;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;

/**
 * The colours widgets are drawn in.
 */
public class Theme
{
  private static final Theme widget = new Theme(BBrush.makeSolid(BColor.make(230, 230, 230)));

  private final BBrush controlBackground;

  private Theme(BBrush controlBackground)
  {
    this.controlBackground = controlBackground;
  }

  /** The theme of widgets. */
  public static Theme widget()
  {
    return widget;
  }

  public BBrush getControlBackground()
  {
    return controlBackground;
  }
}
