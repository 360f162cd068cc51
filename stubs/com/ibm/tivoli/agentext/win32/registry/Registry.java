package com.ibm.tivoli.agentext.win32.registry;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the Windows-registry library: reads "key\valueName=value" lines
 * from the file that the system property "registry" names
 */
public class Registry
{
   public static String getString(String key, String valueName)
      throws RegistryException
   {
      String name = key + "\\" + valueName + "=";
      try
      {
         for (String line : Files.readAllLines(Paths.get(System.getProperty("registry"))))
         {
            if (line.startsWith(name))
               return line.substring(name.length());
         }
         return null;
      }
      catch (Exception e)
      {
         throw new RegistryException(e);
      }
   }
}
