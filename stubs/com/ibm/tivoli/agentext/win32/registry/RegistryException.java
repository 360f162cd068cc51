package com.ibm.tivoli.agentext.win32.registry;

/**
 * Stand-in for the Windows-registry library: a value that could not be read
 */
public class RegistryException extends Exception
{
   public RegistryException(Throwable cause)
   {
      super(cause);
   }
}
