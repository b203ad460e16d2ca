package com.altania.e1.Servico;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.altania.e1.Comunicacao.Conexao;
import com.altania.e1.Impressora.Impressoras.ImplementacaoEtiqueta;
import com.altania.e1.Impressora.Utilidades.Inteiro;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ServicoE1Stub;

/**
 * ServicoE1 as an app calls it, against the E1 service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicoE1Test
{
    private static final String HOST = "127.0.0.1";
    private static int porta;

    @BeforeClass
    public static void iniciarServico() throws IOException
    {
        ServicoE1Stub servico = new ServicoE1Stub(0, new ByteArrayOutputStream());
        servico.start();
        porta = servico.getPorta();
    }

    @Before
    public void padrao()
    {
        // Reset before every test because formatoDosComandos switches to delimited commands with
        // ";", and that would carry over into later tests.
        ServicoE1.setContext(RuntimeEnvironment.getApplication());
        ServicoE1.SetTipoComando(ServicoE1.COMANDO_JSON);
        ServicoE1.SetSepValores(":|");
    }

    @After
    public void fechar()
    {
        // Runs even when a test never opened the service; then it only returns -4, as the
        // closed-service case in abrirEFecharOServico shows.
        ServicoE1.Fechar();
    }

    @Test
    public void abrirEFecharOServico() throws IOException
    {
        // Before Abrir every module answers "-403" as bytes, even Etiqueta, which carries its own
        // host and port.
        assertEquals("-403", new String(ServicoE1.Termica.AvancaPapel(1)));
        assertEquals("-403", new String(ServicoE1.Etiqueta.Feed(3, "L42", HOST, 9100)));
        assertEquals("-403", new String(ServicoE1.SAT.ConsultarSat(1)));
        assertEquals(0, ServicoE1.Abrir(HOST, porta));
        assertTrue(ServicoE1.isAberto());
        // While the service is open, Conexao reports type 10.
        assertEquals(10, Conexao.getTipo());
        // Outside ServicoE1 the service connection can be neither closed nor opened.
        assertEquals(-403, new Conexao().Fechar());
        // A second Abrir on an open service is refused with -6 and leaves the first connection
        // open.
        assertEquals(-6, ServicoE1.Abrir(HOST, porta));
        assertEquals(0, ServicoE1.Fechar());
        assertFalse(ServicoE1.isAberto());
        assertEquals(-403, new Conexao().Abrir(null, 10, "Servico", HOST, porta));
        assertEquals("-403", new String(ServicoE1.Termica.AvancaPapel(1)));

        // The socket is closed as soon as its port is read, so nothing listens there, and Abrir
        // fails with -5 without marking the service open.
        int fechada;
        try(ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            fechada = s.getLocalPort();
        }
        assertEquals(-5, ServicoE1.Abrir(HOST, fechada));
        assertFalse(ServicoE1.isAberto());
        assertEquals(-4, ServicoE1.Fechar());
    }

    @Test
    public void formatoDosComandos()
    {
        // Values are given as text and parsed, so "007" becomes the JSON number 7 under the
        // wrapper's parameter name numSessao.
        assertEquals("{\"Modulo\":\"SAT\",\"Comando\":[{\"Funcao\":\"ConsultarSat\",\"Parametros\":[{\"numSessao\":7}]}]}",
                ServicoE1.getJSON(ServicoE1.MODULO_SAT, "ConsultarSat", "007"));
        // Module, function and values are joined by the separator, here ":|" from padrao.
        assertEquals("Impressor:|ImpressaoTexto:|Ola:|0:|0:|1",
                ServicoE1.getDelimitado(ServicoE1.MODULO_IMPRESSOR, "ImpressaoTexto", "Ola", "0", "0", "1"));

        assertEquals(0, ServicoE1.SetTipoComando(ServicoE1.COMANDO_DELIMITADO));
        // 2 is no command type; it is refused with -9999 and the delimited type set before stays.
        assertEquals(-9999, ServicoE1.SetTipoComando(2));
        assertEquals(ServicoE1.COMANDO_DELIMITADO, ServicoE1.GetTipoComando());
        assertEquals(0, ServicoE1.SetSepValores(";"));
        assertEquals(0, ServicoE1.Abrir(HOST, porta));
        assertEquals("Impressor;ImpressaoTexto;Ola;0;0;1", new String(ServicoE1.Termica.ImpressaoTexto("Ola", 0, 0, 1)));
        assertEquals("Etiqueta;GetVersaoDLL", new String(ServicoE1.Etiqueta.GetVersaoDLL()));
        assertEquals("SAT;ConsultarSat;7", new String(ServicoE1.SAT.ConsultarSat(7)));
    }

    @Test
    public void comandosInvalidosNaoSaoMontados()
    {
        // An unknown function under a known module and an unknown module both give null.
        for(String modulo : new String[]{ServicoE1.MODULO_IMPRESSOR, "Gaveta"})
        {
            assertNull(ServicoE1.getJSON(modulo, "Inexistente", "1"));
            assertNull(ServicoE1.getDelimitado(modulo, "Inexistente", "1"));
        }
        // A wrong number of values (none for Corte, two for Corte) and a value that is not an
        // integer ("abc", "1.5") are refused with null as well.
        assertNull(ServicoE1.getJSON(ServicoE1.MODULO_IMPRESSOR, "Corte"));
        assertNull(ServicoE1.getDelimitado(ServicoE1.MODULO_IMPRESSOR, "Corte", "1", "2"));
        assertNull(ServicoE1.getJSON(ServicoE1.MODULO_ETIQUETA, "SetCalor", "abc"));
        assertNull(ServicoE1.getDelimitado(ServicoE1.MODULO_SAT, "ConsultarSat", "1.5"));
    }

    /**
     * Calls every wrapper of the module with distinct values and checks that the service got that
     * function with those values under the wrapper's own parameter names.
     */
    private static void percorrer(Class<?> wrappers, String modulo) throws Exception
    {
        assertEquals(0, ServicoE1.Abrir(HOST, porta));
        for(Method m : wrappers.getDeclaredMethods())
        {
            Parameter[] ps = m.getParameters();
            Object[] args = new Object[ps.length];
            for(int i = 0; i < ps.length; i++)
                args[i] = (ps[i].getType() == int.class) ? (Object) (i + 1) : "v" + i;
            JSONObject recebido = new JSONObject(new String((byte[]) m.invoke(null, args), ISO_8859_1));
            assertEquals(modulo, recebido.getString("Modulo"));
            JSONObject comando = recebido.getJSONArray("Comando").getJSONObject(0);
            assertEquals(m.getName(), comando.getString("Funcao"));
            JSONObject valores = comando.getJSONArray("Parametros").getJSONObject(0);
            // Equal counts mean the command has no missing or extra keys beyond the wrapper's
            // parameters.
            assertEquals(m.getName(), ps.length, valores.length());
            for(int i = 0; i < ps.length; i++)
                assertEquals(m.getName(), args[i], valores.get(ps[i].getName()));
        }
    }

    @Test
    public void termicaPeloServico() throws Exception
    {
        percorrer(ServicoE1.Termica.class, ServicoE1.MODULO_IMPRESSOR);
    }

    @Test
    public void etiquetaPeloServico() throws Exception
    {
        percorrer(ServicoE1.Etiqueta.class, ServicoE1.MODULO_ETIQUETA);
        // The driver called directly forwards the same way while the service is open.
        ImplementacaoEtiqueta et = new ImplementacaoEtiqueta();
        // The direct call returns -406, and the command it forwarded is left in
        // Conexao.getPrtData, the same JSON that getJSON builds from the same values.
        assertEquals(-406, et.Feed(3, "L42", HOST, 9100));
        assertEquals(0, et.getServiceResult());
        assertEquals(ServicoE1.getJSON(ServicoE1.MODULO_ETIQUETA, "Feed", "3", "L42", HOST, "9100"),
                new String(Conexao.getPrtData(), ISO_8859_1));
        // DirectIO reports its service code -407 in the first slot of its result array.
        assertEquals(-407, et.DirectIO(3, "L42", HOST, 9100, new byte[1], 1, null, 0, false)[0]);
    }

    @Test
    public void satPeloServico() throws Exception
    {
        percorrer(ServicoE1.SAT.class, ServicoE1.MODULO_SAT);
    }

    @Test
    public void satEsperaOTempoDoWrapper() throws Exception
    {
        // A service of the test's own that answers each command after 3.5 s.
        try(ServerSocket lento = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            new Thread(() -> {
                try(Socket cliente = lento.accept())
                {
                    // Each read counts as one command, and each one is answered with "OK" after
                    // 3.5 s.
                    while(cliente.getInputStream().read(new byte[4096]) > 0)
                    {
                        Thread.sleep(3500);
                        cliente.getOutputStream().write("OK".getBytes());
                    }
                }
                catch(IOException | InterruptedException e)
                {
                    // the test has closed the connection
                }
            }).start();
            assertEquals(0, ServicoE1.Abrir(HOST, lento.getLocalPort()));
            // The SAT wrapper waits long enough for the 3.5 s answer, while the thermal wrapper
            // gives up first and returns "-7".
            assertEquals("OK", new String(ServicoE1.SAT.ConsultarSat(1)));
            assertEquals("-7", new String(ServicoE1.Termica.AvancaPapel(1)));
        }
    }

    @Test
    public void receberDados() throws Exception
    {
        Inteiro codigo = new Inteiro();
        // With no service open, ReceberDados returns null and sets -4.
        assertNull(ServicoE1.ReceberDados(codigo, 100));
        assertEquals(-4, codigo.getValor());
        // Only the test's own socket can send data unasked.
        try(ServerSocket servidor = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            assertEquals(0, ServicoE1.Abrir(HOST, servidor.getLocalPort()));
            try(Socket cliente = servidor.accept())
            {
                // Sent before anything was asked, so only ReceberDados can pick it up.
                cliente.getOutputStream().write("DADOS".getBytes());
                assertArrayEquals("DADOS".getBytes(), ServicoE1.ReceberDados(codigo));
                assertEquals(0, codigo.getValor());
                // With nothing more arriving within 100 ms the code is -7; a negative wait is
                // refused with -9999; a null Inteiro still yields null without an exception.
                assertNull(ServicoE1.ReceberDados(codigo, 100));
                assertEquals(-7, codigo.getValor());
                assertNull(ServicoE1.ReceberDados(codigo, -1));
                assertEquals(-9999, codigo.getValor());
                assertNull(ServicoE1.ReceberDados(null, 100));
            }
        }
    }
}
