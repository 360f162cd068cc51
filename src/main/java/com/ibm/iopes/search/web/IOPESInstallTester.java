package com.ibm.iopes.search.web;

import com.ibm.tivoli.agentext.win32.registry.Registry;
import com.ibm.tivoli.agentext.win32.registry.RegistryException;

import org.eclipse.core.expressions.PropertyTester;

/**
 * Property tester to test if IOPES is installed.
 */
public class IOPESInstallTester extends PropertyTester {
	private static String installDir = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.expressions.PropertyTester#test(java.lang.Object,
	 *      java.lang.String, java.lang.Object[], java.lang.Object)
	 */
	public synchronized boolean test(Object receiver, String property,
			Object[] args, Object value) {
		String path = getInstallDirectory();
		if (path != null && path.length() != 0)
			return true;
		else
			return false;
	}

	/**
	 * @return is the location roped off by the preference
	 */
	public static boolean isRopedOff() {
		if (Activator.getDefault().getPreferenceStore()
				.contains("show"))
			if (!Activator.getDefault().getPreferenceStore()
					.getBoolean("show"))
				return true;
		return false;
	}

	public static String getInstallDirectory() {
		if (installDir == null)
			installDir = getRegistryPath();
		return installDir;
	}

	private static String getRegistryPath() {
		if (isRopedOff()) // if this is roped off, return no install
			return ""; //$NON-NLS-1$

		String path = null;
		try {
			path = Registry
					.getString(
							"\\HKEY_LOCAL_MACHINE\\Software\\IBM\\Tamnun\\1.0",
							"Path");
		} catch (RegistryException e) {
			return ""; //$NON-NLS-1$
		}
		if (path == null) {
			path = ""; //$NON-NLS-1$
		}
		return path;
	}
}
