package com.ibm.rcp.search.ui;

import com.ibm.rcp.search.engines.SearchEngineDelegate;
import com.ibm.rcp.search.engines.data.SearchQuery;
import com.ibm.rcp.ui.launcher.SwitcherService;

import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.core.expressions.EvaluationResult;
import org.eclipse.core.expressions.ExpressionConverter;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.osgi.framework.FrameworkUtil;

/**
 * Stand-in for the host client: starts the workbench in the search perspective
 * and runs each enabled engine's search for the text on the command line
 */
public class SearchHost extends WorkbenchAdvisor implements IApplication
{
   private String text;

   public Object start(IApplicationContext context) throws Exception
   {
      text = String.join(" ", (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS));
      FrameworkUtil.getBundle(getClass()).getBundleContext()
         .registerService(SwitcherService.class, new SwitcherService() {}, null);
      PlatformUI.createAndRunWorkbench(PlatformUI.createDisplay(), this);
      return EXIT_OK;
   }

   public void stop()
   {
   }

   public String getInitialWindowPerspectiveId()
   {
      return SearchPerspective.ID;
   }

   public void postStartup()
   {
      for (IConfigurationElement engine : UISearchRegistry.getInstance().getEngines())
      {
         String id = engine.getAttribute("id");
         try
         {
            EvaluationContext enabled = new EvaluationContext(null, engine);
            enabled.setAllowPluginActivation(true);
            if (ExpressionConverter.getDefault().perform(engine.getChildren("enablement")[0])
               .evaluate(enabled) != EvaluationResult.TRUE)
            {
               System.out.println(id + " is not installed");
               continue;
            }
            SearchQuery query = new SearchQuery(text);
            query.setProperty("SCOPE_ENGINEID", id);
            ((SearchEngineDelegate) engine.createExecutableExtension("class")).search(query);
         }
         catch (Exception e)
         {
            e.printStackTrace();
         }
      }
   }
}
