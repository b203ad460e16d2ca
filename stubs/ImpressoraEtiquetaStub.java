/*
 * Stand-in for a PPLA label printer on TCP/IP (type 3); no printer is at hand here. It records every
 * byte it receives, control characters named, and answers the three queries that the driver reads
 * back: <SOH>A (Status), ^ee<LF> (StatusEPL) and <STX>W with F, G or L (MemoryStatus).
 * Start: java -cp target/test-classes stubs.ImpressoraEtiquetaStub PORTA [ARQUIVO]
 */
package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

public class ImpressoraEtiquetaStub extends ServidorStub
{
    /**
     * Names of the images received through <STX>I and not deleted since.
     */
    private final Set<String> imagens = new LinkedHashSet<>();

    public ImpressoraEtiquetaStub(int porta, OutputStream registro) throws IOException
    {
        super(porta, registro);
    }

    public static void main(String[] args) throws IOException
    {
        new ImpressoraEtiquetaStub(Integer.parseInt(args[0]), registro(args)).run();
    }

    @Override
    protected void atender(InputStream in, OutputStream out) throws IOException
    {
        StringBuilder linha = new StringBuilder();
        int b;
        while((b = in.read()) != -1)
        {
            registro.print(legivel(b));
            if(b != 0x0D && b != 0x0A)
            {
                linha.append((char) b);
                continue;
            }
            String resposta = responder(linha.toString(), b);
            linha.setLength(0);
            if(resposta != null)
            {
                out.write((resposta + "\r").getBytes());
                out.flush();
            }
        }
    }

    private String responder(String linha, int fim)
    {
        if(fim == 0x0A)
            return linha.equals("^ee") ? "00" : null;
        if(linha.equals("\u0001A"))
            return "NNNNNNNN";
        if(linha.length() == 3 && linha.startsWith("\u0002W"))
            return linha.charAt(2) + ":" + ((linha.charAt(2) == 'G') ? String.join(",", imagens) : "");
        // <STX>I and <STX>x are followed by the module and format letters, then the name.
        if(linha.startsWith("\u0002I") && linha.length() > 4)
            imagens.add(linha.substring(4));
        if(linha.startsWith("\u0002x") && linha.length() > 4)
            imagens.remove(linha.substring(4));
        return null;
    }

    private static String legivel(int b)
    {
        switch(b)
        {
            case 0x01:
                return "<SOH>";
            case 0x02:
                return "<STX>";
            case 0x0D:
                return "<CR>\n";
            case 0x0A:
                return "<LF>";
            default:
                return (b < 0x20 || b > 0x7E) ? String.format("<%02X>", b) : String.valueOf((char) b);
        }
    }
}
