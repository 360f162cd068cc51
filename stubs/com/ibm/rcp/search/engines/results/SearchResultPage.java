package com.ibm.rcp.search.engines.results;

/**
 * Stand-in for the host's search API
 */
public class SearchResultPage
{
}
