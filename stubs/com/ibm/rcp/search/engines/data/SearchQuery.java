package com.ibm.rcp.search.engines.data;

import java.util.Properties;

/**
 * Stand-in for the host's search API: the text that was searched for and its named properties
 */
public class SearchQuery extends Properties
{
   private String text;

   public SearchQuery(String text)
   {
      this.text = text;
   }

   public String getText()
   {
      return text;
   }
}
