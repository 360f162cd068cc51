/*
 * Search delegate that turns the query text into a URL for a search page served over HTTP on the
 * local machine and shows it in a new embedded browser view instead of returning results. search
 * builds the URL on the calling thread, then schedules a hidden UI job that opens a uniquely
 * numbered ResultsViewPart, gives it the URL and sets the perspective title. The port comes from
 * config.txt in the install directory reported by IOPESInstallTester, falls back to a default, and
 * is cached in a static field after the first lookup.
 */
package com.ibm.iopes.search.web;

import com.ibm.rcp.search.engines.SearchEngineDelegate;
import com.ibm.rcp.search.engines.data.SearchLocation;
import com.ibm.rcp.search.engines.data.SearchQuery;
import com.ibm.rcp.search.engines.data.SearchSortOption;
import com.ibm.rcp.search.engines.results.SearchResultPage;
import com.ibm.rcp.search.ui.SearchPerspective;
import com.ibm.rcp.search.ui.UISearchRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Properties;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.progress.UIJob;

/**
 * Delegate that shows search results in an embedded browser view
 */
public class IOPESBrowserEngine implements SearchEngineDelegate
{
   /**
    * @param query
    *          the SearchQuery to search for
    * @return a SearchResultPage containing the search results or
    *         <code>null</code> if a search is executing.
    */
   public SearchResultPage search(SearchQuery query)
   {
      // The URL is built before the job is scheduled, so the job does only UI work; a null query
      // text yields empty terms.
      final String url = getURL(query.getText());
      final String engineId = query.getProperty("SCOPE_ENGINEID");
      UIJob job = new UIJob("Opening Web Page")
      {
         public IStatus runInUIThread(IProgressMonitor monitor)
         {
           try
           {
              // The secondary id is the view ID plus an incremented counter, so each search opens
              // its own view instead of reusing one; the first search uses ResultsViewPart.ID +
              // ".1".
              IViewPart part = SearchPerspective
              .showViewInPerspective(ResultsViewPart.ID, ResultsViewPart.ID
                 + "." + Integer.toString(++count),
                 IWorkbenchPage.VIEW_ACTIVATE, UISearchRegistry
                 .getInstance().getAction(engineId));
              // The URL is set only if the opened part really is a ResultsViewPart.
              if (part instanceof ResultsViewPart)
              {
                 ((ResultsViewPart)part).setUrl(url);
              }
              SearchPerspective.setPerspectiveTitle(PERSPECTIVE_TITLE);
           }
           catch(Exception e)
           {
              e.printStackTrace();
           }
           // Failures are printed and the job still reports OK.
           return Status.OK_STATUS;
        }
      };
      // As a system job it is kept out of the progress UI.
      job.setSystem(true);
      job.schedule();
      // Results are shown through the view, never through the returned page.
      return null;
   }

   /**
    * Set the scope involved in the search operation.
    * 
    * @param data
    */
   public void setData(String data) {}

   /**
    * @return a string array containing Locations that this engine can search over
    *         or <code>null</code> if any location of this type can be specified
    */
   public SearchLocation[] getLocations()
   {
      return null;
   }

   /**
    * @return a string array containing SortOptions that this engine can handle
    *         or <code>null</code> if this engine can't sort
    */
   public SearchSortOption[] getSortOptions()
   {
      return null;
   }

   /**
    * URLEncoder uses form encoding, where a space becomes '+', so every '+' is rewritten as %20; a
    * literal '+' is already %2B and is unaffected. For example "a b&c" becomes "a+b%26c" and then
    * "a%20b%26c". If UTF-8 were unsupported, the raw text would be used. The encoded text is
    * appended twice, as terms and as message.
    */
   public static String getURL(String query)
   {
      if (query == null)
      {
         query = "";
      }

      String encodedQuery = query;
      try
      {
         encodedQuery = URLEncoder.encode(encodedQuery, "UTF-8"); //$NON-NLS-1$
         encodedQuery = encodedQuery.replaceAll("\\+", "%20"); //$NON-NLS-1$
      }
      catch (UnsupportedEncodingException ue)
      {
      }
      StringBuffer url = new StringBuffer();
      url.append("http://127.0.0.1:");
      // The port is looked up only once and reused for every later URL.
      url.append(getPortNumber());
      url.append("/search/search.html?collName=Email&terms=");
      url.append(encodedQuery);
      url.append("&message=");
      url.append(encodedQuery);
      url.append("&from=&to=&search=1&calendar=false&tag=true&datesort=false&fresh=true");

      return url.toString();
   }

   private static int DEFAULT_PORT = 8090;
   private static String DEFAULT_INSTALL = "C:\\Program Files\\IBM\\IBM OmniFind Personal Email Search\\tamnoon";
   /**
    * -1 marks the port as not yet looked up; findPortNumber never returns a negative value, so the
    * cache is filled on the first call.
    */
   private static int port = -1;

   private static int getPortNumber()
   {
      if (port < 0)
      {
         port = findPortNumber();
      }
      return port;
   }

   private static int findPortNumber()
   {
      int port = DEFAULT_PORT;
      try
      {
         // A missing or empty install directory falls back to the default path, and a trailing
         // backslash is added so that config.txt joins the path correctly.
         String install = IOPESInstallTester.getInstallDirectory();
         if (install == null || install.length() == 0)
            install = DEFAULT_INSTALL;
         if (!install.endsWith("\\"))
            install += "\\";
         File f = new File(install + "config.txt");
         if (f.exists())
         {
            Properties p = new Properties();
            try (FileInputStream in = new FileInputStream(f))
            {
               p.load(in);
            }
            // If the file or the key is missing, the default port stays in place.
            String portString = p.getProperty("avatar.emailSearch.port");
            if (portString != null)
            {
               port = Integer.parseInt(portString);
            }
         }
      }
      catch (Throwable th)
      {
         // Any failure, such as an unreadable file or a non-numeric value like "abc", clears the
         // port so the check below restores the default.
         port = -1;
      }
      // This also replaces a negative value read from the file; zero passes through unchanged.
      if (port < 0)
      {
         port = DEFAULT_PORT;
      }
      return port;
   }

   /**
    * Incremented only inside runInUIThread, so every change happens on the UI thread.
    */
   private static int count = 0;
   private final static String PERSPECTIVE_TITLE = "IBM OmniFind Personal Email Search";
}
