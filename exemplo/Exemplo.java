package exemplo;

import com.altania.e1.Impressora.Impressoras.ImplementacaoEtiqueta;
import com.altania.e1.Servico.ServicoE1;

/**
 * Uses the library as an app would: a label printed over TCP/IP and its status read back, then one
 * thermal and one label command through the E1 service. The address and the two ports are the
 * settings endereco, portaImpressora and portaServico (-D on the command line).
 */
public class Exemplo
{
    public static void main(String[] args)
    {
        String endereco = System.getProperty("endereco", "127.0.0.1");
        // Integer.getInteger also falls back to the default when the property is set but is not a
        // valid number.
        int portaImpressora = Integer.getInteger("portaImpressora", 9100);
        int portaServico = Integer.getInteger("portaServico", 9200);

        ImplementacaoEtiqueta etiqueta = new ImplementacaoEtiqueta();
        etiqueta.GerarTexto(1, 2, 1, 1, 10, 20, "Exemplo E1");
        etiqueta.GerarBarCode1D(1, 0, 3, 1, 50, 40, 20, "E1 123", 1);
        etiqueta.GerarQRCodeAuto(1, 4, 120, 20, "Exemplo E1");
        System.out.println("Imprime: " + etiqueta.Imprime(3, "L42PRO", endereco, portaImpressora));
        // trim strips leading and trailing characters up to space, such as line endings, from the
        // reply.
        System.out.println("Status: " + etiqueta.Status(3, "L42PRO", endereco, portaImpressora).trim());

        System.out.println("Abrir: " + ServicoE1.Abrir(endereco, portaServico));
        System.out.println("Termica: " + new String(ServicoE1.Termica.ImpressaoTexto("Ola", 0, 0, 1)));
        // Same printer address and port as above, this time sent through the service opened by
        // Abrir.
        System.out.println("Etiqueta: " + new String(ServicoE1.Etiqueta.Feed(3, "L42PRO", endereco, portaImpressora)));
        System.out.println("Fechar: " + ServicoE1.Fechar());
    }
}
