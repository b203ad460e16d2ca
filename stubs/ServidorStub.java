/*
 * Base of the two TCP stand-ins in this folder (ImpressoraEtiquetaStub, ServicoE1Stub): it listens
 * on 127.0.0.1, serves one client at a time and writes its record to stdout or to ARQUIVO.
 */
package stubs;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public abstract class ServidorStub extends Thread
{
    private final ServerSocket servidor;
    protected final PrintStream registro;

    protected ServidorStub(int porta, OutputStream registro) throws IOException
    {
        servidor = new ServerSocket(porta, 50, InetAddress.getLoopbackAddress());
        this.registro = new PrintStream(registro, true);
        setDaemon(true);
    }

    /**
     * Where main records: the file that args[1] names, or stdout.
     */
    protected static OutputStream registro(String[] args) throws IOException
    {
        return (args.length > 1) ? new FileOutputStream(args[1], true) : System.out;
    }

    public int getPorta()
    {
        return servidor.getLocalPort();
    }

    @Override
    public void run()
    {
        while(true)
        {
            try(Socket cliente = servidor.accept())
            {
                atender(cliente.getInputStream(), cliente.getOutputStream());
            }
            catch(IOException e)
            {
                registro.println("<erro: " + e.getMessage() + ">");
            }
        }
    }

    protected abstract void atender(InputStream in, OutputStream out) throws IOException;
}
