package com.zalneren.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;

public class SocketClient {
    
    /**
     * Sends a single command line to a socket server.
     *
     * @param host host of the socket server
     * @param port port number 
     * @param command command to send
     *
     * @throws Exception Exception
     *
     */
    public static void send(String host,int port,String command) throws Exception {
				
        Socket s = null;
        OutputStream out = null;
        PrintWriter pw = null;
        
        try {
            // Writes the command with println on an auto-flushing writer. The line terminator is
            // what ends the command on the Service side.
            s = new Socket(host,port);
            out = s.getOutputStream();
            pw = new PrintWriter(out,true);
            pw.println(command);
        } catch (IOException ex) {
            throw ex;
         } finally {
            // The socket is closed even when connecting or writing fails. An IOException from
            // close is thrown to the caller.
            if(s != null) {
                s.close();
                }
        }

}
}
