package com.ibm.rcp.search.ui;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

/**
 * Stand-in for the host's search perspective: result views without an editor area
 */
public class SearchPerspective implements IPerspectiveFactory
{
   public static final String ID = "com.ibm.rcp.search.ui.SearchPerspective";

   public void createInitialLayout(IPageLayout layout)
   {
      layout.setEditorAreaVisible(false);
   }

   public static IViewPart showViewInPerspective(String primaryId, String secondaryId,
      int mode, IConfigurationElement action) throws WorkbenchException
   {
      IWorkbench workbench = PlatformUI.getWorkbench();
      return workbench.showPerspective(ID, workbench.getWorkbenchWindows()[0])
         .showView(primaryId, secondaryId, mode);
   }

   public static void setPerspectiveTitle(String title)
   {
      PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell().setText(title);
   }
}
