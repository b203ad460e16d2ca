/*
 * Stand-in for the E1 service (type 10), the device's own program that commands its printers and
 * SAT; it is not rebuilt here. It records each command that it receives, JSON or delimited, and
 * answers with the command's own bytes, so a caller sees what reached the service.
 * Start: java -cp target/test-classes stubs.ServicoE1Stub PORTA [ARQUIVO]
 */
package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ServicoE1Stub extends ServidorStub
{
    public ServicoE1Stub(int porta, OutputStream registro) throws IOException
    {
        super(porta, registro);
    }

    public static void main(String[] args) throws IOException
    {
        new ServicoE1Stub(Integer.parseInt(args[0]), registro(args)).run();
    }

    @Override
    protected void atender(InputStream in, OutputStream out) throws IOException
    {
        byte[] comando = new byte[65536];
        int n;
        while((n = in.read(comando)) != -1)
        {
            registro.println(new String(comando, 0, n, "ISO-8859-1"));
            out.write(comando, 0, n);
            out.flush();
        }
    }
}
