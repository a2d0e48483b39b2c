// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.gx;

import javax.baja.gx.BColor;

/**
 * A grid drawn behind a design surface: its cell size and colour.
 */
public class GraphPaper
{
  private int size = 10;
  private BColor color = BColor.lightGray;

  public void setSize(int size)
  {
    this.size = size;
  }

  public void setColor(BColor color)
  {
    this.color = color;
  }
}
