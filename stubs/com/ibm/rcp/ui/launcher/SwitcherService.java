package com.ibm.rcp.ui.launcher;

/**
 * Stand-in for the host's switcher service
 */
public interface SwitcherService
{
}
