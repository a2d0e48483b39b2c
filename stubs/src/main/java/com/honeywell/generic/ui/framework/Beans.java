// Stand-in for the maker's generic UI framework module, which is not in this repository, written from this project's calls to it.
package com.honeywell.generic.ui.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * Named beans; a name not found here is looked up in the enclosing scope.
 */
class Beans
{
  private final Map<String, Object> beans = new HashMap<>();
  private final Beans outer;

  Beans(Beans outer)
  {
    this.outer = outer;
  }

  public synchronized Object getBean(String name)
  {
    if (beans.containsKey(name) || outer == null)
      return beans.get(name);
    return outer.getBean(name);
  }

  public synchronized void addBean(String name, Object bean)
  {
    beans.put(name, bean);
  }

  public synchronized void clearBeans()
  {
    beans.clear();
  }
}
