// Stand-in for an FTP server, a host these machines lack. A small FTP server on this machine's
// loopback interface, on a free port, for one user: it handles login, folders (PWD, CWD, MKD),
// binary transfers in passive or active mode (PASV, PORT) and STOR/RETR, and keeps the files
// under its root folder. Point prefs_ftp_server and prefs_ftp_port at it to use it.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Serves one client at a time on a daemon thread, each session keeping its own login, working
 * folder and data-connection state until QUIT or disconnect.
 */
public final class FtpServer implements Runnable {
    public final File root;
    public final String user;
    public final String password;
    public final ServerSocket control;
    public int filesStored;

    public FtpServer(File root, String user, String password) throws IOException {
        this.root = root;
        this.user = user;
        this.password = password;
        root.mkdirs();
        control = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, "FtpServer");
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return control.getLocalPort();
    }

    public void stop() throws IOException {
        control.close();
    }

    @Override
    public void run() {
        while (!control.isClosed()) {
            try (Socket client = control.accept()) {
                session(client);
            } catch (IOException e) {
                // the next client gets a fresh session
            }
        }
    }

    private void session(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        PrintWriter out = new PrintWriter(client.getOutputStream(), true);
        out.print("220 stand-in FTP ready\r\n");
        out.flush();
        String givenUser = null;
        boolean loggedIn = false;
        String cwd = "/";
        ServerSocket passive = null;
        String[] active = null;
        for (String line; (line = in.readLine()) != null; ) {
            String command = line.split(" ", 2)[0].toUpperCase();
            String arg = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
            String reply;
            if (command.equals("USER")) {
                givenUser = arg;
                reply = "331 Password required";
            } else if (command.equals("PASS")) {
                loggedIn = user.equals(givenUser) && password.equals(arg);
                reply = loggedIn ? "230 Logged in" : "530 Login incorrect";
            } else if (command.equals("QUIT")) {
                out.print("221 Bye\r\n");
                out.flush();
                return;
            } else if (!loggedIn) {
                reply = "530 Not logged in";
            } else if (command.equals("SYST")) {
                reply = "215 UNIX Type: L8";
            } else if (command.equals("TYPE") || command.equals("MODE") || command.equals("STRU") || command.equals("NOOP") || command.equals("OPTS")) {
                reply = "200 OK";
            } else if (command.equals("PWD")) {
                reply = "257 \"" + cwd + "\"";
            } else if (command.equals("CWD")) {
                String target = resolve(cwd, arg);
                reply = new File(root, target).isDirectory() ? "250 OK" : "550 No such folder";
                if (reply.startsWith("250")) {
                    cwd = target;
                }
            } else if (command.equals("MKD")) {
                reply = new File(root, resolve(cwd, arg)).mkdirs() ? "257 \"" + resolve(cwd, arg) + "\" created" : "550 Cannot create";
            } else if (command.equals("PASV")) {
                if (passive != null) {
                    passive.close();
                }
                passive = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
                int port = passive.getLocalPort();
                // Splits the port into high and low bytes as FTP expects; for example, port 50000
                // is announced as 195,80, since 195 * 256 + 80 = 50000.
                reply = "227 Entering Passive Mode (127,0,0,1," + (port >> 8) + "," + (port & 255) + ")";
            } else if (command.equals("PORT")) {
                active = arg.split(",");
                reply = "200 PORT OK";
            } else if (command.equals("STOR") || command.equals("RETR")) {
                File file = new File(root, resolve(cwd, arg));
                if (command.equals("RETR") && !file.isFile()) {
                    reply = "550 No such file";
                } else {
                    out.print("150 Opening data connection\r\n");
                    out.flush();
                    try (Socket data = passive != null ? passive.accept()
                            : new Socket(active[0] + "." + active[1] + "." + active[2] + "." + active[3],
                            Integer.parseInt(active[4]) * 256 + Integer.parseInt(active[5]))) {
                        if (command.equals("STOR")) {
                            file.getParentFile().mkdirs();
                            try (OutputStream fileOut = new FileOutputStream(file)) {
                                data.getInputStream().transferTo(fileOut);
                            }
                            filesStored++;
                        } else {
                            try (InputStream fileIn = new FileInputStream(file)) {
                                fileIn.transferTo(data.getOutputStream());
                            }
                        }
                    }
                    if (passive != null) {
                        passive.close();
                        passive = null;
                    }
                    reply = "226 Transfer complete";
                }
            } else {
                // Commands such as LIST, NLST, DELE and SIZE get 502 here, where common FTP
                // servers carry them out.
                reply = "502 Not implemented";
            }
            out.print(reply + "\r\n");
            out.flush();
        }
    }

    private static String resolve(String cwd, String name) {
        String path = name.startsWith("/") ? name : (cwd.endsWith("/") ? cwd : cwd + "/") + name;
        if (path.contains("..")) {
            throw new IllegalArgumentException("no parent references");
        }
        return path;
    }
}
