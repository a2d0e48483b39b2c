// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.gx;

import javax.baja.gx.BColor;

/**
 * Diagonal lines drawn over an area: their colour.
 */
public class Hatching
{
  private BColor color = BColor.gray;

  public void setColor(BColor color)
  {
    this.color = color;
  }
}
