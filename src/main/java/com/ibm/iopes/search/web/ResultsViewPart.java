/*
 * View that hosts an embedded SWT browser for search results and keeps pop-up windows from showing
 * pages themselves. The view's own browser gets a MyListener with main set to true. Every window a
 * page opens gets a hidden shell holding a second browser whose listener has main set to false.
 * When that second browser tries to navigate, the navigation is cancelled and the link is handed
 * to the OS or the default system browser, after which the hidden window closes itself by script.
 */
package com.ibm.iopes.search.web;

import com.ibm.rcp.ui.browser.launcher.BrowserLauncher;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.CloseWindowListener;
import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.LocationListener;
import org.eclipse.swt.browser.OpenWindowListener;
import org.eclipse.swt.browser.VisibilityWindowListener;
import org.eclipse.swt.browser.WindowEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.progress.UIJob;

/**
 * Views the web results of a search
 */
public class ResultsViewPart extends ViewPart
{
   public static final String ID = "com.ibm.iopes.search.web.ResultsViewPart";

   private Browser browser;

   /*
    * (non-Javadoc)
    * 
    * @see org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt.widgets.Composite)
    */
   public void createPartControl(Composite parent)
   {
      // setUrl and setFocus depend on this field, so they must not run before createPartControl.
      this.browser = new Browser(parent, SWT.NONE);
      // The listener registers itself on the browser in its constructor, so no reference to it is
      // kept.
      new MyListener(browser, true);
   }

   /*
    * (non-Javadoc)
    * 
    * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
    */
   public void setFocus()
   {
      browser.setFocus();
   }

   public void setUrl(String url)
   {
      browser.setUrl(url);
   }

   static class MyListener implements OpenWindowListener,
      CloseWindowListener, LocationListener, VisibilityWindowListener
   {
      Browser b;

      /**
       * True only for the view's browser; false for browsers created for pop-up windows.
       */
      private boolean main;

      public MyListener(Browser b, boolean main)
      {
         this.main = main;
         this.b = b;
         this.b.addOpenWindowListener(this);
         this.b.addCloseWindowListener(this);
         this.b.addLocationListener(this);
         this.b.addVisibilityWindowListener(this);
      }

      public void open(WindowEvent event)
      {
         // The shell stays hidden; assigning event.browser makes SWT load the new window's content
         // into this browser.
         Shell shell = new Shell(event.display);
         shell.setText("IBM OmniFind Personal Email Search"); 
         shell.setLayout(new FillLayout());
         shell.setVisible(false);

         Browser browser = new Browser(shell, SWT.NONE);
         new MyListener(browser, false);

         event.browser = browser;
      }

      public void show(WindowEvent event)
      {
         // Applies the location and size the page asks for; computeSize turns the requested client
         // size into the shell's outer size, and the shell is not made visible here.
         Shell shell = b.getShell();

         if (event.location != null)
            shell.setLocation(event.location);

         if (event.size != null)
         {
            shell.setSize(shell.computeSize(event.size.x, event.size.y));
         }
      }

      public void changed(LocationEvent event)
      {
         //dont allow secondary windows to redirect the browser to a new address
         if (!main)
            event.doit = false;
      }

      public void changing(LocationEvent event)
      {
         // The view's browser navigates normally, while any navigation in a pop-up browser is
         // cancelled.
         event.doit = main;
         
         if (!main) {
        	//Hand links off to the OS in a UI job and then close the new window
        	final String link = event.location;
   	        // The link is launched in a later UI job after this listener returns, and the pop-up
   	        // then closes itself through script.
   	        UIJob job = new UIJob("Opening Link")
   	        {
   	           public IStatus runInUIThread(IProgressMonitor monitor)
   	           {
   	        	   launch(link);
   	              b.execute("javascript:window.close();");
   	              return Status.OK_STATUS;
   	           }
   	        };
   	        job.schedule();
         }
      }

      public void hide(WindowEvent event)
      {
         // The view's browser ignores hide and close requests, so the view stays in place.
         if (!main)
            b.getShell().setVisible(false);
      }

      public void close(WindowEvent event)
      {
         if (!main)
            b.getShell().close();
      }
      
      public void launch(String extLink) {
    	  // Non-web links are handed to the OS
          if (!extLink.toLowerCase().startsWith("http"))
             Program.launch(extLink);
          else
            	//Web links open in the OS default browser rather than the embedded one
             BrowserLauncher.getLauncher().launchURLasDefault(extLink);
      }
   }
}
