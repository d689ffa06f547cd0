package com.zalneren.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.AccessControlException;
import java.util.Random;

/**
 * Blocks on a local port until the shutdown string arrives, which is a way to stop a running
 * process from outside it.
 */
public class Service {

    private Random random = null;
    private int port      = 8888;
    public String shutdown = "SHUTDOWN";

    
    public Service() {
	
	}
	
    
    /**
     * Wait until a proper shutdown command is received, then return.
     */
    public void await() {

        // Set up a server socket to wait on
        ServerSocket serverSocket = null;
        
        try {
	    serverSocket =  new ServerSocket(port, 1, 
	                                  InetAddress.getByName("127.0.0.1"));
	} catch (IOException e) {
	    System.err.println("StandardServer.await: create[" + port
		    + "]: " + e);
	    e.printStackTrace();
	    System.exit(1);
	}
        
        

	// Loop waiting for a connection and a valid command
	while (true) {

	    // Wait for the next connection
	    Socket socket = null;
	    InputStream stream = null;
	    try {
		socket = serverSocket.accept();
		// A read that waits longer than this raises an IOException. The read loop treats that as
		// end of input.
		socket.setSoTimeout(10 * 1000); // Ten seconds
		stream = socket.getInputStream();
	    } catch (AccessControlException ace) {
		System.err
			.println("StandardServer.accept security exception: "
				+ ace.getMessage());
		// Skips this connection and waits for the next one.
		continue;
	    } catch (IOException e) {
		System.err.println("StandardServer.await: accept: " + e);
		e.printStackTrace();
		System.exit(1);
	    }

	    // Read a set of characters from the socket
	    StringBuffer command = new StringBuffer();
	    int expected = 1024; // Cut off to avoid DoS attack
	    // expected starts at 1024, which already exceeds the 8 characters of "SHUTDOWN". This loop
	    // runs only if shutdown is set to a longer string.
	    while (expected < shutdown.length()) {
		if (random == null)
		    random = new Random(System.currentTimeMillis());
		expected += (random.nextInt() % 1024);
	    }
	    while (expected > 0) {
		int ch = -1;
		try {
		    ch = stream.read();
		} catch (IOException e) {
		    System.err.println("StandardServer.await: read: " + e);
		    e.printStackTrace();
		    ch = -1;
		}
		// Input stops at any character below 32 or at EOF. The newline that SocketClient's println
		// writes therefore ends the command.
		if (ch < 32) // Control character or EOF terminates loop
		    break;
		command.append((char) ch);
		expected--;
	    }

	    // Close the socket now that we are done with it
	    try {
		socket.close();
	    } catch (IOException e) {
		;
	    }

	    // Match against our command string
	    boolean match = command.toString().equals(shutdown);
	    // Exact, case-sensitive comparison. A match closes the listening socket and returns from
	    // await.
	    if (match) {
		try {
		    serverSocket.close();
		} catch (IOException e) {
		    ;
		}
		break;
	    } else
		System.err.println("StandardServer.await: Invalid command '"
			+ command.toString() + "' received");

        
        }

}
}
