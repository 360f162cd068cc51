/*
 * Plug-in activator that keeps the running instance and its bundle context in static fields, so
 * other code can reach preferences through getDefault and fetch the switcher service on demand.
 * start stores the context after the superclass has started. stop clears the instance, the context
 * and any cached service before the superclass stops, so getSwitcherService returns null until the
 * next start.
 */
package com.ibm.iopes.search.web;

import com.ibm.rcp.ui.launcher.SwitcherService;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin
{
   // The plug-in ID
   public static final String PLUGIN_ID = "com.ibm.iopes.search.web";

   // The shared instance
   private static Activator plugin;

   public Activator()
   {
      // getDefault returns the most recently constructed instance, or null once stop has run.
      plugin = this;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext
    * )
    */
   public void start(BundleContext context) throws Exception
   {
      super.start(context);
      Activator.cachedContext = context;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext
    * )
    */
   public void stop(BundleContext context) throws Exception
   {
      plugin = null;
      cachedContext = null;
      // Clearing the cached service makes the next start look it up again from the new context.
      switcherService = null;
      super.stop(context);
   }

   /**
    * Returns the shared instance
    * 
    * @return the shared instance
    */
   public static Activator getDefault()
   {
      return plugin;
   }

   private static SwitcherService switcherService = null;
   private static BundleContext cachedContext = null;

   /**
    * A safe call of get switcher service from bundle context.
    * 
    * @return <code>SwitcherService</code>
    */
   public SwitcherService getSwitcherService()
   {
      // The lookup runs only when nothing is cached and a context exists; an exception is printed
      // and leaves the field null, so a later call retries, while a found service stays cached
      // until stop.
      if (switcherService == null && cachedContext != null)
      {
         try
         {
            switcherService = (SwitcherService) cachedContext
               .getService(cachedContext
               .getServiceReference(SwitcherService.class.getName()));
         }
         catch (Exception ex)
         {
            ex.printStackTrace();
         }
      }
      return switcherService;
   }
}
