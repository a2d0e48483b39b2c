// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.gx;

/**
 * The drawing environment: makes drawing aids.
 */
public class GxEnv
{
  private static final GxEnv env = new GxEnv();

  public static GxEnv get()
  {
    return env;
  }

  public GraphPaper makeGraphPaper()
  {
    return new GraphPaper();
  }

  public Hatching makeHatching()
  {
    return new Hatching();
  }
}
