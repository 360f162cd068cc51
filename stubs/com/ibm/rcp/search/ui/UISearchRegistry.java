package com.ibm.rcp.search.ui;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * Stand-in for the host's search registry: the engines registered at com.ibm.rcp.search.engines
 */
public class UISearchRegistry
{
   private static UISearchRegistry instance = new UISearchRegistry();

   public static UISearchRegistry getInstance()
   {
      return instance;
   }

   public IConfigurationElement[] getEngines()
   {
      return Platform.getExtensionRegistry().getConfigurationElementsFor("com.ibm.rcp.search.engines");
   }

   public IConfigurationElement getAction(String engineId)
   {
      for (IConfigurationElement engine : getEngines())
      {
         if (engine.getAttribute("id").equals(engineId))
            return engine;
      }
      return null;
   }
}
