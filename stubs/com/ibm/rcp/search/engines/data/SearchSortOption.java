package com.ibm.rcp.search.engines.data;

/**
 * Stand-in for the host's search API
 */
public class SearchSortOption
{
}
