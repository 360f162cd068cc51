package com.ibm.rcp.search.engines;

import com.ibm.rcp.search.engines.data.SearchLocation;
import com.ibm.rcp.search.engines.data.SearchQuery;
import com.ibm.rcp.search.engines.data.SearchSortOption;
import com.ibm.rcp.search.engines.results.SearchResultPage;

/**
 * Stand-in for the host's search API: an engine that the host's search calls
 */
public interface SearchEngineDelegate
{
   SearchResultPage search(SearchQuery query);

   void setData(String data);

   SearchLocation[] getLocations();

   SearchSortOption[] getSortOptions();
}
