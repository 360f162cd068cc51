package com.ibm.rcp.ui.browser.launcher;

import org.eclipse.swt.program.Program;

/**
 * Stand-in for the host's browser launcher: hands URLs to the system's default web browser
 */
public class BrowserLauncher
{
   private static BrowserLauncher launcher = new BrowserLauncher();

   public static BrowserLauncher getLauncher()
   {
      return launcher;
   }

   public void launchURLasDefault(String url)
   {
      Program.launch(url);
   }
}
