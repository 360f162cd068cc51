import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

/**
 * Stand-in for the local email-search server: on 127.0.0.1 and the port args[0], it answers
 * /search/search.html with links to the mail files in the folder args[1] that hold all the terms,
 * and /mail/name with that file
 */
public class EmailSearchServer
{
   public static void main(String[] args) throws Exception
   {
      File folder = new File(args[1]);
      HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
      server.createContext("/search/search.html", exchange -> {
         String query = exchange.getRequestURI().getRawQuery();
         System.out.println("search.html?" + query);
         String terms = "";
         for (String parameter : query.split("&"))
         {
            if (parameter.startsWith("terms="))
               terms = URLDecoder.decode(parameter.substring(6), "UTF-8").toLowerCase();
         }
         StringBuilder page = new StringBuilder();
         for (File mail : folder.listFiles())
         {
            String text = new String(Files.readAllBytes(mail.toPath()), "UTF-8").toLowerCase();
            boolean match = true;
            for (String term : terms.split(" "))
               match &= text.contains(term);
            if (match)
               page.append("<p><a target=\"_blank\" href=\"/mail/" + mail.getName() + "\">" + mail.getName() + "</a></p>");
         }
         if (page.length() == 0)
            page.append("No message matches.");
         send(exchange, "text/html", page.toString().getBytes("UTF-8"));
      });
      server.createContext("/mail/", exchange -> send(exchange, "text/plain",
         Files.readAllBytes(new File(folder, new File(exchange.getRequestURI().getPath()).getName()).toPath())));
      server.start();
   }

   private static void send(HttpExchange exchange, String type, byte[] body) throws IOException
   {
      exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
   }
}
